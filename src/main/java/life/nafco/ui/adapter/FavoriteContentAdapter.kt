/*
 * Binds every item of a fixed favourites list to a card from the shared home-content row layout,
 * with no cap on the number of rows. Each bind loads the first content image through Picasso or
 * shows the no-image placeholder, sets the title and forwards card taps to the listener, which
 * must be set through setOnFavoriteItemClickListener before the first tap.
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
 * お気に入り一覧表示用Adapter
 *
 * @property contentList [Content] コンテンツリスト
 *
 * @constructor
 */
class FavoriteContentAdapter(private val contentList: List<Content>) :
    RecyclerView.Adapter<FavoriteContentAdapter.FavoriteContentViewHolder>() {

    /**
     * お気に入り一覧表示セルViewHolder
     *
     * @param itemView
     */
    class FavoriteContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** コンテンツイメージ */
        val contentImage: ImageView = itemView.findViewById(R.id.content_image)

        /** コンテンツタイトル */
        val contentTitle: TextView = itemView.findViewById(R.id.content_title)

        /** コンテンツセルレイアウト */
        val cellLayout: CardView = itemView.findViewById(R.id.content_cell_layout)
    }

    /** リスナー */
    private lateinit var listener: OnFavoriteItemClickListener

    /**
     * お気に入り一覧表示セルタップ用インターフェース
     */
    interface OnFavoriteItemClickListener {
        /**
         * Called with the Content at the position the tapped card was bound with.
         */
        fun onFavoriteItemClick(content: Content)
    }

    /**
     * OnCreateViewHolder
     *
     * @param parent
     * @param viewType
     * @return [FavoriteContentViewHolder] ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteContentViewHolder {
        // The parent is passed for layout parameters only; RecyclerView adds the view itself.
        val viewHolder = FavoriteContentViewHolder(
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
    override fun onBindViewHolder(holder: FavoriteContentViewHolder, position: Int) {
        // コンテンツイメージ
        val contentImage = contentList[position].contentImages?.firstOrNull()
        val contentImageUrl = contentImage?.imageUrl
        // isNullOrEmpty sends a missing image list, an empty list, a null URL and an empty URL
        // alike to the placeholder branch. The white or gray_400 background is set again on every
        // bind, so recycled rows keep no stale colour.
        if (!contentImageUrl.isNullOrEmpty()) {
            Picasso.get().load(contentImageUrl)
                .into(holder.contentImage)
            holder.contentImage.setBackgroundColor(
                holder.itemView.context.getColor(R.color.white)
            )
        } else {
            // Cancels any Picasso load still pending for this view from an earlier bind, so that
            // load cannot overwrite the placeholder later.
            Picasso.get().cancelRequest(holder.contentImage)
            holder.contentImage.setImageResource(R.drawable.no_image_benefit)
            holder.contentImage.setBackgroundColor(
                holder.itemView.context.getColor(R.color.gray_400)
            )
        }

        // コンテンツタイトル
        holder.contentTitle.text = contentList[position].contentTitle

        // お気に入り一覧表示セルタップ処理追加
        holder.cellLayout.setOnClickListener {
            listener.onFavoriteItemClick(contentList[position])
        }
    }

    /**
     * GetItemCount
     *
     * @return コンテンツリスト
     */
    override fun getItemCount(): Int = contentList.size

    /**
     * お気に入り一覧表示タップ用リスナー保持
     *
     * @param listener
     */
    fun setOnFavoriteItemClickListener(listener: OnFavoriteItemClickListener) {
        // Replaces any earlier listener; the click lambdas read this field at tap time, so rows
        // bound before the call also use the new one.
        this.listener = listener
    }
}
