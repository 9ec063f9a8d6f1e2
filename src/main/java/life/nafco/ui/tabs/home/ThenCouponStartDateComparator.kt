package life.nafco.ui.tabs.home

import com.seldedex.ma2.coupon.Coupon

class ThenCouponStartDateComparator<T>(
    private val comparator: Comparator<Any?>
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // The wrapped comparator decides the order; the start date only breaks ties.
        var result: Int = comparator.compare(o1, o2)
        return if (result != 0) result else {
            // On a tie, the coupon with the later publish start comes first
            result = (o2 as Coupon).publishStartDateTime.run {
                dateTimeString.compareTo((o1 as Coupon).publishStartDateTime.dateTimeString)
            }
            result
        }
    }
}
