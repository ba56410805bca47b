package kr.co.callalin.toy;

/**
 * A country, as its code ("US", "KR").
 */
public class NXToyCountry {
	private String countryCode;

	public NXToyCountry(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
