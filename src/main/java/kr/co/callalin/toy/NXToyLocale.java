package kr.co.callalin.toy;

/**
 * A language, as its code ("en", "ko").
 */
public class NXToyLocale {
	private String localeCode;

	public NXToyLocale(String localeCode) {
		this.localeCode = localeCode;
	}

	public String getLocaleCode() {
		return localeCode;
	}
}
