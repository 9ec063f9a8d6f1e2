/*
 * Builds and shows Android AlertDialogs for an activity. A private builder adds each title,
 * message and button only when its text is non-empty, then sets cancelability and shows the dialog
 * at once. The public OK-dialog method routes through that builder with only a message and one
 * positive button.
 */
package life.nafco

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.TextUtils

class DialogUtil {

    /**
     * ダイアログを表示する。空でない項目のみ設定する。
     */
    private fun showAlertDialog(
        activity: Activity, title: String?, message: String?,
        positiveButton: String?, positiveButtonListener: DialogInterface.OnClickListener?,
        negativeButton: String?, negativeButtonListener: DialogInterface.OnClickListener?,
        neutralButton: String?, neutralButtonListener: DialogInterface.OnClickListener?, isCancelable: Boolean
    ) {
        val alertDialog = AlertDialog.Builder(activity)
        // TextUtils.isEmpty treats null and "" alike, so either skips that element, and a listener
        // given without button text is never attached.
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title)
        }
        if (!TextUtils.isEmpty(message)) {
            alertDialog.setMessage(message)
        }
        if (!TextUtils.isEmpty(positiveButton)) {
            alertDialog.setPositiveButton(positiveButton, positiveButtonListener)
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            alertDialog.setNegativeButton(negativeButton, negativeButtonListener)
        }
        if (!TextUtils.isEmpty(neutralButton)) {
            alertDialog.setNeutralButton(neutralButton, neutralButtonListener)
        }
        // When true, the back key or an outside tap can dismiss the dialog without calling any
        // button listener.
        alertDialog.setCancelable(isCancelable)
        alertDialog.create().show()
    }

    fun showOKDialog(
        activity: Activity,
        message: String,
        okButtonListener: DialogInterface.OnClickListener
    ) {
        // Passes no title, negative or neutral button, and cancelable true, so dismissing with
        // back skips okButtonListener.
        showAlertDialog(
            activity,
            null,
            message,
            activity.getString(R.string.positive_button_text),
            okButtonListener,
            null,
            null,
            null,
            null,
            true
        )
    }
}
