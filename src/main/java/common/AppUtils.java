/*
 * Answers the game's questions about the device, the network and the installed package, reading
 * each value fresh from Android on every call. It also starts share, store, web, mail and app
 * intents. Package and system lookups go through App.instance, so App must be set before any call.
 * Every intent except the feedback mail starts from SdkInitializer.activity. Clipboard and toast
 * work is posted to the main looper, so those two methods may be called from another thread.
 */
package common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.dravorio.rewards.popstar.App;
import com.dravorio.rewards.popstar.GameConfig;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.security.MessageDigest;

import util.Logger;
import util.ShareResultHolder;

/**
 * What the game asks of the device and the package, read when asked, and the intents it starts.
 * Intents start from the game activity (SdkInitializer.activity).
 */
public class AppUtils {
    /**
     * Manifest meta-data key that getChannel reads.
     */
    public static final String CHANNEL_META_DATA = "UMENG_CHANNEL";
    /**
     * Package name of the Play Store app, used to aim market links at it.
     */
    private static final String STORE_PACKAGE = "com.android.vending";

    private static Context app() {
        return App.instance;
    }

    /**
     * Looks up this app's own package; a missing package becomes an unchecked
     * IllegalStateException, so callers need no try block.
     */
    private static PackageInfo packageInfo(int flags) {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return packageInfo(0).versionCode;
    }

    public static String getVersionName() {
        return packageInfo(0).versionName;
    }

    public static boolean isDebug() {
        return GameConfig.debug;
    }

    /**
     * The ISO language code of the current configuration's locale, for example "en" for an English
     * locale.
     */
    public static String getLang() {
        return app().getResources().getConfiguration().locale.getLanguage();
    }

    /** The channel named by the UMENG_CHANNEL meta-data of the manifest, "" without one. */
    public static String getChannel() {
        try {
            ApplicationInfo info = app().getPackageManager()
                    .getApplicationInfo(app().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all; a non-string value still
            // comes back as its text through toString.
            Object channel = info.metaData == null ? null : info.metaData.get(CHANNEL_META_DATA);
            if (channel != null) {
                return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("getChannel " + e);
        }
        return "";
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "wifi", "mobile", "ethernet" or "other"; "none" when not connected. */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the active NetworkInfo; a network that exists but is not connected counts as none.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    /** A su binary on the usual paths, or a build signed with test keys. */
    public static boolean isRoot() {
        // The paths are checked in order and the first existing one returns true; the build tags
        // are read only after that.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean isProxy() {
        // Reads the JVM's http.proxyHost property; null or empty means no proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isVpn() {
        // getActiveNetwork needs API 23, so older devices return false here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // True only when the active network carries the VPN transport; no active network counts as
        // no VPN.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static String getUmid() {
        return UMConfigure.getUMIDString(app());
    }

    public static String getAid() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Base64 SHA-1 of the package's signing certificate; "" when the package has none. */
    public static String getHash() {
        // Only the first signature is hashed.
        Signature[] signatures = packageInfo(PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        try {
            // "SHA" names SHA-1 in MessageDigest; NO_WRAP keeps the Base64 text on one line, 28
            // characters for the 20-byte digest.
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signatures[0].toByteArray());
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure while hashing yields the empty string rather than an exception.
            Logger.log("getHash " + e);
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        // Installed means the package manager resolves the name; NameNotFoundException means it
        // does not.
        try {
            app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A mail to the given address: the subject resource, then the text, the player's words and the app details. */
    public static void sendFeedbackEmail(Activity activity, String email, int subjectRes, String text,
                                         String sourceName, String content) {
        // With text "Hi", content "Bug" and sourceName "42", the body is Hi, a blank line, Bug, a
        // blank line, then uid: 42, the version line and the device line.
        String body = text + "\n\n" + content + "\n\n"
                + "uid: " + sourceName + "\n"
                + "version: " + getVersionName() + " (" + getVersionCode() + ")\n"
                + "device: " + getDeviceManufacturer() + " " + getDeviceModel() + ", Android " + getOsVersion();
        // SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(subjectRes));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // This method uses the activity passed in, unlike the other intents here.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Opens the share sheet for the text; the next onResume tells Unity shareSuccess. */
    public static void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        SdkInitializer.activity.startActivity(Intent.createChooser(intent, null));
        // The result is set as soon as the chooser starts, without knowing whether the user went
        // on to share.
        ShareResultHolder.setResult(true);
    }

    /** The store page of the package: the store app when there is one, its web page otherwise. */
    public static void openInGooglePlay(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Pinning the store package keeps other market handlers out of the match.
        intent.setPackage(STORE_PACKAGE);
        // When the store app cannot take the intent, the same package id goes to the web store
        // page instead.
        if (intent.resolveActivity(app().getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        SdkInitializer.activity.startActivity(intent);
    }

    /** Opens the update link; without one, this app's store page. */
    public static void update(String url) {
        // A null or empty url both fall back to this app's own store page.
        if (TextUtils.isEmpty(url)) {
            openInGooglePlay(app().getPackageName());
        } else {
            openWebPage(url);
        }
    }

    public static void openWebPage(String url) {
        SdkInitializer.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts the package's launcher activity; nothing when it is not installed. */
    public static void openApp(String packageName) {
        // Null when the package is missing or has no launcher activity; in both cases the call is
        // only logged.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.log("openApp: no launcher for " + packageName);
            return;
        }
        SdkInitializer.activity.startActivity(intent);
    }

    public static void copyToClipboard(final String label, final String text) {
        // Posted to the main looper, so the clipboard may be set only after this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(label, text));
            }
        });
    }

    /** Shown on the main thread; an empty message shows nothing. */
    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Uses the application context, so the toast does not depend on a live activity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
