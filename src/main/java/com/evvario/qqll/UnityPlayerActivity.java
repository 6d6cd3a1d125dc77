/*
 * Adds nothing to UnityPlayerNativeActivity and inherits all its behavior.
 */
package com.evvario.qqll;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
