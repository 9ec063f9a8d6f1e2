/*
 * Stores and reads beacon, geofence, beacon-group, user-group and content data in Realm, and
 * matches detected beacons against the stored rows. Every method takes the shared RealmManager
 * lock, opens its own Realm and closes it with use. Read methods turn managed rows into Local*
 * objects through convert() before the Realm closes, so callers never hold live Realm objects.
 * Write methods upsert rows by primary key inside one transaction and rebuild their link lists
 * from comma-separated id strings. Links resolve only to rows that already exist, so contents
 * should be stored before user groups and beacon groups, and beacon groups before beacons and
 * geofences.
 */
package jp.valnerio.dao

import android.util.Log

import com.google.gson.Gson

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

import java.util.Calendar
import java.util.Date

import jp.valnerio.Define
import jp.valnerio.entities.BeaconGroup
import jp.valnerio.entities.ContentSendSetting
import jp.valnerio.entities.Contents
import jp.valnerio.entities.GeofenceInfo
import jp.valnerio.entities.TargetBeaconInfo
import jp.valnerio.entities.UserGroup
import jp.valnerio.entities.local.LocalGeofenceInfo
import jp.valnerio.entities.local.LocalTargetBeaconInfo
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.Content
import jp.valnerio.worker.api.ContentSetting
import jp.valnerio.worker.api.Group
import jp.valnerio.worker.api.Usergroup
import jp.valnerio.worker.api.beacon.Beacon
import jp.valnerio.worker.api.beacon.Geofence
import jp.valnerio.worker.api.wildcardbeacon.ResponseData

/**
 * Process-wide singleton reached through getInstance. It has no mutable state of its own: all
 * state lives in Realm, and access is serialized on realmManager.lock.
 */
internal class GeoDao private constructor(){
    /**
     * Shared manager. Its lock is the monitor every method here synchronizes on, so reads and
     * writes from different threads never overlap.
     */
    private val realmManager: RealmManager = RealmManager.getInstance()

