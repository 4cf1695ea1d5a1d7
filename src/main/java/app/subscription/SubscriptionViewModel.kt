/*
 * Backs the subscription paywall: it connects to the billing repository on creation, and in
 * onCleared it detaches itself and disconnects. launchBilling registers the view model as the
 * purchase listener before starting a purchase flow. onPurchasesUpdated turns a successful result
 * into a paywall event that carries the typed tracking number, if there is one.
 */
package app.subscription

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.core.BaseViewModel
import app.core.SingleLiveEvent
import app.core.debounce
import app.billing.BillingRepository
import app.data.sku.AugmentedSkuDetails
import app.subscription.TrackingInputEvent.EmptyTrackingInput
import app.subscription.TrackingInputEvent.TypedTrackingInput
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class SubscriptionViewModel(
    private val billingRepository: BillingRepository
) : BaseViewModel(), PurchasesUpdatedListener {

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    val subscriptions = billingRepository.subscriptionsLiveData
        .debounce(1000L)

    val skuDetails = billingRepository.skuDetailsListLiveData
    /**
     * Starts at page 1; setPage overwrites it with any value, unchecked.
     */
    var currentPage = MutableLiveData<Int>(1)
    val paywallEvents = SingleLiveEvent<TrackingInputEvent>()

    // use this carefully as the value will possibly lose, when new value is set
    var trackingNumber: String? = null

    init {
        billingRepository.connect()
    }

    fun setPage(page: Int) {
        currentPage.value = page
    }

    fun launchBilling(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        // Set before launching so the purchase result reaches onPurchasesUpdated.
        billingRepository.billingListener = this
        billingRepository.launchBilling(activity, augmentedSkuDetails)
    }

    override fun onCleared() {
        super.onCleared()

        billingRepository.billingListener = null
        billingRepository.disconnect()

        scope.coroutineContext.cancel()
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
        // Only response code 0 emits anything. Example: code 0 with trackingNumber "AB123" posts
        // TypedTrackingInput("AB123"), code 0 with a null or empty number posts
        // EmptyTrackingInput, and any other code posts nothing.
        if (responseCode == 0 && !trackingNumber.isNullOrEmpty()) {
            val event = TypedTrackingInput(trackingNumber!!)
            // postValue can be called from any thread, unlike setting value.
            paywallEvents.postValue(event)
        } else if (responseCode == 0) {
            val event = EmptyTrackingInput
            paywallEvents.postValue(event)
        }
    }
}
