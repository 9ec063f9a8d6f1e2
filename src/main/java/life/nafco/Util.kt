/*
 * Groups the app's stateless helpers with a few stateful ones: text formatting for card numbers,
 * dates, postal codes and masks; picker value arrays; barcode bitmap creation; a timed screen
 * brightness boost; and a chain of one-time server registrations. The brightness helpers share
 * mutable object state, so brightnessIncrease must run before backToUserSetBrightness has anything
 * to restore. The setXxxInput methods store a map through PreferencesManager.setAuthView that
 * transAuthView later reads back to choose a screen. updateServerManageCodeIfNeeded runs the
 * manage-code, push-target and coupon steps strictly in sequence, and each step is skipped once
 * its preference flag records success, until logout clears those flags.
 */
package life.nafco

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.seldedex.ma2.codeimageproviders.NautilusUserInfoNW7CodeImageProvider
import com.seldedex.ma2.core.RegistrationTarget
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponPublishTrigger
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.PrizeCoupon
import com.seldedex.ma2.identify.IdentifyApiError
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NotificationApiError
import com.seldedex.ma2.tools.logging.Plank
import life.nafco.ma.data.MemberAttributeMasterDataItem
import life.nafco.ma.manager.MemberAttributeManager
import life.nafco.ui.tabs.home.NafcoHomeFragment
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

object Util {
    /**
     * Sentinel meaning no user brightness is saved; the brightness range is 0 to 1, so -1 cannot
     * occur as a real value.
     */
    private const val Invalid = -1.0f
    /**
     * Window brightness applied while boosting, on the same 0 to 1 scale as
     * WindowManager.LayoutParams.screenBrightness.
     */
    private const val MaxBrightness = 0.95f
    private const val startYear = 1921
    private const val dateFormat = "yyyy"
    /**
     * State shared by brightnessIncrease and backToUserSetBrightness: the saved level, the window
     * that was changed, and the handler holding the pending restore.
     */
    private var userSetBrightness: Float = Invalid
    private var brightnessIncreaseWindow: Window? = null
    private var backBrightnessHandler: Handler? = null
    /**
     * Character positions after which toDateFormatString inserts a slash.
     */
    private val dateSeparateIndex = listOf(3,5)

    /**
     * Inserts a space after every fourth digit, for example 1234567812345678 becomes "1234 5678
     * 1234 5678 ". A trailing space remains when the digit count is a multiple of four, and a
     * minus sign counts as a character.
     */
    fun toCardNumberString(value:Long) : String{
        var result =""
        value.toString().forEachIndexed{ index, c ->
            result += "${c}"

            if ((index + 1)%4 == 0)
                result += " "
        }
        return result
    }

    /**
     * Inserts a slash after the fourth and sixth characters, so "12345678" becomes "1234/56/78";
     * null yields an empty string and shorter input gets only the slashes its length reaches.
     */
    fun toDateFormatString(date:String?): String {
        var result =""

        date?.let {
            it.forEachIndexed{index, c ->
                result += "${c}"
                if (dateSeparateIndex.contains(index))
                    result += "/"
            }
        }
        return result
    }

    /**
     * Each comma becomes a line break so a comma-joined server message shows one item per line;
     * null yields an empty string.
     */
    fun formatErrorMessage(message:String?): String {
        return message?.replace(",", "\n") ?: ""
    }

    /**
     * Years run ascending from 1921 to the current year inclusive, so the size is the current year
     * minus 1920.
     */
    fun getYearArray(): Array<String> {
        val currentYear = currentYear().toInt()

        return Array(currentYear - startYear +1){ it -> (startYear + it).toString() }
    }

    fun getMonthArray(): Array<String> {

        return Array(12){ it -> (it + 1).toString() }
    }

    fun getDateArray(): Array<String> {

        return Array(31){ it -> (it + 1).toString() }
    }

