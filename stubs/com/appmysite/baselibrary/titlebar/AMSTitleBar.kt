// Stand-in for the app maker's UI library (not served anywhere): title bar with a left button, heading or
// search field, and a right button, each calling back the screen's listener.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.utils.dp

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButton { BACK, MENU, NONE }
    enum class RightButton { SEARCH, NONE }
    enum class CenterType { TITLE, SEARCH }
    enum class ActionType { SEARCH }

    /** Called back by the bar's controls: left and right button clicks, and the search field. */
    interface TitleBarListener {
        fun onLeftButtonClick(button: LeftButton) {}
        fun onRightButtonClick(button: RightButton) {}
        fun onTitleBarAction(type: ActionType?) {}
        fun onSearchTextChanged(textValue: String) { onTextChanged(textValue) }
        fun onTextChanged(textValue: String) {}
        fun submitSearch(textValue: String) {}
        fun onReload() {}
        fun onTitleBarRefresh() {}
        fun onRetry() {}
        fun onEmptyAction() {}
    }

    private var listener: TitleBarListener? = null
    private var left = LeftButton.NONE
    private val leftView = TextView(context)
    private val title = TextView(context)
    private val search = EditText(context)
    private val rightView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = context.dp(56)
        leftView.textSize = 22f
        leftView.setPadding(context.dp(16), 0, context.dp(16), 0)
        leftView.setOnClickListener { listener?.onLeftButtonClick(left) }
        title.textSize = 19f
        title.setPadding(context.dp(16), 0, 0, 0)
        title.setTypeface(null, android.graphics.Typeface.BOLD)
        search.isSingleLine = true
        search.hint = "Search"
        search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { listener?.onSearchTextChanged(s.toString()) }
        })
        search.setOnEditorActionListener { v, _, _ ->
            listener?.submitSearch(v.text.toString())
            listener?.onTitleBarAction(ActionType.SEARCH)
            true
        }
        rightView.text = "\u2315"
        rightView.textSize = 22f
        rightView.setPadding(context.dp(16), 0, context.dp(16), 0)
        rightView.setOnClickListener { listener?.onRightButtonClick(RightButton.SEARCH) }
        addView(leftView)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(search, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView)
        setLeftButton(LeftButton.NONE)
        setRightButton(RightButton.NONE)
        showTitle()
    }

    fun setTitleBarHeading(heading: String?) { title.text = heading }

    fun setTitleBarListener(titleBarListener: TitleBarListener?) { listener = titleBarListener }

    fun setLeftButton(button: LeftButton) {
        left = button
        leftView.text = if (button == LeftButton.MENU) "\u2630" else "\u2190"
        leftView.visibility = if (button == LeftButton.NONE) GONE else VISIBLE
    }

    fun setRightButton(button: RightButton) { rightView.visibility = if (button == RightButton.SEARCH) VISIBLE else GONE }

    fun setCenterType(type: CenterType) {
        search.visibility = if (type == CenterType.SEARCH) VISIBLE else GONE
        title.visibility = if (type == CenterType.SEARCH) GONE else VISIBLE
        if (type == CenterType.SEARCH) search.requestFocus()
    }

    fun setTitleVisibility(visibility: Int) { title.visibility = visibility }

    /** Puts the bar back to its plain state: heading shown, no search field. */
    fun showTitle() = setCenterType(CenterType.TITLE)
}
