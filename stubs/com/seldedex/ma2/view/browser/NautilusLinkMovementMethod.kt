// Stand-in for the Nautilus SDK's browser helpers (com.seldedex.ma2.view.browser), which no registry serves: a
// movement method that opens the links of a text with NautilusWebHelper.
package com.seldedex.ma2.view.browser

import android.net.Uri
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class NautilusLinkMovementMethod(private val type: URLBrowseType) : LinkMovementMethod() {

    /** When set, hears the clicked links instead of them being opened. */
    var onTextLinkClickListener: OnTextLinkClickListener? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                onTextLinkClickListener?.onLinkClicked(link.url)
                    ?: NautilusWebHelper.launchUrl(widget.context, Uri.parse(link.url), type)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    interface OnTextLinkClickListener {
        fun onLinkClicked(link: String?)
    }
}
