// Stand-in for Fabric's SDK entry point (io.fabric.sdk.android): crash reporting can't be had here.
// It keeps the kits the app starts, so the start-up call runs as written.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    /** Starts the given kits once per process; later calls return the running instance. */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(context.getApplicationContext(), Collections.unmodifiableList(Arrays.asList(kits)));
                    for (Kit kit : kits) kit.onStart(singleton.context);
                }
            }
        }
        return singleton;
    }
}
