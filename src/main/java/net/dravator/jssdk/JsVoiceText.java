package net.dravator.jssdk;

/**
 * Text recognised from speech, answered to the page (xhVoiceToText).
 */
public class JsVoiceText {
    private String text;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
