// Stand-in for the app maker's UI library (not served anywhere): a titled web view that loads the page it is
// given, with pull-to-refresh and a loading indicator.
package com.appmysite.baselibrary.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.callbacks.AdapterCallbacks;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

public class AMSSimpleWebView extends LinearLayout {
    public final AMSTitleBar titleBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View loadingView;
    public WebView webView;
    public String url;

    public AMSSimpleWebView(Context context) { this(context, null); }

    public AMSSimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new AMSTitleBar(context, null);
        addView(titleBar);
        FrameLayout frame = new FrameLayout(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) { loadingView.setVisibility(GONE); }
        });
        swipeRefreshLayout.addView(webView);
        swipeRefreshLayout.setOnRefreshListener(new AdapterCallbacks(this));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        frame.addView(swipeRefreshLayout);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = android.view.Gravity.CENTER;
        frame.addView(loadingView, lp);
        addView(frame, new LayoutParams(-1, 0, 1f));
    }

    public void setTitleHeading(String heading) { titleBar.setTitleBarHeading(heading); }
}
