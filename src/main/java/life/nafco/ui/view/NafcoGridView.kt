package life.nafco.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * スクロールビューの中に置くグリッド。展開時は全ての行の高さで測る。
 */
class NafcoGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {

    private var expanded = false

    fun setExpansion(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (expanded) {
            // 高さの上限を最大にして全ての行を測る
            val expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, expandSpec)
            layoutParams?.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
