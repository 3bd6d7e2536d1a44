/*
 * Mutable holder for a Facebook login's email, username, id and token.
 */
package com.prisanix.app231682.network.models.facebook

class FacebookLogin {
    var email: String? = null
    var username: String? = null
    var id: String? = null
    var token: String? = null
}
