package com.dravator.basic.dao.model.events;

/**
 * Posted when the user edited the frequent services; editor true asks the page to load them again.
 */
public class JxxwServiceEditorEvent {
    private boolean editor;

    public JxxwServiceEditorEvent(boolean editor) {
        this.editor = editor;
    }

    public boolean getEditor() {
        return editor;
    }
}
