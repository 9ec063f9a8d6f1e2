/*
 * Forwards any API failure Throwable to the home fragment's onAPIFail.
 */
package life.nafco.ui.tabs.home

internal class ApiFailHandler(
    private val fragment: NafcoHomeFragment
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        fragment.onAPIFail(p1)
    }
}
