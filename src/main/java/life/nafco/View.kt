/*
 * Wraps click handling so that a click within CLICK_DELAY_MILLIS of the last accepted one is
 * dropped.
 */
package life.nafco

import android.view.View

const val CLICK_DELAY_MILLIS = 1000L

fun View.setOnSingleClickListener(listener: View.OnClickListener) {
    // Captured per call, so each view throttles on its own.
    var lastClickMillis = 0L
    this.setOnClickListener { v ->
        if (System.currentTimeMillis() - lastClickMillis < CLICK_DELAY_MILLIS) {
            return@setOnClickListener //何もしない
        }
        lastClickMillis = System.currentTimeMillis()
        listener.onClick(v)
    }
}
