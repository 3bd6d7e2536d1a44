/*
 * Holds an access token, defaulting to empty, and an optional type; getAccess_token replaces the
 * getter that @JvmField removes.
 */
package com.prisanix.app231682.network.response

data class MasterTokenResponse(@JvmField val access_token: String = "", val token_type: String? = null) {
    fun getAccess_token() = access_token
}
