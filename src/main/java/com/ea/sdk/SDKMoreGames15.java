package com.ea.sdk;

import ca.lanredex.flight.FlBrowser;

import javax.microedition.lcdui.Font;

/*
 * Implements the more games 1.5 feature.
*/
public abstract class SDKMoreGames15 implements SDKKeys
{
    // font indices
    public static final int NORMAL_FONT =0;
    public static final int UNSELECTED_BUTTON_FONT =1;
    public static final int SELECTED_BUTTON_FONT =2;
    public static final int SOFTKEY_FONT =3;
    public static final int TITLE_FONT =4;
    
    public static final int FONT_COUNT = 5;
    
    // binary format marker version
    private static final byte BINARY_FORMAT_MARKER = 0;
    
    // implementation types
    private static final byte IMPL_OFF = 0;
    private static final byte IMPL_STATIC = 1;
    private static final byte IMPL_WAP = 2;
    private static final byte IMPL_WAPSTATIC = 3;
        
    private static final String STR_GENERIC_ID = "LOG";
    private static final int GENERIC_INDEX = -1;    
    private static final int INVALID_INDEX = -2;
    private static final String STR_MG_PRODUCTS = "MG_PRODUCTS";
    private static final String STR_MG_IMPL = "MG_Impl";
    private static final String STR_MG_BUYURI = "MG_BUYURI_";
    private static final String STR_MG_CATURI = "MG_CATURI_";
    private static final String STR_IMPL_OFF = "off";
    private static final String STR_IMPL_STATIC = "static";
    private static final String STR_IMPL_WAP = "wap";
    private static final String STR_IMPL_WAP_STATIC = "wapstatic";

    // text display states    
    private static final int STATE_MAIN = 0;
    private static final int STATE_CONFIRM = 1;
    private static final int STATE_STATIC = 2;

    // which button is selected
    private static final int BUTTON_BUY = 0;
    private static final int BUTTON_MORE = 1;
    private static final int BUTTON_NONE = 2;

    // product entries are separated with commas.
    private static final char SEPARATOR = ',';
    
    private static final byte SPACE_V_SOFTKEY_PADDING = 0;  // additional space between bottom of screen and softkey
    private static final byte SPACE_V_ABOVE_SOFTKEYS = 2;  // space above softkeys
    
    private static final byte SPACE_V_BETWEEN_BUTTONS = 2;  // space between the buy button and the more games button
    private static final byte SPACE_V_ABOVE_BUTTONS = 2;    // space above the buttons
    private static final byte SPACE_V_BUTTON_TOP_PADDING = 2;      // space between text and top
    private static final byte SPACE_V_BUTTON_BOTTOM_PADDING = 3;    // space between text and bottom.
    
    private static final byte SPACE_V_BELOW_HEADER = 1;  // space between the header and the content below it
    private static final byte SPACE_V_TITLE_PADDING = 1; // space between text and top of screen
    private static final byte ANIM_MAX = SDKConfig.getMoreGamesArrowAnimMax();;

    private static final byte SPACE_ARROW_SIZE = SDKConfig.getMoreGamesArrowSize();;
    private static final byte SPACE_H_ARROW_SPACING = 1; // horizontal space between the text and each arrow.
    private static final byte SPACE_H_ARROW_AREA = (byte)(SPACE_ARROW_SIZE + ANIM_MAX);

    private static final byte SPACE_H_STATIC_PADDING = 10; 
    private static final byte SPACE_H_BUTTON_DECORATION_SPACING = 3;
    private static final byte SPACE_H_BUTTON_PADDING = SPACE_H_BUTTON_DECORATION_SPACING + 3;
    private static final byte SPACE_H_TEXT = 2;
    
    // Colors used for various UI elements
    private static final int COLOR_BACKGROUND = 0xffffffff;
    private static final int COLOR_HEADER_BG = 0xff004d8f;
    private static final int COLOR_BLUE = 0xff004d8f;
    private static final int COLOR_LIGHTBLUE = 0xff6f9dc7;
    private static final int COLOR_BLACK = 0xff000000;
    
    private static final int STRING_COUNT = 11;

    private static final int STRING_STATIC          = 0;  
    private static final int STRING_GENERIC         = 1;
    private static final int STRING_GENERIC_BTN     = 2;
    private static final int STRING_GENERIC_NAME    = 3;
    private static final int STRING_CONFIRM         = 4;
        
    private static final int STRING_SELECT          = 5;
    private static final int STRING_BACK            = 6;
    private static final int STRING_YES             = 7;
    private static final int STRING_NO              = 8;
    private static final int STRING_TITLE           = 9;
    
    private static final int STRING_BUY             = 10;     

    // A flag used so that we can turn WAP ON/OFF for specific apps.
    private static final boolean WAP_SUPPORTED = true;
    
    // stores the name of this class for debugging purposes.
    private static final String CLASS_NAME = "SDKMoreGames15";
    
//<CHEATS>
    // menu cheats related data. These cheats do not require instrumenting.
    private static final byte CHEAT_STATE_NO_CHEAT = -1;
    private static final byte CHEAT_STATE_OFF = 0;
    private static final byte CHEAT_STATE_STATIC = 1;
    private static final byte CHEAT_STATE_WAP = 2;
    private static final byte CHEAT_STATE_WAPSTATIC = 3;
    
    private static final byte CHEAT_STATE_ABSENT = 2;
    
    private static final byte CHEAT_TYPE_IMPLEMENTATION = 0;
    private static final byte CHEAT_TYPE_CATURI = 1;
    private static final byte CHEAT_TYPE_BUYURI = 2;
    private static final byte CHEAT_TYPE_PRODUCT_COUNT = 3;
    private static final byte CHEAT_TYPE_PRODUCT_ORDER = 4;
    
    private static final byte CHEATS_COUNT = 5;
    private static final byte[] cheatsStatus = new byte[CHEATS_COUNT];
    private static boolean cheatsEnabled=false;
    
    // [0] code, [1] value
    private static final int CHEAT_STATE_CODE = 0;
    private static final int CHEAT_STATE_VALUE = 1;
    
    // key sequences, one nibble (key number + 1) per key
    private static final short CHEAT_SEQ_PRODUCTS_NO = (short)0x9898;
    private static final short CHEAT_SEQ_PRODUCTS_ORDER = (short)0x98A3;
    private static final short CHEAT_SEQ_IMPL = (short)0x9895;
    private static final short CHEAT_SEQ_CATURI = (short)0x9897;
    private static final short CHEAT_SEQ_BUYURI = (short)0x9894;

    private short keySequence;
    private int currentCheatState = CHEAT_STATE_CODE;
    private int currentCheat = -1;
//</CHEATS>

    private static final byte POINTER_MIN_SIZE = 20 << 1;
    
    // key state.
    private int keyState;

    // draw softkeys or not
    private boolean drawSoftKeys = true;

    // softkey text
    private SDKString lskText;
    private SDKString rskText;

