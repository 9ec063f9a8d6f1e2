/*
 * A FrameLayout that inflates a text layout and draws a semi-transparent balloon behind it: a
 * rounded rectangle with a stemmed arrow under its centre. All sizes are dp values converted to
 * pixels through dp(), and the outline is built once in init from those constants. hide() fades
 * the view out once.
 */
package jp.valnerio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.TextView
import jp.valnerio.R

class BbTermsBalloonView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    private var hidden: Boolean = false

    private val cornerRadius = 10
    private val arrowLineWidth = 30
    private val arrowLineHeight = 12
    private val arrowTriangleWidth = 70
    private val arrowTriangleHeight = 30
    /**
     * 12 + 30 = 42 dp from the box bottom to the arrow tip.
     */
    private val arrowHeight = arrowLineHeight + arrowTriangleHeight

    private val squareHeight = 80
    private val ballonWidth = 300
    /**
     * 80 + 42 = 122 dp total height; the path ignores the view's measured size.
     */
    private val ballonHeight = squareHeight + arrowHeight

    val textView: TextView
    /**
     * The setter forces alpha to 178 of 255, about 70% opacity, whatever alpha the given colour
     * had.
     */
    var bgColor: Int = 0
        set(value) {
            field = value
            paint.color = value
            paint.alpha = 178
        }

    private val paint: Paint
    private val path: Path

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bb_terms_balloon, this)
        textView = findViewById(R.id.text)

        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // Goes through the setter, so paint must already exist at this point.
        bgColor = Color.parseColor("#000000")

        // Rounded rectangle with an arrow pointing down from the bottom centre
        path = Path()
        path.moveTo(dp(0), dp(cornerRadius))
        // Each arcTo uses a square from acrRect around a corner centre; starting at -180° and
        // sweeping 90° draws the top-left corner.
        path.arcTo(acrRect(cornerRadius, cornerRadius, cornerRadius), -180.0f, 90.0f, false)
        path.lineTo(dp(ballonWidth - cornerRadius), dp(0))
        path.arcTo(
            acrRect(ballonWidth - cornerRadius, cornerRadius, cornerRadius),
            -90.0f,
            90.0f,
            false
        )
        path.lineTo(dp(ballonWidth), dp(squareHeight - cornerRadius))
        path.arcTo(
            acrRect(
                ballonWidth - cornerRadius,
                squareHeight - cornerRadius,
                cornerRadius
            ), 0.0f, 90.0f, false
        )
        // The stem's right edge is at 150 + 15 = 165 dp, and it runs down 12 dp before widening to
        // the triangle's half-width of 35 dp.
        path.lineTo(dp(ballonWidth / 2 + arrowLineWidth / 2), dp(squareHeight))
        path.lineTo(dp(ballonWidth / 2 + arrowLineWidth / 2), dp(squareHeight + arrowLineHeight))
        path.lineTo(
            dp(ballonWidth / 2 + arrowTriangleWidth / 2),
            dp(squareHeight + arrowLineHeight)
        )
        // Arrow tip at (150, 122) dp, the bottom centre.
        path.lineTo(dp(ballonWidth / 2), dp(ballonHeight))
        path.lineTo(
            dp(ballonWidth / 2 - arrowTriangleWidth / 2),
            dp(squareHeight + arrowLineHeight)
        )
        path.lineTo(dp(ballonWidth / 2 - arrowLineWidth / 2), dp(arrowLineHeight + squareHeight))
        path.lineTo(dp(ballonWidth / 2 - arrowLineWidth / 2), dp(squareHeight))
        path.lineTo(dp(cornerRadius), dp(squareHeight))
        path.arcTo(
            acrRect(
                cornerRadius,
                squareHeight - cornerRadius,
                cornerRadius
            ), 90.0f, 90.0f, false
        )
        path.close()

        // A FrameLayout skips onDraw by default; without this the balloon would never be drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The balloon is painted in onDraw, before the children are drawn, so the inflated text
        // appears on top of it.
        canvas.drawPath(path, paint)
    }

    fun dp(value: Int): Float {
        return value * resources.displayMetrics.density
    }

    /**
     * Bounding square of a circle of radius r centred at (x, y); for example (10, 10, 10) gives
     * 0..20 dp on both axes.
     */
    fun acrRect(x: Int, y: Int, r: Int): RectF {
        return RectF(
            dp(x - r),
            dp(y - r),
            dp(x + r),
            dp(y + r)
        )
    }

    /**
     * Fades from opaque to transparent over 500 ms, and fillAfter keeps it transparent; the
     * visibility is not changed. The hidden flag turns later calls into no-ops.
     */
    fun hide() {
        if (!hidden) {
            val animation: AlphaAnimation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 500
            animation.fillAfter = true
            startAnimation(animation)
            hidden = true
        }
    }
}
