/*
 * Checks Facebook sign-in as Unity starts it through UnityPlayerActivity.loginFacebook. signIn
 * logs out first, lets the sign-in screen start, then feeds the chosen result code back to the
 * game activity. On success the profile goes into preferences and Unity is told, and the server
 * login that follows ends in a failure toast. A null token fails without any screen.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idle;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idleUntil;
import static com.game.puzzle.word.another.hexagon.hive.TestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.game.puzzle.word.another.hexagon.hive.util.FacebookLoginHelper;
import com.game.puzzle.word.another.hexagon.hive.util.PreferenceHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in from no token: Unity asks, the sign-in screen answers the activity with resultCode. */
    private void signIn(int resultCode) {
        // Logging out clears the current token, so login has to open the sign-in screen instead of
        // reusing a token.
        LoginManager.getInstance().logOut();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayerActivity.loginFacebook();
        // Idling lets the request made from Unity start the sign-in activity, which is then taken
        // from the activity's shadow.
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(screen.intent, resultCode, null);
    }

    @Test
    public void loginStoresProfileTellsUnityAndFailsAtTheServerStep() {
        signIn(Activity.RESULT_OK);
        // The toast comes at the end of the server step, so waiting for it also waits for the
        // profile steps before it.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String id = PreferenceHelper.getString(app, "fb_user_id");
        assertTrue(!id.isEmpty() && PreferenceHelper.getBoolean(app, "got_fb_info", false));
        assertEquals("Test User", PreferenceHelper.getString(app, "fb_user_name"));
        // The profile picture URL is built from a path holding the user id.
        assertTrue(PreferenceHelper.getString(app, "fb_user_profile_pic").contains("/" + id + "/picture"));
        assertEquals(Collections.singletonList("AdBridge.OnFbInfoLoaded()"), unity());
        // The login API's base URL is one of the hidden config values, empty here.
        assertEquals(app.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSignInTellsUnity() {
        signIn(Activity.RESULT_CANCELED);
        assertEquals(Collections.singletonList("AdBridge.OnFbInfoCancelled()"), unity());
        // A cancelled sign-in leaves no token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void noTokenFailsAtOnce() {
        FacebookLoginHelper.loginWithFacebook(app, null, null, null);
        // With a null token the failure toast shows at once, with no idling needed.
        assertEquals(app.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());
    }
}
