package life.nafco.utils

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * React only to clicks on each view that come more than `minInterval` after the previous one.
 */
abstract class DebouncedOnClickListener(
    private val minInterval: Long = 1000L
) : View.OnClickListener {

    private val lastClickMap = WeakHashMap<View, Long>()

    override fun onClick(v: View) {
        val previousClickTimestamp = lastClickMap[v]
        val currentTimestamp = SystemClock.uptimeMillis()

        // The timestamp is stored even for suppressed clicks, so tapping faster than minInterval
        // keeps every click after the first suppressed.
        lastClickMap[v] = currentTimestamp
        if (previousClickTimestamp == null || currentTimestamp - previousClickTimestamp > minInterval) {
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View)
}
