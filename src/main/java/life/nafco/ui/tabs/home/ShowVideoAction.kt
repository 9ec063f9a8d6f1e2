/*
 * Zero-argument callback that asks the fragment's ad manager to show a video.
 */
package life.nafco.ui.tabs.home

internal class ShowVideoAction(
    private val fragment: NafcoHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.arutanaAdManager.showVideo()
    }
}
