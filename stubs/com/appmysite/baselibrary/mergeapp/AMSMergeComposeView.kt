// Stand-in for the app maker's UI library (not served anywhere): site picker listing the connected sites;
// a tap reports the site to the screen.
package com.appmysite.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import app.mergeapp.MergeAppData
import app.mergeapp.MultiSiteListener
import app.models.SiteData
import com.appmysite.baselibrary.utils.dp
import com.appmysite.baselibrary.utils.text
import com.appmysite.baselibrary.utils.vertical
import com.bumptech.glide.Glide

class AMSMergeComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {
    private var listener: MultiSiteListener? = null
    private val list = vertical(context)

    init { addView(list) }

    fun setMergeAppListener(mergeAppListener: MultiSiteListener?) { listener = mergeAppListener }

    fun updateSiteList(sites: List<SiteData>, data: MergeAppData) {
        list.removeAllViews()
        if (data.heading.isNotEmpty()) list.text(data.heading, 20f, true)
        for (site in sites) {
            val row = LinearLayout(context)
            if (!site.imageUrl.isNullOrEmpty()) {
                val icon = ImageView(context)
                row.addView(icon, LinearLayout.LayoutParams(context.dp(40), context.dp(40)))
                Glide.with(icon).load(site.imageUrl).into(icon)
            }
            val texts = vertical(context)
            texts.text(if (site.showAppName == 0) site.siteUrl ?: site.appName else site.appName, 16f, true)
            if (site.showSiteUrl == 1 && site.siteUrl != null) texts.text(site.siteUrl, 13f)
            if (site.showCountryName == 1 && site.countryName != null) texts.text(site.countryName, 13f)
            row.addView(texts)
            row.setOnClickListener {
                sites.forEach { it.isSelected = it === site }
                listener?.onSiteSelected(site)
            }
            list.addView(row)
        }
    }
}
