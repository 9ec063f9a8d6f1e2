/*
 * Supplies image cells for up to three banners, using the same cell layout as the product grid.
 * Each banner image is loaded with Picasso into a recycled or newly inflated view.
 */
package life.nafco.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.seldedex.ma2.banner.Banner
import com.squareup.picasso.Picasso

import life.nafco.R

class ServiceAdapter(val context: Context, private val data: List<Banner>) : BaseAdapter() {
    private lateinit var imageView: ImageView
    private var layoutInflater: LayoutInflater? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (layoutInflater == null) {
            layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        // When convertView is given, it is reused so that scrolling does not inflate a new cell
        // for every row.
        val view: View = convertView ?: layoutInflater!!.inflate(R.layout.custom_nafco_product_cell, null)

        imageView = view.findViewById(R.id.product_image)

        val imagePath = data[position].imagePath
        // The placeholder drawable stays visible until the banner image arrives.
        val creator = Picasso.get().load(imagePath)
            .placeholder(R.drawable.no_image_common_coupon)
        creator.into(imageView)

        return view
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        // For example, five banners yield three cells and two banners yield two.
        return if (data.count() <= 3) data.count() else 3;
    }
}
