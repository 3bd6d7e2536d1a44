/*
 * A profile response: an optional user with names, email, register type and image, and an optional
 * message.
 */
package com.prisanix.app231682.network.models.userProfile

data class ProfileData(val user: User? = null, val message: String? = null)

data class User(
    val registerType: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email_address: String? = null,
    val profile_image: String? = null
)
