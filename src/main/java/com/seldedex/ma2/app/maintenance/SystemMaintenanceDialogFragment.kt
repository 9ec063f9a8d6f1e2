/*
 * Fills in a base maintenance dialog for full maintenance: its request key, config keys and
 * fallback texts. When the dialog is dismissed, it reports back to MAMaintenanceManager tagged
 * SYSTEM_MAINTENANCE. The title and message travel in the arguments bundle, so they are still
 * there when the system recreates the fragment.
 */
package com.seldedex.ma2.app.maintenance

import android.content.DialogInterface
import androidx.core.os.bundleOf
import com.seldedex.ma2.maintenance.NautilusMaintenanceStatus

/**
 * Dialog displayed while the whole system is under maintenance.
 *
 * This dialog is:
 * - Not dismissable (isDismissable = false).
 * - When the dialog is dismissed, the app is finished.
 *
 * Shown internally by [MAMaintenanceManager].
 */
class SystemMaintenanceDialogFragment : BaseMaintenanceDialogFragment() {

    /**
     * Differs from IndividualMaintenanceDialogFragment's key, so the two dialogs are told apart.
     */
    override val requestKey = "SystemMaintenance"
    override val isDismissable = false
    override val titleConfigKey = "app_system_maintenance_title"
    override val messageConfigKey = "app_system_maintenance_message"
    override val buttonTextConfigKey = "app_system_maintenance_button_text"

    override val defaultMessage = "ただいまシステムメンテナンス中です。メンテナンス終了後に本アプリを再起動してください。"
    override val defaultButtonText = "閉じる"

    companion object {
        @JvmStatic
        fun newInstance(title: String?, message: String?): SystemMaintenanceDialogFragment {
            return SystemMaintenanceDialogFragment().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal. requireActivity throws if the fragment is no longer
        // attached at this point.
        MAMaintenanceManager.onMaintenanceDialogDismissed(requireActivity(), NautilusMaintenanceStatus.SYSTEM_MAINTENANCE)
    }
}
