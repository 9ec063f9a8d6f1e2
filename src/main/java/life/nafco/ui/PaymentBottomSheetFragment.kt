/*
 * Shows a bottom sheet where the user picks one payment app, stores that choice in
 * PreferencesManager, and tells the caller when the sheet closes. The stored choice seeds the
 * list's check state when the view is built. Each tap writes the new choice, or null when
 * unchecked, to preferences and then pushes the same value back into the adapter. On dismiss the
 * stored value is read again to label an analytics event, and both dismiss and cancel post an
 * empty fragment result under TAG.
 */
package life.nafco.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentPaymentBottomSheetBinding

import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.ui.adapter.PaymentAppsAdapter

class PaymentBottomSheetFragment: BottomSheetDialogFragment() {
    private lateinit var binding: FragmentPaymentBottomSheetBinding

    companion object {
        /**
         * Also used as the request key for setFragmentResult, so a listener registered under this
         * key hears from both onDismiss and onCancel.
         */
        const val TAG = "PaymentBottomSheetFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.paymentAppRecyclerview.layoutManager = LinearLayoutManager(context)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        binding.paymentAppRecyclerview.addItemDecoration(dividerItemDecoration)
        val placeholderPaymentApp = PreferencesManager(requireContext()).paymentApp
        // Declared as a nullable var before construction so the listener object can refer to the
        // adapter it is handed to, which is why calls inside it use adapter?.
        var adapter: PaymentAppsAdapter? = null
        adapter = PaymentAppsAdapter(requireContext(), object : PaymentAppsAdapter.OnItemClickListener{
            override fun onItemClickListener(selectedApp: PaymentAppType, isChecked: Boolean) {
                // Checking an app stores it and unchecking stores null; the adapter then gets the
                // same value, so unchecking the stored app leaves the list with no selection.
                if (isChecked) {
                    PreferencesManager(requireContext()).paymentApp = selectedApp
                } else {
                    PreferencesManager(requireContext()).paymentApp = null
                }
                if (isChecked) {
                    adapter?.update(selectedApp)
                } else {
                    adapter?.update(null)
                }
            }
        })
        // Seeds the list with the saved app, or null when none is saved, before the adapter is
        // attached.
        adapter.update(placeholderPaymentApp)
        binding.paymentAppRecyclerview.adapter = adapter

        binding.ivClose.setOnClickListener {
            this@PaymentBottomSheetFragment.dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Read at close time, so the label reflects the last tap; with nothing stored, the
        // payment_no_selected string is used instead.
        val paymentAppType = PreferencesManager(requireContext()).paymentApp
        val label = getString(paymentAppType?.titleId ?: R.string.payment_no_selected)
        // The bundle is empty, so the receiver only learns that the sheet closed and must read the
        // choice from preferences itself.
        setFragmentResult(TAG, bundleOf())
        NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.DonePaymentApp(label))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(TAG, bundleOf())
    }
}
