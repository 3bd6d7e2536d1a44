// Stand-in for the app maker's UI library (not served anywhere): confirm sheet with a title, a message, and
// OK / cancel buttons reported to its callback.
package app.sheets

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.sheet.SheetConfig
import sheets.LanguageSheetCallback

class LanguageBottomSheet : DialogFragment() {
    var callback: LanguageSheetCallback? = null
    var config: SheetConfig? = null
        set(value) { field = value; (dialog as? AlertDialog)?.apply { setTitle(value?.title); setMessage(value?.message) } }

    @JvmName("setCallbackOrNull")
    fun setCallback(sheetCallback: LanguageSheetCallback?) { callback = sheetCallback }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = config
        return AlertDialog.Builder(requireContext())
            .setTitle(c?.title ?: if (arguments?.getString("bottom_sheet") == "language") "Change language?" else "")
            .setMessage(c?.message ?: "")
            .setPositiveButton(c?.ok?.takeIf { it.isNotEmpty() } ?: getString(android.R.string.ok)) { _, _ ->
                val cb = callback
                callback = null
                cb?.onConfirm()
            }
            .setNegativeButton(c?.cancel?.takeIf { it.isNotEmpty() } ?: getString(android.R.string.cancel), null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onCancel()
    }
}
