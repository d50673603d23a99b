/*
 * Hosts the Unity game view in an Android activity and bridges it to native analytics, login, ad,
 * offer-wall, messaging and share services. onCreate sets up those services first, then creates
 * the UnityPlayer, hands it to the splash screen and starts Facebook event logging. Lifecycle,
 * memory, focus and input callbacks are forwarded to the player, and lifecycle names are also sent
 * to the game as messages. The public popstar_ methods form the surface the game calls into: some
 * return values straight away on the calling thread, most post their work to the UI thread, and
 * one blocks until a UI-thread check finishes. Results go back to the game through
 * UnitySendMessage calls to the "[Channel]" object.
 */
package com.dravorio.rewards.popstar;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.unity3d.player.UnityPlayer;

import tracking.SessionTracker;

import ad.unity.BannerAd;
import ad.unity.VideoAdModule;

import ads.InterstitialAds;
import ads.RewardedVideoAds;

import offerwall.OfferWallManager;

import util.ShareResultHolder;
import util.Analytics;
import util.PreferenceHelper;
import util.AnalyticsKeys;
import util.FacebookEventLogger;
import util.NetworkUtils;

import model.UserInfo;

import login.AccountKitModule;
import login.AccountKitCallback;
import login.LoginCallback;
import login.GoogleLoginModule;

import common.SdkInitializer;
import common.AppUtils;

import timing.LaunchTimer;

import interstitial.InterstitialAdManager;

import overlay.OverlayManager;

import ad.unity.AdConfigParser;
import ad.unity.AdPriorityManager;

import popstarcommon.adwords.AdwordsListener;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import logging.LogConfig;

@SuppressWarnings("unused")
public class UnityPlayerActivity extends Activity {
    /**
     * Created in onCreate; every lifecycle, input and banner method dereferences it, so they all
     * depend on onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;
    private OfferWallManager mOfferWall;
    public GoogleLoginModule mLoginModule;
    private BannerAd bannerAdModule;
    private VideoAdModule videoAdModule;
    public AccountKitModule accountKitModule = null;
    public NetworkChangedReceiver networkChangedReceiver;

    private String TAG = "AndroidUnity";

    /**
     * Written on the UI thread by popstar_isPreLoadVideoAdSuccess and read by that method's caller
     * after the latch releases; it starts as true, so an interrupted first wait returns true.
     */
    private boolean isPreLoad = true;
    /**
     * Kept apart from the bottom banner, so resetAdConfig, which destroys only the bottom banner,
     * leaves a visible center banner in place.
     */
    public BannerAd centerAdViewModule = null;

    @Override
    protected void onCreate(Bundle bundle) {
        LogConfig.DEBUG = true;
        // Window features must be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        statisticsOsArch();
        UMGameAgent.init(this);

        // Runs once per activity creation and logs either the first-run or the returning launch
        // event; see calculateLauncherPage.
        calculateLauncherPage();

        // Starts the "launcher_time" timer; popstar_hideSplashPage stops it under the same key, so
        // the measured span runs from here until the game hides the splash.
        LaunchTimer.start(this,"launcher_time");

        SdkInitializer.init(this);
        initLogin();
        initAccountCheck();
        initAd();
        // Handles the intent that launched the activity; later intents arrive through onNewIntent.
        receiverPushMessage(getIntent());

        initNetWork();

        initFireBase();
        // The player is created only after the service setup above, and SplashManager receives it,
        // so the splash has to be set up after this line.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        SplashManager.getInstance().init(this, mUnityPlayer);
        initFBEvent();
    }

    /**
     * Always returns a two-element array; both entries stay null when context is null, and if the
     * second lookup throws, the first entry keeps its value while the second stays null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] result = new String[2];
        if (context != null) {
            try {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return result;
    }

    private void initFBEvent(){
        FacebookSdk.sdkInitialize( getApplicationContext());
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        // Activation uses the application instance held in App rather than this activity.
        AppEventsLogger.activateApp(App.instance);
    }

    /**
     * The rewarded-video module is built for RewardedVideoAds.indexRewardPlacement and starts
     * loading at once; resetAdConfig repeats the same two steps with a fresh module.
     */
    private void initAd() {
        InterstitialAds.initSdks(this);
        RewardedVideoAds.initRewardedVideo(UnityPlayerActivity.this);
        videoAdModule = new VideoAdModule(this, RewardedVideoAds.indexRewardPlacement);
        videoAdModule.load(RewardedVideoAds.indexRewardPlacement);
    }

