// Stand-in for the app maker's UI library (not served anywhere): answer of its confirm sheet.
package sheets

/** Screens name the two answers differently; the sheet calls onConfirm/onCancel, which hand over. */
interface LanguageSheetCallback {
    fun onConfirm() { onRetry(); onSuccess() }
    fun onRetry() {}
    fun onSuccess() {}
    fun onCancel() { onDismiss() }
    fun onDismiss() {}
}
