package model

/** One row of the side menu, built from the CMS menu settings. */
data class MenuItem(
    val title: String? = null,
    val showIcon: Boolean = false,
    val iconUrl: String? = null,
    val theme_key: String? = null,
    val theme_type: String? = null,
    val subItems: List<MenuItem>? = null,
    val type: String? = null,
    val id: String? = null
)
