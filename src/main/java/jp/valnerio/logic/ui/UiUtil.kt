/*
 * Reads the bbui.json file from the app's assets and maps it to a UiModel with Gson. Any exception
 * while opening or parsing the file, such as a missing asset or malformed JSON, is logged as a
 * warning, and the method returns null. Callers therefore have to handle a null UiModel.
 */
package jp.valnerio.logic.ui

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

internal class UiUtil {

    companion object {

        const val TAG = "UiUtil"
        const val UI_FILE_NAME = "bbui.json"

        internal fun parseJsonIfNeeds(context: Context) : UiModel? {

            val resources = context.resources
            val am = resources.assets

            try {
                val `is` = am.open(UI_FILE_NAME)
                val reader = JsonReader(InputStreamReader(`is`))
                return Gson().fromJson(reader , UiModel::class.java)
            } catch (e: Exception) {
                Log.w(TAG,"Not Found $UI_FILE_NAME: ${e.message}")
            }

            return null
        }
    }
}
