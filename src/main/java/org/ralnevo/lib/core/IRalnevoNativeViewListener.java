package org.ralnevo.lib.core;

/**
 * What the runtime reaches, by its native view id, of a view bound with ralnevo.bindNativeView.
 */
public interface IRalnevoNativeViewListener {
    float getWidth();

    float getHeight();

    /**
     * ExampleSession passes the current width and height to move a view without resizing it.
     */
    void setFrame(float x, float y, float width, float height);

    void setAlpha(float alpha);

    void setVisibility(boolean visible);

    void refresh();
}
