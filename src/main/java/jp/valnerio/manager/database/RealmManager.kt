/*
 * Opens and maintains the single Realm file named library.bb_db at schema version 26 through a
 * lazily created RealmManager singleton. getInstance optionally calls Realm.init with a context,
 * and the constructor builds two configurations held in the companion object: a migrating one, and
 * a reset one that lets Realm delete the file when a migration would be needed. open() tries the
 * migrating configuration, compacts and retries on RealmError, and falls back to the reset
 * configuration on other exceptions. execute runs a callback on an opened Realm under a lock and
 * closes it afterwards. isAvailable repeats that fallback chain, first calling LogDao's delete
 * methods before compacting, and reports only whether some instance could be opened.
 */
package jp.valnerio.manager.database

import android.bluetooth.le.ScanSettings
import android.content.Context
import com.google.android.gms.location.LocationRequest
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObjectSchema
import io.realm.exceptions.RealmError
import jp.valnerio.dao.LogDao
import jp.valnerio.module.BbModule
import jp.valnerio.utils.LogUtil

/**
 * The constructor is private, so instances come only from getInstance, which creates at most one
 * per process through its synchronized check.
 */
class RealmManager private constructor() {

    @JvmField
    val lock = Any()

    /**
     * Configurations are stored in the companion, so this only fills them when still null. A
     * failure here is printed and swallowed and leaves the field null; open, isAvailable and
     * compactRealm rebuild defaultConfig lazily when they find it null.
     */
    init {
        try {
            if (defaultConfig == null) {
                defaultConfig = createBbRealmConfiguration()
            }
            if (resetConfig == null) {
                resetConfig = createInitializeRealmConfiguration()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a new Realm reference that the caller owns and must close; execute does this for its
     * callback.
     */
    fun open(): Realm {
        try {
            if (defaultConfig == null) {
                defaultConfig = createBbRealmConfiguration()
            }
            return Realm.getInstance(defaultConfig!!)
        }
        catch (e: RealmError) {
            LogUtil.d(TAG, "open() Realm.getInstance() RealmError:" + e)
            // Compacts the file and then tries once more. That second getInstance is not guarded,
            // so if it also throws, the error reaches the caller.
            Realm.compactRealm(defaultConfig)
            return Realm.getInstance(defaultConfig!!)
        }
        catch (e: Exception) {
            LogUtil.d(TAG, "open() Realm.getInstance() Exception:" + e)
            if (resetConfig == null) {
                resetConfig = createInitializeRealmConfiguration()
            }
            // The reset configuration uses the same file name and version but has no migration, so
            // Realm deletes and recreates the file instead of migrating it when the stored schema
            // differs.
            return Realm.getInstance(resetConfig!!)
        }
    }

    /**
     * Only one thread at a time can run a callback through execute. use closes the Realm even if
     * func throws, so managed Realm objects returned from func are no longer usable once this
     * returns.
     */
    inline fun <T> execute(func: (Realm) -> T): T = synchronized(lock) {
        open().use(func)
    }

    /**
     * This is the fallback configuration used by open and isAvailable after a non-RealmError
     * failure. It shares its name, version and module with createBbRealmConfiguration, so both
     * point at the same file.
     */
    private fun createInitializeRealmConfiguration(): RealmConfiguration {
        val config = RealmConfiguration.Builder()
            .name("library.bb_db")
            .schemaVersion(DB_VERSION)
            .allowWritesOnUiThread(true)
            .modules(BbModule())
            .deleteRealmIfMigrationNeeded()
            .build()
        return config
    }

    val isAvailable: Boolean
        /**
         * The JvmName keeps the property getter from clashing with the isAvailable() function on
         * the JVM, since both would otherwise compile to the same method signature.
         */
        @JvmName("isAvailableProperty") get() = isAvailable()

    /**
     * A result of true only means one of the attempts opened an instance, which is closed at once.
     * It may have been the reset configuration, which can discard the existing file.
     */
    fun isAvailable(): Boolean {
        var realm: Realm? = null
        try {
            if (defaultConfig == null) {
                defaultConfig = createBbRealmConfiguration()
            }
            realm = Realm.getInstance(defaultConfig!!)
        } catch (e: RealmError) {
            LogUtil.d(TAG, "isAvailable() Realm.getInstance() RealmError:" + e)
            try {
                // The LogDao delete calls run before compaction, so any space they free can be
                // reclaimed by the compactRealm call that follows.
                reduceData()
                Realm.compactRealm(defaultConfig)
                realm = Realm.getInstance(defaultConfig!!)
            } catch (e: RealmError) {
                LogUtil.d(TAG, "isAvailable() RETRY RealmError:" + e)
            } catch (e: Exception) {
                LogUtil.d(TAG, "isAvailable() RETRY Exception:" + e)
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "isAvailable() Realm.getInstance() Exception:" + e)
            try {
                if (resetConfig == null) {
                    resetConfig = createInitializeRealmConfiguration()
                }
                // If this retry also fails, realm stays null and the method returns false without
                // throwing.
                realm = Realm.getInstance(resetConfig!!)
            } catch (e: RealmError) {
                LogUtil.d(TAG, "isAvailable() RETRY Realm.getInstance() RealmError:" + e)
            } catch (e: Exception) {
                LogUtil.d(TAG, "isAvailable() RETRY Realm.getInstance() Exception:" + e)
            }
        }

        if (realm != null) {
            realm.close()
            return true
        }
        return false
    }

    /**
     * Any exception from compaction is logged and swallowed. The boolean returned by
     * Realm.compactRealm is ignored, so callers cannot tell whether compaction ran.
     */
    fun compactRealm() {
        if (defaultConfig == null) {
            defaultConfig = createBbRealmConfiguration()
        }
        try {
            Realm.compactRealm(defaultConfig)
        }
        catch (e: Exception) {
            LogUtil.d(TAG, "compactRealm() Exception:" + e)
        }
    }

    /**
     * Converts milliseconds to whole seconds by integer division, for example 1_700_000_000_123
     * becomes 1_700_000_000, and passes that value to all three LogDao deletes. The rows each
     * delete removes relative to that time are decided by LogDao.
     */
    private fun reduceData() {
        var now = System.currentTimeMillis()
        now /= 1000
        val dao = LogDao.getInstance()
        dao.deleteBeaconLog(now)
        dao.deleteContentsLog(now)
        dao.deleteLocationLog(now)
    }

    /**
     * This is the primary configuration. Its migration callback upgrades a file from any stored
     * schemaVersion below DB_VERSION; newVersion is not used.
     */
    fun createBbRealmConfiguration(): RealmConfiguration {
        val config = RealmConfiguration.Builder()
            .name("library.bb_db")
            .schemaVersion(DB_VERSION)
            .allowWritesOnUiThread(true)
            .migration { realm, oldVersion, newVersion ->
                if (oldVersion < 2) runMigrationVersion2(realm)
                // Each step is an independent if, not an else-if, so a file at version 5 runs
                // steps 6 through 26 in ascending order. A new version needs DB_VERSION raised and
                // one more line appended here.
                if (oldVersion < 3) runMigrationVersion3(realm)
                if (oldVersion < 4) runMigrationVersion4(realm)
                if (oldVersion < 5) runMigrationVersion5(realm)
                if (oldVersion < 6) runMigrationVersion6(realm)
                if (oldVersion < 7) runMigrationVersion7(realm)
                if (oldVersion < 8) runMigrationVersion8(realm)
                if (oldVersion < 9) runMigrationVersion9(realm)
                if (oldVersion < 10) runMigrationVersion10(realm)
                if (oldVersion < 11) runMigrationVersion11(realm)
                if (oldVersion < 12) runMigrationVersion12(realm)
                if (oldVersion < 13) runMigrationVersion13(realm)
                if (oldVersion < 14) runMigrationVersion14(realm)
                if (oldVersion < 15) runMigrationVersion15(realm)
                if (oldVersion < 16) runMigrationVersion16(realm)
                if (oldVersion < 17) runMigrationVersion17(realm)
                if (oldVersion < 18) runMigrationVersion18(realm)
                if (oldVersion < 19) runMigrationVersion19(realm)
                if (oldVersion < 20) runMigrationVersion20(realm)
                if (oldVersion < 21) runMigrationVersion21(realm)
                if (oldVersion < 22) runMigrationVersion22(realm)
                if (oldVersion < 23) runMigrationVersion23(realm)
                if (oldVersion < 24) runMigrationVersion24(realm)
                if (oldVersion < 25) runMigrationVersion25(realm)
                if (oldVersion < 26) runMigrationVersion26(realm)
            }
            .modules(BbModule())
            .build()

        return config
    }

    private fun runMigrationVersion2(realm: DynamicRealm) {
        LogUtil.d(TAG, "Realm Migration v1 -> v2")
        // The ?. chain means a class missing from the stored schema is skipped silently instead of
        // failing the migration; the same pattern holds in every step below.
        realm.schema.get("BbSettingsDao")
            ?.addField("extra1", String::class.java)
            ?.addField("extra2", String::class.java)
    }

    private fun runMigrationVersion3(realm: DynamicRealm) {
        LogUtil.d(TAG, "Realm Migration v2 -> v3")
        realm.schema.get("BeaconLog")
            ?.addField("groupIds", String::class.java)
    }

    private fun runMigrationVersion4(realm: DynamicRealm) {
        LogUtil.d(TAG, "Realm Migration v3 -> v4")
        realm.schema.get("BeaconLog")
            ?.addField("debug", String::class.java)
    }

    private fun runMigrationVersion5(realm: DynamicRealm) {
        LogUtil.d(TAG, "Realm Migration v4 -> v5")
        realm.schema.get("BeaconLog")
            ?.addField("wildcardBeaconId", Long::class.java)
    }

    private fun runMigrationVersion6(realm: DynamicRealm) {
        // The rename has to run first, because the UserGroup list field below looks up the class
        // under its new name "Contents".
        realm.schema.rename("GroupContents", "Contents")

        realm.schema.create("UserGroup")
            ?.addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
            ?.addField("name", String::class.java)
            ?.addField("extraInfo", String::class.java)
            ?.addRealmListField("contents", realm.schema.get("Contents"))
        // This relies on UserGroup having been created just above in the same step.
        realm.schema.get("BeaconGroup")
            ?.addRealmListField("userGroups", realm.schema.get("UserGroup"))
        realm.schema.get("ContentsLog")
            ?.addField("userGroupId", Long::class.java)
    }

    private fun runMigrationVersion7(realm: DynamicRealm) {
        realm.schema.create("ContentSendSetting")
            ?.addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
            ?.addField("popupDay", String::class.java)
            ?.addField("popupStartTime", String::class.java)
            ?.addField("popupEndTime", String::class.java)
            ?.addField("isNopopNatlholiday", Int::class.java)
            ?.addField("nopopDate", String::class.java)
        realm.schema.create("Holiday")
            ?.addField("date", String::class.java)
        // Needs ContentSendSetting, which is created earlier in this step, for the sendSettings
        // list.
        realm.schema.get("Contents")
            ?.addField("contentPubFrom", String::class.java)
            ?.addField("contentPubTo", String::class.java)
            ?.addRealmListField("sendSettings", realm.schema.get("ContentSendSetting"))
    }

    private fun runMigrationVersion8(realm: DynamicRealm) {
        // Replace contentsId with a long column through a temporary field

        LogUtil.d("BbUtil", "runMigrationVersion8")
        // A field cannot change type in place, so the order is add, transform, remove and rename.
        // Null or non-numeric strings become 0, so "42" becomes 42 and "abc" becomes 0.
        val schema: RealmObjectSchema? = realm.schema.get("ContentsLog")
        schema?.addField("contentsId_tmp", Long::class.java)
        val transFunc = object : RealmObjectSchema.Function {
            override fun apply(obj: DynamicRealmObject) {
                obj.setLong("contentsId_tmp", obj.getString("contentsId")?.toLongOrNull() ?: 0L)
            }
        }
        schema?.transform(transFunc)
        schema?.removeField("contentsId")
        schema?.renameField("contentsId_tmp", "contentsId")
    }

    private fun runMigrationVersion9(realm: DynamicRealm) {
        realm.schema.get("UserStatus")
            ?.addField("apikey_authorized", Int::class.java)
    }

    private fun runMigrationVersion10(realm: DynamicRealm) {
        //Location Log
        realm.schema.create("LocationLog")
            ?.addField("eventKind", Int::class.java)
            ?.addField("latitude", Double::class.java)
            ?.addField("longitude", Double::class.java)
            ?.addField("altitude", Double::class.java)
            ?.addField("acch", Float::class.java)
            ?.addField("acca", Float::class.java)
            ?.addField("locationDate", Long::class.java)
            ?.addField("localTime", Long::class.java)
            ?.addField("timezone", String::class.java)
            ?.addField("debug", String::class.java)

        //User Status
        realm.schema.get("UserStatus")
            ?.addField("last_verticalAccuracy", Float::class.java)
            ?.addField("last_send_logs_time", Long::class.java)
            ?.addField("location_distance_threshold", Double::class.java)
            ?.addField("updating_beaconlist", Boolean::class.java)

        //Beacon Log
        realm.schema.get("BeaconLog")
            ?.addField("detectedDistance", Float::class.java)

        //Cached Beacon
        realm.schema.get("CachedBeacon")
            ?.addField("verticalAccuracy", Float::class.java)
            ?.addField("timelag", Long::class.java)
            ?.addField("detectedDistance", Float::class.java)
    }

    private fun runMigrationVersion11(realm: DynamicRealm) {
        //Target Beacon Info
        realm.schema.get("TargetBeaconInfo")
            ?.addField("altitude", Double::class.java)
            ?.addField("attributesJson", String::class.java)

        //User Status
        realm.schema.get("UserStatus")
            ?.addField("mask_beacon_id", Int::class.java)
            ?.addField("mask_rssi", Int::class.java)
            ?.addField("location_digits", Int::class.java)
            ?.addField("attribute_params", String::class.java)
    }

    /**
     * Removing thumbnailUrl drops its stored values. The transform sets both new fields to empty
     * strings on every existing row, and step 19 later marks them required.
     */
    private fun runMigrationVersion12(realm: DynamicRealm) {
        //Content Info
        realm.schema.get("Contents")
            ?.addField("contentRichUrl", String::class.java)
            ?.addField("contentThumbnailRect", String::class.java)
            ?.removeField("thumbnailUrl")
            ?.transform { obj ->
                obj.setString("contentRichUrl", "")
                obj.setString("contentThumbnailRect", "")
            }

        //Notification Option
        realm.schema.create("NotificationOption")
            ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
            ?.addField("smallIconResId", Int::class.java)

        //Richpush UI Option
        realm.schema.create("RichPushUIOption")
            ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
            ?.addField("closeBGColor", String::class.java)
            ?.addField("closeTextColor", String::class.java)
            ?.addField("buttonTextSize", Int::class.java)

        //User Status
        realm.schema.get("UserStatus")
            ?.addField("last_sdk_version", String::class.java)
    }

    private fun runMigrationVersion13(realm: DynamicRealm) {
        //Notification Option
        realm.schema.get("NotificationOption")
            ?.addField("groupKey", String::class.java)
    }

    private fun runMigrationVersion14(realm: DynamicRealm) {
        //Cached Beacon
        realm.schema.get("CachedBeacon")
            ?.addField("beaconId", Long::class.java)
    }

    private fun runMigrationVersion15(realm: DynamicRealm) {
        //SDK Config Data
        realm.schema.create("SdkConfigData")
            ?.addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
            ?.addField("isSecurityMode", Boolean::class.java)
            ?.addField("isDetectSharedBeacon", Boolean::class.java)
            ?.addField("isTermsAgreed", Boolean::class.java)
            ?.addField("isAgreementNotRequired", Boolean::class.java)
            ?.addField("disableBehaviorLog", Boolean::class.java)
            ?.addField("scanDuration", Int::class.java)
            ?.addField("scanInterval", Int::class.java)
            ?.addField("locationLogInterval", Int::class.java)
            ?.addField("correctImm", Double::class.java)
            ?.addField("correctNear", Double::class.java)
            ?.addField("scan_by_distance_interval", Long::class.java)
            ?.addField("getStatusInterval", Int::class.java)
            ?.addField("disableRealtimeSendlogs", Boolean::class.java)

        //Target Beacon Info
        var schema : RealmObjectSchema? = realm.schema.get("TargetBeaconInfo")
        // This does the same string-to-long conversion as step 8: "7" becomes 7, and null or
        // unparsable values become 0.
        schema?.addField("wildCardId_tmp", Long::class.java)
        val transFunc = object : RealmObjectSchema.Function {
            override fun apply(obj: DynamicRealmObject) {
                obj.setLong("wildCardId_tmp", obj.getString("wildCardId")?.toLongOrNull() ?: 0L)
            }
        }
        schema?.transform(transFunc)
        schema?.removeField("wildCardId")
        schema?.renameField("wildCardId_tmp", "wildCardId")
    }

    /**
     * Every UserGroup row is deleted before the primary key is dropped and groupId is added, so
     * the table is empty after this step.
     */
    private fun runMigrationVersion16(realm: DynamicRealm) {
        //UserGroup
        realm.delete("UserGroup")
        realm.schema.get("UserGroup")
            ?.addField("groupId", Long::class.java)
            ?.removePrimaryKey()
    }

    /**
     * The groups list points at BeaconGroup, which already exists in the stored schema at this
     * point.
     */
    private fun runMigrationVersion17(realm: DynamicRealm) {
        //Geofence Info
        realm.schema.create("GeofenceInfo")
            ?.addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
            ?.addField("name", String::class.java)
            ?.addField("longitude", Double::class.java)
            ?.addField("latitude", Double::class.java)
            ?.addField("altitude", Double::class.java)
            ?.addField("radius", Double::class.java)
            ?.addField("notifiedEnter", Boolean::class.java)
            ?.addField("notifiedExit", Boolean::class.java)
            ?.addField("firstEnterTime", Long::class.java)
            ?.addField("firstExitTime", Long::class.java)
            ?.addRealmListField("groups", realm.schema.get("BeaconGroup"))

        //User Status
        realm.schema.get("UserStatus")
            ?.addField("last_geofence_start_time", Long::class.java)

        //SDK Config Data
        realm.schema.get("SdkConfigData")
            ?.addField("geofenceDuration", Int::class.java)
            ?.addField("geofenceInterval", Int::class.java)
    }

    private fun runMigrationVersion18(realm: DynamicRealm) {
        //SDK Config Data
        realm.schema.get("SdkConfigData")
            ?.addField("maxNumberOfLogs", Int::class.java)

        //User Status
        realm.schema.get("UserStatus")
            ?.addField("sendlog_error_count", Int::class.java)
    }

    /**
     * Each setRequired makes the named field non-nullable, so later writes of null to these fields
     * are rejected.
     */
    private fun runMigrationVersion19(realm: DynamicRealm) {
        // BbSettingsDao
        realm.schema.get("BbSettingsDao")
            ?.setRequired("apiKey", true)
            ?.setRequired("extra1", true)
            ?.setRequired("extra2", true)

        // BeaconGroup
        realm.schema.get("BeaconGroup")
            ?.setRequired("name", true)
            ?.setRequired("type", true)
            ?.setRequired("extraInfo", true)

        // BeaconLog
        realm.schema.get("BeaconLog")
            ?.setRequired("uuid", true)
            ?.setRequired("address", true)
            ?.setRequired("timezone", true)
            ?.setRequired("groupIds", true)
            ?.setRequired("debug", true)

        // ContentSendSetting
        realm.schema.get("ContentSendSetting")
            ?.setRequired("popupDay", true)
            ?.setRequired("popupStartTime", true)
            ?.setRequired("popupEndTime", true)
            ?.setRequired("nopopDate", true)

        // Contents
        realm.schema.get("Contents")
            ?.setRequired("contentUrl", true)
            ?.setRequired("contentRichUrl", true)
            ?.setRequired("contentImageUrl", true)
            ?.setRequired("contentTitle", true)
            ?.setRequired("contentMessage", true)
            ?.setRequired("contentThumbnailRect", true)
            ?.setRequired("contentPubFrom", true)
            ?.setRequired("contentPubTo", true)

        // ContentsLog
        realm.schema.get("ContentsLog")
            ?.setRequired("timezone", true)

        // GeofenceInfo
        realm.schema.get("GeofenceInfo")
            ?.setRequired("name", true)

        // Holiday
        realm.schema.get("Holiday")
            ?.setRequired("date", true)

        // LocationLog
        realm.schema.get("LocationLog")
            ?.setRequired("timezone", true)
            ?.setRequired("debug", true)

        // NotificationOption
        realm.schema.get("NotificationOption")
            ?.setRequired("groupKey", true)

        // RichPushUIOption
        realm.schema.get("RichPushUIOption")
            ?.setRequired("closeBGColor", true)
            ?.setRequired("closeTextColor", true)

        // TargetBeaconInfo
        realm.schema.get("TargetBeaconInfo")
            ?.setRequired("name", true)
            ?.setRequired("uuid", true)
            ?.setRequired("address", true)
            ?.setRequired("attributesJson", true)

        // UserGroup
        realm.schema.get("UserGroup")
            ?.setRequired("name", true)
            ?.setRequired("extraInfo", true)

        // UserStatus
        realm.schema.get("UserStatus")
            ?.setRequired("attribute_params", true)
            ?.setRequired("last_sdk_version", true)
    }

    /**
     * The rename keeps existing accuracy values under the new name. Float::class.java is the
     * primitive type, which Realm adds as required, so setNullable lets accuracyVertical hold
     * null.
     */
    private fun runMigrationVersion20(realm: DynamicRealm) {
        realm.schema.get("BeaconLog")
            ?.renameField("accuracy", "accuracyHorizontal")
            ?.addField("accuracyVertical", Float::class.java)
            ?.setNullable("accuracyVertical", true)
    }

    private fun runMigrationVersion21(realm: DynamicRealm) {
        realm.schema.get("SdkConfigData")
            ?.addField("disableLocationOnExitLog", Boolean::class.java)
            ?.addField("bleScanMode", Int::class.java)
            ?.addField("locationPriority", Int::class.java)
            ?.addField("locationIntervalMillis", Long::class.java)
            ?.addField("locationFastestIntervalMillis", Long::class.java)

        // Defaults are written only to the SdkConfigData row with id 1; if there is no such row,
        // only the schema changes. 3 * 60 * 1000 is 180000 ms, which is 3 minutes, and 2 * 60 *
        // 1000 is 120000 ms, which is 2 minutes.
        realm.where("SdkConfigData").equalTo("id", 1L).findFirst()?.let {
            it.set("bleScanMode", ScanSettings.SCAN_MODE_LOW_POWER)
            it.set("locationPriority", LocationRequest.PRIORITY_LOW_POWER)
            it.set("locationIntervalMillis", 3 * 60 * 1000)
            it.set("locationFastestIntervalMillis", 2 * 60 * 1000)
        }
    }

    /**
     * The five location fields are made nullable right after being added, while timeLag stays a
     * required primitive long.
     */
    private fun runMigrationVersion22(realm: DynamicRealm) {
        // Location fields on ContentsLog
        realm.schema.get("ContentsLog")
            ?.addField("latitude", Double::class.java)?.setNullable("latitude", true)
            ?.addField("longitude", Double::class.java)?.setNullable("longitude", true)
            ?.addField("altitude", Double::class.java)?.setNullable("altitude", true)
            ?.addField("accuracyHorizontal", Float::class.java)?.setNullable("accuracyHorizontal", true)
            ?.addField("accuracyVertical", Float::class.java)?.setNullable("accuracyVertical", true)
            ?.addField("timeLag", Long::class.java)
    }

    private fun runMigrationVersion23(realm: DynamicRealm) {
        //Target Beacon Info
        realm.schema.get("TargetBeaconInfo")
            ?.addField("wildcardDetected", Boolean::class.java)
    }

    /**
     * String fields are nullable when added, so setRequired makes appset_id non-null.
     */
    private fun runMigrationVersion24(realm: DynamicRealm) {
        //User Status
        realm.schema.get("UserStatus")
            ?.addField("appset_id", String::class.java)?.setRequired("appset_id", true)
    }

    private fun runMigrationVersion25(realm: DynamicRealm) {
        //SDK Config Data
        realm.schema.get("SdkConfigData")
            ?.addField("sendLogsInterval", Long::class.java)
            ?.addField("updateBeaconsInterval", Long::class.java)
            ?.addField("disableUnlistedBeaconInquiries", Boolean::class.java)
    }

    private fun runMigrationVersion26(realm: DynamicRealm) {
        //User Status
        realm.schema.get("UserStatus")
            ?.addField("changed_extra", Boolean::class.java)
    }

    /**
     * The configurations live here rather than in the instance, so init and the lazy checks in the
     * methods share them.
     */
    companion object {
        const val TAG = "RealmManager"
        /**
         * This must equal the highest runMigrationVersion step, because Realm calls the migration
         * only when the stored version is lower.
         */
        private const val DB_VERSION = 26L

        private var instance: RealmManager? = null

        private var defaultConfig: RealmConfiguration? = null
        private var resetConfig: RealmConfiguration? = null

        /**
         * Uses double-checked creation: the context is used only by calls that find instance null
         * and enter the synchronized block, and later calls ignore it. Realm.init runs whenever
         * such a call passes a context, even if another thread has just created the instance.
         */
        fun getInstance(context: Context? = null) : RealmManager {
            if(instance == null){
                synchronized(this) {
                    context?.let {
                        Realm.init(context)
                    }
                    if (instance == null) {
                        instance = RealmManager()
                    }
                }
            }
            return instance!!
        }

    }

}
