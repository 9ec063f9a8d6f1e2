/*
 * Binds a fixed list of Nautilus campaign entries to card cells showing the first image and the
 * title, and forwards card taps to a registered listener. setOnCampaignItemClickListener must be
 * called before any card is tapped, since the listener is lateinit and a tap would otherwise
 * throw.
 */
package life.nafco.ui.tabs.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.campaign.NautilusCampaignInfo
import com.squareup.picasso.Picasso
import life.nafco.R

class CampaignEntryAdapter (private val contentList: List<NautilusCampaignInfo>) : RecyclerView.Adapter<CampaignEntryAdapter.CampaignViewHolder>() {

    private lateinit var listener: OnCampaignItemClickListener

    interface OnCampaignItemClickListener {
        fun onCampaignItemClick(content: NautilusCampaignInfo)
    }

    class CampaignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentImage: ImageView = itemView.findViewById(R.id.content_image)
        val contentTitle: TextView = itemView.findViewById(R.id.content_title)
        val cellLayout: CardView = itemView.findViewById(R.id.content_cell_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_home_item_campaign, parent, false)
        return CampaignViewHolder(view)
    }

    override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
        val imageList = contentList[position].campaignImageList
        // Null and empty image lists both cancel any pending Picasso load on the recycled view
        // before showing the placeholder, so an earlier row's image cannot land in this cell
        // later.
        if (imageList == null) {
            Picasso.get().cancelRequest(holder.contentImage)
            holder.contentImage.setImageResource(R.drawable.no_image_benefit)
        } else {
            if (imageList.isEmpty()) {
                Picasso.get().cancelRequest(holder.contentImage)
                holder.contentImage.setImageResource(R.drawable.no_image_benefit)
            } else {
                // Only the first image of the list is shown; Picasso replaces any earlier request
                // aimed at the same view.
                Picasso.get().load(imageList.get(0).imagePath).into(holder.contentImage)
            }
        }

        holder.contentTitle.text = contentList[position].campaignTitle
        holder.cellLayout.setOnClickListener {
            listener.onCampaignItemClick(contentList[position])
        }
    }

    override fun getItemCount(): Int = contentList.size

    fun setOnCampaignItemClickListener(listener: OnCampaignItemClickListener) {
        this.listener = listener
    }
}
