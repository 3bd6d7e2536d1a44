/*
 * Holds one optional message string, defaulting to null when absent.
 */
package com.prisanix.app231682.network.models.login

data class LogoutData(val message: String? = null)
