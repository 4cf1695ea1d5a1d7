// Stand-in for Fabric's kit base class (io.fabric.sdk.android): crash reporting can't be had here.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    private Context context;

    void onStart(Context context) {
        this.context = context;
    }
}
