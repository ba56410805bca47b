package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity (Unity is not rebuilt here): a plain Activity for the
 * game's launch activity to extend.
 */
public class UnityPlayerActivity extends Activity {
}
