package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player (Unity is not rebuilt here): UnitySendMessage only logs
 * what the game object would be sent.
 */
public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
	}
}
