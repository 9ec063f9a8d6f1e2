/*
 * Lists the payment apps the UI can offer. Each constant holds resource IDs for a title string, a
 * deeplink string and an icon drawable. The annotations let lint check that callers pass the right
 * kind of resource.
 */
package life.nafco.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import life.nafco.R

enum class PaymentAppType(
    @StringRes val titleId: Int,
    @StringRes val deeplinkId: Int,
    @DrawableRes val iconId: Int
) {
    PAY_PAY(
        R.string.payment_pay_pay,
        R.string.payment_pay_pay_link,
        R.drawable.paypay
    ),
    D_PAY(
        R.string.payment_d_pay,
        R.string.payment_d_pay_deeplink,
        R.drawable.d_pay
    ),
    AU_PAY(
        R.string.payment_au_pay,
        R.string.payment_au_pay_deeplink_with_install,
        R.drawable.au_pay
    ),
    R_PAY(
        R.string.payment_r_pay,
        R.string.payment_r_pay_deeplink,
        R.drawable.rakuten_pay
    ),
}
