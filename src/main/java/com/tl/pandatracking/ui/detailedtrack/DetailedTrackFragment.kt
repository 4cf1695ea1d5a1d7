/*
 * Shows the details of one tracked parcel using a DashboardViewModel that is shared across the
 * activity. onViewCreated reads the tracking id from the navigation arguments and asks the view
 * model to load it. The results come back through two streams. viewState feeds renderUI, where
 * each state updates a single view. singleEvents feeds handleSingleEvents, which runs one-off
 * actions: the rate dialog, sharing, navigating up, the banner animation, and adding or removing a
 * native ad. The native ad lives in the StatusAdapter as an extra row at position 1.
 */
package com.tl.pandatracking.ui.detailedtrack

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tl.easypost.easypost.TrackingDetail
import com.tl.easypost.easypost.TrackingLocation
import com.tl.pandatracking.core.BaseFragment
import app.core.analytics.AmplitudeHelper
import app.addtrack.attachListener
import app.addtrack.dismissDialog
import app.addtrack.hideKeyboard
import app.addtrack.loadImage
import app.addtrack.observe
import app.addtrack.setOnClick
import app.addtrack.setOnTextChanged
import app.tracking.timeline.DashboardViewModel
import app.tracking.timeline.DetailedTrackEvent as SingleEvent
import app.tracking.timeline.DetailedTrackFragmentArgs
import app.tracking.timeline.MuteAdListener
import app.tracking.timeline.NavEvent as ViewState
import app.tracking.timeline.StatusAdapter
import com.tl.parcel.delivery.tracker.R
import kotlinx.android.synthetic.main.fragment_detailed_track.*

class DetailedTrackFragment : BaseFragment() {
    // One listener is reused for every native ad load. It reports clicks, impressions and load
    // results to analytics under the screen name "Parcel info".
    private val adListener = AdEventListener()
    // Holds the rate dialog most recently shown, so its buttons and onDestroy can dismiss it. Each
    // ShowRateDialog event replaces it.
    private var alertDialog: AlertDialog? = null
    // Set in onCreate from the app component, so it is ready before onResume logs with it and
    // before renderUI passes it to StatusAdapter.
    lateinit var amplitudeHelper: AmplitudeHelper
    // Assigned only in onViewCreated. onBackPressed and the click handlers read it, so they must
    // not run before the view exists.
    private lateinit var viewModel: DashboardViewModel

