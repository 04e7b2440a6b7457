package com.dravator.basic.dao.model.events;

/**
 * Posted when the shared audio player starts, pauses or changes track, so lists redraw their play
 * state icons.
 */
public class AudioPlayChangeEvent {

    public AudioPlayChangeEvent() {
    }
}
