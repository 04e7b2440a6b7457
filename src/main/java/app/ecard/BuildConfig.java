package app.ecard;

import app.integral.SiteSettings;

/**
 * The e-card module's build constants, as its Gradle build generates them. {@code code} is the
 * app's code that the page info carries; it comes from the site settings file ("appCode", ""
 * when absent), where the build's value for this site lives.
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "app.ecard";
    public static final String BUILD_TYPE = "release";
    public static final String code = SiteSettings.getString("appCode", "");

    private BuildConfig() {
    }
}
