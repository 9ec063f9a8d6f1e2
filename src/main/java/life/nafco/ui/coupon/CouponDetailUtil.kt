/*
 * Helpers for the coupon detail screen. They choose a use-info variant from the coupon type, work
 * out a coupon's use status, and format display strings. Status checks compare ISO 8601
 * timestamps, parsed with one pattern, against currentDate, which prefers server time. Category
 * helpers look up names or aliases for a list of IDs and return the list's bracketed text form.
 */
package life.nafco.ui.coupon

import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponCategory
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.CouponUseInfo
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.server_time.NautilusServerTime
import com.seldedex.ma2.tools.logging.Plank
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * クーポン詳細画面関連の共通処理
 */
object CouponDetailUtil {

    /**
     * XXX accepts offsets such as +09:00 or Z. SimpleDateFormat.parse throws ParseException on any
     * string that does not match.
     */
    private const val PATTERN_ISO_8601_FOR_NOTIFICATION = "yyyy-MM-dd'T'HH:mm:ssXXX"

    /**
     * クーポンの使い方に応じたインスタンスを生成
     */
    fun couponUseInfo(coupon: Coupon): CouponUseInfo {
        // A PRIZE coupon needs an exchangeId for the prize variant. Without one, it and every type
        // not listed here fall back to the common variant.
        return when (coupon.couponType) {
            CouponType.COMMON -> CouponUseInfo.CommonCouponUseInfo(coupon)
            CouponType.PRIVATE -> CouponUseInfo.PrivateCouponUseInfo(coupon)
            CouponType.FAVORITE_SHOP -> CouponUseInfo.FavoriteShopCouponUseInfo(coupon)
            CouponType.PRIZE -> {
                val exchangeId = coupon.exchangeId
                return if (exchangeId != null) {
                    CouponUseInfo.PrizeShopCouponUseInfo(coupon, exchangeId)
                } else {
                    CouponUseInfo.CommonCouponUseInfo(coupon)
                }
            }
            else -> CouponUseInfo.CommonCouponUseInfo(coupon)
        }
    }

    /**
     * クーポンの使用状況を取得
     * 公開期間のisoStringを日付に変換して現在時刻と大小比較することで判断する
     */
    fun couponUseStatus(coupon: Coupon): UseStatus {
        // The start date is taken from useStartDateTime, falling back to publishStartDateTime. The
        // end date is taken from useEndDateTime, falling back to publishEndDateTime, and may stay
        // null, which means no end date.
        val now = currentDate()
        // 公開開始日時
        val publishStartDate = coupon.useStartDateTime?.let {
            SimpleDateFormat(PATTERN_ISO_8601_FOR_NOTIFICATION, Locale.JAPAN).parse(it.dateTimeString)
        } ?: SimpleDateFormat(PATTERN_ISO_8601_FOR_NOTIFICATION, Locale.JAPAN).parse(coupon.publishStartDateTime.dateTimeString)
        // 公開終了日時
        var publishEndDate = coupon.useEndDateTime?.let {
            SimpleDateFormat(PATTERN_ISO_8601_FOR_NOTIFICATION, Locale.JAPAN).parse(it.dateTimeString)
        }
        if (publishEndDate == null) {
            publishEndDate = coupon.publishEndDateTime?.dateTimeString?.let {
                SimpleDateFormat(PATTERN_ISO_8601_FOR_NOTIFICATION, Locale.JAPAN).parse(it)
            }
        }

        // 公開前クーポン
        if (now < publishStartDate) return UseStatus.PUBLISH

        // A used coupon is judged only by its post-use validity end: before that end it is
        // CAN_USE, after it USED, and with no end it is EXPIRE. The publish end and sheet limits
        // are not checked for it.
        if (coupon.couponUseDateTime != null) {
            val usedCouponValidEndDateTimeStr = NautilusCoupon.calculateUsedCouponValidEndDate(coupon)?.dateTimeString
            if (usedCouponValidEndDateTimeStr != null) {
                val usedCouponValidEndDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.JAPAN).parse(usedCouponValidEndDateTimeStr)
                // 使用済クーポン
                return if (now < usedCouponValidEndDate) UseStatus.CAN_USE
                else UseStatus.USED
            }
            return UseStatus.EXPIRE
        }
        // 期限切れクーポン
        if (publishEndDate != null && publishEndDate < now) return UseStatus.EXPIRE
        // A maxSheet of 0 means no limit. For example, maxSheet 3 with useCount 3 gives EXPIRE,
        // while maxSheet 0 with useCount 5 stays CAN_USE. If either value is null, no limit is
        // checked.
        val maxSheet = coupon.maxSheet
        val useCount = coupon.useCount
        if (maxSheet != null && useCount != null) {
            if (maxSheet != 0 && maxSheet <= useCount) return UseStatus.EXPIRE
        }

        return UseStatus.CAN_USE
    }

    fun currentDate(): Date {
        // Falls back to the device clock when no server time is available.
        return NautilusServerTime.now()?.let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.JAPAN).parse(it.dateTimeString)
        } ?: Date()
    }

    // # # # # # #
    // 文言整形
    // # # # # # #

    /**
     * 与えられたcardNumberの文字列の1文字目と7文字目の後ろに空白を入れて整形する
     */
    fun formatCardNumberString(value: String): String {
        // Example: "1234567890" becomes "1 234567 890". A 7-character input ends with a trailing
        // space, and an empty input returns an empty string.
        var string = ""
        for ((i, char) in value.withIndex()) {
            string += char
            if (i in listOf(0, 6)) string += " "
        }
        return string
    }

    fun couponTypeString(couponType: String): String {
        // Any code not listed, including an empty or unknown one, gets the last label.
        val resId = when (couponType) {
            "2" -> "個人別"
            "3" -> "店舗別"
            "4" -> "景品"
            else -> "全体"
        }
        return resId
    }

    /**
     * クーポンカテゴリIDからカテゴリ名への変換
     */
    fun getCouponCategoryName(
        couponCategoryList: List<CouponCategory>,
        categoryIds: List<Int>
    ): String {
        val couponCategoryNames = mutableListOf<String>()
        // IDs with no matching category, or whose category has a null name, are skipped. A
        // repeated ID adds its name again. The result is the list's toString, for example "[A,
        // B]", or "[]" when nothing matches.
        for (id in categoryIds) {
            couponCategoryList.find { it.categoryId == id }?.categoryName?.let {
                couponCategoryNames.add(it)
            }
        }
        Plank.d("$couponCategoryNames")
        return "$couponCategoryNames"
    }

    /**
     * クーポンカテゴリIDからカテゴリエイリアスへの変換
     */
    fun getCouponCategoryAlias(
        couponCategoryList: List<CouponCategory>,
        categoryIds: List<Int>
    ): String {
        val couponCategoryAliases = mutableListOf<String>()
        for (id in categoryIds) {
            // Follows the same lookup and output rules as getCouponCategoryName, but collects
            // alias instead of categoryName.
            couponCategoryList.find { it.categoryId == id }?.alias?.let {
                couponCategoryAliases.add(it)
            }
        }
        Plank.d("$couponCategoryAliases")
        return "$couponCategoryAliases"
    }
}
