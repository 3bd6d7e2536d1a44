/*
 * Callback that writes a string it receives into a sub-menu row's title.
 */
package menu

class SubMenuTitleSetter(private val holder: SubMenuAdapter.SubMenuViewHolder) : (String) -> Unit {
    override fun invoke(result: String) {
        holder.title.text = result
    }
}
