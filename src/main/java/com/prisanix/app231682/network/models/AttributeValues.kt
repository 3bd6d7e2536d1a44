/*
 * Holds an attribute's id, label and icon name with two value lists; the selected list is also a
 * Java field.
 */
package com.prisanix.app231682.network.models

import com.prisanix.app231682.network.response.Values

class AttributeValues {
    var aId: String? = null
    var aLabel: String? = null
    var aIconName: String? = null
    var attributeList: ArrayList<Values> = ArrayList()
    @JvmField var selectedAttributeList: ArrayList<Values> = ArrayList()

    fun getSelectedAttributeList() = selectedAttributeList
}
