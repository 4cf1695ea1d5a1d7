package app.tracks.update

import android.util.Base64
import app.ads.identifier.AdvertisingIdFetcher
import app.billing.BillingRepository
import com.tl.pandatracking.data.TrackerBaseRequest
import java.nio.charset.Charset

/**
 * Constructs a [TrackerBaseRequest] object with required data to make calls to the API.
 */
class TrackerRequestFactory(
    val billingRepository: BillingRepository,
    val api: AdvertisingIdFetcher
) {

    val fallbackCredential = "ZnJlZQ=="

    /**
     * Creates the base request for the API from the account info and the API's token and user id.
     *
     * @return Base request for this users creds.
     */
    fun createBaseRequest(): TrackerBaseRequest {
        api.startFetch()

        val androidId = AdvertisingIdFetcher.advertisingId
        // With no account info, an empty email is sent instead of null.
        val email = billingRepository.accountInfo()?.email ?: ""
        val subId = billingRepository.accountInfo()?.product?.sku
        // With no product id, the decoded fallbackCredential is sent as subscriptionId.
        val encodedSub = subId ?: String(
            Base64.decode(fallbackCredential.toByteArray(), 0), Charset.defaultCharset()
        )
        // Flag 0 is Base64.DEFAULT, which adds line breaks to the output, including a trailing
        // newline.
        val token = Base64.encodeToString(AdvertisingIdFetcher.deviceId.toByteArray(), 0)

        return TrackerBaseRequest(
            accessToken = androidId,
            purchaseToken = email,
            subscriptionId = encodedSub,
            userId = token
        )
    }
}
