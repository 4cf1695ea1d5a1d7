/*
 * Application subclass that builds the dependency graph lazily. At startup it configures
 * AppsFlyer, Crashlytics, Firebase and a global RxJava error handler, then starts the analytics
 * executor.
 */
package com.tl.pandatracking

import android.app.Application
import analytics.sdk.client.config.ExecutorProvider
import com.appsflyer.AppsFlyerLib
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.ndk.CrashlyticsNdk
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import app.di.module.AppComponent
import app.di.module.AppModule
import app.di.database.DatabaseModule
import io.fabric.sdk.android.Fabric
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

open class BaseApplication : Application() {

    /**
     * Built on first read with no locking. onCreate is the first place it is read here, so every
     * later read gets the same component.
     */
    val appComponent: AppComponent by lazy(mode = LazyThreadSafetyMode.NONE) {
        AppComponent.builder()
                .appModule(AppModule(this))
                .databaseModule(DatabaseModule(this))
                .build()
    }

    lateinit var anal: ExecutorProvider

    override fun onCreate() {
        super.onCreate()

        // anal must be set here, before anal.start() below, or the lateinit read throws.
        anal = appComponent.executorProvider.get()

        val conversionDataListener = ConversionListener()

        AppsFlyerLib.getInstance().setDebugLog(false)
        AppsFlyerLib.getInstance().enableUninstallTracking("YOUR_SENDER_ID")
        // init registers the key and the conversion listener before startTracking begins sending
        // events.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, applicationContext)
        AppsFlyerLib.getInstance().startTracking(this)

        // Crashlytics and its NDK kit are registered together so that both Java and native crashes
        // are reported.
        Fabric.with(this, Crashlytics(), CrashlyticsNdk())

        FirebaseApp.initializeApp(this)
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { }

        // Errors passed to this handler are ignored
        RxJavaPlugins.setErrorHandler(Consumer<Throwable> { })

        // Started last, after the tracking, crash and Firebase setup above has run.
        anal.start()
    }

}
