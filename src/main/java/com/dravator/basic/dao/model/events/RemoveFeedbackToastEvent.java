package com.dravator.basic.dao.model.events;

/**
 * Asks the search result pages to close the feedback pop-up they show.
 */
public class RemoveFeedbackToastEvent {

    public RemoveFeedbackToastEvent() {
    }
}