    /**
     * A hyphen follows the third character, so "1234567" becomes "〒123-4567"; input of exactly
     * three characters ends with the hyphen.
     */
    fun formatPostalCode(value:String): String{
        var result = ""
        value.forEachIndexed{index, c ->
            result += c
            if (index == 2)
                result += "-"
        }

        return "〒$result"
    }

    /**
     * A new map is built on every call, so callers may change it freely.
     */
    fun genderMap():HashMap<Int,String>{
        val map = HashMap<Int, String>()
        map[1] = "男性"
        map[2] = "女性"
        map[3] = "その他"

        return map
    }

    /**
     * Values are the strings "false" and "true", not Booleans.
     */
    fun mailDeliveryMap():HashMap<Int, String>{
        val map = HashMap<Int, String>()
        map[0] = "false"
        map[1] = "true"

        return map
    }

    /**
     * The list is indexed by prefecture id, with an empty entry at index 0 so ids start at 1.
     */
    fun prefectureList(context: Context):List<String>{
        val tmpList = MemberAttributeManager.getMasterData(context, "attribute_prefecture") as ArrayList<MemberAttributeMasterDataItem>

        val resultList = ArrayList<String>()
        resultList.add(0, "")
        for (data: MemberAttributeMasterDataItem in tmpList){
            // ArrayList.add(index, value) throws IndexOutOfBoundsException when the index exceeds
            // the current size, so ids must arrive consecutively from 1; a repeated id shifts
            // later entries up.
            resultList.add(data.id.toInt(), data.value)
        }

        return resultList
    }

    /**
     * The three setXxxInput methods store the map that transAuthView reads back, so their key
     * names must match the ones it looks up.
     */
    fun setAuthCodeInput(context: Context, viewName:String, mail: String,cardNum: String, hasCard: Boolean){
        val manager = PreferencesManager(context)
        val map = HashMap<String,String>()
        map["view"] = viewName
        map["has_card"] = hasCard.toString()
        map["email"] = mail
        map["card_num"] = cardNum

        manager.setAuthView(map)
    }

    fun setPasswordInput(context: Context, viewName:String, password: String,nextPassword: String){
        val manager = PreferencesManager(context)
        val map = HashMap<String,String>()
        map["view"] = viewName
        map["current_password"] = password
        map["update_password"] = nextPassword
        manager.setAuthView(map)
    }

    fun setMailInput(context: Context, viewName:String, current:String, update:String, password:String){
        val manager = PreferencesManager(context)
        val map = HashMap<String,String>()
        map["view"] = viewName
        map["email"] = current
        map["new_mail"] = update
        map["current_password"] = password

        manager.setAuthView(map)
    }

    fun transAuthView(activity: Activity){
        val manager = PreferencesManager(activity.applicationContext)
        val map = manager.getAuthView()

        // The view value is whatever name the caller stored; only these three names navigate, and
        // any other or missing value does nothing. Missing entries fall back to empty strings or
        // false.
        when(map["view"]){
            "auth_code_input" ->{
                val hasCard = map["has_card"] ?: "false"
                val cardNumber = map["card_num"] ?: ""
                val email = map["email"] ?: ""

                Router.startAuthCodeInputView(activity, email, cardNumber, hasCard.toBoolean())
            }
            "password_update" ->{
                val currentPassword = map["current_password"] ?: ""
                val updatePassword = map["update_password"] ?: ""

                Router.startPasswordConfirm(activity, currentPassword, updatePassword)
            }
            "email_update" ->{
                val email = map["email"] ?: ""
                val newMail = map["new_mail"] ?: ""
                val password = map["current_password"] ?: ""

                Router.startMailAddressConfirm(activity, email, newMail, password)
            }
        }
    }

