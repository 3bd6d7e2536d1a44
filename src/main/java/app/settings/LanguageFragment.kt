/*
 * Shows the language picker and handles confirmation of a new language. On view creation it builds
 * a TitleBarConfig with a back button, a heading and the current language name. That name is
 * resolved from shared preferences, falling back to a default. The AMSLanguageView is then given
 * its title bar, colours for the current theme mode and a Compose LanguageScreen. When a language
 * is chosen, showLanguageChangeDialog asks for confirmation in a bottom sheet if the device is
 * online. Confirming records the choice and starts EmptyActivity with the language extras, while
 * cancelling or being offline calls back onLanguageChange. The binding is built by hand from the
 * layout.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.appmysite.baselibrary.language.AMSLanguageView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R
import com.prisanix.app231682.ui.activities.EmptyActivity

import app.utils.AppSettings
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.LanguageActions
import app.base.LanguageBinding
import app.base.LanguageScreen
import utils.NetworkUtils
import app.base.TitleBarClickListener
import app.base.TitleBarConfig
import com.appmysite.baselibrary.titlebar.AMSTitleBar.TitleBarListener
import config.ApiConfig
import app.cmsdata.ApiService
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.sheets.LanguageBottomSheet
import sheets.LanguageSheetCallback
import app.theme.ThemeColors
import app.theme.AppUtils.ThemeMode

class LanguageFragment :
    BaseFragment<SplashViewModel, LanguageBinding, BasePresenter>(),
    Animation.AnimationListener, LanguageActions, TitleBarListener
{

    // BaseFragment uses this class to obtain the SplashViewModel for this screen.
    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    // Title-bar button presses are passed on to the base class's addTitleBarFragment along with
    // this fragment.
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        addTitleBarFragment(button, this)
    }

    fun onRightButtonClick(button: AMSTitleBar.LeftButton?) {
        addTitleBarFragment(button, this)
    }

    override fun onTitleBarAction(action: AMSTitleBar.ActionType?) {
    }

    // The animation, search, dismiss and settings-cleared callbacks are required by the
    // implemented interfaces and do nothing on this screen.
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onSettingsCleared() {
    }

    override fun onSearchTextChanged(textValue: String) {
    }

    override fun onDismissed() {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)


        val titleBarDetails = TitleBarConfig().apply {
            listener = this@LanguageFragment
            leftButton = AMSTitleBar.LeftButton.BACK
            heading = resources.getString(R.string.language)
            // "0" is the default returned when no language name is stored, and the code below
            // treats it as "not set".
            val languageName = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("languageName", "0").toString()

            // The order is the stored languageName, then the stored defLanguageName, then
            // resolveDefaultLanguage(). For example, with languageName missing and defLanguageName
            // "English", the result is "English".
            val finalName = if (languageName == "0") {
                val defLanguageName =
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                        .getString("defLanguageName", "0").toString()

                if (defLanguageName != "0")
                    defLanguageName
                else
                    this@LanguageFragment.resolveDefaultLanguage()
            } else {
                languageName
            }
            // Inside apply, the local languageName hides the config's property, so this. is needed
            // to write the config field.
            this.languageName = finalName
        }

        // Sets up the language view's title bar, theme colours and content
        val languageView = binding.amsLanguageView
        languageView.titleBar.showTitle()
        // Falls back to NONE when the config has no left button.
        languageView.titleBar.setLeftButton(titleBarDetails.leftButton ?: AMSTitleBar.LeftButton.NONE)
        languageView.titleBar.setTitleBarHeading(titleBarDetails.heading)
        // The click listener wraps the config, whose listener is this fragment, so title-bar
        // presses come back to onLeftButtonClick.
        languageView.titleBar.setTitleBarListener(TitleBarClickListener(titleBarDetails))
        // Only ThemeMode.DARK picks the dark palette. Any other mode uses the light colours, and
        // the same rule applies to all three colours.
        languageView.primaryColor =
            if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkPrimary else ThemeColors.lightPrimary
        languageView.secondaryColor =
            if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkSecondary else ThemeColors.lightSecondary
        languageView.tertiaryColor =
            if (ThemeColors.themeMode == ThemeMode.DARK) ThemeColors.darkTertiary else ThemeColors.lightTertiary
        // The Compose content receives both the view and the config, so the screen can read the
        // resolved language name and the colours set above.
        languageView.composeView.setContent {
            LanguageScreen(languageView, titleBarDetails)
        }
    }

    override fun showLanguageChangeDialog(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onLanguageChange: () -> Unit,
        onLanguageChangeConfirm: () -> Unit
    ) {
        // Without a network connection no sheet is shown. The selection is handed back through
        // onLanguageChange and an offline toast is shown.
        if (NetworkUtils.isOnline(requireContext())) {
            val languageBottomSheet = LanguageBottomSheet()
            val bundle = Bundle()
            // The "bottom_sheet" argument set to "language" tells the shared LanguageBottomSheet
            // which content to show.
            bundle.putString("bottom_sheet", "language")
            languageBottomSheet.arguments = bundle

            languageBottomSheet.show(
                requireActivity().supportFragmentManager,
                languageBottomSheet.tag
            )
            languageBottomSheet.setCallback(object : LanguageSheetCallback {
                override fun onConfirm() {
                    onLanguageChangeConfirm()
                    // The callback is cleared before dismissing, so the sheet keeps no reference
                    // to this fragment's code after confirmation.
                    languageBottomSheet.setCallback(null)
                    languageBottomSheet.dismiss()
                    ApiConfig.languageName = languageName
                    // The default language is read again from preferences, with "0" when none is
                    // stored.
                    AppSettings.defaultLang =
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                            .getString("defaultLang", "0").toString()

                    val intent = Intent(requireContext(), EmptyActivity::class.java)
                    // Only the part before the first hyphen is passed as the locale. For example,
                    // "pt-BR" becomes "pt", and a code with no hyphen is passed whole.
                    intent.putExtra("langLocal", languageCode.split("-")[0])
                    intent.putExtra("languageName", languageName)
                    intent.putExtra("languageTitle", languageTitle)
                    startActivity(intent)
                }

                // Cancelling calls onLanguageChange, the same callback used on the offline path.
                override fun onCancel() {
                    onLanguageChange()
                }
            })
        } else {
            onLanguageChange()
            AppSettings.showToast(getString(R.string.network_offline)) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun createRepository(): BasePresenter {
        // The repository is built with the API service from the helper and null for its other two
        // arguments.
        return SplashRepository(helper.createApiService() as ApiService, null, null)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LanguageBinding {
        val root = inflater.inflate(R.layout.fragment_language_compose, container, false)
        // Fails immediately with the resource name if the layout lacks the language view, instead
        // of failing later on first use.
        val ams_language_view = ViewBindings.findChildViewById<AMSLanguageView>(root, R.id.ams_language_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.ams_language_view)
            )
        return LanguageBinding(root as ConstraintLayout, ams_language_view)
    }

}
