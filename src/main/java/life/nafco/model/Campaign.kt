/*
 * Wraps a NautilusCampaignInfo and answers time-window questions about it: whether it is before
 * use, in use, used or past its end. Each check takes the current time from
 * CampaignFragment.mCurrentServer when set, otherwise from the device clock. It compares that time
 * with campaign timestamps that getDate parses from ISO 8601 text. useDate starts as the
 * campaign's entry datetime, can be replaced through setUseDate, and is read by hasUsed and
 * isUsing. publishStartDateTime is parsed once during construction, so a malformed publish start
 * throws while the object is being built.
 */
package life.nafco.model

import com.seldedex.ma2.campaign.NautilusCampaignInfo
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import life.nafco.ui.tabs.campaign.CampaignFragment
import java.io.Serializable
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale

class Campaign(val campaign: NautilusCampaignInfo) : Serializable {
    /**
     * Null means no entry is recorded, so isUsing returns false and hasUsed returns false.
     */
    var useDate: NautilusZonedDateTime? = campaign.entryDatetime
    var publishStartDateTime: Date
    init {
        publishStartDateTime = getDate(campaign.publishStartDatetime)
    }

    /**
     * キャンペーン利用可能時刻前チェック
     */
    fun isBeforeUse(): Boolean {
        val currentTime: Date =  CampaignFragment.mCurrentServer?.let {
            getDate(it)
        } ?: currentTimeLocal()

        // With no use start time, only the time before publish start counts as before use.
        if (campaign.useStartDatetime == null) {
            return currentTime.before(publishStartDateTime)
        }
        // Example: publish start 10:00, use start 12:00 and now 11:00 gives true, while now 13:00
        // gives false. after and before are strict, so a time equal to either bound also gives
        // false.
        if (currentTime.after(publishStartDateTime)) {
            if (currentTime.before(getDate(campaign.useStartDatetime!!))) {
                return true
            }
        }
        return false
    }

    /**
     * 利用済みチェック
     */
    fun hasUsed(): Boolean {
        // If either use bound is missing, canUse is false, so any set useDate then counts as used.
        if (!canUse() && useDate != null) {
            return true
        }
        return false
    }

    /**
     * 利用済みチェック
     */
    fun isUsing(): Boolean {
        return useDate != null
    }

    private fun canUse(): Boolean {
        val currentTime: Date =  CampaignFragment.mCurrentServer?.let {
            getDate(it)
        } ?: currentTimeLocal()
        if (campaign.useStartDatetime == null || campaign.useEndDatetime == null) {
            return false
        }
        // Both comparisons are strict, so the exact start or end instant counts as not usable.
        if ((currentTime.after(getDate(campaign.useStartDatetime!!)) && currentTime.before(getDate(campaign.useEndDatetime!!)))) {
            return true
        }
        return false
    }

    /**
     * 利用開始日時を Date に変換
     */
    fun dateTimeConvert(): Date? {
        var date: Date?
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.JAPAN)
            // Any exception from parsing is caught below and turned into a null result, not thrown
            // to the caller.
            date = sdf.parse(campaign.useStartDatetime?.dateTimeString ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            date = null
        }
        return date

    }

    /**
     * 利用済みチェック
     */
    fun alreadyUsed(): Boolean {
        val currentTime: Date =  CampaignFragment.mCurrentServer?.let {
            getDate(it)
        } ?: currentTimeLocal()
        // With no use end, the campaign never counts as already used.
        campaign.useEndDatetime?.let {
            return currentTime.after(getDate(it)) // 現在日時が利用終了日時より後
        } ?: run {
            return false
        }
    }

    /**
     * After this call isUsing returns true, and hasUsed returns true whenever the campaign is
     * outside its use window.
     */
    fun setUseDate(date: Date) {
        val dateFormatString: String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.JAPAN).format(date)
        // Formatted with the device's default time zone offset, e.g. +09:00 on a device set to
        // Japan time.
        useDate = NautilusZonedDateTime(dateFormatString)
    }

    fun getDate(nautilusDateTime: NautilusZonedDateTime): Date {
        // XXX takes an ISO 8601 offset such as +09:00; text not matching the pattern throws
        // ParseException here.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.JAPAN).parse(
            nautilusDateTime.dateTimeString
        ) ?: Date()
    }

    /**
     * ローカル端末の現在時刻
     */
    private fun currentTimeLocal(): Date {
        // Fallback when no server time is held; the device clock may differ from the server's
        // clock.
        val localTime = ZonedDateTime.now(ZoneId.systemDefault())
        return Date.from(localTime.toInstant())
    }

    /**
     * Date → LocalDate
     */
    private fun convertToLocalDate(date: Date): LocalDate {
        return date.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
    }
}
