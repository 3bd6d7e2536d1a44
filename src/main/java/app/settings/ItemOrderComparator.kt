/*
 * Orders TagItem values ascending by their order field.
 */
package app.settings

import tagmodel.TagItem

class ItemOrderComparator : Comparator<TagItem> {
    override fun compare(o1: TagItem, o2: TagItem): Int {
        return compareValues(o1.order, o2.order)
    }
}