    private SDKMIDlet sdkMidlet;
    
    // available fonts.
    private Object[] fonts;
    
    private boolean active;     // whether MoreGames is currently active or not.

    SDKImage currentImage;    // image of the current game (or of the generic entry)

    private int currentIndex;          // Index of the currently displayed product
    private int currentGameID;         // Game ID currently in focus.
    private String currentURI;
    private int currentButton = BUTTON_BUY;   // Which button is selected.
    private boolean buyButtonEnabled = true;
    private boolean catButtonEnabled = true;
    
    // binary data    
    private String[] productIDs;
    private short[] productNames;
    private short[] productCategories;
    private short[] productTags;

    // The order in which MoreGames items will be displayed. Only includes advertised products. Each value is
    // either an index into the product arrays or GENERIC_INDEX for the generic entry.
    private int[] gameOrder;

    // The URIs (buy & cat) for each entry in the order. Can be null.
    private String[] buyUris;
    private String[] catUris;
    
    // the online/offline mode for this application. This variable is set by the initialize() method.
    private int mode = IMPL_OFF;
    
    // text display state
    private int state=STATE_MAIN;
    
    // is the header displayed?
    private boolean drawHeader;
    
    // wrap offsets
    private short[] staticWrap;
    private short[] confirmWrap;
    private short[] tagWrap;    // for tag text
    
    // Current strings
    private SDKString currentTag;
    private SDKString currentName;
    private SDKString currentCtg;
    
    // Computed layout variables. All of them are stored as "Y" coordinates.
    private int headerSize;        // size taken by the header on the top of the screen.
    
    private int buttonWidth;       // width of the buttons
    
    private int anim = ANIM_MAX;
    private int layoutImageY;
	private int layoutArrowY;
    private int layoutTagY;
    private int layoutBuyButtonY;
	private int layoutCatButtonY;
    private int layoutSoftkeySize;


    // SDKStrings used in the moregames interface.
    private short[] stringIDs = new short[STRING_COUNT];
    private SDKString[] strings = new SDKString[STRING_COUNT];

    // screen size
    private int screenHeight=-1;
    private int screenWidth=-1;
    
    public static final byte RESULT_OK = 0;
    public static final byte RESULT_REFRESH_MENU = 1;
    
    private int initialColor;

    /**
     * Only the debug build checks the size, and it only logs; execution continues with whatever
     * width and height were passed.
     */
    public SDKMoreGames15(int screenWidth, int screenHeight)
    {
        if (SDKConfig.getDebugEnabled())
        {
            if (screenWidth > 0 && screenHeight > 0){
                // good
            }
            else
            {
                SDKUtils.debugLog(CLASS_NAME+"::constructor was called with zero or negative screen size. Aborting...",4);
            }
        }
        
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        
//<CHEATS>
        if (SDKConfig.getMoreGamesCheatsEnabled())
        {
            // reset menu-cheat states.
            for (int i = 0; i < cheatsStatus.length; i++)
            {
                 cheatsStatus[i] = CHEAT_STATE_NO_CHEAT;
            }
        }
//</CHEATS>
    }
    
    // return an SDKImage corresponding to one of our product IDs
    public abstract SDKImage getImage(String id);
    
    
    public final void setScreenSize(int width, int height)
    {
        if (SDKConfig.getDebugEnabled())
        {
            if (width > 0 && height > 0){
                // good
            }
            else
            {
                SDKUtils.debugLog(CLASS_NAME+"setScreenSize:: was called with zero or negative screen size. Aborting...",4);
            }
        }

        // A relayout is needed only when the size really changed and the UI is showing. An
        // inactive instance gets its layout from selectGame() on the next reset().
        boolean changed = (width != screenWidth) || (height != screenHeight); // has the size changed?
        
        screenWidth = width;
        screenHeight = height;
        
        if (active && changed)
        {
            doLayout();
            SDKUtils.setFont(fonts[NORMAL_FONT]);
            staticWrap = SDKUtils.wrapString(strings[STRING_STATIC], null, screenWidth-SPACE_H_STATIC_PADDING, (short)0x7C);
            confirmWrap = SDKUtils.wrapString(strings[STRING_CONFIRM], null, screenWidth-SPACE_H_STATIC_PADDING, (short)0x7C);
        }
    }
    
    
    // Reset the UI to a fresh state as if it just came up.
    public void reset()
    {
        if (SDKConfig.getDebugEnabled())
        {
            if (productNames == null || productCategories == null || productTags == null)
            {
                SDKUtils.debugLog(CLASS_NAME+"reset:: was called before seting the product data. Aborting...",4);
            }
            if (!isAvailable())
            {
                SDKUtils.debugLog(CLASS_NAME+"reset:: was called even though MoreGames is unavailable. Aborting...",4);
            }
            if (fonts == null)
            {
                SDKUtils.debugLog(CLASS_NAME+"reset:: was called before the fonts were set. Aborting...",4);
            }
        }
        
        // Re-reading the JAD properties whenever cheats are on lets a cheat entered while inactive
        // take effect the next time the menu opens.
        if (gameOrder == null || (SDKConfig.getMoreGamesCheatsEnabled() && cheatsEnabled))
        {
            initialize();
        }

        // Initialize localized strings
        for (int i = 0; i < strings.length; i++)
        {
            // The IDs come from setProductData(), so that call must come before this one.
            strings[i] = SDKUtils.getString(stringIDs[i], null);
        }

        currentIndex = 0; 
        active = true;
        state = STATE_MAIN;

        // select the first more game item at this point.
        selectGame(currentIndex);

        SDKUtils.setFont(fonts[NORMAL_FONT]);

        // prepare wrap offsets
        staticWrap = SDKUtils.wrapString(strings[STRING_STATIC], null, screenWidth-SPACE_H_STATIC_PADDING, (short)0x7C);
        // Both wraps use the NORMAL_FONT set just above and are computed once per reset. They are
        // recomputed by setScreenSize() on a screen size change.
        confirmWrap = SDKUtils.wrapString(strings[STRING_CONFIRM], null, screenWidth-SPACE_H_STATIC_PADDING, (short)0x7C);
    }

