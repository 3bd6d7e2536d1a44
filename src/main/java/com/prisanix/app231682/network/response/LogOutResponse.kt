/*
 * Holds one optional message string, null by default when absent.
 */
package com.prisanix.app231682.network.response

data class LogOutResponse(val message: String? = null)
