package com.seldedex.ma2.app.maintenance

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.view.browser.NautilusLinkMovementMethod
import com.seldedex.ma2.view.browser.URLBrowseType

/**
 * Base class for maintenance-related dialogs.
 * Contains shared logic for building and displaying maintenance dialogs.
 */
abstract class BaseMaintenanceDialogFragment : DialogFragment() {

    //region abstract

    /**
     * The request key for the fragment result.
     */
    abstract val requestKey: String

    /**
     * Indicates whether the dialog can be cancelled.
     */
    abstract val isDismissable: Boolean

    /**
     * The config key used to fetch the default dialog title, or null if no custom title is defined.
     */
    abstract val titleConfigKey: String?

    /**
     * The config key used to fetch the default dialog message.
     */
    abstract val messageConfigKey: String

    /**
     * The config key used to fetch the default button text.
     */
    abstract val buttonTextConfigKey: String

    /**
     * Fallback for the dialog message if no message is provided.
     */
    abstract val defaultMessage: String

    /**
     * Fallback for the button text if no button text is provided.
     */
    abstract val defaultButtonText: String

    //endregion

    companion object {
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_MESSAGE = "ARG_MESSAGE"
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Empty argument strings count as absent, so the config value is used instead. If neither
        // gives text, the title stays null and the dialog shows no title.
        val title = arguments?.getString(ARG_TITLE)?.takeIf { it.isNotEmpty() } // first look for title provided in the arguments
            ?: titleConfigKey?.let {
                // An empty config value is treated the same as a missing key, leaving the title
                // null.
                NautilusConfig.getValueForKey(it, "").stringValue
                    ?.takeIf { msg -> msg.isNotEmpty() }
            } //then check for title message in MA configuration
        val message = arguments?.getString(ARG_MESSAGE)?.takeIf { it.isNotEmpty() } // first look for message provided in the arguments
            ?: NautilusConfig.getValueForKey(messageConfigKey, defaultMessage).stringValue!! //then get message from config with fallback value
        val buttonText = NautilusConfig.getValueForKey(buttonTextConfigKey, defaultButtonText).stringValue!!

        // The message is parsed as HTML so that argument or config text can carry links and
        // markup.
        val htmlMessage = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(htmlMessage)
            .setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
            .setCancelable(isDismissable)
            .create()
        // The DialogFragment applies its own flag to the dialog it shows, so it is set as well.
        isCancelable = isDismissable

        // The message TextView exists only once the dialog has been created on show, so the link
        // handling is attached here rather than on the builder. Links open in Chrome Custom Tabs.
        dialog.setOnShowListener { dialogInterface ->
            val alertDialog = dialogInterface as AlertDialog
            val textView = alertDialog.findViewById<TextView>(android.R.id.message)
            textView?.movementMethod = NautilusLinkMovementMethod(URLBrowseType.CHROME_CUSTOM_TABS)
        }

        return dialog
    }
}
