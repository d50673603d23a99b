// Stand-in for the phone account service (Account Kit), which can't be had here. It knows only the
// access tokens it has been given through addAccount and refuses every other token. Answers are
// posted to the main looper, as the service's network call would return.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AccountKit {
    private static final Map<String, Account> accounts = new HashMap<>();

    /** Makes the service know an access token and the account it belongs to. */
    public static synchronized void addAccount(String accessToken, Account account) {
        accounts.put(accessToken, account);
    }

    /** Looks up the account of an access token; unknown tokens are refused. */
    public static void getAccount(final String accessToken, final AccountCallback callback) {
        final Account account;
        synchronized (AccountKit.class) {
            account = accounts.get(accessToken);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onError("Invalid access token");
                } else {
                    callback.onSuccess(account);
                }
            }
        });
    }
}
