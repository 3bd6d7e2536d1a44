/*
 * Renders one post as generated HTML in the simple web view. A cached post is drawn at once.
 * Otherwise GetPostDetailsTask fetches it with the master token, and the result comes back through
 * the view model's post LiveData, which is observed before the fetch begins.
 */
package app.settings

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.cmsdata.ApiService
import app.cmsdata.CmsSettingsManager
import app.databinding.FragmentSimpleWebViewBinding
import app.profile.factory.SplashRepository
import app.profile.viewmodel.GetPostDetailsTask
import app.profile.viewmodel.SplashViewModel
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import kotlinx.coroutines.launch

/**
 * A post opened from the post list ("postId"): the copy the list cached when there is one, else the post
 * fetched by its id. Shows its title, excerpt and the text blocks of its content.
 */
class PostDetailFragment : BaseFragment<SplashViewModel, FragmentSimpleWebViewBinding, BasePresenter>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSimpleWebViewBinding.inflate(inflater, container, false)

    override fun createRepository(): BasePresenter =
        SplashRepository(helper.createApiService() as ApiService, database, networkManager)

    override fun getViewModelClass() = SplashViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a postId nothing is observed or fetched, and the screen stays empty.
        val postId = arguments?.getString("postId") ?: return
        // Pull-to-refresh is turned off because this screen has no reload path.
        binding.simpleWebview.swipeRefreshLayout.isEnabled = false
        // Registered before the fetch starts so its result isn't missed. Failures and null values
        // are ignored and leave the screen blank.
        viewModel.post.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult.Success) result.value?.let { showPost(it) }
        }
        // Looks the post up in the pages CmsSettingsManager holds by id. A hit skips the network
        // entirely.
        val cached = CmsSettingsManager.getInstance().getPagesById()[postId]
        if (cached != null) showPost(cached)
        else lifecycleScope.launch {
            GetPostDetailsTask(viewModel, CmsSettingsManager.getMasterToken(requireContext()), postId).run()
        }
    }

    private fun showPost(post: GetAllPagesResponseList) {
        binding.simpleWebview.setTitleHeading(post.title ?: "")
        // Each content block yields its title and heading as h3, its paragraph as p and its code
        // HTML-escaped in pre, in that order, skipping absent parts. For example, a block with
        // only the paragraph "Hi" gives "<p>Hi</p>".
        val blocks = post.content.joinToString("") { block ->
            val value = block.value
            listOfNotNull(
                value?.title?.text?.let { "<h3>$it</h3>" }, value?.heading?.text?.let { "<h3>$it</h3>" },
                value?.paragraph?.text?.let { "<p>$it</p>" },
                value?.code?.text?.let { "<pre>${TextUtils.htmlEncode(it)}</pre>" }
            ).joinToString("")
        }
        // The escaped title comes first in h2, then the excerpt in italics when present, then the
        // blocks.
        val html = "<h2>${TextUtils.htmlEncode(post.title ?: "")}</h2>${post.excerpt?.let { "<p><i>$it</i></p>" } ?: ""}$blocks"
        // A null base URL loads the string directly as UTF-8 HTML.
        binding.simpleWebview.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
