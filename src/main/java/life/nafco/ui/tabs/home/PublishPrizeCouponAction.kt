package life.nafco.ui.tabs.home

import android.view.View
import kotlinx.coroutines.delay

internal class PublishPrizeCouponAction(
    private val fragment: NafcoHomeFragment
) {
    suspend fun run() {
        // Shows the confirm button with a fade-in after a short pause
        delay(1500)
        // Made visible before the alpha animation starts, or the one-second fade would not show.
        fragment.binding.btnConfirmCoupon.visibility = View.VISIBLE
        fragment.binding.btnConfirmCoupon.animate().alpha(1.0f).setDuration(1000).start()
    }
}