    // Handle key repeats. Button states must be legal for this to be called.
    public final void update()
    {
        switch (state)
        {
            case STATE_MAIN:
            {
                // Moving left from index 0 wraps to the last entry. Every move goes through
                // selectGame(), which resets the buttons and redoes the layout for the new entry.
                if ((keyState & 0x804) != 0 && gameOrder.length > 0)
                {
                    // move to the left
                    currentIndex--;
                    if (currentIndex < 0)
                    {
                        currentIndex = gameOrder.length-1;
                    }
                    
                    currentGameID = gameOrder[currentIndex];

                    // reset the button states.
                    selectGame(currentIndex);
                }
                else if ((keyState & 0x2008) != 0 && gameOrder.length > 0)
                {
                    // move to the right
                    currentIndex++;
                    // The modulo wraps past the last entry back to 0. With 3 entries, index 2
                    // becomes 0.
                    currentIndex = currentIndex % gameOrder.length;
                    
                    currentGameID = gameOrder[currentIndex];
                    
                    // reset the button states.
                    selectGame(currentIndex);
                }
                else if (((keyState & 0x201) != 0 || (keyState & 0x8002) != 0) &&
                            gameOrder.length > 0 &&  buyButtonEnabled && catButtonEnabled)
                {
                    // move vertically (between buy & more)
                    if (currentButton == BUTTON_MORE)
                    {
                       currentButton = BUTTON_BUY;
                    }
                    else
                    {
                       currentButton = BUTTON_MORE;
                    }
                }
                else if ((keyState & 0x80040) != 0)
                {
                    active = false;
                }
                else if ((keyState & 0x1030) != 0)
                {
                    // fire
                    if (currentButton == BUTTON_BUY){
                        // prepare the URL
                        currentURI = buyUris[currentIndex];
                        confirmBrowserLaunch();
                    }
                    else if (currentButton == BUTTON_MORE)
                    {
                        // In static mode, and in wapstatic mode when the entry has no category
                        // URI, the more button shows the static text instead of launching the
                        // browser.
                        if(mode == IMPL_STATIC || (mode == IMPL_WAPSTATIC && (catUris[currentIndex] == null || catUris[currentIndex].compareTo("") ==0)))
                        {
                            // Let's show full text in this case.
                            setLeftSoftkeyText(null);
                            setRightSoftkeyText(strings[STRING_BACK]);
                            state = STATE_STATIC;
                        }
                        else
                        {
                            currentURI = catUris[currentIndex];
                            confirmBrowserLaunch();
                        }
                    }
                }
                break;
            }
            
            case STATE_CONFIRM:
            {
                if ((keyState & 0x80040) != 0)
                {
                    // back
                    setLeftSoftkeyText(strings[STRING_SELECT]);
                    setRightSoftkeyText(strings[STRING_BACK]);
                    state = STATE_MAIN;
                }
                else if ((keyState & 0x20) != 0)
                {
                    applicationWillExit();
                    platformRequestImpl(currentURI);
                }
                break;
            }
            
            case STATE_STATIC:
            {
                if ((keyState & 0x80040) != 0)
                {
                    // back
                    setLeftSoftkeyText(strings[STRING_SELECT]);
                    setRightSoftkeyText(strings[STRING_BACK]);
                    state = STATE_MAIN;
                }
                break;
            }
        }

        // reset keypad states.        
        keyState = 0;
    }

    /*
    * Returns true if MoreGames is active.
    */
    public final boolean isActive()
    {
        return active;
    }
    
    // Paint the UI
    public final void paint(SDKGraphics g)
    {   
        // draw the background
        drawBackground(g);
        
        switch(state)
        {
            case STATE_MAIN:
            {
                // The countdown runs from ANIM_MAX down to 0 and then restarts, one step per
                // painted frame. The arrows are offset by anim>>1, which makes them pulse.
                anim--;
                if (anim < 0)
                {
                    anim = ANIM_MAX;
                }
                
                // header
                if (drawHeader)
                {
                    g.setColor(COLOR_HEADER_BG);
                    SDKUtils.setFont(fonts[TITLE_FONT]);
                    g.fillRect(0,0, screenWidth, headerSize);
                    g.setColor(initialColor);
                    SDKUtils.drawString(strings[STRING_TITLE], screenWidth/2, 1 , 17);
                }
            
                if (currentImage != null)
                {
                    // has picture
                    // paint the logo...
                    g.drawImage(currentImage, screenWidth/2, layoutImageY, 17);

                    // Arrows are drawn only when there is somewhere to move to.
                    if (gameOrder.length > 1)
                    {
                        // paint the left arrow
                        drawLeftArrow(g, (((screenWidth-currentImage.getWidth())>> 2) - (SPACE_ARROW_SIZE>>1)), layoutArrowY);
                        
                        // paint the right arrow
                        drawRightArrow(g, screenWidth-((screenWidth-currentImage.getWidth())>> 2) + (SPACE_ARROW_SIZE>>1), layoutArrowY);
                    }
                    
                    // paint the tag
                    SDKUtils.setFont(fonts[NORMAL_FONT]);
                    // Element 0 of a wrap array is used as the line count, so lines 1 through
                    // wrap[0] are drawn.
                    SDKUtils.drawWrappedString(currentTag, tagWrap, 1, tagWrap[0], screenWidth/2, layoutTagY, 17);
                }
                else
                {
                    // paint the MG product name in this case.
                    SDKUtils.setFont(fonts[NORMAL_FONT]);
                    SDKUtils.drawString(currentName, screenWidth/2, layoutImageY, 17);
                    
                    // paint the tag
                    SDKUtils.drawWrappedString(currentTag, tagWrap, 1, tagWrap[0], screenWidth/2, layoutTagY, 17);
                    
                    // paint the arrows for each item.
                    if (gameOrder.length > 1)
                    {
                        // no logo, so arrows need to paint differently
                        drawLeftArrow(g, 1, layoutArrowY);
                        drawRightArrow(g, screenWidth-1, layoutArrowY);
                    }
                }
                
                
                // draw buy button
                if (buyButtonEnabled)
                {
                	draw3DButton(g, layoutBuyButtonY, buttonWidth, strings[STRING_BUY], currentButton == BUTTON_BUY);
                }
                if (catButtonEnabled)
                {
					draw3DButton(g, layoutCatButtonY, buttonWidth, currentCtg, currentButton == BUTTON_MORE);
                }
                break;
            }
            
            case STATE_CONFIRM:
            {
                SDKUtils.setFont(fonts[NORMAL_FONT]);

                // The confirm and static texts are drawn around the vertical middle of the area
                // above the softkeys.
                SDKUtils.drawWrappedString(strings[STRING_CONFIRM], confirmWrap, 1, confirmWrap[0], screenWidth/2, (screenHeight-layoutSoftkeySize)>>1, 3);
                break;
            }
            
            case STATE_STATIC:
            {
                SDKUtils.setFont(fonts[NORMAL_FONT]);
                SDKUtils.drawWrappedString(strings[STRING_STATIC], staticWrap, 1, staticWrap[0], screenWidth/2, (screenHeight-layoutSoftkeySize)>>1, 3);
                break;
            }
        }
        

        if (drawSoftKeys)
        {
            SDKUtils.setFont(fonts[SOFTKEY_FONT]);
            if (lskText != null){
                SDKUtils.drawString(lskText, 2, (screenHeight+SDKUtils.getLeadingSpacing()-2), 36);
            }
            if (rskText != null){
                SDKUtils.drawString(rskText, screenWidth-2, (screenHeight+SDKUtils.getLeadingSpacing()-2), 40);
            }
        }
    }
    
    public final void pointerReleased(int x, int y)
    {    
        
    }
    
