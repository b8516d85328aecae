/*
 * Performs a blocking GET through NetworkUtils and parses the reply; both network and JSON errors
 * propagate to the caller.
 */
package config;

import com.solnevo.flyct.gnpagro.NetworkUtils;

import org.json.JSONObject;

/**
 * Fetches a url (GET) and parses the reply as a JSONObject.
 */
public class JSONParser {

    public JSONObject getJSONFromUrl(String url) throws Exception {
        return new JSONObject(new NetworkUtils().getResponce(url));
    }
}
