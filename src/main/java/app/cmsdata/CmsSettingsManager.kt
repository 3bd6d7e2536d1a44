/*
 * Keeps the app's CMS settings, paging and search state, and lookup caches in one shared instance,
 * and builds asset URLs from the settings. loadSettings restores settings from JSON cached in
 * CMS_SHARED_PREFERENCES on first use. Until then, the URL builders return empty strings and
 * getPostListingSettings returns plain defaults. The companion resolves the master token and reads
 * and writes the stored profile and login JSON in that same preferences file, which the search
 * savers also write.
 */
package app.cmsdata

import postlist.PostItem
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.prisanix.app231682.MainApplication
import com.prisanix.app231682.network.models.AttributeValues
import com.prisanix.app231682.network.models.login.LoginData
import com.prisanix.app231682.network.models.userProfile.ProfileData
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import utils.NetworkUtils
import config.ApiConfig
import tagmodel.TagItem

/**
 * Holds the loaded CMS settings and lookup caches; the shared instance comes from getInstance()
 * (InstanceProvider) or the instance field.
 */
class CmsSettingsManager() {

    /**
     * Stays null until loadSettings finds cached JSON or a caller assigns it. Every URL builder
     * checks it first.
     */
    var settings: SettingsResponse? = null
    var ads: List<TagItem>? = null
    var recentSearches: ArrayList<String>? = null
    var categoryItems: List<TagItem>? = null
    var tagItems: List<TagItem>? = null
    var masterToken: String? = null
    var showPublishDateListing: Int = 0
    var showAuthor: Int = 0
    var currentPage: Int =1
    var perPage: Int = 1


    var searchQuery: String = ""
    /**
     * Keys and values here may be null, unlike postsById. setPagesById replaces the whole map
     * rather than merging into it.
     */
    private var pagesById: HashMap<String?, GetAllPagesResponseList?> = hashMapOf()
    var postsById: HashMap<String, GetAllPagesResponseList> = hashMapOf()
    private var attributesById: HashMap<String, AttributeValues> = hashMapOf()
    val settingsResponse get() = settings

    fun getPagesById() = pagesById
    fun setPagesById(map: HashMap<String?, GetAllPagesResponseList?>) { pagesById = map }
    fun setAttributesById(map: HashMap<String, AttributeValues>) { attributesById = map }
    /**
     * The API key is the master token. Both calls resolve it again through the companion rather
     * than reading the cached masterToken field.
     */
    fun getApiKey(context: Context) = getMasterToken(context)
    fun getMasterToken(context: Context) = Companion.getMasterToken(context)
    fun getUserProfile(context: Context) = Companion.getUserProfile(context)
    fun saveUserProfile(context: Context, data: String?) = Companion.saveUserProfile(context, data)

