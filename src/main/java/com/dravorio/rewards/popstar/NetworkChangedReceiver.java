package com.dravorio.rewards.popstar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.unity3d.player.UnityPlayer;

import common.AppUtils;

/**
 * Registers itself with the activity for connectivity changes as it is built; the activity
 * unregisters it in onDestroy. Each change sends Unity "onNetworkChanged" with the network type
 * ("wifi", "mobile", "ethernet", "other" or "none").
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver(Activity activity) {
        activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UnityPlayer.UnitySendMessage("[Channel]", "onNetworkChanged", AppUtils.getNetworkType());
    }
}
