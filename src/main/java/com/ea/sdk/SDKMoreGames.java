/*
 * Runs a "more games" screen that pages through advertised products, shows each one's image or
 * name, tagline and buy/category buttons, and opens a URI through a platform request. Most methods
 * check SDKConfig.getSDKMoreGamesVersionIs15(): if true the work happens here, otherwise it is
 * forwarded to the SDKMoreGames16Override built in the constructor. On the in-class path
 * setProductData and setFonts must come before isAvailable or reset, which lazily call initialize
 * to read application properties; selectGame and doLayout then place the widgets. Each frame
 * processKey gathers keys into keyState, update consumes them and paint draws the current state;
 * when cheats are configured and the screen is inactive, digit keys instead set overrides that
 * getAppPropertyWrap applies.
 */
package com.ea.sdk;

import ca.lanredex.flight.FlBrowser;

import javax.microedition.lcdui.Font;

/** API call for MoreGames */
public class SDKMoreGames implements SDKKeys {
    
    /**
     * Delegate used whenever the 1.5 configuration check is false; it is only assigned in that
     * branch of the constructor, so on the 1.5 path it stays null.
     */
    private SDKMoreGames16 SDKMoreGames16Obj;

    /** Font ID */
    public static final int NORMAL_FONT = 0;
    
    /** Font ID */
    public static final int UNSELECTED_BUTTON_FONT = 1;
    
    /** Font ID */
    public static final int SELECTED_BUTTON_FONT = 2;
    
    /** Font ID */
    public static final int SOFTKEY_FONT = 3;
    
    /** Font ID */
    public static final int TITLE_FONT = 4;
    
    /** Number of required fonts */
    public static final int FONT_COUNT = 5;
    
    /** Context for main menu */
    public static final String CONTEXT_MAIN_MENU = "mnu";
    
    /** Context for end game view */
    public static final String CONTEXT_END_GAME = "end";
    
    /** Context for half time */
    public static final String CONTEXT_HALF_TIME = "hlf";
       
    /**
     * Value expected in byte 0 of the product data; setProductData only logs a mismatch in debug
     * builds and keeps parsing.
     */
    private final static byte BINARY_FORMAT_MARKER                 = 0x00;
    
    /**
     * Display modes chosen in initialize from MG_Impl; processKey also uses IMPL_WAPSTATIC as the
     * highest digit accepted for the implementation cheat, so the values must stay 0 to 3.
     */
    private final static byte IMPL_OFF        = 0x00;
    private final static byte IMPL_STATIC     = 0x01;
    private final static byte IMPL_WAP        = 0x02;
    private final static byte IMPL_WAPSTATIC  = 0x03;
    
    /**
     * Product list entry that stands for the generic category rather than a real product; it has
     * no buy URI, and its category URI property is the MG_CATURI_ prefix followed by this ID.
     */
    private static final String STR_GENERIC_ID           = "LOG";
    /**
     * Stored in gameOrder for a generic entry, so selectGame must test for it before indexing the
     * product arrays.
     */
    private static final int GENERIC_INDEX         = -1;
    /**
     * Temporary marker in initialize's second pass meaning no product ID matched the entry; a slot
     * still holding it is reused by the next list item.
     */
    private static final int INVALID_INDEX = -2;
    
    /**
     * Application property names read through getAppPropertyWrap; the two URI prefixes are
     * followed by a product ID to form a per-product key.
     */
    private static final String STR_MG_PRODUCTS = "MG_PRODUCTS";
    private static final String STR_MG_IMPL     = "MG_Impl";
    private static final String STR_MG_BUYURI   = "MG_BUYURI_";
    private static final String STR_MG_CATURI   = "MG_CATURI_";
    
    /**
     * Accepted MG_Impl values, compared after lowercasing; any other value, including "off", sets
     * the mode to IMPL_OFF.
     */
    private static final String STR_IMPL_OFF = "off";
    private static final String STR_IMPL_STATIC = "static";
    private static final String STR_IMPL_WAP = "wap";
    private static final String STR_IMPL_WAP_STATIC = "wapstatic";
    
    /**
     * Screen states shared by update and paint: the game carousel, the browser-exit confirmation
     * and the static information text.
     */
    private static final int STATE_MAIN     = 0x00;
    private static final int STATE_CONFIRM  = 0x01;
    private static final int STATE_STATIC   = 0x02;
    
    /**
     * Which button has focus; BUTTON_NONE means neither is enabled, so select does nothing and the
     * left softkey is cleared.
     */
    private static final int BUTTON_BUY     = 0x00;
    private static final int BUTTON_MORE    = 0x01;
    private static final int BUTTON_NONE    = 0x02;
    
    /**
     * Delimiter of the MG_PRODUCTS list; IDs are split on it without trimming, so spaces around
     * commas become part of an ID.
     */
    private static final char SEPARATOR = ',';
    
    /**
     * Vertical gaps in pixels that doLayout subtracts while stacking widgets up from the bottom of
     * the screen.
     */
    private static final byte SPACE_V_SOFTKEY_PADDING              = 0;
    private static final byte SPACE_V_ABOVE_SOFTKEYS               = 2;
    private static final byte SPACE_V_BETWEEN_BUTTONS              = 2;
    private static final byte SPACE_V_ABOVE_BUTTONS                = 2;
    private static final byte SPACE_V_BUTTON_TOP_PADDING           = 2;
    private static final byte SPACE_V_BUTTON_BOTTOM_PADDING        = 3;
    private static final byte SPACE_V_BELOW_HEADER                 = 1;
    private static final byte SPACE_V_TITLE_PADDING                = 1;
    
    /**
     * anim counts down from ANIM_MAX to 0 in paint and then wraps, and the arrows are shifted by
     * half of it, which makes them move back and forth.
     */
    private static final byte ANIM_MAX = SDKConfig.getMoreGamesArrowAnimMax();
    private static final byte SPACE_ARROW_SIZE = SDKConfig.getMoreGamesArrowSize();
    private static final byte SPACE_H_ARROW_SPACING = 1;
    /**
     * Horizontal room for an arrow including its full animation travel; half of it is taken off
     * the tag wrap width when no image is shown.
     */
    private static final byte SPACE_H_ARROW_AREA = (byte)(0 + SPACE_ARROW_SIZE + ANIM_MAX);
    
    private static final byte SPACE_H_STATIC_PADDING               = 10;
    private static final byte SPACE_H_BUTTON_DECORATION_SPACING    = 3;
    private static final byte SPACE_H_BUTTON_PADDING               = 6;
    private static final byte SPACE_H_TEXT                         = 2;
    
    private static final int COLOR_BACKGROUND    = 0xffffffff;
    private static final int COLOR_HEADER_BG     = 0xff004d8f;
    private static final int COLOR_BLUE          = 0xff004d8f;
    private static final int COLOR_LIGHTBLUE     = 0xff6f9dc7;
    private static final int COLOR_BLACK         = 0xff000000;
    
    /**
     * Number of string IDs read after the product tables in setProductData, and the length of
     * stringIDs and strings; every STRING_ index below must stay under it.
     */
    private static final int STRING_COUNT = 11;

    private static final int STRING_STATIC      = 0;
    private static final int STRING_GENERIC     = 1;
    private static final int STRING_GENERIC_BTN = 2;
    private static final int STRING_GENERIC_NAME= 3;
    private static final int STRING_CONFIRM     = 4;
    private static final int STRING_SELECT      = 5;
    private static final int STRING_BACK        = 6;
    private static final int STRING_YES         = 7;
    private static final int STRING_NO          = 8;
    private static final int STRING_TITLE       = 9;
    private static final int STRING_BUY         = 10;
    
    private static final boolean WAP_SUPPORTED = true;
    
    private static final String CLASS_NAME = "SDKMoreGames";

    /**
     * Digit values a cheat can store in cheatsStatus; NO_CHEAT marks a slot that
     * getAppPropertyWrap leaves alone.
     */
    static private final byte CHEAT_STATE_NO_CHEAT   = -1;
    static private final byte CHEAT_STATE_OFF        = 0;
    static private final byte CHEAT_STATE_STATIC     = 1;
    static private final byte CHEAT_STATE_WAP        = 2;
    static private final byte CHEAT_STATE_WAPSTATIC  = 3;
    /**
     * For the two URI cheats, digit 2 makes getAppPropertyWrap report the URI property as missing;
     * it has the same value as CHEAT_STATE_WAP, and the two are read for different slots.
     */
    static private final byte CHEAT_STATE_ABSENT     = 2;
    
