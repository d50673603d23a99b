/*
 * Starts UnityPlayerActivity and finishes itself at once, so pressing Back from the player does
 * not return to this activity.
 */
package com.dravorio.rewards.popstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
    }
}