    public final void  pointerPressed(int x, int y)
    {
        
    }
    
    public final void pointerDragged(int x, int y)
    {
        
    }
    
    // ********************************************* API *************************************************//
    
    // font loading. This must be done once by the game.
    public final void setFonts(Object[] fonts){
        // Fonts are looked up by the NORMAL_FONT through TITLE_FONT indices, so the array needs
        // FONT_COUNT entries. In debug builds, an Object[] entry passes only with bitmap or
        // rectangle font support, and a Font entry only with system font support.
        if (SDKConfig.getDebugEnabled())
        {
            if (fonts != null)
            {
                for(int i=0;i<fonts.length;i++)
                {
                    if (fonts[i] == null)
                    {
                        SDKUtils.debugLog(CLASS_NAME+"setFonts:: invalid parameter. The fonts must NOT be null.",4);
                    }
                    else if ( !(fonts[i] instanceof Object[])
                        || !(SDKConfig.getBitmapFontSupport() || SDKConfig.getRectangleFontSupport()))
                    {
                        if (fonts[i] instanceof Font && SDKConfig.getSystemFontSupport()){
                            // ok.
                        }
                        else{
                            SDKUtils.debugLog(CLASS_NAME+"setFonts:: invalid parameter. One of the objects in the fonts array (index "+
                                                i+") does not appear to be a font",3);
                        }
                    }
                }
            }
            else
            {
                SDKUtils.debugLog(CLASS_NAME+"setFonts:: invalid parameter. The font array is NULL.",4);
            }

        }
        this.fonts = fonts;
    }
        
    /**
     * This method is called for every key event. While MoreGames is inactive, keys are checked
     * for menu cheats. It returns RESULT_REFRESH_MENU when a cheat was entered, RESULT_OK otherwise.
     */
    public byte processKey(int code)
    {
        // While the menu is active, keys feed update(). Cheat sequences are recognised only while
        // it is inactive.
        if (SDKConfig.getMoreGamesCheatsEnabled())
        {
            // Menu cheats code
            if (active){
                keyState |= translateCode(code);
            }
            else
            {
                byte number = getKeyNumber(code);
                // Any key that is not a number key abandons a partly typed sequence or value.
                if (number == -1)
                {
                    // clear and get out
                    keySequence = 0x0;
                    currentCheatState = CHEAT_STATE_CODE;
                }
                else if (currentCheatState == CHEAT_STATE_CODE)
                {
                    // append the key as a nibble
                    keySequence <<=4;
                    keySequence |= (number+1);
                    
                    if (keySequence == (short)CHEAT_SEQ_PRODUCTS_NO)
                    {
                        currentCheat = CHEAT_TYPE_PRODUCT_COUNT;
                        currentCheatState = CHEAT_STATE_VALUE;
                    }
                    else if (keySequence == (short)CHEAT_SEQ_PRODUCTS_ORDER)
                    {
                        cheatsStatus[CHEAT_TYPE_PRODUCT_ORDER] = CHEAT_STATE_STATIC;
                        cheatsEnabled=true;
                        keySequence = 0;
                        if (SDKConfig.getDebugEnabled()) SDKUtils.debugLog(CLASS_NAME+"processKey::Activated cheat type="+CHEAT_TYPE_PRODUCT_ORDER,1);
                        return RESULT_REFRESH_MENU;
                    }
                    else if (keySequence == (short)CHEAT_SEQ_IMPL)
                    {
                        currentCheat = CHEAT_TYPE_IMPLEMENTATION;
                        currentCheatState = CHEAT_STATE_VALUE;
                    }
                    else if (keySequence == (short)CHEAT_SEQ_CATURI)
                    {
                        currentCheat = CHEAT_TYPE_CATURI;
                        currentCheatState = CHEAT_STATE_VALUE;
                    }
                    else if (keySequence == (short)CHEAT_SEQ_BUYURI)
                    {
                        currentCheat = CHEAT_TYPE_BUYURI;
                        currentCheatState = CHEAT_STATE_VALUE;
                    }
                    
                }
                else if (currentCheatState == CHEAT_STATE_VALUE)
                {
                    boolean error = false;
                    if (currentCheat == CHEAT_TYPE_IMPLEMENTATION)
                    {
                        // Implementation values 0 to 3 map to off, static, wap and wapstatic in
                        // getAppPropertyWrap(). For URI cheats, only 0 to 2 are accepted. The
                        // product count cheat accepts any number key 0 to 9.
                        error = !(number>=0 && number <=3);
                    }
                    else if (currentCheat == CHEAT_TYPE_BUYURI || currentCheat == CHEAT_TYPE_CATURI)
                    {
                        error = !(number>=0 && number <=2);
                    }

                    if (!error)
                    {
                        // For URI cheats, a value equal to CHEAT_STATE_ABSENT makes
                        // getAppPropertyWrap() report the URI properties as missing.
                        cheatsStatus[currentCheat] = number;
                        cheatsEnabled=true;
                        if (SDKConfig.getDebugEnabled()) SDKUtils.debugLog(CLASS_NAME+"processKey::Activated cheat type="+currentCheat+", value="+number,1);
                    }
                    
                    // The sequence resets even after a rejected value, so a new sequence has to be
                    // typed from the start.
                    currentCheatState = CHEAT_STATE_CODE;
                    keySequence = 0;
                    return RESULT_REFRESH_MENU;
                }
                return RESULT_OK;
            }
        }
        else
        {
            // No MG Cheats
            if (active){
                keyState |= translateCode(code);
            }
        }
        return RESULT_OK;
    }
    
    
    /*
    * Parses the binary product data and copies it into
    * locally allocated arrays so that the data array can be freed.
    */
    public final void setProductData(byte[] data)
    {
        if (SDKConfig.getDebugEnabled()){
            int version = (int)data[0]; 
            if (version != BINARY_FORMAT_MARKER)
            {
                SDKUtils.debugLog(CLASS_NAME+"setProductData::Binary format version for the moregames data is incorrect. expected="+BINARY_FORMAT_MARKER+", actual="+version,4);
            }
        }
        
        // Layout after the marker byte: a count byte, then for each product an ID made of a length
        // byte and that many bytes, then the names, categories and tags blocks of 2 bytes per
        // product, then STRING_COUNT string IDs of 2 bytes each.
        int pos = 1;        // index of the first data byte. Initially set past the version byte.
        
        // product count
        byte productCount = data[pos++]; // note, we are advancing past it here!
        
        // allocate the arrays
        productIDs = new String[productCount];
        productNames = new short[productCount];
        productCategories = new short[productCount];
        productTags = new short[productCount];

        int i;
        for (i=0; i<productCount; i++)
        {
            // get the ID on this product
            byte length = data[pos++];
            // new String(byte[], int, int) decodes with the platform default charset.
            productIDs[i] = new String(data, pos, (int)length);
            pos += length;
        }
        
        // set some offsets
        int offSetCategories = productCount << 1;
        int offSetTags = productCount << 2;
        for (i=0; i<productCount; i++)
        {
            // read the data.
            productNames[i] = SDKUtils.bytesToShort(data, pos);
            productCategories[i] = SDKUtils.bytesToShort(data, pos+offSetCategories);
            productTags[i] = SDKUtils.bytesToShort(data, pos+offSetTags);
            
            pos +=2;
        }
        
        // The last part of the array contains the sdkstrings for each button
        pos = pos + offSetTags;
        
        // get the SDKString IDs        
        for (i=0; i<strings.length; i++)
        {
            stringIDs[i] = SDKUtils.bytesToShort(data, pos);
            pos += 2;
        }   
    }
    
