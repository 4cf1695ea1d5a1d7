/*
 * Receives the AppsFlyer attribution callbacks and only logs them through Timber. Install and
 * app-open data are logged at debug level and failures as warnings with the reported message.
 * Nothing is stored or passed on, and a null map or message is printed as "null".
 */
package com.tl.pandatracking

import com.appsflyer.AppsFlyerConversionListener
import timber.log.Timber

/**
 * Receives AppsFlyer's install attribution and logs it.
 */
class ConversionListener : AppsFlyerConversionListener {

    override fun onInstallConversionDataLoaded(conversionData: MutableMap<String, String>?) {
        Timber.d("install conversion: %s", conversionData)
    }

    override fun onInstallConversionFailure(errorMessage: String?) {
        Timber.w("install conversion failed: %s", errorMessage)
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        Timber.d("app open attribution: %s", attributionData)
    }

    override fun onAttributionFailure(errorMessage: String?) {
        Timber.w("attribution failed: %s", errorMessage)
    }
}
