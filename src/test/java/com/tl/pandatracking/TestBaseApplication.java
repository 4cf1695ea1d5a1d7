package com.tl.pandatracking;

import com.amplitude.api.Amplitude;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app as every test starts it (robolectric.properties): BaseApplication with a fresh Amplitude
 * client. The SDK's client is a static singleton, and its log thread may still be saving an earlier
 * test's events while Robolectric resets the resources for the next test; that kills the thread, and
 * the next app's first event would then fail.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            Field instances = Amplitude.class.getDeclaredField("instances");
            instances.setAccessible(true);
            ((Map<?, ?>) instances.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
