/*
 * Each callback receives the dialog itself, so one listener can tell several BbDialogs apart.
 */
package jp.valnerio.listener

import jp.valnerio.dialog.BbDialog

/**
 * Implemented by the activity that shows a BbDialog; it gets the button the user chose.
 */
interface BbDialogListener {
    fun onDialogPositiveButtonClicked(dialog: BbDialog)
    fun onDialogNegativeButtonClicked(dialog: BbDialog)
}
