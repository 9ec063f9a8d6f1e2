/*
 * Keeps one settings record, id 1, in Realm and hands it out as a LocalBbSettings, with an
 * in-memory cache in front. Reads return the cache if it is set, and otherwise load and convert
 * the record under the shared RealmManager lock. Writes patch only the fields given and then
 * refresh the cache.
 */
package jp.valnerio.dao

import jp.valnerio.entities.BbSettings
import jp.valnerio.entities.local.LocalBbSettings
import jp.valnerio.manager.database.RealmManager

internal class BbSettingsDao private constructor() {
    companion object {
        const val TAG = "BbSettingsDao"

        private var INSTANCE: BbSettingsDao? = null

        internal val instance: BbSettingsDao
            /**
             * The JvmName avoids a clash with getInstance(), so Java callers see this getter as
             * instance().
             */
            @JvmName("instance") get() = getInstance()

        /**
         * Double-checked creation: the inner test stops two threads that both saw null from each
         * building an instance.
         */
        internal fun getInstance(): BbSettingsDao {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = BbSettingsDao()
                    }
                }
            }
            return INSTANCE!!
        }
    }

    private val realmManager: RealmManager = RealmManager.getInstance()

    /**
     * Once this is set, getBbSettings returns it without opening the database; only getBbSettings
     * and setBbSettings assign it.
     */
    private var cache: LocalBbSettings? = null

    internal val bbSettings: LocalBbSettings
        @JvmName("bbSettings") get() = getBbSettings()

    internal fun getBbSettings(): LocalBbSettings {
        // キャッシュを使う
        this.cache?.let {
            return it
        }
        synchronized(this.realmManager.lock) {
            // With no id 1 record, a fresh unsaved BbSettings is converted and cached instead, so
            // a value is always returned even before any write.
            val rtn: LocalBbSettings = this.realmManager.open().use { realm ->
                val settings = (realm.where(BbSettings::class.java).equalTo("id", 1).findFirst() ?: BbSettings()).convert()
                // キャッシュに保存
                this.cache = settings
                settings!!
            }
            return rtn
        }
    }

    internal fun setBbSettings(userDeviceId: Long? = null, apiKey: String? = null, agreementTimestamp: Long? = null, extra1: String? = null, extra2: String? = null) {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                realm.executeTransaction {
                    var settings: BbSettings? = realm.where(BbSettings::class.java).equalTo("id", 1).findFirst()
                    if (settings == null) {
                        settings = realm.createObject(BbSettings::class.java, 1)
                    }
                    // A null argument keeps the stored value, and an empty apiKey is ignored too,
                    // so setBbSettings(apiKey = "") leaves the saved key unchanged.
                    userDeviceId?.let {
                        settings!!.userId = it
                    }
                    if (apiKey?.isNotEmpty() == true) {
                        settings!!.apiKey = apiKey
                    }
                    agreementTimestamp?.let {
                        settings!!.agreementTimeStamp = it
                    }
                    extra1?.let {
                        settings!!.extra1 = it
                    }
                    extra2?.let {
                        settings!!.extra2 = it
                    }
                    // Refreshing the cache from the written record lets the next getBbSettings see
                    // this write without reading the database.
                    this.cache = settings!!.convert()
                }
            }
        }
    }
}
