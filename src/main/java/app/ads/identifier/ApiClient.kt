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
        // The endpoint paths begin with a slash, so they resolve from the host root and any path
        // added here is dropped.
        retrofitBuilder.baseUrl(System.getProperty("tracker.api.url", "https://api.parcel-status.example/"))
        val client = OkHttpClient.Builder().build()
        retrofitBuilder.client(client)
        val gson = Gson()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val retrofit = retrofitBuilder.build()
        api = retrofit.create(TrackerApi::class.java)
    }

}
