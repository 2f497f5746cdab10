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

import e.b_2;
import e.d_2;
import e.l;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginHelper {

    public static void loginWithFacebook(Context context, AccessToken accessToken, final LoginButton loginButton, UnityPlayerActivity.FbInfoCallback infoCallback) {
        if (accessToken != null) {
            GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

                @Override
                public void onCompleted(JSONObject data, GraphResponse response) {
                    try {
                        String id = data.getString("id");
                        if (!TextUtils.isEmpty(id)) {
                            String name = data.getString("name");
                            String profileUrl = ImageRequest.getProfilePictureUri(id, 100, 100).toString();

                            PreferenceHelper.setString(context, "fb_user_id", id);
                            PreferenceHelper.setString(context, "fb_user_name", name);
                            PreferenceHelper.setString(context, "fb_user_profile_pic", profileUrl);
                            PreferenceHelper.setBoolean(context, "got_fb_info", true);

                            JSONObject credentialsObject = new JSONObject();
                            if (infoCallback != null) {
                                infoCallback.onInfoLoaded();
                            }

                            try {
                                credentialsObject.put("uniqId", id);
                                credentialsObject.put("authType", 1);
                                credentialsObject.put("firstName", data.getString("first_name"));
                                credentialsObject.put("lastName", data.getString("last_name"));
                                credentialsObject.put("profileUrl", profileUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RequestBody body = RequestBody.create(MediaType.a("text/plain"), credentialsObject.toString());
                            ApiClient.getLoginApi().login(body).a(new d_2<UserResponse>() {
                                @Override
                                public void a(b_2<UserResponse> responseCall, l<UserResponse> response) {
                                    UserResponse userResponse = response.b();
                                    if (userResponse != null) {
                                        if (response.a()) {
                                            if (userResponse.getData() != null && userResponse.getData().getUserId() != 0) {
                                                PreferenceHelper.setLong(context, "user_id", userResponse.getData().getUserId());
                                                if (infoCallback != null) {
                                                    infoCallback.onInfoFailed();
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void a(b_2<UserResponse> responseCall, Throwable t) {
                                    if (infoCallback != null) {
                                        infoCallback.onInfoCancelled();
                                    }
                                }
                            });
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    showLoginResult(context, loginButton, false);
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,first_name,last_name,name,picture");
            graphRequest.setParameters(parameters);
            graphRequest.j();
        } else {
            showLoginResult(context, loginButton, false);
        }
    }


    public static void fetchFriends(final Context context, AccessToken accessToken) {
        new GraphRequest(AccessToken.a(), "/me/friends", null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                    }
                }
        ).j();

        GraphRequest graphRequest = GraphRequest.newMyFriendsRequest(AccessToken.a(), new GraphRequest.GraphJSONArrayCallback() {

            @Override
            public void onCompleted(JSONArray objects, GraphResponse response) {

            }

        });
        Bundle parameters = new Bundle();
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        graphRequest.setParameters(parameters);
        graphRequest.j();
    }

    public static void showLoginResult(Context context, LoginButton loginButton, boolean success) {
        if (loginButton != null) {
            LoginManager instance = LoginManager.a();
            instance.setDefaultAudience(loginButton.getDefaultAudience());
            instance.setLoginBehavior(loginButton.getLoginBehavior());
            instance.b();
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
