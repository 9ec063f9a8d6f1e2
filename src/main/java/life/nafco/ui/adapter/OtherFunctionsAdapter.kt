/*
 * Lists every OtherFunctionsItem constant, in declaration order, as a titled row with an optional
 * badge. Binding resolves each title through the constructor's context and reports a tap as the
 * row position, which is also the item's index in that order. showNotificationBadge sets a flag
 * and rebinds all rows, so the badge appears on the NOTIFICATION_HISTORY row only while the flag
 * is true.
 */
package life.nafco.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import life.nafco.R
import life.nafco.ui.OtherFunctionsItem

/**
 * その他機能一覧表示用Adapter
 *
 * @property context コンテキスト
 *
 * @constructor
 */
class OtherFunctionsAdapter(val context: Context) :
    RecyclerView.Adapter<OtherFunctionsAdapter.OtherFunctionsViewHolder>() {

    /** フラグ：通知バッジ表示 */
    private var showNotificationBadge: Boolean = false

    /** その他機能一覧リスト */
    private val itemList = OtherFunctionsItem.values()

    /**
     * その他機能一覧表示用ViewHolder
     *
     * @param itemView
     */
    class OtherFunctionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** その他機能一覧タイトル */
        val itemTitle: TextView = itemView.findViewById(R.id.other_functions_title)

        /** その他機能一覧セルレイアウト */
        val cellLayout: LinearLayout = itemView.findViewById(R.id.other_functions_cell_layout)

        /** バッジ */
        val badge: ImageView = itemView.findViewById(R.id.other_functions_badge)
    }

    /** リスナー */
    private lateinit var listener: OnItemClickListener

    /**
     * その他機能一覧表示セルタップ用インターフェース
     */
    interface OnItemClickListener {
        /**
         * Receives the tapped row's position, equal to the index of its item in
         * OtherFunctionsItem.values().
         */
        fun onItemClickListener(position: Int)
    }

    /**
     * OnCreateViewHolder
     *
     * @param parent
     * @param viewType
     * @return [OtherFunctionsViewHolder] ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OtherFunctionsViewHolder {
        val viewHolder = OtherFunctionsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_other_functions, parent, false)
        )
        return viewHolder
    }

    /**
     * OnBindViewHolder
     *
     * @param holder
     * @param position セルポジション
     */
    override fun onBindViewHolder(holder: OtherFunctionsViewHolder, position: Int) {
        // Rows index straight into the enum array, so the row count and each position match that
        // array's size and order.
        val item = itemList[position]

        // その他機能の各タイトル
        holder.itemTitle.text = context.getString(item.titleId)

        // その他機能一覧表示セルタップ処理追加
        holder.cellLayout.setOnClickListener {
            // Passes the position captured at bind time; the lateinit listener must be set before
            // any tap.
            listener.onItemClickListener(position)
        }

        // 通知バッジ表示処理
        if (showNotificationBadge && itemList[position] == OtherFunctionsItem.NOTIFICATION_HISTORY) {
            holder.badge.visibility = View.VISIBLE
        } else {
            holder.badge.visibility = View.GONE
        }
    }

    /**
     * GetItemCount
     *
     * @return その他機能一覧リスト
     */
    override fun getItemCount(): Int = itemList.size

    /**
     * 通知バッジ表示フラグ管理
     *
     * @param show
     */
    fun showNotificationBadge(show: Boolean) {
        showNotificationBadge = show
        // A full rebind is needed because the flag matters to only one row and the adapter keeps
        // no record of that row's position; every row checks the condition again.
        notifyDataSetChanged()
    }

    /**
     * その他機能一覧表示タップ用リスナー保持
     *
     * @param listener
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
