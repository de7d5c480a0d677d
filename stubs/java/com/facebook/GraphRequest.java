// Stand-in for Facebook Graph API (not rebuilt): the "me" request answers with the user's JSON that the
// login result carried.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void executeAsync() {
        try {
            callback.onCompleted(new JSONObject(token.user), new GraphResponse());
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse());
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
