/*
 * Returns launchUriString after a round trip through Uri.parse and back to a string.
 */
package life.nafco.utils

import android.content.Context
import android.net.Uri

/**
 *　launchUrlQueryUtil
 */
object QueryUtil {

    fun append(context: Context, launchUriString: String): String {
        return Uri.parse(launchUriString).toString()
    }
}
