// Part of the Nautilus SDK stand-in (com.seldedex.ma2.view): the plain screen its list and shop-detail stand-ins
// show, one text row under another.
package com.seldedex.ma2.view

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** Makes a scrolling column the screen's content; the function returned adds a text row to it. */
fun Activity.plainRows(): (String?) -> TextView {
    val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    setContentView(ScrollView(this).apply { addView(rows) })
    return { text ->
        TextView(this).apply {
            this.text = text
            setPadding(32, 32, 32, 32)
            rows.addView(this)
        }
    }
}
