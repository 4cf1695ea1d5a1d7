// Stand-in for Fabric's kit base class (io.fabric.sdk.android): crash reporting can't be had here.
package io.fabric.sdk.android;

public abstract class Kit {
}
