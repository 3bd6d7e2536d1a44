/*
 * Holds a token type and access token, both null when absent.
 */
package com.prisanix.app231682.network.models.login

data class LoginData(val token_type: String? = null, val access_token: String? = null)