    @JvmStatic
    fun generateKaiinId(): String {
        // "00" + 日時分秒ミリ秒の会員番号を作成する
        val sdf = SimpleDateFormat("00ddHHmmssSSS", Locale.getDefault())
        // Digits are "00", then day of month, hour, minute, second and millisecond: day 5 at
        // 14:03:09.123 gives "0005140309123", 13 digits, the length createBarcodeImage accepts.
        return sdf.format(Date())
    }

    @JvmStatic
    fun hideKeyboard(v: View) {
        // Returns silently when the service is unavailable.
        val imm =
            v.context.getSystemService(Context.INPUT_METHOD_SERVICE) ?: return
        (imm as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
    }

    @JvmStatic
    fun translateToMask(string: String):String{
        var result = ""
        // One asterisk per UTF-16 character, so the mask keeps the length and hides the content.
        for (i in string.indices){
            result += "*"
        }
        return result
    }

    /**
     * 現在の西暦を取得する
     */
    @JvmStatic
    private fun currentYear(): String {
        // LocalDateTime.now() uses the system default time zone, so around New Year the year
        // follows the device zone.
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(dateFormat))
    }

    /**
     * 会員カード番号からバーコード画像を作成します。
     * @param codeData コードデータ
     * @return bitmap バーコードが無い場合はnull
     */
    fun createBarcodeImage(codeData: String?): Bitmap? {
        var bitmap: Bitmap? = null
        // EAN-13 needs exactly 13 digits; any other length, or null, returns null before encoding.
        if (codeData == null || codeData.length != 13) {
            Log.i("Util", "createBarcodeImage パラメーターエラー")
            return null
        }

        try {

            // バーコードの各種設定
            val writer = EAN13Writer()
            // The 900 by 150 size is requested, but the final dimensions are read from the
            // returned matrix rather than assumed.
            val bitMatrix = writer.encode(codeData, BarcodeFormat.EAN_13, 900, 150)
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)

            // Fills the pixel array row by row, so pixel (x, y) sits at y * width + x.
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                }
            }

            // RGB_565 holds only opaque colour, which is enough for black and white bars.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        } catch (e: Exception) {
            // On an encoding failure the exception is logged and bitmap stays null.
            e.message?.let { Log.d("Util", it) }
        }
        return bitmap
    }

    /**
     * 画面の明るさを上げる
     * @param activity
     */
    fun brightnessIncrease(activity: Activity) {
        Log.i("Util", "brightnessIncrease")
        try {
            // The system setting is a string on a 0 to 255 scale; a missing, empty or zero value
            // leaves the window unchanged.
            val brightnessStr =
                Settings.System.getString(activity.contentResolver,Settings.System.SCREEN_BRIGHTNESS) ?: return
            if (brightnessStr.isEmpty() || "0" == brightnessStr) return
            val maxBrightness = 255
            // For example 128 / 255 ≈ 0.502, which is below 0.95, so the window is raised to 0.95
            // and 0.502 is saved. A setting of 243 or more gives at least 0.95 and changes
            // nothing.
            val brightness = brightnessStr.toFloat() / maxBrightness.toFloat()
            if (brightness < MaxBrightness) {
                val window = activity.window
                val layoutParams = window.attributes
                layoutParams.screenBrightness = MaxBrightness
                window.attributes = layoutParams
                userSetBrightness = brightness
                brightnessIncreaseWindow = window
                // Restores the saved level after 4500 ms on the main thread; the window reference
                // is held until then.
                backBrightnessHandler = Handler(Looper.getMainLooper())
                backBrightnessHandler?.postDelayed({ backToUserSetBrightness() }, 4500)
            }
        } catch (e: Exception) {
            Log.e("Util", e.toString())
            // Any failure restores whatever was saved, so a half-applied boost is not left behind.
            backToUserSetBrightness()
        }
    }

    /**
     * 画面の明るさをユーザー設定値に戻す
     */
    private fun backToUserSetBrightness() {
        Log.i("Util", "backToUserSetBrightness")
        // Cancels any pending delayed restore first, so a direct call and the timer do not both
        // run.
        if (backBrightnessHandler != null) {
            backBrightnessHandler!!.removeCallbacksAndMessages(null)
            backBrightnessHandler = null
        }
        // Restores only when a level was saved, then resets to the sentinel, so repeated calls do
        // nothing.
        if (userSetBrightness != Invalid) {
            if (brightnessIncreaseWindow != null) {
                val layoutParams = brightnessIncreaseWindow!!.attributes
                layoutParams.screenBrightness = userSetBrightness
                brightnessIncreaseWindow?.attributes = layoutParams
                brightnessIncreaseWindow = null
            }
            userSetBrightness = Invalid
        }
    }

    /**
     * The listener is called once on every path: at once when there is no manage code, after a
     * failed manage-code step, or after the push-target and coupon steps finish.
     */
    fun updateServerManageCodeIfNeeded(
        context: Context,
        listener: NafcoHomeFragment.UpdateServerManageCodeListener?
    ) {
        val manageCode = MemberInfoManager.instance().getKaiinNo(context)
        if (manageCode.isEmpty()) {
            Plank.d("updateServerManageCodeIfNeeded manageCode is empty")
            listener?.doneUpdateServerManageCode()
            return
        }
        // The push-target step runs only after the manage code is registered; the Boolean it
        // reports is not examined here, so the coupon step always follows.
        setManageCodeIfNeeded(context, manageCode) { b ->
            if (!b) {
                listener?.doneUpdateServerManageCode()
                return@setManageCodeIfNeeded
            }
            sendPushTargetIfNeeded(context) {
                couponPublishTriggerInitialMemberRegistrationIfNeeded(context) {
                    listener?.doneUpdateServerManageCode()
                }
            }
        }
    }

    private fun setManageCodeIfNeeded(context: Context, manageCode: String, callBack: (Boolean) -> Unit) {
        // The flag is set only in onSuccess, so a failed attempt is retried on the next call;
        // logout clears it.
        if (PreferencesManager(context).isSendManageCodeSuccess()) {
            Plank.d("setManageCodeIfNeeded already success")
            callBack(true)
            return
        }
        // The manage code is passed for both arguments.
        NautilusIdentify.setManageCode(
            manageCode,
            manageCode,
            object : NautilusIdentify.SetManageCodeAndExternalIdListener {
                override fun onSuccess(b: Boolean) {
                    Plank.d("setManageCodeIfNeeded onSuccess")
                    PreferencesManager(context).setSendManageCodeSuccess(true)
                    callBack(true)
                }

                override fun onApiProcessFailure(identifyApiError: IdentifyApiError) {
                    Plank.d("setManageCodeIfNeeded onApiProcessFailure = $identifyApiError")
                    callBack(false)
                }

                override fun onFailure(e: Exception) {
                    Plank.d("setManageCodeIfNeeded onFailure = $e")
                    callBack(false)
                }
            }
        )
    }

    /**
     * プッシュ通知情報サーバ送信制御
     * @param context コンテキスト
     */
    fun sendPushTargetIfNeeded(context: Context, callBack: (Boolean) -> Unit) {
        // Skips when an earlier call succeeded; the flag is saved only on success.
        if (PreferencesManager(context).isSendPushTargetSuccess()) {
            Plank.d("sendPushTargetIfNeeded already success")
            callBack(true)
            return
        }
        // Without a current identified user nothing is registered and the callback runs with
        // false.
        val user = NautilusIdentify.getCurrentUser()
        if (user != null) {
            NautilusNotification.registerPushTarget(
                RegistrationTarget.PId(user.pId),
                object : NautilusNotification.RegisterPushTargetResponseListener {
                    override fun onSuccess(unit: Unit) {
                        Plank.d("sendPushTargetIfNeeded onSuccess")
                        PreferencesManager(context).setSendPushTargetSuccess(true)
                        callBack(false)
                    }

                    override fun onApiProcessFailure(error: NotificationApiError) {
                        Plank.d("sendPushTargetIfNeeded onApiProcessFailure = $error")
                        callBack(false)
                    }

                    override fun onFailure(exception: Exception) {
                        Plank.d("sendPushTargetIfNeeded onFailure = $exception")
                        callBack(false)
                    }

                }
            )
        } else {
            callBack(false)
        }
    }

    /**
     * 初回会員登録クーポンを発行
     * @param context コンテキスト
     */
    fun couponPublishTriggerInitialMemberRegistrationIfNeeded(
        context: Context,
        callBack: () -> Unit
    ) {
        val preferencesManager = PreferencesManager(context)
        // Publishes only while the preference asks for it; the flag is cleared only after a
        // successful publish, so failures retry on a later call.
        if (preferencesManager.shouldPublishTriggerInitialMemberRegistrationCoupon().not()) {
            Plank.d("couponPublishTriggerInitialMemberRegistrationIfNeeded should not")
            callBack()
            return
        }
        NautilusCoupon.publishPrizeCoupon(
            CouponPublishTrigger.CouponPublishTriggerInitialMemberRegistration(),
            object : NautilusCoupon.PublishCouponResponseListener {
                override fun onApiProcessFailure(couponApiError: CouponApiError) {
                    Plank.d("couponPublishTriggerInitialMemberRegistrationIfNeeded onApiProcessFailure = $couponApiError")
                    callBack()
                }

                override fun onFailure(exception: Exception) {
                    Plank.d("couponPublishTriggerInitialMemberRegistrationIfNeeded onFailure = $exception")
                    callBack()
                }

                override fun onSuccess(list: List<PrizeCoupon>) {
                    Plank.d("couponPublishTriggerInitialMemberRegistrationIfNeeded onSuccess = $list")
                    preferencesManager.setShouldPublishTriggerInitialMemberRegistrationCoupon(
                        false
                    )
                    callBack()
                }

            }
        )
    }

    /**
     * ログアウト
     */
    fun logout(context: Context) {
        // Clears the stored credentials and barcode data, and resets all three registration flags
        // so the steps in updateServerManageCodeIfNeeded run again after the next login. The
        // coupon flag is set to false, which stops the coupon step from publishing.
        val preferencesManager = PreferencesManager(context)
        preferencesManager.removeApiToken()
        preferencesManager.removeMail()
        preferencesManager.removePassword()
        preferencesManager.removeBarcodeBitmap()
        preferencesManager.removeBarcodeNumber()
        preferencesManager.setSendManageCodeSuccess(false)
        preferencesManager.setSendPushTargetSuccess(false)
        preferencesManager.setShouldPublishTriggerInitialMemberRegistrationCoupon(false)
        MemberAttributeManager.setValue(context, "attribute_manage_code", "")
    }

    /**
     * NW7 会員カード・テスト系番号からバーコード画像を作成します。
     *
     * @param codeData コードデータ
     * @return bitmap バーコードが無い場合はnull
     */
    fun createNW7BarcodeImage(codeData: String?): Bitmap? {
        // Unlike createBarcodeImage, no length check is made here; null is the only input rejected
        // early.
        if (codeData == null) {
            Plank.i("CoreUtil#createBarcodeImage パラメーターエラー")
            return null
        }

        try {
            val nW7CodeImageProvider = NautilusUserInfoNW7CodeImageProvider()
            // Requests a 900 by 150 image; any exception from the provider is logged and null is
            // returned.
            return nW7CodeImageProvider.provideCodeImage(codeData, 900, 150)

        } catch (e: Exception) {
            Plank.d(e.message ?: "")
        }

        return null
    }

    fun extractURLs(text: String): List<String> {
        val regex = Regex("(http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+", RegexOption.IGNORE_CASE)

        return regex.findAll(text).map { it.value }.toList()
    }

}
