// Stand-in for the Facebook SDK (com.facebook.login.widget): the login button's settings.
package com.facebook.login.widget;

import android.content.Context;
import android.view.View;

import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;

public class LoginButton extends View {

    public LoginButton(Context context) {
        super(context);
    }

    /**
     * Fixed value; the SDK returns what was set.
     */
    public DefaultAudience getDefaultAudience() {
        return DefaultAudience.FRIENDS;
    }

    public LoginBehavior getLoginBehavior() {
        return LoginBehavior.NATIVE_WITH_FALLBACK;
    }
}
