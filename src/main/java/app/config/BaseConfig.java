package app.config;

/**
 * Base of the app's URL configuration objects (e.g. app.ecard.UrlConfig), which hold the
 * addresses of the partner services as constants and getters.
 */
public abstract class BaseConfig {

    protected BaseConfig() {
    }
}
