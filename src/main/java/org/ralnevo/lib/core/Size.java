package org.ralnevo.lib.core;

/**
 * A size in pixels, height first.
 */
public class Size {
    public float height;
    public float width;

    /**
     * Height comes first: new Size(100, 50) is 100 high and 50 wide.
     */
    public Size(float height, float width) {
        this.height = height;
        this.width = width;
    }
}
