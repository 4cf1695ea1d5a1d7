package app.billing

import analytics.sdk.client.config.ExecutorProvider
import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.analytics.AmplitudeHelper
import app.core.analytics.AppEventLogger
import app.core.analytics.AppSettings
import app.core.analytics.AppTaskHandler
import app.data.sku.AugmentedSkuDetails
import app.data.sku.SkuQuery
import app.plan.SubscriptionPlan
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.tl.pandatracking.data.db.billing.AccountInfo
import com.tl.pandatracking.data.db.billing.CachedPurchaseDatabase
import com.tl.pandatracking.data.db.billing.GoldStatus
import com.tl.pandatracking.data.db.billing.PurchaseEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

/**
 * The store's products and the user's purchases: read through the Play Billing client, cached in
 * [localCache] (one cache thread, in arrival order) and served as product details, subscription
 * status and account.
 */
class BillingRepository(
    private val application: Application,
    amplitudeHelper: AmplitudeHelper,
    appEventLogger: AppEventLogger,
    appTaskHandler: AppTaskHandler,
    appSettings: AppSettings,
    executorProvider: ExecutorProvider
) : PurchasesUpdatedListener, BillingClientStateListener, ConsumeResponseListener {

    val localCache: CachedPurchaseDatabase = CachedPurchaseDatabase.getInstance(application)

    private val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor { Thread(it, "billing-cache").apply { isDaemon = true } }
        .asCoroutineDispatcher())

    @Volatile
    private var client: BillingClient? = null

    @Volatile
    private var account: AccountInfo? = null

    private val goldStatus = MutableLiveData(GoldStatus(false))

    val subscriptionsLiveData: LiveData<GoldStatus> = goldStatus

    val skuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> = localCache.historyDao().getSubsDetails()

    /** Also told of every purchase flow's result. */
    var billingListener: PurchasesUpdatedListener? = null

    init {
        // The cached purchases give the status until the store answers.
        scope.launch { updateStatus() }
    }

    fun connect() {
        val billingClient = client ?: BillingClient.newBuilder(application).setListener(this).build().also { client = it }
        if (!billingClient.isReady) billingClient.startConnection(this)
    }

    fun disconnect() {
        client?.endConnection()
        client = null
    }

    /** The subscribed account, or null for a user without a subscription. */
    fun accountInfo(): AccountInfo? = account

    fun launchBilling(activity: Activity, details: AugmentedSkuDetails) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(SkuDetails(details.originalJson)).build()
        client?.launchBillingFlow(activity, params)
    }

    /** Asks the store for the details of the [query]'s products and caches them. */
    fun loadSkus(query: SkuQuery) {
        val params = if (query.type == 1) {
            SkuDetailsParams.newBuilder().setType(SkuType.INAPP).setSkusList(Skus.consumable())
        } else {
            SkuDetailsParams.newBuilder().setType(SkuType.SUBS).setSkusList(SubscriptionPlan.values().map { it.getProductId() })
        }
        client?.querySkuDetailsAsync(params.build()) { responseCode, details ->
            if (responseCode == BillingResponse.OK) scope.launch { storeSkuDetails(details.orEmpty()) }
        }
    }

    override fun onBillingSetupFinished(responseCode: Int) {
        if (responseCode != BillingResponse.OK) return
        val results = listOf(SkuType.SUBS, SkuType.INAPP).mapNotNull { client?.queryPurchases(it) }
        if (results.all { it.responseCode == BillingResponse.OK }) {
            scope.launch { storePurchases(results.flatMap { it.purchasesList.orEmpty() }, true) }
        }
        loadSkus(SkuQuery(0))
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
        if (responseCode == BillingResponse.OK && purchases != null) scope.launch { storePurchases(purchases, false) }
        billingListener?.onPurchasesUpdated(responseCode, purchases)
    }

    override fun onConsumeResponse(responseCode: Int, purchaseToken: String) {
        if (responseCode == BillingResponse.OK) scope.launch { SaveToLocalDatabaseCoroutine(this@BillingRepository, purchaseToken)() }
    }

    /** A product may be bought while the user owns no purchase of it. */
    private fun storeSkuDetails(list: List<SkuDetails>) {
        val owned = localCache.purchaseDao().getPurchases().map { it.type }
        list.forEach {
            localCache.historyDao().insert(AugmentedSkuDetails(it.sku !in owned, it.sku, it.type, it.price,
                it.priceAmountMicros, it.priceCurrencyCode, it.title, it.description, it.originalJson))
        }
    }

    /**
     * Caches [purchases] (with [all], the store's whole list: cached ones it no longer has go),
     * marks their products bought and has the consumable ones consumed.
     */
    private fun storePurchases(purchases: List<Purchase>, all: Boolean) {
        val dao = localCache.purchaseDao()
        if (all) dao.getPurchases().filter { cached -> purchases.none { it.purchaseToken == cached.id } }.forEach { dao.delete(it) }
        purchases.forEach {
            dao.insert(PurchaseEntity(it.purchaseToken, it.sku, it.orderId))
            localCache.historyDao().updateCanPurchase(it.sku, false)
            if (it.sku in Skus.consumable()) client?.consumeAsync(it.purchaseToken, this)
        }
        updateStatus()
    }

    private fun updateStatus() {
        val products = SubscriptionPlan.values().map { it.getProductId() }
        val subscription = localCache.purchaseDao().getPurchases().firstOrNull { it.type in products }
        account = subscription?.let { AccountInfo(it.id, it.orderId, localCache.historyDao().getDetailsBySku(it.type)) }
        goldStatus.postValue(GoldStatus(subscription != null))
    }

    /** The store's product groups. */
    object Skus {
        /** Products bought again and again: each purchase is consumed once it is cached. */
        fun consumable(): List<String> = listOf("gas")
    }
}
