/*
 * Holds the SDK version string, which the support web page receives as "sdk".
 */
package kr.co.callalin.toy;

public class NXToyVersion {

    public static final String VERSION = "1.3.13";
}
