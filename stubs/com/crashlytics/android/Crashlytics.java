// Stand-in for the Crashlytics kit (com.crashlytics.android): crash reporting can't be had here.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
