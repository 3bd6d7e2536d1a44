// Stand-in for the app maker's UI library (not served anywhere): consent form with a background image, title,
// text and accept / close buttons reported to the listener.
package com.appmysite.baselibrary.consent

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.consent.ConsentFormConfig
import app.consent.ConsentListener
import com.appmysite.baselibrary.utils.button
import com.appmysite.baselibrary.utils.color
import com.appmysite.baselibrary.utils.html
import com.appmysite.baselibrary.utils.text
import com.appmysite.baselibrary.utils.vertical
import com.bumptech.glide.Glide

class AMSConsentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var listener: ConsentListener? = null
    private val background = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val form = vertical(context)

    init {
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(form, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setConsentListener(consentListener: ConsentListener?) { listener = consentListener }

    fun setData(config: ConsentFormConfig) {
        if (config.backgroundImageUrl.isNotEmpty()) Glide.with(background).load(config.backgroundImageUrl).into(background)
        (form.layoutParams as LayoutParams).gravity = when (config.layout) { "top" -> Gravity.TOP; "bottom" -> Gravity.BOTTOM; else -> Gravity.CENTER }
        form.removeAllViews()
        form.text(config.mainTitle, 20f, true).setTextColor(color(config.primaryTextColor, config.primaryTextAlpha))
        form.text(html(config.mainBody), 15f).setTextColor(color(config.secondaryTextColor, config.secondaryTextAlpha))
        form.button(config.agreeButtonText) { listener?.onConsentAccepted() }.apply {
            setBackgroundColor(color(config.buttonBackgroundColor, config.buttonBackgroundAlpha))
            setTextColor(color(config.buttonTextColor, config.buttonTextAlpha))
        }
        form.button(config.closeButtonText) { listener?.finishApp() }
        requestLayout()
    }
}
