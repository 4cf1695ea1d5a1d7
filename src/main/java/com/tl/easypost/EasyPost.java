package com.tl.easypost;

/**
 * The EasyPost class encapsulates the main properties necessary for
 * communicating with the various EasyPost APIs.
 */
public abstract class EasyPost {

    /**
     * The API key used for calls to EasyPost.  Either set it here or call
     * {@link EasyPost#set(String)} to set it.
     */
    public static String apiKey = "YOUR_EASYPOST_API_KEY";

    /**
     * The API version can be set if you have a specific version of the API
     * you would like to target.
     */
    public static String apiVersion;

    /**
     * The base URL of the API.
     */
    public static String API_BASE = "https://api.easypost.com/v2";

    /**
     * Zero unless assigned.
     */
    public static int readTimeout;

    /**
     * Current version of the library.
     */
    public static final String VERSION = "4.0.0";

  /* Utility Methods */

    /**
     * Sets the API key.
     *
     * @param key the API key
     */
    public static void set(String key) {
        // Replaces the key in a shared static field, seen by all threads. Null and empty keys are
        // stored as given.
        apiKey = key;
    }
}
