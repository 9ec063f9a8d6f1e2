/*
 * Gathers stateless helpers that the rest of the SDK calls through the companion object: device
 * and locale details, iBeacon advertisement parsing, RSSI-based proximity checks, conversion of
 * local database entities into the coordination info objects, geographic distance and rectangle
 * tests, notification permission status, and date and time values. For beacon parsing the order
 * matters: getiBeaconData finds the iBeacon structure in a raw scan record, and getUuid, getMajor
 * and getMinor then read fixed offsets from the slice it returns. The only shared state is the
 * immutable TAG used for logging, so every helper can be called from any thread that its platform
 * calls allow.
 */
package jp.valnerio.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import jp.valnerio.Define
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.ContentSendSettingInfo
import jp.valnerio.entities.coordination.GroupInfo
import jp.valnerio.entities.coordination.UserGroupInfo
import jp.valnerio.entities.local.LocalBeaconGroup
import jp.valnerio.entities.local.LocalContents
import jp.valnerio.entities.local.LocalGeofenceInfo
import jp.valnerio.entities.local.LocalTargetBeaconInfo
import jp.valnerio.entities.local.LocalUserGroup

/**
 * LibraryUtil
 */
class LibraryUtil {
    companion object {
        /**
         * TAG
         */
        private val TAG = LibraryUtil::class.java.simpleName

        /**
         * Get Model Name
         *
         */
        internal fun getModelName(): String {
            // Joins manufacturer and model with one space, so the result always contains at least
            // that separator even if either field is empty.
            return Build.MANUFACTURER + " " + Build.MODEL
        }

        /**
         * Get Locale
         *
         */
        internal fun getLocale(context: Context): Locale {
            // Takes the first entry of the configuration's locale list, which is the user's top
            // preference; the locales list needs API 24 or later.
            return context.resources.configuration.locales.get(0)
        }

        /**
         * Get Language (OS)
         *
         */
        internal fun getLanguage(context: Context): String {
            return getLocale(context).language
        }

        /**
         * Get Country (OS)
         *
         */
        internal fun getCountry(context: Context): String {
            // Returns the region code of that first locale, which can be an empty string when the
            // locale has no country.
            return getLocale(context).country
        }

        /**
         * convertIntToHex2
         *
         */
        internal fun convertIntToHex2(byteInt: Int): String {
            // Kotlin evaluates the infix calls left to right, so the high digit is (byteInt and
            // 0xf0) shr 4; only the low 8 bits are used, e.g. 171 (0xAB) gives 'a' and 'b',
            // uppercased to "AB".
            val hex = charArrayOf(
                Character.forDigit(byteInt and 0xf0 shr 4, 16),
                Character.forDigit(byteInt and 0x0f, 16)
            )
            return String(hex).uppercase(Locale.getDefault())
        }

        /**
         * Get Uuid
         *
         */
        internal fun getUuid(scanRecord: ByteArray): String {
            // The offsets line up with the 23-byte slice from getiBeaconData, where index 0 is the
            // beacon type byte and index 1 its length, so indices 2 to 17 are the 16 UUID bytes,
            // written in groups of 4, 2, 2, 2 and 6 bytes to give the 8-4-4-4-12 hex layout that
            // normalizeUUID also produces.
            val uuidBuilder = StringBuilder()
            uuidBuilder.append(convertIntToHex2(scanRecord[2].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[3].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[4].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[5].toInt() and 0xff))
            uuidBuilder.append("-")
            uuidBuilder.append(convertIntToHex2(scanRecord[6].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[7].toInt() and 0xff))
            uuidBuilder.append("-")
            uuidBuilder.append(convertIntToHex2(scanRecord[8].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[9].toInt() and 0xff))
            uuidBuilder.append("-")
            uuidBuilder.append(convertIntToHex2(scanRecord[10].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[11].toInt() and 0xff))
            uuidBuilder.append("-")
            uuidBuilder.append(convertIntToHex2(scanRecord[12].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[13].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[14].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[15].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[16].toInt() and 0xff))
            uuidBuilder.append(convertIntToHex2(scanRecord[17].toInt() and 0xff))
            return uuidBuilder.toString()
        }

        /**
         * Get Major
         *
         */
        internal fun getMajor(scanRecord: ByteArray): Int {
            // Reads a big-endian unsigned 16-bit value from the two bytes after the UUID; masking
            // with 0xff stops sign extension, e.g. bytes 0x01 and 0x02 give 258 and 0xFF 0xFF
            // gives 65535 rather than a negative number.
            return ((scanRecord[18].toInt() and 0xff) shl 8) or (scanRecord[19].toInt() and 0xff)
        }

        /**
         * Get Minor
         *
         */
        internal fun getMinor(scanRecord: ByteArray): Int {
            // Same big-endian read as getMajor on the next two bytes of the slice, giving a value
            // from 0 to 65535.
            return ((scanRecord[20].toInt() and 0xff) shl 8) or (scanRecord[21].toInt() and 0xff)
        }

        /**
         * Get iBeacon Data
         *
         */
        internal fun getiBeaconData(scanRecord: ByteArray): ByteArray? {
            // Walks the record as length-prefixed advertising structures; each step jumps over the
            // length byte plus the bytes it counts, so a zero length byte still advances by one
            // and the loop always ends.
            var startByte = 0
            while (startByte < scanRecord.size) {
                if (((scanRecord[startByte].toInt() == 26) //length should be 0x1a (=26)
                            && startByte + 26 < scanRecord.size               //check length: dataに余裕があるときだけiBecon判定する
                            && scanRecord[startByte + 1]                       //AD type: should be 0xff for manufacturer-specific data
                            == 0xff.toByte() && scanRecord[startByte + 2]      //Apple iBeacon manufacturer code[0]
                            == 76.toByte() && scanRecord[startByte + 3]        //Apple iBeacon manufacturer code[1]
                            == 0.toByte() && scanRecord[startByte + 4]         //Beacon type: iBeacon
                            == 2.toByte() && scanRecord[startByte + 5]         //Beacon data length: 21 bytes
                            == 21.toByte())
                ) {
                    //yes! This is an iBeacon
                    return scanRecord.copyOfRange(startByte + 4, startByte + 4 + 23)
                } else {
                    //not yet found;
                    startByte += (scanRecord[startByte].toInt() and 0xff) + 1
                }
            }
            // Reached when no structure matched or the matching one would run past the end of the
            // array; callers must treat null as "not an iBeacon".
            return null
        }

        /**
         * Get AdID
         *
         */
        internal fun getAdId(context : Context):String {
            // The advertising ID call blocks and must run off the main thread; any exception it
            // throws is caught here, and the method then falls through to the empty result.
            try {
                val adInfo: AdvertisingIdClient.Info? = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // An empty string is returned when the info is null, when the user has limited ad
                // tracking, or when the ID itself is null, so callers cannot tell these cases
                // apart.
                if (adInfo != null && !adInfo.isLimitAdTrackingEnabled) {
                    LogUtil.d(TAG, "adid: " + adInfo.id)
                    return adInfo.id ?: ""
                }
                LogUtil.d(TAG, "adidは許可されていないため取得できません")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Is Proximity Match
         *
         */
        internal fun isProximityMatch(proximity: Int, rssi: Int, power: Int): Boolean {
            getProximityDistance(rssi, power)
            // UNKNOWN acts as "no proximity requirement" and matches any signal without computing
            // a distance band.
            if (proximity == Define.ATBMS_PROXIMITY_UNKNOWN) {
                return true
            }
            val mDistance = getProximityDistance(rssi, power)
            // The required proximity is an upper limit: the measured band must be the same or
            // closer. For example, with tx power -59 and RSSI -79 the distance is 10, which is
            // banded by the Define thresholds, and a NEAR requirement accepts only IMMEDIATE or
            // NEAR. Since getProximityDistance returns only those three bands, FAR accepts every
            // reading, and any other requirement value falls through to false.
            when (proximity) {
                Define.ATBMS_PROXIMITY_IMMEDIATE -> if (mDistance == Define.ATBMS_PROXIMITY_IMMEDIATE) {
                    return true
                }

                Define.ATBMS_PROXIMITY_NEAR -> if ((mDistance == Define.ATBMS_PROXIMITY_IMMEDIATE) || (mDistance == Define.ATBMS_PROXIMITY_NEAR)) {
                    return true
                }

                Define.ATBMS_PROXIMITY_FAR -> if ((mDistance == Define.ATBMS_PROXIMITY_IMMEDIATE)
                    || (mDistance == Define.ATBMS_PROXIMITY_NEAR)
                    || (mDistance == Define.ATBMS_PROXIMITY_FAR)
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * convertBeaconGroupToGroupInfo
         *
         */
        internal fun convertBeaconGroupToGroupInfo(group: LocalBeaconGroup): GroupInfo {
            // Keeps only the IDs of related contents and user groups, so the info object holds no
            // references to the local entities.
            return GroupInfo(
                id = group.id,
                name = group.name,
                type = group.type,
                extraInfo = group.extraInfo,
                contentIds = group.contents.map { it.id },
                userGroupIds = group.userGroups.map { it.id }
            )
        }

        /**
         * convertUserGroupToUserGroupInfo
         *
         */
        internal fun convertUserGroupToUserGroupInfo(userGroup: LocalUserGroup): UserGroupInfo {
            // Only content IDs are carried over; the parent group is kept as its groupId field.
            return UserGroupInfo(
                id = userGroup.id,
                name = userGroup.name,
                extraInfo = userGroup.extraInfo,
                groupId = userGroup.groupId,
                contentIds = userGroup.contents.map { it.id }
            )
        }

        /**
         * convertContentToContentInfo
         *
         */
        internal fun convertContentToContentInfo(
            content: LocalContents, groupId: Long, userGroupId: Long
        ): ContentInfo {
            // groupId and userGroupId come from the caller rather than from the content, so the
            // same content converted under different groups gives different infos.
            return ContentInfo(
                id = content.id,
                imageUrl = content.contentImageUrl,
                message = content.contentMessage,
                title = content.contentTitle,
                url = content.contentUrl,
                richUrl = content.contentRichUrl,
                thumbnailRect = content.contentThumbnailRect,
                popupInterval = content.contentPopupInterval ?: 0,
                popupEvent = content.contentPopupEvent,
                pubFrom = content.contentPubFrom,
                pubTo = content.contentPubTo,
                sendSettings = content.sendSettings.map {
                    ContentSendSettingInfo(
                        popupDay = it.popupDay,
                        popupStartTime = it.popupStartTime,
                        popupEndTime = it.popupEndTime,
                        nopopNatlholiday = it.isNopopNatlholiday,
                        nopopDate = it.nopopDate
                    )
                },
                groupId = groupId,
                userGroupId = userGroupId
            )
        }

        /**
         * filterUnnotifyUserGroupRelation
         *
         */
        internal fun filterUnnotifyUserGroupRelation(
            userGroups: List<UserGroupInfo>, // NOTE: このメソッドは破壊的メソッドです
            contents: List<ContentInfo>
        ): List<UserGroupInfo> {
            // Only IDs are compared, so contents are matched by ID and not by object identity.
            val contentIds = contents.map { it.id }

            // Contentのフィルタ
            userGroups.forEach {
                // The inner it is the content ID and shadows the outer user group; this
                // reassignment changes the passed objects, including those that are then dropped
                // from the result.
                it.contentIds = it.contentIds.filter { contentIds.contains(it) }
            }
            // Example: with content IDs [2], a user group holding [1, 2] keeps [2] and stays,
            // while one holding [3] becomes empty and is dropped from the returned list.
            return userGroups.filter { it.contentIds.isNotEmpty() }
        }

        /**
         * filterUnnotifyGroupRelation
         *
         */
        internal fun filterUnnotifyGroupRelation(
            groups: List<GroupInfo>, // NOTE: このメソッドは破壊的メソッドです
            userGroups: List<UserGroupInfo>,
            contents: List<ContentInfo>
        ): List<GroupInfo> {
            // When userGroups is the list returned by filterUnnotifyUserGroupRelation, links to
            // user groups that it removed are cut from each group here.
            val contentIds = contents.map { it.id }
            val userGroupIds = userGroups.map { it.id }

            // Content,UserGroupのフィルタ
            groups.forEach {
                it.contentIds = it.contentIds.filter { contentIds.contains(it) }
                it.userGroupIds = it.userGroupIds.filter { userGroupIds.contains(it) }
            }
            // Unlike the user group filter, this returns the same list with every group kept, even
            // when both ID lists end up empty.
            return groups
        }

        /**
         * Get Proximity Distance
         *
         */
        private fun getProximityDistance(rssi: Int, txPower: Int): Int {
            val d = getProximityDistanceMeter(rssi, txPower)
            LogUtil.d(TAG, String.format("rssi:%d  txPower:%d  distance:%f  [%s]", rssi, txPower, d, getProximityString(d)))
            // Thresholds are checked from closest to farthest, so a distance below the IMMEDIATE
            // threshold never reaches the NEAR check; getProximityString repeats these comparisons
            // for the log line and must use the same thresholds.
            return if (d < Define.ATBMS_DISTANCE_IMMEDIATE) {
                Define.ATBMS_PROXIMITY_IMMEDIATE
            } else if (d < Define.ATBMS_DISTANCE_NEAR) {
                Define.ATBMS_PROXIMITY_NEAR
            } else {
                Define.ATBMS_PROXIMITY_FAR
            }
        }

        /**
         * Get Proximity Distance Meter
         *
         */
        internal fun getProximityDistanceMeter(rssi: Int, txPower: Int): Double {
            // Computes 10 raised to (txPower - rssi) / 20: an RSSI equal to txPower gives 1.0,
            // each further 20 dB lower RSSI multiplies the result by 10, and an RSSI stronger than
            // txPower gives a value below 1.
            return Math.pow(10.0, (txPower - rssi) / 20.0)
        }

        /**
         * Get Proximity String
         *
         */
        private fun getProximityString(distance: Double): String {
            if (distance < Define.ATBMS_DISTANCE_IMMEDIATE) {
                return "Immediate"
            } else if (distance < Define.ATBMS_DISTANCE_NEAR) {
                return "Near"
            }
            return "Far"
        }

        /**
         * Is Bluetooth Enabled
         *
         */
        internal fun isBluetoothEnabled(): Boolean {
            // getDefaultAdapter returns null on a device with no Bluetooth hardware, which is
            // reported as disabled.
            val btAdapter = BluetoothAdapter.getDefaultAdapter()
                ?: // ないなら
                return false
            // あるなら
            return btAdapter.isEnabled
        }

        /**
         * Get Group IDs String
         *
         */
        internal fun getGroupIdsString(beacon: LocalTargetBeaconInfo): String {
            // Produces comma-separated IDs with no spaces, e.g. groups 3 and 7 give "3,7"; no
            // groups give an empty string.
            return beacon.groups.map { it.id.toString() }.joinToString(",")
        }

        /**
         * Get Group IDs String
         *
         */
        internal fun getGroupIdsString(geofence: LocalGeofenceInfo): String {
            return geofence.groups.map { it.id.toString() }.joinToString(",")
        }

        /**
         * code2dowstr
         *
         */
        internal fun code2dowstr(code: Int): String {
            // Codes follow java.util.Calendar day-of-week numbering, where SUNDAY is 1 and
            // SATURDAY is 7; any other code gives an empty string.
            when (code) {
                1 -> return "Sun"
                2 -> return "Mon"
                3 -> return "Tue"
                4 -> return "Wed"
                5 -> return "Thu"
                6 -> return "Fri"
                7 -> return "Sat"
            }
            return ""
        }

        /**
         * hhmm2minutes
         *
         */
        internal fun hhmm2minutes(hhmm: String): Int {
            // Example: "09:30" splits into "09" and "30" and gives 570, "9:5" gives 545, while
            // "0930" or "1:2:3" give -1 from the size check and "ab:cd" gives -1 from the failed
            // parse.
            val simple = hhmm.split(":")

            // チェックして２つ以外は処理しない
            if (simple.size != 2) return -1

            return try {
                (simple[0].toInt() * 60) + simple[1].toInt()
            } catch (e: Exception) {
                -1    // 変換できない文字でエラーは同じ
            }
        }

        /**
         * getDistance
         *
         */
        internal fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            // 地球の赤道半径(m)
            val earthRadius = 6378137.0

            // The haversine formula works in radians, so every coordinate is converted before use.
            val radLat1 = deg2rad(lat1)
            val radLng1 = deg2rad(lng1)
            val radLat2 = deg2rad(lat2)
            val radLng2 = deg2rad(lng2)

            // ハーバサイン公式
            return 2.0 * earthRadius * Math.asin(
                Math.sqrt(
                    Math.pow(Math.sin((radLat1 - radLat2) / 2.0), 2.0)
                            + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin((radLng1 - radLng2) / 2.0), 2.0)
                )
            )
        }

        /**
         * IsJapanRegion
         *
         */
        internal fun IsJapanRegion(latitude: Double, longitude: Double): Boolean {
            // 矩形ごとに 北端緯度, 西端経度, 南端緯度, 東端経度 の4要素
            val regions = doubleArrayOf(
                45.728870, 138.380721, 23.416199, 148.892639,
                38.435093, 131.834541, 29.798797, 138.703858,

                34.790457, 129.150175, 28.670263, 131.850000,
                28.670263, 126.412357, 25.673748, 131.595960,

                25.866294, 122.814081, 23.893647, 126.412357,
                33.438053, 127.952609, 31.321780, 129.160175
            )
            // Scans the table four values at a time, so its length must stay a multiple of four;
            // bounds are inclusive, and the first matching rectangle ends the search. For example,
            // latitude 30.0 and longitude 140.0 fall inside the first rectangle.
            var i = 0
            while (i < regions.size) {
                if ((latitude <= regions[i]) && (latitude >= regions[i + 2]) && (longitude >= regions[i + 1]) && (longitude <= regions[i + 3])) {
                    return true
                }
                i += 4
            }
            return false
        }

        /**
         * normalizeUUID
         *
         */
        internal fun normalizeUUID(uuid: String): String{
            // Only a 32-character input, an ID without hyphens, is reformatted; any other length,
            // including an already hyphenated 36-character one, comes back only uppercased.
            var convertuuid = uuid.uppercase(Locale.getDefault())
            if(convertuuid.length == 32) {
                val builder = StringBuilder(convertuuid)
                // Each insert index counts the hyphens already added: 8, then 8+4+1=13, 18 and 23,
                // giving the 8-4-4-4-12 layout that getUuid produces.
                builder.insert(8, "-")
                builder.insert(13, "-")
                builder.insert(18, "-")
                builder.insert(23, "-")
                convertuuid = builder.toString()
            }
            return convertuuid
        }

        /*
         * NotificationAuthStatus
         * 0:未承諾 1:承諾済(ON)
         */
        internal fun getNotificationAuthorizationStatus(context: Context, channelId: String): Int {
            // チャンネル情報を取得
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // getNotificationChannel needs API 26 or later; it gives null when no channel with
            // this ID has been created yet.
            val channel : NotificationChannel? = manager.getNotificationChannel(channelId)

            // Notificationが承諾済みで、Channelがあり、重要度がNONE以外ならば承諾済
            if (NotificationManagerCompat.from(context).areNotificationsEnabled() && channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE) {
                // All three conditions must hold: app-level notifications on, the channel exists,
                // and the user has not set its importance to NONE; anything else gives 0.
                return 1
            }
            // 上記以外は未承認
            return 0
        }

        // NotificationAuth & Provisional でtrue
        internal fun isNotificationAuthorized(context: Context, channelId: String): Boolean {
            val status = getNotificationAuthorizationStatus(context, channelId)
            if (status == 1) return true
            if (status == 9) return true
            return false
        }

        /**
         * 現在日付取得 ATBGetNowDate
         *
         */
        internal fun getNowDate(): String {
            // Calendar.MONTH is zero-based, hence the +1; the result is always eight digits in
            // year, month and day order, taken in the fixed time zone named here rather than the
            // device zone.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"))
            val nowDate =
                String.format("%04d%02d%02d", calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
            return nowDate
        }

        /**
         * UNIXタイムスタンプ取得 ATBGetUnixTimeStamp
         *
         */
        internal fun getUnixTimestamp(): Long
        {
            // Integer division drops the milliseconds, so the result is whole seconds since the
            // epoch, rounded down.
            return System.currentTimeMillis() / 1000L
        }

        /**
         * 角度からラジアン計算
         *
         */
        internal fun deg2rad(deg: Double): Double {
            // Multiplies by π/180, e.g. 180 degrees gives π and 90 gives π/2.
            return Math.PI * deg / 180.0
        }
    }
}
