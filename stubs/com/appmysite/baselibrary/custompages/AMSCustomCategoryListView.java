// Stand-in for the app maker's UI library (not served anywhere): the category list container, whose
// pull-to-refresh shows or hides the offline image.
package com.appmysite.baselibrary.custompages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.maps.callbacks.MapClickCallbacks;

public class AMSCustomCategoryListView extends FrameLayout {
    public final Context context;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView errorImageView;

    public AMSCustomCategoryListView(Context context) { this(context, null); }

    public AMSCustomCategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(new MapClickCallbacks(this));
        addView(swipeRefreshLayout);
        errorImageView = new ImageView(context);
        errorImageView.setVisibility(GONE);
        addView(errorImageView);
    }
}