    // Opens the given link with this app's package as the "id" query parameter
    private fun trackingIntent(url: String): Intent {
        val uri = Uri.parse(String.format("%s?id=%s", url, "com.tl.parcel.delivery.tracker"))
        return Intent(Intent.ACTION_VIEW, uri).apply {
            // FLAG_ACTIVITY_NO_HISTORY keeps the launched activity out of the history stack once
            // the user leaves it.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }
    }

    // Back is handed to the view model instead of being popped here. True is returned whatever the
    // view model does.
    override fun onBackPressed(): Boolean {
        viewModel.navigateBack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This shared-element enter transition matches on the transition names set in
        // onViewCreated, "<id>title" and "<id>view".
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(R.transition.default_transition)
        // Both dependencies are resolved here, before onViewCreated needs viewModelFactory and
        // before onResume needs amplitudeHelper.
        val component = appComponent()
        viewModelFactory = component.viewModelFactory.get()
        amplitudeHelper = component.amplitudeHelperProvider.get()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // On exit, an empty animation with zero duration replaces nextAnim, so the fragment leaves
        // at once. Enter animations keep the default behaviour.
        if (!enter) {
            val animation = NoOpAnimation()
            animation.duration = 0
            return animation
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_detailed_track, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here stops a rate dialog that is still open from outliving the fragment.
        dismissDialog(alertDialog)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the store or the share chooser logs the
        // event again.
        amplitudeHelper.logEvent("tracking_detailed_screen_opened")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, not this fragment, so its state survives when
        // this fragment's view is recreated.
        val viewModel = viewModelFactory.let {
            ViewModelProviders.of(requireActivity(), it).get(DashboardViewModel::class.java)
        }
        // Observing through viewLifecycleOwner ties delivery to the view's lifecycle, which the
        // synthetic view references inside the handlers depend on.
        viewLifecycleOwner.observe(viewModel.singleEvents, ::handleSingleEvents)
        viewLifecycleOwner.observe(viewModel.viewState, ::renderUI)
        this.viewModel = viewModel
        tvTrackTitle.setOnTextChanged { text ->
            this.viewModel.onTitleChanged(text)
        }
        // Keeps the parent from intercepting touches while the title is being edited
        tvTrackTitle.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                // Returning false afterwards still lets the title field handle the touch itself.
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            false
        }
        rvDetails.layoutManager = LinearLayoutManager(
            this.context
        )
        closeBtn.setOnClick { this.viewModel.navigateBack() }
        shareButton.setOnClick { this.viewModel.onShareClicked() }
        // If there are no arguments, no track is loaded and no transition names are set.
        val nonNullArgs = this.arguments
        if (nonNullArgs != null) {
            hideKeyboard()

            val args = DetailedTrackFragmentArgs.fromBundle(nonNullArgs)
            val trackingId = args.trackingId
            // The loaded data arrives later, through viewState and renderUI.
            this.viewModel.loadTrack(trackingId)

            tvTrackTitle.apply {
                // For example, tracking id "42" gives the names "42title" and "42view".
                transitionName = "${trackingId}title"
            }
            cardView.apply {
                transitionName = "${trackingId}view"
            }
        }
    }

    private fun renderUI(state: ViewState) {
        when (state) {
            is ViewState.ListEvent -> {
                // A ListEvent builds a fresh adapter. Any ad row and nativeAd held by the previous
                // adapter are dropped with it.
                rvDetails.adapter = StatusAdapter(
                    state.list,
                    amplitudeHelper
                )
            }
            is ViewState.CodeEvent -> {
                tvTrackCode.text = state.code
            }
            is ViewState.TitleEvent -> {
                tvTrackTitle.setText(state.title)
            }
            is ViewState.UrlEvent -> {
                ivCarrierLogo.loadImage(state.url)
            }
            is ViewState.IdEvent -> {
                // state.value is used directly as a View visibility constant.
                grpPlaceholder.visibility = state.value
            }
        }
    }

    private fun handleSingleEvents(event: SingleEvent) {
        when (event) {
            is SingleEvent.PlayAnimation -> {
                // The animation view is hidden either when the listener fires or after 4000 ms,
                // whichever comes first. The ?. calls tolerate the view being gone by the time
                // either runs.
                attachListener(animSubscription) { animSubscription?.visibility = View.GONE }
                Handler().postDelayed(
                    {
                        animSubscription?.visibility = View.GONE
                    },
                    4000
                )
            }
            is SingleEvent.ShowRateDialog -> {
                // Both buttons dismiss the dialog. Rate also opens the store page for this app.
                val dialogView = layoutInflater.inflate(R.layout.dialog_rate, null, false)
                dialogView.findViewById<View>(R.id.buttonFeedback).setOnClick { dismissDialog(alertDialog) }
                dialogView.findViewById<View>(R.id.buttonRate).setOnClick {
                    dismissDialog(alertDialog)
                    startActivity(trackingIntent("market://details"))
                }

                alertDialog = MaterialAlertDialogBuilder(this.requireContext()).setView(dialogView).create()
                // The dismiss listener fires for every way the dialog closes, including a button
                // press or onDestroy. The view model is told each time.
                alertDialog?.setOnDismissListener { viewModel.onRateDialogDismissed() }
                alertDialog?.show()
            }
            is SingleEvent.NavigateUp -> {
                findNavController().navigateUp()
            }
            is SingleEvent.ShareText -> {
                // The "message/rfc822" type steers the chooser toward email apps.
                ShareCompat.IntentBuilder.from(requireActivity())
                    .setType("message/rfc822")
                    .setSubject(resources.getString(R.string.parcel_info))
                    .setText(event.text)
                    .startChooser()
            }
            is SingleEvent.LoadNativeAd -> {
                // When the ad loads, it is only placed if the list already has rows. Otherwise the
                // loaded ad is not used.
                AdLoader.Builder(requireContext(), getString(R.string.release_native_details_ad))
                    .forUnifiedNativeAd { ad ->
                        // Inserts the ad as the second row once the list has items
                        if (rvDetails != null && rvDetails.adapter != null && rvDetails.adapter!!.itemCount != 0) {
                            (rvDetails.adapter as StatusAdapter).run {
                                nativeAd = ad
                                ad.setMuteThisAdListener(MuteAdListener(this))
                                // A placeholder TrackingDetail with empty strings and a
                                // null-filled location takes position 1, so list indexes line up
                                // with the ad row. For example, items A, B, C become A,
                                // placeholder, B, C.
                                val list = items.toMutableList()
                                list.add(
                                    1,
                                    TrackingDetail(
                                        "",
                                        "",
                                        null,
                                        TrackingLocation(
                                            null,
                                            null,
                                            null,
                                            null
                                        ),
                                        ""
                                    )
                                )
                                items = list
                                adEnabled = true
                                // The insert notification animates the new row at 1. The range
                                // change then rebinds the shifted rows.
                                notifyItemInserted(1)
                                notifyItemRangeChanged(0, itemCount - 1)
                            }
                        }
                    }
                    .withAdListener(adListener)
                    .withNativeAdOptions(NativeAdOptions.Builder().build())
                    .build()
                    .loadAd(AdRequest.Builder().build())
            }
            is SingleEvent.RemoveNativeAd -> {
                // Removal is done only when this adapter still holds an enabled ad. It assumes the
                // placeholder sits at index 1, where LoadNativeAd put it.
                if (rvDetails != null && rvDetails.adapter != null && rvDetails.adapter!!.itemCount != 0) {
                    val adapter = rvDetails.adapter as StatusAdapter
                    if (adapter.nativeAd != null
                        && adapter.adEnabled
                    ) {
                        adapter.run {
                            nativeAd = null
                            adEnabled = false
                            val list = items.toMutableList()
                            // Dropping the placeholder at 1 restores the original order. For
                            // example, A, placeholder, B, C becomes A, B, C.
                            list.removeAt(1)
                            items = list
                            notifyItemRemoved(1)
                            notifyItemRangeChanged(0, itemCount - 1)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    // An Animation subclass that adds no transformation. It is used with duration 0 to skip the
    // exit animation.
    class NoOpAnimation : Animation()

    // This is an inner class so it can reach the fragment's amplitudeHelper.
    inner class AdEventListener : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            amplitudeHelper.logEvent("ads_clicked") {
                put("screen", "Parcel info")
            }
        }

        /**
         * Failure and success are logged under the same "ads_request" event and told apart by
         * "result". Only a failure adds the numeric error code.
         */
        override fun onAdFailedToLoad(errorCode: Int) {
            amplitudeHelper.logEvent("ads_request") {
                put("screen", "Parcel info")
                put("result", "Error")
                put("code", errorCode)
            }
        }

        override fun onAdImpression() {
            super.onAdImpression()
            amplitudeHelper.logEvent("ads_impression") {
                put("screen", "Parcel info")
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            amplitudeHelper.logEvent("ads_request") {
                put("screen", "Parcel info")
                put("result", "Success")
            }
        }
    }

}
