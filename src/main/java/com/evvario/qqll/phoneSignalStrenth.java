package com.evvario.qqll;

import android.telephony.SignalStrength;

/**
 * Wraps a signal strength reading handed over by the telephony listener.
 */
public class phoneSignalStrenth {

    private final SignalStrength signalStrength;

    public phoneSignalStrenth(SignalStrength signalStrength) {
        this.signalStrength = signalStrength;
    }

    /** 信号等级 0-4 */
    public int getLevel() {
        // Level 0 also covers an unknown signal, as in Android's SignalStrength.
        return signalStrength.getLevel();
    }
}
