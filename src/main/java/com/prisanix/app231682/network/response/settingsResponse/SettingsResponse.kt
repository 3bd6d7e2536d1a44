/*
 * Models the CMS settings as nested data classes: SettingsResponse branches into general and login
 * options, post listing options, storage paths, monetization, login appearance, billing add-ons,
 * tag styling and two menus. Nearly every field is nullable with a null default, so any subset can
 * be built; general1, billing and the add-ons inside it default to filled objects instead. Colours
 * everywhere share ColorObject, and both menus share BottomMenuItem.
 */
package com.prisanix.app231682.network.response.settingsResponse

data class SettingsResponse(
    @JvmField val _id: String? = null,
    val init_updated_at: String? = null,
    val implementationVersion: String? = null,
    val aws_url: String? = null,
    val user_id: String? = null,
    val app_id: String? = null,
    @JvmField val general1: General1 = General1(),
    val post_settings: PostSettings? = null,
    val aws_directory: AwsDirectory? = null,
    val appMonetizationData: List<AppMonetizationData>? = null,
    val app_monetization: AppMonetization? = null,
    val appearance: Appearance? = null,
    val billing: Billing = Billing(),
    val tagsSettings: TagsSettings? = null,
    val bottom_menu: List<BottomMenuItem>? = null,
    val side_menu: List<BottomMenuItem>? = null
) {
    fun get_id() = _id
    fun getGeneral1() = general1
}

/**
 * Flags here and below are Int? rather than Boolean. Read through CommonTypeConverter.isTrue, only
 * 1 counts as on, so 0, 2 and a missing null all read as off.
 */
data class General1(
    @JvmField val default_language: String? = null,
    val force_app_to_update_latest_version: Int? = null,
    val enable_offline_mode: Int? = null,
    val enable_language_selection: Int? = null,
    val website_terms_conditions_page_url: String? = null,
    val login_settings: LoginSettings? = null
) {
    fun getDefault_language() = default_language
}

data class LoginSettings(
    val user_registration_allowed_bool: Int? = null,
    val is_login_first_screen: Int? = null,
    val disable_login_signup_module: Int? = null,
    val guest_browsing_allowed_bool: Int? = null,
    val social_login_google_allowed_bool: Int? = null,
    val social_login_fb_allowed_bool: Int? = null,
    val enable_login_with_email: Int? = null
)

/**
 * Image shape, ratio and view style are free-form strings; the type does not limit their values.
 */
data class PostSettings(
    val showCenterCropImagesOnPostListingPage: Int? = null,
    val imageShapeOnPostListingPage: String? = null,
    val imageRatioOnPostListingPage: String? = null,
    val showPublishDateListing: Int? = null,
    val showAuthor: Int? = null,
    val postsViewStyle: String? = null,
    val enablePostSearch: Int? = null,
    val showExcerpt: Int? = null
)

/**
 * login_screen and consent_screen share ScreenImage, which holds only a background path.
 */
data class AwsDirectory(
    val icons: Icons? = null,
    val user_profile: UserProfile? = null,
    val customCms: CustomCms? = null,
    val login_screen: ScreenImage? = null,
    val consent_screen: ScreenImage? = null,
    val countriesFlagUrl: CountriesFlagUrl? = null,
    val appIcon: AppIcon? = null
)

data class Icons(val flaticon: String? = null)
data class UserProfile(val profile_image: String? = null)
data class CustomCms(val customCms: String? = null)
data class ScreenImage(val background: String? = null)
data class CountriesFlagUrl(val flag_url: String? = null)
data class AppIcon(val display: String? = null)

/**
 * ad_position defaults to an empty string, so comparing it needs no null check.
 */
data class AppMonetizationData(
    val ad_position: String = "",
    val adStatus: String? = null,
    val type: String? = null,
    val androidAdUnitId: String? = null
)

data class AppMonetization(val android: AndroidMonetization? = null)

/**
 * Ads for the blog list page: a numeric toggle and a nullable list of unit id and position pairs.
 */
data class AndroidMonetization(
    val blogListsPageToggle: Int? = null,
    val blogListsPageAds: ArrayList<WebViewAds>? = null
)

data class WebViewAds(val ad_unit_id: String? = null, val ad_position: String? = null)

data class Appearance(val login_module: LoginModule? = null)

data class LoginModule(
    val login_screen_bg_image: String? = null,
    val login_screen_layout: String? = null,
    val login_screen_social_icons_shape: String? = null,
    val login_screen_social_icons_stack_status: Int? = null,
    val login_screen_button_color_object: ColorObject? = null,
    val login_screen_button_text_color_object: ColorObject? = null,
    val login_screen_primary_text_color_object: ColorObject? = null,
    val login_screen_secondary_text_color_object: ColorObject? = null
)