    /**
     * Slot indexes into cheatsStatus; CHEATS_COUNT sizes the array.
     */
    static private final byte CHEAT_TYPE_IMPLEMENTATION = 0;
    static private final byte CHEAT_TYPE_CATURI         = 1;
    static private final byte CHEAT_TYPE_BUYURI         = 2;
    static private final byte CHEAT_TYPE_PRODUCT_COUNT  = 3;
    static private final byte CHEAT_TYPE_PRODUCT_ORDER  = 4;
    static private final byte CHEATS_COUNT              = 5;
    /**
     * Static, so cheat values and the enabled flag are shared by every instance and survive reset.
     * The constructor fills the slots with NO_CHEAT only when cheats are configured.
     */
    static private final byte[] cheatsStatus = new byte[CHEATS_COUNT];
    static private boolean cheatsEnabled = false;
    
    /**
     * Phase of cheat entry: first a code is typed, then one digit value for the chosen cheat.
     */
    static private final int CHEAT_STATE_CODE   = 0;
    static private final int CHEAT_STATE_VALUE  = 1;
    
    /**
     * Four-digit codes compared with keySequence after each digit; processKey describes how digits
     * are packed into it.
     */
    private static final short CHEAT_SEQ_PRODUCTS_NO      = (short) 0x9898;
    private static final short CHEAT_SEQ_PRODUCTS_ORDER   = (short) 0x98A3;
    private static final short CHEAT_SEQ_IMPL             = (short) 0x9895;
    private static final short CHEAT_SEQ_CATURI           = (short) 0x9897;
    private static final short CHEAT_SEQ_BUYURI           = (short) 0x9894;
    
    /**
     * Holds the latest typed digits, one per 4-bit group, each stored as digit plus one so that a
     * typed zero differs from an empty group.
     */
    private short keySequence;
    private int currentCheatState = CHEAT_STATE_CODE;
    /**
     * Cheat slot that the next value digit is written to; only meaningful while currentCheatState
     * is CHEAT_STATE_VALUE.
     */
    private int currentCheat = -1;
    
    private final static byte POINTER_MIN_SIZE = 40;
    
    /**
     * Bitmask of pending key flags, OR-ed in by processKey while active and cleared at the end of
     * every update, so keys arriving between two updates are handled together.
     */
    private int keyState;
    
    /**
     * When false, paint skips the softkey labels and doLayout reserves no height for them.
     */
    private boolean drawSoftKeys = true;
    private SDKString lskText;
    private SDKString rskText;
    private SDKMIDlet sdkMidlet;
    
    /**
     * Indexed by the font ID constants; reset, paint and doLayout assume it holds at least
     * FONT_COUNT entries.
     */
    private Object[] fonts;
    
    /**
     * Set by reset and cleared by the back key in the main state; processKey only records menu
     * keys while it is true, and setScreenSize only relays out then.
     */
    private boolean active;
    /**
     * Image for the selected entry from getImage; when null, paint and doLayout use the text-only
     * arrangement with the product name.
     */
    SDKImage currentImage;  
    /**
     * Position in gameOrder, not a product index; update wraps it at both ends.
     */
    private int currentIndex;
    private int currentGameID;
    /**
     * URI chosen by select, kept so the confirmation state can open it later.
     */
    private String currentURI;
    private int currentButton = BUTTON_BUY;
    /**
     * Recomputed by selectGame for each entry from the mode and whether its URIs are present.
     */
    private boolean buyButtonEnabled = true;
    private boolean catButtonEnabled = true;
    
    /**
     * Parallel arrays indexed by product position in the product data; the short values are string
     * IDs passed to SDKUtils.getString.
     */
    private String[] productIDs;
    private short[] productNames;
    private short[] productCategories;
    private short[] productTags;
    /**
     * Parallel arrays indexed by position in the advertised list; gameOrder holds a product index
     * or GENERIC_INDEX, and the URI arrays hold trimmed property values or null.
     */
    private int[] gameOrder;
    private String[] buyUris;
    private String[] catUris;
    
    /** Mode determined by MG_IMPL */
    private int mode = IMPL_OFF;
    
    private int state = STATE_MAIN;
    
    /**
     * Set by doLayout only when the space left above the content can hold the title bar.
     */
    private boolean drawHeader;
    
    /**
     * Line-break tables from SDKUtils.wrapString; paint passes element 0 as the line count. The
     * static and confirmation tables are built in reset, the tag table in doLayout.
     */
    private short[] staticWrap;
    
    private short[] confirmWrap;
    
    private short[] tagWrap;
    
    private SDKString currentTag;
    private SDKString currentName;
    private SDKString currentCtg;
    
    /**
     * Header height and button width computed by doLayout; buttonWidth is never less than four
     * fifths of the screen width.
     */
    private int headerSize;
    private int buttonWidth;
    private int anim = ANIM_MAX;
    
    /**
     * Top coordinates computed by doLayout; paint uses them unchanged until the next selectGame or
     * size change.
     */
    private int layoutImageY;
    private int layoutArrowY;
    private int layoutTagY;
    private int layoutBuyButtonY;
    private int layoutCatButtonY;
    private int layoutSoftkeySize;
    
    /**
     * IDs read from the product data and the strings resolved from them in reset; the STRING_
     * constants index both arrays.
     */
    private short[] stringIDs = new short[STRING_COUNT];
    private SDKString[] strings = new SDKString[STRING_COUNT];
    
    /**
     * -1 until the constructor or setScreenSize stores a size, so the first setScreenSize with a
     * real size counts as a change.
     */
    private int screenHeight = -1;
    private int screenWidth = -1;
    
    /**
     * Returned by processKey; RESULT_REFRESH_MENU follows a handled cheat code or value so the
     * caller can redraw its own menu.
     */
    public static final byte RESULT_OK = 0x00;
    public static final byte RESULT_REFRESH_MENU = 0x01;
    
    private int initialColor;
    
