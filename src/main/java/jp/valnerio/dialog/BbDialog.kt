/*
 * Shows a message with OK and Cancel buttons and reports the pressed button to the hosting
 * activity.
 */
package jp.valnerio.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import jp.valnerio.Define
import jp.valnerio.listener.BbDialogListener

/**
 * Message dialog with OK and Cancel. The message comes in the arguments under
 * Define.KEY_DIALOG_MESSAGE; the buttons are passed on to the host activity's BbDialogListener.
 */
class BbDialog : DialogFragment() {

    companion object {
        fun newInstance(bundle: Bundle): BbDialog {
            // Putting the bundle in arguments lets the fragment manager restore the message when
            // it recreates the dialog.
            return BbDialog().apply { arguments = bundle }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Null when the activity does not implement BbDialogListener; the buttons then only close
        // the dialog.
        val listener = activity as? BbDialogListener
        return AlertDialog.Builder(requireActivity())
            .setMessage(arguments?.getString(Define.KEY_DIALOG_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onDialogPositiveButtonClicked(this) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onDialogNegativeButtonClicked(this) }
            .create()
    }
}
