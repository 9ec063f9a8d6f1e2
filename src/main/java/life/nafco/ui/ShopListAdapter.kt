/*
 * Fills a BaseAdapter list with one row per shop, showing its name and distance. Rows reuse
 * convertView and keep their view binding in the view tag, so inflation happens only for new
 * views.
 */
package life.nafco.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.seldedex.ma2.databinding.ItemShopListBinding
import com.seldedex.ma2.shop.Shop

class ShopListAdapter(
    private val context: Context,
    private val list: List<Shop>
) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item: ItemShopListBinding
        val view: View

        if (convertView == null) {
            item = ItemShopListBinding.inflate(LayoutInflater.from(context), parent, false)

            view = item.root
            // The tag holds the binding, so a recycled view can be rebound without inflating
            // again.
            view.tag = item
        } else {
            view = requireNotNull(convertView)
            item = view.tag as ItemShopListBinding
        }

        val shop = list[position]

        item.textStoreName.text = shop.shopName
        // The distance is in metres, shown in km with one decimal place in the default locale,
        // e.g. 2340 gives "2.3 km".
        item.textDistance.text = String.format("%.1f km", shop.distance?.div(1000))
        return view
    }

    override fun getItem(position: Int): Any = list[position]

    /**
     * Ids are simply positions, so an id follows the row position rather than the shop.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = list.size
}
