/*
 * Shows one row per PaymentAppType with a title, an icon and a checkbox, and keeps at most one row
 * checked. Clicks do not change the checked row here. They go to the listener, and the owner must
 * call update with the new selection to redraw the rows.
 */
package life.nafco.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldedex.ma2.tools.logging.Plank

import life.nafco.R
import life.nafco.ui.PaymentAppType

class PaymentAppsAdapter(val context: Context, val listener: OnItemClickListener) :
    RecyclerView.Adapter<PaymentAppsAdapter.PaymentAppsViewHolder>() {

    private var selectedApp: PaymentAppType? = null
    /**
     * Holds every enum constant in declaration order, so a row's position equals its constant's
     * ordinal.
     */
    private val itemList = PaymentAppType.values()

    interface OnItemClickListener {
        fun onItemClickListener(selectedApp: PaymentAppType, isChecked: Boolean)
    }

    class PaymentAppsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemTitle: TextView = itemView.findViewById(R.id.app_title)
        val itemIcon: ImageView = itemView.findViewById(R.id.app_icon)
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentAppsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_payment_apps, parent, false)
        return PaymentAppsViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentAppsViewHolder, position: Int) {
        holder.itemTitle.text = context.getString(itemList[position].titleId)
        holder.itemIcon.setImageResource(itemList[position].iconId)

        // For example, with selectedApp at ordinal 2, only the row at position 2 is checked, and a
        // null selection leaves every row unchecked.
        holder.checkbox.isChecked = selectedApp?.ordinal == position
        holder.checkbox.setOnClickListener {
            Plank.d("setOnClickListener", "position: $position / isChecked: ${holder.checkbox.isChecked}")
            // The CheckBox has already toggled by the time its click listener runs, so isChecked
            // is the state the user just chose.
            listener.onItemClickListener(itemList[position], holder.checkbox.isChecked)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun update(selectedApp: PaymentAppType?) {
        this.selectedApp = selectedApp
        notifyDataSetChanged()
    }
}
