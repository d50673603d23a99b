package login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountCallback;
import com.facebook.accountkit.AccountKit;

// Phone account check: asks the phone account service whose mobile number a token belongs to.
public class AccountKitModule {
    public static final int RC_ACCOUNT_KIT = 9003;
    // Extra of a phone sign-in result returned under RC_ACCOUNT_KIT: the token to check.
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";

    private AccountKitCallback callback;

    public AccountKitModule(Activity activity) {
    }

    public void setCallback(AccountKitCallback callback) {
        this.callback = callback;
    }

    /** onCheckSuccess with the account's mobile number, or onCheckFail with the reason. */
    public void checkToken(String token) {
        if (TextUtils.isEmpty(token)) {
            fail("Empty account token");
            return;
        }
        AccountKit.getAccount(token, new AccountCallback() {
            @Override
            public void onSuccess(Account account) {
                if (callback != null) {
                    callback.onCheckSuccess(account.getPhoneNumber());
                }
            }

            @Override
            public void onError(String error) {
                fail(error);
            }
        });
    }

    /** Every activity result comes here; only RC_ACCOUNT_KIT is taken. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_ACCOUNT_KIT) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            checkToken(data.getStringExtra(EXTRA_ACCESS_TOKEN));
        } else {
            fail("Phone sign-in cancelled");
        }
    }

    private void fail(String err) {
        if (callback != null) {
            callback.onCheckFail(err);
        }
    }
}
