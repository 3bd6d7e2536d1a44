/*
 * Holds an error message string, null when none is present.
 */
package com.prisanix.app231682.network.response

data class ErrorBody(val message: String? = null)
