package com.seldedex.ma2.app.maintenance

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.seldedex.ma2.maintenance.NautilusMaintenance
import com.seldedex.ma2.maintenance.NautilusMaintenanceData
import com.seldedex.ma2.maintenance.NautilusMaintenanceStatus
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Object responsible to manage the maintenance dialog display and behavior
 */
object MAMaintenanceManager {

    /**
     * Checks whether the application is under maintenance by querying the maintenance API.
     *
     * If the application is currently under maintenance, the maintenance state is updated so
     * that a maintenance dialog is displayed.
     *
     * If the app is not under maintenance, the provided `onContinue` callback will be executed,
     * allowing the app to proceed with its normal flow.
     *
     * @param onContinue A callback function to be invoked if the app is not under maintenance or only after the maintenance dialog has been dismissed (e.g. by the individual maintenance dialog's "OK" button).
     */
    fun checkMaintenance(onContinue: (() -> Unit)? = null) {
        // Only one check runs at a time. A call made while a check is pending returns here without
        // storing its onContinue, so that callback is never invoked.
        if (!isChecking.compareAndSet(false, true)) {
            return
        }
        // The continuation is kept until the status is null or an individual-maintenance dialog is
        // dismissed.
        pendingContinuation = onContinue
        // Each call replaces the listener, so only the latest registration receives the result.
        NautilusMaintenance.setCheckMaintenanceListener(object : NautilusMaintenance.CheckMaintenanceListener {
            override fun onCheckMaintenance(status: NautilusMaintenanceStatus?, maintenanceData: NautilusMaintenanceData?) {
                // The flag is cleared first so a new check can be started from the continuation.
                isChecking.set(false)
                // A null status means the app is not under maintenance. The continuation runs once
                // and is then cleared.
                if (status == null) {
                    resetMaintenanceState()
                    pendingContinuation?.invoke()
                    pendingContinuation = null
                } else {
                    // The continuation is not run here. It waits for the dialog dismissal in
                    // onMaintenanceDialogDismissed.
                    maintenanceState.value = MaintenanceState.UnderMaintenance(status, maintenanceData)
                }
            }

            override fun onError(throwable: Throwable) {
                isChecking.set(false)
                // On error the continuation is kept but never run, because the check-failed dialog
                // finishes the task.
                maintenanceState.value = MaintenanceState.CheckFailed(throwable)
            }
        })
        NautilusMaintenance.checkMaintenance()
    }

    /**
     * Intercept start of [FragmentActivity] to listen on [maintenanceState] and to automatically
     * display fragment
     */
    internal fun onActivityCreated(activity: Activity) {
        // Activities that are not FragmentActivity never show maintenance dialogs.
        val fragmentActivity = activity as? FragmentActivity ?: return
        fragmentActivity.lifecycleScope.launch {
            // Collection restarts on every start. The StateFlow replays its current value, so a
            // pending dialog appears again when the activity returns to the foreground.
            fragmentActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                maintenanceState.collect { state ->
                    when (state) {
                        is MaintenanceState.UnderMaintenance -> {
                            // All maintenance dialogs share one tag, so this stops duplicates when
                            // collection restarts, and only one maintenance dialog of any kind is
                            // shown at a time.
                            if (!isDialogAlreadyShownByTag(fragmentActivity)) {
                                showUnderMaintenanceDialog(fragmentActivity, state)
                            }
                        }
                        is MaintenanceState.CheckFailed -> {
                            if (!isDialogAlreadyShownByTag(fragmentActivity)) {
                                showMaintenanceCheckFailedDialog(fragmentActivity)
                            }
                        }
                        MaintenanceState.None -> Unit
                    }
                }
            }
        }
    }

    /**
     * Handles calls from dialogs dismiss interfaces
     */
    internal fun onMaintenanceDialogDismissed(activity: Activity, status: NautilusMaintenanceStatus) {
        when (status) {
            // System maintenance ends the app. The state is left set, so the dialog is shown again
            // if any activity starts.
            NautilusMaintenanceStatus.SYSTEM_MAINTENANCE -> activity.finishAndRemoveTask()
            NautilusMaintenanceStatus.INDIVIDUAL_MAINTENANCE -> {
                // The state is reset before continuing so the dialog is not shown again on the
                // next start.
                resetMaintenanceState()
                pendingContinuation?.invoke()
                pendingContinuation = null
            }
            else -> { }
        }
    }

    internal fun onCheckFailedDialogDismissed(activity: Activity) {
        activity.finishAndRemoveTask()
    }

    //region private usage

    private const val MAINTENANCE_DIALOG_TAG = "MAINTENANCE_DIALOG_TAG"

    internal val isChecking = AtomicBoolean(false)
    internal var pendingContinuation: (() -> Unit)? = null
    internal val maintenanceState = MutableStateFlow<MaintenanceState>(MaintenanceState.None)

    internal fun resetMaintenanceState() {
        maintenanceState.value = MaintenanceState.None
    }

    /**
     * Displays the dialog associated with the given maintenance state.
     */
    internal fun showUnderMaintenanceDialog(activity: FragmentActivity, state: MaintenanceState.UnderMaintenance) {
        val data = state.maintenanceData
        val dialog: BaseMaintenanceDialogFragment = when (state.status) {
            NautilusMaintenanceStatus.SYSTEM_MAINTENANCE -> SystemMaintenanceDialogFragment.newInstance(
                title = data?.maintenanceTitle,
                message = data?.maintenanceMessage
            )
            NautilusMaintenanceStatus.INDIVIDUAL_MAINTENANCE -> IndividualMaintenanceDialogFragment.newInstance(
                title = data?.maintenanceTitle,
                message = data?.maintenanceMessage
            )
        }
        dialog.show(activity.supportFragmentManager, MAINTENANCE_DIALOG_TAG)
    }

    internal fun showMaintenanceCheckFailedDialog(activity: FragmentActivity) {
        val dialog = MaintenanceCheckFailedDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, MAINTENANCE_DIALOG_TAG)
    }

    internal fun isDialogAlreadyShownByTag(activity: FragmentActivity): Boolean {
        return activity.supportFragmentManager.findFragmentByTag(MAINTENANCE_DIALOG_TAG) != null
    }

    internal sealed class MaintenanceState {
        object None: MaintenanceState()
        data class CheckFailed(val throwable: Throwable): MaintenanceState()
        data class UnderMaintenance(val status: NautilusMaintenanceStatus, val maintenanceData: NautilusMaintenanceData?): MaintenanceState()
    }

    //endregion
}
