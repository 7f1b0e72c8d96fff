package app.analytics;

/**
 * Holds the SDK version text in a public static field that is not final.
 */
public final class SdkVersion {
    public static String version = "2.1.4";
}
