package app.network;

import app.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ApiRequests {

    /**
     * The request body of a call: the parameters with the user's id, encrypted into "data".
     */
    public static RequestBody buildBody(Map<String, ?> params) {
        // The copy widens the value type and keeps JsonParser from changing the caller's map.
        return JsonParser.buildBody(new HashMap<String, Object>(params));
    }
}
