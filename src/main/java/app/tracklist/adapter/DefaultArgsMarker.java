package app.tracklist.adapter;

/**
 * Marker type for the extra parameter of the direction constructors.
 */
public class DefaultArgsMarker {
}