    /**
     * Starts from PostItem's own defaults. Once settings is loaded, center crop is on only when
     * the flag equals 1, and a missing shape or ratio falls back to soft_corner and 1:1.
     */
    fun getPostListingSettings(): PostItem {
        val listingSettings = PostItem()

        try {
            val data = settings
            if (data != null) {
                listingSettings.showCenterCrop =
                    data.post_settings?.showCenterCropImagesOnPostListingPage == 1
                listingSettings.imageShape = data.post_settings?.imageShapeOnPostListingPage ?: "soft_corner"
                listingSettings.imageRatio = data.post_settings?.imageRatioOnPostListingPage ?: "1:1"
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return listingSettings
    }

    companion object {
        /**
         * A configured defaultMasterToken wins unless it is empty or "0". Otherwise the token
         * stored under masterToken in the application's preference store is used, or an empty
         * string if none is stored. The context's application must be MainApplication, or the cast
         * throws.
         */
        fun getMasterToken(context: Context): String {
            val token = if (ApiConfig.defaultMasterToken.isNotEmpty() && ApiConfig.defaultMasterToken != "0") {
                ApiConfig.defaultMasterToken
            } else {
                (context.applicationContext as MainApplication).getPreferenceStore().preferences
                    .getString("masterToken", "") ?: ApiConfig.defaultMasterToken
            }
            return token
        }

        /**
         * Holds the shared object that InstanceProvider returns. setInstance swaps it for later
         * callers.
         */
        @JvmField var instance: CmsSettingsManager? = null

        fun getInstance() = InstanceProvider.getInstance()
        fun setInstance(manager: CmsSettingsManager) { instance = manager }

        fun getUserProfile(context: Context): ProfileData? {
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // The "0" default marks a missing profile. An empty stored string is treated the same
            // way, so both yield null instead of being parsed.
            val response = sharedPreferences.getString("user_profile_data", "0").toString()
            return if (response.isNotEmpty() && response != "0") {
                Gson().fromJson(response, ProfileData::class.java)
            } else null
        }
        fun getLoginData(context: Context): LoginData? {
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // With no stored login, the "0" default yields null.
            val response = sharedPreferences.getString("login_data", "0").toString()
            return if (response != "0") Gson().fromJson(response, LoginData::class.java) else null
        }

        /**
         * Replaces any earlier profile JSON. apply() updates the in-memory preferences at once and
         * writes to disk in the background.
         */
        fun saveUserProfile(context: Context, data: String?) {
            val editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            editor.putString("user_profile_data", data)
            editor.apply()
        }
    }

        /**
         * These three savers are declared outside the companion, so they need an instance. Each
         * one serializes the whole list with Gson and overwrites the previous value under its own
         * key.
         */
        fun saveCategorySearch(context: Context, arrayList: ArrayList<*>) {
            val gson = Gson()
            val searchValue = gson.toJson(arrayList)
            val editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            editor.putString("CategorySearch", searchValue)
            editor.apply()
        }
        fun savePostSearch(context: Context, arrayList: ArrayList<*>) {
            val gson = Gson()
            val searchValue = gson.toJson(arrayList)
            val editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            editor.putString("postSearch", searchValue)
            editor.apply()
        }
        fun saveTagsSearch(context: Context, arrayList: ArrayList<*>) {
            val gson = Gson()
            val searchValue = gson.toJson(arrayList)
            val editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            editor.putString("tagsSearch", searchValue)
            editor.apply()

        }

    /**
     * Restores only while settings is null, so after a successful load later changes to
     * settingsData are ignored. masterToken is refreshed only in that branch. A missing key leaves
     * settings null, so the next call tries again.
     */
    fun loadSettings(context: Context): SettingsResponse? {
        if (settings == null) {
            val preferences: SharedPreferences =
                context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val data = preferences.getString("settingsData", "0").toString()
            val gson = Gson()
            if (data != "0") {
                settings = gson.fromJson(data, SettingsResponse::class.java)
            }
            InstanceProvider.getInstance()
            masterToken = getMasterToken(context)
        }
        return settings
    }

    /**
     * Joins aws_url, user_id and app_id with slashes, then appends the flaticon directory and the
     * name with no separator. For example, base, user 5, app 9, directory icons/ and a.png give
     * base/5/9/icons/a.png. A null name or unloaded settings gives an empty string.
     */
    fun getFlaticonUrl(flaticon: String?): String {
        if (flaticon == null) {
            return  ""
        }
        try {
            if (settings != null) {
                return (settings!!.aws_url + '/' + settings!!.user_id + '/' + settings!!.app_id + '/'
                ).plus(settings!!.aws_directory?.icons?.flaticon + flaticon)
            }
            return ""
        }
        catch (e:Exception){
            e.printStackTrace()
            return ""
        }
    }

    /**
     * A name starting with http is returned as given. Otherwise it goes under aws_url/userId/ plus
     * the profile-image directory, without the app_id segment the other builders add. Only the
     * path that falls through is logged.
     */
    fun getProfileImageUrl(userId: String?, profileImage: String?): String {
        var url = ""
        if (profileImage == null || profileImage.isEmpty()) {
            return ""
        } else {
            if (profileImage.startsWith("http")) {
                return profileImage
            } else {
                try {
                    val data = settings
                    if (data != null) {
                        url = (((data.aws_url + '/' + userId) + '/') + data.aws_directory?.user_profile?.profile_image + profileImage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        NetworkUtils.logUrl(url)
        return url
    }



    /**
     * Builds aws_url/user_id/app_id/customCms directory/url. For example, user 5, app 9, directory
     * cms and docs/a.html give base/5/9/cms/docs/a.html. A null url or unloaded settings gives an
     * empty string.
     */
    fun getCustomCmsUrl(url: String?):String {

      if(url == null){
          return ""
      }
       else {
          try {
              val data = settings
              if (data != null) {
                  return ((((data.aws_url + '/' + data.user_id) + '/' + data.app_id + '/') + data.aws_directory?.customCms?.customCms + '/') + url)
              }
          } catch (e: Exception) {
              e.printStackTrace()
          }
      }

        return  ""
    }

    /**
     * Creates the shared instance on the first request and returns that same object afterwards,
     * unless setInstance or the instance field replaces it.
     */
    object InstanceProvider {
        fun getInstance(): CmsSettingsManager {
            if (instance == null) {
                instance = CmsSettingsManager()
            }
            return instance ?: CmsSettingsManager() // Ensure non-null return type
        }
    }
}
