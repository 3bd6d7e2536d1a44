// Stand-in for the app maker's UI library (not served anywhere): the tag list view's style and listener.
package tags

import tagmodel.TagItem

/** Colours may be given as Compose colours, ARGB ints or "#RRGGBB" text. */
class TagStyle(var layoutType: Int) {
    var backgroundColor: Any? = null
    var textColor: Any? = null
    var textBgColor: Any? = null
}

interface TagsListener {
    fun onTagClicked(positionItem: TagItem)
    fun onItemSelected(positionItem: TagItem)
    fun hasConnection(): Boolean
    fun onEmptyAction()
    fun onTimeoutRetry()
    fun onLoadMore()
    fun onPauseAction()
}
