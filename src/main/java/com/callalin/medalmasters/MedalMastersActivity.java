package com.callalin.medalmasters;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launch activity; the Unity player runs the game in it.
 */
public class MedalMastersActivity extends UnityPlayerActivity {
}
