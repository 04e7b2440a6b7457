package com.dravator.basic.dao.model.events;

/**
 * Posted after points were awarded, with the user's available points now.
 */
public class UpdateIntegralEvent {
    private final String availableScore;

    public UpdateIntegralEvent(long availableScore) {
        this.availableScore = String.valueOf(availableScore);
    }

    public UpdateIntegralEvent(String availableScore) {
        this.availableScore = availableScore;
    }

    /** The available points as text, as the server sent them. */
    public String getAvailableScore() {
        return availableScore;
    }

    /** The available points as a number; 0 when they are missing or not a whole number. */
    public long getScore() {
        try {
            return availableScore == null ? 0 : Long.parseLong(availableScore.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
