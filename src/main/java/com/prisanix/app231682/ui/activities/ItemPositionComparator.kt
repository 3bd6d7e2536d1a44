/*
 * Orders bottom menu items in ascending order of their item_position values, using the standard
 * compareValues helper.
 */
package com.prisanix.app231682.ui.activities

import com.prisanix.app231682.network.response.settingsResponse.BottomMenuItem

class ItemPositionComparator : Comparator<BottomMenuItem> {
    override fun compare(o1: BottomMenuItem, o2: BottomMenuItem): Int {
        return compareValues(o1.item_position, o2.item_position)
    }
}
