/*
 * Runs the paywall. Three plan cards (weekly, monthly 4, yearly pro) are filled with prices from
 * viewModel.skuDetails, and the card named by viewModel.currentPage is highlighted and kept as
 * selectedIndex. Taps on the cards, the back button and Continue go to SubscriptionClickHandler
 * with codes 0, 1 and 2. Billing starts in selectOffer, which maps a card position to a product id
 * and then to the matching SKU in offers. paywallEvents decide the next screen, and the card map
 * stays empty until onActivityCreated fills it.
 */
package com.tl.pandatracking.ui.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.tl.pandatracking.core.BaseFragment
import app.core.analytics.AmplitudeHelper
import app.core.analytics.AppEventLogger
import app.core.analytics.AppSettings
import app.core.analytics.AppTaskHandler
import app.plan.SubscriptionPlan
import com.tl.pandatracking.data.db.billing.GoldStatus
import app.data.sku.AugmentedSkuDetails
import app.addtrack.observe
import app.addtrack.setOnClick
import app.subscription.SubscriptionFragmentArgs
import app.subscription.SubscriptionFragmentDirections
import app.subscription.SubscriptionPeriod
import app.subscription.SubscriptionViewModel
import app.subscription.TrackingInputEvent as SingleEvent
import com.tl.parcel.delivery.tracker.R
import app.resources.ResourceIds
import java.util.Currency

class SubscriptionFragment : BaseFragment() {

    lateinit var viewModel: SubscriptionViewModel
    private lateinit var amplitudeHelper: AmplitudeHelper
    private lateinit var facebookEventsHelper: AppEventLogger
    private lateinit var appsFlyerHelper: AppTaskHandler
    private lateinit var firebaseEventsHelper: AppSettings

