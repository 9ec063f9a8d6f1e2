// Stand-in for the Nautilus SDK's error dialog (com.seldedex.ma2.view), which no registry serves: shows the
// message given in its arguments with one button that closes it.
package com.seldedex.ma2.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

open class NautilusErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(ARG_TITLE))
            .setMessage(arguments?.getString(ARG_MESSAGE))
            .setPositiveButton("OK") { _, _ -> dismiss() }
            .create()

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"

        fun arguments(title: String?, message: String?) = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message)
    }
}
