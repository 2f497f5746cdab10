package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idleUntil;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.game.puzzle.word.another.hexagon.hive.util.FacebookLoginHelper;
import com.game.puzzle.word.another.hexagon.hive.util.PreferenceHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginStoresProfileTellsUnityAndFailsAtTheServerStep() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity.loginFacebook();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String id = PreferenceHelper.getString2(app, "fb_user_id");
        assertTrue(!id.isEmpty() && PreferenceHelper.getBoolean2(app, "got_fb_info", false));
        assertEquals("Test User", PreferenceHelper.getString2(app, "fb_user_name"));
        assertTrue(PreferenceHelper.getString2(app, "fb_user_profile_pic").contains("/" + id + "/picture"));
        assertEquals(Collections.singletonList("AdBridge.OnFbInfoLoaded()"), unity());
        // The login API's base URL is one of the hidden config values, empty here.
        assertEquals(app.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTokenFailsAtOnce() {
        FacebookLoginHelper.loginWithFacebook(app, null, null, null);
        assertEquals(app.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
    }
}
