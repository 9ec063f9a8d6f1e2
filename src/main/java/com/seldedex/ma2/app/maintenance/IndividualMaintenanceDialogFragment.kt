/*
 * Fills in a base maintenance dialog for partial maintenance: its request key, config keys and
 * fallback texts. When the dialog is dismissed, it reports back to MAMaintenanceManager tagged
 * INDIVIDUAL_MAINTENANCE. The title and message travel in the arguments bundle, so they are still
 * there when the system recreates the fragment.
 */
package com.seldedex.ma2.app.maintenance

import android.content.DialogInterface
import androidx.core.os.bundleOf
import com.seldedex.ma2.maintenance.NautilusMaintenanceStatus

/**
 * Dialog displayed while part of the service is under maintenance.
 *
 * This dialog is:
 * - Dismissable (isDismissable = true).
 * - When the dialog is dismissed, the app continues its normal flow.
 *
 * Shown internally by [MAMaintenanceManager].
 */
class IndividualMaintenanceDialogFragment : BaseMaintenanceDialogFragment() {

    /**
     * Differs from SystemMaintenanceDialogFragment's key, so the two dialogs are told apart.
     */
    override val requestKey = "IndividualMaintenance"
    override val isDismissable = true
    override val titleConfigKey = "app_individual_maintenance_title"
    override val messageConfigKey = "app_individual_maintenance_message"
    override val buttonTextConfigKey = "app_individual_maintenance_button_text"

    override val defaultMessage = "現在、一部の機能がメンテナンス中です。ご不便をおかけしますが、ご了承ください。"
    override val defaultButtonText = "OK"

    companion object {
        @JvmStatic
        fun newInstance(title: String?, message: String?): IndividualMaintenanceDialogFragment {
            return IndividualMaintenanceDialogFragment().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal. requireActivity throws if the fragment is no longer
        // attached at this point.
        MAMaintenanceManager.onMaintenanceDialogDismissed(requireActivity(), NautilusMaintenanceStatus.INDIVIDUAL_MAINTENANCE)
    }
}
