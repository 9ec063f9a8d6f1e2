/*
 * Shows modal alert dialogs through a single slot: every show method first dismisses whatever
 * dialog the slot holds, then builds, stores and shows a new one, so dialogs opened here never
 * stack. None can be closed by back press or outside touch, and each is left only through its
 * buttons. Each dialog is built from the Context passed to that call.
 */
package life.nafco.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import life.nafco.R

object DialogManager {

    /**
     * The last dialog built here, kept after dismissal; the next show replaces it and isShowing
     * reads it.
     */
    private var currentDialog: AlertDialog? = null

    fun showErrorDialog(context: Context, message: String) {
        currentDialog?.dismiss()
        currentDialog = AlertDialog.Builder(context).apply {
            setTitle(null)
            setMessage(message)
            setPositiveButton(context.getString(R.string.ok_button_text)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            setCancelable(false)
        }.create()
        currentDialog?.show()
    }

    fun showErrorDialog(context: Context, message: String, okButtonListener: () -> Unit) {
        currentDialog?.dismiss()
        currentDialog = AlertDialog.Builder(context).apply {
            setTitle(null)
            setMessage(message)
            setPositiveButton(context.getString(R.string.ok_button_text)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Runs after dismiss, so a listener that opens another dialog through this manager
                // replaces one that is already closed.
                okButtonListener()
            }
            setCancelable(false)
        }.create()
        currentDialog?.show()
    }

    fun showErrorDialog(
        context: Context,
        title: String?,
        message: String,
        okButtonListener: () -> Unit
    ) {
        currentDialog?.dismiss()
        currentDialog = AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            // Cancel only closes the dialog; okButtonListener runs solely from the positive
            // button, as in showUsedCampaignDialog.
            setNegativeButton(context.getString(R.string.cancel_button_text)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            setPositiveButton("ログイン・\n会員登録へ") { dialogInterface, _ ->
                dialogInterface.dismiss()
                okButtonListener()
            }
            setCancelable(false)
        }.create()
        currentDialog?.show()
    }

    fun showUsedCampaignDialog(context: Context, okButtonListener: () -> Unit) {
        currentDialog?.dismiss()
        currentDialog = AlertDialog.Builder(context).apply {
            setTitle(null)
            setMessage("キャンペーンにエントリーしますか？\n \n \n※エントリー前に必ず「キャンペーンエントリ時の注意事項」をご確認ください。")
            setNegativeButton(context.getString(R.string.cancel_button_text)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            setPositiveButton("はい") { dialogInterface, _ ->
                dialogInterface.dismiss()
                okButtonListener()
            }
            setCancelable(false)
        }.create()
        currentDialog?.show()
    }

    fun isShowing(): Boolean {
        // False before the first dialog is built and after the stored one is dismissed.
        return currentDialog != null && currentDialog!!.isShowing
    }
}