    /**
    * Sets the draw softkeys flag.
    */
    public final void setDrawSoftKeys(boolean flag){
        drawSoftKeys = flag;
    }
    
    
    /*
    * Returns true if the moregames menu will do anything at that time.
    */
    public boolean isAvailable()
    {
        // This can run initialize() as a side effect, and it uses the same condition as reset()
        // for when to re-read the properties.
        if (gameOrder == null || (SDKConfig.getMoreGamesCheatsEnabled() && cheatsEnabled))
        {
            initialize();
        }
        return (mode !=  IMPL_OFF);
    }
    
    // ********************************************* HOOKS *************************************************//
    
    /*
    * Draws the background using the full screen size.
    * Override this to have a background image.
    */
    protected void drawBackground(SDKGraphics g)
    {
        // clear the background
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(COLOR_BACKGROUND);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }
    
    protected void applicationWillExit()
    {
        
    }
    
    protected void setLeftSoftkeyText(SDKString text)
    {
        lskText = text;
    }
    
    protected void setRightSoftkeyText(SDKString text)
    {
        rskText = text;
    }
    
    protected void platformRequestImpl(String uri)
    {
        if (SDKConfig.getDebugEnabled())
        {
            
        }
        SDKUtils.platformRequest(uri);
    }
    
    // Requests confirmation if launching the browser will exit the application
    private void confirmBrowserLaunch()
    {
        // If launching the browser would close the application, the user confirms first. Otherwise
        // the URI opens right away.
        if (FlBrowser.GetInstance().LaunchURIWillExit(false))
        {
            setLeftSoftkeyText(strings[STRING_YES]);
            setRightSoftkeyText(strings[STRING_NO]);
            state = STATE_CONFIRM;
        }
        else
        {
            platformRequestImpl(currentURI);
        }
    }
    
    // Computes the layout of the screen, from the bottom up:
    // softkeys, buttons, tag, image/name, header.
    private void doLayout()
    {
        // leadingSpacing and lineSize are read again after each font is set here, so every height
        // below comes from the font that is drawn with it.
        int leadingSpacing = SDKUtils.getLeadingSpacing();
        int lineSize = SDKUtils.getLineSize();
        
        // horizontally, only buttons can cause a resize. Figure out the initial buttonwidth here.
        buttonWidth = (screenWidth <<2) / 5;
        int spaceLeft = screenHeight;
        
        layoutSoftkeySize = 0;

        if (drawSoftKeys)
        {
            // deduct the softkey area from the vertical space left.
            SDKUtils.setFont(fonts[SOFTKEY_FONT]);
            leadingSpacing = SDKUtils.getLeadingSpacing();
            lineSize = SDKUtils.getLineSize();
            layoutSoftkeySize = lineSize - leadingSpacing + 
                                SPACE_V_SOFTKEY_PADDING;
            spaceLeft -= layoutSoftkeySize;
        }

        spaceLeft -= SPACE_V_ABOVE_SOFTKEYS;   // padding above the softkeys

        // Positions are assigned bottom up. The more button is placed first, so it sits lowest,
        // and the buy button goes above it.
        if (catButtonEnabled)
        {
        	// button (extra space below text)
            spaceLeft -= SPACE_V_BUTTON_BOTTOM_PADDING;
            spaceLeft -= SPACE_V_BUTTON_TOP_PADDING;
            
            
            // button text (note that both the more button and the buy button will use the same values)
            if (currentButton == BUTTON_MORE){
                SDKUtils.setFont(fonts[SELECTED_BUTTON_FONT]);
            }
            else
            {
                SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
            }
            leadingSpacing = SDKUtils.getLeadingSpacing();
            lineSize = SDKUtils.getLineSize();
            spaceLeft -= lineSize - leadingSpacing;

            layoutCatButtonY = spaceLeft ;
            
            // The button must fit padding, a text-height-wide area for the selection triangle,
            // padding again, and the label.
            int candidate = SPACE_H_BUTTON_PADDING + lineSize - leadingSpacing + 
                            SPACE_H_BUTTON_PADDING + SDKUtils.getStringSize(currentCtg);
            if (candidate > buttonWidth){
                // This changes the horizontal layout.
                buttonWidth = candidate;
            }
        }


        if (buyButtonEnabled)
        {
            // button (extra space below text)
            spaceLeft -= SPACE_V_BUTTON_BOTTOM_PADDING;
            spaceLeft -= SPACE_V_BUTTON_TOP_PADDING;
            
            
            // button text (note that both the more button and the buy button will use the same values)
            if (currentButton == BUTTON_BUY){
                SDKUtils.setFont(fonts[SELECTED_BUTTON_FONT]);
            }
            else
            {
                SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
            }
            leadingSpacing = SDKUtils.getLeadingSpacing();
            lineSize = SDKUtils.getLineSize();
            spaceLeft -= lineSize - leadingSpacing;

            layoutBuyButtonY = spaceLeft ;
            
            
            
            int candidate = SPACE_H_BUTTON_PADDING + lineSize - leadingSpacing + 
                            SPACE_H_BUTTON_PADDING + SDKUtils.getStringSize(strings[STRING_BUY]);

            if (candidate > buttonWidth){
                // This changes the horizontal layout.
                buttonWidth = candidate;
            }
        }

        // With both buttons shown, the buy button moves up by the gap between them.
        if (catButtonEnabled && buyButtonEnabled)
        {
            spaceLeft -= SPACE_V_BETWEEN_BUTTONS;
        	layoutBuyButtonY = spaceLeft;
        }

        spaceLeft -= SPACE_V_ABOVE_BUTTONS;  // padding above the buttons

        // IMAGE
        if (currentImage != null)
        {
            SDKUtils.setFont(fonts[NORMAL_FONT]);
            
            leadingSpacing = SDKUtils.getLeadingSpacing();
            lineSize = SDKUtils.getLineSize();
            // tag
            tagWrap = SDKUtils.wrapString(currentTag, null, screenWidth-SPACE_H_TEXT, (short)0x7C);
            // The tag height is its line count times lineSize, less one trailing leading. Two
            // lines at 14 with a leading of 2 take 26.
            int tagTop = spaceLeft - (tagWrap[0] * lineSize - leadingSpacing);
            layoutTagY = tagTop;
    
            // Image
            spaceLeft = layoutTagY - currentImage.getHeight();
            layoutImageY = spaceLeft;
        

            //position of the arrow
            layoutArrowY = layoutImageY + (currentImage.getHeight()>>1);            
        }
        else
        {
            // NO IMAGE IN THIS CASE.
            SDKUtils.setFont(fonts[NORMAL_FONT]);
            
            leadingSpacing = SDKUtils.getLeadingSpacing();
            lineSize = SDKUtils.getLineSize();
            // tag, leaving room for the arrows
            tagWrap = SDKUtils.wrapString(currentTag, null, screenWidth-(SPACE_H_ARROW_AREA>>1), (short)0x7C);
            int tagTop = spaceLeft - tagWrap[0] * lineSize;
            layoutTagY = tagTop;
    
            // product name in place of the image
            spaceLeft = layoutTagY - lineSize;
            layoutImageY = spaceLeft;

            // arrow position.
            layoutArrowY = layoutImageY + ((lineSize - leadingSpacing)>>1);
        }


        // Show the header, if it fits.
        spaceLeft-= SPACE_V_BELOW_HEADER;

        SDKUtils.setFont(fonts[TITLE_FONT]);
        
        leadingSpacing = SDKUtils.getLeadingSpacing();
        lineSize = SDKUtils.getLineSize();
        headerSize =    SPACE_V_TITLE_PADDING +
                        lineSize - leadingSpacing +
                        SPACE_V_TITLE_PADDING;


        // The header is simply dropped when it does not fit. Content positions do not depend on
        // it.
        if (spaceLeft >= headerSize)
        {
            drawHeader = true;
            spaceLeft -= headerSize;
        }
        else
        {
            drawHeader = false;
        }
        
        // still some space left? Move up stuff.
        if (spaceLeft <= 0)
        {
            // No space left...
        }
        else
        {
            // This parameters will be used to move stuff down or up. 
            // for now, we use the fixed: 30% 25% 25%.
            int a = (spaceLeft * 3) / 10;
            int b = spaceLeft >> 2;
            int c = spaceLeft >> 2;
            
            // Code to move everything up.
            layoutImageY -= spaceLeft - a;
            layoutArrowY -= spaceLeft -a;
            layoutTagY -= spaceLeft -a -b;
            layoutBuyButtonY -= spaceLeft -a -b -c;
            layoutCatButtonY -= spaceLeft - a - b - c;
        }
    }
    
