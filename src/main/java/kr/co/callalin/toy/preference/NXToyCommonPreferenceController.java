package kr.co.callalin.toy.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the settings the SDK keeps for the whole app in its SharedPreferences ("NXToy").
 */
public class NXToyCommonPreferenceController {
	private SharedPreferences prefs;

	public NXToyCommonPreferenceController(Context context) {
		prefs = context.getSharedPreferences("NXToy", Context.MODE_PRIVATE);
	}

	public String getServiceClientId() {
		return prefs.getString("serviceClientId", null);
	}
}
