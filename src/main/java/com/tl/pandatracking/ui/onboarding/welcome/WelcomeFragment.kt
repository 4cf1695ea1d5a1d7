/*
 * Shows the onboarding welcome screen and leaves it only through the view model. A tap on the
 * start button calls onResetComplete, and the fragment moves to the entering screen once a
 * ResetComplete event comes back on viewModel.events. onCreate must fill viewModelFactory from the
 * app component before ViewModelProviders uses it. The back key closes the whole activity.
 */
package com.tl.pandatracking.ui.onboarding.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.tl.pandatracking.core.BaseFragment
import app.core.analytics.AmplitudeHelper
import app.addtrack.observe
import app.addtrack.setOnClick
import app.reset.ResetViewModel
import app.reset.ResetEvent as SingleEvent
import com.tl.parcel.delivery.tracker.R
import app.resources.ResourceIds

class WelcomeFragment : BaseFragment() {

    private lateinit var viewModel: ResetViewModel
    private lateinit var amplitudeHelper: AmplitudeHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appComponent().apply {
            // Set here first, because ViewModelProviders below builds ResetViewModel with this
            // factory.
            this@WelcomeFragment.viewModelFactory = viewModelFactory.get()
            this@WelcomeFragment.amplitudeHelper = amplitudeHelperProvider.get()
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ResetViewModel::class.java)

        observe(viewModel.events, ::handleSingleEvent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_welcome, container, false)

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so each return to this screen counts again.
        amplitudeHelper.logEvent("onboarding_welcome_screen_open")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(ResourceIds.btnStart).setOnClick {
            // Navigation is not done here; it follows from the ResetComplete event handled below.
            viewModel.onResetComplete()
        }
    }

    private fun handleSingleEvent(event: SingleEvent) {
        when (event) {
            is SingleEvent.ResetComplete -> {
                findNavController().navigate(
                    R.id.action_welcomeFragment_to_enteringFragment
                )
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Finishes the host activity instead of going back to an earlier screen.
        requireActivity().finish()
        return true
    }

}
