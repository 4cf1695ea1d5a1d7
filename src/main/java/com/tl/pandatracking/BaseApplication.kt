package com.tl.pandatracking

import android.app.Application
import b.p.a.b.d
import com.appsflyer.AppsFlyerLib
import com.google.firebase.iid.FirebaseInstanceId
import app.addtrack.ViewUtils
import app.di.module.AppComponent
import app.di.module.AppModule
import com.tl.pandatracking.di.app.DaggerAppComponent
import app.di.database.DatabaseModule
import io.reactivex.functions.Consumer

class BaseApplication : Application() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so concurrent first access could build two
     * components.
     */
    val appComponent: AppComponent by lazy(mode = LazyThreadSafetyMode.NONE) {
        DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .databaseModule(DatabaseModule(this))
                .build()
    }

    lateinit var anal: d

    override fun onCreate() {
        super.onCreate()

        // The cast holds because appComponent comes from DaggerAppComponent.builder(). anal must
        // be set here, before anal.a() below, or the lateinit read throws.
        anal = (appComponent as DaggerAppComponent).databaseProvider.get()

        val conversionDataListener = ConversionListener()

        AppsFlyerLib.getInstance().setDebugLog(false)
        AppsFlyerLib.getInstance().enableUninstallTracking("YOUR_SENDER_ID")
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, applicationContext)
        AppsFlyerLib.getInstance().startTracking(this)

        r.a.a.a.f.a(this, b.i.a.a(), b.i.a.f.c())

        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { }

        // Errors passed to this handler are ignored
        ViewUtils.errorHandler = Consumer<Throwable> { }

        anal.a()
    }

}
