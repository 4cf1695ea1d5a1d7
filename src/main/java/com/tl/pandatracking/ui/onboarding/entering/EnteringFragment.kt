/*
 * Runs the onboarding screen where a user types, pastes or scans a parcel tracking number and
 * hands each input to OnboardingViewModel. The view model replies on three observed streams. View
 * states toggle the buttons, progress bar, keyboard and field text. One-off events navigate or
 * launch the scanner. Errors are handled in handleFailure. Widgets are looked up by id through
 * requireView on every update rather than kept as fields. A NoCarrier failure sends the typed
 * number to carrier selection instead of showing a plain error.
 */
package com.tl.pandatracking.ui.onboarding.entering

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tl.parcel.delivery.tracker.R
import com.tl.pandatracking.core.BaseFragment
import app.core.analytics.AmplitudeHelper
import com.tl.pandatracking.data.NoCarrier
import com.tl.pandatracking.ui.data.AddingTrack
import app.addtrack.hideKeyboard
import app.addtrack.observe
import app.addtrack.setOnClick
import app.addtrack.setOnEditorAction
import app.onboarding.EnteringFragmentDirections
import app.onboarding.OnboardingViewModel
import app.onboarding.OnboardingEvent as SingleEvent
import app.onboarding.OnboardingState as ViewState
import com.google.zxing.integration.android.IntentIntegrator
import app.tracklist.adapter.TracksListFragmentArgs

class EnteringFragment : BaseFragment() {

    /**
     * Assigned at the end of onCreate, after its observers are registered, so any access before
     * onCreate throws.
     */
    private lateinit var viewModel: OnboardingViewModel

