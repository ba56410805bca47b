package com.callalin.npaccount;

import java.util.Locale;

import kr.co.callalin.toy.NXToyCountry;
import kr.co.callalin.toy.NXToyLocale;
import kr.co.callalin.toy.session.NXToySessionManager;

/**
 * The account SDK as the screens see it: the device's language and country, and the stored
 * session's login type.
 */
public class NPAccount {
	private NXToySessionManager sessionManager;

	public NPAccount(NXToySessionManager sessionManager) {
		this.sessionManager = sessionManager;
	}

	public NXToyLocale getLocale() {
		return new NXToyLocale(Locale.getDefault().getLanguage());
	}

	public NXToyCountry getCountry() {
		return new NXToyCountry(Locale.getDefault().getCountry());
	}

	public int getLoginType() {
		return sessionManager.getSession().getType();
	}
}
