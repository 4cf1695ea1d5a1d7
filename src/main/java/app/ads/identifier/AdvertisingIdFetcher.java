/*
 * Reads device identifiers once per process on an RxJava IO thread and keeps the result in static
 * fields. startFetch wraps an AdvertisingIdTask in a Completable, and the task calls back into
 * fetchIds, which writes the combined string into advertisingId.
 */
package app.ads.identifier;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdvertisingIdFetcher {
    public static String deviceId = "";
    public static String advertisingId = "";
    /**
     * Static, so it is shared by every fetcher instance: once set, later startFetch calls on any
     * instance do nothing.
     */
    public static AtomicBoolean fetchStarted = new AtomicBoolean(false);

    public Context context;

    public AdvertisingIdFetcher(Context context) {
        this.context = context;
    }

    public void startFetch(){
        if (!fetchStarted.get()){
            // subscribe() with no callbacks starts the work and returns at once; fetchIds runs
            // later on the IO scheduler.
            Completable.fromCallable(new AdvertisingIdTask(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe();
            fetchStarted.set(true);
        }
    }

    // Stores the Android ID, followed by the advertising ID when it can be read.
    @SuppressLint("HardwareIds")
    public final Void fetchIds() {
        advertisingId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        String deviceIds = advertisingId;

        try {
            // getAdvertisingIdInfo is a blocking call, which startFetch keeps off the caller's
            // thread; if it throws any of the three caught exceptions, deviceIds stays as the
            // Android ID alone.
            deviceIds += AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        advertisingId = deviceIds;

        return null;
    }

}
