/*
 * Uploads the device advertising ID as the OPTION1 user attribute. It skips the upload when the
 * SHA-256 hex of the ID matches the hash saved under "attribute_opt1" by the last successful
 * upload. The hash is saved only after the upload call returns, so a failed upload is retried on
 * the next call.
 */
package life.nafco

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.userinfo.NautilusUserAttributeUpdater
import com.seldedex.ma2.userinfo.NautilusUserInfo
import com.seldedex.ma2.userinfo.entity.NautilusUserOptionalAttributeKey
import life.nafco.ma.manager.MemberAttributeManager
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object NafcoUserAttributeUtil {
    /**
     * The advertising ID lookup blocks, and this function does not switch dispatcher, so the
     * calling coroutine's context decides the thread. Any exception from any step is handed to
     * Plank.e rather than thrown.
     */
    suspend fun mightSendUserAttribute(context: Context) {
        try {
            val id = getAdvertiseId(context)
            if (id.sha256() == MemberAttributeManager.getValue(context, "attribute_opt1")) {
                // Send only if changed
                return
            }
            // If build() returns null, nothing is uploaded and the saved hash stays as it was.
            NautilusUserAttributeUpdater(NautilusUserInfo.loadUserAttribute())
                .apply { setOption(NautilusUserOptionalAttributeKey.OPTION1, id) }
                .build()?.also { userAttribute ->
                NautilusUserInfo.uploadUserAttribute(userAttribute)
                MemberAttributeManager.setValue(context, "attribute_opt1", id.sha256())
            }
        } catch (e: Exception) {
            Plank.e(e)
        }
    }

    @Throws(GooglePlayServicesNotAvailableException::class, GooglePlayServicesRepairableException::class, IOException::class)
    private fun getAdvertiseId(context: Context): String {
        val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        return advertisingIdInfo.id.toString()
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun String.sha256(): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
        // Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64 characters.
        // For example, byte -1 becomes "ff".
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
