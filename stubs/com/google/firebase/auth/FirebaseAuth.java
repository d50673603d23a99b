// Stand-in for Firebase Authentication, which can't be had here. It signs in only the account a
// credential carries (a sign-in token and the account's id), keeps it as the current user until
// signOut, and refuses a credential without them. The answer is posted to the main looper, as
// the service's network call would return.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public interface SignInListener {
        /** user is null and error set when the sign-in was refused. */
        void onComplete(FirebaseUser user, Exception error);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public void signInWithCredential(final AuthCredential credential, final SignInListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(credential.getToken()) || TextUtils.isEmpty(credential.getAccountId())) {
                    listener.onComplete(null, new Exception("The credential carries no "
                            + credential.getProvider() + " sign-in token or account"));
                    return;
                }
                // One Firebase user per provider account: the same account gets the same uid.
                String key = credential.getProvider() + ":" + credential.getAccountId();
                String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8))
                        .toString().replace("-", "");
                FirebaseUser user = new FirebaseUser(uid, credential.getDisplayName(),
                        credential.getEmail(), credential.getPhotoUrl());
                synchronized (FirebaseAuth.this) {
                    currentUser = user;
                }
                listener.onComplete(user, null);
            }
        });
    }
}
