package kr.co.callalin.toy.api.request;

public class NXToyRequestType {

	/**
	 * The page server's base address: the "toy.pageServerURL" setting (a system property), which
	 * points at this machine when it is not set.
	 */
	public static String getPageServerURL() {
		return System.getProperty("toy.pageServerURL", "http://localhost:8080");
	}
}
