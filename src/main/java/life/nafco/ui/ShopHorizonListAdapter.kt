/*
 * Shows a horizontal row of favourite shops followed by an add button while fewer than
 * MAX_SHOP_COUNT shops are shown. The ListAdapter diffs only Shop items through DiffCallBack,
 * while the item count, the view type and the list-change hook add or drop the trailing button
 * row. All three must agree that the button sits at position currentList.size only when that size
 * is below the maximum. Each bind wires its views to OnButtonClickListener, and each click also
 * sends a NautilusAnalytics event after the callback.
 */
package life.nafco.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.ItemShopHorizonListButtonBinding
import com.seldedex.ma2.databinding.ItemShopHorizonListItemBinding
import com.seldedex.ma2.shop.Shop
import life.nafco.NafcoAnalyticsEvent
import life.nafco.R

/**
 * A list of this size or larger gets no trailing add button row.
 */
private const val MAX_SHOP_COUNT = 5             // 表示できる店舗数の最大
private const val VIEW_TYPE_SHOP = 1             // shop list
private const val VIEW_TYPE_BUTTON = 2           // 追加ボタン

class ShopHorizonListAdapter(private val buttonClickListener: OnButtonClickListener) : ListAdapter<Shop, RecyclerView.ViewHolder>(DiffCallBack) {

    /**
     * 表示アイテム数を戻す
     */
    override fun getItemCount(): Int {
        // 表示アイテム数を戻す (＋ボタン分も含める)
        return if (currentList.size < MAX_SHOP_COUNT) {
            // Example: 3 shops give 4 rows with the button at position 3, while 5 shops give 5
            // rows and no button.
            currentList.size + 1
        } else {
            currentList.size
        }
    }

    /**
     * The diff tells only of shops; the add button row after them comes or goes when the list
     * leaves or reaches the maximum.
     */
    override fun onCurrentListChanged(previousList: MutableList<Shop>, currentList: MutableList<Shop>) {
        if ((previousList.size < MAX_SHOP_COUNT) != (currentList.size < MAX_SHOP_COUNT)) {
            // This runs after the shop diff has been dispatched, so positions already count the
            // new shops. Going from 4 to 5 shops, the button was pushed to index 5 by the insert
            // and is removed there; going from 5 to 4, it is inserted at index 4.
            if (currentList.size < MAX_SHOP_COUNT) notifyItemInserted(currentList.size) else notifyItemRemoved(currentList.size)
        }
    }

    /**
     * 指定されたポジションのビューの種類を整数で戻す
     */
    override fun getItemViewType(position: Int): Int {
        // Every other position indexes a shop.
        return if (currentList.size < MAX_SHOP_COUNT && position == currentList.size) {
            VIEW_TYPE_BUTTON
        } else {
            VIEW_TYPE_SHOP
        }
    }

