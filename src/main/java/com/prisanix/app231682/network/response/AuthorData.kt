/*
 * An author's name, profile image and user id, all optional strings.
 */
package com.prisanix.app231682.network.response

data class AuthorData(
    val name: String? = null,
    val profileImage: String? = null,
    val userId: String? = null
)