    /**
     * Returns the beacon whose id equals beaconId, converted to a LocalTargetBeaconInfo, or null
     * when no row matches.
     */
    internal fun getBeacon(beaconId:Long):LocalTargetBeaconInfo?{
        var localTargetBeaconInfo:LocalTargetBeaconInfo? = null
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                val targetBeaconInfo = realm.where(TargetBeaconInfo::class.java).equalTo("id",beaconId).findFirst()
                localTargetBeaconInfo = targetBeaconInfo?.convert()
            }
        }
        return localTargetBeaconInfo
    }

    /**
     * Matches an advertised beacon to a stored row. A known Bluetooth address is tried first, and
     * then rows saved without an address. When several rows match, the one nearest the given
     * position is chosen. Rows with id 0 are always excluded.
     */
    internal fun findBeacon(uuid: String, major: Int, minor: Int, address: String, latitude: Double, longitude: Double): LocalTargetBeaconInfo? {
        var localBeacon:LocalTargetBeaconInfo? = null
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                var result: RealmResults<TargetBeaconInfo>
                // With a real address, an exact uuid+address match wins. Major and minor are not
                // checked in that first query.
                if (address != Define.UNKNOWN_BDADDRESS) {
                    result = realm.where(TargetBeaconInfo::class.java).notEqualTo("id", 0)
                            .equalTo("uuid", uuid)
                            .equalTo("address", address)
                            .findAll()
                    if (result != null && result!!.size == 0) {
                        // No address match, so fall back to rows with this uuid/major/minor whose
                        // address was stored as an empty string.
                        result = realm.where(TargetBeaconInfo::class.java).notEqualTo("id", 0)
                                .equalTo("uuid", uuid)
                                .equalTo("major", major)
                                .equalTo("minor", minor)
                                .equalTo("address", "")
                                .findAll()
                    }
                } else {
                    // Address unknown: match on uuid, major and minor only, whatever address is
                    // stored.
                    result = realm.where(TargetBeaconInfo::class.java).notEqualTo("id", 0)
                            .equalTo("uuid", uuid)
                            .equalTo("major", major)
                            .equalTo("minor", minor)
                            .findAll()
                }

                // The return is non-local out of the inline synchronized/use blocks, so the Realm
                // is still closed and the lock released.
                if (result.size <= 0) {
                    return null
                } else if (result.size > 1) {
                    // Several candidates: findNearestTargetBeacon picks one. It may return null,
                    // so the whole call can yield null here.
                    localBeacon = findNearestTargetBeacon(result!!, latitude, longitude)?.convert()
                } else {
                    localBeacon = result[0]?.convert()
                }
            }
        }
        return localBeacon
    }

    /**
     * Counts every stored TargetBeaconInfo row, including wildcard and id-0 rows.
     */
    internal fun getBeaconCount():Int{
        var count = 0
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                count = realm.where(TargetBeaconInfo::class.java).findAll().size
            }
        }
        return count
    }

    /**
     * Looks up a wildcard row, meaning one whose wildCardId is non-zero. When major is given, a
     * uuid+major match is tried first. Otherwise, or when that finds nothing, the first row with
     * the uuid alone is returned.
     */
    internal fun findWildcardBeacon(uuid:String, major:Int? = null):LocalTargetBeaconInfo?{
        var localTargetBeaconInfo: LocalTargetBeaconInfo? = null
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                var targetBeaconInfo: TargetBeaconInfo? = null
                if(major != null) {
                    targetBeaconInfo = realm.where(TargetBeaconInfo::class.java).notEqualTo("wildCardId", 0)
                            .equalTo("uuid", uuid)
                            .equalTo("major", major)
                            .findFirst()
                }

                // Fallback that also covers the case where no major was passed.
                if(targetBeaconInfo == null){
                    targetBeaconInfo = realm.where(TargetBeaconInfo::class.java).notEqualTo("wildCardId", 0)
                            .equalTo("uuid", uuid)
                            .findFirst()
                    localTargetBeaconInfo = targetBeaconInfo?.convert()
                } else {
                    localTargetBeaconInfo = targetBeaconInfo?.convert()
                }
            }
        }
        return localTargetBeaconInfo
    }

    /**
     * Returns every row marked wildcardDetected by createWildcardDetectedBeacon, converted. An
     * empty list means none are stored.
     */
    internal fun findWildcardDetectedBeacon():List<LocalTargetBeaconInfo>{
        var localTargetBeaconInfos:MutableList<LocalTargetBeaconInfo>
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                val result = realm.where(TargetBeaconInfo::class.java).equalTo("wildcardDetected", true).findAll()
                localTargetBeaconInfos = mutableListOf()
                for (info in result){
                    localTargetBeaconInfos!!.add(info.convert())
                }
            }
        }

        return localTargetBeaconInfos
    }

    /**
     * Returns the geofence with this id, converted, or null when absent.
     */
    internal fun getGeofence(geofenceId:Long):LocalGeofenceInfo?{
        var localGeofenceInfo:LocalGeofenceInfo? = null
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                val geofenceInfo = realm.where(GeofenceInfo::class.java).equalTo("id",geofenceId).findFirst()
                localGeofenceInfo = geofenceInfo?.convert()
            }
        }
        return localGeofenceInfo
    }

    /**
     * Converts and returns all stored geofences. The list is empty when none are stored.
     */
    internal fun getAllGeofence():List<LocalGeofenceInfo>{
        var localGeofenceInfos:MutableList<LocalGeofenceInfo> = mutableListOf()
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                val result = realm.where(GeofenceInfo::class.java).findAll()
                for (info in result){
                    localGeofenceInfos.add(info.convert())
                }
            }
        }
        return localGeofenceInfos
    }

    /**
     * Reports whether the ENTER or EXIT notification for a geofence has already been recorded. A
     * missing geofence yields false.
     */
    internal fun isNotifiedGeofenceEvent(geofenceId:Long,event:BeaconEvent):Boolean{
        var result = false
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                val geofenceInfo = realm.where(GeofenceInfo::class.java).equalTo("id",geofenceId).findFirst()
                // Only ENTER and EXIT have stored flags, so any other event always reports false.
                when(event){
                    BeaconEvent.ENTER-> result = geofenceInfo?.notifiedEnter ?: false
                    BeaconEvent.EXIT-> result = geofenceInfo?.notifiedExit ?:false
                    else-> result = false
                }
            }
        }
        return result
    }

    /**
     * Stores beacons from the API in a single transaction. A beacon is skipped when a row with a
     * non-zero id already has the same uuid, major, minor and address. Otherwise the row with its
     * beaconId is reused or created and fully overwritten.
     */
    internal fun createBeacons(beaconList: List<Beacon>) {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{

                    for (beacon in beaconList) {
                        //重複チェック
                        val count = realm.where(TargetBeaconInfo::class.java)
                                .notEqualTo("id", 0)
                                .equalTo("uuid", beacon.uuid)
                                .equalTo("major", beacon.major)
                                .equalTo("minor", beacon.minor)
                                .equalTo("address", beacon.address)
                                .count()
                        // No duplicate found. The primary-key lookup reuses an existing row with
                        // this id instead of creating a second one, which createObject would
                        // reject.
                        if (count == 0L) {
                            LogUtil.d(TAG, "register beacon: " + beacon.beaconId)
                            var targetBeaconInfo = realm.where(TargetBeaconInfo::class.java).equalTo("id", beacon.beaconId).findFirst()
                            if(targetBeaconInfo == null) {
                                targetBeaconInfo = realm.createObject(TargetBeaconInfo::class.java, beacon.beaconId)
                            }
                            targetBeaconInfo.name = beacon.name
                            // The uuid is normalized before storing, so later lookups in
                            // findBeacon and findWildcardBeacon compare against this normalized
                            // form.
                            targetBeaconInfo.uuid = LibraryUtil.normalizeUUID(beacon.uuid)
                            targetBeaconInfo.major = beacon.major
                            targetBeaconInfo.minor = beacon.minor
                            targetBeaconInfo.address = beacon.address
                            targetBeaconInfo.wildCardId = beacon.wildcardId
                            targetBeaconInfo.priority = beacon.priority
                            targetBeaconInfo.targetBeacon = beacon.isTargetbeacon
                            targetBeaconInfo.longitude = beacon.longitude
                            targetBeaconInfo.latitude = beacon.latitude
                            targetBeaconInfo.altitude = beacon.altitude
                            targetBeaconInfo.proximity = beacon.proximity
                            targetBeaconInfo.contentPopupNg = beacon.isPopupNg
                            // Attributes are kept as a JSON string. An empty string marks that
                            // none were sent.
                            targetBeaconInfo.attributesJson = if(beacon.attributes != null) Gson().toJson(beacon.attributes) else ""
                            // Registered beacons start with no detection time, so they carry no
                            // lastDetected value for deleteNonDetectedBeacon to compare.
                            targetBeaconInfo.lastDetected = null
                            // The group links are replaced, not merged. For example, "3,7" links
                            // groups 3 and 7 if they already exist, and unknown or unparsable ids
                            // are dropped.
                            targetBeaconInfo.groups = RealmList()
                            for (groupId in beacon.groups.split(",")) {
                                val group = getBeaconGroup(realm, groupId)
                                if (group != null) {
                                    targetBeaconInfo.groups!!.add(group)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves a beacon resolved by the wildcard lookup. The response supplies the id and metadata,
     * while the uuid/major/minor/address come from the actual detection. The row is upserted by
     * res.beaconId and flagged wildcardDetected.
     */
    internal fun createWildcardDetectedBeacon(findUuid: String, findMajor: Int, findMinor: Int, findAddress: String, res: ResponseData) {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    var targetBeaconInfo = realm.where(TargetBeaconInfo::class.java).equalTo("id", res.beaconId).findFirst()
                    if(targetBeaconInfo == null){
                        targetBeaconInfo = realm.createObject(TargetBeaconInfo::class.java, res.beaconId)
                    }
                    targetBeaconInfo.name = res.name
                    targetBeaconInfo.uuid = LibraryUtil.normalizeUUID(findUuid)
                    targetBeaconInfo.major = findMajor
                    targetBeaconInfo.minor = findMinor
                    targetBeaconInfo.address = findAddress
                    // The detection time is set to now. This is what lets deleteNonDetectedBeacon
                    // expire the row a day later if it is not seen again.
                    targetBeaconInfo.lastDetected = Date()
                    // Any non-empty group id string marks the beacon as a target. For example, "5"
                    // gives 1 and an empty string gives 0.
                    targetBeaconInfo.targetBeacon = if (res.groupIds.length > 0)
                        1
                    else
                        0
                    targetBeaconInfo.latitude = res.latitude
                    targetBeaconInfo.longitude = res.longitude
                    targetBeaconInfo.altitude = res.altitude
                    targetBeaconInfo.proximity = res.proximity
                    targetBeaconInfo.attributesJson = if(res.attributes != null) Gson().toJson(res.attributes) else ""
                    targetBeaconInfo.wildcardDetected = true
                    targetBeaconInfo.groups = RealmList()
                    for (groupId in res.groupIds.split(",")) {
                        val group = getBeaconGroup(realm, groupId)
                        if (group != null) {
                            targetBeaconInfo.groups!!.add(group)
                        }
                    }
                }
            }
        }
    }

    /**
     * Upserts beacon groups by groupId in one transaction and rebuilds their content and
     * user-group links from comma-separated ids. Entries with groupId 0 or below are skipped.
     */
    internal fun createBeaconGroup(groupList: List<Group>) {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    for (group in groupList) {
                        if (group.groupId <= 0)
                            continue
                        var groupObj = realm.where(BeaconGroup::class.java).equalTo("id", group.groupId).findFirst()
                        if(groupObj == null){
                            groupObj = realm.createObject(BeaconGroup::class.java, group.groupId)
                        }
                        groupObj.let{
                            it.name = group.name
                            it.extraInfo = group.extraInfo
                            // The group type is stored as its string form.
                            it.type = group.groupType.toString()
                            // Both link lists are reset, so the stored links exactly reflect this
                            // response after the ids are resolved.
                            it.userGroups = RealmList()
                            it.contents = RealmList()
                            for (contentId in group.contentIds.split(",")) {
                                val content = getContent(realm, contentId)
                                if (content != null) {
                                    it.contents!!.add(content)
                                }
                            }
                            for (userGroupId in group.usergroupIds.split(",")) {
                                // User groups are looked up by the pair (usergroup id, this
                                // groupId), matching the key used by createUserGroup.
                                val userGroup = getUserGroup(realm, userGroupId, group.groupId)
                                if (userGroup != null) {
                                    it.userGroups!!.add(userGroup)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 最終検出から1日以上経過したビーコンを削除
     */
    internal fun deleteNonDetectedBeacon() {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    // The cutoff is one day before now. For example, run at 10:00, it deletes
                    // beacons last detected at or before 10:00 the previous day.
                    val today = Calendar.getInstance()
                    today.add(Calendar.DATE, -1)
                    val results = realm.where(TargetBeaconInfo::class.java).lessThanOrEqualTo("lastDetected", today.time).findAll()
                    for(result in results){
                        result.deleteFromRealm()
                    }
                }
            }
        }
    }

    /**
     * Deletes the beacon row with this id. Nothing happens when no row matches.
     */
    internal fun deleteBeacon(beaconId: Long) {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    val result = realm.where(TargetBeaconInfo::class.java).equalTo("id", beaconId).findFirst()
                    if(result != null){
                        result.deleteFromRealm()
                    }
                }
            }
        }
    }

    /**
     * Stamps the beacon's lastDetected with the current time, which postpones its removal by
     * deleteNonDetectedBeacon. An unknown id is ignored.
     */
    internal fun updateBeaconLastDetected(id: Long) {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    val beacon = realm.where(TargetBeaconInfo::class.java).equalTo("id", id).findFirst()
                    if(beacon != null){
                        beacon.lastDetected = Date()
                    }
                }
            }
        }
    }

    /**
     * Partial update of a geofence's notification state. A null argument leaves that field
     * unchanged, and an unknown geofence id makes the whole call a no-op through the safe calls.
     */
    internal fun updateGeofenceStatus(geofenceId:Long, notifiedEnter:Boolean? = null, notifiedExit:Boolean? = null, firstEnterTime:Long? = null, firstExitTime:Long? = null){
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    val geofenceInfo = realm.where(GeofenceInfo::class.java).equalTo("id",geofenceId).findFirst()
                    if(notifiedEnter != null)
                        geofenceInfo?.notifiedEnter = notifiedEnter
                    if(notifiedExit != null)
                        geofenceInfo?.notifiedExit = notifiedExit
                    if(firstEnterTime != null)
                        geofenceInfo?.firstEnterTime = firstEnterTime
                    if(firstExitTime != null)
                        geofenceInfo?.firstExitTime = firstExitTime
                }
            }
        }
    }

    /**
     * Upserts user groups identified by the pair (usergroupId, groupId) and relinks their
     * contents. Entries where either id is 0 or below are skipped.
     */
    internal fun createUserGroup(userGroupList: List<Usergroup>) {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    for (usergroup in userGroupList) {
                        if (usergroup.groupId <= 0 || usergroup.usergroupId <= 0)
                            continue
                        var userGroup = realm.where(UserGroup::class.java).equalTo("id", usergroup.usergroupId).equalTo("groupId", usergroup.groupId).findFirst()
                        if(userGroup == null){
                            // Created without a primary key argument, so the id and groupId
                            // assigned just below are what the lookup above matches on next time.
                            userGroup = realm.createObject(UserGroup::class.java)
                        }
                        userGroup.id = usergroup.usergroupId
                        userGroup.name = usergroup.name
                        userGroup.extraInfo = usergroup.extraInfo
                        userGroup.groupId = usergroup.groupId
                        userGroup.contents = RealmList()
                        for (contentId in usergroup.contentIds.split(",")) {
                            val content = getContent(realm, contentId)
                            if (content != null) {
                                userGroup.contents!!.add(content)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Upserts contents by contentId and replaces each content's send settings. Settings are
     * created or updated in the same transaction through createContentSettings.
     */
    internal fun createContents(contentList: List<Content>) {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    for (content in contentList) {
                        var contentObj = realm.where(Contents::class.java).equalTo("id", content.contentId).findFirst()
                        if(contentObj == null) {
                            contentObj = realm.createObject(Contents::class.java, content.contentId)
                        }
                        contentObj.contentUrl = content.contentUrlAndroid
                        contentObj.contentRichUrl = content.contentRichUrlAndroid
                        contentObj.contentImageUrl = content.contentImgUrlAndroid
                        contentObj.contentTitle = content.contentTitle
                        contentObj.contentMessage = content.contentMsg
                        contentObj.contentThumbnailRect = content.contentThumbnailRectAndroid
                        contentObj.contentPopupInterval = content.contentPopupInterval
                        contentObj.contentPopupEvent = content.contentPopupEvent
                        contentObj.contentPubFrom = content.contentPubFrom
                        contentObj.contentPubTo = content.contentPubTo
                        // The settings list is cleared first, so a content with null settings ends
                        // up with none.
                        contentObj.sendSettings = RealmList()
                        val contentSettings = content.contentSettings
                        if(contentSettings != null){
                            contentObj.sendSettings!!.addAll(createContentSettings(realm, contentSettings))
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the geofence set. Geofences with no recorded ENTER notification are deleted first,
     * then every geofence in the list is upserted by id.
     */
    internal fun createGeofence(geofenceList: List<Geofence>) {
        synchronized(realmManager.lock) {
            realmManager.open().use{realm->
                realm.executeTransaction{
                    //未通知のジオフェンスを削除
                    val notNotified = realm.where(GeofenceInfo::class.java).equalTo("notifiedEnter", false).findAll()
                    // Geofences already entered survive even when absent from the list. Their
                    // notified flags and first times are kept, since the loop below does not
                    // overwrite those fields.
                    if (notNotified != null && notNotified.size > 0) {
                        for(geo in notNotified){
                            geo.deleteFromRealm()
                        }
                    }

                    for (geofence in geofenceList) {
                        var geofenceInfo = realm.where(GeofenceInfo::class.java).equalTo("id", geofence.geofenceId).findFirst()
                        if(geofenceInfo == null) {
                            geofenceInfo = realm.createObject(GeofenceInfo::class.java, geofence.geofenceId)
                        }
                        geofenceInfo.name = geofence.name
                        geofenceInfo.latitude = geofence.latitude
                        geofenceInfo.longitude = geofence.longitude
                        geofenceInfo.altitude = geofence.altitude
                        geofenceInfo.radius = geofence.radius
                        geofenceInfo.groups = RealmList()
                        // The group links are rebuilt from the comma-separated ids. Groups not yet
                        // stored are silently left out.
                        for (groupId in geofence.groups.split(",")) {
                            val group = getBeaconGroup(realm, groupId)
                            if (group != null) {
                                geofenceInfo.groups!!.add(group)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 候補の中から現在地に最も近いビーコンを返す。位置が不明な場合はアドレス未設定のビーコンを返す
     *
     * @param beacons 候補のビーコン
     * @param lat 緯度
     * @param lng 経度
     * @return 選ばれたビーコン
     */
    private fun findNearestTargetBeacon(beacons: RealmResults<TargetBeaconInfo>, lat: Double, lng: Double):TargetBeaconInfo? {
        var targetBeaconInfo: TargetBeaconInfo? = null

        // Candidates linked to at least one group are preferred. The full candidate list is used
        // only when none has a group.
        var workGroupBeacons = mutableListOf<TargetBeaconInfo>()
        for (info in beacons){
            if(info.groups != null && info.groups!!.size > 0){
                workGroupBeacons.add(info)
            }
        }

        if(workGroupBeacons.size <= 0){
            workGroupBeacons = mutableListOf<TargetBeaconInfo>()
            for(info in beacons){
                workGroupBeacons.add(info)
            }
        }

        var distance = Double.MAX_VALUE
        // A position counts as known only when both latitude and longitude are positive. The
        // candidate with the smallest getDistance wins, and the first one wins on a tie because
        // the comparison is strict.
        if (lat > 0 && lng > 0) {
            for (info in workGroupBeacons) {
                val workDistance = LibraryUtil.getDistance(lat, lng, info!!.latitude, info!!.longitude)
                if (workDistance < distance) {
                    distance = workDistance
                    targetBeaconInfo = info!!
                }
            }

        } else {
            // Without a position, the last candidate with an empty address is chosen. If every
            // candidate has an address, the result is null.
            for (info in workGroupBeacons) {
                if (info!!.address.length == 0) {
                    targetBeaconInfo = info!!
                }
            }
        }

        return targetBeaconInfo
    }

    /**
     * Resolves one token of a comma-separated id list to a stored BeaconGroup. An empty token, as
     * produced by "" or "3,,7", returns null. A non-numeric token is logged and also returns null.
     */
    private fun getBeaconGroup(realm: Realm, beaconGroupId: String): BeaconGroup? {
        if(beaconGroupId.length > 0){
            try {
                return realm.where(BeaconGroup::class.java).equalTo("id", beaconGroupId.toLong()).findFirst()
            }
            catch (ex: NumberFormatException){
                Log.w(TAG, ex.message + " isn't number format")
            }

        }
        return null
    }

    /**
     * Same token handling as getBeaconGroup, but the match also requires groupId, because user
     * groups are keyed by the pair.
     */
    private fun getUserGroup(realm: Realm, userGroupId: String, groupId: Long): UserGroup? {
        if(userGroupId.length > 0){
            try {
                return realm.where(UserGroup::class.java).equalTo("id", userGroupId.toLong()).equalTo("groupId", groupId).findFirst()
            }
            catch (ex: NumberFormatException){
                Log.w(TAG, ex.message + " isn't number format")
            }

        }
        return null
    }

    /**
     * Same token handling as getBeaconGroup, looking up Contents by id.
     */
    private fun getContent(realm: Realm, contentId: String): Contents? {
        if(contentId.length > 0){
            try {
                return realm.where(Contents::class.java).equalTo("id", contentId.toLong()).findFirst()
            }
            catch (ex: NumberFormatException){
                Log.w(TAG, ex.message + " isn't number format")
            }

        }
        return null
    }

    /**
     * Upserts each setting by contentSendSettingId on the given Realm and returns the managed
     * objects in input order. It calls createObject, so it must run inside a write transaction on
     * that Realm.
     */
    internal fun createContentSettings(realm: Realm, settings: List<ContentSetting>):MutableCollection<ContentSendSetting>{
        val settingList = mutableListOf<ContentSendSetting>()
        for(setting in settings){
            var sendSetting = realm.where(ContentSendSetting::class.java).equalTo("id",setting.contentSendSettingId).findFirst()
            if(sendSetting == null){
                sendSetting = realm.createObject(ContentSendSetting::class.java,setting.contentSendSettingId)
            }
            sendSetting.nopopNatlholiday = setting.isNopopNatlholiday
            sendSetting.nopopDate = setting.nopopDate
            sendSetting.popupDay = setting.popupDay
            sendSetting.popupStartTime = setting.popupStartTime
            sendSetting.popupEndTime = setting.popupEndTime

            settingList.add(sendSetting)
        }
        return settingList
    }

    companion object {
        private var INSTANCE: GeoDao? = null

        /**
         * Lazy double-checked creation. The outer null check avoids locking once the instance
         * exists, and the inner check stops two threads that both saw null from creating two
         * instances.
         */
        internal fun getInstance(): GeoDao {
                if (INSTANCE == null) {
                    synchronized(this) {
                        if (INSTANCE == null) {
                            INSTANCE = GeoDao()
                        }
                    }
                }
                return INSTANCE!!
            }

        /**
         * Log tag used by LogUtil and Log calls in this class.
         */
        const val TAG = "GeoDao"
    }


}