    // Initializes this class from the JAD file data. Also determines the availability of the menu. 
    // This function already assumes that there is
    // valid product data.
    private void initialize()
    {
        sdkMidlet = SDKMIDlet.getInstance();
        if (SDKConfig.getDebugEnabled())
        {
            if (sdkMidlet == null)
            {
                SDKUtils.debugLog(CLASS_NAME+"initialize::called before the sdkMidlet is set. Aborting...",4);
            }
        }


        // read the implementation type.
        String implString = getAppPropertyWrap(STR_MG_IMPL);
        // An early return leaves gameOrder null, so isAvailable() and reset() run initialize()
        // again on their next call.
        if (implString  == null)
        {
            // invalid... terminate here.
            mode=IMPL_OFF;
            return;
        }
        else
        {
            // Lower-casing makes the property value case-insensitive. Any unknown value, including
            // "off", turns the menu off.
            implString = implString.toLowerCase();

            if (!implString.equals(STR_IMPL_STATIC))
            {
                if (implString.equals(STR_IMPL_WAP_STATIC))
                {
                }

                if (implString.equals(STR_IMPL_WAP))
                {
                    mode = IMPL_WAP;
                }
                else if (implString.equals(STR_IMPL_WAP_STATIC))
                {
                    mode = IMPL_WAPSTATIC;
                }
                else
                {
        
                    mode=IMPL_OFF;
                    return;
        
                }
            }
            else
            {
                mode = IMPL_STATIC;
            }
        }


        String productsProperty = getAppPropertyWrap(STR_MG_PRODUCTS);
        // The product-count cheat with a value of 0 returns "", which disables the menu here.
        if (productsProperty  == null || productsProperty.length() == 0)
        {
            // invalid... terminate here.
            if (SDKConfig.getDebugEnabled()){
                SDKUtils.debugLog(CLASS_NAME+"initialize::"+STR_MG_PRODUCTS+" property in the JAD file is not set or could not be read. More Games will be disabled.",3);
            }
            mode=IMPL_OFF;
            return;
        }
        else
        {
            // PASS 1
            int productCountPass1 = 0;
            
            int oldPosition = -1;
            int newPosition;
            String name;
            
            // Count the advertised entries that match a known product, so the arrays can be sized.
            // The generic LOG entry is always valid.
            do
            {
                newPosition = productsProperty.indexOf(SEPARATOR, oldPosition+1);

                name = null;
                
                if (newPosition == -1)
                {
                    name = productsProperty.substring(oldPosition+1);
                }
                else
                {
                    name = productsProperty.substring(oldPosition+1, newPosition);
                }
                
                oldPosition = newPosition;
                
                if (!name.equals(STR_GENERIC_ID))
                {
                    boolean found=false;
                    
                    for (int i=0; i<productIDs.length; i++)
                    {
                        if (productIDs[i].equals(name))
                        {
                            found = true;
                            break;
                        }
                    }
    
                    if (found)
                    {
                        productCountPass1++;
                    }
                }
                else
                {
                    // generic entry
                    productCountPass1++;
                }
            } while (newPosition != -1);
            
            if (productCountPass1 == 0)
            {
                // invalid... terminate here.
                if (SDKConfig.getDebugEnabled()){
                    SDKUtils.debugLog(CLASS_NAME+"initialize::Found no valid advertised items in the JAD ("+STR_MG_PRODUCTS+" property). More Games will be disabled.",3);
                }
                mode=IMPL_OFF;
            }
            
            if (SDKConfig.getDebugEnabled()){
                SDKUtils.debugLog(CLASS_NAME+"initialize::Found "+productCountPass1+" advertised items",1);
            }
            
            // PASS2
            // Create the gameOrder ID array.
            int productCount = productCountPass1;
            // Arrays are sized from the first pass. The second pass keeps only the names the first
            // pass counted.
            gameOrder = new int[productCount];
            buyUris = new String[productCount];
            catUris = new String[productCount];            
            int oldPosition2 = -1;
            int newPosition2;
            for (int actualCount=0; actualCount < productCount; actualCount++)
            {
                newPosition2 = productsProperty.indexOf(SEPARATOR, oldPosition2+1);
                
                if (newPosition2 == -1)
                {
                    name =  productsProperty.substring(oldPosition2+1);
                }
                else
                {
                    name =  productsProperty.substring(oldPosition2+1, newPosition2);
                }
                
                oldPosition2=newPosition2;
                
                if (!name.equals(STR_GENERIC_ID))
                {
                    // find the matching index.
                    gameOrder[actualCount] = INVALID_INDEX;
                    buyUris[actualCount] = null;
                    catUris[actualCount] = null;
                    
                    productsLoop: for (int j=0; j<productIDs.length; j++)
                    {
                        if (productIDs[j].equals(name))
                        {
                            gameOrder[actualCount] = j;
                            // URIs are looked up by product ID, for example MG_BUYURI_ followed by
                            // the ID. A missing property leaves null.
                            buyUris[actualCount] = getAppPropertyWrap(STR_MG_BUYURI + name);
                            catUris[actualCount] = getAppPropertyWrap(STR_MG_CATURI + name);         
                            
                            // remove un-necessary whitespece
                            if (buyUris[actualCount] != null)
                            {
                                buyUris[actualCount] = buyUris[actualCount].trim();
                            }
                        
                            if (catUris[actualCount] != null)
                            {
                                catUris[actualCount] = catUris[actualCount].trim();
                            }
                                    
                            if (SDKConfig.getDebugEnabled())
                            {
                                SDKUtils.debugLog(CLASS_NAME+"initialize::Found Game "+name+". CATURI="+catUris[actualCount]+" BUYURI="+buyUris[actualCount],1);
                            }
                            break productsLoop;    
                        }    
                    }
                    
                    if (gameOrder[actualCount] == INVALID_INDEX)
                    {
                        if (SDKConfig.getDebugEnabled())
                        {
                            SDKUtils.debugLog(CLASS_NAME+"initialize::Game '"+name+"' mentioned in the JAD ("+STR_MG_PRODUCTS+
                                              " property) does not exist. Ignoring..."
                                              ,3);
                        }
                        
                        // reuse this slot for the next entry.
                        actualCount--;
                    }
                }
                else
                {
                    // generic entry
                    gameOrder[actualCount] = GENERIC_INDEX;
                    // The generic entry never has a buy URI. Its category URI uses the ID LOG.
                    buyUris[actualCount] = null;                   
                    catUris[actualCount] = getAppPropertyWrap(STR_MG_CATURI + STR_GENERIC_ID);
                    if (catUris[actualCount] != null)
                    {
                        catUris[actualCount] = catUris[actualCount].trim();
                    }    
                    
                    if (SDKConfig.getDebugEnabled())
                    {
                        SDKUtils.debugLog(CLASS_NAME+"initialize::Found Generic Category. CATURI="+catUris[actualCount],1);
                    }
                }
            } 
        }
    }
    
