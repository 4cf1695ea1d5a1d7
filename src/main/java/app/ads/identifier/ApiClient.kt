/*
 * Builds one Retrofit implementation of TrackerApi at construction. The base URL comes from the
 * system property tracker.api.url, with a built-in default, and Gson converts JSON bodies.
 */
package app.ads.identifier

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    val api: TrackerApi

    init {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(System.getProperty("tracker.api.url", "https://api.parcel-status.example/"))
        retrofitBuilder.client(OkHttpClient.Builder().build())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
        // This adapter lets TrackerApi methods return RxJava Single values.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        api = retrofitBuilder.build().create(TrackerApi::class.java)
    }

}
