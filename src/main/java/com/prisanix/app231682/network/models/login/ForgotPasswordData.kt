/*
 * Holds one optional message string, null unless a value is given.
 */
package com.prisanix.app231682.network.models.login

data class ForgotPasswordData(val message: String? = null)
