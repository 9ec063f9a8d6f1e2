/*
 * Shows at most ten coupons from a fixed list as cards inflated from the shared home-content row
 * layout. Each bind loads the coupon's first image with Picasso or falls back to a placeholder,
 * sets the title, shows the used overlay for used coupons and wires the card tap to the listener.
 * The listener is a lateinit field, so setOnCouponItemClickListener has to be called before any
 * card is tapped.
 */
package life.nafco.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.coupon.Coupon
import com.squareup.picasso.Picasso
import life.nafco.R

/**
 * カルーセルクーポンリスト表示用Adapter
 *
 * @property couponList [Coupon] クーポンリスト
 *
 * @constructor
 */
class CouponAdapter(private val couponList: List<Coupon>) :
    RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    /**
     * カルーセルクーポンリスト表示用ViewHolder
     *
     * @param itemView
     */
    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** クーポンイメージ */
        val couponImage: ImageView = itemView.findViewById(R.id.content_image)

        /** クーポンタイトル */
        val couponTitle: TextView = itemView.findViewById(R.id.content_title)

        /** カードビューレイアウト */
        val cellLayout: CardView = itemView.findViewById(R.id.content_cell_layout)

        /** 使用済表示レイアウト */
        val usedLayout: FrameLayout = itemView.findViewById(R.id.content_used_layout)
    }

    /** リスナー */
    private lateinit var listener: OnCouponItemClickListener

    /**
     * カルーセルクーポンリスト行タップ用インターフェース
     */
    interface OnCouponItemClickListener {
        /**
         * Receives the coupon of the tapped card, taken from the list at the position captured
         * when that card was last bound.
         */
        fun onCouponItemClick(coupon: Coupon)
    }

    /**
     * OnCreateViewHolder
     *
     * @param parent
     * @param viewType
     * @return [CouponViewHolder] ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        // Every row uses row_home_content whatever the viewType; attachToRoot is false because
        // RecyclerView attaches the view itself.
        val viewHolder = CouponViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_home_content, parent, false)
        )
        return viewHolder
    }

    /**
     * OnBindViewHolder
     * クーポンリスト行にリソースをバインド
     *
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // クーポン画像を表示
        val couponImage = couponList[position].couponImages?.getOrNull(0)
        val couponImageUrl = couponImage?.imageUrl
        // A null URL, or one whose string form is empty, takes the placeholder branch. Both
        // branches set the background because holders are recycled: white behind a loaded image
        // and gray_400 behind the placeholder, so no colour carries over from the row's previous
        // coupon.
        if (couponImageUrl != null && couponImageUrl.toString() != "") {
            Picasso.get().load(couponImageUrl)
                .into(holder.couponImage)
            holder.couponImage.setBackgroundColor(
                holder.itemView.context.getColor(R.color.white)
            )
        } else {
            // Cancelling first stops a load still pending from an earlier bind of this recycled
            // view from replacing the placeholder when it finishes.
            Picasso.get().cancelRequest(holder.couponImage)
            holder.couponImage.setImageResource(R.drawable.no_image_benefit)
            holder.couponImage.setBackgroundColor(
                holder.itemView.context.getColor(R.color.gray_400)
            )
        }

        // クーポンタイトル
        holder.couponTitle.text = couponList[position].couponTitle

        // クーポンリスト行タップ処理追加
        holder.cellLayout.setOnClickListener {
            // The lambda captures position at bind time, and it reads the listener only when the
            // card is tapped.
            listener.onCouponItemClick(couponList[position])
        }

        // 使用済存在有無判定
        if (alreadyUsed(couponList[position])) {
            // 使用済あり：使用済表示あり
            holder.usedLayout.visibility = View.VISIBLE
        } else {
            // 使用済なし：使用済表示なし
            holder.usedLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * GetItemCount
     *
     * @return クーポンリスト件数
     */
    override fun getItemCount(): Int {
        // Caps the rows at ten: 3 coupons give 3 rows, 15 give 10, and coupons past index 9 are
        // never bound.
        if (couponList.count() <= 10) {
            return couponList.count()
        } else {
            return 10
        }
    }

    /**
     * クーポン使用済判定
     *
     * @param item [Coupon]
     */
    private fun alreadyUsed(item: Coupon): Boolean {
        var result = false
        // A coupon counts as used only when its use date-time string has at least one character; a
        // null date-time or a null string becomes length 0 and gives false.
        if ((item.couponUseDateTime?.dateTimeString?.length ?: 0) > 0) result = true
        return result
    }

    /**
     * クーポンリスト用リスナー
     *
     * @param listener
     */
    fun setOnCouponItemClickListener(listener: OnCouponItemClickListener) {
        this.listener = listener
    }
}
