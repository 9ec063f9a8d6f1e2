/*
 * Adds View click setters that drop repeat taps: one wraps DebouncedOnClickListener with its 1000
 * ms default, and the other checks wall-clock time against debounceTime.
 */
@file:JvmName("ViewUitsKt")

package life.nafco.utils

import android.view.View

fun View.setDebouncedOnClickListener(action: (() -> Unit)? = null) {
    this.setOnClickListener(object : DebouncedOnClickListener() {
        override fun onDebouncedClick(v: View) {
            action?.invoke()
        }
    })
}

fun View.setSingleClickListener(
    debounceTime: Long = 500L,
    onClick: (View) -> Unit
) {
    // Captured per call, so each listener set here keeps its own timer.
    var lastClickTime = 0L
    
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > debounceTime) {
            lastClickTime = currentTime
            onClick(view)
        }
    }
}
