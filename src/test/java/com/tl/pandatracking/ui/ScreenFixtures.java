package com.tl.pandatracking.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import app.di.module.AppComponent;
import com.tl.easypost.easypost.Tracker;
import com.tl.pandatracking.BaseApplication;
import com.tl.pandatracking.data.db.tracks.TracksDatabase;
import com.tl.parcel.delivery.tracker.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import trackingserver.TrackingServer;

/** The app started on the stub server, and the waiting and lookups the screen tests share. */
public final class ScreenFixtures {
    private ScreenFixtures() {
    }

    /**
     * Starts the stub server, points the app at it and empties the tracks table the last test left
     * (the database outlives each test's Application).
     */
    public static TrackingServer startServer() throws Exception {
        TrackingServer server = TrackingServer.start(0);
        System.setProperty("tracker.api.url", server.baseUrl());
        withAndroidId();
        offMain(() -> {
            TracksDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
        return server;
    }

    /** Requests carry the Android id, which a device always has and Robolectric leaves unset. */
    public static void withAndroidId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        offMain(() -> component().listenerProvider.get().fetchIds());
    }

    public static void stopServer(TrackingServer server) {
        server.stop();
        System.clearProperty("tracker.api.url");
    }

    /** A test's stub server: started as {@link #startServer()} does before the test, stopped after it. */
    public static final class StubServer extends ExternalResource {
        public TrackingServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            stopServer(server);
        }
    }

    public static AppComponent component() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    public static int destination(MainActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    /** The arguments the current destination was opened with. */
    public static Bundle currentArguments(MainActivity activity) {
        return nav(activity).getCurrentBackStackEntry().getArguments();
    }

    public static Fragment currentFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Makes the device report no active network. */
    public static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    public static Tracker storedTrack(String id) throws Exception {
        return offMain(() -> component().trackServiceProvider.get().findTrackById(id));
    }

    /** Runs the main looper until the condition holds (network and database work post back to it). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The texts of the list's laid-out rows, top to bottom. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
