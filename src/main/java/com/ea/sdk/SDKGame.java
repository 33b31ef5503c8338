package com.ea.sdk;

/**
 * The game as GameApp and SDKCanvas drive it: lifecycle, per-frame update and draw, and key and
 * letter events.
 */
public interface SDKGame
{
    public void init();

    public void update(long time);

    public void draw(SDKGraphics graphics);

    public void pause();

    public void resume();

    public void exiting();

    public void appKeyPressed(int code, long time);

    public void appKeyReleased(int code, long time);

    public void appLetterPressed(int code, long time);

    public void appLetterReleased(int code, long time);
}
