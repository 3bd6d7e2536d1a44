/*
 * One tag's data: id, a count, owning app, user and client ids, text fields and timestamps, all
 * nullable with null defaults.
 */
package com.prisanix.app231682.network.response

data class Tags(
    val id: String? = null,
    val count: Int? = null,
    val appId: Int? = null,
    val userId: Int? = null,
    val clientId: Int? = null,
    val description: String? = null,
    val name: String? = null,
    val slug: String? = null,
    val taxonomy: String? = null,
    val deletedAt: String? = null,
    val updatedAt: String? = null,
    val createdAt: String? = null
)
