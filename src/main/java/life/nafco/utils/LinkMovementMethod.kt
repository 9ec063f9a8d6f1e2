/*
 * Replaces the platform link handling for TextViews: lifting a finger on a URL link passes its URL
 * to onCouponTextLinkClickListener instead of opening it, while Enter on a keyboard-selected URL
 * link opens it in a Custom Tab. Being an object, one instance and one listener are shared by
 * every TextView using it, so the last listener assigned receives all taps. Anything not handled
 * here falls through to the superclass, which keeps selection and non-URL ClickableSpan behavior.
 */
package life.nafco.utils

import android.net.Uri
import android.text.Layout
import android.text.NoCopySpan
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import com.seldedex.ma2.view.browser.NautilusLinkMovementMethod

object LinkMovementMethod : android.text.method.LinkMovementMethod() {

    /**
     * Shared by all users of this object; when it is null, a tapped URLSpan is still consumed and
     * nothing else happens.
     */
    var onCouponTextLinkClickListener: NautilusLinkMovementMethod.OnTextLinkClickListener?=null

    override fun handleMovementKey(
        widget: TextView,
        buffer: Spannable,
        keyCode: Int,
        movementMetaState: Int,
        event: KeyEvent?
    ): Boolean {
        when (keyCode) {
            // Only the first down event of an unmodified Enter is tried, so repeats and releases
            // go to the superclass, as does the key when customAction opens nothing.
            KeyEvent.KEYCODE_ENTER -> if (KeyEvent.metaStateHasNoModifiers(
                    movementMetaState
                )
            ) {
                if (event != null && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0 && customAction(
                        widget,
                        buffer
                    )
                ) {
                    return true
                }
            }
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> {
                    // Maps the touch to layout coordinates: x 120 with 16 px left padding and
                    // scrollX 0 becomes 104; the line at y and the character offset at x then pick
                    // the spans under the finger.
                    var x = it.x.toInt()
                    var y = it.y.toInt()
                    x -= widget.totalPaddingLeft
                    y -= widget.totalPaddingTop
                    x += widget.scrollX
                    y += widget.scrollY
                    val layout = widget.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())
                    val links = buffer.getSpans(off, off, ClickableSpan::class.java)
                    if (links.isNotEmpty()) {
                        val link = links[0]
                        // ACTION_DOWN and non-URL clickable spans fall through to
                        // super.onTouchEvent; only a release on a URLSpan is consumed, so the
                        // superclass never opens its URL.
                        if (it.action == MotionEvent.ACTION_UP) {
                            if (link is URLSpan) {
                                onCouponTextLinkClickListener?.onLinkClicked(
                                    link.url
                                )
                                return true
                            }
                        }
                    }
                }
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * Returns true only when the selection, clipped to the visible lines, covers exactly one
     * ClickableSpan, and that span is a URLSpan whose launch did not throw.
     */
    private fun customAction(widget: TextView, buffer: Spannable): Boolean {
        var selectionStart: Int
        var selectionEnd: Int
        val layout = widget.layout ?: return false
        val padding = widget.totalPaddingTop + widget.totalPaddingBottom
        val top = widget.scrollY
        val bottom = top + widget.height - padding
        val firstLine = layout.getLineForVertical(top)
        val lastLine = layout.getLineForVertical(bottom)
        val topLimit = layout.getLineStart(firstLine)
        val bottomLimit = layout.getLineEnd(lastLine)
        val spans =
            buffer.getSpans(topLimit, bottomLimit, ClickableSpan::class.java)
        if (spans == null) return false
        val a = Selection.getSelectionStart(buffer)
        val b = Selection.getSelectionEnd(buffer)
        // The ends may come in either order: a = 10 and b = 4 give start 4 and end 10. Both are -1
        // when the buffer has no selection.
        selectionEnd = a.coerceAtLeast(b)
        selectionStart = a.coerceAtMost(b)
        if (selectionStart < 0) {
            if (buffer.getSpanStart(FROM_BELOW) >= 0) {
                selectionStart = buffer.length
                selectionEnd = selectionStart
            }
        }
        // A selection wholly below or above the visible lines collapses to an equal pair, which
        // the check below turns into false.
        if (selectionStart > bottomLimit) {
            selectionEnd = Int.MAX_VALUE
            selectionStart = selectionEnd
        }
        if (selectionEnd < topLimit) {
            selectionEnd = -1
            selectionStart = selectionEnd
        }
        if (selectionStart == selectionEnd) return false
        val links =
            buffer.getSpans(selectionStart, selectionEnd, ClickableSpan::class.java)
        if (links.size != 1) return false
        val link = links[0]
        // Any failure while launching the Custom Tab yields false, so the Enter key falls back to
        // the superclass.
        return try {
            if (link is URLSpan) {
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(widget.context, Uri.parse(link.url))
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Private marker span; getSpanStart returns -1 for it unless it is attached to the buffer, and
     * the end-of-text branch in customAction depends on that.
     */
    private val FROM_BELOW = NoCopySpan.Concrete()


}
