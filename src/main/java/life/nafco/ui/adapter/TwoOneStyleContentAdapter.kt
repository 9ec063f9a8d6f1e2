/*
 * Lists up to ten Content items as cards, each showing the item's first image and its title. Card
 * taps go to a listener set through setOnTwoOneStyleItemClickListener. Rows with an image URL load
 * it with Picasso on a white background, and rows without one show a fallback drawable on gray.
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

class TwoOneStyleContentAdapter(private val contentList: List<Content>) :
    RecyclerView.Adapter<TwoOneStyleContentAdapter.TwoOneStyleViewHolder>() {
    /**
     * This must be set before any card is tapped, since reading an unset lateinit property throws.
     */
    private lateinit var listener: OnTwoOneStyleItemClickListener

    class TwoOneStyleViewHolder(cellView: View) : RecyclerView.ViewHolder(cellView) {
        val contentImage: ImageView = cellView.findViewById(R.id.content_image)
        val contentTitle: TextView = cellView.findViewById(R.id.content_title)
        val cellLayout: CardView = cellView.findViewById(R.id.content_cell_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwoOneStyleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_home_content, parent, false)
        return TwoOneStyleViewHolder(view)
    }

    override fun onBindViewHolder(holder: TwoOneStyleViewHolder, position: Int) {
        // Only the first image is used. A null image list, an empty list, a null URL or an empty
        // URL all lead to the fallback branch.
        val contentImageUri = contentList[position].contentImages?.firstOrNull()?.imageUrl
        holder.contentImage.apply {
            if (!contentImageUri.isNullOrEmpty()) {
                Picasso.get().load(contentImageUri).into(this)
                setBackgroundColor(context.getColor(R.color.white))
            } else {
                // Cancelling any pending load stops an earlier request made for this recycled view
                // from later replacing the fallback image.
                Picasso.get().cancelRequest(this)
                setImageResource(R.drawable.no_image_benefit)
                setBackgroundColor(context.getColor(R.color.gray_400))
            }
        }
        holder.contentTitle.text = contentList[position].contentTitle
        holder.cellLayout.setOnClickListener { listener.onTwoOneStyleItemClick(contentList[position]) }
    }

    override fun getItemCount(): Int {
        // For example, fifteen items show ten rows and four items show four.
        return if (contentList.count() <= MAX_ITEM_COUNT) contentList.count() else MAX_ITEM_COUNT
    }

    fun setOnTwoOneStyleItemClickListener(listener: OnTwoOneStyleItemClickListener) {
        this.listener = listener
    }

    interface OnTwoOneStyleItemClickListener {
        fun onTwoOneStyleItemClick(content: Content)
    }

    companion object {
        private const val MAX_ITEM_COUNT = 10
    }
}
