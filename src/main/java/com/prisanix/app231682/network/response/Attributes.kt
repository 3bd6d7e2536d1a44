/*
 * An attribute with id, label, icon name and a default-empty value list.
 */
package com.prisanix.app231682.network.response

data class Attributes(
    val id: String = "",
    val label: String? = null,
    val icon_name: String? = null,
    val values: ArrayList<Values> = ArrayList()
)
