// Stand-in for the Nautilus SDK's date-time helpers (com.seldedex.ma2.core.datetime), which no registry serves.
package com.seldedex.ma2.core.datetime

import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DatetimeUtil {
    /** The form the stand-in writes: yyyy-MM-dd'T'HH:mm:ss+09:00, readable with both Z and XXX patterns. */
    private val WRITE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    /** Reads +09:00, +0900 and Z offsets, with or without fractions of a second. */
    private val READ: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]")

    @JvmStatic
    fun now(): ZonedDateTime = ZonedDateTime.now()

    @JvmStatic
    fun convertNautilusZonedDateTime(dateTime: ZonedDateTime): NautilusZonedDateTime =
        NautilusZonedDateTime(WRITE.format(dateTime))

    @JvmStatic
    fun parse(text: String): OffsetDateTime = OffsetDateTime.parse(text, READ)
}