    /**
     * RecyclerView が新しいビューを必要とするとき呼び出す  下の種類がある
     *   ・VIEW_TYPE_SHOP   店舗情報用
     *   ・VIEW_TYPE_BUTTON 追加ボタン用
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_BUTTON -> {
                // ビューバインディングを生成する
                val binding = ItemShopHorizonListButtonBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // ビューホルダーを生成する
                return ButtonViewHolder(binding)
            }

            VIEW_TYPE_SHOP -> {
                // ビューバインディングを生成する
                val binding = ItemShopHorizonListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // ビューホルダーを生成する
                return ShopItemViewHolder(binding)
            }

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * RecyclerView が特定の位置にあるデータのコンテンツを表示する必要があるときに呼び出す
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_SHOP -> {
                // ビューホルダーを取得する (＋ボタン以外)
                val shopItemViewHolder = holder as ShopItemViewHolder
                // リスト内の指定の位置の店舗を取得する
                val shop: Shop = getItem(position)
                // Glide を使って店舗画像を読み込む（プレースホルダー付き）
                val imagePath: Any =
                    shop.shopImageList?.firstOrNull()?.imagePath ?: R.drawable.shop_place_holder
                // imagePath is either the first image's path or the placeholder drawable id, hence
                // typed Any.
                Glide.with(shopItemViewHolder.binding.imageView.context)
                    .asBitmap()
                    .load(imagePath)
                    .placeholder(R.drawable.shop_place_holder)
                    .into(shopItemViewHolder.binding.imageView)
                // 店舗名
                shopItemViewHolder.binding.textStoreName.text = shop.shopName
                // チラシリンク
                (shop.shopLinkList?.firstOrNull {
                    // The link with sortNumber 2 is taken as the flyer link, and the flyer button
                    // is enabled only when such a link exists.
                    it.sortNumber == 2
                })?.let { shopLink ->
                    shopItemViewHolder.binding.button.isEnabled = true
                    shopItemViewHolder.binding.button.setOnClickListener{
                        // The url goes to the callback as its string form, and the same string
                        // goes into the analytics event.
                        buttonClickListener.onShopDetailWebLinkButtonClick(shopLink.url.toString())
                        NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapFavoriteStoreFlyerFromTop(shop.shopId, shop.shopName, shopLink.url.toString()))
                    }
                } ?: kotlin.run {
                    shopItemViewHolder.binding.button.isEnabled = false
                }

                // ＋ボタンとの間の距離を開ける
                val layoutParams = shopItemViewHolder.binding.root.layoutParams as ViewGroup.MarginLayoutParams
                // Only the last shop of a full list gets the end margin, since no button follows
                // it; at density 2.0 this is 30 px. Other rows are set back to 0 because holders
                // are recycled across positions.
                val marginEndPx = if (currentList.size == MAX_SHOP_COUNT && position == MAX_SHOP_COUNT - 1) {
                    (15 * shopItemViewHolder.binding.root.context.resources.displayMetrics.density).toInt()
                } else {
                    0
                }
                // Layout params are reassigned only on change, since setting them requests a new
                // layout.
                if (layoutParams.marginEnd != marginEndPx) {
                    layoutParams.marginEnd = marginEndPx
                    shopItemViewHolder.binding.root.layoutParams = layoutParams
                }

                // 選ばれた時
                shopItemViewHolder.binding.shopDetailContent.setOnClickListener {
                    // The listener captures the shop bound here, so each bind replaces the
                    // listener on a recycled holder.
                    buttonClickListener.onShopDetailButtonClick(shop)
                    NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapFavoriteStoreFromTop(shop.shopId, shop.shopName))
                }
            }

            VIEW_TYPE_BUTTON -> {
                // ビューホルダーを取得する (＋ボタン用)
                val buttonViewHolder = holder as ButtonViewHolder
                // 選ばれた時
                buttonViewHolder.linearLayout.setOnClickListener{
                    // The button row carries no data; its click only opens shop search and logs
                    // the registration tap.
                    buttonClickListener.onSearchShopButtonClick()
                    NautilusAnalytics.sendEvent(
                        NafcoAnalyticsEvent.TapFavoriteStoreRegistrationFromTop()
                    )
                }
            }
        }
    }

    class ShopItemViewHolder(val binding: ItemShopHorizonListItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    class ButtonViewHolder(val binding: ItemShopHorizonListButtonBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val linearLayout = binding.favoriteAddContent
    }

    /**
     * Rows are matched by shopId, so a shop whose other fields change is rebound in place rather
     * than removed and reinserted; contents are compared with equals.
     */
    object DiffCallBack : DiffUtil.ItemCallback<Shop>() {
        override fun areItemsTheSame(oldItem: Shop, newItem: Shop): Boolean {
            return oldItem.shopId == newItem.shopId
        }

        override fun areContentsTheSame(oldItem: Shop, newItem: Shop): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Implemented by the host to handle the add button, a shop row tap, and a flyer link with its
     * url.
     */
    interface OnButtonClickListener {
        fun onSearchShopButtonClick()
        fun onShopDetailButtonClick(shop: Shop)
        fun onShopDetailWebLinkButtonClick(url: String)
    }
}
