/*
 * Holds one process-wide transToLogin flag with a setter and a getter.
 */
package life.nafco

object NafcoManager {
    private var transToLogin = false
    fun setTransToLogin(flag: Boolean){
        transToLogin = flag
    }
    fun transToLogin() = transToLogin
}
