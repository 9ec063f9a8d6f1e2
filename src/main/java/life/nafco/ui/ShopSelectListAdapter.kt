/*
 * Adapts NearByShop items to rows of name and distance for the shop select dialog. It reuses
 * convertView and keeps the row binding in its tag.
 */
package life.nafco.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.seldedex.ma2.databinding.ItemShopSelectBinding
import life.nafco.R
import life.nafco.model.NearByShop

class ShopSelectListAdapter(
    private val context: Context,
    private val list: List<NearByShop>
) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item: ItemShopSelectBinding
        val view: View

        if (convertView == null) {
            item = ItemShopSelectBinding.inflate(LayoutInflater.from(context), parent, false)

            view = item.root
            view.tag = item
        } else {
            view = requireNotNull(convertView)
            item = view.tag as ItemShopSelectBinding
        }

        val shop = list[position]
        // Converts metres to whole kilometres by truncation: 2340 gives 2 and 999 gives 0, and a
        // missing distance also gives 0.
        val distanceKm = ((shop.distance ?: 0).toDouble() / 1000).toInt()

        item.textStoreName.text = shop.shopName
        // The whole-kilometre count is formatted into the shop_select_dialog_distance string
        // resource.
        item.textDistance.text = context.getString(R.string.shop_select_dialog_distance, distanceKm)

        return view
    }

    override fun getItem(position: Int): Any = list[position]

    /**
     * Ids are positions, not shop identifiers.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = list.size
}
