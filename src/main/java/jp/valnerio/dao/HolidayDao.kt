/*
 * Keeps the set of holiday dates in Realm. updateHoliday replaces the whole table, and isHoliday
 * checks whether a date string is present, both under the shared RealmManager lock.
 */
package jp.valnerio.dao

import jp.valnerio.entities.Holiday
import jp.valnerio.manager.database.RealmManager

internal class HolidayDao private constructor() {
    companion object {
        const val TAG = "HolidayDao"

        private var instance: HolidayDao? = null

        internal fun getInstance(): HolidayDao {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = HolidayDao()
                    }
                }
            }
            return instance!!
        }
    }

    private val realmManager: RealmManager = RealmManager.getInstance()

    /**
     * The match is an exact string comparison, so the date must use the same format as the strings
     * stored by updateHoliday.
     */
    internal fun isHoliday(date: String): Boolean {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                return realm?.where(Holiday::class.java)?.equalTo("date", date)?.count()!! > 0
            }
        }
    }

    internal fun updateHoliday(holidayList: List<String>?) {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                realm.executeTransaction {
                    // 祝日情報を入れ替え
                    realm.delete(Holiday::class.java)
                    // The delete and the inserts share one transaction, so the old list is
                    // replaced only if every step succeeds; a null or empty list leaves no
                    // holidays.
                    holidayList?.forEach { date ->
                        val holiday = Holiday()
                        holiday.date = date
                        realm.copyToRealm(holiday)
                    }
                }
            }
        }
    }
}
