/*
 * Runs Google or Facebook sign-in from an activity, then signs the resulting credential into
 * Firebase Auth. The login methods start the provider's flow, and the host must forward each
 * activity result to onActivityResult, which routes RC_GOOGLE_SIGN_IN and RC_FACEBOOK_LOGIN to the
 * matching provider. Success reports the Firebase user id with type "google" or "facebook"; a
 * failure or cancel is logged and reported with the same type.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Arrays;

// Google and Facebook login: the service's sign-in, then the account signed into Firebase Auth.
public class GoogleLoginModule {
    /**
     * These request codes must differ from every other code the host activity uses, such as
     * AccountKitModule's 9003.
     */
    public static final int RC_GOOGLE_SIGN_IN = 9001;
    public static final int RC_FACEBOOK_LOGIN = 9002;

    private static final String TAG = "GoogleLoginModule";
    private final Activity activity;
    private final String webClientId;
    /**
     * Optional; while null, failures are still logged and successes go unreported.
     */
    private LoginCallback loginCallback;

    public GoogleLoginModule(Activity activity, String webClientId) {
        this.activity = activity;
        this.webClientId = webClientId;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void loginWithGoogle() {
        activity.startActivityForResult(GoogleSignIn.getSignInIntent(activity, webClientId),
                RC_GOOGLE_SIGN_IN);
    }

    public void loginWithFacebook() {
        // Requests the public profile and email permissions; the result comes back under
        // RC_FACEBOOK_LOGIN.
        LoginManager.getInstance().logIn(activity, RC_FACEBOOK_LOGIN,
                Arrays.asList("public_profile", "email"));
    }

    /** Every activity result comes here; only the two sign-in codes of this module are taken. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            try {
                // Throws ApiException when the sign-in did not succeed, which lands in the catch
                // below.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data);
                // The Google id token goes with the account's id, name, email and photo under the
                // provider id "google.com".
                signInFirebase("google", new AuthCredential("google.com", account.getIdToken(),
                        account.getId(), account.getDisplayName(), account.getEmail(),
                        account.getPhotoUrl()));
            } catch (ApiException e) {
                failed("google", e.getMessage());
            }
        } else if (requestCode == RC_FACEBOOK_LOGIN) {
            // The Facebook result must be handed to the LoginManager, which resolves it into one
            // of the three callbacks below.
            LoginManager.getInstance().onActivityResult(resultCode, data, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    signInFirebase("facebook", new AuthCredential("facebook.com",
                            result.getAccessToken(), result.getUserId(), result.getName(),
                            result.getEmail(), result.getPictureUrl()));
                }

                @Override
                public void onCancel() {
                    failed("facebook", "Login cancelled");
                }

                @Override
                public void onError(FacebookException error) {
                    failed("facebook", error.getMessage());
                }
            });
        }
    }

    private void signInFirebase(final String type, AuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential, new FirebaseAuth.SignInListener() {
            @Override
            public void onComplete(FirebaseUser user, Exception error) {
                // A null user means the Firebase sign-in failed, and error carries the reason.
                if (user == null) {
                    failed(type, error.getMessage());
                } else if (loginCallback != null) {
                    loginCallback.onLoginSuccess(type, user.getUid());
                }
            }
        });
    }

    private void failed(String type, String msg) {
        // Logged at warning level even when no callback is set.
        Log.w(TAG, type + " login failed: " + msg);
        if (loginCallback != null) {
            loginCallback.onLoginFailed(type, msg);
        }
    }
}
