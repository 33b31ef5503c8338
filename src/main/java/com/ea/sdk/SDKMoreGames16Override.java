/*
 * Adapts an SDKMoreGames object to the SDKMoreGames16 hooks: the screen size goes to the
 * superclass, and background drawing, softkey labels, exit notice and platform requests are
 * forwarded to the wrapped object.
 */
package com.ea.sdk;

class SDKMoreGames16Override extends SDKMoreGames16
{
    public SDKMoreGames16Override(SDKMoreGames moregames, int screenWidth, int screenHeight)
    {
        super(screenWidth, screenHeight);
        _mg = moregames;
    }

    protected void drawBackground(SDKGraphics g)
    {
        _mg.drawBackground(g);
    }

    protected void setLeftSoftkeyText(SDKString s)
    {
        _mg.setLeftSoftkeyText(s);
    }

    protected void setRightSoftkeyText(SDKString s)
    {
        _mg.setRightSoftkeyText(s);
    }

    protected void applicationWillExit()
    {
        _mg.applicationWillExit();
    }

    protected void platformRequestImpl(String url)
    {
        _mg.platformRequestImpl(url);
    }

    private final SDKMoreGames _mg;
}
