// Stand-in for the Unity engine's player view, which a real build gets from Unity: one solid colour.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        // Only a colour; Unity's real view renders the game.
        setBackgroundColor(Color.rgb(40, 60, 110));
    }
}
