package app.tracking.nav;

// Marker type taken by the direction constructors; it carries no data.
public class TrackNotFoundFragmentDirections {
}
