/*
 * Signs a user in with Facebook and then with the game's own server. A Graph /me request yields
 * the profile, which is saved through PreferenceHelper and sent as credentials to the login API,
 * whose user id is saved in turn. Progress reaches the caller through
 * UnityPlayerActivity.FbInfoCallback. Failures before the server call end in showLoginResult,
 * which logs out of Facebook and shows a toast, while a failed server call reports
 * onInfoCancelled. A separate method requests the user's friend list.
 */
package com.game.puzzle.word.another.hexagon.hive.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.internal.ImageRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.game.puzzle.word.another.hexagon.hive.R;
import com.game.puzzle.word.another.hexagon.hive.UnityPlayerActivity;
import com.game.puzzle.word.another.hexagon.hive.net.ApiClient;
import com.game.puzzle.word.another.hexagon.hive.model.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginHelper {

    /**
     * Needs a non-null token, otherwise reports failure at once; everything after that is
     * asynchronous, so the method returns before any preference is written or any callback fires.
     */
    public static void loginWithFacebook(Context context, AccessToken accessToken, final LoginButton loginButton, UnityPlayerActivity.FbInfoCallback infoCallback) {
        if (accessToken != null) {
            GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

                @Override
                public void onCompleted(JSONObject data, GraphResponse response) {
                    try {
                        // getString throws if data lacks the field, and data is null when the
                        // Graph request failed; both land in the outer catch and then in the
                        // failure path below.
                        String id = data.getString("id");
                        if (!TextUtils.isEmpty(id)) {
                            String name = data.getString("name");
                            // Profile picture URI for a 100 by 100 image, built from the id alone.
                            String profileUrl = ImageRequest.getProfilePictureUri(id, 100, 100).toString();

                            PreferenceHelper.setString(context, "fb_user_id", id);
                            PreferenceHelper.setString(context, "fb_user_name", name);
                            PreferenceHelper.setString(context, "fb_user_profile_pic", profileUrl);
                            PreferenceHelper.setBoolean(context, "got_fb_info", true);

                            JSONObject credentialsObject = new JSONObject();
                            // onInfoLoaded fires here once the Facebook data is saved, and can
                            // fire a second time when the server returns a user id.
                            if (infoCallback != null) {
                                infoCallback.onInfoLoaded();
                            }

                            // A missing first_name or last_name stops filling the object without
                            // aborting; for example, with no first_name the request carries only
                            // uniqId and authType.
                            try {
                                credentialsObject.put("uniqId", id);
                                credentialsObject.put("authType", 1);
                                credentialsObject.put("firstName", data.getString("first_name"));
                                credentialsObject.put("lastName", data.getString("last_name"));
                                credentialsObject.put("profileUrl", profileUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), credentialsObject.toString());
                            // The JSON text is sent as a text/plain body, and the reply is handled
                            // in Retrofit's callback.
                            ApiClient.getLoginApi().login(body).enqueue(new Callback<UserResponse>() {
                                @Override
                                public void onResponse(Call<UserResponse> responseCall, Response<UserResponse> response) {
                                    UserResponse userResponse = response.body();
                                    if (userResponse != null) {
                                        if (response.isSuccessful()) {
                                            // user_id is saved and the callback notified only for
                                            // a successful response with data and a non-zero id;
                                            // any other reply fires no callback and leaves the
                                            // saved Facebook fields in place.
                                            if (userResponse.getData() != null && userResponse.getData().getUserId() != 0) {
                                                PreferenceHelper.setLong(context, "user_id", userResponse.getData().getUserId());
                                                if (infoCallback != null) {
                                                    infoCallback.onInfoLoaded();
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserResponse> responseCall, Throwable t) {
                                    if (infoCallback != null) {
                                        infoCallback.onInfoCancelled();
                                    }
                                }
                            });
                            // Skips the failure path below once the server call has been queued.
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Reached when the id is empty or any step above threw.
                    showLoginResult(context, loginButton, false);
                }
            });
            Bundle parameters = new Bundle();
            // These fields decide which keys the callback can read, such as first_name and
            // last_name.
            parameters.putString("fields", "id,first_name,last_name,name,picture");
            graphRequest.setParameters(parameters);
            graphRequest.executeAsync();
        } else {
            showLoginResult(context, loginButton, false);
        }
    }


    /**
     * Sends two asynchronous Graph requests for the friend list, both built from
     * AccessToken.getCurrentAccessToken().
     */
    public static void fetchFriends(final Context context, AccessToken accessToken) {
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                    }
                }
        ).executeAsync();

        GraphRequest graphRequest = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {

            @Override
            public void onCompleted(JSONArray objects, GraphResponse response) {

            }

        });
        Bundle parameters = new Bundle();
        // Asks for up to 5000 friends, with id, name and picture for each.
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    /**
     * When a button is given, copies its audience and login behavior onto the LoginManager and
     * logs out; when a context is given, shows a toast chosen by success. Both calls in this file
     * pass false, so the sign_in_failure text is shown.
     */
    public static void showLoginResult(Context context, LoginButton loginButton, boolean success) {
        if (loginButton != null) {
            LoginManager instance = LoginManager.getInstance();
            instance.setDefaultAudience(loginButton.getDefaultAudience());
            instance.setLoginBehavior(loginButton.getLoginBehavior());
            instance.logOut();
        }
        if (context != null) {
            if (success) {
                Toast.makeText(context, context.getString(R.string.sign_in_cancel), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.sign_in_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
