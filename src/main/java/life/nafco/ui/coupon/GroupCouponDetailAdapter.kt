/*
 * Shows a list of coupon images in a RecyclerView, inflating one row layout per item and loading
 * each image URL into its ImageView with Picasso.
 */
package life.nafco.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.coupon.CouponImage
import com.squareup.picasso.Picasso
import life.nafco.R

class GroupCouponDetailAdapter(private val couponList: List<CouponImage>) :
    RecyclerView.Adapter<GroupCouponDetailAdapter.GroupCouponDetailViewHolder>() {

    class GroupCouponDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val couponImage: ImageView

        init {
            couponImage = itemView.findViewById(R.id.content_image)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GroupCouponDetailViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val viewHolder = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_group_coupon_detail, parent, false)
        return GroupCouponDetailViewHolder(viewHolder)
    }

    override fun getItemCount(): Int {
        return couponList.size
    }

    /**
     * The list is fixed at construction, so position maps straight to an image, and Picasso
     * fetches the URL asynchronously and fills the view when done.
     */
    override fun onBindViewHolder(holder: GroupCouponDetailViewHolder, position: Int) {
        val couponImage = couponList[position]

        Picasso.get()
            .load(couponImage.imageUrl)
            .into(holder.couponImage)
    }

}
