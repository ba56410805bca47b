package kr.co.callalin.toy.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the session that sign-in stored in the SDK's SharedPreferences ("NXToy"). With none
 * stored, the NPSN is 0, the strings null and the type -1.
 */
public class NXToySessionManager {
	private SharedPreferences prefs;

	public NXToySessionManager(Context context) {
		prefs = context.getSharedPreferences("NXToy", Context.MODE_PRIVATE);
	}

	public NXToySession getSession() {
		return new NXToySession(prefs.getLong("npsn", 0), prefs.getString("nptoken", null),
				prefs.getString("accountId", null), prefs.getInt("type", -1));
	}
}
