package life.nafco

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldedex.ma2.appnavigation.NautilusOnboardingActivity
import life.nafco.api.CardAuthInteract
import life.nafco.api.LoginInteract
import life.nafco.api.OnePasswordInteract
import life.nafco.api.RegisterInteract
import life.nafco.api.SendOnePasswordForRegistrationInteract
import memberserver.MemberServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Drives the member screens as a user would: builds each screen the app starts, types and taps. */

fun <T : Activity> launch(type: Class<T>, vararg extras: Pair<String, String>): T = open(type, *extras).get()

/** The screen built and shown, with the controller that takes it through its lifecycle (a person leaving it). */
fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, String>): ActivityController<T> {
    // The application's own start first: its checks end in the onboarding, which a user has passed by now.
    val app = RuntimeEnvironment.getApplication()
    if (started !== app) idleUntil { shadowOf(app).nextStartedActivity?.component?.className == ONBOARDING }
    started = app
    val intent = Intent(RuntimeEnvironment.getApplication(), type)
    extras.forEach { (key, value) -> intent.putExtra(key, value) }
    return Robolectric.buildActivity(type, intent).setup()
}

/**
 * Does [request] on the screen, then leaves it by its up arrow before the server answers, and lets the answer come
 * (once [served], when given). Returns what reached the main thread's uncaught-exception handler, which on a phone
 * ends the app.
 */
fun <T : Activity> ActivityController<T>.leaveWhile(served: () -> Boolean = { true }, request: T.() -> Unit): List<Throwable> {
    val crashes = ArrayList<Throwable>()
    val handler = Thread.currentThread().uncaughtExceptionHandler
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
    get().request()
    shadowOf(get()).clickMenuItem(android.R.id.home)
    pause().stop().destroy()
    idleUntil(served)
    Thread.sleep(500)
    shadowOf(Looper.getMainLooper()).idle()
    Thread.currentThread().uncaughtExceptionHandler = handler
    return crashes
}

private val ONBOARDING = NautilusOnboardingActivity::class.java.name
private var started: Application? = null

/** The activity [from] starts next (waiting for the server's answers), built and shown. */
fun next(from: Activity): Activity {
    var started: Intent? = null
    idleUntil { started = shadowOf(from).nextStartedActivity; started != null }
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(started!!.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, started).setup().get()
}

/** The class name of the activity [from] starts next. */
fun nextName(from: Activity): String? {
    var started: Intent? = null
    idleUntil { started = shadowOf(from).nextStartedActivity; started != null }
    return started!!.component!!.className
}

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.tap(id: Int) {
    val view = findViewById<View>(id)
    check(view.isEnabled) { "${resources.getResourceEntryName(id)} is disabled" }
    view.performClick()
}

/**
 * A pull down the layout [id]: the spinner turns and, as its animation ends in a frame (which Robolectric doesn't
 * draw), the layout calls the screen's listener. Waits until the spinner stops.
 */
fun Activity.pullToRefresh(id: Int) {
    val refresh = findViewById<SwipeRefreshLayout>(id)
    refresh.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    idleUntil { !refresh.isRefreshing }
}

/** Taps OK on the dialog shown last (keeping the preselected choice). */
fun okOnLatestDialog() {
    idleUntil { ShadowDialog.getLatestDialog() != null }
    when (val dialog = ShadowDialog.getLatestDialog()) {
        is androidx.appcompat.app.AlertDialog -> dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        else -> (dialog as android.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
    }
    ShadowDialog.reset()
}

/** A member registered on the server and logged in on the device (as the register job leaves it). */
fun loggedInMember(rule: MemberServerRule, mail: String, card: MemberServer.Card? = null): String {
    val context = RuntimeEnvironment.getApplication()
    val password = "password1"
    val number = card?.kaiinNo ?: "0015093000123"
    card?.let { CardAuthInteract.instance().process(context, it.kaiinNo, it.pinNo).await() }
    SendOnePasswordForRegistrationInteract.instance().process(context, number, mail).await()
    OnePasswordInteract.instance().process(context, number, rule.codeMailedTo(mail)).await()
    RegisterInteract.instance().processRegister(context, card != null, RegisterInteract.RegisterInfo().apply {
        kaiinNo = card?.kaiinNo.orEmpty(); email = mail; this.password = password; confirmPassword = password
        lastName = "山田"; firstName = "花子"; lastNameKana = "ヤマダ"; firstNameKana = "ハナコ"
        postalCode = "8120011"; address1 = "福岡県"; address2 = "福岡市博多区"; address3 = "博多駅前1-1"
        phoneNumber = "0921234567"; sex = 2; birthYear = 1990; birthMonth = 4; birthDate = 1; mailkbn = 1
    }).await()
    val token = LoginInteract.instance().process(context, mail, password).await().token!!
    PreferencesManager(context).apply { apiToken = token; this.mail = mail; this.password = password }
    return token
}

/** Forgets the member data a previous test left in the process-wide holders. */
fun resetMemberState() {
    MemberInfoManager.instance().apply { informationResponse = null; moneyResponse = null; pointResponse = null }
    RegisterInteract.RegisterInfo.instance().release()
    ShadowDialog.reset()
}
