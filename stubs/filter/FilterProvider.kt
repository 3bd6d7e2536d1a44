// Stand-in for the app maker's UI library (not served anywhere): the filter screen's source of filters.
package filter

import com.prisanix.app231682.network.models.AttributeValues
import com.prisanix.app231682.network.models.ValueListFilter

/** The list and the filter screen name these differently; each default hands over to the other name. */
interface FilterProvider {
    fun getAppliedFilter(): ValueListFilter
    fun getFilterSnapshot(): ValueListFilter = getDraftFilter()
    fun getDraftFilter(): ValueListFilter = getFilterSnapshot()
    fun onFilterApplied(filter: ValueListFilter) {}
    fun onFilterUpdated(list: ArrayList<AttributeValues>) = onAttributesLoaded(list)
    fun onAttributesLoaded(attributes: ArrayList<AttributeValues>) {}
}
