package app.onboarding;

/**
 * Extra parameter type of the direction constructors in this package.
 */
public class EnteringMarker {
}
