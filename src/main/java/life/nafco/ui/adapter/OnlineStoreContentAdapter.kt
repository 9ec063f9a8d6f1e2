/*
 * Lists at most ten online-store content items as cards using the shared home-content row layout.
 * For each row it loads the first content image with Picasso or shows the no-image placeholder on
 * grey, sets the title, and passes card taps to the lateinit listener, which has to be set first.
 */
package life.nafco.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.content.Content
import com.squareup.picasso.Picasso
import life.nafco.R

/**
 * ネットストア一覧表示用Adapter
 *
 * @property contentList [Content] コンテンツリスト
 *
 * @constructor
 */
class OnlineStoreContentAdapter(private val contentList: List<Content>) :
    RecyclerView.Adapter<OnlineStoreContentAdapter.OnlineStoreViewHolder>() {
    /**
     * ネットストア一覧表示用ViewHolder
     *
     * @param itemView
     */
    class OnlineStoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** コンテンツイメージ */
        val contentImage: ImageView = itemView.findViewById(R.id.content_image)

        /** コンテンツタイトル */
        val contentTitle: TextView = itemView.findViewById(R.id.content_title)

        /** コンテンツセルレイアウト */
        val cellLayout: CardView = itemView.findViewById(R.id.content_cell_layout)
    }

    /** リスナー */
    private lateinit var listener: OnOnlineStoreItemClickListener

    /**
     * ネットストア一覧表示タップ用インターフェース
     */
    interface OnOnlineStoreItemClickListener {
        /**
         * Gets the Content whose card was tapped.
         */
        fun onOnlineStoreItemClick(content: Content)
    }

    /**
     * OnCreateViewHolder
     *
     * @param parent
     * @param viewType
     * @return [OnlineStoreViewHolder] ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlineStoreViewHolder {
        // viewType is ignored: all rows share row_home_content, inflated unattached so
        // RecyclerView can add it.
        val viewHolder = OnlineStoreViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_home_content, parent, false)
        )
        return viewHolder
    }

    /**
     * OnBindViewHolder
     *
     * @param holder
     * @param position セルポジション
     */
    override fun onBindViewHolder(holder: OnlineStoreViewHolder, position: Int) {
        // コンテンツイメージ
        val contentImage = contentList[position].contentImages?.firstOrNull()
        val contentImageUrl = contentImage?.imageUrl
        // Empty or missing image lists and null or empty URLs all fall to the placeholder. Each
        // branch sets its own background so a recycled row never keeps the previous item's colour.
        if (!contentImageUrl.isNullOrEmpty()) {
            Picasso.get().load(contentImageUrl)
                .into(holder.contentImage)
            holder.contentImage.setBackgroundColor(
                holder.itemView.context.getColor(R.color.white)
            )
        } else {
            // Drops any load still queued for this view from its previous item so that load cannot
            // overwrite the placeholder.
            Picasso.get().cancelRequest(holder.contentImage)
            holder.contentImage.setImageResource(R.drawable.no_image_benefit)
            holder.contentImage.setBackgroundColor(
                holder.itemView.context.getColor(R.color.gray_400)
            )
        }

        // コンテンツタイトル
        holder.contentTitle.text = contentList[position].contentTitle

        // ネットストア一覧表示セルタップ処理追加
        holder.cellLayout.setOnClickListener {
            // position is fixed when the row is bound, while the listener is read when the card is
            // tapped.
            listener.onOnlineStoreItemClick(contentList[position])
        }
    }

    /**
     * GetItemCount
     *
     * @return コンテンツリスト最大10件
     */
    override fun getItemCount(): Int {
        // For example, 25 items give 10 rows and 7 give 7; items past index 9 never bind.
        return if (contentList.count() <= 10) {
            contentList.count()
        } else {
            10
        }
    }

    /**
     * ネットストア一覧表示タップ用リスナー保持
     *
     * @param listener
     */
    fun setOnOnlineStoreItemClickListener(listener: OnOnlineStoreItemClickListener) {
        this.listener = listener
    }
}
