package net.dravator.jssdk;

/**
 * Screen brightness read or set by a page (xhGetBrightness / xhSetBrightness), 0..1; a negative
 * value means the system's brightness.
 */
public class JsBright {
    private float brightness;

    public float getBrightness() { return brightness; }
    public void setBrightness(float brightness) { this.brightness = brightness; }
}
