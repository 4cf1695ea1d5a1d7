/*
 * Dagger factory whose shared INSTANCE returns a new ApiClient on every get() call.
 */
package app.ads.identifier;

public final class DefaultObjectFactory implements dagger.internal.Factory {

    public static final DefaultObjectFactory INSTANCE = new DefaultObjectFactory();

    @Override
    public ApiClient get() {
        return new ApiClient();
    }
}
