// Stand-in for the app maker's UI library (not served anywhere): the listener the paged lists report to.
package app.listeners

import com.prisanix.app231682.network.models.AttributeValues
import com.prisanix.app231682.network.models.ValueListFilter
import com.prisanix.app231682.network.response.GetAllPagesResponseList

/** The paging sources report under one name, the screens listen under others; defaults hand over. */
interface SearchListener {
    fun onPostLoaded(page: GetAllPagesResponseList?) { cachePost(page); onAllPagesLoaded(page) }
    fun cachePost(page: GetAllPagesResponseList?) {}
    fun onAllPagesLoaded(pages: GetAllPagesResponseList?) {}
    fun onFiltersLoaded(filter: ValueListFilter) { onFilterChanged(filter); onFilterApplied(filter) }
    fun onFilterApplied(filter: ValueListFilter) {}
    fun onFilterChanged(filter: ValueListFilter) {}
    fun onAttributesLoaded(attributes: ArrayList<AttributeValues>) {}
    fun onConnectionError() {}
    fun onNetworkRetry() {}
    fun onSearchSubmitted(textValue: String) {}
}
