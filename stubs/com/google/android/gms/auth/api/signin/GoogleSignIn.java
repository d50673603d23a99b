// Stand-in for Google sign-in (Play services), which can't be had here. It builds the intent that
// would open the sign-in screen and reads the account back from the result intent that screen
// returns. It signs nobody in by itself: a result without an account id is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;

public class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    // Extras of the result intent, as the sign-in screen returns them.
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO_URL = "photoUrl";
    public static final String EXTRA_STATUS_CODE = "statusCode";

    public static final int SIGN_IN_CANCELLED = 12501;

    /** The intent that opens the sign-in screen; an ID token is asked for the given server client. */
    public static Intent getSignInIntent(Activity activity, String serverClientId) {
        return new Intent(ACTION_SIGN_IN)
                .setPackage(activity.getPackageName())
                .putExtra(EXTRA_SERVER_CLIENT_ID, serverClientId);
    }

    /** The account the sign-in screen returned, or ApiException with its status when there is none. */
    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) throws ApiException {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            int status = data == null ? SIGN_IN_CANCELLED
                    : data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED);
            throw new ApiException(status == SIGN_IN_CANCELLED ? status + ": Sign-in cancelled"
                    : status + ": Sign-in failed");
        }
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        return new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL), photo == null ? null : Uri.parse(photo));
    }
}
