// Stand-in for the Nautilus SDK's notifications (com.seldedex.ma2.notification), which no registry serves: the
// backend's refusal of a request.
package com.seldedex.ma2.notification

data class NotificationApiError(val errorMessage: String?)
