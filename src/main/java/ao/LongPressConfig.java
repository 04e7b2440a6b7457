package ao;

/**
 * What a long press on a web page offers: the switches for the image menu (share, save, scan the
 * QR code) and the handler that receives a scanned link. A page fragment may supply its own
 * (BaseWebViewFragment.createLongPressConfig); otherwise everything is on.
 */
public class LongPressConfig {

    /**
     * Receives the text of a QR code recognised in a long-pressed image.
     */
    public interface UrlHandler {
        void handleUrl(String url);
    }

    private final Options options;

    private LongPressConfig(Options options) {
        this.options = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        private final boolean saveEnabled;
        private final boolean shareEnabled;
        private final boolean scanEnabled;
        private final UrlHandler urlHandler;

        Options(boolean saveEnabled, boolean shareEnabled, boolean scanEnabled, UrlHandler urlHandler) {
            this.saveEnabled = saveEnabled;
            this.shareEnabled = shareEnabled;
            this.scanEnabled = scanEnabled;
            this.urlHandler = urlHandler;
        }

        /** The image menu shows when at least one entry is on. */
        public boolean isEnabled() {
            return saveEnabled || shareEnabled || scanEnabled;
        }

        public boolean isSaveEnabled() {
            return saveEnabled;
        }

        public boolean isShareEnabled() {
            return shareEnabled;
        }

        public boolean isScanEnabled() {
            return scanEnabled;
        }

        public UrlHandler getUrlHandler() {
            return urlHandler;
        }

        /**
         * What the long-press dialog carries along: the scan handler, or null when scanning is
         * off (then the dialog offers no scan entry).
         */
        public UrlHandler getPayload() {
            return scanEnabled ? urlHandler : null;
        }
    }

    public static class Builder {
        private boolean saveEnabled;
        private boolean shareEnabled;
        private boolean scanEnabled;
        private UrlHandler urlHandler;

        public Builder setSaveEnabled(boolean enabled) {
            this.saveEnabled = enabled;
            return this;
        }

        public Builder setShareEnabled(boolean enabled) {
            this.shareEnabled = enabled;
            return this;
        }

        public Builder setScanEnabled(boolean enabled) {
            this.scanEnabled = enabled;
            return this;
        }

        public Builder setUrlHandler(UrlHandler handler) {
            this.urlHandler = handler;
            return this;
        }

        public LongPressConfig build() {
            return new LongPressConfig(new Options(saveEnabled, shareEnabled, scanEnabled, urlHandler));
        }
    }
}
