package com.evvario.qqll;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity player view as the whole content of the activity.
 */
public class UnityPlayerNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player view becomes the only child of android.R.id.content.
        setContentView(new UnityPlayer(this));
    }
}
