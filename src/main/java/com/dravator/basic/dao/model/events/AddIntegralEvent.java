package com.dravator.basic.dao.model.events;

/**
 * Asks the main screen to award integral (points) for an action.
 * optionType names the action (0 read, 1 share, 2 praise, 3 comment, 8 login, 100 follow, ...; 200
 * takes the action code from {@link #getCode()}); id is the content involved and type its content type.
 */
public class AddIntegralEvent {
    private String id;
    private int type;
    private int optionType;
    private String code;

    public AddIntegralEvent(String id, int type, int optionType) {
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
