// Stand-in for the app maker's UI library (not served anywhere): one tag shown by its tag list view.
package tagmodel

class TagItem {
    var id: String? = null
    var name: String? = null
    var order: Int? = null
}
