/*
 * Keeps the app's per-user settings and session data in one private SharedPreferences file and
 * exposes them as typed properties and getter/setter pairs. The private string, int and boolean
 * helpers reopen the same named file on every call, and several public members open it directly,
 * so all members share one store and every write goes through apply(). The mail address and
 * password read a current key first and fall back to an older key. Their setters write only the
 * current key, and their remove methods clear both. Images, maps, enum choices and timestamps are
 * turned into strings or ints before saving and rebuilt on read.
 */
package life.nafco

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.google.gson.Gson
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import life.nafco.ui.PaymentAppType
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PreferencesManager(val context: Context) {

    /**
     * A missing key comes back as an empty string, and the elvis guard keeps the result non-null,
     * so callers test isBlank or isEmpty rather than null.
     */
    private fun getString(key: String): String {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        return sharedPreferences.getString(key, "") ?: ""
    }

    /**
     * A null value removes the key, as SharedPreferences does for putString(key, null). apply()
     * updates the in-memory copy at once and writes to disk in the background, so a read straight
     * after sees the new value.
     */
    private fun setString(key: String, value: String?) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun remove(key: String) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * An absent key reads as 0, which needShowFirstTerms relies on to show the terms on a fresh
     * install.
     */
    private fun getInt(key: String): Int {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        return sharedPreferences.getInt(key, 0)
    }

    private fun setInt(key: String, value: Int) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * An absent key reads as false, so every boolean flag built on this starts out false.
     */
    private fun getBoolean(key: String): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(key, false)
    }

    private fun setBoolean(key: String, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Stored as given, with no fallback key. An empty string means no token has been saved.
     */
    var apiToken: String
        get() {
            return getString(KEY_API_TOKEN)
        }
        set (value) {
            setString(KEY_API_TOKEN, value)
        }

    fun removeApiToken() {
        return remove(KEY_API_TOKEN)
    }

    /**
     * Reads the current key and, only when that is blank, the older key. For example, if only the
     * old key holds an address, the getter returns it until the setter writes the current key,
     * after which the current key wins.
     */
    var mail: String
        get() {
            val address = getString(KEY_USER_MAIL_ADDRESS)
            return address.takeIf { it.isNotBlank() } ?: getString(KEY_USER_MAIL_ADDRESS_OLD)
        }
        set(value) {
            setString(KEY_USER_MAIL_ADDRESS, value)
        }

    /**
     * Clears both keys so that the getter's fallback cannot bring back a stale address.
     */
    fun removeMail() {
        remove(KEY_USER_MAIL_ADDRESS)
        remove(KEY_USER_MAIL_ADDRESS_OLD)
    }

    /**
     * Both keys hold text that is passed to KeyStoreUtil.decrypt, and a null result becomes an
     * empty string. The old key is consulted only when the current one is blank. The setter writes
     * only the current key, using KeyStoreUtil.encrypt with this context.
     */
    var password: String
        get() {
            val password = getString(KEY_USER_PASSWORD)
            return if (password.isBlank()) {
                KeyStoreUtil.decrypt(getString(KEY_USER_PASSWORD_OLD)).orEmpty()
            } else {
                KeyStoreUtil.decrypt(password).orEmpty()
            }
        }
        set(pass) {
            setString(KEY_USER_PASSWORD, KeyStoreUtil.encrypt(context, pass))
        }

    /**
     * Removing both keys is needed, otherwise the getter would fall back to the old key.
     */
    fun removePassword() {
        remove(KEY_USER_PASSWORD)
        remove(KEY_USER_PASSWORD_OLD)
    }

    /**
     * An empty stored string yields a new empty map without calling Gson. Otherwise Gson rebuilds
     * a raw HashMap from the JSON, and the result is cast unchecked. For JSON written by
     * setAuthView, the entries come back as strings.
     */
    fun getAuthView(): HashMap<String?, String?> {
        val json = getString(KEY_AUTH_VIEW)
        if (json.compareTo("") == 0) {
            return hashMapOf()
        }
        return Gson().fromJson(json, HashMap::class.java) as HashMap<String?, String?>
    }

    fun setAuthView(map: HashMap<String, String>) {
        val json = Gson().toJson(map)
        setString(KEY_AUTH_VIEW, json)
    }

    fun removeAuthView() {
        return remove(KEY_AUTH_VIEW)
    }

    /**
     * True while the stored int is below NEED_VERSION_CODE_WITH_AGREED_TO_TERMS. An unset key
     * reads 0, and 0 < 11 shows the terms. After setVersionCodeAgreedTerms stores 11, the check is
     * 11 < 11, which is false.
     */
    fun needShowFirstTerms(): Boolean {
        return getInt(KEY_AGREE_TO_TERMS_WITH_VERSION_CODE) < NEED_VERSION_CODE_WITH_AGREED_TO_TERMS
    }

    fun setVersionCodeAgreedTerms() {
        setInt(KEY_AGREE_TO_TERMS_WITH_VERSION_CODE, NEED_VERSION_CODE_WITH_AGREED_TO_TERMS)
    }

    /**
     * Saved as PNG bytes encoded as Base64 text, and the getter reverses this. Setting null
     * compresses nothing, so an empty byte array encodes to an empty string and the getter returns
     * null because the text is blank. Bytes that BitmapFactory cannot decode also give null.
     */
    var barcodeBitmap: Bitmap?
        get() {
            val barcodeText = getString(KEY_BARCODE)
            var barcodeBitmap: Bitmap? = null
            if (barcodeText.isNotBlank()) {
                val imageBytes = Base64.decode(barcodeText, Base64.DEFAULT)
                barcodeBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            }
            return barcodeBitmap
        }
        set(value) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            value?.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            val data = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
            setString(KEY_BARCODE, data)
        }

    fun removeBarcodeBitmap() {
        return remove(KEY_BARCODE)
    }

    var barcodeNumber: String
        get() {
            return getString(KEY_BARCODE_NUMBER)
        }
        set(value) {
            setString(KEY_BARCODE_NUMBER, value)
        }

    fun removeBarcodeNumber() {
        return remove(KEY_BARCODE_NUMBER)
    }

    /**
     * Reads and writes under a key chosen by the caller, in the same file as every other setting.
     * A key equal to one of the companion constants therefore shares that setting's slot.
     */
    fun getMemberAttributeValue(key: String): String {
        return getString(key)
    }

    fun setMemberAttributeValue(key: String, value: String?) {
        setString(key, value)
    }

    /**
     * Unset reads as false, so isSendManageCodeSuccess reports false until a call here stores
     * true.
     */
    fun setSendManageCodeSuccess(isSuccess: Boolean) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(KEY_SEND_MANAGE_CODE_SUCCESS, isSuccess)
        editor.apply()
    }

    fun isSendManageCodeSuccess(): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(KEY_SEND_MANAGE_CODE_SUCCESS, false)
    }

    /**
     * Same storage and false default as the manage-code flag, under its own key.
     */
    fun setSendPushTargetSuccess(isSuccess: Boolean) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(KEY_SEND_PUSH_TARGET_SUCCESS, isSuccess)
        editor.apply()
    }

    fun isSendPushTargetSuccess(): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(KEY_SEND_PUSH_TARGET_SUCCESS, false)
    }

    /**
     * Stored as the enum ordinal, with -1 for null. The getter maps any value from 0 up back
     * through PaymentAppType.values(). For example, a choice saved as ordinal 1 reads back as
     * values()[1], so reordering or inserting constants changes what previously saved values mean.
     * An unset key reads -1 and returns null.
     */
    var paymentApp: PaymentAppType?
        get() {
            val sharedPreferences = context.getSharedPreferences(
                PREFERENCES_TAG,
                Context.MODE_PRIVATE
            )
            val paymentAppId = sharedPreferences.getInt(KEY_PAYMENT_APP, -1)
            return paymentAppId.takeIf { it > -1 }?.let {
                PaymentAppType.values()[it]
            }
        }
        set(value) {
            val sharedPreferences = context.getSharedPreferences(
                PREFERENCES_TAG,
                Context.MODE_PRIVATE
            )
            val editor = sharedPreferences.edit()
            editor.putInt(KEY_PAYMENT_APP, value?.ordinal ?: -1)
            editor.apply()
        }

    /**
     * Formats the current instant in the Asia/Tokyo zone with PATTERN_ISO_8601, which ends in a
     * +0900 offset, and stores the text. A new SimpleDateFormat is built on each call.
     */
    fun setLastDateShowCoupon() {
        val df = SimpleDateFormat(PATTERN_ISO_8601, Locale.JAPAN)
        df.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"))

        // Store as ISO8601 date string
        val now = Date()
        val isoDateString = df.format(now)

        setString(KEY_COUPON_LAST_CHECKED, isoDateString)
    }

    /**
     * When nothing is stored, the epoch instant is formatted with the same pattern and zone, so
     * callers receive an epoch timestamp rather than an empty string. Despite its name, the value
     * handed to NautilusZonedDateTime is the formatted string.
     */
    fun getLastDateShowCoupon(): NautilusZonedDateTime {
        val isoDateString = getString(KEY_COUPON_LAST_CHECKED)
        val millisecondsSinceEpoch = if (isoDateString.isEmpty()) {
            // If date is empty, use UNIX epoch start date
            val date = Date(0L)

            val df = SimpleDateFormat(PATTERN_ISO_8601, Locale.JAPAN)
            df.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"))
            df.format(date)
        } else isoDateString

        return NautilusZonedDateTime(millisecondsSinceEpoch)
    }

    /**
     * Uses the same format and zone as the coupon timestamp, stored under the content key. Each of
     * the four areas keeps its own timestamp, so marking one as seen leaves the others unchanged.
     */
    fun setLastDateShowContent() {
        val df = SimpleDateFormat(PATTERN_ISO_8601, Locale.JAPAN)
        df.timeZone = TimeZone.getTimeZone("Asia/Tokyo")

        // Store as ISO8601 date string
        val now = Date()
        val isoDateString = df.format(now)

        setString(KEY_CONTENT_LAST_CHECKED, isoDateString)
    }

    /**
     * Falls back to the epoch instant exactly as getLastDateShowCoupon does when the key is empty.
     */
    fun getLastDateShowContent(): NautilusZonedDateTime {
        val isoDateString = getString(KEY_CONTENT_LAST_CHECKED)
        val millisecondsSinceEpoch = if (isoDateString.isEmpty()) {
            // If date is empty, use UNIX epoch start date
            val date = Date(0L)

            val df = SimpleDateFormat(PATTERN_ISO_8601, Locale.JAPAN)
            df.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
            df.format(date)
        } else isoDateString

        return NautilusZonedDateTime(millisecondsSinceEpoch)
    }

    /**
     * Stores the notification timestamp in the shared format.
     */
    fun setLastDateShowNotification() {
        val df = SimpleDateFormat(PATTERN_ISO_8601, Locale.JAPAN)
        df.timeZone = TimeZone.getTimeZone("Asia/Tokyo")

        // Store as ISO8601 date string
        val now = Date()
        val isoDateString = df.format(now)

        setString(KEY_NOTIFICATION_LAST_CHECKED, isoDateString)
    }

    /**
     * Reads the notification key with the same epoch fallback.
     */
    fun getLastDateShowNotification(): NautilusZonedDateTime {
        val isoDateString = getString(KEY_NOTIFICATION_LAST_CHECKED)
        val millisecondsSinceEpoch = if (isoDateString.isEmpty()) {
            // If date is empty, use UNIX epoch start date
            val date = Date(0L)

            val df = SimpleDateFormat(PATTERN_ISO_8601, Locale.JAPAN)
            df.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
            df.format(date)
        } else isoDateString

        return NautilusZonedDateTime(millisecondsSinceEpoch)
    }

    /**
     * The campaign getter comes before its setter here, and its epoch fallback matches the other
     * three.
     */
    fun getLastDateShowCampaign(): NautilusZonedDateTime {
        val isoDateString = getString(KEY_CAMPAIGN_LAST_CHECKED)
        val millisecondsSinceEpoch = if (isoDateString.isEmpty()) {
            // If date is empty, use UNIX epoch start date
            val date = Date(0L)

            val df = SimpleDateFormat(PATTERN_ISO_8601, Locale.JAPAN)
            df.timeZone = TimeZone.getTimeZone("Asia/Tokyo")
            df.format(date)
        } else isoDateString

        return NautilusZonedDateTime(millisecondsSinceEpoch)
    }

    fun setLastDateShowCampaign() {
        val df = SimpleDateFormat(PATTERN_ISO_8601, Locale.JAPAN)
        df.timeZone = TimeZone.getTimeZone("Asia/Tokyo")

        // Store as ISO8601 date string
        val now = Date()
        val isoDateString = df.format(now)

        setString(KEY_CAMPAIGN_LAST_CHECKED, isoDateString)
    }

    /**
     * Only ever stores true, and nothing in this class writes false back, so the flag stays set
     * once recorded.
     */
    fun setCheckCameraDescription() {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(KEY_CHECK_CAMERA_DESCRIPTION, true)
        editor.apply()
    }

    fun getCheckCameraDescription(): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(KEY_CHECK_CAMERA_DESCRIPTION, false)
    }

    /**
     * Unset reads as false, so the trigger is off until this is called with true.
     */
    fun setShouldPublishTriggerInitialMemberRegistrationCoupon(value: Boolean) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(PREF_SHOULD_PUBLISH_TRIGGER_INITIAL_MEMBER_REGISTRATION_COUPON, value)
        editor.apply()
    }

    fun shouldPublishTriggerInitialMemberRegistrationCoupon(): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_TAG, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(
            PREF_SHOULD_PUBLISH_TRIGGER_INITIAL_MEMBER_REGISTRATION_COUPON,
            false
        )
    }

    /**
     * Built on getBoolean, so an unset flag reads as false.
     */
    var registeredFavorite: Boolean
        get() {
            return getBoolean(KEY_REGISTERED_FAVORITE)
        }
        set(value) {
            setBoolean(KEY_REGISTERED_FAVORITE, value)
        }

    var isAfterUpdate: Boolean
        @JvmName("getIsAfterUpdate")
        get() {
            return getBoolean(KEY_IS_AFTER_UPDATE)
        }
        @JvmName("setIsAfterUpdate")
        set(value) {
            setBoolean(KEY_IS_AFTER_UPDATE, value)
        }

    /**
     * These strings are the keys in the stored file, so renaming one leaves values already saved
     * under the old spelling unread. The _OLD constants keep earlier spellings readable for the
     * mail and password fallbacks.
     */
    companion object {
        private const val PREFERENCES_TAG = "Nafco"
        private const val KEY_API_TOKEN = "key_api_token"
        private const val KEY_USER_MAIL_ADDRESS_OLD = "KEY_USER_MAIL_ADDRESS"
        private const val KEY_USER_MAIL_ADDRESS = "key_user_mail_address"
        private const val KEY_USER_PASSWORD_OLD = "KEY_USER_PASSWORD"
        private const val KEY_USER_PASSWORD = "key_user_password"
        private const val KEY_AUTH_VIEW = "key_auth_view"
        private const val KEY_AGREE_TO_TERMS_WITH_VERSION_CODE = "key_agree_terms_version_code"
        private const val NEED_VERSION_CODE_WITH_AGREED_TO_TERMS = 11
        private const val KEY_BARCODE = "key_barcode"
        private const val KEY_BARCODE_NUMBER = "key_barcode_number"
        private const val KEY_COUPON_LAST_CHECKED = "last_date_coupon_checked"
        private const val KEY_CAMPAIGN_LAST_CHECKED = "last_date_campaign_checked"
        private const val KEY_CONTENT_LAST_CHECKED = "last_date_content_checked"
        private const val KEY_NOTIFICATION_LAST_CHECKED = "last_date_notification_checked"
        /**
         * The Z letter formats the zone offset as +hhmm, for example +0900 for Asia/Tokyo.
         */
        private const val PATTERN_ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZ"
        private const val KEY_SEND_MANAGE_CODE_SUCCESS = "KEY_SEND_MANAGE_CODE_SUCCESS"
        private const val KEY_SEND_PUSH_TARGET_SUCCESS = "KEY_SEND_PUSH_TARGET_SUCCESS"
        private const val KEY_PAYMENT_APP = "key_payment_app"
        private const val KEY_CHECK_CAMERA_DESCRIPTION = "KEY_CHECK_CAMERA_DESCRIPTION"
        private const val PREF_SHOULD_PUBLISH_TRIGGER_INITIAL_MEMBER_REGISTRATION_COUPON =
            "PREF_SHOULD_PUBLISH_TRIGGER_INITIAL_MEMBER_REGISTRATION_COUPON"
        private const val KEY_REGISTERED_FAVORITE = "KEY_REGISTERED_FAVORITE"
        private const val KEY_IS_AFTER_UPDATE = "KEY_IS_AFTER_UPDATE"
    }
}
