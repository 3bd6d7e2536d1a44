/*
 * Mutable id and name pair, both null until they are set.
 */
package com.prisanix.app231682.network.response

class Values {
    var id: String? = null
    var name: String? = null
}
