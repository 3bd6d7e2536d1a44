// Stand-in for the app maker's UI library (not served anywhere): filter list of attributes with checkable
// values, reporting each change and the clear and apply buttons to the screen.
package com.appmysite.baselibrary.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import com.appmysite.baselibrary.utils.button
import com.appmysite.baselibrary.utils.text
import com.appmysite.baselibrary.utils.vertical

class AttributeItem {
    var id: String? = null
    var name: String? = null
    var selected: Boolean = false
    var children: List<AttributeItem>? = null
}

interface AttributeSelectionListener {
    fun onAttributesChanged(currentItems: List<AttributeItem>)
    fun onClearFilter()
    fun onApplyFilter()
    fun onClose()
}

class AMSFilterListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: AttributeSelectionListener? = null
    private var items: List<AttributeItem> = emptyList()
    private val list = vertical(context)

    init {
        orientation = VERTICAL
        addView(ScrollView(context).apply { addView(list) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val buttons = LinearLayout(context)
        buttons.button("Clear") {
            items.forEach { p -> p.children?.forEach { it.selected = false } }
            render()
            listener?.onAttributesChanged(items)
            listener?.onClearFilter()
        }
        buttons.button("Apply") { listener?.onApplyFilter() }
        addView(buttons)
    }

    fun setFilterListener(filterListener: AttributeSelectionListener?) { listener = filterListener }

    fun submitList(list: List<AttributeItem>) { items = list; render() }

    private fun render() {
        list.removeAllViews()
        for (parent in items) {
            list.text(parent.name, 16f, true)
            parent.children?.forEach { child ->
                list.addView(CheckBox(context).apply {
                    text = child.name
                    isChecked = child.selected
                    setOnCheckedChangeListener { _, checked -> child.selected = checked; listener?.onAttributesChanged(items) }
                })
            }
        }
    }
}
