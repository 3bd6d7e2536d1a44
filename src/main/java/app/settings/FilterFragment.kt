/*
 * Shows a filter screen built from a ValueListFilter and reports the user's choices back. The
 * filter is read from an optional FilterProvider held in filterSource: the source's draft when the
 * view is created, and the source's applied filter on apply. Each attribute group becomes a parent
 * AttributeItem whose children are marked selected from the group's selected list, and the groups
 * are submitted to the categoryItems view. When selections change, onAttributesChanged rebuilds
 * AttributeValues groups, passes them to the source and notifies HomeActivity. The fragment is
 * also a FilterProvider itself, exposing its own appliedFilter and draftFilter.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.BasePresenter
import com.appmysite.baselibrary.titlebar.AMSTitleBar.TitleBarListener
import app.cmsdata.ApiService
import androidx.viewbinding.ViewBinding
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import com.appmysite.baselibrary.filter.AttributeItem
import com.appmysite.baselibrary.filter.AttributeSelectionListener
import filter.FilterProvider
import databinding.FilterBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.network.models.AttributeValues
import com.prisanix.app231682.network.models.ValueListFilter
import com.prisanix.app231682.network.response.Values
import com.prisanix.app231682.ui.activities.HomeActivity

class FilterFragment : BaseFragment<SplashViewModel, ViewBinding, BasePresenter>(), TitleBarListener, FilterProvider, AttributeSelectionListener{

    /**
     * Filter whose groups are shown in the list; replaced from filterSource in onViewCreated and
     * refreshFilterState.
     */
    private var appliedFilter : ValueListFilter? = ValueListFilter()
    /**
     * Set to a deepCopy of appliedFilter after each reload from the source.
     */
    private var draftFilter: ValueListFilter? = ValueListFilter()
    /**
     * Must be assigned before onViewCreated for the source's draft to be shown; if it stays null,
     * the default empty filters remain.
     */
    var filterSource: FilterProvider? = null
    // Filter rebuilt from the latest attribute selection
    private var pendingFilter: ValueListFilter? = ValueListFilter()

    /**
     * The !! throws NullPointerException if the field has been set to null.
     */
    override fun getAppliedFilter() = appliedFilter!!
    override fun onFilterUpdated(list: ArrayList<AttributeValues>) {

    }
    override fun getDraftFilter() = draftFilter!!

    /**
     * Reloads the applied filter from the filter source, refreshes the list
     * and resets the draft copy.
     */
     fun refreshFilterState() {
         filterSource?.let { src ->
             appliedFilter = src.getAppliedFilter()
         }

        // A null appliedFilter or attributeList throws NullPointerException here, and nothing in
        // this method catches it.
        appliedFilter.let { filter ->
            populateFilterItems(filter?.attributeList!!)
            // Taken after the list is populated, so it mirrors exactly what is on screen.
            draftFilter = appliedFilter!!.deepCopy()
        }
    }

    override fun onClearFilter() {
    }

    override fun onApplyFilter() {
        // Apply reloads the source's applied filter, dropping draft edits made through this
        // fragment.
        refreshFilterState()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FilterBinding).titleBar.setTitleBarListener(this)
        (binding as FilterBinding).titleBar.setTitleBarHeading("Filter")
        (binding as FilterBinding).titleBar.setRightButton(AMSTitleBar.RightButton.NONE)
        // Catches failures from the binding casts and the !! calls below.
        try{

            // Uses the source's draft, not its applied filter, so earlier unapplied choices
            // reappear.
            filterSource?.let { src ->
                appliedFilter = src.getDraftFilter()
                draftFilter = appliedFilter!!.deepCopy()
            }

            appliedFilter?.let {
                (binding as FilterBinding).categoryItems.setFilterListener(this)
                populateFilterItems(it.attributeList!!)
            }

        }catch(e:Exception){
            e.printStackTrace()
        }

    }
    fun populateFilterItems(allPosts:ArrayList<AttributeValues>) {
        try{

            val selectedPostsMap = HashMap<String, AttributeValues>()
            val validFilterList = ArrayList<AttributeItem>()

            for (post in allPosts) {
                post.aId?.let { selectedPostsMap[it] = post }

                val parentAttribute = AttributeItem().apply {
                    id   = post.aId
                    name = post.aLabel
                }
                val selectedAttributeList = post.selectedAttributeList.size

                val listofChild = ArrayList<AttributeItem>()

                post.attributeList.forEach { attribute ->
                    val child = AttributeItem().apply {
                        id       = attribute.id
                        name     = attribute.name
                        // Matches by id. For example, if the selected list holds ids 3 and 7 and
                        // the attributes are 3, 5 and 7, children 3 and 7 are selected and 5 is
                        // not.
                        val selectedAtS = post.selectedAttributeList.filter { it.id == attribute.id }
                        selected = selectedAtS.isNotEmpty()
                    }
                    listofChild.add(child)
                }
                parentAttribute.children = listofChild


                // Tag and category groups are left out when the applied filter is flagged for them
                if (appliedFilter?.isFormTags == true && post.aId == "post_tag") continue
                // The skip happens after the group's children are built, so a flagged group is
                // never added to validFilterList.
                if (appliedFilter?.isFormCategory == true && post.aId == "category") continue

                validFilterList.add(parentAttribute)
            }

            // With no groups, nothing is submitted and the view keeps its previous list.
            if (validFilterList.size > 0) {
                (binding as FilterBinding).categoryItems.submitList(validFilterList.toList())
            }
        }catch (e: Exception){e.printStackTrace()}
    }

    override fun onSearchTextChanged(searchText: String) {
    }
    override fun onAttributesChanged(currentItems: List<AttributeItem>) {

        pendingFilter = ValueListFilter()

        val validFilterList = ArrayList<AttributeValues>()
        // Each group's selected and full value lists are rebuilt from the item tree.
        for (parentAttrItem in currentItems) {
            val parentAttribute = AttributeValues();
            parentAttribute.aId   = parentAttrItem.id
            parentAttribute.aLabel = parentAttrItem.name
            var listofSelectedChild = ArrayList<Values>()
            var listofChild = ArrayList<Values>()

            // A group with null children ends up with two empty lists.
            parentAttrItem.children?.forEach { child ->
                val value = Values()
                if (child.selected) {
                    value.id   = child.id
                    value.name = child.name
                    listofSelectedChild.add(value)
                }
                // Every child goes into the full list, and a selected child uses the same Values
                // object in both lists.
                value.id   = child.id
                value.name = child.name
                listofChild.add(value)
            }
            parentAttribute.selectedAttributeList = listofSelectedChild
            parentAttribute.attributeList = listofChild
            validFilterList.add(parentAttribute)
        }

        pendingFilter?.attributeList = validFilterList
        // The source receives every group, including groups with nothing selected.
        validFilterList.let { filterSource?.onFilterUpdated(it) }
        // requireActivity throws if the fragment is detached, and the cast fails under any other
        // host; both are caught.
        try {
            (requireActivity() as HomeActivity).onFilterChanged(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onLeftButtonClick(from: AMSTitleBar.LeftButton) {
       addTitleBarFragment(from,this)
    }

    override fun onRightButtonClick(action: AMSTitleBar.RightButton) {
        // This mirrors apply, although onViewCreated sets the right button to NONE.
        refreshFilterState()
    } 
    override fun onClose() {

    }
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return FilterBinding.inflate(inflater,parent,false)
    }

    override fun createRepository(): BasePresenter {
        // The repository gets the helper's API service, with the other two arguments null.
        return SplashRepository(helper.createApiService() as ApiService, null, null)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }
}
