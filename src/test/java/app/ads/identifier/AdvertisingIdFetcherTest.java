/*
 * Checks that the advertising-id fetch stores its value once per process. The first startFetch
 * saves the device's Android id in a static field. A second fetch, made after the Android id
 * changes, leaves that value as it was. The io scheduler of RxJava runs on one single-thread
 * executor so that the test can wait for the background work.
 */
package app.ads.identifier;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdFetcherTest {

    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // Puts back the default schedulers so that later tests do not inherit this executor.
        RxJavaPlugins.reset();
        io.shutdown();
    }

    @Test
    public void androidIdIsStoredOncePerProcess() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The started flag is static and outlives earlier tests, so it is cleared to let this
        // fetch run.
        AdvertisingIdFetcher.fetchStarted.set(false);

        new AdvertisingIdFetcher(context).startFetch();
        // The executor has one thread and runs tasks in order, so this empty task ends only after
        // the fetch's io work has finished.
        io.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // No Play services here, so no advertising id is appended to the Android id.
        assertEquals("a1b2c3d4", AdvertisingIdFetcher.advertisingId);

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "e5f6");
        new AdvertisingIdFetcher(context).startFetch();
        io.submit(() -> { }).get(10, TimeUnit.SECONDS);
        assertEquals("a1b2c3d4", AdvertisingIdFetcher.advertisingId);
    }
}
