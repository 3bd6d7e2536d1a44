/*
 * Holds a nullable post list and an attributes list, initially empty.
 */
package com.prisanix.app231682.network.response

class GetAllPostResponse {
    var listposts: ArrayList<GetAllPagesResponseList>? = null
    var attributes: ArrayList<Attributes> = ArrayList()
}
