package gn;

/**
 * Supplies the user id the statistics reports carry; asked at each report, so it follows logins.
 */
public interface UserIdProvider {
    /**
     * @return the current user's id, empty when logged out
     */
    String getUserId();
}
