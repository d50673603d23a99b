package login;

// Answer of a phone account token check.
public interface AccountKitCallback {
    void onCheckSuccess(String info);

    void onCheckFail(String err);
}
