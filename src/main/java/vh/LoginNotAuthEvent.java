package vh;

/**
 * Posted on the EventBus when the server answers that the login is no longer valid; the main
 * screen then clears the user and opens the login page.
 */
public class LoginNotAuthEvent {

    private String message;

    public LoginNotAuthEvent() {
    }

    public LoginNotAuthEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
