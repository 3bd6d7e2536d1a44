package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.cmsdata.ApiService
import app.cmsdata.RetrofitClient
import app.databinding.FragmentSimpleWebViewBinding
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import utils.NetworkUtils
import com.appmysite.baselibrary.webview.AMSSimpleWebView

class SimpleWebViewFragment : BaseFragment<SplashViewModel, ViewBinding, SplashRepository>() {

    /**
     * Assigned in onViewCreated from the binding, so it must not be read before the view is
     * created.
     */
    lateinit var webViewCus: AMSSimpleWebView

    //region lifecycle

    override fun createRepository() = SplashRepository(RetrofitClient.createApiService() as ApiService, null, null)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentSimpleWebViewBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val bundle = arguments

            with(binding as FragmentSimpleWebViewBinding) {
                webViewCus = simpleWebview
                webViewCus.setTitleHeading("Terms & Conditions")

                try {
                    // A missing arguments bundle throws here, and the inner catch prints it,
                    // leaving the page unloaded.
                    var currentUrl = bundle!!.getString("url")
                    if (!URLUtil.isNetworkUrl(currentUrl)) {
                        currentUrl = "http://$currentUrl"
                    }
                    if (NetworkUtils.isNetworkAvailable(requireContext())) {
                        webViewCus.apply {
                            if (currentUrl!!.isNotEmpty()) {
                                url = currentUrl
                                // The loading view is made visible before loading starts.
                                loadingView!!.visibility = View.VISIBLE
                                webView!!.loadUrl(currentUrl)
                            }
                        }
                    } else {
                        imgTimeout.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //endregion
}
