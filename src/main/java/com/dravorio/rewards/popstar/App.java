/*
 * Starts app-wide services once per process when Android creates the Application. It keeps a
 * static reference to itself and a shared Gson instance, and routes EventTracker value events to
 * Umeng's MobclickAgent. It then initializes game config, Firebase, preferences, Audience Network,
 * AdMob, the interstitial and native banner ad helpers, Umeng and Kochava, in that order.
 * AdsSettings debug mode is switched off last.
 */
package com.dravorio.rewards.popstar;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.ads.AdsSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import ads.InterstitialAds;
import ads.NativeBannerAds;

import events.EventListener;

import util.Logger;
import util.PreferenceHelper;

import tracking.EventTracker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends MultiDexApplication {

    public static String channelName = "";
    public static String sourceName = "";

    public static Gson getGson() {
        return gson;
    }
    public static App instance;
    private static Gson gson = new Gson();


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialization below, so App.instance is already non-null while
        // those calls run.
        instance =  this;
        // Each eventId, attribute map and duration value passed to EventTracker is forwarded
        // unchanged to MobclickAgent.onEventValue.
        EventTracker.setListener(new EventListener() {
            @Override
            public void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
                MobclickAgent.onEventValue(context, eventId, map, du);
            }
        });
		GameConfig.init("com.dravorio.rewards.popstar", false);
        FirebaseApp.initializeApp(this);
        PreferenceHelper.init();
        AudienceNetworkAds.initialize(this);
        // The AdMob app id is read from the admob_app_id string resource.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        InterstitialAds.init(this) ;
        NativeBannerAds.init(this) ;

        initUmeng() ;
        initKochava();
        AdsSettings.setDebug(false);


    }

    private void initUmeng() {


        // Stays null when the resources, their configuration or its locale is null; otherwise it
        // holds the locale's string form, such as en_US.
        String locale = null;
        if (getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().locale != null) {
            locale = getResources().getConfiguration().locale.toString();

        }
        // The ternary yields locale either way, so a null locale reaches UMConfigure.init
        // unchanged.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", locale == null ? null : locale,UMConfigure.DEVICE_TYPE_PHONE, null);

        UMConfigure.setLogEnabled(false);

        MobclickAgent.setScenarioType(this,
                MobclickAgent.EScenarioType.E_UM_NORMAL);

    }

    private void initKochava(){
        // Builds the Kochava configuration with log level 5 and a listener that receives
        // attribution results as a JSON string.
        Tracker.Configuration kochavaConfiguration =
                new Tracker.Configuration(getApplicationContext())
                        // Kochava App GUID inserted below
                        .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                        .setLogLevel(5)
                        .setAttributionUpdateListener(new AttributionUpdateListener() {
                            @Override
                            public void onAttributionUpdated(String attributionData) {
                                try{
                                    // Malformed attribution JSON throws JSONException, which the
                                    // catch below handles, ending the callback.
                                    JSONObject jsonObject = new JSONObject(attributionData);
                                    Logger.log("meiji" + jsonObject);
                                    // optString falls back to "false" when the key is absent, so
                                    // the branch runs only for an attribution value other than
                                    // "false".
                                    if (!"false".equals(jsonObject.optString("attribution", "false"))) {
                                        String nw = jsonObject.optString("network_id");

                                    }
                                }catch (JSONException e){

                                }

                            }
                        });
        // Nothing is configured for Kochava until this call applies the built configuration.
        Tracker.configure(kochavaConfiguration);
    }

}
