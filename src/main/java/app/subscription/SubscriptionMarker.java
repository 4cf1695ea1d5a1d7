package app.subscription;

/**
 * Extra parameter type of a direction constructor in this package.
 */
public class SubscriptionMarker {
}
