package com.dravator.basic.core.widget.media;

/**
 * What a player plays: sound only (a radio programme, a read-out article) or a picture too.
 */
public enum MediaType {
    audio,
    video
}
