/*
 * Screen shown when the chosen carrier does not recognize a tracking number. onCreate gets the
 * view model, subscribes to its one-off actions and errors, and then passes in the navigation
 * arguments. onViewCreated builds the add popup's content, wires the three buttons to view model
 * calls and observes screen state for this view. Actions either navigate (to the carrier list, the
 * track details or the entering screen) or open the popup. States fill in the number and carrier,
 * or drive the popup's progress.
 */
package com.tl.pandatracking.ui.tracknotfound

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.addtrack.dismissDialog
import app.addtrack.observe
import app.addtrack.setOnClick
import app.addtrack.setOnEditorAction
import app.resources.ResourceIds
import app.tracking.nav.ActionTrackNotFoundFragmentToCarriersListFragment
import app.tracking.nav.ActionTrackNotFoundFragmentToDetailedTrackFragment
import app.tracking.nav.AddPopupClickHandler
import app.tracking.nav.DialogShowListener
import app.tracking.nav.EditorActionHandler
import app.tracking.nav.TrackNotFoundEvent
import app.tracking.nav.TrackNotFoundFragmentArgs
import app.tracking.nav.TrackNotFoundFragmentDirections
import app.tracking.nav.TrackNotFoundState
import app.tracking.nav.TrackNotFoundViewModel
import com.tl.pandatracking.core.BaseFragment
import com.tl.pandatracking.ui.data.AddingTrack
import com.tl.parcel.delivery.tracker.R

/**
 * Shown when the chosen carrier does not know the number: offers another carrier, a corrected
 * number (typed into the add popup) or another number altogether.
 */
class TrackNotFoundFragment : BaseFragment() {

    /**
     * Created in onCreate through the shared factory, so it outlives view recreation.
     */
    lateinit var viewModel: TrackNotFoundViewModel

    /** The add popup's content, holding the number field and the save button. */
    lateinit var viewForAddPopup: View

    /**
     * Built on the first showAddPopup and reused after that. It is null until then and is cleared
     * in each onViewCreated.
     */
    private var addPopup: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory must be set before ViewModelProviders.of uses it.
        viewModelFactory = appComponent().viewModelFactory.get()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TrackNotFoundViewModel::class.java)
        // Actions and errors are bound once per fragment in onCreate, not once per view.
        observe(viewModel.actions, ::handleAction)
        observe(viewModel.error, ::handleFailure)
        // The observers are in place before loadArguments runs. requireArguments throws if the
        // screen was opened without arguments.
        viewModel.loadArguments(TrackNotFoundFragmentArgs.fromBundle(requireArguments()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_track_not_found, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated without a parent because it becomes dialog content. Each new view gets its own
        // fresh copy.
        viewForAddPopup = layoutInflater.inflate(R.layout.popup_add_track, null)
        // Forgets any earlier dialog, because that dialog wraps the previous view's popup content.
        addPopup = null
        // The keyboard action and the save button are handled by helper objects that hold this
        // fragment.
        viewForAddPopup.findViewById<AppCompatEditText>(ResourceIds.etTrackNumber).setOnEditorAction(EditorActionHandler(this))
        viewForAddPopup.findViewById<View>(R.id.saveButton).setOnClick(AddPopupClickHandler(this))

        // Each button only reports the tap; the view model answers through actions.
        view.findViewById<View>(R.id.btnChangeCarrier).setOnClick { viewModel.onChangeCarrierClicked() }
        view.findViewById<View>(R.id.btnChangeNumber).setOnClick { viewModel.onChangeTrackNumberClicked() }
        view.findViewById<View>(R.id.btnTryAnother).setOnClick { viewModel.onTryAnotherClicked() }

        // Observed per view, so a view made again after coming back shows the same state.
        viewLifecycleOwner.observe(viewModel.liveDataList, ::renderState)
    }

    override fun onDestroyView() {
        // Closes the popup before the view goes, so the dialog does not stay on screen without its
        // screen.
        dismissDialog(addPopup)
        super.onDestroyView()
    }

    private fun renderState(state: TrackNotFoundState) {
        // ShowTrackingNumber and ShowCarrier fill in the screen's text. Loading touches only the
        // popup.
        when (state) {
            is TrackNotFoundState.ShowTrackingNumber ->
                requireView().findViewById<TextView>(R.id.tvTrackNumber).text = state.trackingNumber
            is TrackNotFoundState.ShowCarrier ->
                requireView().findViewById<TextView>(R.id.tvCarrierName).text = state.carrier
            is TrackNotFoundState.Loading -> {
                // While loading, the spinner shows and save is disabled, so the same number cannot
                // be submitted twice. When loading ends, the spinner hides and save is enabled
                // again.
                viewForAddPopup.findViewById<View>(R.id.progress).visibility = if (state.loading) View.VISIBLE else View.GONE
                viewForAddPopup.findViewById<View>(R.id.saveButton).isEnabled = !state.loading
            }
        }
    }

    private fun handleAction(action: TrackNotFoundEvent) {
        // ChangeCarrier carries the number to the carrier list. TryAnother goes back to number
        // entry.
        when (action) {
            is TrackNotFoundEvent.ChangeCarrier -> findNavController().navigate(
                ActionTrackNotFoundFragmentToCarriersListFragment(AddingTrack(action.trackingNumber), TrackNotFoundFragmentDirections())
            )
            is TrackNotFoundEvent.ChangeTrackNumber -> showAddPopup(action.trackingNumber)
            is TrackNotFoundEvent.TryAnother -> findNavController().navigate(R.id.action_trackNotFoundFragment_to_enteringFragment)
            is TrackNotFoundEvent.Found -> {
                // The popup is closed first so it does not stay over the details screen.
                dismissDialog(addPopup)
                findNavController().navigate(
                    ActionTrackNotFoundFragmentToDetailedTrackFragment(action.trackingId, TrackNotFoundFragmentDirections())
                )
            }
        }
    }

    /** Opens the add popup with [trackingNumber] ready to be corrected. */
    private fun showAddPopup(trackingNumber: String) {
        // Puts the number in the field with the cursor at its end. For "AB123" the cursor goes to
        // position 5, ready for editing.
        viewForAddPopup.findViewById<AppCompatEditText>(ResourceIds.etTrackNumber).apply {
            setText(trackingNumber)
            setSelection(trackingNumber.length)
        }
        // Reuses the dialog if one exists. The show listener is attached only when the dialog is
        // first created.
        val popup = addPopup ?: AlertDialog.Builder(requireContext()).setView(viewForAddPopup).create().also {
            it.setOnShowListener(DialogShowListener(this))
            addPopup = it
        }
        popup.show()
    }
}
