package app.subscription

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.addtrack.ViewUtils
import app.core.BaseViewModel
import app.core.SingleLiveEvent
import app.core.debounce
import app.billing.BillingRepository
import app.data.sku.AugmentedSkuDetails
import app.subscription.TrackingInputEvent.EmptyTrackingInput
import app.subscription.TrackingInputEvent.TypedTrackingInput
import i.a.i0

class SubscriptionViewModel(
    private val billingRepository: BillingRepository
) : BaseViewModel(), b.e.a.a.j {

    private val scope = ViewUtils.createScope(ViewUtils.createJob() + i0.a())

    val subscriptions = billingRepository.subscriptionsLiveData
        .debounce(1000L)

    val skuDetails = billingRepository.skuDetailsListLiveData
    var currentPage = MutableLiveData<Int>(1)
    val paywallEvents = SingleLiveEvent<TrackingInputEvent>()

    // use this carefully as the value will possibly lose, when new value is set
    var trackingNumber: String? = null

    init {
        // The connection opened here is closed in onCleared.
        billingRepository.connect()
    }

    fun setPage(page: Int) {
        currentPage.value = page
    }

    fun launchBilling(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        // Set at launch so purchase results reach this view model; it is cleared in onCleared so
        // the repository stops calling it.
        billingRepository.billingListener = this
        billingRepository.launchBilling(activity, augmentedSkuDetails)
    }

    override fun onCleared() {
        super.onCleared()

        billingRepository.billingListener = null
        billingRepository.disconnect()

        // Cancels the coroutines started in scope once the view model is gone.
        ViewUtils.cancelScope(scope.coroutineContext)
    }

    override fun a(responseCode: Int, purchases: MutableList<b.e.a.a.i_2>?) {
        // Only response code 0 posts an event; any other code posts nothing. trackingNumber is
        // read at callback time, so a value set later replaces the earlier one.
        if (responseCode == 0 && !trackingNumber.isNullOrEmpty()) {
            val event = TypedTrackingInput(trackingNumber!!)
            // postValue is used because it can be called from any thread.
            paywallEvents.postValue(event)
        } else if (responseCode == 0) {
            val event = EmptyTrackingInput
            paywallEvents.postValue(event)
        }
    }
}
