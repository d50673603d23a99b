// Stand-in for Facebook login (com.facebook.login.LoginManager), which can't be had here. It starts
// the login screen for a result and reads the result intent that screen returns. It logs nobody
// in by itself: a result without an access token and user id is a cancel, or an error when the
// screen returned one.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    // Extras of the result intent, as the login screen returns them.
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PICTURE_URL = "pictureUrl";
    public static final String EXTRA_ERROR = "error";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Opens the login screen asking for the given permissions; its result comes back under requestCode. */
    public void logIn(Activity activity, int requestCode, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .setPackage(activity.getPackageName())
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Reads the login screen's result and answers the callback. */
    public void onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
            return;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            callback.onCancel();
            return;
        }
        String picture = data.getStringExtra(EXTRA_PICTURE_URL);
        callback.onSuccess(new LoginResult(token, userId, data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_EMAIL), picture == null ? null : Uri.parse(picture)));
    }
}