    private lateinit var amplitudeHelper: AmplitudeHelper

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that do not belong to its scan request, and
        // those are passed on to super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            val contents = result.contents
            // A scan result with null contents, such as a cancelled scan, is dropped without
            // notifying the view model.
            if (contents != null) {
                viewModel.onScanResult(contents)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = appComponent()
        // The base class field must be filled before ViewModelProviders uses it below.
        viewModelFactory = appComponent.viewModelFactory.get()
        amplitudeHelper = appComponent.amplitudeHelperProvider.get()
        val viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(OnboardingViewModel::class.java)
        observe(viewModel.liveDataList) { handleViewState(it) }
        observe(viewModel.events) { handleSingleEvent(it) }
        observe(viewModel.errorLiveData) { handleFailure(it) }
        this.viewModel = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_entering, container, false)
            .apply {
                addOnLayoutChangeListener { _, _, _, _,
                                            _, _, _,
                                            _, _ -> }
            }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from the scanner or from the background logs the
        // event again.
        amplitudeHelper.logEvent("onboarding_entering_screen_open")
    }

    override fun onStart() {
        super.onStart()
        // Resize mode lets the layout shrink above the keyboard while this screen is started.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStop() {
        super.onStop()
        // On stop the window is switched to pan mode whatever mode it had before this screen
        // started.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //etTrackNumber
        view.findViewById<TextInputEditText>(R.id.etTrackNumber).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change, including those from setText in TextState, sends the raw text
                // to the view model, which may be null.
                viewModel.updateInputState(s)
            }

        })
        view.findViewById<TextInputEditText>(R.id.etTrackNumber)
            .setOnEditorAction { _, _, _ ->
                hideKeyboard()
                viewModel.onTrackClicked(requireView().findViewById<TextInputEditText>(R.id.etTrackNumber).text.toString())
            }

        //btnFindTrack
        view.findViewById<MaterialButton>(R.id.btnFindTrack).setOnClick {
            hideKeyboard()
            // The text is read fresh from the view at click time, not captured when the listener
            // was set.
            viewModel.onTrackClicked(requireView().findViewById<TextInputEditText>(R.id.etTrackNumber).text.toString())
        }

        //btnPaste
        view.findViewById<MaterialButton>(R.id.btnPaste).setOnClick {
            hideKeyboard()
            // The paste button's label holds the tracking code set by TrackingState, so tapping it
            // submits that code and not the field's contents.
            viewModel.onTrackClicked(requireView().findViewById<MaterialButton>(R.id.btnPaste).text.toString())
        }


        //textInputLayout
        view.findViewById<TextInputLayout>(R.id.textInputLayout).setEndIconOnClickListener {
            // The view model answers with a ScanEvent, which starts the scanner in
            // handleSingleEvent.
            viewModel.onScanClicked()
        }
        // Runs on every onViewCreated, so the typedNumber argument is passed to the view model
        // again whenever the view is recreated.
        arguments?.let {
            viewModel.onClipboardText(TracksListFragmentArgs.fromBundle(it).typedNumber)
        }
    }

    private fun handleSingleEvent(event: SingleEvent) {
        when (event) {
            is SingleEvent.TextEvent -> showMessage(event.text)
            is SingleEvent.TrackEvent -> {
                findNavController().navigate(EnteringFragmentDirections.actionEnteringFragmentToDetailedTrackFragment(event.trackId))
            }
            is SingleEvent.ScanEvent -> {
                // Created for this fragment so the scan result comes back to this fragment's
                // onActivityResult. The unlocked orientation lets the scanner rotate.
                val scanner = IntentIntegrator.forSupportFragment(this)
                scanner.setOrientationLocked(false)
                scanner.initiateScan()
            }
            is SingleEvent.PaywallEvent -> {
                // Navigates to the subscription destination by id with no arguments, using the
                // default navigation animations in both directions.
                findNavController().navigate(
                    R.id.subscriptionFragment,
                    null,
                    NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                        .build()
                )
            }
        }
    }

    private fun handleViewState(state: ViewState) {
        when (state) {
            is ViewState.TrackingState -> {
                // The button is hidden when success is false.
                requireView().findViewById<Button>(R.id.btnPaste).visibility =
                    if (state.success) View.VISIBLE else View.GONE
                // A null trackingCode leaves the button's previous text in place.
                state.trackingCode?.let {
                    requireView().findViewById<Button>(R.id.btnPaste).text = it
                }
            }
            is ViewState.ButtonState -> {
                requireView().findViewById<Button>(R.id.btnFindTrack).isEnabled = state.enabled
            }
            is ViewState.LoadingState -> {
                if (state.loading) {
                    // INVISIBLE keeps the button's space in the layout while the progress bar is
                    // shown. The field is disabled so the number cannot change during loading.
                    requireView().findViewById<Button>(R.id.btnFindTrack).visibility = View.INVISIBLE
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                    requireView().findViewById<EditText>(R.id.etTrackNumber).isEnabled = false
                } else {
                    requireView().findViewById<Button>(R.id.btnFindTrack).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    requireView().findViewById<EditText>(R.id.etTrackNumber).isEnabled = true
                }
            }
            is ViewState.VisibilityState -> {
                if (state.visible) {
                    val editText = requireView().findViewById<TextInputEditText>(R.id.etTrackNumber)
                    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Focus is requested first because showSoftInput shows the keyboard for the
                    // view that has focus.
                    editText.requestFocus()
                    imm.showSoftInput(editText, 0)
                } else {
                    hideKeyboard()
                }
            }
            is ViewState.HintState -> {
                // The end icon that starts a scan is shown only while hasInput is true.
                requireView().findViewById<TextInputLayout>(R.id.textInputLayout).isEndIconVisible =
                    state.hasInput
            }
            is ViewState.TextState -> {
                requireView().findViewById<EditText>(R.id.etTrackNumber).setText(state.value)
                // This moves the caret to the end, so a value of 10 characters puts it at position
                // 10. Without it the caret would sit at the start after setText.
                requireView().findViewById<TextInputEditText>(R.id.etTrackNumber).setSelection(state.value.length)
            }
        }
    }

    override fun handleFailure(error: Throwable?) {
        if (error is NoCarrier) {
            // The error's name is shown if present, otherwise the generic please-select-carrier
            // string.
            showMessage(error.name ?: getString(R.string.please_select_carrier))
            val action = EnteringFragmentDirections.actionEnteringFragmentToCarriersListFragment(
                AddingTrack(error.trackNumber)
            )
            // A null carrier list is passed through as a null array.
            action.setCarriersToSelect(error.carriers?.toTypedArray())
            findNavController().navigate(action)
        } else {
            // Any other error, including null, goes to the base fragment's handling.
            super.handleFailure(error)
        }
    }
}
