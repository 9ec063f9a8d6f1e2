/*
 * Zero-argument callback that forwards to the fragment's onTokenExpired.
 */
package life.nafco.ui.tabs.home

internal class TokenExpiredHandler(
    private val fragment: NafcoHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onTokenExpired()
    }
}
