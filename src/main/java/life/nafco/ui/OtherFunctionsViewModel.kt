/*
 * Decides whether the notification-history row shows a badge. It fetches remote notifications
 * using the stored last-shown date and publishes whether any came back. checkNotificationCount
 * runs one fetch at a time, guarded by a flag that each listener callback clears. Every outcome
 * posts a value to showNotificationBadge, which the fragment observes.
 */
package life.nafco.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NautilusRemoteMessage
import com.seldedex.ma2.notification.NotificationApiError
import kotlinx.coroutines.launch
import life.nafco.PreferencesManager

internal class OtherFunctionsViewModel(application: Application) :
    AndroidViewModel(application), DefaultLifecycleObserver {

    private val context = application
    private var isNotificationCountLoading: Boolean = false

    private val _showNotificationBadge = MutableLiveData<Boolean>()
    val showNotificationBadge: LiveData<Boolean> = _showNotificationBadge

    fun checkNotificationCount() {
        // Calls made while a fetch is still running, such as repeated resumes, are dropped rather
        // than queued.
        if (isNotificationCountLoading) return

        val lastDateShowNotification = PreferencesManager(context).getLastDateShowNotification()

        isNotificationCountLoading = true
        // The coroutine is cancelled along with the view model. Results arrive through the
        // listener, not as a return value.
        viewModelScope.launch {
            NautilusNotification.getRemoteNotifications(lastDateShowNotification, notificationCountListener)
        }
    }

    private val notificationCountListener = object : NautilusNotification.RemoteMessageListListener {
        override fun onSuccess(result: MutableList<NautilusRemoteMessage>) {
            isNotificationCountLoading = false
            // postValue can be called from any thread. A null or empty list hides the badge.
            _showNotificationBadge.postValue(!result.isNullOrEmpty())
        }

        // API failures and other failures both post false, which hides the badge instead of
        // keeping the previous value.
        override fun onApiProcessFailure(error: NotificationApiError) {
            isNotificationCountLoading = false
            _showNotificationBadge.postValue(false)
        }

        override fun onFailure(exception: Exception) {
            isNotificationCountLoading = false
            _showNotificationBadge.postValue(false)
        }
    }
}