    /**
     * Last SKU list from renderSubs; it stays empty until then, so selectOffer launches nothing
     * before prices arrive.
     */
    var offers = emptyList<AugmentedSkuDetails>()
    /**
     * This map keeps insertion order, so a card's position is the index used for its product id
     * in keys and for SubscriptionPeriod.values().
     */
    private val offerCards = mutableMapOf<String, ViewGroup>()
    /**
     * Starts at 1, the monthly card, until a currentPage event replaces it.
     */
    var selectedIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appComponent().apply {
            this@SubscriptionFragment.viewModelFactory = viewModelFactory.get()
            this@SubscriptionFragment.amplitudeHelper = amplitudeHelperProvider.get()
            this@SubscriptionFragment.facebookEventsHelper = networkClientProvider.get()
            this@SubscriptionFragment.appsFlyerHelper = workerProvider.get()
            this@SubscriptionFragment.firebaseEventsHelper = carrierListProvider.get()
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(SubscriptionViewModel::class.java)

        observe(viewModel.currentPage, ::handleSelection)

        observe(viewModel.skuDetails, ::renderSubs)
        observe(viewModel.subscriptions, ::handleGoldStatus)
        observe(viewModel.paywallEvents, ::handleViewState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_subscription, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without arguments, the view model's trackingNumber is left as it was.
        arguments?.let { bundle ->
            val trackingNumber = SubscriptionFragmentArgs.fromBundle(bundle).typedNumber
            viewModel.trackingNumber = trackingNumber
        }

        // Insertion order fixes positions 0, 1 and 2 as weekly, monthly 4 and yearly pro.
        // renderSubs looks these keys up by the exact sku string, while selectOffer compares
        // ignoring case.
        offerCards[SubscriptionPlan.WEEKLY.getProductId()] = requireView().findViewById(ResourceIds.offer1Card)
        offerCards[SubscriptionPlan.MONTHLY_4.getProductId()] = requireView().findViewById(ResourceIds.offer2Card)
        offerCards[SubscriptionPlan.YEARLY_PRO.getProductId()] = requireView().findViewById(ResourceIds.offer3Card)

        // Card i takes the texts of SubscriptionPeriod.values()[i], so the enum order must match
        // the card order above; the tag stores the same position.
        offerCards.values.forEachIndexed { index, view ->
            view.findViewById<AppCompatTextView>(ResourceIds.period).text =
                resources.getString(SubscriptionPeriod.values()[index].titleRes)

            view.findViewById<AppCompatTextView>(ResourceIds.periodExt).text =
                resources.getString(SubscriptionPeriod.values()[index].descriptionRes)

            view.isClickable = true
            view.tag = index
        }

        // The sale badge is hidden on the first and third cards, leaving it only on the monthly
        // card.
        requireView().findViewById<View>(ResourceIds.offer1Card).run {
            findViewById<TextView>(ResourceIds.saleText).visibility = View.GONE
            findViewById<ImageView>(ResourceIds.saleTriangleImage).visibility = View.GONE
        }
        requireView().findViewById<View>(ResourceIds.offer3Card).run {
            findViewById<TextView>(ResourceIds.saleText).visibility = View.GONE
            findViewById<ImageView>(ResourceIds.saleTriangleImage).visibility = View.GONE
        }

        requireView().findViewById<AppCompatImageButton>(ResourceIds.backButton).setOnClick {
            SubscriptionClickHandler(1, this).invoke(it)
        }

        offerCards.values.forEach {
            it.setOnClick { view ->
                // Selects the card (currentPage) and buys its plan. This is logged even when
                // selectOffer finds no matching SKU and launches nothing.
                SubscriptionClickHandler(0, this).invoke(view)
            }
        }

        requireView().findViewById<MaterialButton>(ResourceIds.buttonContinue).setOnClick {
            // Continue buys the plan at selectedIndex, which currentPage events set, so card taps
            // change it too.
            SubscriptionClickHandler(2, this).invoke(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The same event name goes to all four loggers on every resume.
        amplitudeHelper.logEvent("subscriptions_screen_show")
        facebookEventsHelper.logEvent("subscriptions_screen_show")
        appsFlyerHelper.logEvent("subscriptions_screen_show")
        firebaseEventsHelper.logEvent("subscriptions_screen_show")
    }

    private fun handleSelection(index: Int) {
        // All cards are reset first, then one is raised; index 2 scales the yearly card to 1.1 and
        // the others to 1.0. index must be 0 to 2, because elementAt throws otherwise.
        offerCards.values.forEach { setOfferSelected(it, false) }
        setOfferSelected(offerCards.values.elementAt(index), true)
        this.selectedIndex = index
    }

    private fun setOfferSelected(view: View, isSelected: Boolean) {
        // isSelected drives the card's selected drawable state, while the scale change is animated
        // rather than set at once.
        if (isSelected) {
            view.isSelected = true
            view.animate().scaleX(1.1F).scaleY(1.1F)
        } else {
            view.isSelected = false
            view.animate().scaleX(1.0F).scaleY(1.0F)
        }
    }

    fun selectOffer(index: Int) {
        // Indices past the last card do nothing.
        if (index >= offerCards.size) return
        // Maps the position to a product id, so index 2 gives YEARLY_PRO's id; a SKU missing from
        // offers means no billing flow starts.
        val productId = offerCards.keys.elementAt(index)
        offers
            .find { it.sku.equals(productId, true) }
            ?.let {
                viewModel.launchBilling(requireActivity(), it)
            }
    }

    fun openBillingPopup(offer: Boolean) {
        // The from property tells which action opened the billing popup.
        val from = if (offer) "offer" else "continue"
        amplitudeHelper.logEvent("subscriptions_gp_billing_popup_open") {
            put("from", from)
        }
    }

    private fun renderSubs(skuList: List<AugmentedSkuDetails>?) {
        // A null list is ignored and the previous offers stay.
        skuList?.let { list ->
            offers = list
            offers.forEach {
                // SKUs without a matching card are skipped. For priceAmountMicros 4_990_000 the
                // whole part is 4 and the hundredths are 990_000 / 10_000 = 99.
                offerCards[it.sku]?.run {
                    // Whole currency units
                    findViewById<AppCompatTextView>(ResourceIds.price)
                        ?.text = it.priceAmountMicros
                        ?.div(1_000_000)?.toString()

                    // Fractional part in hundredths
                    findViewById<AppCompatTextView>(ResourceIds.price2)
                        ?.text = it.priceAmountMicros
                        ?.rem(1_000_000)
                        ?.div(10_000)?.toString()

                    // Symbol for the ISO currency code, as java.util.Currency gives it for the
                    // default locale.
                    findViewById<AppCompatTextView>(ResourceIds.priceSign)
                        ?.text = Currency.getInstance(it.priceCurrencyCode)
                        .symbol

                }
            }
        }
    }

    private fun handleGoldStatus(info: GoldStatus?) {
        "Billing Subscribed? ${info?.subscribed ?: false}"
    }

    private fun handleViewState(viewState: SingleEvent) {
        // TypedTrackingInput opens the tracks list with the typed number; EmptyTrackingInput
        // returns to the previous screen.
        when (viewState) {
            is SingleEvent.TypedTrackingInput -> {
                findNavController().navigate(
                    SubscriptionFragmentDirections.actionSubscriptionFragmentToTracksListFragment()
                        .apply {
                            setTypedNumber(viewState.typedTrackingNumber)
                        }
                )
            }

            is SingleEvent.EmptyTrackingInput -> findNavController().navigateUp()
        }
    }

}
