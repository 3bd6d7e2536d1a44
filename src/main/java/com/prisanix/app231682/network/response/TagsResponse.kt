/*
 * Holds a nullable tag list, null until a list is set.
 */
package com.prisanix.app231682.network.response

class TagsResponse {
    var tagsList: List<Tags>? = null
}