    /**
     * Creates the MoreGames object
     * @param width The screen display width
     * @param height The screen display height
     */
    public SDKMoreGames(int width, int height) {
        // The 1.5 path only stores the size here; layout waits for reset, which also needs fonts
        // and product data.
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            if( SDKConfig.getDebugEnabled() ) {
                if (width <= 0 || height <= 0) {
                    SDKUtils.debugLog( CLASS_NAME + "::constructor was called with zero or negative screen size. Aborting...", 4 );
                }
            }
            screenWidth = width;
            screenHeight = height;
            // Marks every cheat slot unset so getAppPropertyWrap passes the real properties
            // through until a cheat is typed.
            if ( SDKConfig.getMoreGamesCheatsEnabled() ) {
                for( int i = 0; i < cheatsStatus.length; i++) {
                    cheatsStatus[i] = CHEAT_STATE_NO_CHEAT;
                }
            }
        } else {
            // 16
            SDKMoreGames16Obj = new SDKMoreGames16Override(this, width, height);
        }
    }
    
    /**
     * Gets the image
     * @param id Product ID
     * @return Product Image
     */
    public SDKImage getImage(String id) {
        // Returns null in this class, so every entry uses the text-only layout unless a subclass
        // overrides this public method to supply images.
        return null;
    }
    
    /**
     * Sets the screen size
     * @param width The width of the screen
     * @param height The height of the screen
     */
    public final void setScreenSize(int width, int height) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            if( SDKConfig.getDebugEnabled() ) {
                if (width <= 0 || height <= 0) {
                    SDKUtils.debugLog( CLASS_NAME + "setScreenSize:: was called with zero or negative screen size. Aborting...", 4 );
                }
            }
            
            // Relayout is skipped when the size is unchanged or the menu is inactive, since reset
            // lays out again through selectGame.
            boolean changed = true;
            if (width == screenWidth && height == screenHeight) {
                changed = false;
            }
            screenWidth  = width;
            screenHeight = height;
            if (active && changed) {
                doLayout();
            }
        } else {
            // 16
            SDKMoreGames16Obj.setScreenSize(width,height);
        }
    }
    
    /**
     * Call this method when you have entered the MoreGames screens so that
     * the menu starts from a valid initial state.
     */
    public void reset() {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            if( SDKConfig.getDebugEnabled() ) {
                if( productNames == null || productCategories == null || productTags == null) {
                    SDKUtils.debugLog( CLASS_NAME + "reset:: was called before seting the product data. Aborting...", 4 );
                }
                if( !isAvailable() ) {
                    SDKUtils.debugLog( CLASS_NAME + "reset:: was called even though MoreGames is unavailable. Aborting...", 4 );
                }
                if( fonts == null ) {
                    SDKUtils.debugLog( CLASS_NAME + "reset:: was called before the fonts were set. Aborting...", 4 );
                }
            }
            
            // initialize runs on the first call, and again on every reset once a cheat is active
            // so overridden properties take effect.
            if(gameOrder == null || (SDKConfig.getMoreGamesCheatsEnabled() && cheatsEnabled)) {
                initialize();
            }
            
            // Strings are resolved before selectGame because the generic entry and the softkey
            // labels read them.
            for( int i = 0; i < strings.length; i++){
                strings[i] = SDKUtils.getString( stringIDs[i], null );
            }
            
            currentIndex = 0;
            
            active = true;
            state = STATE_MAIN;
            // Needs gameOrder to hold at least one entry, since selectGame reads gameOrder[0]; it
            // also performs the layout.
            selectGame(0);
            
            SDKUtils.setFont( fonts[ NORMAL_FONT ] );
            // Wrapped with the normal font set just above, with SPACE_H_STATIC_PADDING pixels
            // taken off the screen width.
            staticWrap = SDKUtils.wrapString( strings[STRING_STATIC], null, screenWidth - SPACE_H_STATIC_PADDING , (short)124 );
            confirmWrap = SDKUtils.wrapString( strings[STRING_CONFIRM], null, screenWidth - SPACE_H_STATIC_PADDING , (short)124 );
        }
    }
    
    /**
     * Resets the menu for the given context. Only used by the 1.6 implementation.
     * @param context Context String
     */
    public void reset(String context) {
        // Only the 1.6 delegate uses the context string; on the 1.5 path this overload does
        // nothing.
        if( !SDKConfig.getSDKMoreGamesVersionIs15() ) {
            //16
            SDKMoreGames16Obj.reset(context);
        }
        
    }
    
    /**
     * Updates the menu state from the pending key input.
     */
    public final void update() {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            switch(state) {
                case STATE_MAIN:
                    // Each branch tests a different key mask and only the first match acts, so if
                    // several flags arrived since the last update the earlier branches win.
                    // Navigation and the button toggle also require a non-empty gameOrder.
                    if((keyState & 0x804) != 0 && gameOrder.length > 0) {
                        // previous game
                        currentIndex--;
                        
                        // Wraps from the first entry to the last; the next branch wraps the other
                        // way with the modulo, e.g. with 3 entries index 2 becomes 0.
                        if(currentIndex < 0)
                            currentIndex = gameOrder.length - 1;
                        
                        currentGameID = gameOrder[currentIndex];
                        selectGame(currentIndex);
                    } else if((keyState & 0x2008) != 0 && gameOrder.length > 0) {
                        // next game
                        currentIndex++;
                        
                        currentIndex %= gameOrder.length;
                        
                        currentGameID = gameOrder[currentIndex];
                        selectGame(currentIndex);
                    } else if(((keyState & 0x201) != 0 || (keyState & 0x8002) != 0) && gameOrder.length > 0 && buyButtonEnabled && catButtonEnabled) {
                        // switch between the two buttons
                        if(currentButton == BUTTON_MORE) {
                            // The toggle runs only when both buttons are enabled, so focus never
                            // lands on a hidden button.
                            currentButton = BUTTON_BUY;
                        } else {
                            currentButton = BUTTON_MORE;
                        }
                        
                    } else if((keyState & 0x80040) != 0) {
                        // back
                        active = false;
                    } else if((keyState & 0x1030) != 0) {
                        // select
                        if(currentButton == BUTTON_BUY) {
                            // The buy button is only enabled by selectGame when this URI is
                            // non-empty.
                            currentURI = buyUris[currentIndex];
                            
                            confirmBrowserLaunch();
                        } else if(currentButton == BUTTON_MORE) {
                            // The static text is shown for the category button in static mode, and
                            // in wapstatic mode when this entry has no category URI; otherwise the
                            // category URI is opened.
                            if(mode == IMPL_STATIC || ((mode == IMPL_WAPSTATIC) && (catUris[currentIndex] == null || catUris[currentIndex].compareTo("") == 0))) {
                                setLeftSoftkeyText(null);
                                setRightSoftkeyText(strings[STRING_BACK]);
                                
                                state = STATE_STATIC;
                            } else {
                                currentURI = catUris[currentIndex];
                                
                                confirmBrowserLaunch();
                            }
                        }
                    }
                    break;
                case STATE_CONFIRM:
                    if((keyState & 0x80040) != 0) {
                        setLeftSoftkeyText(strings[STRING_SELECT]);
                        setRightSoftkeyText(strings[STRING_BACK]);
                        
                        // Back returns to the carousel and restores the Select/Back softkeys that
                        // confirmBrowserLaunch replaced.
                        state = STATE_MAIN;
                    } else if((keyState & 0x20) != 0) {
                        // The confirming flag 0x20 is also part of the main-state select mask.
                        // applicationWillExit, empty in this class, runs before the request and
                        // can be overridden by a subclass.
                        applicationWillExit();
                        
                        platformRequestImpl(currentURI);
                    }
                    break;
                case STATE_STATIC:
                    if((keyState & 0x80040) != 0) {
                        setLeftSoftkeyText(strings[STRING_SELECT]);
                        setRightSoftkeyText(strings[STRING_BACK]);
                        
                        state = STATE_MAIN;
                    }
                    break;
            }
            // Clearing here means each batch of keys is handled by exactly one update call.
            keyState = 0;
        } else {
            SDKMoreGames16Obj.update();
        }
    }
    
    /**
     * Indicates if the menu is currently active
     * @return True if the menu is active, false otherwise
     */
    public final boolean isActive() {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            return active;
        } else {
            //16
            return SDKMoreGames16Obj.isActive();
        }
    }
    
    /**
     * Paints the menu in the <code>SDKGraphics</code> object
     * @param sdkG The SDKGraphics context to paint upon
     */
    public final void paint(SDKGraphics sdkG) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            drawBackground( sdkG );
            
            switch(state) {
                case STATE_MAIN:
                    // The arrow animation advances only while the carousel is painted, one step
                    // per paint call, counting ANIM_MAX down to 0 and wrapping.
                    anim--;
                    
                    if(anim < 0)
                        anim = ANIM_MAX;
                    
                    // The title bar is painted only when doLayout found room for it.
                    if(drawHeader) {
                        sdkG.setColor(COLOR_HEADER_BG);
                        SDKUtils.setFont( fonts[TITLE_FONT] );
                        sdkG.fillRect(0, 0, screenWidth, headerSize);
                        
                        sdkG.setColor(initialColor);
                        SDKUtils.drawString(strings[STRING_TITLE], screenWidth >> 1, SPACE_V_TITLE_PADDING, 17);
                    }
                    
                    if(currentImage != null) {
                        sdkG.drawImage(currentImage, screenWidth >> 1, layoutImageY, 17);
                        
                        if(gameOrder.length > 1) {
                            // Each arrow is placed in the middle of its side margin: the two
                            // margins together are screenWidth minus the image width, and a
                            // quarter of that is the middle of one side. E.g. width 176 and image
                            // 96 give 80, so the centres are at 20 and 156, each moved by half the
                            // arrow size.
                            drawLeftArrow(sdkG, ((screenWidth - currentImage.getWidth()) >> 2) - (SPACE_ARROW_SIZE >> 1), layoutArrowY);
                            drawRightArrow(sdkG, (screenWidth - ((screenWidth - currentImage.getWidth()) >> 2)) + (SPACE_ARROW_SIZE >> 1), layoutArrowY);
                        }
                        
                        SDKUtils.setFont( fonts[NORMAL_FONT] );
                        SDKUtils.drawWrappedString(currentTag, tagWrap, 1, tagWrap[0], screenWidth >> 1, layoutTagY, 17);
                        
                    } else {
                        SDKUtils.setFont( fonts[NORMAL_FONT] );
                        SDKUtils.drawString(currentName, screenWidth >> 1, layoutImageY, 17);
                        SDKUtils.drawWrappedString(currentTag, tagWrap, 1, tagWrap[0], screenWidth >> 1, layoutTagY, 17);
                        
                        if(gameOrder.length > 1) {
                            // Without an image the arrows sit at the screen edges, one pixel in.
                            drawLeftArrow(sdkG, 1, layoutArrowY);
                            drawRightArrow(sdkG, screenWidth - 1, layoutArrowY);
                        }
                    }
                    
                    // Buttons use the Y positions from doLayout and the shared width that fits the
                    // wider label.
                    if(buyButtonEnabled) {
                        draw3DButton(sdkG, layoutBuyButtonY, buttonWidth, strings[STRING_BUY], currentButton == BUTTON_BUY);
                    }
                    
                    if(catButtonEnabled) {
                        draw3DButton(sdkG, layoutCatButtonY, buttonWidth, currentCtg, currentButton == BUTTON_MORE);
                    }
                    
                    break;
                case STATE_CONFIRM:
                    SDKUtils.setFont( fonts[NORMAL_FONT] );
                    // Placed at the midpoint of the height above the softkey strip.
                    SDKUtils.drawWrappedString(strings[STRING_CONFIRM], confirmWrap, 1, confirmWrap[0], screenWidth >> 1, (screenHeight - layoutSoftkeySize) >> 1, 3);
                    
                    break;
                case STATE_STATIC:
                    SDKUtils.setFont( fonts[NORMAL_FONT] );
                    SDKUtils.drawWrappedString(strings[STRING_STATIC], staticWrap, 1, staticWrap[0], screenWidth >> 1, (screenHeight - layoutSoftkeySize) >> 1, 3);
                    
                    break;
            }
            
            // Softkey labels are drawn after the content, 2 pixels in from each side at the bottom
            // of the screen.
            if( drawSoftKeys ) {
                SDKUtils.setFont( fonts[SOFTKEY_FONT]);
                if( lskText != null ){
                    SDKUtils.drawString( lskText, 
                    2, 
                    screenHeight + SDKUtils.getLeadingSpacing() - 2,
                    36 );
                }
                if( rskText != null ) {
                    SDKUtils.drawString(rskText, 
                    screenWidth - 2, 
                    screenHeight + SDKUtils.getLeadingSpacing() - 2, 
                    40);
                }
            }
        } else {
            SDKMoreGames16Obj.paint( sdkG );
        }
        
    }
    
    /**
     * Sets the fonts
     * @param newFonts The fonts
     */
    public final void setFonts(Object[] newFonts) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            if( SDKConfig.getDebugEnabled() ) {
                if( newFonts != null ) {
                    // Debug-only checks: a null entry is logged at level 4, and an entry counts as
                    // a font only if it is an Object[] with bitmap or rectangle font support, or a
                    // Font with system font support. The array is stored either way.
                    for( int i = 0; i < newFonts.length; i++ ) {
                        if( newFonts[i] == null ){
                            SDKUtils.debugLog( CLASS_NAME + "setFonts:: invalid parameter. The fonts must NOT be null.", 4 );
                        } else if( !((newFonts[i] instanceof Object[]) && (SDKConfig.getBitmapFontSupport() || SDKConfig.getRectangleFontSupport())) && !((newFonts[i] instanceof Font) && SDKConfig.getSystemFontSupport()) ) {
                            SDKUtils.debugLog( CLASS_NAME + "setFonts:: invalid parameter. One of the objects in the fonts array (index "+ i +") does not appear to be a font", 3 );
                        }
                    }
                } else {
                    SDKUtils.debugLog( CLASS_NAME + "setFonts:: invalid parameter. The font array is NULL.", 4 );
                }
            }
            // The array is kept by reference, so later changes the caller makes to it are seen
            // here.
            fonts = newFonts;
        } else {
            // 16
            SDKMoreGames16Obj.setFonts( newFonts );
        }
    }
    
    /**
     * Process the key for the MoreGames
     * @param keyCode The key code
     * @return RESULT_OK, or RESULT_REFRESH_MENU if the menu should be redrawn.
     */
    public byte processKey( int keyCode ) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            if ( SDKConfig.getMoreGamesCheatsEnabled() ) {
                if( active ) {
                    // While the menu is active, keys go to the menu and cheat entry is off.
                    keyState |= translateCode(keyCode);
                } else{
                    // Only digit keys take part; any other key clears the partial code and returns
                    // to code entry.
                    byte keyNumber = getKeyNumber( keyCode );
                    
                    if( keyNumber == -1 ){
                        // reset the key buffer
                        keySequence = 0;
                        currentCheatState = CHEAT_STATE_CODE;
                        
                    } else if( currentCheatState == CHEAT_STATE_CODE ) {
                        // Shifts in each digit as digit+1 in the low 4 bits; the short keeps only
                        // the last four digits, older ones fall off the top.
                        keySequence <<= 4;
                        keySequence |= keyNumber + 1;
                        
                        // Four codes pick a cheat that still needs a value digit; the order code
                        // takes effect at once, storing 1 in its slot.
                        if( keySequence == CHEAT_SEQ_PRODUCTS_NO ) {
                            currentCheat = CHEAT_TYPE_PRODUCT_COUNT;
                            currentCheatState = CHEAT_STATE_VALUE;
                            
                        } else if( keySequence == CHEAT_SEQ_PRODUCTS_ORDER ) {
                            cheatsStatus[CHEAT_TYPE_PRODUCT_ORDER] = 1;
                            cheatsEnabled = true;
                            keySequence = 0;
                            
                            if( SDKConfig.getDebugEnabled() ) {
                                SDKUtils.debugLog( CLASS_NAME + "processKey::Activated cheat type=" + CHEAT_TYPE_PRODUCT_ORDER , 1);
                            }
                            // Returning here skips the common reset at the end of the value
                            // branch, which is why the sequence is cleared just above.
                            return RESULT_REFRESH_MENU;
                            
                        } else if( keySequence == CHEAT_SEQ_IMPL ) {
                            currentCheat = CHEAT_TYPE_IMPLEMENTATION;
                            currentCheatState = CHEAT_STATE_VALUE;
                            
                        } else if( keySequence == CHEAT_SEQ_CATURI ) {
                            currentCheat = CHEAT_TYPE_CATURI;
                            currentCheatState = CHEAT_STATE_VALUE;
                            
                        } else if( keySequence == CHEAT_SEQ_BUYURI ) {
                            currentCheat = CHEAT_TYPE_BUYURI;
                            currentCheatState = CHEAT_STATE_VALUE;
                        }
                        
                    } else if( currentCheatState == CHEAT_STATE_VALUE ) {
                        // A value digit outside the allowed range is dropped, but entry still
                        // returns to code mode. The product-count cheat has no range check, so any
                        // digit 0 to 9 is stored.
                        boolean isError = false;
                        if( currentCheat == CHEAT_TYPE_IMPLEMENTATION ) {
                            isError = !(keyNumber >= 0 && keyNumber <= IMPL_WAPSTATIC);
                            
                        } else if( currentCheat == CHEAT_TYPE_BUYURI || currentCheat == CHEAT_TYPE_CATURI ) {
                            isError = !(keyNumber >= 0 && keyNumber <= CHEAT_STATE_ABSENT);
                        }
                        
                        if( !isError ) {
                            // Setting cheatsEnabled makes isAvailable and reset rerun initialize
                            // so the new value is applied.
                            cheatsStatus[currentCheat] = keyNumber;
                            cheatsEnabled = true;
                            
                            if( SDKConfig.getDebugEnabled() ) {
                                SDKUtils.debugLog( CLASS_NAME + "processKey::Activated cheat type=" + currentCheat +", value=" + keyNumber , 1);
                            }
                        }
                        currentCheatState = CHEAT_STATE_CODE;
                        keySequence = 0;
                        return RESULT_REFRESH_MENU;
                    }
                }
                
            } else {
                // not cheats enabled
                if( active ) {
                    // Without cheats, keys are only recorded while active; others are ignored.
                    keyState |= translateCode(keyCode);
                }
            }
        } else {
            // 16
            return SDKMoreGames16Obj.processKey( keyCode );
        }
        // Also reached on the cheat path when a digit only extends a partial code or a non-digit
        // key resets entry.
        return RESULT_OK;
    }
    
    /**
     * Sets the product data
     * @param data The data for the products
     */
    public final void setProductData( byte data[] ) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            if( SDKConfig.getDebugEnabled() ){
                // Layout: byte 0 marker, byte 1 product count, then per product a length byte and
                // that many ID bytes, then a block of name IDs, a block of category IDs and a
                // block of tag IDs at two bytes per product, then STRING_COUNT two-byte string
                // IDs.
                if( data[0] != BINARY_FORMAT_MARKER ) {
                    SDKUtils.debugLog( CLASS_NAME + "setProductData::Binary format version for the moregames data is incorrect. expected="+BINARY_FORMAT_MARKER+", actual="+data[0], 4 );
                }
            }
            
            // find out how many products we have
            int dataOffset = 1;
            // The count is a signed byte, so more than 127 products cannot be expressed.
            byte productCount = data[ dataOffset++ ];
            
            productIDs = new String[ productCount ];
            productNames = new short [productCount];
            productCategories = new short[productCount];
            productTags = new short[productCount];
            
            // read the product strings
            for( int i = 0; i < productCount; i++ ) {
                // The length is a signed byte; new String decodes the ID with the platform default
                // encoding.
                byte len = data[ dataOffset++ ];
                productIDs[ i ] = new String( data, dataOffset, len );
                dataOffset += len;
            }
            
            // The category block starts 2*count bytes after the name block and the tag block
            // 4*count bytes after it, so one loop reads all three at the same step.
            int catOffset = productCount << 1;
            int tagOffset = productCount << 2;
            
            for( int i = 0; i < productCount; i++ ) {
                productNames[i] = SDKUtils.bytesToShort( data, dataOffset );
                productCategories[i] = SDKUtils.bytesToShort( data, dataOffset + catOffset );
                productTags[i] = SDKUtils.bytesToShort( data, dataOffset + tagOffset );
                dataOffset += 2;
            }
            // The loop moved past the name block only; adding 4*count skips categories and tags.
            // E.g. with 3 products and names at offset o, categories start at o+6, tags at o+12,
            // and the string IDs at o+18.
            dataOffset += tagOffset;
            
            for( int i = 0; i < stringIDs.length; i++ ) {
                stringIDs[i] = SDKUtils.bytesToShort( data, dataOffset );
                dataOffset += 2;
            }
        } else {
            // 16
            SDKMoreGames16Obj.setProductData( data );
        }
    }
    
    /**
     * Defines if the soft keys should be drawn within this menu's bounds.
     * @param b Boolean to draw softkeys
     */
    public final void setDrawSoftKeys(boolean b) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            drawSoftKeys = b;
        } else {
            // 16
            SDKMoreGames16Obj.setDrawSoftKeys( b );
        }
    }
    
    /**
     * Tells whether MoreGames is available on this platform.
     * @return True if MoreGames is available
     */
    public boolean isAvailable() {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            if(gameOrder == null || (SDKConfig.getMoreGamesCheatsEnabled() && cheatsEnabled)) {
                initialize();
            }
            
            // The lazy initialize above needs setProductData to have run once MG_Impl and
            // MG_PRODUCTS are set, since it matches list entries against productIDs.
            return mode != IMPL_OFF;
        } else {
            // 16
            return SDKMoreGames16Obj.isAvailable();
        }
    }
    
    
    // ------------Platform specific calls----------------
    /**
     * Draw the background for the MoreGames menu.
     * @param g  The SDKGraphics object
     */
    protected void drawBackground(SDKGraphics g) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            // Resets the clip to the whole screen before filling, so an earlier clip does not
            // limit the menu.
            g.setClip(0, 0, screenWidth, screenHeight);
            
            g.setColor(COLOR_BACKGROUND);
            g.fillRect(0, 0, screenWidth, screenHeight);
        } else {
            SDKMoreGames16Obj.drawBackground(g);
        }
    }
    
    /**
     * Hook called right before the browser is launched after a confirmation.
     */
    protected void applicationWillExit() {
        // Does nothing in this class; being protected, it can be overridden to act before the
        // browser launch.
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
        }
    }
    
    /**
     * Sets the left softkey text
     * @param str The string for the left softkey
     */
    protected void setLeftSoftkeyText(SDKString str) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            lskText = str;
        } else {
            //16
            SDKMoreGames16Obj.setLSKText(str);
        }
    }
    
    /**
     * Sets the right softkey text
     * @param str The string for the right softkey
     */
    protected void setRightSoftkeyText(SDKString str) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            rskText = str;
        } else {
            //16
            SDKMoreGames16Obj.setRSKText(str);
        }
    }
    
    /**
     * Platform Request Implementation
     * @param uri The URI of the request
     */
    protected void platformRequestImpl(String uri) {
        // Called directly when launching will not exit the application, or after the user confirms
        // in the confirmation state.
        SDKUtils.platformRequest( uri );
    }
    
    // ------------End Platform specific calls------------
    
    // --------------Private things past here-------------
    private void confirmBrowserLaunch() {
        // When the browser helper reports that the launch will exit the application, the user must
        // confirm with Yes/No softkeys first; otherwise the request is made at once.
        if(FlBrowser.GetInstance().LaunchURIWillExit(false)) {
            setLeftSoftkeyText(strings[STRING_YES]);
            setRightSoftkeyText(strings[STRING_NO]);
            
            state = STATE_CONFIRM;
        } else {
            platformRequestImpl(currentURI);
        }
    }
    
    private void doLayout() {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            // Starts at four fifths of the width, e.g. 176 gives 140, and grows if a label needs
            // more; it is recomputed on every call, so the next entry can bring it back down.
            buttonWidth = (screenWidth << 2) / 5;
            
            int bottomY = screenHeight; // The bottom position
            
            layoutSoftkeySize = 0;
            
            if(drawSoftKeys) {
                SDKUtils.setFont( fonts[SOFTKEY_FONT] );
                // Height of one text line minus its leading; the same measure sets button heights.
                layoutSoftkeySize += ((SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()) + SPACE_V_SOFTKEY_PADDING);
                bottomY -= layoutSoftkeySize;
            }
            
            bottomY -= SPACE_V_ABOVE_SOFTKEYS;
            
            //Prepare button sizes
            if(catButtonEnabled) {
                // Widgets are placed from the bottom up, the category button lowest and the buy
                // button above it. Each button is the font line height plus 5 pixels of padding,
                // matching draw3DButton.
                bottomY -= SPACE_V_BUTTON_TOP_PADDING + SPACE_V_BUTTON_BOTTOM_PADDING;
                
                if(currentButton == BUTTON_MORE) {
                    SDKUtils.setFont( fonts[SELECTED_BUTTON_FONT] );
                } else {
                    SDKUtils.setFont( fonts[UNSELECTED_BUTTON_FONT] );
                }

                // The font follows the focus state so the height matches the font draw3DButton
                // will use.
                bottomY -=(SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing());
                layoutCatButtonY = bottomY;
                
                // Required width is the label width plus padding on both sides plus one line
                // height.
                int tempWidth = SDKUtils.getStringSize(currentCtg) + SPACE_H_BUTTON_PADDING + (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()) + SPACE_H_BUTTON_PADDING;
                
                if(tempWidth > buttonWidth) {
                    buttonWidth = tempWidth;
                }
            }
            
            if(buyButtonEnabled) {
                bottomY -= SPACE_V_BUTTON_TOP_PADDING + SPACE_V_BUTTON_BOTTOM_PADDING;
                
                if(currentButton == BUTTON_BUY) {
                    SDKUtils.setFont( fonts[SELECTED_BUTTON_FONT] );
                } else {
                    SDKUtils.setFont( fonts[UNSELECTED_BUTTON_FONT] );
                }
                
                bottomY -=(SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing());
                layoutBuyButtonY = bottomY;
                
                int tempWidth = SDKUtils.getStringSize(strings[STRING_BUY]) + SPACE_H_BUTTON_PADDING + (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()) + SPACE_H_BUTTON_PADDING;
                
                if(tempWidth > buttonWidth) {
                    buttonWidth = tempWidth;
                }
            }
            
            // With both buttons shown, the buy button moves up by SPACE_V_BETWEEN_BUTTONS so the
            // gap lies between it and the category button.
            if(catButtonEnabled && buyButtonEnabled) {
                bottomY -= SPACE_V_BETWEEN_BUTTONS;
                layoutBuyButtonY = bottomY;
            }
            
            // Gap above the button block; the tag and the image or name are stacked above it next.
            bottomY -= SPACE_V_ABOVE_BUTTONS;
            
            if(currentImage != null) {
                // Layout with image
                
                SDKUtils.setFont( fonts[NORMAL_FONT] );
                
                // Tag lines are wrapped at full width less SPACE_H_TEXT; the block height is line
                // count times line height minus one leading.
                tagWrap = SDKUtils.wrapString(currentTag, null, screenWidth - (SPACE_H_TEXT), (short)124);
                
                //Prepare tags
                int dualHeight = (tagWrap[0] * SDKUtils.getLineSize()) - SDKUtils.getLeadingSpacing();
                bottomY -= dualHeight;
                layoutTagY = bottomY;
                
                //Calculate Image position
                bottomY -= currentImage.getHeight();
                layoutImageY = bottomY;
                
                //Calculate Arrow position
                layoutArrowY = layoutImageY + (currentImage.getHeight() >> 1);
                
            } else {
                // Layout without image
                
                SDKUtils.setFont( fonts[NORMAL_FONT] );
                
                // Without an image the wrap width loses half the arrow area; this block keeps its
                // final leading, and the name line is placed above it.
                tagWrap = SDKUtils.wrapString(currentTag, null, screenWidth - (SPACE_H_ARROW_AREA >> 1), (short)124);
                
                //Prepare tags and name position
                int dualHeight = (tagWrap[0] * SDKUtils.getLineSize());
                bottomY -= dualHeight;
                layoutTagY = bottomY;
                
                bottomY -= SDKUtils.getLineSize();
                layoutImageY = bottomY;
                
                //Calculate Arrow position
                layoutArrowY = layoutImageY + ((SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()) >> 1);
            }
            
            // An extra SPACE_V_TITLE_PADDING is taken before the header test, so the header is
            // shown only if what remains after it still holds headerSize.
            bottomY -= SPACE_V_TITLE_PADDING;
            
            SDKUtils.setFont( fonts[TITLE_FONT] );
            
            //Prepare title
            headerSize = (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()) + SPACE_V_TITLE_PADDING + SPACE_V_BELOW_HEADER;
            
            // If the header does not fit it is dropped and its space is not subtracted.
            if(bottomY >= headerSize) {
                drawHeader = true;
                bottomY -= headerSize;
            } else {
                drawHeader = false;
            }
            
            // Leftover space is spread out: 30% stays above the image or name, 25% between it and
            // the tag, 25% between tag and buttons, the rest below the buttons. E.g. 40 spare
            // pixels: extra 12, spacings 10 each, so the image moves up 28, the tag 18 and the
            // buttons 8.
            if(bottomY > 0) {
                int extra = (bottomY * 3) / 10;
                int majorSpacing = bottomY >> 2;
                int minorSpacing = bottomY >> 2;
                
                layoutImageY -= (bottomY - extra);
                layoutArrowY -= (bottomY - extra);
                layoutTagY -= (bottomY - extra - majorSpacing);
                layoutBuyButtonY -= (bottomY - extra - majorSpacing - minorSpacing);
                layoutCatButtonY -= (bottomY - extra - majorSpacing - minorSpacing);
            }
        }
    }
    
    /**
     * Reads MG_Impl to pick the mode, then walks the comma-separated MG_PRODUCTS list twice: first
     * counting entries that are "LOG" or match a product ID, then filling gameOrder and the URI
     * arrays in list order. An early return sets the mode off and leaves the arrays as they were;
     * productIDs must be loaded once MG_Impl names a valid mode and the list is non-empty.
     */
    private void initialize() {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            sdkMidlet = SDKMIDlet.getInstance();
            
            if( SDKConfig.getDebugEnabled() ) {
                if( sdkMidlet == null ){
                    SDKUtils.debugLog( CLASS_NAME + "initialize::called before the sdkMidlet is set. Aborting...", 4 );
                }
            }
            // Read through the wrapper so an implementation cheat can replace the property.
            String implType = getAppPropertyWrap(STR_MG_IMPL);
            if(implType == null) {
                mode = IMPL_OFF;
                
                return;
            } else {
                implType = implType.toLowerCase();
                
                if(implType.equals(STR_IMPL_STATIC)) {
                    mode = IMPL_STATIC;
                } else if(implType.equals(STR_IMPL_WAP)) {
                    mode = IMPL_WAP;
                } else if(implType.equals(STR_IMPL_WAP_STATIC)) {
                    mode = IMPL_WAPSTATIC;
                } else {
                    mode = IMPL_OFF;
                    
                    return;
                }
            }
            
            // Determine how many items we want. We may get fewer
            // than we're looking for if not all of those products are in the jar file..
            String settings = getAppPropertyWrap(STR_MG_PRODUCTS);
            // A missing or empty list turns the feature off; the product-count cheat with value 0
            // reaches this branch by returning an empty string.
            if(settings == null || settings.length() == 0) {
                if(SDKConfig.getDebugEnabled()) {
                    SDKUtils.debugLog( CLASS_NAME + "initialize::MG_PRODUCTS property in the JAD file is not set or could not be read. More Games will be disabled.", 3 );
                }
                mode = IMPL_OFF;
                
                return;
            }
            // last is the index of the previous separator, starting at -1 so the first ID begins
            // at 0; the loop ends after the piece that follows the final separator.
            int validMoreGamesItems = 0, idx = 0, last = -1;
            int next;
            
            do
            {
                next = settings.indexOf( SEPARATOR, last+1 );
                String id;
                if( next == -1 ) {
                    id = settings.substring( last+1 );
                } else {
                    id = settings.substring( last+1, next );
                }
                last = next;
                
                // Every "LOG" entry counts, duplicates included; each repeat of a product ID
                // counts too.
                if (id.equals(STR_GENERIC_ID)) {
                    ++validMoreGamesItems;
                    continue;
                }
                
                boolean knownItem = false;
                
                for( int i = 0; i < productIDs.length; i++ )
                    if(productIDs[i].equals( id )) {
                        knownItem = true;
                        break;
                    }
                
                if(knownItem) {
                    ++validMoreGamesItems;
                } 
            } while( last != -1 );
            
            // The mode is turned off, but arrays of length zero are still allocated below.
            if(validMoreGamesItems == 0) {
                if(SDKConfig.getDebugEnabled()) {
                    SDKUtils.debugLog( CLASS_NAME + "initialize::Found no valid advertised items in the JAD (MG_PRODUCTS property). More Games will be disabled.", 3 );
                }
                mode = IMPL_OFF;
            }
            
            if( SDKConfig.getDebugEnabled() ) {
                SDKUtils.debugLog( CLASS_NAME + "initialize::Found " + validMoreGamesItems + " advertised items", 1 );
            }
            
            gameOrder = new int[validMoreGamesItems];
            buyUris = new String[validMoreGamesItems];
            catUris = new String[validMoreGamesItems];
            
            last = -1;
            
            // The split restarts from the beginning. An unmatched ID decrements idx so the next
            // piece reuses the slot, e.g. "a,zz,b" with unknown zz counts 2 and b lands in slot 1.
            for( idx = 0; idx < gameOrder.length; idx++ )
            {
                next = settings.indexOf( SEPARATOR, last + 1 );
                String id;
                if( next == -1 ) {
                    id = settings.substring( last+1 );
                } else {
                    id = settings.substring( last+1, next );
                }
                last = next;
                
                // The generic entry never gets a buy URI; its category URI property is MG_CATURI_
                // followed by "LOG".
                if (id.equals(STR_GENERIC_ID)) {
                    gameOrder[idx] = GENERIC_INDEX;
                    buyUris[idx] = null;
                    catUris[idx] = getAppPropertyWrap( STR_MG_CATURI + STR_GENERIC_ID );
                    
                    if( catUris[idx] != null ) {
                        catUris[idx] = catUris[idx].trim();
                    }
                    
                    if( SDKConfig.getDebugEnabled() ) {
                        SDKUtils.debugLog( CLASS_NAME + "initialize::Found Generic Category. CATURI=" + catUris[idx], 1 );
                    }
                    
                } else {
                    
                    gameOrder[idx] = INVALID_INDEX;
                    buyUris[idx] = null;
                    catUris[idx] = null;
                    
                    for( int i = 0; i < productIDs.length; i++ ) {
                        
                        if(productIDs[i].equals(id)) {
                            gameOrder[idx] = i;
                            // Property names are the prefix plus the product ID; values are
                            // trimmed, and a missing property stays null.
                            buyUris[idx] = getAppPropertyWrap( STR_MG_BUYURI + id );
                            catUris[idx] = getAppPropertyWrap( STR_MG_CATURI + id );
                            if(buyUris[idx] != null) {
                                buyUris[idx] = buyUris[idx].trim();
                            }
                            if(catUris[idx] != null) {
                                catUris[idx] = catUris[idx].trim();
                            }
                            
                            if(SDKConfig.getDebugEnabled()) {
                                SDKUtils.debugLog( CLASS_NAME + "initialize::Found Game "+ id + ". CATURI=" + catUris[idx] + " BUYURI=" + buyUris[idx], 1 );
                            }
                            
                            break;
                        }
                    }
                    
                    if(gameOrder[idx] == INVALID_INDEX) {
                        if(SDKConfig.getDebugEnabled()) {
                            SDKUtils.debugLog( CLASS_NAME + "initialize::Game '" + id + "' mentioned in the JAD (MG_PRODUCTS property) does not exist. Ignoring...", 3 );
                        }
                        --idx;
                    }
                }
            }
        } else {
            SDKMoreGames16Obj.initialize();
        }
    }
    
    /**
     * Returns an application property, or an overridden value when cheats are configured and one
     * has been typed. Unset cheat slots and other property names fall through to the real
     * property.
     */
    private String getAppPropertyWrap(String property) {
        
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            if ( SDKConfig.getMoreGamesCheatsEnabled() ) {
                if( cheatsEnabled ){
                    // A URI cheat at CHEAT_STATE_ABSENT makes every property with that prefix read
                    // as missing; other values leave it unchanged.
                    if( property.startsWith(STR_MG_CATURI) ){
                        if( cheatsStatus[CHEAT_TYPE_CATURI] == CHEAT_STATE_ABSENT ){
                            return null;
                        }
                    } else if( property.startsWith(STR_MG_BUYURI) ) {
                        if (cheatsStatus[CHEAT_TYPE_BUYURI] == CHEAT_STATE_ABSENT ){
                            return null;
                        }
                    }
                    
                    // An unset implementation slot matches no case and falls through to the real
                    // property below.
                    if( property.equals(STR_MG_IMPL) ){
                        switch( cheatsStatus[CHEAT_TYPE_IMPLEMENTATION] ){
                            case CHEAT_STATE_OFF:
                                return STR_IMPL_OFF;
                            case CHEAT_STATE_STATIC:
                                return STR_IMPL_STATIC;
                            case CHEAT_STATE_WAP:
                                return STR_IMPL_WAP;
                            case CHEAT_STATE_WAPSTATIC:
                                return STR_IMPL_WAP_STATIC;
                        }
                    } else if( property.equals(STR_MG_PRODUCTS) ){
                        // cheats override the game count and order
                        String games = sdkMidlet.getAppProp(property);
                        // The count and order cheats only edit a list that exists.
                        if( games == null ){
                            return null;
                        }
                        // case cheat: "0" - return no games
                        if( cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT] == 0){
                            // An empty list makes initialize turn the feature off.
                            return "";
                        }
                        
                        // trim the string
                        games = games.trim();
                        
                        // case cheat: n - return only the first n games
                        if( cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT] != CHEAT_STATE_NO_CHEAT ) {
                            // Finds the n-th separator and keeps what comes before it, so
                            // "a,b,c,d" with count 2 becomes "a,b"; with fewer separators than n
                            // the list stays whole.
                            int last = -1;
                            for( int j = 0; j < cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT]; j++ ){
                                last = games.indexOf( SEPARATOR, last + 1 );
                                if( last == -1 ) {
                                    break;
                                }
                            }
                            if( last != -1 ){
                                games = games.substring(0,last);
                            }
                        }
                        
                        // case cheat: move the first game to the end
                        if( cheatsStatus[CHEAT_TYPE_PRODUCT_ORDER] != CHEAT_STATE_NO_CHEAT ) {
                            // find the first seperator
                            int last = games.indexOf( SEPARATOR, 0 );
                            
                            // The order cheat moves the first ID to the end, e.g. "a,b,c" becomes
                            // "b,c,a"; a single ID is returned unchanged.
                            if( last == -1 ){
                                return games;
                            }
                            // reorder
                            games = games.substring( last + 1 ) + SEPARATOR + games.substring( 0, last );
                        }
                        return games;
                    }
                }
                return sdkMidlet.getAppProp(property);
            } else {
                return sdkMidlet.getAppProp(property);
            }
        } else {
            return SDKMoreGames16Obj.getAppPropertyWrap( property );
        }
        
    }
    
    /**
     * Digit i is reported when bit 7+i of keyCode is set, checking from 0 upward, so the lowest
     * set digit bit wins; -1 means no digit bit is set.
     */
    private byte getKeyNumber(int keyCode) {
        
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            for ( byte i = 0; i < 10; i++) {
                if (( keyCode & ( 1 << ( 7 + i ) ) ) != 0){
                    return i;
                }
            }
            return -1;
        } else {
            return SDKMoreGames16Obj.getKeyNumber( keyCode );
        }
    }
    
    /**
     * Key codes are used unchanged as keyState flags on the 1.5 path.
     */
    private int translateCode(int keyCode) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            return keyCode;
            
        } else {
            return SDKMoreGames16Obj.translateCode( keyCode );
        }
        
    }

    /**
     * gameID is a position in gameOrder, used both to find the product and to index the URI
     * arrays. Sets the texts, enables buttons by mode, picks focus and softkeys, then relays out
     * because label widths and image height change per entry.
     */
    private void selectGame(int gameID) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            currentGameID = gameOrder[gameID];
            if(currentGameID != GENERIC_INDEX) {
                currentImage = getImage(productIDs[currentGameID]);
                
                currentTag = SDKUtils.getString( productTags[ currentGameID ], null );
                currentCtg = SDKUtils.getString( productCategories[ currentGameID ], null );
                currentName = SDKUtils.getString( productNames[ currentGameID ], null );
                
                // Static mode offers only the category button. Wap mode enables each button only
                // when its URI is non-empty and focuses buy first; wapstatic always keeps the
                // category button and adds buy when a buy URI exists. In off mode the flags and
                // focus keep their previous values.
                if(mode == IMPL_STATIC) {
                    //Simple check for the Static implementation
                    buyButtonEnabled = false;
                    catButtonEnabled = true;
                    currentButton = BUTTON_MORE;
                } else if(mode == IMPL_WAP) {
                    if(buyUris[gameID] == null || buyUris[gameID].compareTo("") == 0) {
                        buyButtonEnabled = false;
                    } else {
                        buyButtonEnabled = true;
                    }
                    
                    if(catUris[gameID] == null || catUris[gameID].compareTo("") == 0) {
                        catButtonEnabled = false;
                    } else {
                        catButtonEnabled = true;
                    }
                    
                    if(buyButtonEnabled) {
                        currentButton = BUTTON_BUY;
                    } else if(catButtonEnabled) {
                        currentButton = BUTTON_MORE;
                    } else {
                        currentButton = BUTTON_NONE;
                    }
                } else if(mode == IMPL_WAPSTATIC) {
                    //Simple check for the Static implementation
                    catButtonEnabled = true;
                    
                    if(buyUris[gameID] == null || buyUris[gameID].compareTo("") == 0) {
                        buyButtonEnabled = false;
                        currentButton = BUTTON_MORE;
                    } else {
                        buyButtonEnabled = true;
                        currentButton = BUTTON_BUY;
                    }
                }
            } else {
                
                // The generic entry uses strings loaded in reset instead of product string IDs.
                currentImage = getImage(STR_GENERIC_ID);
                currentTag = strings[STRING_GENERIC];
                currentCtg = strings[STRING_GENERIC_BTN];
                currentName = strings[STRING_GENERIC_NAME];
                
                buyButtonEnabled = false;
                
                // It has no buy button; its category button is hidden only in wap mode without a
                // category URI, since static and wapstatic can show the static text instead.
                if(mode == IMPL_WAP && (catUris[gameID] == null || catUris[gameID].compareTo("") == 0)) {
                    catButtonEnabled = false;
                    currentButton = BUTTON_NONE;
                } else {
                    catButtonEnabled = true;
                    currentButton = BUTTON_MORE;
                }
            }
            
            // Select is offered only when some button has focus; Back is always shown.
            if(currentButton != BUTTON_NONE) {
                setLeftSoftkeyText(strings[STRING_SELECT]);
            } else {
                setLeftSoftkeyText(null);
            }
            
            setRightSoftkeyText(strings[STRING_BACK]);
            
            doLayout();
        } else {
            // 16
            SDKMoreGames16Obj.selectGame( gameID );
        }
    }

    private void drawLeftArrow(SDKGraphics sdkG, int x, int y) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            // The tip sits at x pushed right by half the animation counter; each column grows one
            // pixel up and down, giving a filled left-pointing triangle SPACE_ARROW_SIZE + 1
            // columns wide, then outlined in the lighter colour.
            int leftPos = x + (anim >> 1);
            
            sdkG.setColor(COLOR_BLUE);
            for(int i = 0; i <= SPACE_ARROW_SIZE; i++) {
                sdkG.drawLine(leftPos + i, y - i, leftPos + i, y + i);
            }
            
            sdkG.setColor(COLOR_LIGHTBLUE);
            sdkG.drawLine(leftPos, y, leftPos + SPACE_ARROW_SIZE, y - SPACE_ARROW_SIZE);
            sdkG.drawLine(leftPos, y, leftPos + SPACE_ARROW_SIZE, y + SPACE_ARROW_SIZE);
            sdkG.drawLine(leftPos + SPACE_ARROW_SIZE, y - SPACE_ARROW_SIZE, leftPos + SPACE_ARROW_SIZE, y + SPACE_ARROW_SIZE);
            
            sdkG.setColor(initialColor);
        } else {
            SDKMoreGames16Obj.drawLeftArrow( sdkG, x, y );
        }
    }
    
    private void drawRightArrow(SDKGraphics sdkG, int x, int y) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            // Mirror of drawLeftArrow: the tip moves left by half the counter and the triangle
            // extends leftwards from it, pointing right.
            int leftPos = x - (anim >> 1);
            
            sdkG.setColor(COLOR_BLUE);
            for(int i = 0; i <= SPACE_ARROW_SIZE; i++) {
                sdkG.drawLine(leftPos - i, y - i, leftPos - i, y + i);
            }
            
            
            sdkG.setColor(COLOR_LIGHTBLUE);
            sdkG.drawLine(leftPos, y, leftPos - SPACE_ARROW_SIZE, y - SPACE_ARROW_SIZE);
            sdkG.drawLine(leftPos, y, leftPos - SPACE_ARROW_SIZE, y + SPACE_ARROW_SIZE);
            sdkG.drawLine(leftPos - SPACE_ARROW_SIZE, y - SPACE_ARROW_SIZE, leftPos - SPACE_ARROW_SIZE, y + SPACE_ARROW_SIZE);
            
            sdkG.setColor(initialColor);
        } else {
            SDKMoreGames16Obj.drawRightArrow( sdkG, x, y );
        }
    }
    
    private void draw3DButton(SDKGraphics sdkG, int y, int width, SDKString txt, boolean selected) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            // The marker is drawn only for the selected button and only when both button font
            // slots hold the same object, so focus still shows when the fonts do not differ.
            boolean drawDot = selected && fonts[SELECTED_BUTTON_FONT] == fonts[UNSELECTED_BUTTON_FONT];
            
            
            if(selected) {
                SDKUtils.setFont( fonts[SELECTED_BUTTON_FONT] );
                drawDot &= (fonts[SELECTED_BUTTON_FONT] == fonts[UNSELECTED_BUTTON_FONT]);
            } else {
                SDKUtils.setFont( fonts[UNSELECTED_BUTTON_FONT] );
            }
            
            // The button height is based on the font height.
            int buttonHeight = (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing());
            // Total height is the font line height plus top and bottom padding, the same amount
            // doLayout reserved.
            int size = buttonHeight + SPACE_V_BUTTON_BOTTOM_PADDING + SPACE_V_BUTTON_TOP_PADDING;
            int xPos = (screenWidth - (width)) >> 1;
            
            // A black fill and then a blue fill one pixel smaller leave a dark edge on the right
            // and bottom; the light lines on the top and left give the raised look.
            sdkG.setColor(COLOR_BLACK);
            sdkG.fillRect(xPos, y, width, size);
            
            sdkG.setColor(COLOR_BLUE);
            sdkG.fillRect(xPos, y, width - 1, size - 1);
            
            sdkG.setColor(COLOR_LIGHTBLUE);
            sdkG.drawLine(xPos + 1, y + 1, xPos + width - 2, y + 1);
            sdkG.drawLine(xPos + 1, y + 1, xPos + 1, y + size - 3);
            
            if(drawDot) {
                sdkG.setColor(COLOR_BACKGROUND);
                
                // The marker is a right-pointing filled triangle near the left edge, its columns
                // growing by one pixel up and down for each pixel left of centreX.
                int centreX     = xPos + (buttonHeight >> 1) + SPACE_H_BUTTON_DECORATION_SPACING;
                int centreY     = y + (size >> 1);
                int radius      = (buttonHeight >> 1) - 1;
                
                for(int i = 0; i <= radius; i++) {
                    sdkG.drawLine(centreX - i, centreY - i, centreX - i, centreY + i);
                }
            }
            
            sdkG.setColor(initialColor);
            // The label is centred at mid-screen, which is also the button's centre because xPos
            // centres the button.
            SDKUtils.drawString(txt, screenWidth >> 1, y + SPACE_V_BUTTON_TOP_PADDING, 17);
        } else {
            SDKMoreGames16Obj.draw3DButton( sdkG, y, width, txt, selected );
        }
        
    }
    
    /**
     * Forwards a pointer release to the 1.6 implementation; ignored otherwise
     * @param x The x-coord of the touch event
     * @param y The y-coord of the touch event
     */
    public final void pointerReleased(int x, int y) {
        // Touch input is ignored on the 1.5 path.
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            // pass
        } else {
            SDKMoreGames16Obj.pointerReleased( x, y );
        }
    }
    
    /**
     * Forwards a pointer press to the 1.6 implementation; ignored otherwise
     * @param x The x-coord of the touch event
     * @param y The y-coord of the touch event
     */
    public final void pointerPressed(int x, int y) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            // pass
        } else {
            SDKMoreGames16Obj.pointerPressed(x,y);
        }
    }
    
    /**
     * Forwards a pointer drag to the 1.6 implementation; ignored otherwise
     * @param x The x-coord of the touch event
     * @param y The y-coord of the touch event
     */
    public final void pointerDragged(int x, int y) {
        if( SDKConfig.getSDKMoreGamesVersionIs15() ) {
            // pass
        } else {
            SDKMoreGames16Obj.pointerDragged(x, y);
        }
    }
    
}
