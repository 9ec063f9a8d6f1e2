package com.seldedex.ma2.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusAnalyticsPlugin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs the app as the system would: starts an activity, lets the main looper and the background work run,
 * builds each activity the app starts and hands finished activities' results back to their callers.
 */
class AppDriver {
    private class Screen(val controller: ActivityController<Activity>, val requestCode: Int?) {
        val activity: Activity get() = controller.get()
        var visible = true
    }

    private val screens = ArrayList<Screen>()

    val front: Activity
        get() = screens.last().activity

    /** What the app opened in other apps (a browser, the store), in order. */
    val opened = ArrayList<Intent>()

    fun launch(intent: Intent): AppDriver {
        start(intent, null)
        return settle()
    }

    /** Lets queued and background work run until the app is quiet, following what it starts. */
    fun settle(): AppDriver {
        var quiet = 0
        var rounds = 0
        while (quiet < 3 && rounds++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            quiet = if (follow()) 0 else quiet + 1
        }
        return this
    }

    private fun follow(): Boolean {
        shadowOf(front).nextStartedActivityForResult?.let { started ->
            shadowOf(front).nextStartedActivity // the same start, in the other list Robolectric keeps
            val className = started.intent.component?.className
            if (className != null) start(started.intent, started.requestCode.takeIf { it >= 0 }) else opened.add(started.intent)
            return true
        }
        val finished = screens.lastOrNull { it.activity.isFinishing } ?: return false
        val index = screens.indexOf(finished)
        hide(finished)
        finished.controller.destroy()
        screens.removeAt(index)
        val caller = screens.getOrNull(index - 1)
        if (caller != null && finished.requestCode != null) {
            val result = shadowOf(finished.activity)
            shadowOf(caller.activity).receiveResult(finished.activity.intent, result.resultCode, result.resultIntent)
        }
        screens.lastOrNull()?.let(::show)
        return true
    }

    private fun start(intent: Intent, requestCode: Int?) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        screens.lastOrNull()?.let(::hide)
        screens.add(Screen(Robolectric.buildActivity(type, intent).setup(), requestCode))
    }

    /** The user leaves the app: the screen in front goes behind, then the process lifecycle follows. */
    fun leave(): AppDriver {
        hide(screens.last())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return this
    }

    /** The user comes back to the screen left behind. */
    fun back(): AppDriver {
        show(screens.last())
        return settle()
    }

    /** A screen covered by another, or left, is stopped; one in front again is restarted, as Android does. */
    private fun hide(screen: Screen) {
        if (screen.visible) screen.controller.pause().stop()
        screen.visible = false
    }

    private fun show(screen: Screen) {
        if (!screen.visible) screen.controller.restart().resume()
        screen.visible = true
    }

    /** The texts a person sees on the screen in front. */
    fun texts(view: View = front.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The analytics events the app sends from now on, as name and properties. */
fun events() = ArrayList<Pair<String, Map<String, Any?>>>().also { events ->
    NautilusAnalytics.addPlugin(object : NautilusAnalyticsPlugin {
        override fun sendEvent(eventName: String, properties: Map<String, Any?>) { events.add(eventName to properties) }
        override fun sendUserProperties(userId: String?, properties: Map<String, Any?>) {}
    })
}
