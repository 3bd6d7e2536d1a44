/*
 * Callback that writes a string it receives into a menu row's title.
 */
package menu

class MenuTitleSetter(private val holder: MenuAdapter.MenuViewHolder) : (String) -> Unit {
    override fun invoke(result: String) {
        holder.title.text = result
    }
}