/**
 * A colour nests three levels: ColorObject, then app_data, then a list of hex and alpha strings.
 * Each level is nullable, so reading one needs a null or empty check at every step.
 */
data class ColorObject(val app_data: AppData? = null)
data class AppData(val colors: List<ColorValue>? = null)
data class ColorValue(val hex: String? = null, val alpha: String? = null)

data class Billing(val subscription_add_ons: SubscriptionAddOns = SubscriptionAddOns())

/**
 * With multisite_support_feature and consent_form_feature defaulting to objects, a chain like
 * billing.subscription_add_ons.consent_form_feature.status needs no safe calls, though status
 * itself may still be null.
 */
data class SubscriptionAddOns(
    val multisite_support_feature: MultisiteSupportFeature = MultisiteSupportFeature(null, 0),
    val consent_form_feature: ConsentFormFeature = ConsentFormFeature(),
    val customer_support_modules: CustomerSupportModules? = null,
    val language_support_feature: LanguageSupportFeature? = null
)

data class MultiListData(val multisite_connected_stores: ArrayList<MultisiteConnectedStores>? = null)

/**
 * One connected site: identity, display switches, map settings with two marker colours and launch
 * flags, every field nullable.
 */
data class MultisiteConnectedStores(
    val client_id: String? = null,
    val secret: String? = null,
    val country_iso: String? = null,
    val country_name: String? = null,
    val app_name: String? = null,
    val is_parent: Int? = null,
    val show_app_icon: Int? = null,
    val show_app_name: Int? = null,
    val show_country_flag: Int? = null,
    val show_country_name: Int? = null,
    val show_site_url: Int? = null,
    val app_id: Int? = null,
    val user_id: Int? = null,
    val site_url: String? = null,
    val app_icon_image: String? = null,
    val title: String? = null,
    val showLocations: Int? = null,
    val showDistance: Int? = null,
    val layout: String? = null,
    val mapCoordinates: MapCoordinates? = null,
    val locationMarkerImage: String? = null,
    val selectedLocationMarkerColorObject: ColorObject? = null,
    val locationMarkerColorObject: ColorObject? = null,
    val isBlackIcon: Int? = null,
    val showOnFirstLaunch: Int? = null,
    val showOnEveryLaunch: Int? = null
)

data class MapCoordinates(val latitude: Double? = null, val longitude: Double? = null)

data class ConsentFormFeature(val status: Int? = null, val data: ConsentFormData? = null)

/**
 * The consent form's texts, layout and four colours; form_bool is numeric like the other switches.
 */
data class ConsentFormData(
    val form_bool: Int? = null,
    val headingText: String? = null,
    val bgImage: String? = null,
    val form_title: String? = null,
    val form_description: String? = null,
    val layout: String? = null,
    val disclaimerText: String? = null,
    val acceptButtonText: String? = null,
    val closeButtonText: String? = null,
    val buttonBgColourObject: ColorObject? = null,
    val buttonTextColourObject: ColorObject? = null,
    val primaryTextColourObject: ColorObject? = null,
    val secondaryTextColourObject: ColorObject? = null
)

data class CustomerSupportModules(
    val status: Int? = null,
    val chatSetting: ChatSetting? = null,
    val data: List<SupportModule>? = null
)

data class ChatSetting(val showChatLinkInSettings: Int? = null, val chatLinkTextInSettings: String? = null)

/**
 * Each support module names itself in module and keeps its url, keys, script and Android ids in
 * module_data.
 */
data class SupportModule(val module_status: Int? = null, val module: String? = null, val module_data: ModuleData? = null)

data class ModuleData(
    val module_url: String? = null,
    val module_licence_id: String? = null,
    val module_account_key: String? = null,
    val module_script: String? = null,
    val android_api_key: String? = null,
    val android_app_id: String? = null
)

data class LanguageSupportFeature(val status: Int? = null)

/**
 * subItems holds further BottomMenuItem values, so a menu can nest to any depth; item_position is
 * an optional number.
 */
data class BottomMenuItem(
    val item_position: Int? = null,
    val item_name: String? = null,
    val item_icon: String? = null,
    val item_type: String? = null,
    val item_id: String? = null,
    val theme_key: String? = null,
    val theme_type: String? = null,
    val subItems: List<BottomMenuItem>? = null
)

data class TagsSettings(
    val showSearchInHeader: Int? = null,
    val layout: String? = null,
    val backgroundColorObject: ColorObject? = null,
    val textColorObject: ColorObject? = null,
    val textBgColorObject: ColorObject? = null
)
