// Stand-in for the Facebook SDK (com.facebook): graph requests answered from the local test user.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.ImageRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject object = response.getJSONObject();
                callback.onCompleted(object == null ? null : object.optJSONArray("data"), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, sends nothing over the network: the answer is built at once from the current
     * token, and only the callback is posted to the main looper.
     */
    public void executeAsync() {
        final GraphResponse response = new GraphResponse(answer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    // Null when the token is missing or no longer the signed-in one, or the path is unknown.
    private JSONObject answer() {
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            return null;
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        try {
            // The friend list is always empty, and the profile below is the same fixed test user
            // for every id.
            if (path.equals("me/friends")) {
                return new JSONObject().put("data", new JSONArray());
            }
            if (!path.equals("me")) {
                return null;
            }
            String id = accessToken.getUserId();
            JSONObject profile = new JSONObject().put("id", id).put("name", "Test User")
                    .put("first_name", "Test").put("last_name", "User")
                    .put("picture", new JSONObject().put("data", new JSONObject()
                            .put("url", ImageRequest.getProfilePictureUri(id, 50, 50).toString())));
            String fields = parameters == null ? null : parameters.getString("fields");
            JSONObject result = new JSONObject();
            for (String field : (fields == null ? "id,name" : fields).split(",")) {
                String name = field.trim();
                if (profile.has(name)) {
                    result.put(name, profile.get(name));
                }
            }
            return result;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
