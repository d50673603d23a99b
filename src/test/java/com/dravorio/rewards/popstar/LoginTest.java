/*
 * Each login test calls a popstar_* login method, replies to the sign-in activity it started with
 * a chosen result, and then checks the last Unity message and the Firebase login state. setUp
 * signs out of FirebaseAuth before launching, so every test starts logged out.
 */
package com.dravorio.rewards.popstar;

import static com.dravorio.rewards.popstar.UnityHostExample.call;
import static com.dravorio.rewards.popstar.UnityHostExample.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The extras a successful Google sign-in screen hands back in these tests. Its id "g-1" is not
     * what reaches Unity.
     */
    private static final Intent GOOGLE = new Intent().putExtra("id", "g-1").putExtra("idToken", "tok")
            .putExtra("displayName", "Ann").putExtra("email", "ann@example.com");
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signOut();
        activity = UnityHostExample.launch().get();
    }

    /** Calls a login as Unity does and hands back what the sign-in screen returns. */
    private void login(String method, int resultCode, Intent result) throws Exception {
        call(activity, method);
        // Takes the intent the login call started for a result. receiveResult answers with the
        // request code it was started with, so onActivityResult sees the login's own request.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, result);
        // Lets callbacks that were posted to the main looper send their message to Unity.
        UnityHostExample.idle();
    }

    /**
     * The most recent Unity message. With no messages at all, get(-1) throws.
     */
    private static String last() {
        List<String> messages = unityMessages();
        return messages.get(messages.size() - 1);
    }

    private boolean isLogin() throws Exception {
        return (Boolean) call(activity, "popstar_firebaseIsLogin");
    }

    @Test
    public void googleLoginSendsUserUntilSignOut() throws Exception {
        assertFalse(isLogin());
        login("popstar_googleLogin", Activity.RESULT_OK, GOOGLE);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The id sent to Unity is the Firebase user's uid, not the Google account id from the
        // extras.
        assertEquals("[Channel].onLoginBindToken({\"type\":\"google\",\"id\":\"" + uid
                + "\",\"loggedIn\":true,\"name\":\"Ann\",\"email\":\"ann@example.com\"})", last());
        assertTrue(isLogin());
        call(activity, "popstar_firebaseSignOut");
        assertFalse(isLogin());
    }

    @Test
    public void facebookLoginSendsUser() throws Exception {
        login("popstar_facebookLogin", Activity.RESULT_OK, new Intent().putExtra("accessToken", "fb")
                .putExtra("userId", "f-1").putExtra("name", "Bo").putExtra("pictureUrl", "http://p/b.png"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("[Channel].onLoginBindToken({\"type\":\"facebook\",\"id\":\"" + uid
                + "\",\"loggedIn\":true,\"name\":\"Bo\",\"photoUrl\":\"http://p/b.png\"})", last());
    }

    @Test
    public void cancelledOrTokenlessSignInIsNotLoggedIn() throws Exception {
        String failed = "[Channel].onLoginBindToken({\"loggedIn\":false})";
        login("popstar_googleLogin", Activity.RESULT_CANCELED, null);
        assertEquals(failed, last());
        login("popstar_facebookLogin", Activity.RESULT_CANCELED, null);
        assertEquals(failed, last());
        // An account without the ID token Firebase needs is refused there.
        Intent noToken = new Intent(GOOGLE);
        noToken.removeExtra("idToken");
        login("popstar_googleLogin", Activity.RESULT_OK, noToken);
        assertEquals(failed, last());
        assertFalse(isLogin());
    }

    @Test
    public void resultOfAnotherRequestIsIgnored() throws Exception {
        // 4711 is not a request code any login started, so no Unity message may follow and the
        // user stays logged out.
        activity.onActivityResult(4711, Activity.RESULT_OK, GOOGLE);
        UnityHostExample.idle();
        assertFalse(isLogin());
        assertTrue(unityMessages().stream().noneMatch(m -> m.contains("onLoginBindToken")));
    }

    @Test
    public void accountKitTokenCheck() throws Exception {
        AccountKit.addAccount("known", new Account("+15550100"));
        call(activity, "popstar_accountKitTokenCheck:known");
        assertEquals("[Channel].onAccountKitMobile(+15550100)", last());
        // Both an unknown token and an empty token give an empty mobile number and exactly one
        // toast. The toast count is reset before each token so each one is checked on its own.
        for (String token : new String[] {"unknown", ""}) {
            ShadowToast.reset();
            call(activity, "popstar_accountKitTokenCheck:" + token);
            assertEquals("[Channel].onAccountKitMobile()", last());
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }
}