    //
    // get the application property, but preserving the cheats.
    //
    private String getAppPropertyWrap(String propName)
    {
        if (SDKConfig.getMoreGamesCheatsEnabled() && cheatsEnabled)
        {
            // startsWith covers the per-product URI properties for every product ID.
            if (propName.startsWith(STR_MG_CATURI))
            {
                if (cheatsStatus[CHEAT_TYPE_CATURI] == CHEAT_STATE_ABSENT)
                {
                    return null;
                }            
            }
            else if (propName.startsWith(STR_MG_BUYURI))
            {
                if (cheatsStatus[CHEAT_TYPE_BUYURI] == CHEAT_STATE_ABSENT)
                {
                    return null;
                }
            }
            
            if (propName.equals(STR_MG_IMPL))
            {
                // When the implementation cheat is unset, no case matches, and the real property
                // is read at the end.
                switch (cheatsStatus[CHEAT_TYPE_IMPLEMENTATION])
                {
                    case CHEAT_STATE_OFF:
                        return STR_IMPL_OFF;
                    case CHEAT_STATE_STATIC:
                        return STR_IMPL_STATIC;
                    case CHEAT_STATE_WAP:
                        return STR_IMPL_WAP;
                    case CHEAT_STATE_WAPSTATIC:
                        return STR_IMPL_WAP_STATIC;
                }
            }
            else if (propName.equals(STR_MG_PRODUCTS))
            {
                // The products cheats only edit the real property. If that property is missing,
                // they have nothing to work on.
                String prop = sdkMidlet.getAppProp(propName);
                
                if (prop == null)
                {
                    return null;
                }
                
                if (cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT] == 0)
                {
                    // zero!
                    return "";
                }
                
                prop = prop.trim();
                                
                if (cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT] != CHEAT_STATE_NO_CHEAT)
                {
                    // keep only the first N entries.
                    int chop = -1;
                    // This finds the N-th comma and cuts there. With N=2, "A,B,C,D" becomes "A,B".
                    // With fewer entries than N, the string is left whole.
                    for (int i = 0;i < cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT];i++)
                    {
                        chop = prop.indexOf(SEPARATOR, chop+1);
                        if (chop == -1)
                        {
                            // string too small...return as is
                            break;
                        }
                    }
                    
                    if (chop != -1)
                    {
                        prop = prop.substring(0, chop);
                    }
                }
                
                if (cheatsStatus[CHEAT_TYPE_PRODUCT_ORDER] != CHEAT_STATE_NO_CHEAT)
                {
                    // move the first entry to the end of the list.
                    int chop1 = prop.indexOf(SEPARATOR, 0);
                    
                    if (chop1 == -1)
                    {
                        return prop;
                    }
                    else
                    {
                        // note that I consume the comma here!
                        return prop.substring(chop1+1) + SEPARATOR + prop.substring(0,chop1);
                    }
                }
                
