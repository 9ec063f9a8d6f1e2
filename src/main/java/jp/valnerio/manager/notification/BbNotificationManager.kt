/*
 * Picks which contents of a beacon's or geofence's groups may pop up now, posts them as
 * notifications and opens a tapped content's page. One instance per process wraps the application
 * context. Setup calls store channel id, small icon and group key in a private preferences file
 * that posting reads back, and each posted content's time is stored there too, so its popup
 * interval holds on the next check. Callers first run extractContentInfosToNotify and then post
 * each result with registerBeaconContentNotification.
 */
package jp.valnerio.manager.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.valnerio.dao.HolidayDao
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.local.LocalBeaconGroup
import jp.valnerio.entities.local.LocalContents
import jp.valnerio.entities.local.LocalGeofenceInfo
import jp.valnerio.entities.local.LocalTargetBeaconInfo
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.NotificationIntentKey
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil

/**
 * Posts the content notifications of beacons, geofences and SDK pushes, and picks the contents
 * that may pop up now. Channel, small icon and group key are kept in preferences, so a receiver
 * started in a new process uses the app's settings.
 */
class BbNotificationManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "BbNotificationManager"
        private const val DEFAULT_CHANNEL_ID = "jp.valnerio.notification"
        private const val DEFAULT_CHANNEL_NAME = "Notification"
        private const val PREF_FILE = "jp.valnerio.notification"
        private const val KEY_CHANNEL_ID = "channelId"
        private const val KEY_SMALL_ICON = "smallIconResId"
        private const val KEY_GROUP_KEY = "groupKey"
        /** Prefix of the keys holding each content's last popup time (unix seconds). */
        private const val KEY_POPUP = "popup."

        private var instance: BbNotificationManager? = null

        /**
         * Synchronized so two threads cannot build two instances; once one exists, later contexts
         * are ignored.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): BbNotificationManager =
            instance ?: BbNotificationManager(context.applicationContext).also { instance = it }
    }

    private val pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)

    /**
     * Falls back to the default id when no channel was set or the stored value is null.
     */
    fun getChannelId(): String = pref.getString(KEY_CHANNEL_ID, DEFAULT_CHANNEL_ID) ?: DEFAULT_CHANNEL_ID

    /**
     * Creates the channel under the default id; a null name uses the default name.
     */
    fun createNotificationChannel(channelName: String?) {
        setNotificationChannel(NotificationChannel(DEFAULT_CHANNEL_ID,
            channelName ?: DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT))
    }

    /**
     * Registers the channel with the system and records its id, so later notifications post to it.
     */
    fun setNotificationChannel(channel: NotificationChannel) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)
        pref.edit().putString(KEY_CHANNEL_ID, channel.id).apply()
    }

    /**
     * Zero reads back as unset, and posting then uses the app's own icon.
     */
    fun setSmallIconResId(smallIconResId: Int) {
        pref.edit().putInt(KEY_SMALL_ICON, smallIconResId).apply()
    }

    /**
     * An empty key leaves notifications ungrouped.
     */
    fun setNotificationGroupKey(groupKey: String) {
        pref.edit().putString(KEY_GROUP_KEY, groupKey).apply()
    }

    /**
     * Contents of the beacon's groups and user groups that may pop up for this event now.
     */
    internal fun extractContentInfosToNotify(beacon: LocalTargetBeaconInfo, event: BeaconEvent): List<ContentInfo> =
        extractContentInfosToNotify(beacon.groups, event)

    /**
     * Same check for the groups a geofence pops up.
     */
    internal fun extractContentInfosToNotify(geofence: LocalGeofenceInfo, event: BeaconEvent): List<ContentInfo> =
        extractContentInfosToNotify(geofence.groups, event)

    /**
     * Walks each group's own contents, tagged with the group id and user group id 0, then each
     * user group's contents tagged with both ids, in group order. Example: content 7 in group 1
     * and in user group 4 of group 1 yields 7 tagged (1, 0) first, and distinctBy keeps that first
     * copy.
     */
    private fun extractContentInfosToNotify(groups: List<LocalBeaconGroup>, event: BeaconEvent): List<ContentInfo> {
        val result = mutableListOf<ContentInfo>()
        groups.forEach { group ->
            group.contents.filter { isToNotify(it, event) }
                .forEach { result.add(LibraryUtil.convertContentToContentInfo(it, group.id, 0)) }
            group.userGroups.forEach { userGroup ->
                userGroup.contents.filter { isToNotify(it, event) }
                    .forEach { result.add(LibraryUtil.convertContentToContentInfo(it, group.id, userGroup.id)) }
            }
        }
        // A content reached through several groups pops up once.
        return result.distinctBy { it.id }
    }

    /**
     * The content's event must match; now must lie in its publication period ("yyyy-MM-dd HH:mm:ss",
     * empty for open), in one of its send settings (day, hours, no excluded date or holiday), and
     * at least contentPopupInterval seconds after its last popup.
     */
    private fun isToNotify(content: LocalContents, event: BeaconEvent): Boolean {
        // A content set for EXIT never pops up on ENTER, and the other way round.
        if (content.contentPopupEvent != event.flag) return false

        // The bounds are compared as strings, which orders like time only because this pattern is
        // fixed-width and zero-padded, so the bounds must use the same pattern.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPANESE).format(Date())
        // Both bounds are inclusive: a time equal to either still passes.
        if (content.contentPubFrom.isNotEmpty() && now < content.contentPubFrom) return false
        if (content.contentPubTo.isNotEmpty() && now > content.contentPubTo) return false

        // A null or non-positive interval skips the check; a never-shown content reads 0. Example:
        // interval 3600 with the last popup at 1000 blocks until 4600.
        val interval = content.contentPopupInterval ?: 0
        if (interval > 0 && LibraryUtil.getUnixTimestamp() - pref.getLong(KEY_POPUP + content.id, 0) < interval) {
            return false
        }

        // No send settings means no day, hour or date limit.
        if (content.sendSettings.isEmpty()) return true
        val today = LibraryUtil.getNowDate()
        val calendar = Calendar.getInstance()
        val dow = LibraryUtil.code2dowstr(calendar[Calendar.DAY_OF_WEEK])
        // Minutes since midnight, so 13:45 gives 825, compared with each setting's converted start
        // and end.
        val minutes = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
        // One setting that allows now is enough. A negative start or end leaves that side open;
        // both ends are inclusive, so 22:00 to 02:00 matches nothing. nopopDate must equal today's
        // text exactly, so a space after a comma stops a match, and holidays count only when the
        // flag is 1.
        return content.sendSettings.any { setting ->
            val start = LibraryUtil.hhmm2minutes(setting.popupStartTime)
            val end = LibraryUtil.hhmm2minutes(setting.popupEndTime)
            (setting.popupDay.isEmpty() || setting.popupDay.contains(dow)) &&
                (start < 0 || minutes >= start) && (end < 0 || minutes <= end) &&
                !setting.nopopDate.split(",").contains(today) &&
                !(setting.isNopopNatlholiday == 1 && HolidayDao.getInstance().isHoliday(today))
        }
    }

    /**
     * Posts the content; a tap opens the app with the beacon id and the content in the extras
     * (see BbManager.onReceiveNotificationIntentExtras).
     */
    internal fun registerBeaconContentNotification(beaconId: Long, content: ContentInfo) {
        LogUtil.d(TAG, "registerBeaconContentNotification() $beaconId ${content.id}")

        // An empty intent stands in when the app has no launcher entry; the extras tell the opened
        // app which beacon and content were tapped.
        val intent = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
            .setPackage(context.packageName)
            .putExtra(NotificationIntentKey.BEACON_ID.key, beaconId)
            .putExtra(NotificationIntentKey.CONTENT.key, content)
        // The content id, cut to its low 32 bits, is the request code, so a later notification of
        // the same content replaces this PendingIntent's extras.
        val pendingIntent = PendingIntent.getActivity(context, content.id.toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val smallIcon = pref.getInt(KEY_SMALL_ICON, 0)
        val builder = NotificationCompat.Builder(context, getChannelId())
            .setSmallIcon(if (smallIcon != 0) smallIcon else context.applicationInfo.icon)
            .setContentTitle(content.title)
            .setContentText(content.message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        pref.getString(KEY_GROUP_KEY, "")?.takeIf { it.isNotEmpty() }?.let { builder.setGroup(it) }

        // Reusing the content id as notification id replaces an earlier one of the same content
        // instead of stacking.
        NotificationManagerCompat.from(context).notify(content.id.toInt(), builder.build())
        // Recorded after posting, so the popup interval counts from this moment.
        savePopupLog(content.id)
    }

    /**
     * A remote push has no beacon, so beacon id 0 is passed; a null parse result is only logged.
     */
    internal fun registerRemotePushContentNotification(json: String) {
        ContentInfo.fromRemoteJson(json)?.let {
            registerBeaconContentNotification(0, it)
        } ?: LogUtil.d(TAG, "registerRemotePushContentNotification() invalid json")
    }

    /**
     * Remembers when the content popped up, for its popup interval.
     */
    internal fun savePopupLog(contentId: Long) {
        pref.edit().putLong(KEY_POPUP + contentId, LibraryUtil.getUnixTimestamp()).apply()
    }

    /**
     * Opens the tapped content's page (rich page first) in the browser.
     */
    internal fun showLocalContent(extras: Bundle) {
        // Nothing opens without a content extra or with no URL in either field.
        val content = extras.getParcelable<ContentInfo>(NotificationIntentKey.CONTENT.key) ?: return
        val url = content.richUrl.ifEmpty { content.url }
        if (url.isEmpty()) return
        // NEW_TASK is needed because the context is the application, not an activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
