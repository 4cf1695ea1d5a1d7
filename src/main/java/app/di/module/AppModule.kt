/*
 * Dagger module that supplies the tracker API taken from ApiClient, a carrier list parsed from a
 * bundled raw JSON resource, and an analytics ExecutorProvider. Each provider builds its value
 * only from its injected parameters, so the module holds no shared state besides the application
 * reference.
 */
package app.di.module

import android.content.Context
import app.ads.identifier.ApiClient
import app.ads.identifier.TrackerApi
import app.core.ContextHolder
import app.tracking.common.resolve
import analytics.sdk.client.config.ExecutorProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tl.parcel.delivery.tracker.R
import com.tl.pandatracking.BaseApplication
import com.tl.pandatracking.data.Carriers
import dagger.Module
import dagger.Provides
import java.io.InputStreamReader

@Module
class AppModule(@JvmField val application: BaseApplication) {


    @Provides
    fun provideApi(apiClient: ApiClient): TrackerApi {
        return apiClient.api
    }

    @Provides
    fun provideCarriers(appContext: Context): List<Carriers> {
        // Parses the raw couriers resource with Gson each time this is called; use closes the
        // reader even when parsing throws, and malformed JSON propagates out of the provider.
        return InputStreamReader(appContext.resources.openRawResource(R.raw.couriers)).use { Gson().fromJson<List<Carriers>>(it, CarriersListType().type) }
    }

    @Provides
    fun provideAmplitude(appContext: Context, astroAmplitudeSystem: ContextHolder): ExecutorProvider {
        return ExecutorProvider(
            appContext, astroAmplitudeSystem.resolve(),
            "v1.1.24_[3758]",
            151,
            false,
            "YOUR_API_KEY", null, null, null,
            false,
            {}
        )
    }

    /**
     * Subclassing TypeToken keeps the generic List<Carriers> type at runtime, so Gson builds
     * Carriers elements instead of generic maps.
     */
    class CarriersListType : TypeToken<List<Carriers>>()
}
