// Stand-in for the app maker's UI library (not served anywhere): the post list view's item, state and listener.
package postlist

class PostItem {
    var id: String? = null
    var title: String? = null
    var excerpt: String? = null
    var excerptPreview: String? = null
    var createdAt: String? = null
    var formattedDate: String? = null
    var imageUrl: String? = null
    var isFeatured: Any? = null
    var firstPage: Boolean = false
    var showUsername: Boolean = false
    var username: String? = null
    var userProfileImage: String? = null
    var showCenterCrop: Boolean = false
    var imageShape: String = "soft_corner"
    var imageRatio: String = "1:1"
}

enum class UIState { Loading, Empty, Error, OfflineEmpty }

interface PostListListener {
    fun openPost(itemId: PostItem)
    fun onItemSelected(itemId: PostItem)
    fun showSortDialog()
    fun showFilterFragment()
    fun refreshPosts()
    fun onErrorRetry()
    fun onDataEmpty()
    fun onLoadMore()
    fun onListIdle()
    fun onSearchSubmitted(textValue: String)
    fun getPostResponse()
}
