package app.event;

/**
 * Posted on the event bus when a share starts, with the platform's key ("wechat", "qq", ...).
 */
public class ShareEvent {

    private final String platform;

    public ShareEvent(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
