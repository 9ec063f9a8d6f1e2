package com.seldedex.ma2.app.maintenance

import android.content.DialogInterface

/**
 * Dialog displayed when the maintenance check fails.
 *
 * This dialog is:
 * - Not dismissable (isDismissable = false).
 * - When the dialog is dismissed, the app is finished.
 *
 * Shown internally by [MAMaintenanceManager].
 */
class MaintenanceCheckFailedDialogFragment : BaseMaintenanceDialogFragment() {

    override val requestKey = "MaintenanceCheckFailed"

    /**
     * The back key and outside touches cannot close this dialog, so the button is the way to
     * dismiss it.
     */
    override val isDismissable = false
    override val titleConfigKey = "app_maintenance_error_title"
    override val messageConfigKey = "app_maintenance_error_message"
    override val buttonTextConfigKey = "app_maintenance_error_button_text"

    override val defaultMessage = "メンテナンス情報の取得に失敗しました。通信状況を確認いただき、本アプリを再起動してください。"
    override val defaultButtonText = "閉じる"

    companion object {
        @JvmStatic
        fun newInstance(): MaintenanceCheckFailedDialogFragment {
            return MaintenanceCheckFailedDialogFragment()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissal ends the app, because it cannot continue without the maintenance status. The
        // message asks the user to restart.
        MAMaintenanceManager.onCheckFailedDialogDismissed(requireActivity())
    }
}
