// Stand-in for the phone account service's (Account Kit) answer to an account look-up.
package com.facebook.accountkit;

public interface AccountCallback {
    void onSuccess(Account account);

    void onError(String error);
}
