/*
 * Collects a card number and a PIN, turns the submit button on only when both have their exact
 * required lengths, and sends them to CardAuthInteract when the button is tapped. A card number
 * passed in the hosting activity's intent is filled in and counted as valid. The two validity
 * flags are shared state: each text watcher recomputes its own flag and then calls
 * updateButtonStatus, which reads both flags. A response with status 1 opens the auth code view.
 * Any other status shows the server's message, and a failed call shows a generic error.
 */
package life.nafco.ui

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentCardInfoInputBinding
import life.nafco.NafcoAnalyticsEvent
import life.nafco.R
import life.nafco.Router
import life.nafco.api.CardAuthInteract
import life.nafco.api.response.CardAuthResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher
import rx.Subscription

class CardInfoInputFragment : Fragment() {
    /**
     * Set in onCreateView; because it is lateinit, any use before then throws.
     */
    private lateinit var binding: FragmentCardInfoInputBinding

    // The request in flight, unsubscribed when the view goes
    private var request: Subscription? = null

    /**
     * Read from the "card_num" intent extra in onViewCreated; it stays null when the extra is
     * absent, leaving the field empty.
     */
    private var cardNum: String? = null

    /**
     * Both start false, and updateButtonStatus turns the button on only when both are true.
     */
    private var isValidCard = false
    private var isValidPin = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCardInfoInputBinding.inflate(inflater, container, false)

        // 画面上部に自作したフラグメント毎のヘッダーを独自カスタマイズして表示
        (activity as AppCompatActivity).apply {
            // Nested inside the activity's apply, so title and colour calls go to the toolbar
            // while setSupportActionBar and supportActionBar resolve on the activity.
            binding.toolBar.apply {
                setTitle(getString(R.string.card_info_input_title))
                setTitleTextColor(
                    this@CardInfoInputFragment.resources.getColor(
                        R.color.nafco_main_text_color,
                        theme
                    )
                )
                // Must precede the supportActionBar calls below so that they act on this toolbar.
                setSupportActionBar(this)

                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                // Runs after home-as-up is enabled; the safe call skips tinting when the toolbar
                // has no icon.
                navigationIcon?.setTint(
                    ContextCompat.getColor(
                        requireContext(), R.color.nafco_main_text_color
                    )
                )
            }
        }

        // Without this, onOptionsItemSelected would not receive the toolbar's home item.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cardNum = requireActivity().intent.getStringExtra("card_num")

        setupView()
        // isValidPin is still false here, so the button always starts out disabled.
        updateButtonStatus()
    }

    override fun onDestroyView() {
        // Cancels a pending auth call so its callbacks cannot reach this fragment after its view
        // is gone.
        request?.unsubscribe()
        request = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishes the whole hosting activity, then still falls through to super for the
            // return value.
            android.R.id.home -> {
                // Back schema when click back icon on the toolbar
                activity?.finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Setup views
     */
    private fun setupView() {
        // Runs before the watchers are attached, so this setText fires no watcher and the card is
        // marked valid without the 13-character check.
        cardNum?.let {
            binding.cardNumberText.setText(it)
            isValidCard = true
            updateButtonStatus()
        }

        // The card must be exactly 13 characters: 12 or 14 shows the caution and turns the button
        // off.
        binding.cardNumberText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                isValidCard = isValidInput(
                    binding.cardNumberText.text.toString(),
                    binding.cardNumberLayout,
                    13,
                    R.string.card_input_card_caution
                )
                updateButtonStatus()
            }
        })

        // The PIN must be exactly 6 characters.
        binding.pinNumberText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                isValidPin = isValidInput(
                    binding.pinNumberText.text.toString(),
                    binding.pinNumberLayout,
                    6,
                    R.string.card_input_pin_caution
                )
                updateButtonStatus()
            }
        })


        binding.cardInfoInputButton.setOnClickListener {
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapCardRegistration())
            val cardNum = binding.cardNumberText.text.toString()
            val pinNum = binding.pinNumberText.text.toString()
            // Each tap starts a new call and stores its subscription here, replacing the previous
            // one.
            request = CardAuthInteract.instance()
                .process(requireContext(), cardNum, pinNum)
                .subscribe({ this.onCardAuthAPISuccess(it) },
                    { this.onCartAuthAPIFailure(it) })
        }
    }

    private fun isValidInput(
        input: String,
        layout: TextInputLayout,
        inputLength: Int,
        errorResId: Int
    ): Boolean {
        // Checks length only, not content: a match clears the layout's error, and a mismatch shows
        // the given string resource.
        return if (input.length == inputLength) {
            layout.error = ""
            true
        } else {
            layout.error = getString(errorResId)
            false
        }
    }

    private fun updateButtonStatus() {
        var resId = 0

        // The enabled state and background are picked together so the button's look matches
        // whether it can be tapped.
        val isEnabled = if (isValidCard && isValidPin) {
            resId = R.drawable.button_drawable
            true
        } else {
            resId = R.drawable.button_disabled
            false
        }
        binding.cardInfoInputButton.apply {
            setEnabled(isEnabled)
            setBackgroundResource(resId)
        }
    }

    private fun onCardAuthAPISuccess(cardAuthResponse: CardAuthResponse) {
        if (cardAuthResponse.status == 1) {
            // Passes the card number currently in the field, not the one held in cardNum.
            Router.startAuthCodePublicationView(
                requireActivity(), binding.cardNumberText.text.toString(), true
            )
        } else {
            // If the response has no errorMessage, nothing is shown.
            cardAuthResponse.errorMessage?.let {
                val snackbar = Snackbar.make(
                    requireActivity().findViewById(android.R.id.content), it, Snackbar.LENGTH_LONG
                )
                snackbar.show()
            }
        }
    }

    private fun onCartAuthAPIFailure(throwable: Throwable) {
        // The throwable's details are not used; every failure shows the same internal error text.
        val snackbar = Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            getString(R.string.internal_error), Snackbar.LENGTH_LONG
        )
        snackbar.show()
    }

}
