package app.tracks.update;

import dagger.internal.Factory;

/**
 * Holds no state, so create() hands out one shared INSTANCE; each get() still returns a new
 * TrackerValidator.
 */
public final class Clock implements Factory {
    private static final Clock INSTANCE = new Clock();

    public static Clock create() {
        return INSTANCE;
    }

    @Override
    public TrackerValidator get() {
        return new TrackerValidator();
    }
}
