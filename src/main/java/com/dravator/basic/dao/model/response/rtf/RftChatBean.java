/*
 * Holds one chat message's id, author name and text. It has getters only, so its fields stay null
 * unless something outside its own methods fills them.
 */
package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

/**
 * A message of a channel's chat room.
 */
public class RftChatBean implements Serializable {
    private String id;
    private String userName;
    private String content;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }
}
