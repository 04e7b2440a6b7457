package com.dravator.basic.dao.model.events;

/**
 * Asks the main screen to report a count for a content item.
 * optionType 0 reports a read and 1 a share (the main screen ignores other values); type is the
 * content type sent with the report.
 */
public class AddCountEvent {
    private String id;
    private int type;
    private int optionType;

    public AddCountEvent(String id, int type, int optionType) {
        this.id = id;
        this.type = type;
        this.optionType = optionType;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getOptionType() {
        return optionType;
    }
}
