/*
 * A category's optional id and name, both null by default.
 */
package com.prisanix.app231682.network.response

data class Categories(val id: String? = null, val name: String? = null)
