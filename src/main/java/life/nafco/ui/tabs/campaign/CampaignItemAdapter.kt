/*
 * Binds a list of Campaign entries into RecyclerView rows. onCreateViewHolder inflates a row
 * binding, and onBindViewHolder passes the adapter's context, the item at that position and the
 * shared listener to ItemViewHolder.onBind. onBind sizes the image from the first image's ratio
 * and loads it through Glide. It then fills the title and date text and picks one of four button
 * states from the campaign's checks. Taps on the status button, the card and the detail button are
 * forwarded to IOClickCampaignButtonListener.
 */
package life.nafco.ui.tabs.campaign

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.seldedex.ma2.databinding.ViewholderItemCampaignBinding
import life.nafco.R
import life.nafco.model.Campaign
import life.nafco.utils.CampaignUtils
import life.nafco.utils.setDebouncedOnClickListener

class CampaignItemAdapter(
    val context: Context,
    var listData: List<Campaign> = arrayListOf(),
    val listener: IOClickCampaignButtonListener
) : RecyclerView.Adapter<CampaignItemAdapter.ItemViewHolder>() {

    companion object {
        /**
         * Width-to-height ratio used when a campaign has no images, so an 840-pixel-wide image
         * view is 640 pixels tall.
         */
        const val DEFAULT_IMAGE_RATIO = "840:640"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ViewholderItemCampaignBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.onBind(context, position, listData[position], listener)
    }


    class ItemViewHolder(val itemBinding: ViewholderItemCampaignBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun onBind(
            context: Context,
            position: Int,
            data: Campaign,
            listener: IOClickCampaignButtonListener
        ) {
            // Converts a 10dp corner radius to pixels on every bind; at density 2.0 this gives
            // 20px.
            itemBinding.rootView.radius = 10.0f.pxFromDp(context)

            val cS = ConstraintSet()
            // Copies the row's current constraints so that only the image ratio changes when
            // applyTo runs after the branch.
            cS.clone(itemBinding.cTPrentView)
            // Only the first image is shown; a null or empty list takes the placeholder branch.
            if (data.campaign.campaignImageList != null && data.campaign.campaignImageList!!.isNotEmpty()) {
                val image = data.campaign.campaignImageList!!.first()
                // The "h," prefix makes ConstraintLayout derive the height from the width. An
                // aspectRatio of 1.5 gives "h,1.5:1", so a 300px-wide image is 200px tall.
                cS.setDimensionRatio(R.id.image, "h,${image.aspectRatio}:1")
                // Clearing first cancels any load still pending on this recycled view, so an
                // earlier row's image cannot land in this row.
                Glide.with(context).clear(itemBinding.image)
                Glide.with(context)
                    .load(image.imagePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemBinding.image)
            } else {
                cS.setDimensionRatio(R.id.image, DEFAULT_IMAGE_RATIO)
                Glide.with(context).clear(itemBinding.image)
                itemBinding.image.setImageResource(R.drawable.ma_contents_list_cell_no_image)
            }
            cS.applyTo(itemBinding.cTPrentView)


            itemBinding.txtTitle.text = data.campaign.campaignTitle
            itemBinding.txtDateTime.text = CampaignUtils.formatValidLimit(
                context,
                data.campaign.useEndDatetime,
                data.campaign.publishEndDatetime,
                context.getString(R.string.campaign_list_valid_limit_format),
                ""
            )
            // The date line is removed from the layout whenever the formatted text is empty, so no
            // blank line is left.
            itemBinding.txtDateTime.isVisible = itemBinding.txtDateTime.text.isNotEmpty()

            // Branches are checked in order and the first true one wins, so an item for which
            // isBeforeUse() holds gets the first state even if the later checks also hold. Each
            // branch sets the text, background, note, overlay and click handler, because a
            // recycled row would otherwise keep the previous item's values.
            when {
                data.isBeforeUse() -> {
                    itemBinding.btnStatus.text = "エントリー開始前"
                    itemBinding.btnStatus.setBackgroundResource(R.drawable.background_coupon_using)
                    itemBinding.txtNote.isVisible = false
                    itemBinding.detailOverlayUsed.isVisible = true
                    itemBinding.imageStatusUse.setImageResource(R.drawable.entry_3)
                    itemBinding.btnStatus.setDebouncedOnClickListener(null)
                }

                data.alreadyUsed() -> {
                    itemBinding.btnStatus.text = "エントリー終了"
                    itemBinding.btnStatus.setBackgroundResource(R.drawable.background_coupon_using)
                    itemBinding.imageStatusUse.setImageResource(R.drawable.entry_2)
                    itemBinding.detailOverlayUsed.isVisible = true
                    itemBinding.txtNote.isVisible = false
                    itemBinding.btnStatus.setDebouncedOnClickListener(null)

                }

                data.isUsing() -> {
                    itemBinding.btnStatus.text = "エントリー済み"
                    itemBinding.btnStatus.setBackgroundResource(R.drawable.background_coupon_using)
                    itemBinding.imageStatusUse.setImageResource(R.drawable.entry_1)
                    itemBinding.detailOverlayUsed.isVisible = true
                    itemBinding.txtNote.isVisible = false
                    itemBinding.btnStatus.setDebouncedOnClickListener(null)
                }

                else -> {
                    itemBinding.btnStatus.text = "エントリーする"
                    // isInvisible hides the overlay but keeps its layout space, unlike isVisible =
                    // false, which removes it.
                    itemBinding.detailOverlayUsed.isInvisible = true
                    itemBinding.btnStatus.setBackgroundResource(R.drawable.background_coupon_use)
                    itemBinding.txtNote.isVisible = true
                    // Only this state wires the status button to onUseButtonClick.
                    itemBinding.btnStatus.setDebouncedOnClickListener {
                        listener.onUseButtonClick(data)
                    }
                }
            }

            // Tapping anywhere on the card and tapping the detail button both report
            // onDetailButtonClick with the same item.
            itemBinding.cTPrentView.setDebouncedOnClickListener {
                listener.onDetailButtonClick(data)
            }

            itemBinding.btnDetail.setDebouncedOnClickListener {
                listener.onDetailButtonClick(data)
            }
        }

        private fun Float.pxFromDp(context: Context): Float {
            return this * context.resources.displayMetrics.density
        }
    }
}
