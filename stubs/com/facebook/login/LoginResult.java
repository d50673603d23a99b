// Stand-in for a Facebook login result: the access token and the profile the login screen returned.
package com.facebook.login;

import android.net.Uri;

public class LoginResult {
    private final String accessToken;
    private final String userId;
    private final String name;
    private final String email;
    private final Uri pictureUrl;

    LoginResult(String accessToken, String userId, String name, String email, Uri pictureUrl) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.pictureUrl = pictureUrl;
    }

    public String getAccessToken() { return accessToken; }

    public String getUserId() { return userId; }

    public String getName() { return name; }

    public String getEmail() { return email; }

    public Uri getPictureUrl() { return pictureUrl; }
}
