// Stand-in for the app maker's UI library (not served anywhere): small helpers shared by its stand-in views.
package com.appmysite.baselibrary.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

internal fun Context.dp(v: Int) = (v * resources.displayMetrics.density).toInt()

internal fun vertical(context: Context) = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

internal fun ViewGroup.text(s: CharSequence?, size: Float = 15f, bold: Boolean = false, click: (() -> Unit)? = null) =
    TextView(context).also {
        it.text = s
        it.textSize = size
        if (bold) it.setTypeface(null, Typeface.BOLD)
        it.setPadding(context.dp(16), context.dp(8), context.dp(16), context.dp(8))
        if (click != null) it.setOnClickListener { click() }
        addView(it)
    }

internal fun ViewGroup.button(s: CharSequence?, click: () -> Unit) =
    Button(context).also { it.text = s; it.setOnClickListener { click() }; addView(it) }

internal fun ViewGroup.field(hint: CharSequence?, value: String = "", password: Boolean = false) =
    EditText(context).also {
        it.hint = hint
        it.setText(value)
        it.isSingleLine = true
        it.inputType = if (password) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        addView(it)
    }

internal fun html(s: String?): CharSequence = Html.fromHtml(s ?: "", Html.FROM_HTML_MODE_COMPACT)

/** Parses "#RRGGBB" with an alpha of 0..1; [def] when the text is not a colour. */
internal fun color(hex: String?, alpha: Float = 1f, def: Int = Color.BLACK): Int = try {
    val c = Color.parseColor(hex)
    Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(c), Color.green(c), Color.blue(c))
} catch (e: Exception) { def }
