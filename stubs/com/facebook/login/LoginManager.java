// Stand-in for the Facebook SDK (com.facebook.login): starts the sign-in screen for a result; RESULT_OK signs in
// the one local test user, any other result is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 0xfb01;
    private static final String TEST_USER_ID = "1000000000000001";
    private static LoginManager instance;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                // Ignores the intent: RESULT_OK alone signs in the fixed test user, where the SDK
                // reads the token from the returned data.
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                    return true;
                }
                AccessToken token = new AccessToken(TEST_USER_ID);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
                return true;
            }
        });
    }

    // The sign-in screen: its answer comes back through the activity's onActivityResult.
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions, audience and login behavior are ignored here; the SDK asks for these
        // permissions.
        activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.FacebookActivity"), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
