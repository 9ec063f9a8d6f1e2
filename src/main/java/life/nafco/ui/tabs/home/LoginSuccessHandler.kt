/*
 * Function object that passes a LoginResponse from a successful login to the fragment's
 * onLoginSuccess.
 */
package life.nafco.ui.tabs.home

import life.nafco.api.response.LoginResponse

internal class LoginSuccessHandler(
    private val fragment: NafcoHomeFragment
) : (LoginResponse) -> Unit {
    override fun invoke(p1: LoginResponse) {
        fragment.onLoginSuccess(p1)
    }
}
