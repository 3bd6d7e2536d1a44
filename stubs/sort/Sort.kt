// Stand-in for the app maker's UI library (not served anywhere): the sort options dialog and its model.
package sort

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class SortOption(var name: String, var id: Int, var selected: Boolean)

class SortList {
    var items: List<SortOption>? = null
}

interface SortItemListener {
    fun onSortItemClicked(name: String, id: Int)
}

class SortDialog : DialogFragment() {
    var sortList: SortList? = null
    var listener: SortItemListener? = null
    val optionsById = HashMap<Int, SortOption>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = sortList?.items ?: emptyList()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(options.map { it.name }.toTypedArray(), options.indexOfFirst { it.selected }) { d, which ->
                val option = optionsById[options[which].id] ?: options[which]
                listener?.onSortItemClicked(option.name, option.id)
                d.dismiss()
            }.create()
    }
}