    private void initFireBase(){
        // Auto-init is turned on and the device is subscribed to the "common_raffle" topic on
        // every activity creation.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().subscribeToTopic("common_raffle");
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        // The token arrives asynchronously and is stored under "FIREBASE_TOKEN"; until this
        // listener runs at least once, popstar_getFirebaseToken returns an empty string.
        firebaseInstanceId.getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult t) {
                String tokenStr = t.getToken();
                Log.e(TAG, "update tokenStr "+tokenStr);
                PreferenceHelper.putString(UnityPlayerActivity.this,"FIREBASE_TOKEN",tokenStr);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);
        receiverPushMessage(intent);
    }

    /**
     * Only logs the "LAUNCHER_TYPE" extra; getStringExtra returns null when it is absent, and
     * nothing is logged then.
     */
    private void receiverPushMessage(Intent intent) {
        String type = intent.getStringExtra("LAUNCHER_TYPE");
        if (type != null) {
            Log.d(TAG, "type :" + type);
        }
    }

    private void initNetWork() {
        // The receiver is created and kept in the field; onDestroy unregisters it when the field
        // is non-null.
        networkChangedReceiver = new NetworkChangedReceiver(this);

        // 谷歌渠道监听 AdWords 渠道详情
        SdkInitializer.setAdwordsListener(new AdwordsListener() {
            @Override
            public void onAdwordsReceived(String adwordsInfo) {
                // AdWords channel details are passed to the game unchanged as the "sendAdwords"
                // message.
                UnityPlayer.UnitySendMessage("[Channel]", "sendAdwords", adwordsInfo);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The game is told about the destroy before quit() shuts the player down.
        unityOnLifecycle("onDestroy");
        mUnityPlayer.quit();
        super.onDestroy();
        if (networkChangedReceiver != null) {
            unregisterReceiver(networkChangedReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unityOnLifecycle("onPause");
        // The game gets the "onPause" message before the player itself is paused.
        mUnityPlayer.pause();
        UMGameAgent.onPause(this);
        SessionTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Here the player is resumed first, then told about the resume.
        mUnityPlayer.resume();
        unityOnLifecycle("onResume");
        UMGameAgent.onResume(this);
        calculateOnResume();

        // Inside this branch hasResult() is true, so the message body is always the string "true";
        // recycle() then clears the holder so the same share result is not reported on the next
        // resume.
        if (ShareResultHolder.hasResult()) {
            UnityPlayer.UnitySendMessage("[Channel]", "shareSuccess", String.valueOf(ShareResultHolder.hasResult()));
            ShareResultHolder.recycle();
        }
        SessionTracker.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        unityOnLifecycle("onStart");
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unityOnLifecycle("onStop");
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Every other trim level is ignored, so Unity gets the low-memory signal only under
        // critical pressure while running, or from onLowMemory.
        if (level != ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            return;
        }
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to the player here; other key events take normal
        // dispatch, which ends in onKeyDown or onKeyUp and reaches the player there.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // keyCode is unused; the return value is whatever the player reports about handling the
        // event.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void calculateLauncherPage() {
        // The flag defaults to true, so on a fresh install the first call logs
        // "new_user_init_launcher_page" and stores false; every later call, including later
        // launches, logs "init_launcher_page".
        if (PreferenceHelper.getBoolean(this, "new_user_init_launcher_page", true)) {
            Analytics.onEvent(this, "new_user_init_launcher_page");
            PreferenceHelper.putBoolean(this, "new_user_init_launcher_page", false);
        }
        else {
            Analytics.onEvent(this, "init_launcher_page");
        }
    }

    public void calculateOnResume() {
        // Same one-time flag pattern, but with no else branch: only the first resume ever is
        // logged, and later resumes log nothing.
        if (PreferenceHelper.getBoolean(this, "new_user_onResume", true)) {
            Analytics.onEvent(this, "new_user_onResume");
            PreferenceHelper.putBoolean(this, "new_user_onResume", false);
        }
    }

    public void unityOnLifecycle(String event) {
        // Each lifecycle message goes to the "[Channel]" object's onAndroidLifecycleListener
        // method, with the callback name as the text.
        UnityPlayer.UnitySendMessage("[Channel]", "onAndroidLifecycleListener", event);
    }

    private void initLogin() {
        Log.v(TAG, "func: initLogin");
        mLoginModule = new GoogleLoginModule(this, "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        // Both callbacks build their reply on the UI thread and send it to "onLoginBindToken"; a
        // success with an empty type sends nothing at all.
        mLoginModule.setLoginCallback(new LoginCallback() {
            @Override
            public void onLoginSuccess(String type, final String id) {
                if (!TextUtils.isEmpty(type)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If no Firebase user is signed in, info stays "" and the game
                            // receives an empty string instead of JSON, even though the login
                            // reported success.
                            String info = "";
                            UserInfo userInfo = new UserInfo();
                            userInfo.setType(type);
                            userInfo.setId(id);
                            userInfo.setLoggedIn(true);
                            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                            if (firebaseUser != null) {
                                userInfo.setName(firebaseUser.getDisplayName());
                                userInfo.setEmail(firebaseUser.getEmail());
                                // The photo URL is optional, so it is checked for null before
                                // being converted to a string.
                                if (firebaseUser.getPhotoUrl() != null) {
                                    userInfo.setPhotoUrl(firebaseUser.getPhotoUrl().toString());
                                }
                                Gson gson = new Gson();
                                info = gson.toJson(userInfo);
                            }
                            Log.v(TAG, "info: " + info);
                            UnityPlayer.UnitySendMessage("[Channel]", "onLoginBindToken", info);
                        }
                    });
                }
            }

            @Override
            public void onLoginFailed(String type, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure always sends JSON for a UserInfo with only loggedIn set to
                        // false; the error text goes to the log and not to the game.
                        String info = "";
                        UserInfo userInfo = new UserInfo();
                        userInfo.setLoggedIn(false);
                        Gson gson = new Gson();
                        info = gson.toJson(userInfo);
                        Log.v(TAG, "info: " + info + " err:" + msg);
                        UnityPlayer.UnitySendMessage("[Channel]", "onLoginBindToken", info);
                    }
                });
            }
        });
    }

    private void initAccountCheck() {
        Log.v(TAG, "func: initLogin");
        accountKitModule = new AccountKitModule(this);
        // Both outcomes reply to "onAccountKitMobile": success passes the check info through,
        // failure shows the error as a toast and sends an empty string, which lets the game tell
        // the two apart.
        accountKitModule.setCallback(new AccountKitCallback() {
            @Override
            public void onCheckSuccess(String info) {
                Log.v(TAG, "func: checkSuccess " + info);
                UnityPlayer.UnitySendMessage("[Channel]", "onAccountKitMobile", info);
            }

            @Override
            public void onCheckFail(String err) {
                Log.v(TAG, "func: checkFail");
                AppUtils.showToast(err);
                UnityPlayer.UnitySendMessage("[Channel]", "onAccountKitMobile", "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to both modules whatever the requestCode, each after its own
        // null check.
        if (mLoginModule != null) {
            mLoginModule.onActivityResult(requestCode, resultCode, data);
        }

        if (accountKitModule != null) {
            accountKitModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Expected to run on the UI thread; popstar_setAdConfig calls it from a posted runnable. The
     * video module is recycled and rebuilt for the index placement, the bottom banner is destroyed
     * so the next popstar_showBannerAdView builds a new one, and all overlays are removed.
     */
    public void resetAdConfig() {
        if (videoAdModule != null) {
            videoAdModule.recycle();
            videoAdModule = null;
        }
        videoAdModule = new VideoAdModule(UnityPlayerActivity.this, RewardedVideoAds.indexRewardPlacement);
        videoAdModule.load(RewardedVideoAds.indexRewardPlacement);
        if (bannerAdModule != null) {
            bannerAdModule.onDestroy();
            bannerAdModule = null;
        }
        OverlayManager.getInstance().removeAll();
    }

    /*=====================Extension for Unity(交互)=====================*/

    public int popstar_ver_code() {
        // These getters and the one-line ones below run on the calling thread and return straight
        // away, with no UI-thread hop.
        return AppUtils.getVersionCode();
    }
    public boolean popstar_debug() {
        return AppUtils.isDebug();
    }
    public String popstar_lang() {
        return AppUtils.getLang();
    }
    public String popstar_ver() {
        return AppUtils.getVersionName();
    }
    public String popstar_dev_fac() {
        return AppUtils.getDeviceManufacturer();
    }
    public String popstar_channel() {
        return AppUtils.getChannel();
    }
    public int popstar_sdk_int() {
        return AppUtils.getSdkInt();
    }
    public String popstar_dev_model() {
        return AppUtils.getDeviceModel();
    }
    public String popstar_network() {
        return AppUtils.getNetworkType();
    }

    public boolean popstar_isRoot() { return AppUtils.isRoot(); }
    public String popstar_os_ver() { return AppUtils.getOsVersion(); }
    public boolean popstar_isProxy() { return AppUtils.isProxy(); }
    public boolean popstar_isVPN() { return AppUtils.isVpn(); }
    public String popstar_imsi() { return ""; }
    /**
     * Returns a fixed package string rather than asking the context for it.
     */
    public String popstar_pg() { return "com.dravorio.rewards.popstar"; }
    public String popstar_umid() { return AppUtils.getUmid(); }
    public String popstar_aid() { return AppUtils.getAid(); }
    public String popstar_hash() { return AppUtils.getHash(); }


    public boolean popstar_firebaseIsLogin() {
        Log.w("popstar_firebaseIsLogin", (FirebaseAuth.getInstance().getCurrentUser() != null) + "");
        // The current user is looked up twice, once for the log and once for the result.
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public void popstar_firebaseSignOut() {
        FirebaseAuth.getInstance().signOut();
    }

    public void popstar_accountKitTokenCheck(String token) {
        // Assumes onCreate has set accountKitModule; the outcome comes back through the callback
        // set in initAccountCheck.
        accountKitModule.checkToken(token);
    }

    public void popstar_facebookLogin() {
        // The login result reaches the game asynchronously through the LoginCallback set in
        // initLogin, as an "onLoginBindToken" message.
        mLoginModule.loginWithFacebook();
    }

    public void popstar_googleLogin() {
        mLoginModule.loginWithGoogle();
    }

    public String popstar_getFirebaseToken() {
        return PreferenceHelper.getString(this,"FIREBASE_TOKEN", "");
    }

    public String popstar_getAdWords() {
        // Returns "" both when no referrer was ever stored and after popstar_clearAdWords.
        return PreferenceHelper.getString(this, "KEY_ADWORDS_REFERRER", "");
    }

    public void popstar_clearAdWords() {
        PreferenceHelper.putString(this, "KEY_ADWORDS_REFERRER", "");
    }

    public void popstar_feedback(String c) {
        // Sends the feedback to the address from the feedback_email string resource.
        popstar_feedbackEmail(c, getString(R.string.feedback_email));
    }

    public void popstar_feedbackEmail(final String content, final String email) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // App.sourceName is passed as the sender's identifier; it holds whatever
                // popstar_onProfileSignIn last stored there.
                AppUtils.sendFeedbackEmail(
                        UnityPlayerActivity.this, email, R.string.feedback_subject, getString(R.string.feedback_text),
                        App.sourceName, content);
            }
        });
    }

    public void popstar_copy(String i, String c) {
        AppUtils.copyToClipboard(i, c);
    }

    public void popstar_share(String url) {
        AppUtils.share(url);
    }

    public void popstar_toast(String s) {
        AppUtils.showToast(s);
    }

    public void popstar_startLevel(String levelId) {
        UMGameAgent.startLevel(levelId);
    }

    public void popstar_finishLevel(String levelId) {
        UMGameAgent.finishLevel(levelId);
    }

    public void popstar_failLevel(String levelId) {
        UMGameAgent.failLevel(levelId);
    }

    public void popstar_onProfileSignIn(String userId) {
        // The raw id goes to App.sourceName, while Umeng receives only its hash as a string: for
        // "abc" that is "96354". A null userId throws at hashCode().
        App.sourceName = userId;
        UMGameAgent.onProfileSignIn(String.valueOf(userId.hashCode()));
    }

    public void popstar_setPlayerLevel(int pLevel) {
        UMGameAgent.setPlayerLevel(pLevel);
    }

    public void popstar_onEvent(String eventId) {
        Analytics.onEvent(this, eventId);
    }

    public void popstar_onEventParam(String eventId, String label) {
        Analytics.onEvent(this, eventId, label);
    }

    public void popstar_onEvent(String eventId, Map<String, String> kvMap) {
        Analytics.onEvent(this, eventId, kvMap);
    }

    public void popstar_onEventValue(String eventId, int value) {
        // The label argument is passed as null, so only the event id and the numeric value are
        // recorded.
        Analytics.onEventValue(this, eventId, null, value);
    }

    public void popstar_openAppInGooglePlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // popstar_rateStar below does exactly the same thing, opening this app's own store
                // page.
                AppUtils.openInGooglePlay(getPackageName());
            }
        });
    }

    public void popstar_updateApp(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.update(url);
            }
        });
    }

    public void popstar_rateStar(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.openInGooglePlay(getPackageName());
            }
        });
    }
    /* ============================ 广告预加载 ============================*/
    public void popstar_preLoadInterstitialAd(final String placementKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAdManager.preload(placementKey);
            }
        });
    }

    public void popstar_setAdConfig(final String adConfig){
        Log.d(TAG, "setAdConfig： " + adConfig);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty config is ignored. Otherwise the priorities are loaded first,
                // and only then are the interstitial SDKs re-initialised and the video module and
                // banner rebuilt through resetAdConfig.
                if(adConfig !=null && adConfig.length()>0){
                    AdPriorityManager.loadFromJson(adConfig);
                    InterstitialAds.initSdks(UnityPlayerActivity.this);
                    resetAdConfig();
                }
            }
        });
    }

    public void popstar_setAdLimitConfig(final String adLimitConfig){
        Log.d(TAG, "setAdLimitConfig： " + adLimitConfig);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike popstar_setAdConfig, there is no null or empty check; the string goes to
                // the parser as given.
                AdConfigParser.parseConfig(adLimitConfig);
            }
        });

    }

    public void popstar_setIntstitlAdInterval(final int interval) {
        Log.d(TAG, "setIntstitlAdInterval： " + interval);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAdManager.setInterval(interval);
            }
        });
    }

    public boolean popstar_isPreLoadIntersititialAd(String placementKey) {
        Log.d(TAG, "isPreLoadIntersititialAd placementKey : "+placementKey);
        // Checked on the calling thread, unlike popstar_showInterstitialAd, which checks again on
        // the UI thread.
        return InterstitialAdManager.isReady(placementKey);
    }

    public void popstar_showInterstitialAd(final String placementKey) {
        Log.d(TAG, "showVideoAd placementKey : "+placementKey);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again when the runnable runs; if the ad is not ready,
                // nothing happens and the game gets no message.
                if (InterstitialAdManager.isReady(placementKey)) {
                    InterstitialAdManager.show(placementKey);
                }
            }
        });
    }

    public void popstar_preLoadVideoAd(final String placementKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses whichever module the field holds when the runnable runs, so after
                // resetAdConfig the load goes to the new module.
                videoAdModule.load(placementKey);
            }
        });
    }

    public boolean popstar_isPreLoadVideoAdSuccess(String placementKey) {
        // Unity's thread waits for the check on the UI thread, so it never reads an earlier result.
        final CountDownLatch checked = new CountDownLatch(1);
        // If this method is already running on the UI thread, runOnUiThread runs the runnable at
        // once, so the latch is already released and await() cannot deadlock.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isPreLoad = videoAdModule.isReady(placementKey);
                checked.countDown();
            }
        });
        try {
            checked.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and isPreLoad is returned unchanged: either its
            // initial true or the result of an earlier check.
            Thread.currentThread().interrupt();
        }
        return isPreLoad;
    }

    public void popstar_showVideoAd(final String placementKey) {
        Log.d(TAG, "showVideoAd placementKey : "+placementKey);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isAdFull = videoAdModule.isReady(placementKey);
                if (isAdFull) {
                    videoAdModule.showOrLoad(placementKey);
                } else {
                    // When the ad is not ready, the game is told through "onVideoAdFaiToLoaded"
                    // with the placement key, so a show request never fails silently.
                    UnityPlayer.UnitySendMessage("[Channel]", "onVideoAdFaiToLoaded", placementKey);
                }
            }
        });
    }

    /* ============================ 游戏墙 ============================*/
    public void popstar_sendUID(String uid) {
        Log.d(TAG, "接收到 uid =" + uid);
        // channelName is updated on every call on the calling thread, but the offer wall is
        // created and initialised only on the first call.
        App.channelName = uid;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall == null) {
                    mOfferWall = new OfferWallManager(UnityPlayerActivity.this);
                    mOfferWall.initAll();
                }
            }
        });
    }

    public void popstar_openFyber() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing until popstar_sendUID has created the offer wall; the same guard
                // applies to the Ironsource and Tapjoy openers.
                if (mOfferWall != null) {
                    Log.d(TAG, "popstar_openFyber");
                    mOfferWall.showFyberWall();
                }
            }
        });
    }

    public void popstar_openIronsource() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, "popstar_openIronsource");
                    mOfferWall.showIronSourceWall();
                }
            }
        });
    }

    public void popstar_openTayjor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOfferWall != null) {
                    Log.d(TAG, "popstar_openTayjor");
                    mOfferWall.showTapjoyWall();
                }
            }
        });
    }

    /* ============================ 展示横幅广告 ============================*/

    public void popstar_showBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created lazily at the bottom of the player view, and onResume is called on every
                // show. Hiding destroys the banner and clears the field, so the next show builds a
                // new one.
                if (bannerAdModule == null) {
                    bannerAdModule = new BannerAd(UnityPlayerActivity.this, mUnityPlayer, BannerAd.Position.BOTTOM);
                }
                bannerAdModule.onResume();
            }
        });
    }

    public void popstar_hideBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAdModule != null) {
                    bannerAdModule.onDestroy();
                    bannerAdModule = null;
                }
            }
        });
    }

    /* ============================ 居中banner ============================*/
    public void popstar_showCenterBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same lazy create and resume as the bottom banner, but with its own field and the
                // CENTER position, so the two banners are shown and hidden independently.
                if (centerAdViewModule == null) {
                    centerAdViewModule = new BannerAd(UnityPlayerActivity.this, mUnityPlayer, BannerAd.Position.CENTER);
                }
                centerAdViewModule.onResume();
            }
        });
    }

    public void popstar_hideCenterBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (centerAdViewModule != null) {
                    centerAdViewModule.onDestroy();
                    centerAdViewModule = null;
                }
            }
        });
    }

    /* ============================ 关闭启动页 ============================*/
    public void popstar_hideSplashPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the timer started in onCreate, then hides the splash set up there.
                LaunchTimer.stop(UnityPlayerActivity.this,"launcher_time");
                SplashManager.getInstance().hide();
            }
        });
    }

    public void popstar_openAppInGooglePlayByPg(String pg) {
        // Same store-page action as popstar_openAppInGooglePlay, but for any package name the
        // caller passes in.
        runOnUiThread(()->AppUtils.openInGooglePlay(pg));
    }
    public void popstar_openWebPage(String url) {
        runOnUiThread(()->AppUtils.openWebPage(url));
    }

    public boolean popstar_checkAppInstalled(String pg){
        // Runs on the calling thread and returns straight away, like the network check below.
        return AppUtils.isAppInstalled(pg);
    }

    public void popstar_openApp(String pg) {
        runOnUiThread(()->AppUtils.openApp(pg));
    }

    public boolean popstar_isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    public void popstar_onFBEvent(final String fbId) {
        // Each overload posts to the UI thread and picks the FacebookEventLogger call that matches
        // its arguments: id only, value, parameter, or both.
        runOnUiThread(()-> FacebookEventLogger.logEvent(this,fbId));
    }

    public void popstar_onFBEvent(final String fbId,final double number) {
        runOnUiThread(()->FacebookEventLogger.logEventValue(this,fbId,number));
    }

    public void popstar_onFBEvent(final String fbId,final String parameterName) {
        runOnUiThread(()->FacebookEventLogger.logEventParam(this,fbId,parameterName));
    }

    public void popstar_onFBEvent(final String fbId, final double number, final String parameterName) {
        runOnUiThread(()->FacebookEventLogger.logEventValueParam(this,fbId,number,parameterName));
    }

    public void popstar_clickSubscribeBtn(final String eventId) {
    }

    public void popstar_queryPurchaseHistory() {
    }

    public void popstar_directorInitSuccess(){
    }

    private void statisticsOsArch() {
        String osArch = "";
        try {
            // Starts at "32" and switches to "64" only on API 21 or later when at least one 64-bit
            // ABI is listed; an exception gives "error".
            osArch = "32";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                osArch = "64";
            }
        } catch (Exception ex) {
            osArch = "error";
        }
        // The model is appended only when it is non-empty: a 64-bit device whose model is "X1"
        // gives "64_X1", and an empty model leaves just "64".
        String s = !TextUtils.isEmpty(Build.MODEL) ? osArch + "_" + Build.MODEL : osArch;
        Analytics.onEvent(this, AnalyticsKeys.OS_ARCH, s);
    }

}