                return prop;
            }
        }
        return sdkMidlet.getAppProp(propName);
    }
    
    
    // returns the number key (0-9) contained in the key code, or -1.
    private byte getKeyNumber(int code)
    {
        // Key i is bit 0x80<<i, so key 0 is 0x80 and key 9 is 0x10000. If several number bits are
        // set, the lowest one wins.
        for (int i=0; i<10; i++)
        {
            if ((code & (0x80<<i)) != 0)
            {
                return (byte)i;
            }
        }
        return -1;
    }
    
    /*
    * Translates a key code into the key state used by update().
    */
    private int translateCode(int code)
    {
        // no translation needed
        return code;
    }
     
    // selects a specific game.
    private void selectGame(int index)
    {
        currentGameID = gameOrder[index];
        
        // Generic entries are GENERIC_INDEX. Every other value indexes the product arrays set by
        // setProductData().
        if (currentGameID != GENERIC_INDEX)
        {
            // valid lookup.
            currentImage = getImage(productIDs[currentGameID]);
            currentTag = SDKUtils.getString(productTags[currentGameID], null);
            currentCtg = SDKUtils.getString(productCategories[currentGameID], null);
            currentName = SDKUtils.getString(productNames[currentGameID], null);
            
            switch (mode)
            {
                case IMPL_STATIC:
                {
                    // in this case, only the more games button is available.
                    buyButtonEnabled = false;
                    catButtonEnabled = true;
                    currentButton = BUTTON_MORE;
                    break;
                }
                case IMPL_WAP:
                {
                    // The buttons are only available if URI's for them were set.
                    buyButtonEnabled = (buyUris[index] != null && buyUris[index].compareTo("") != 0);
                    catButtonEnabled = (catUris[index] != null && catUris[index].compareTo("") != 0);

                    // default to buy if it exists.
                    if (buyButtonEnabled){
                        currentButton = BUTTON_BUY;
                    }
                    else if (catButtonEnabled)
                    {
                        currentButton = BUTTON_MORE;
                    }
                    else
                    {
                        // This disables both buttons.
                        currentButton = BUTTON_NONE;
                    }
                    break;
                }
                case IMPL_WAPSTATIC:
                {
                    // More games button is always active.
                    catButtonEnabled = true;
                    
                    // button is only active if the URI exists. Note that URIs are NULL if they do not exist.
                    if (buyUris[index] != null && buyUris[index].compareTo("") != 0){
                        buyButtonEnabled = true;
                        currentButton = BUTTON_BUY;
                    }
                    else
                    {
                        buyButtonEnabled = false;
                        currentButton = BUTTON_MORE;
                    }
                    
                    break;
                }
            }
        }
        else
        {
            // generic type
            currentImage = getImage(STR_GENERIC_ID);
            currentTag = strings[STRING_GENERIC];
            currentCtg = strings[STRING_GENERIC_BTN];
            currentName = strings[STRING_GENERIC_NAME];
            buyButtonEnabled = false;
            // The generic entry loses its more button only in pure WAP mode without a category
            // URI. In static and wapstatic modes it keeps the button.
            if (mode == IMPL_WAP && (catUris[index] == null || catUris[index].compareTo("") == 0))
            {
                catButtonEnabled = false;
                currentButton = BUTTON_NONE;
            }
            else
            {
                catButtonEnabled = true;
                currentButton = BUTTON_MORE;
            }
        }
        
        // No left softkey is shown when no button can be fired.
        if (currentButton != BUTTON_NONE)
        {
            setLeftSoftkeyText(strings[STRING_SELECT]);
        }
        else
        {
            setLeftSoftkeyText(null);
        }
        
        setRightSoftkeyText(strings[STRING_BACK]);
        
        // This must run last, because the layout depends on the image, the tag, the category label
        // and the selected button set above.
        doLayout();
    }
     
    // ********************************************* PAINTING FUNCTIONS *************************************************//

    /*
    * Draws the left arrow.
    */
    private void drawLeftArrow(SDKGraphics g,int x, int y)
    {
        // Note that this is not clipped.
        int animx = x + (anim >> 1);
       
        g.setColor(COLOR_HEADER_BG);
        
        // Draw the filling.
        for (int i=0; i<=SPACE_ARROW_SIZE; i++)
        {
            g.drawLine(animx + i,y-i,animx + i, y+i);
        }
        
        g.setColor(COLOR_LIGHTBLUE);  
        
        g.drawLine(animx,y,animx+SPACE_ARROW_SIZE,y-SPACE_ARROW_SIZE);
        g.drawLine(animx,y,animx+SPACE_ARROW_SIZE,y+SPACE_ARROW_SIZE);  
        g.drawLine(animx+SPACE_ARROW_SIZE,y-SPACE_ARROW_SIZE,animx+SPACE_ARROW_SIZE,y+SPACE_ARROW_SIZE);
        
        g.setColor(initialColor);
    }
    
    /*
    * Draws the right arrow.
    */
    private void drawRightArrow(SDKGraphics g,int x, int y)
    {
        // Mirror image of drawLeftArrow(). The tip is at animx and the arrow widens to the left.
        int animx = x - (anim >> 1);
       
        g.setColor(COLOR_HEADER_BG);
        
        // Draw the filling.
        for (int i=0; i<=SPACE_ARROW_SIZE; i++)
        {
            g.drawLine(animx - i,y-i,animx - i, y+i);
        }
        
        g.setColor(COLOR_LIGHTBLUE);  
        
        g.drawLine(animx, y, animx - SPACE_ARROW_SIZE, y - SPACE_ARROW_SIZE);
        g.drawLine(animx, y, animx - SPACE_ARROW_SIZE, y + SPACE_ARROW_SIZE);
        g.drawLine(animx - SPACE_ARROW_SIZE, y - SPACE_ARROW_SIZE, animx - SPACE_ARROW_SIZE, y + SPACE_ARROW_SIZE);
        
        g.setColor(initialColor);
    }

    
    /*
    * Draws a 3D button with the given text, horizontally centered.
    */
    private void draw3DButton(SDKGraphics g, int y, int width, SDKString text, boolean selected)
	{
        int textHeight;
                
        int height;
        int x;
        boolean  restoreFont = false;
        
        // set the font to match the button state
        if (selected)
        {
            SDKUtils.setFont(fonts[SELECTED_BUTTON_FONT]);
            // When both button fonts are the same object, the font cannot show the selection, so a
            // triangle marks it instead.
            if (fonts[SELECTED_BUTTON_FONT] == fonts[UNSELECTED_BUTTON_FONT])
            {
                restoreFont = true;
            }
        }
        else
        {
            SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
        }
        
        // our text height is the same, but this height is used to compute the button height...
        textHeight  =   (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing());
        
        // The middle of the button only embeds the text.
        height = textHeight + SPACE_V_BUTTON_BOTTOM_PADDING + SPACE_V_BUTTON_TOP_PADDING;
    
        // x ccoordinate of the button.
        x = (screenWidth - width)>>1;

        // draw the shadow and body.
		g.setColor(COLOR_BLACK);
        // The body is one pixel smaller than the black rectangle, which leaves a black shadow
        // along the right and bottom edges.
        g.fillRect(x,y, width, height);
		g.setColor(COLOR_HEADER_BG);
		g.fillRect(x,y, width - 1, height - 1);


        
        // highlight
        g.setColor(COLOR_LIGHTBLUE);
        
        // top
        g.drawLine(x + 1, y + 1, x + width - 2, y +1);
        
        // left
        g.drawLine(x + 1, y + 1, x + 1, y + height - 2 - 1);

        if (restoreFont)
        {
            // The selected font looks the same as the unselected one, so mark the selection with a triangle.
            g.setColor(COLOR_BACKGROUND);
            // The triangle is centred in the text-height-wide area that doLayout() reserves after
            // the button padding.
            int tx = x +  (textHeight>>1) + SPACE_H_BUTTON_DECORATION_SPACING;
            int ty = y + (height>>1);
            
            int marker = (textHeight>>1) - 1;
            
            // Each column is one pixel taller going left, so the tip is at tx and the triangle
            // points right.
            for (int i=0; i<=marker; i++)
            {
                g.drawLine(tx-i, ty-i, tx-i,ty+i);
            }
        }
        
        g.setColor(initialColor);

        // Paint the text.
        SDKUtils.drawString(text, screenWidth/2, y+ SPACE_V_BUTTON_TOP_PADDING, 17);
    }
}
