// Part of the stand-in for the Nautilus SDK (coupon, campaign, banner, content, shop, identify, userinfo), which
// no registry serves: how those stand-ins read the backend data file (NautilusBackend) and record into it, and
// how a call's outcome reaches the three callbacks of its listener.
package com.seldedex.ma2.coupon

import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import org.json.JSONArray
import org.json.JSONObject

/** A refusal of the backend (unknown id, invalid parameter, ...), answered through onApiProcessFailure. */
internal class BackendRefusal(val code: Int, message: String) : Exception(message)

internal object BackendJson {
    const val NOT_FOUND = 404
    const val INVALID = 400
    const val CONFLICT = 409

    fun data(): JSONObject = NautilusBackend.data(NautilusApp.application)

    /** The array under [key]; created empty when the file has none, so records can be added. */
    fun array(key: String): JSONArray = data().let { if (it.has(key)) it.getJSONArray(key) else JSONArray().also { a -> it.put(key, a) } }

    fun objects(key: String): List<JSONObject> = array(key).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun now(): NautilusZonedDateTime = DatetimeUtil.convertNautilusZonedDateTime(DatetimeUtil.now())

    fun string(o: JSONObject, key: String): String? = if (o.isNull(key)) null else o.getString(key)

    fun int(o: JSONObject, key: String): Int? = if (o.isNull(key)) null else o.getInt(key)

    fun date(o: JSONObject, key: String): NautilusZonedDateTime? = string(o, key)?.let { NautilusZonedDateTime(it) }

    fun ints(o: JSONObject, key: String): List<Int>? =
        o.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getInt(it) } }

    fun strings(o: JSONObject, key: String): List<String>? =
        o.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getString(it) } }

    /** True while now lies in [start, end); a missing end means no end. */
    fun published(start: NautilusZonedDateTime?, end: NautilusZonedDateTime?): Boolean {
        val now = now()
        return (start == null || start <= now) && (end == null || now < end)
    }

    /** A count cut-off must not lie in the future. */
    fun checkAfter(after: NautilusZonedDateTime) {
        if (after > now()) throw BackendRefusal(INVALID, "after $after is later than now")
    }

    fun <T> page(list: List<T>, offset: Int?, limit: Int?): List<T> =
        list.drop(offset ?: 0).let { if (limit != null) it.take(limit) else it }

    /** Runs [work]; its answer goes to [ok], a refusal to [refused], any other failure to [failed]. */
    inline fun <T> call(work: () -> T, ok: (T) -> Unit, refused: (BackendRefusal) -> Unit, failed: (Exception) -> Unit) {
        val result = try {
            work()
        } catch (e: BackendRefusal) {
            return refused(e)
        } catch (e: Exception) {
            return failed(e)
        }
        ok(result)
    }
}
