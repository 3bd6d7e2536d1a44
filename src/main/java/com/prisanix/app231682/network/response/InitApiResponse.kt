/*
 * Holds an id and update time; get_id replaces the getter @JvmField removes.
 */
package com.prisanix.app231682.network.response

data class InitApiResponse(@JvmField val _id: String? = null, val init_updated_at: String? = null) {
    fun get_id() = _id
}
