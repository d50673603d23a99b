// Stand-in for a Firebase Authentication credential: the provider's sign-in token with the account
// and profile the provider returned.
package com.google.firebase.auth;

import android.net.Uri;

public class AuthCredential {
    private final String provider;
    private final String token;
    private final String accountId;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    /**
     * Firebase's AuthCredential is abstract with no public constructor; providers such as
     * GoogleAuthProvider build them.
     */
    public AuthCredential(String provider, String token, String accountId, String displayName,
                          String email, Uri photoUrl) {
        this.provider = provider;
        this.token = token;
        this.accountId = accountId;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getProvider() { return provider; }

    public String getToken() { return token; }

    public String getAccountId() { return accountId; }

    public String getDisplayName() { return displayName; }

    public String getEmail() { return email; }

    public Uri getPhotoUrl() { return photoUrl; }
}
