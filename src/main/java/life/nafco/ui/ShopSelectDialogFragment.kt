/*
 * Shows a dialog of nearby shops to choose from, or a message when none are given, along with
 * cancel and other-shop buttons. newInstance maps each Shop to a parcelable NearByShop and stores
 * the list in the arguments. onViewCreated reads the list back and backs the list view with
 * ShopSelectListAdapter. Choosing a shop or the other button dismisses the dialog before calling
 * onShopSelected or onOtherSelected. The caller sets these callbacks after creation, and onDetach
 * clears them along with the binding.
 */
package life.nafco.ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.seldedex.ma2.databinding.DialogShopSelectBinding
import com.seldedex.ma2.shop.Shop
import life.nafco.model.NearByShop

class ShopSelectDialogFragment : DialogFragment() {

    private var _binding: DialogShopSelectBinding? = null
    /**
     * This is valid only between onCreateView and onDetach, and reading it outside that span
     * throws.
     */
    private val binding get() = _binding!!

    /** 店舗選択時のリスナー */
    var onShopSelected: ((NearByShop) -> Unit)? = null

    /** 「その他」ボタン選択時のリスナー */
    var onOtherSelected: (() -> Unit)? = null

    private var shopList: List<NearByShop> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogShopSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The typed overload exists from API 33, and older versions use the deprecated one. A
        // missing argument bundle or list gives an empty list.
        shopList = @Suppress("DEPRECATION")
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(ARG_SHOP_LIST, NearByShop::class.java)
            } else {
                // 33未満では警告を抑制
                it.getParcelableArrayList<NearByShop>(ARG_SHOP_LIST)
            }
        } ?: emptyList()

        val context = requireContext()
        if (shopList.isEmpty()) {
            binding.list.visibility = View.GONE
            binding.textEmpty.visibility = View.VISIBLE
        } else {
            binding.list.visibility = View.VISIBLE
            binding.list.adapter = ShopSelectListAdapter(context, shopList)

            binding.textEmpty.visibility = View.GONE
        }

        binding.list.setOnItemClickListener { _, _, position, _ ->
            val selectedShop = shopList[position]
            // The position indexes shopList, the same list that was handed to the adapter.
            dismiss()
            onShopSelected?.invoke(selectedShop)
        }

        binding.cancelButton.setOnClickListener { dismiss() }
        binding.otherShopButton.setOnClickListener {
            dismiss()
            onOtherSelected?.invoke()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Dialog の Window 背景を透明にする
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        _binding = null
        // The callbacks are plain properties that are not kept in the arguments, so a recreated
        // fragment has none until the caller sets them again.
        onShopSelected = null
        onOtherSelected = null
    }

    companion object {
        const val TAG = "ShopSelectDialogFragment"
        private const val ARG_SHOP_LIST = "shop_list"

        fun newInstance(list: List<Shop>): ShopSelectDialogFragment =
            ShopSelectDialogFragment().apply {
                arguments = Bundle().apply {
                    // Only shopId, shopName and distance are carried into each NearByShop.
                    putParcelableArrayList(
                        ARG_SHOP_LIST,
                        ArrayList(list.map { NearByShop(it.shopId, it.shopName, it.distance) })
                    )
                }
            }

        fun show(fragmentManager: FragmentManager, list: List<Shop>) {
            newInstance(list).show(fragmentManager, TAG)
        }
    }
}
