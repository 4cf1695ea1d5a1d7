/*
 * Static helpers that list, create, batch-create and fetch trackers through the request method
 * inherited from EasyPostResource, building URLs from the Tracker class and an optional id. Each
 * one-argument overload passes a null API key to its two-argument form.
 */
package com.tl.easypost.easypost;

import com.easypost.exception.EasyPostException;
import com.easypost.model.TrackerCollection;
import com.easypost.net.EasyPostResource;

import java.util.Collections;
import java.util.Map;

/**
 * Requests for trackers.
 */
public class TrackerFetcher extends EasyPostResource {

    /**
     * Trackers
     */
    public static TrackerCollection all(Map<String, Object> params) throws EasyPostException {
        return all(params, null);
    }
    public static TrackerCollection all(Map<String, Object> params, String apiKey) throws EasyPostException {
        // GET on the tracker collection URL with the caller's params, parsed into a
        // TrackerCollection.
        return request(RequestMethod.GET, classURL(Tracker.class), params, TrackerCollection.class, apiKey);
    }

    /**
     * Creates a tracking request
     */
    public static Tracker create(Map<String, Object> params) throws EasyPostException {
        return create(params, null);
    }
    public static Tracker create(Map<String, Object> params, String apiKey) throws EasyPostException {
        // The body sent wraps the caller's map under the "tracker" key.
        params = Collections.singletonMap("tracker", params);
        return request(RequestMethod.POST, classURL(Tracker.class), params, Tracker.class, apiKey);
    }

    /**
     * Creates multiple tracking requests
     */
    public static boolean createList(Map<String, Object> params) throws EasyPostException {
        return createList(params, null);
    }
    public static boolean createList(Map<String, Object> params, String apiKey) throws EasyPostException {
        // Targets the create_list path under the tracker collection URL; unlike create, this
        // method sends params as given, without wrapping them.
        String url = String.format("%s/create_list", classURL(Tracker.class));
        // The response is parsed only as a plain Object and discarded. True is returned once the
        // request comes back without throwing, so the method never returns false, and failures can
        // only surface as a thrown exception.
        request(RequestMethod.POST, url, params, Object.class, apiKey);
        return true;
    }

    /**
     * Retrieve a tracking request object
     */
    public static Tracker retrieve(String id) throws EasyPostException {
        return retrieve(id, null);
    }
    public static Tracker retrieve(String id, String apiKey) throws EasyPostException {
        // GET on the instance URL for id, sending no params.
        return request(RequestMethod.GET, instanceURL(Tracker.class, id), null, Tracker.class, apiKey);
    }
}
