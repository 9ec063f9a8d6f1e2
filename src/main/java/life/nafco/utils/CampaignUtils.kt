/*
 * Stateless companion helpers that turn dates into display strings: a signed millisecond gap from
 * now to a date, a minute-and-second countdown text, an end date picked from two optional limits,
 * and fixed-pattern date text. A gap from getMillisTime is the kind of millisecond count that
 * formatUseLimit takes, and nothing is shared between calls.
 */
package life.nafco.utils

import android.content.Context
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CampaignUtils {
    companion object {
        const val PATTERN_ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssXXX"

        /**
         * Positive while targetDate is in the future and negative once it has passed; a null
         * target is measured against a second, later now, giving zero or a small negative number.
         */
        fun getMillisTime(targetDate: Date?): Long {
            val targetMillisTime = Calendar.getInstance().apply {
                if (targetDate != null) {
                    time = targetDate
                } else {
                    time = Date()
                }
            }.timeInMillis
            val nowMillisTime = Calendar.getInstance().apply {
                time = Date()
            }.timeInMillis
            return targetMillisTime - nowMillisTime
        }

        fun formatUseLimit(millis: Long, format: String): String {
            // Example: 3,725,000 ms gives minLeft 3725, executeSec 5 and executeMin 62 % 60 = 2,
            // so a format such as %02d:%02d yields 02:05.
            val minLeft = millis / 1000
            val executeSec = minLeft % 60
            val executeMin = (minLeft / 60) % 60
            val executeHour = (minLeft / 60) / 60
            // Only minutes and seconds are passed to the format
            return String.format(format, executeMin, executeSec)
        }

        fun formatValidLimit(
            context: Context,
            useEndDateTime: NautilusZonedDateTime?,
            publishEndDateTime: NautilusZonedDateTime?,
            format: String,
            noLimitString: String
        ): String {
            // useEndDateTime wins over publishEndDateTime; with both null, noLimitString is
            // returned without any parsing.
            val validLimit = getValidLimit(useEndDateTime, publishEndDateTime)
            val sdf = SimpleDateFormat(
                PATTERN_ISO_8601,
                Locale.JAPAN
            )
            if (validLimit != null) {
                // dateTimeString is read with PATTERN_ISO_8601, which expects an offset such as
                // +09:00; a null parse result falls back to the current time.
                val date = sdf.parse(validLimit.dateTimeString)
                return SimpleDateFormat(format, Locale.JAPAN).format(date ?: Date())
            }
            return noLimitString
        }

        private fun getValidLimit(
            useEndDateTime: NautilusZonedDateTime?,
            publishEndDateTime: NautilusZonedDateTime?
        ): NautilusZonedDateTime? {
            if (useEndDateTime != null) {
                return useEndDateTime
            } else if (publishEndDateTime != null) {
                return publishEndDateTime
            }
            return null
        }

        fun formatDateWithYYYYMMddHHmm(date: Date): String {
            // Uses the device default locale, unlike formatValidLimit, which fixes Locale.JAPAN.
            val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            return sdf.format(date)
        }

        /**
         * Case-sensitive substring test: "xcouponx" gives true and "Coupon" gives false; the
         * pattern has no special characters, so it acts like contains.
         */
        fun isContainStringCoupon(transParam: String): Boolean {
            val pattern = "coupon"
            val regex = Regex(pattern)

            return regex.containsMatchIn(transParam)
        }

    }
}
