/*
 * Shows HTML markup passed in the "DataUrl" fragment argument in one of two WebViews, picked by
 * whether the markup contains "iframe". When the view is created it calls
 * HomeActivity.prepareFullView(), removes a fixed 20px border-radius rule from the markup,
 * configures the chosen WebView and loads the markup as data. The Back callback and the Compose
 * close button both call restoreFromFullView() and then closeFragment() on the host. During
 * fullscreen video a WebChromeClient moves the player view into the activity's decor view in
 * landscape, and puts the WebView back when fullscreen ends.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.RetrofitClient
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel

import com.prisanix.app231682.R
import com.prisanix.app231682.ui.activities.HomeActivity

import utils.NetworkUtils
import com.prisanix.app231682.databinding.FullViewBinding

/**
 * BaseFragment is given its binding, view-model class and repository through the three overrides
 * below.
 */
class VideoFragment : BaseFragment<SplashViewModel, FullViewBinding, BasePresenter>() {
    /**
     * Starts as binding.videoView and may be swapped for binding.videoView2. Every setting and
     * client below goes to whichever WebView it holds at that point, so the swap must happen
     * before configuration.
     */
    private lateinit var videoView: WebView
    /**
     * Holds HTML markup rather than a URL, because it is passed as the data argument of
     * loadDataWithBaseURL. It stays null when the argument is missing.
     */
    private var dataUrl : String? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FullViewBinding {
        // attachToParent is false because the fragment framework adds the returned root view
        // itself.
        return FullViewBinding.inflate(inflater, container, false)
    }
    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java

    }

    override fun createRepository(): BasePresenter {
        return SplashRepository(RetrofitClient.createApiService() as app.cmsdata.ApiService,null,null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is passed as lifecycle owner, so the callback only intercepts Back while
        // the fragment is started and is removed when it is destroyed. The true argument makes it
        // enabled from the start.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Inside HomeActivity, the full-view state is restored before the fragment
                        // is closed. Other hosts fall back to the fragment manager's popBackStack().
                        // Any failure is logged and Back is still consumed.
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).restoreFromFullView()
                            (requireActivity() as HomeActivity).closeFragment(this@VideoFragment)
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as HomeActivity).prepareFullView()
        // This is the default WebView for non-iframe markup.
        videoView=binding.videoView

        // With no arguments, or no "DataUrl" key, dataUrl stays null and an empty page is loaded
        // at the end.
        arguments?.let {
            try {
                if (it.containsKey("DataUrl")) {
                    dataUrl = it.getString("DataUrl")
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        if (dataUrl!=null){
            // Only these two exact spellings are removed. For example, "border-radius: 10px;" or
            // "border-radius : 20px;" stays in the markup.
            dataUrl=dataUrl!!.replace("border-radius: 20px;","")
            dataUrl=dataUrl!!.replace("border-radius:20px;","")
            // Logs the whole markup after the replacements.
            NetworkUtils.printLog(dataUrl!!)
        }

        // Embedded iframes are shown in the second, aspect-ratio constrained WebView
        if (dataUrl?.contains("iframe") == true){
            // The check is a plain substring test, so any occurrence of "iframe" in the markup
            // selects the second WebView.
            videoView=binding.videoView2
        }
        // Compose content for the close button, hosted in binding.imageCross.
        binding.imageCross.setContent {
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .padding(bottom = 12.3.dp)
            )
            {
                // The circle background is drawn first, with white at 10% alpha. The later clip to
                // a 7dp rounded shape only affects what comes after it, such as the click ripple
                // and the icon.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .background(
                            ComposeColor(Color.parseColor("#FFFFFF"))
                                .copy(alpha = 0.1f), CircleShape
                        )
                        .clip(RoundedCornerShape(7.dp))
                        .clickable {
                            // This matches the HomeActivity branch of the Back callback. Under any
                            // other host the cast throws, and the exception is only logged.
                            try {
                                (requireActivity() as HomeActivity).restoreFromFullView()
                                (requireActivity() as HomeActivity).closeFragment(this@VideoFragment)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                )
                {
                    // A 24dp height with 6dp padding top and bottom leaves 12dp for the drawn
                    // icon.
                    Image(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .size(27.dp, 24.dp)
                            .padding(top = 6.dp, bottom = 6.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }

        }
        // Where the HTML draws no background, the transparent WebView lets the views behind it
        // show through.
        videoView.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        // Lets scripts in the loaded markup run and use DOM storage. The related lint warning is
        // suppressed on this method.
        videoView.settings.javaScriptEnabled = true
        // With useWideViewPort on, overview mode zooms out so the page width fits the WebView's
        // width.
        videoView.settings.loadWithOverviewMode = true
        videoView.settings.useWideViewPort = true
        videoView.settings.domStorageEnabled = true
        videoView.isNestedScrollingEnabled = true

        videoView.isHorizontalScrollBarEnabled = true
        videoView.isVerticalScrollBarEnabled = true


        // onPageFinished only calls super. All visible handling happens when loading starts.
        videoView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Whatever visibility the layout gives the WebView, it becomes visible as soon as
                // a page starts loading.
                videoView.visibility=View.VISIBLE
            }
        }
        // Handle fullscreen video
        var customView: View? = null
        // customView is captured by both callbacks and holds the view currently shown fullscreen.
        // It is shared between onShowCustomView and onHideCustomView.
        videoView.webChromeClient = object : WebChromeClient() {
            @SuppressLint("SourceLockedOrientationActivity")
            override fun onHideCustomView() {
                // Orientation is set to portrait here no matter what it was before fullscreen
                // started.
                super.onHideCustomView()
                // The custom view is removed from the decor view, so it does not outlive the
                // fragment.
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                (requireActivity().window?.decorView as FrameLayout).removeView(customView)
                videoView.visibility = View.VISIBLE
            }

            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // The WebView is hidden while the fullscreen view covers the window.
                videoView.visibility = View.GONE
                val activity = requireActivity()
                // If fullscreen is shown again without a hide in between, the previous view is
                // removed first, so views do not pile up in the decor view.
                if (customView != null) {
                    (activity.window?.decorView as FrameLayout).removeView(customView)
                }
                // Landscape is requested before the player view is added.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                customView = view

                (activity.window?.decorView as FrameLayout).addView(
                    customView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )

                customView!!.visibility = View.VISIBLE

                // Hide navigation bar for full screen
                activity.window?.decorView?.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }
        // This repeats the earlier test, so the layout branch always matches the WebView chosen
        // above.
        if (dataUrl?.contains("iframe") == true) {
            val constraintSet = ConstraintSet()
            val const=binding.constWebView2
            // Cloning copies the container's current constraints, so only the ratio below changes
            // when they are reapplied.
            constraintSet.clone(const)

// Apply aspect ratio constraint
            constraintSet.setDimensionRatio(R.id.videoView2, "16:9")

// Apply the constraints
            constraintSet.applyTo(const)

            // This value is in pixels, not dp, because it is set on the layout params directly.
            videoView.layoutParams.height = 600
            // In the iframe case only constWebView2 is shown, and both the first container and
            // nestedScroll are hidden.
            binding.constWebView.visibility=View.GONE
            binding.constWebView2.visibility=View.VISIBLE
            binding.nestedScroll.visibility=View.GONE

        }else{
            // The non-iframe case shows the first container and nestedScroll, and hides the iframe
            // container.
            binding.constWebView.visibility=View.VISIBLE
            binding.constWebView2.visibility=View.GONE
            binding.nestedScroll.visibility=View.VISIBLE
        }

        // An empty base URL means the HTML gets no real origin. If dataUrl is null, an empty page
        // loads.
        videoView.loadDataWithBaseURL("",dataUrl ?: "","text/html", "UTF-8", null)
    }

}
