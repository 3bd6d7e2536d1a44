/*
 * Holds one status flag, false unless a value is given.
 */
package com.prisanix.app231682.network.models.login

data class VerifyUserData(val status: Boolean = false)
