/*
 * Shows at most ten notice items from a fixed Content list on cards from the shared home-content
 * row layout. Binding picks the first image through Picasso or the placeholder, sets the title and
 * routes card taps to the listener set by setOnNoticeItemClickListener, which must run before any
 * tap because the field is lateinit.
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
 * お知らせリスト表示用Adapter
 *
 * @property contentList [Content] コンテンツリスト
 *
 * @constructor
 */
class NoticeContentAdapter(private val contentList: List<Content>) :
    RecyclerView.Adapter<NoticeContentAdapter.NoticeContentViewHolder>() {

    /**
     * お知らせリスト表示用ViewHolder
     *
     * @param itemView
     */
    class NoticeContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** コンテンツイメージ */
        val contentImage: ImageView = itemView.findViewById(R.id.content_image)

        /** コンテンツタイトル */
        val contentTitle: TextView = itemView.findViewById(R.id.content_title)

        /** コンテンツセルレイアウト */
        val cellLayout: CardView = itemView.findViewById(R.id.content_cell_layout)
    }

    /** リスナー */
    private lateinit var listener: OnNoticeItemClickListener

    /**
     * お知らせリスト行タップ用インターフェース
     */
    interface OnNoticeItemClickListener {
        /**
         * Receives the Content for the tapped card, looked up by the position captured at bind
         * time.
         */
        fun onNoticeItemClick(content: Content)
    }

    /**
     * OnCreateViewHolder
     *
     * @param parent
     * @param viewType
     * @return [NoticeContentViewHolder] ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeContentViewHolder {
        // Inflated without attaching, since RecyclerView adds the row to its parent.
        val viewHolder = NoticeContentViewHolder(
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
    override fun onBindViewHolder(holder: NoticeContentViewHolder, position: Int) {
        // コンテンツイメージ
        val contentImages = contentList[position].contentImages
        // A null image list, an empty one and an empty first URL show the placeholder on a grey background.
        if (contentImages != null) {
            // firstOrNull covers an empty list, and isNullOrEmpty covers a null or empty URL.
            if (contentImages.firstOrNull()?.imageUrl.isNullOrEmpty()) {
                // Cancelling keeps a pending load from an earlier bind of this recycled view from
                // replacing the placeholder.
                Picasso.get().cancelRequest(holder.contentImage)
                holder.contentImage.setImageResource(R.drawable.no_image_benefit)
                holder.contentImage.setBackgroundColor(
                    holder.itemView.context.getColor(R.color.gray_400)
                )
            } else {
                // Index 0 exists here because firstOrNull returned an element with a non-empty
                // URL.
                val contentImageUrl = contentImages[0].imageUrl
                Picasso.get().load(contentImageUrl)
                    .into(holder.contentImage)
            }
        } else {
            Picasso.get().cancelRequest(holder.contentImage)
            holder.contentImage.setImageResource(R.drawable.no_image_benefit)
            holder.contentImage.setBackgroundColor(
                holder.itemView.context.getColor(R.color.gray_400)
            )
        }

        // コンテンツタイトル
        holder.contentTitle.text = contentList[position].contentTitle

        // お知らせリスト行タップ処理追加
        holder.cellLayout.setOnClickListener {
            listener.onNoticeItemClick(contentList[position])
        }
    }

    /**
     * GetItemCount
     *
     * @return コンテンツリスト
     */
    override fun getItemCount(): Int {
        // Caps the rows at ten: 4 notices give 4 rows, 12 give 10, and items after index 9 are
        // never shown.
        if (contentList.count() <= 10) {
            return contentList.count()
        } else {
            return 10
        }
    }


    /**
     * お知らせリスト用リスナー
     *
     * @param listener
     */
    fun setOnNoticeItemClickListener(listener: OnNoticeItemClickListener) {
        // The click lambdas read this field when tapped, so a later call also takes effect for
        // rows already bound.
        this.listener = listener
    }
}
