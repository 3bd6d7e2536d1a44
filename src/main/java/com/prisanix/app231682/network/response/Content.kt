/*
 * A content block: an item type and a value holding optional title, paragraph, heading and code
 * texts.
 */
package com.prisanix.app231682.network.response

data class Content(val itemType: String? = null, val value: ContentValue? = null)

data class ContentValue(
    val title: ContentText? = null,
    val paragraph: ContentText? = null,
    val heading: ContentText? = null,
    val code: ContentText? = null
)

data class ContentText(val text: String? = null)
