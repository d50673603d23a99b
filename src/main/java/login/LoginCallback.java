package login;

// Answer of a Google or Facebook login: type is "google" or "facebook".
public interface LoginCallback {
    void onLoginSuccess(String type, String id);

    void onLoginFailed(String type, String msg);
}
