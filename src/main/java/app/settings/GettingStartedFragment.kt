/*
 * Splash-style screen whose binding is built by hand, checking that every required view exists.
 * Its repository is built from a fresh API service, with no database or network manager. Both the
 * Continue button and the Skip text are wired to navigateToOnboarding: Continue on each resume,
 * Skip once the view is created.
 */
package app.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.ApiService
import app.cmsdata.RetrofitClient
import app.databinding.FragmentGettingStartedBinding
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import com.prisanix.app231682.R

class GettingStartedFragment : BaseFragment<SplashViewModel, ViewBinding, BasePresenter>() {

    /**
     * Inflates without attaching, then checks the required views in a fixed order, updating id
     * before each check so the exception names the first one missing. For example, if
     * img_app_icons is absent, id holds img_app_icons when the chain falls through, and the
     * message carries its resource name.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root =
            inflater.inflate(R.layout.fragment_getting_started, container, false)
        // Id of the view checked last, reported when it is missing.
        var id = R.id.btn_continue
        val btnContinue = ViewBindings.findChildViewById<TextView>(root, R.id.btn_continue)
        if (btnContinue != null) {
            id = R.id.center_guide
            if (ViewBindings.findChildViewById<Guideline>(root, R.id.center_guide) != null) {
                id = R.id.img_app_icons
                if (ViewBindings.findChildViewById<ImageView>(root, R.id.img_app_icons) != null) {
                    id = R.id.progress_bar
                    if (ViewBindings.findChildViewById<ProgressBar>(root, R.id.progress_bar) != null) {
                        id = R.id.top_guide
                        if (ViewBindings.findChildViewById<Guideline>(root, R.id.top_guide) != null) {
                            id = R.id.txtSkip
                            val txtSkip = ViewBindings.findChildViewById<TextView>(root, R.id.txtSkip)
                            if (txtSkip != null) {
                                id = R.id.txt_websites_to_apps
                                if (ViewBindings.findChildViewById<TextView>(root, R.id.txt_websites_to_apps) != null) {
                                    id = R.id.website_to_app_desc
                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.website_to_app_desc) != null) {
                                        // Only btnContinue and txtSkip are kept in the binding;
                                        // the other views are checked for presence only. The root
                                        // must be a ConstraintLayout, or the cast throws.
                                        return FragmentGettingStartedBinding(root as ConstraintLayout, btnContinue, txtSkip)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The null arguments mean this screen's repository gets neither the database nor the network
     * manager that SplashFragment passes.
     */
    override fun createRepository(): BasePresenter {
        val api = RetrofitClient.createApiService() as ApiService
        return SplashRepository(api, null, null)
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java


    @SuppressLint("HardwareIds")
    override fun onResume() {
        super.onResume()
        // The cast holds because createBinding only ever returns a FragmentGettingStartedBinding.
        // Each resume sets a new listener, replacing the previous one.
        val btnContinue = (binding as FragmentGettingStartedBinding).btnContinue
        btnContinue.setOnClickListener {
            navigateToOnboarding()
        }
    }
    private fun navigateToOnboarding() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike Continue, the Skip listener is set once per view, not on every resume.
        val txtSkip = (binding as FragmentGettingStartedBinding).txtSkip

        txtSkip.setOnClickListener {
            navigateToOnboarding()
        }
    }

}
