package com.ea.sdk;

import ca.lanredex.flight.FlBrowser;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * MoreGames screens: advertised games and panels of related products.
 */
public class SDKMoreGames16 implements SDKKeys {
	// Indexes into the fonts array (font definition data members)
	public static final int NORMAL_FONT                = 0;
	public static final int UNSELECTED_BUTTON_FONT     = 1;
	public static final int SELECTED_BUTTON_FONT       = 2;
	public static final int SOFTKEY_FONT               = 3;
	public static final int TITLE_FONT                 = 4;
	public static final int FONT_COUNT                 = 5;
	
	/** Context names */
	public static final String CONTEXT_MAIN_MENU = "mnu";
	public static final String CONTEXT_END_GAME  = "end";
	public static final String CONTEXT_HALF_TIME = "hlf";
	
	private static final String REPORTING_CONTEXT_NAME     = "ctx";
	private static final String REPORTING_LANGUAGE_NAME    = "lng";
	private static final String REPORTING_JAD_NAME_PREFIX  = "MG_REPORTING_NAME";
	private static final String REPORTING_JAD_VALUE_PREFIX = "MG_REPORTING_VALUE";
	
	private static final String CLASS_NAME = "SDKMoreGames16";

	// Binary blob structure version
	private static final byte BINARY_FORMAT_MARKER           = 0x01;
	
	private static final byte ANIM_MAX                       = 6;
	
	// Results of processKey()
	public static final byte RESULT_OK                       = 0;
	public static final byte RESULT_REFRESH_MENU             = 1;
	
	// Constants related to the MoreGames product SDK
	// The JAD properties names
	private static final String STR_MG_PRODUCTS        = "MG_PRODUCTS";
	
	private static final String STR_MG_IMPL            = "MG_Impl";
	private static final String STR_MG_BUYURI          = "MG_BUYURI_";
	private static final String STR_MG_CATURI          = "MG_CATURI_";
	private static final String STR_MG_MGPANEL         = "MG_MGPANEL";
	
	// The name of the "off" mode in the JAD section
	private static final String STR_IMPL_OFF           = "off";
	// The name of the "static" mode in the JAD section
	private static final String STR_IMPL_STATIC        = "static";
	// The name of the "wap" mode in the JAD section
	private static final String STR_IMPL_WAP           = "wap";
	// The name of the "wapstatic" mode in the JAD section
	private static final String STR_IMPL_WAP_STATIC    = "wapstatic";
	// The character which separates the JAD property items
	private static final char SEPARATOR                = ',';
	
	// The ID of the generic "more games" item
	private static final String STR_GENERIC_ID         = "LOG";

	// Prefix for the panel product ID
	private static final String STR_PANEL_PREFIX       = "MGPANEL";
	
	// Filename to be parsed/searched/etc
	// Prefix used to form the name of the big image
	private static final String STR_IMAGE_PREFIX       = "mgi";
	// Separator used between the gameID and the -<lang> in the overlay filename
	private static final String STR_IMAGE_SEPARATOR    = "_";
	// Prefix used to form the name of the icons
	private static final String STR_ICON_PREFIX        = "mgc";
	// Suffix used for the PNG images
	private static final String STR_IMAGE_SUFIX        = ".png";
		
	// Define codes for the strings used in the moregames context
	// NOTE: make sure you adapt STRING_COUNT
	private static final int STRING_STATIC       = 0;	/* What SDKString we need to render in "static" mode*/
	
	private static final int STRING_GENERIC      = 1;	/* The string id that contains "more games available   */																												
	private static final int STRING_GENERIC_BTN  = 2;	/* The string for the fake button that contains "click"*/
	private static final int STRING_GENERIC_NAME = 3;	/* The string for the name that contains "more games available"*/
	
	private static final int STRING_CONFIRM      = 4;	/* The string to confirm the leave of the application */
	private static final int STRING_SELECT       = 5;
	private static final int STRING_BACK         = 6;
	private static final int STRING_YES          = 7;
	private static final int STRING_NO           = 8;
	private static final int STRING_TITLE        = 9;
	private static final int STRING_BUY          = 10;
	private static final int STRING_COUNT        = 11;
	
	// Codes for the different implementations supported
	private static final byte IMPL_OFF           = 0;
	private static final byte IMPL_STATIC        = 1;
	private static final byte IMPL_WAP           = 2;
	private static final byte IMPL_WAPSTATIC     = 3;
		
	// The inner states of MoreGames
	private static final int STATE_GAME       = 0;	// Normal game mode
	private static final int STATE_CONFIRM    = 1;	// Confirm dialog
	private static final int STATE_STATIC     = 2;
	private static final int STATE_PANEL      = 3;
	
	// Magic constant to indicate the state of the sdkMoregames
	private static final int GENERIC_INDEX    = -1;
	private static final int INVALID_INDEX    = -2;	
	/**
	 * This is the sign bit (0x80000000). A screenOrder entry of 0 or more is a product index. An
	 * entry with this bit set is a panel number OR'd with it, so panel 3 becomes 0x80000003 and "&
	 * ~PANEL_BITMASK" gives back 3. GENERIC_INDEX (-1) also has the sign bit set, which is why
	 * every panel test excludes it first.
	 */
	private static final int PANEL_BITMASK    = -0x80000000;

	// Identifiers for the buttons
	private static final int BUTTON_BUY   = 0;
	private static final int BUTTON_MORE  = 1;
	private static final int BUTTON_NONE  = 2;
		
	// The color used in MoreGames
	private static final int COLOR_BACKGROUND = 0xffffffff;
	private static final int COLOR_HEADER_BG  = 0xff004D8F;
	
	// Standard Blue color, used elsewhere in the application
	private static final int COLOR_BLUE       = 0xff004D8F;
	private static final int COLOR_LIGHTBLUE  = 0xff6F9DC7;
	private static final int COLOR_BLACK      = 0xFF000000;
		
	// Various paddings, margins, gaps between objects, padding inside objects, etc
	
	private static final byte SPACE_V_SOFTKEY_PADDING		= 0;
	private static final byte SPACE_V_ABOVE_SOFTKEYS		= 2;
	private static final byte SPACE_V_BETWEEN_BUTTONS       = 2;
	private static final byte SPACE_V_ABOVE_BUTTONS			= 2;
	private static final byte SPACE_V_BUTTON_TOP_PADDING    = 2;
	private static final byte SPACE_V_BUTTON_BOTTOM_PADDING = 3;
	private static final byte SPACE_V_BELOW_HEADER          = 1;
	private static final byte SPACE_V_TITLE_PADDING         = 1;

	private static final byte SPACE_ARROW_SIZE              = SDKConfig.getMoreGamesArrowSize(); // The size of the "<" and ">" arrow icons
	private static final byte SPACE_H_ARROW_SPACING         = 1;
	/**
	 * The width an arrow can occupy: its size plus the animation travel. ANIM_MAX is an upper
	 * bound, since the arrows move by at most half of it.
	 */
	private static final byte SPACE_H_ARROW_AREA            = (byte) (0
															  + SPACE_ARROW_SIZE
															  + ANIM_MAX);
	private static final byte SPACE_H_STATIC_PADDING        = 10;
	private static final byte SPACE_H_BUTTON_DECORATION_SPACING = 3;
	/**
	 * A button's horizontal padding is twice the decoration spacing on each side.
	 */
	private static final byte SPACE_H_BUTTON_PADDING        = SPACE_H_BUTTON_DECORATION_SPACING
																+ SPACE_H_BUTTON_DECORATION_SPACING;
	private static final byte SPACE_H_TEXT                  = 2;
	private static final byte SPACE_V_MGP_BETWEEN_LINES     = 4;
	private static final byte SPACE_ICON_TEXT_GAP           = 4; // The gap between the icon and the text
	
	// The "CHEAT CODES"
	// Codes and types
	private static final byte CHEAT_STATE_NO_CHEAT          = -1;
	private static final byte CHEAT_STATE_OFF               = 0;
	private static final byte CHEAT_STATE_STATIC            = 1;
	private static final byte CHEAT_STATE_WAP               = 2;
	private static final byte CHEAT_STATE_WAPSTATIC         = 3;
	// Fake "enumeration" for the the status of the cheats
	
	private static final byte CHEAT_STATE_ABSENT            = CHEAT_STATE_WAP;
	private static final byte CHEAT_TYPE_IMPLEMENTATION     = 0;
	private static final byte CHEAT_TYPE_CATURI             = 1;
	private static final byte CHEAT_TYPE_BUYURI             = 2;
	private static final byte CHEAT_TYPE_PRODUCT_COUNT      = 3;
	private static final byte CHEAT_TYPE_PRODUCT_ORDER      = 4;
	private static final byte CHEATS_COUNT                  = 5;
	
	/**
	 * Static, so cheat settings are shared by every instance. The constructor resets them to "no
	 * cheat" only when cheats are enabled in the configuration.
	 */
	private static final byte[] cheatsStatus                = new byte[CHEATS_COUNT];
	private static boolean cheatsEnabled                    = false;
	
	// The two components of the cheat state
	private static final int CHEAT_STATE_CODE               = 0;
	private static final int CHEAT_STATE_VALUE              = 1;
	
	// The sequence codes
	private static final short CHEAT_SEQ_PRODUCTS_NO          = (short)0x9898;
	private static final short CHEAT_SEQ_PRODUCTS_ORDER       = (short)0x98a3;
	private static final short CHEAT_SEQ_IMPL                 = (short)0x9895;
	private static final short CHEAT_SEQ_CATURI               = (short)0x9897;
	private static final short CHEAT_SEQ_BUYURI               = (short)0x9894;
	
	
	// The actual data members
	// The digits typed so far, for the cheat codes
	private short keySequence = 0;
	/**
	 * The cheat input is either collecting a code or waiting for the single value digit of the
	 * recognized cheat.
	 */
	private int currentCheatState = CHEAT_STATE_OFF;
	private int currentCheat = CHEAT_STATE_NO_CHEAT;
	
	// The screen dimensions
	private int screenHeight = -1;
	private int screenWidth = -1;
	
	// The list of all the products
	private String[] productIDs;
	
	// The list of the names of the products
	private short[] productNames;
	// The list of the categories of the products
	private short[] productCategories;
	// The list of the tags of the products
	private short[] productTags;
	
	// The ordering of the screens
	private int[] screenOrder;
	
	// The list of the "buy" URIs corresponding to the products.These can be null if not defined
	private String[] buyUris;
	// The list of the "cat" URIs corresponding to the products. These can be null if not defined
	private String[] catUris;
	
	// The list of the names for the strings defined in the MoreGames sub-context
	private short[] stringIDs = new short[STRING_COUNT];
	// The list of actual strings. They are retrieved by the SDKString system when the reset() method is called
	private SDKString[] strings = new SDKString[STRING_COUNT];
	
	// The fonts used in the context. The strings must be in the following order:
	// 0. Font used for normal items
	// 1. Font used for the currently unselected buttons
	// 2. Font used for the currently selected buttons
	// 3. Font used for the soft keys
	// 4. Font used for the title of the screen
	private Object[] fonts;
	
	// The "mode" of the sdkMoregames:
	// 0. Not available: special mode. No MoreGames screens will be shown.
	// 1. Static: Limited product set. Clicking on the "More games" or "click here" will ask user for GPRS
	// 2. WAP: Full set of products. No GPRS confirmation should be asked.
	// 3. Static WAP. full set of products. Clicking on the items always ask the user for GPRS
	private int mode = IMPL_OFF;
	
	private boolean active = false;
	private int keyState;
	
	private SDKMIDlet sdkMidlet;
	
	private boolean drawSoftKeys = true;
	
	// The current index into the "order" array
	private int currentIndex;
	// The "state" of the sdkMoregames
	private int state = STATE_GAME;
	// The state to be resumed when leaving the confirm or static screen
	private int previousState = STATE_GAME;

	// The game ID of the current game on this screen
	private int currentGameID;
	// The name of the URI that we'll open at the next confirm dialog
	private String currentURI;
	private SDKImage currentImage;
	private SDKImage currentOverlay;
	// The position of the currently used overlay
	private short currentOverlayX = -1;
	private short currentOverlayY = -1;
	// The index of the current "sub-item" selected in the panel
	private int currentSelectedPanelIndex;
	// The index of the first item in this panel that is displayed on the screen
	private int currentPanelScrollingIndex;
	// How many items we can fit on a single panel -- might be less than currentPanelTargetCount
	private int actualItemCount;
	
	private short[] staticWrap;
	private short[] confirmWrap;
	
	private short[] tagWrap;
	private short[] titleWrap;
	private String currentContext;
	// The tag and name must be SDKStrings because they can come from S3D	
	private SDKString currentTag;
	private SDKString currentName;
	private SDKString currentCtg;
	
	private boolean buyButtonEnabled = true;
	private boolean catButtonEnabled = true;
	
	// The id of the button that is currently selected in MoreGames. If only one button is available,
	// it is selected by default
	private int currentButton = BUTTON_BUY;
	// The ID of the panel currently displayed
	private int currentPannelID;
	
	// The computed layout (lines and multiline strings take space, etc)
	private int headerSize;
	
	// The Y coordinate of the title
	private int layoutTitleY = 0;
	
	// The width of the 3D buttons
	private int buttonWidth;
	
	private int anim = ANIM_MAX;
	
	// The Y coordinate of the image, including the overlay
	private int layoutImageY;
	// The Y coordinate of the arrows
	private int layoutArrowY;
	// The Y coordinate of the tag
	private int layoutTagY;
	// The Y coordinate of the buy button
	private int layoutBuyButtonY;
	// The Y coordinate of the cat button
	private int layoutCatButtonY;
	// The size of the softkeys, depending on whether we need to draw them or not
	private int layoutSoftkeySize;
	// TRUE if the header of the panel should be drawn
	private boolean drawHeader;
		
	// NON-GAME: the Y coordinate of the "bottom arrow" optional icon in the list
	private int layoutBottomArrowTipY;
	// the Y coordinate of the "top arrow" optional icon in the list
	private int layoutTopArrowTipY;
	// The Y coordinate of the topmost entry of the list
	private int layoutListStartY;
	// The X coordinate of where to start displaying all the items in a "list"
	private int layoutHorizontalOffset;
	// The vertical size (height) a list entry, (i.e. the increment Y from one item to the next one)
	private int layoutPanelItemSize;
		
	// Array containing the X and the Y position of the overlay image
	private short[][] overlayX;
	private short[][] overlayY;
	
	// The array of the titles of the panels
	private short[] panelTitles;
	// The names of the different internal products
	private short[][] panelItemNames;
	// The internal names of the products (for looking up the Texture images)
	private String[][] panelItemIDs;
	
	// The array containing newly generated SDKStrings from the names of the current panel's items
	private SDKString[] currentPanelTargetNames;
	// The SDKString describing the current header of the panel	
	private SDKString currentPanelTitle;
	private int currentPanelTargetCount;
	
	private int fakeIconWidth;
	private int fakeIconHeight;
	
	// The text used for the softkeys. These can be null (if no softkey will be displayed)
	private SDKString lskText;
	private SDKString rskText;
	
	// The images to be rendered
	private SDKImage[] currentPanelIcons;

	private static final boolean WAP_SUPPORTED = true;
	
	int scrollingOffset = 0;

	public SDKMoreGames16(int screenWidth, int screenHeight) {
		if(SDKConfig.getDebugEnabled()) {
			if(screenWidth <= 0 || screenHeight <= 0) {
				SDKUtils.debugLog(CLASS_NAME + "::constructor was called with zero or negative screen size. Aborting...", 4);
			}
		}
		
		// Set the size of the screen
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		if(SDKConfig.getMoreGamesCheatsEnabled()) {
			for(int i = 0; i < cheatsStatus.length; i++) {
				cheatsStatus[i] = CHEAT_STATE_NO_CHEAT;
			}
		}	
	}
	
	/**
	 * Take notice of a resize event: change the screen dimensions and re-do the layout
	 * 
	 * @param screenWidth
	 * @param screenHeight
	 */
	public final void setScreenSize(int screenWidth, int screenHeight) {
		if(SDKConfig.getDebugEnabled()) {
			if(screenWidth <= 0 || screenHeight <= 0 ) {
				SDKUtils.debugLog(CLASS_NAME + "setScreenSize:: was called with zero or negative screen size. Aborting...", 4);
			}
		}
		boolean needRelayout = screenWidth != this.screenWidth || screenHeight != this.screenHeight;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		// Layout is only recomputed while the screens are shown. Otherwise the next reset() lays
		// out with the new size anyway.
		if(active && needRelayout) {
			// We need to switch layouts. Check the current state...
			if(screenOrder[currentIndex] != GENERIC_INDEX && (screenOrder[currentIndex] & PANEL_BITMASK) != 0) {
				// we are on a panel
				doPanelLayout();
			} else {
				// we are on the game
				doGameLayout();
			}
			// Recompute the wrapping counts of all the strings
			resetWrapStrings();
		}
	}
		
	/**
	 * Parse the binary product data blob
	 * 
	 */
	public final void setProductData(byte[] productBinData) {
		if(SDKConfig.getDebugEnabled()) {
			if(productBinData[0] != BINARY_FORMAT_MARKER) {
				SDKUtils.debugLog(CLASS_NAME + "setProductData::Binary format version for the moregames data is incorrect."
						+ " expected=" + BINARY_FORMAT_MARKER + ", actual=" + productBinData[0], 4);
			}
		}
		
		byte count;
		
		// Byte 0 is the format marker and is only checked in debug builds. Parsing starts at byte
		// 1 whatever the marker holds.
		int pos = 1;
		// Get the number of items
		count = productBinData[pos++];
		
		// Allocate arrays
		productIDs        = new String[count];
		
		productNames      = new short[count];
		productCategories = new short[count];
		productTags       = new short[count];
		
		// Read the product IDs
		
		for(int i = 0; i < count; i++) {
			// Counts and lengths in the blob are read as signed bytes, so each must stay within
			// 0..127. Larger values read as negative.
			byte length = productBinData[pos++];
			productIDs[i] = new String(productBinData, pos, length);
			pos += length;
		}
		
		// Each block of 2-byte values holds count entries: names start at pos, categories count*2
		// bytes later and tags count*4 bytes later. With count 3, the names take pos..pos+5, the
		// categories start at pos+6 and the tags at pos+12.
		int categoriesOffset = count << 1;
		int tagsOffset       = count << 2;
		for(int i = 0; i < count; i++) {
			// Read the name, category and tag
			productNames[i]      = SDKUtils.bytesToShort(productBinData, pos);
			productCategories[i] = SDKUtils.bytesToShort(productBinData, pos + categoriesOffset);
			productTags[i]       = SDKUtils.bytesToShort(productBinData, pos + tagsOffset);
			// Only the name cursor advances here. After the loop pos sits at the start of the
			// categories block, so the line below skips the categories and the tags together
			// (count*4 bytes; 12 for count 3).
			pos += 2;
		}
		// Move the pointer past the categories and the tags
		pos += tagsOffset;

		// Read the string IDs for all the strings defined in the context
		for(int i = 0; i < strings.length; i++) {
			// One 2-byte string ID for each STRING_* code, in code order. Changing STRING_COUNT
			// changes how many bytes are consumed here and shifts everything after it.
			stringIDs[i] = SDKUtils.bytesToShort(productBinData, pos);
			pos += 2;
		}
		
		// For every product the blob holds overlayCount pairs of 2-byte X and 2-byte Y values, one
		// pair per language, in product-major order.
		byte overlayCount = productBinData[pos++];
		overlayX = new short[overlayCount][];
		overlayY = new short[overlayCount][];
		
		// Read the overlay positions of every product for each language
		for(int i = 0; i < count; i++) {
			for(int languageIndex = 0; languageIndex < overlayCount; languageIndex++) {
				// Read 2 bytes for the X position and 2 bytes for the Y position
				short x = SDKUtils.bytesToShort(productBinData, pos);
				short y = SDKUtils.bytesToShort(productBinData, pos + 2);
				pos += 4;
				// A -1 in either coordinate means no overlay for this product and language. A
				// language whose products all have -1 keeps a null row, and selectGame checks for
				// that null.
				if(x != -1 && y != -1) {
					// If the overlay for this language does not yet exist, let's create it right here
					if(overlayX[languageIndex] == null) {
						// The row is created the first time a language has any overlay. Its other
						// products are pre-filled with -1 so they read as "no overlay".
						overlayX[languageIndex] = new short[count];
						overlayY[languageIndex] = new short[count];
						// Negative one filling
						for(int negativeIndex = 0; negativeIndex < count; negativeIndex++) {
							overlayX[languageIndex][negativeIndex] = -1;
							overlayY[languageIndex][negativeIndex] = -1;
						}
					}
					// Now write the data in the 2D array
					overlayX[languageIndex][i] = x;
					overlayY[languageIndex][i] = y;
				}
			}
		}
		
		byte panelCount = productBinData[pos++];
		
		panelTitles     = new short[panelCount];
		panelItemNames  = new short[panelCount][];
		panelItemIDs    = new String[panelCount][];
		
		for(int i = 0; i < panelCount; i++) {
			// Each panel record is: item count, 2-byte title string ID, then per item a 2-byte
			// name string ID, a length byte and that many bytes of item ID.
			byte itemCount = productBinData[pos++];
			
			// read 2 bytes for the "panel title" string index
			panelTitles[i] = SDKUtils.bytesToShort(productBinData, pos);
			pos += 2;
			
			// 2 bytes for every item in the panel, a name offset
			panelItemNames[i] = new short[itemCount];
			// And a variable byte array for the internal name
			panelItemIDs[i]   = new String[itemCount];  
			for(int j = 0; j < itemCount; j++) {
				// Read the string ID
				panelItemNames[i][j] = SDKUtils.bytesToShort(productBinData, pos);
				pos += 2;

				// Read the length of the string
				int length = productBinData[pos++];

				panelItemIDs[i][j] = new String(productBinData, pos, length);
				pos += length;
			}
		}

		
		if(SDKConfig.getDebugEnabled()) {
			// Compare the size of the array to the size of the data actually read
			if(productBinData.length != pos) {
				SDKUtils.debugLog(CLASS_NAME + "setProductData::Garbage at the end of the product data? " 
						+ "Leaving " + (productBinData.length - pos) + " bytes unused", 3);
			}
		}		
	}
	
	/**
	 * Set the fonts
	 * 
	 * @param fonts
	 */
	public final void setFonts(Object[] fonts) {
		// Error checking.
		if(SDKConfig.getDebugEnabled()) {
			if(fonts != null) {
				for(int i = 0; i < fonts.length; i++) {
					if(fonts[i] == null) {
						SDKUtils.debugLog(CLASS_NAME + "setFonts:: invalid parameter. The fonts must NOT be null.", 4);
					} else if((!(fonts[i] instanceof Object[])
							|| (!SDKConfig.getBitmapFontSupport() && !SDKConfig.getRectangleFontSupport()))
							&& (!(fonts[i] instanceof Font) || !SDKConfig.getSystemFontSupport())) {
						// fonts[i] is neither a supported graphics font nor a supported system font
						SDKUtils.debugLog(CLASS_NAME + "setFonts:: invalid parameter. One of the objects in the fonts array (index " + i + ") does not appear to be a font", 3);
					}
				}
			} else {
				SDKUtils.debugLog(CLASS_NAME + "setFonts:: invalid parameter. The font array is NULL.", 4);
			}
		}
	
		this.fonts = fonts;
				
		// Set the font to compute the line height. 
		// But first save the current font. We don't want to disturb the current rendering state
		Object oldFont = SDKUtils.getFont();
		SDKUtils.setFont(fonts[NORMAL_FONT]);
		// The fake icon is a square the height of one line of the normal font. It stands in for
		// missing panel icons in layout and drawing.
		fakeIconHeight  = SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing();
		fakeIconWidth   = SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing();
		// Restore the font
		SDKUtils.setFont(oldFont);
	}
	
	public boolean isAvailable() {
		// While cheats are active the configuration is read again on every call, so a cheat typed
		// since the last call takes effect.
		if(screenOrder == null || (SDKConfig.getMoreGamesCheatsEnabled() && cheatsEnabled)) {
			// The SDKMoregames16 context was not yet initialized. Do it now.
			initialize();
		}

		return mode != IMPL_OFF;
	}
	
	/**
	 * Read the MoreGames configuration from the JAD properties
	 */
	public void initialize() {
		sdkMidlet = SDKMIDlet.getInstance();
		if(SDKConfig.getDebugEnabled()) {
			if(sdkMidlet == null) {
				// We cannot do or set anything without the SDKMIDlet being initialized. Abording
				SDKUtils.debugLog(CLASS_NAME + "initialize::called before the sdkMidlet is set. Aborting...", 4);
			}
		}
	
		// Read the MG_Impl and check the value of Implementation
		String implementation = getAppPropertyWrap(STR_MG_IMPL);
		if(implementation == null) {
			mode = IMPL_OFF;
			return;
		}
		
		String value = implementation.toLowerCase();
		if(value.equals(STR_IMPL_STATIC)) {
			mode = IMPL_STATIC;
		} else if(value.equals(STR_IMPL_WAP_STATIC) && WAP_SUPPORTED) {
			mode = IMPL_WAPSTATIC;
		} else if(value.equals(STR_IMPL_WAP) && WAP_SUPPORTED) {
			mode = IMPL_WAP;
		} else if(value.equals(STR_IMPL_WAP_STATIC) && WAP_SUPPORTED) {
			mode = IMPL_WAPSTATIC;
		} else {
			// Unknown implementation. Set it to 'Off' mode
			mode = IMPL_OFF;
			return;
		}
		
		/////////////////////////////////////////////
		// MG_PRODUCTS
		/////////////////////////////////////////////
		String products = getAppPropertyWrap(STR_MG_PRODUCTS);
		if(products == null || products.length() == 0) {
			// The MG_PRODUCTS seems to be not set or it could not be read for some reason.
			if(SDKConfig.getDebugEnabled()) {
				SDKUtils.debugLog(CLASS_NAME + "initialize::MG_PRODUCTS property in the JAD file is " +
						"not set or could not be read. More Games will be disabled.", 3);
			}
			mode = IMPL_OFF;
			return;
		}
		
		// Check if the "products" string is "meaningful"
		// The "products" string should contain at least one known product.
		// i.e. one of the products in the productNames
		int prodCount = 0;
		// First pass: only counts the entries that will produce a screen, so that screenOrder and
		// the URI arrays can be sized exactly. A panel counts once if at least one of its listed
		// items is in the product data. Unknown products and undefined panels are not counted.
		int i = -1;
		boolean foundProduct;
		do {
			int j = i + 1;
			// Advance ptr to the next comma
			int last = i;
			i = products.indexOf(SEPARATOR, j);
			// Set up an extra byte to terminate the sequence
			String productID = null;
			if(i == -1) {
				productID = products.substring(last + 1);
			} else {
				productID = products.substring(last + 1, i);
			}
			// A panel entry is exactly the panel prefix plus one digit, e.g. "MGPANEL2", whose
			// items are read from the property "MG_MGPANEL2". Subtracting 48 turns the ASCII digit
			// into 0..9. The digit must also be below the number of panels in the product data.
			if(productID.startsWith(STR_PANEL_PREFIX) && productID.length() == (STR_PANEL_PREFIX.length() + 1) &&
					productID.charAt(productID.length() - 1) >= '0' && productID.charAt(productID.length() - 1) <= '9'){
				// This is a "PANEL", not a game. 
				// Extract the number at the end of the STR_PANEL_PREFIX string
				int currentButton = productID.charAt(productID.length() - 1) - 48;
				// Get the list of more games for that panel
				String panels = getAppPropertyWrap(STR_MG_MGPANEL + currentButton);
				// Scan for the items displayed in this panel
				if(panels != null && currentButton < panelTitles.length) {
					// We found the panel. It counts once if it contains at least one known product
					foundProduct = false;
					int p = -1;
					do {
						int q = p + 1;
						// Advance ptr to the next comma
						int lastp = p;
						p = panels.indexOf(SEPARATOR, q);
						// Set up an extra byte to terminate the sequence
						String panelProdID = null;
						if(p == -1) {
							panelProdID = panels.substring(lastp + 1);
						} else {
							panelProdID = panels.substring(lastp + 1, p);
						}
						// Now check that the product is actually in the panel definition
						for(int k = 0; k < panelItemIDs[currentButton].length; k++) {
							if(panelItemIDs[currentButton][k].equals(panelProdID)) {
								// This product is known
								foundProduct = true;
							}
						}
						if(foundProduct) {
							prodCount++;
							break;
						}
					} while(p != -1);
				} else {
					// the panel is not found in the JAD
					// Ignore this entry	
				}
			} else {
				foundProduct = false;
				for(int u = 0; u < productIDs.length; u++) {
					if(productIDs[u].equals(productID)) {
						// This product is known
						foundProduct = true;
					}
				}
				if(foundProduct) {
					// This product is known. 
					prodCount++;
				} else {
					// The product is unknown. It will be ignored
				}
			}
		} while(i != -1);
		
		// Now check whether "prodCount" is greater than 0. If not (no products are advertised) we will disable ALL the MoreGames
		if(prodCount == 0) {
			if(SDKConfig.getDebugEnabled()) {
				SDKUtils.debugLog(CLASS_NAME + "initialize::Found no valid advertised items in the JAD "
						+ "(MG_PRODUCTS property). More Games will be disabled.", 3);
			}
			mode = IMPL_OFF;
		}
		
		// Now, fill in the flags. Re-start the whole parsing of the products list
		// Allocate the arrays for the enabled items per screen
		
		if(SDKConfig.getDebugEnabled()) {
			SDKUtils.debugLog(CLASS_NAME + "initialize::Found " + prodCount + " advertised items", 1);
		}
		
		// Second pass: fills the arrays counted above. The same filtering rules must hold in both
		// passes, or the slots filled here would not match prodCount.
		screenOrder = new int[prodCount];
		buyUris = new String[prodCount];
		catUris = new String[prodCount];
			
		i = -1;
		int maxPanelSize = 0;
		
		// Cache the strings
		Vector indexCache = new Vector();
		Vector stringCache = new Vector();
		
		// q only advances when an entry yields a screen. Every skipped entry does q-- so the same
		// slot is reused while i moves on to the next comma.
		for(int q = 0; q < screenOrder.length; q++) {
			int lastp = i;
			i = products.indexOf(SEPARATOR, i + 1);
			String productID = null;
			if(i == -1) {
				// There are no more commas in the list. Terminate at the end of the string
				productID = products.substring(lastp + 1);
			} else {
				productID = products.substring(lastp + 1, i);
			}
			if(productID.startsWith(STR_PANEL_PREFIX) && productID.length() == (STR_PANEL_PREFIX.length() + 1) &&
					productID.charAt(productID.length() - 1) >= '0' && productID.charAt(productID.length() - 1) <= '9'){
				// This is a "PANEL", not a game. 
				// Extract the number at the end of the STR_PANEL_PREFIX string
				int currentButton = productID.charAt(productID.length() - 1) - 48;
				// Get the list of more games for that panel
				String panels = getAppPropertyWrap(STR_MG_MGPANEL + currentButton);
				// Scan for the items displayed in this panel
				if(panels != null && currentButton < panelTitles.length) {
					// Let's clear the cache because otherwise the ids and names will keep adding up
					indexCache.setSize(0);
					// The caches are shared by all panels, so they are emptied per panel.
					// Otherwise one panel would inherit the items of the panel before it.
					stringCache.setSize(0);
										
					// We found the panel. Now, let's parse the ordering
					// Go thru all the valid "panels" and count the number of valid ones
					int p = -1;
					do {
						int next = p + 1;
						// Advance ptr to the next comma
						int lastp2 = p;
						p = panels.indexOf(SEPARATOR, next);
						// Set up an extra byte to terminate the sequence
						String panelProdID = null;
						if(p == -1) {
							panelProdID = panels.substring(lastp2 + 1);
						} else {
							panelProdID = panels.substring(lastp2 + 1, p);
						}
						// Now check that the product is actually in the panel definition
						for(int k = 0; k < panelItemIDs[currentButton].length; k++) {
							if(panelItemIDs[currentButton][k].equals(panelProdID)) {
								// This product is known. Copy it to the cache
								if(!indexCache.contains(panelProdID)) {
									// Items keep the order of the property, not of the product
									// data. An item listed twice is kept once.
									indexCache.addElement(panelProdID);
									stringCache.addElement(new Short(panelItemNames[currentButton][k]));
								}
							}
						}
					} while(p != -1);
					if(indexCache.size() != 0) {
						// The panel is stored with the sign bit set; see PANEL_BITMASK.
						screenOrder[q] = currentButton | PANEL_BITMASK;
						// Read the results from the cache
						int size = indexCache.size();
						// For a panel, update the current arrays: itemNames and itemIDs
						panelItemIDs[currentButton] = new String[size];
						panelItemNames[currentButton] = new short[size];
						for(int k = 0; k < size; k++) {
							// This replaces the panel definition read by setProductData with the
							// filtered list. Any later initialize() (with cheats active) matches
							// against this reduced list.
							panelItemIDs[currentButton][k] = indexCache.elementAt(k).toString();
							panelItemNames[currentButton][k]  = ((Short)stringCache.elementAt(k)).shortValue();
						}
						
						// Keep track of the maximum number of items defined in a panel
						if(maxPanelSize < size) {
							maxPanelSize = size;
						}
						if(SDKConfig.getDebugEnabled()) {
							SDKUtils.debugLog(CLASS_NAME + "initialize::Found Panel with index " + currentButton, 1);
						}
					} else {
						// This panel is empty. It should be ignored
						// Just decrease the current index
						q--;
					}
				} else {
					// the panel is not found in the JAD
					if(SDKConfig.getDebugEnabled()) {
						// Let the user know that a panel is declared in the JAD but is not defined.
						// That makes it impossible for us to display it. At the same time, it might
						// help in case the user does not know about the "MGPANEL" entries.
						SDKUtils.debugLog(CLASS_NAME + "initialize::Panel with index " + currentButton + 
								" is not defined! Skipping...", 3);
					} 

					// Just decrease the current index
					q--;
				}
			} else {
				// This is NOT a panel. Check whether the product is known
				screenOrder[q] = INVALID_INDEX;
	
				buyUris[q] = null;
				catUris[q] = null;
				// Check that the name is known
				int j = 0;
				while(j < productIDs.length) {
					if(productIDs[j].equals(productID)) {
						// buyUris and catUris are indexed by screen slot (q), not by product
						// index. Readers must use currentIndex, not the product ID.
						screenOrder[q] = j;
						
						// Read the buy URI for this product
						buyUris[q] = getAppPropertyWrap(STR_MG_BUYURI + productID);
						// Read the cat URI for this product
						catUris[q] = getAppPropertyWrap(STR_MG_CATURI + productID);
						
						// Trim the URIs
						if(buyUris[q] != null) {
							// URIs are trimmed so that a property holding only spaces becomes ""
							// and is treated as absent by the button checks in selectGame.
							buyUris[q] = buyUris[q].trim();
						}
						if(catUris[q] != null) {
							catUris[q] = catUris[q].trim();
						}
						
						if(SDKConfig.getDebugEnabled()) {
							SDKUtils.debugLog(CLASS_NAME + "initialize::Found Game " + productID + ". CATURI=" + catUris[q] + " BUYURI=" + buyUris[q], 1);
						}
						
						// Setting j past the end stops the search at the first match.
						j = productIDs.length;
					} else {
						j++;							
					}
				}
				if(screenOrder[q] == INVALID_INDEX) {
					// We really found a bug in the data. The product file is different
					// than the MoreGames section of the JAD. 
					if(SDKConfig.getDebugEnabled()) {
						// This is disabled for the released builds
						SDKUtils.debugLog(CLASS_NAME + "initialize::Game '" + productID + "' mentioned in the JAD (MG_PRODUCTS property) does not exist. Ignoring...", 3);
					}
					q--;
				}
			}	
		}
		
		// Finally, allocate the arrays for the panel handling
		
		// Get the max size of the arrays
		currentPanelTargetNames = new SDKString[maxPanelSize];
		// Sized for the largest panel, so selectPanel can reuse these arrays for any panel without
		// reallocating.
		currentPanelIcons = new SDKImage[maxPanelSize];
	}
	
	public final boolean isActive() {
		return active;
	}
	
	public final void update() {
		switch (state) {
		case STATE_GAME:
			// Left and right wrap around the screen list. Up and down only toggle the selection
			// when both buttons are shown.
			if ((keyState & 0x804) != 0) {
				// Left arrow
				currentIndex--;
				if (currentIndex < 0) {
					currentIndex = screenOrder.length - 1;
				}
				
				selectScreen(currentIndex);
			} else if ((keyState & 0x2008) != 0) {
				// Right arrow
				currentIndex++;
				// Right wraps to slot 0 after the last slot, and left (above) wraps to the last
				// slot.
				currentIndex %= screenOrder.length;
				
				selectScreen(currentIndex);
			} else if (((keyState & 0x201) != 0 || (keyState & 0x8002) != 0)
					&& buyButtonEnabled && catButtonEnabled) {
				// Up or down: move between the two buttons
				if (currentButton == BUTTON_MORE) {
					// More games is already selected. Select buy
					currentButton = BUTTON_BUY;
				} else {
					currentButton = BUTTON_MORE;
				}
			} else if ((keyState & 0x80040) != 0) {
				// Kill this menu
				active = false;
				cleanUp();
			} else if ((keyState & 0x1030) != 0) {
				if (currentButton == BUTTON_BUY) {
					// The buy button was selected
					currentURI = buyUris[currentIndex];
					// previousState is saved before the confirm or static screen opens, so that
					// BACK returns to the screen that opened it.
					previousState = state;
					
					confirmBrowserLaunch();
				} else if (currentButton == BUTTON_MORE) {
					// Handle (through a URI) the "More Games...";
					// If there are no more games to be given (we are in "static" mode)
					// advance to the "thank you" classy screen
					// Don't enable "More Games" in the Static mode
					if ((mode == IMPL_STATIC)
							|| ((mode == IMPL_WAPSTATIC)
									&& (catUris[currentIndex] == null || catUris[currentIndex]
											.compareTo("") == 0))) {
						// Show the static screen
						setLeftSoftkeyText(null);
						setRightSoftkeyText(strings[STRING_BACK]);
						
						previousState = state;
						state = STATE_STATIC;
					} else {
						currentURI = catUris[currentIndex];
						previousState = state;
						// In all other cases, ask the user for a confirm,
						// if needed
						confirmBrowserLaunch();
					}
				}
			}

			break;
		case STATE_CONFIRM:
			// We need to handle the two possible confirmations
			if ((keyState & 0x80040) != 0) {
				// BACK was pressed. Cancel the dialog
				// Replace the softkeys with the old ones...

				setLeftSoftkeyText(strings[STRING_SELECT]);
				setRightSoftkeyText(strings[STRING_BACK]);
				
				// BACK restores the softkeys of the game screen even when the confirm screen was
				// opened from a panel.
				state = previousState;
			} else if ((keyState & 0x20) != 0) {
				// Ok, let this thing leave...
					applicationWillExit();
					// Platform request the browser...
					platformRequestImpl(appendReportingParameters(currentURI));
					
					// Exit the application			
					SDKMIDlet.exit();
			}
			break;
		case STATE_STATIC:
			if ((keyState & 0x80040) != 0) {
				// Replace the softkeys with the old ones...
				setLeftSoftkeyText(strings[STRING_SELECT]);
				setRightSoftkeyText(strings[STRING_BACK]);
				
				state = previousState;
			}
			break;
		case STATE_PANEL:
			if ((keyState & 0x804) != 0 && screenOrder.length > 0) {
				// Left arrow
				currentIndex--;
				if (currentIndex < 0) {
					currentIndex = screenOrder.length - 1;
				}
				
				selectScreen(currentIndex);
			} else if ((keyState & 0x2008) != 0 && screenOrder.length > 0) {
				// Right arrow
				currentIndex++;
				currentIndex %= screenOrder.length;
				
				selectScreen(currentIndex);
			} else if ((keyState & 0x80040) != 0) {
				// The menu panel kills this menu.
				active = false;
				cleanUp();
			} else if ((keyState & 0x201) != 0) {
				currentSelectedPanelIndex--;
				scrollingOffset = 0;
				
				if (currentSelectedPanelIndex < 0) {
					currentSelectedPanelIndex = currentPanelTargetCount - 1;
				}
				
				setPanelScreenSoftKeys();
			}
			else if ((keyState & 0x8002) != 0) {
				currentSelectedPanelIndex++;				
				// Panels in screenOrder always have at least one item (empty ones are skipped in
				// initialize), so the modulo never divides by zero.
				currentSelectedPanelIndex %= currentPanelTargetCount;				
				scrollingOffset = 0;
				
				setPanelScreenSoftKeys();
			}
			else if ((keyState & 0x1030) != 0) {
				// An item of the panel was selected
				String target = null;
				if (mode == IMPL_WAP
						|| mode == IMPL_WAPSTATIC) {
					// In the panel, the buy URI is looked up per item ID at selection time, not
					// from buyUris.
					target = getAppPropertyWrap(STR_MG_BUYURI + panelItemIDs[screenOrder[currentIndex] & ~PANEL_BITMASK][currentSelectedPanelIndex]);
				}
					
				if (target == null) {
					// break leaves the switch without opening anything. keyState is still cleared
					// after the switch.
					if (mode == IMPL_WAP) {
						// Nothing to open for this item
						break;
					}
					else {
						setLeftSoftkeyText(null);
						setRightSoftkeyText(strings[STRING_BACK]);
						
						previousState = state;
						state = STATE_STATIC;
					}
				} else {
					// In all other cases, ask the user for a confirm,
					// if needed
					if(mode == IMPL_WAP) {
					}
					
					currentURI = target;
					previousState = state;
					confirmBrowserLaunch();
				}
			}
			
			// Keeps the selected row inside the visible window [currentPanelScrollingIndex,
			// currentPanelScrollingIndex + actualItemCount). With 4 visible rows, selecting row 5
			// scrolls the window to start at row 2. Wrapping from row 0 to the last row jumps the
			// window to the end.
			if (currentSelectedPanelIndex < this.currentPanelScrollingIndex) {
				this.currentPanelScrollingIndex = currentSelectedPanelIndex;
				scrollingOffset = 0;
			}
			if (currentSelectedPanelIndex >= (currentPanelScrollingIndex + actualItemCount)) {
				this.currentPanelScrollingIndex = currentSelectedPanelIndex - (actualItemCount) + 1;
				scrollingOffset = 0;
			}
			break;
		}
		
		keyState = 0;
	}

	/**
	 * In WAP mode an item without a buy URI cannot be opened, so SELECT is hidden for it.
	 */
	private void setPanelScreenSoftKeys() {
		// In WAP mode, hide the select softkey if the current item has no link
		boolean noLink = mode == IMPL_WAP && null == getAppPropertyWrap(STR_MG_BUYURI + panelItemIDs[screenOrder[currentIndex] & ~PANEL_BITMASK][currentSelectedPanelIndex]);
		
		if (noLink) {
			setLeftSoftkeyText(null);
		}
		else {
			setLeftSoftkeyText(strings[STRING_SELECT]);
		}
		setRightSoftkeyText(strings[STRING_BACK]);
	}
	
	public final void setDrawSoftKeys(boolean drawSoftKeys) {
		this.drawSoftKeys = drawSoftKeys;
	}
		
	public final void paint(SDKGraphics g) {
		// Clear the background
		drawBackground(g);
		
		switch (state) {
		case STATE_GAME:
			// Update the animation only in state_game and only here, not in update, so that we don't have
			// all the clients calling this even if they don't need MoreGames to be active.
			anim--;
			// anim cycles ANIM_MAX..0 once per painted frame. The arrows shift by anim>>1, i.e.
			// between 0 and 3 pixels.
			if (anim < 0) {
				anim = ANIM_MAX;
			}							
			if (drawHeader) {
				g.setColor(COLOR_HEADER_BG);
				SDKUtils.setFont(fonts[TITLE_FONT]);

				g.fillRect(0, 0, screenWidth, headerSize);				
				// Header
				SDKUtils.drawString(strings[STRING_TITLE], screenWidth >> 1, SPACE_V_TITLE_PADDING, 17);
			}
								
			if (currentImage != null) {
				g.drawImage(this.currentImage, screenWidth >> 1, layoutImageY, 17);
				
				if(currentOverlay != null) {
					// The overlay position is relative to the top-left corner of the centered
					// image.
					g.drawImage(this.currentOverlay, ((screenWidth - currentImage.getWidth()) >> 1) + currentOverlayX, layoutImageY + currentOverlayY, 20);
				}
				
				if (screenOrder.length > 1) {
					// The arrows sit in the middle of the margin beside the image. With a
					// 176-pixel screen and a 120-pixel image the margin is 56, so the left arrow
					// is at 14 minus half the arrow size.
					this.drawLeftArrow(g, ((screenWidth - currentImage.getWidth()) >> 2) - (SPACE_ARROW_SIZE >> 1), layoutArrowY);
					this.drawRightArrow(g, (screenWidth - ((screenWidth - currentImage.getWidth()) >> 2)) + (SPACE_ARROW_SIZE >> 1), layoutArrowY);
				}
				
				SDKUtils.setFont(fonts[NORMAL_FONT]);
				SDKUtils.drawWrappedString(currentName, titleWrap, 1, titleWrap[0], screenWidth >> 1, layoutTitleY, 17);
				SDKUtils.drawWrappedString(currentTag, tagWrap, 1, tagWrap[0], screenWidth >> 1, layoutTagY, 17);	
			} else {
				// No image. Let's draw only the title...
				SDKUtils.setFont(fonts[NORMAL_FONT]);
				SDKUtils.drawString(currentName, screenWidth >> 1, layoutImageY, 17);
				
				SDKUtils.drawWrappedString(currentTag, tagWrap, 1, tagWrap[0], screenWidth >> 1, layoutTagY, 17);
				
				if (screenOrder.length > 1) {
					this.drawLeftArrow(g, SPACE_H_ARROW_SPACING, layoutArrowY);
					this.drawRightArrow(g, screenWidth - SPACE_H_ARROW_SPACING, layoutArrowY);
				}
			}
			
			if(buyButtonEnabled) {
				draw3DButton(g, layoutBuyButtonY, buttonWidth, strings[STRING_BUY], currentButton == BUTTON_BUY);
			}
			if(catButtonEnabled) {
				draw3DButton(g, layoutCatButtonY, buttonWidth, currentCtg, currentButton == BUTTON_MORE);
			}
			
			break;
		case STATE_CONFIRM:	/*						Confirm string				*/
			SDKUtils.setFont(fonts[NORMAL_FONT]);
			SDKUtils.drawWrappedString(strings[STRING_CONFIRM], confirmWrap, 1, confirmWrap[0], screenWidth >> 1, (screenHeight - this.layoutSoftkeySize) >> 1, 3);
			break;
		case STATE_STATIC: /*								static string			*/
			SDKUtils.setFont(fonts[NORMAL_FONT]);
			SDKUtils.drawWrappedString(strings[STRING_STATIC], staticWrap, 1, staticWrap[0], screenWidth >> 1, (screenHeight - this.layoutSoftkeySize) >> 1, 3);
			break;
		case STATE_PANEL:
			// Update the animation only here, not in update, so that we don't have
			// all the clients calling this even if they don't need MoreGames to be active.
			anim--;
			if (anim < 0) {
				anim = ANIM_MAX;
			}
	
			// Header
			if (drawHeader) {
				g.setColor(COLOR_HEADER_BG);
				g.fillRect(0, 0, screenWidth, headerSize);
				SDKUtils.setFont(fonts[TITLE_FONT]);
				SDKUtils.drawString(this.currentPanelTitle, screenWidth >> 1, SPACE_V_TITLE_PADDING, 17);
			}
			
			int currentY = layoutListStartY;
			
			SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
			// The unselected font is active by default. The selected row switches to the selected
			// font and switches back after drawing.
			for(int i = this.currentPanelScrollingIndex; i < this.currentPanelScrollingIndex + actualItemCount; i++) {
				if(i == currentSelectedPanelIndex) {
					SDKUtils.setFont(fonts[SELECTED_BUTTON_FONT]);
				}
				// Default value
				int drawWidth = fakeIconWidth;
				// If there is an image, draw it
				if(this.currentPanelIcons[i] != null) {					
					// Updated width of the icon. Might be different than fakeIconWidth
					drawWidth = this.currentPanelIcons[i].getWidth();
					// A missing icon leaves a blank gap of fakeIconWidth, so the text of every row
					// starts at the same place.
					g.drawImage(this.currentPanelIcons[i], layoutHorizontalOffset, currentY + (layoutPanelItemSize >> 1), 6);
				}
				// Now, draw the text				
				int drawHeight = SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing();
				// The text starts right after the icon
				int textOffset = layoutHorizontalOffset + drawWidth + SPACE_ICON_TEXT_GAP;
				drawHeight = (currentY + (layoutPanelItemSize >> 1)) - (drawHeight >> 1);
				// The clip keeps long item names out of the right-hand arrow area. It is reset to
				// the full screen right after each row.
				g.setClip(textOffset, 
					drawHeight, 
					(screenWidth - layoutHorizontalOffset) - textOffset,
					SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing());
				if(i == currentSelectedPanelIndex) {
					// Implement a "scroller" if the current item takes up too much space
					// We want the scrolling to be smooth. For that, we will advance "1 pixel" at a time
					// This means a "scrollingOffset" of "2" in source pixels!
				
					SDKUtils.drawString(currentPanelTargetNames[i], textOffset - (this.scrollingOffset >> 1), drawHeight, 20);
					// The scroller advances scrollingOffset every frame but draws at half of it,
					// so the text moves one pixel every two frames. It restarts once the end of
					// the text has scrolled inside the visible width.
					scrollingOffset++;
					if((textOffset - (this.scrollingOffset >> 1) + SDKUtils.getStringSize(currentPanelTargetNames[i])) 
							< (screenWidth - layoutHorizontalOffset)) {
						this.scrollingOffset = 0;
					}	
				} else {
					SDKUtils.drawString(currentPanelTargetNames[i], textOffset, drawHeight, 20);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				
				currentY += layoutPanelItemSize;
				if(i == currentSelectedPanelIndex) {
					SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
				}
			}
			
			if(currentPanelScrollingIndex > 0) {
				drawUpArrow(g, screenWidth >> 1, layoutTopArrowTipY);
			}
			
			if(currentPanelScrollingIndex + actualItemCount < currentPanelTargetCount) {
				drawDownArrow(g, screenWidth >> 1, layoutBottomArrowTipY);
			}
			
			if (screenOrder.length > 1) {
				this.drawLeftArrow(g, ((layoutHorizontalOffset - SPACE_ARROW_SIZE) >> 1), screenHeight >> 1);
				this.drawRightArrow(g, screenWidth - ((layoutHorizontalOffset - SPACE_ARROW_SIZE) >> 1), screenHeight >> 1);
			}

			break;
		}
					
		if(drawSoftKeys) {
			SDKUtils.setFont(fonts[SOFTKEY_FONT]);
			// Draw the softkeys since we're inside MoreGames
			if(lskText != null) {
				// Both softkeys are anchored to the bottom edge, raised by SPACE_V_ABOVE_SOFTKEYS
				// and lowered by the font leading.
				SDKUtils.drawString(lskText, SPACE_H_TEXT, screenHeight - SPACE_V_SOFTKEY_PADDING + SDKUtils.getLeadingSpacing() - SPACE_V_ABOVE_SOFTKEYS, 36);
			}
			if(rskText != null) {
				SDKUtils.drawString(rskText, screenWidth - SPACE_H_TEXT, screenHeight - SPACE_V_SOFTKEY_PADDING + SDKUtils.getLeadingSpacing() - SPACE_V_ABOVE_SOFTKEYS, 40);
			}
		}
	}
	
	/**
	 * Handle a key press. While MoreGames is not active, the digit keys are matched
	 * against the cheat sequences.
	 * 
	 * @param keyCode
	 * @return RESULT_REFRESH_MENU when a cheat changed the configuration, RESULT_OK otherwise
	 */
	public byte processKey(int keyCode) {
		if(SDKConfig.getMoreGamesCheatsEnabled()) {
			if(active) {
				// Keys pile up in keyState until the next update(), which clears it. Two keys
				// between updates are handled by the first matching branch only.
				keyState |= translateCode(keyCode);
			} else {
				byte keyNumber = getKeyNumber(keyCode);
				// Any non-digit key drops a partial code and also any cheat still waiting for its
				// value digit.
				if(keyNumber == -1) {
					// Not a digit: restart the sequence
					keySequence = 0;
					currentCheatState = CHEAT_STATE_CODE;
				} else if(currentCheatState == CHEAT_STATE_CODE) {
					// Every digit takes 4 bits of the sequence
					keySequence <<= 4;
					// Each digit takes one 4-bit nibble, stored as digit+1 so that digit 0 differs
					// from an empty nibble. The compound shift casts back to short, so only the
					// last four digits typed are compared with the CHEAT_SEQ_* codes.
					keySequence |= keyNumber + 1;
					if(keySequence == CHEAT_SEQ_PRODUCTS_NO) {
						currentCheat = CHEAT_TYPE_PRODUCT_COUNT;
						currentCheatState = CHEAT_STATE_VALUE;
					} else if(keySequence == CHEAT_SEQ_PRODUCTS_ORDER) {
						// This cheat needs no value
						cheatsStatus[CHEAT_TYPE_PRODUCT_ORDER] = 1;
						// This cheat needs no value digit. It switches on immediately and the menu
						// must be refreshed.
						cheatsEnabled = true;
						keySequence = 0;
						if(SDKConfig.getDebugEnabled()) {
							SDKUtils.debugLog(CLASS_NAME + "processKey::Activated cheat type=" + CHEAT_TYPE_PRODUCT_ORDER, 1);
						}
						return RESULT_REFRESH_MENU;
					} else if(keySequence == CHEAT_SEQ_IMPL) {
						currentCheat = CHEAT_TYPE_IMPLEMENTATION;
						currentCheatState = CHEAT_STATE_VALUE;
					} else if(keySequence == CHEAT_SEQ_CATURI) {
						currentCheat = CHEAT_TYPE_CATURI;
						currentCheatState = CHEAT_STATE_VALUE;
					} else if(keySequence == CHEAT_SEQ_BUYURI) {
						currentCheat = CHEAT_TYPE_BUYURI;
						currentCheatState = CHEAT_STATE_VALUE;
					}
				} else if(currentCheatState == CHEAT_STATE_VALUE) {
					// The digit is the value of the cheat
					boolean invalid = false;
					if(currentCheat == CHEAT_TYPE_IMPLEMENTATION) {
						// The implementation value must be 0..3, matching
						// CHEAT_STATE_OFF..CHEAT_STATE_WAPSTATIC. The URI cheats accept 0..2. The
						// product count accepts any digit 0..9.
						invalid = !(keyNumber >= 0 && keyNumber <= 3);
					} else if(currentCheat == CHEAT_TYPE_BUYURI || currentCheat == CHEAT_TYPE_CATURI) {
						invalid = !(keyNumber >= 0 && keyNumber <= 2);
					}
					if(!invalid) {
						cheatsStatus[currentCheat] = keyNumber;
						cheatsEnabled = true;
						if(SDKConfig.getDebugEnabled()) {
							SDKUtils.debugLog(CLASS_NAME + "processKey::Activated cheat type=" + currentCheat + ", value=" + keyNumber, 1);
						}
					}
					// Whether or not the value was accepted, the value digit ends the cheat and
					// the caller is told to refresh.
					currentCheatState = CHEAT_STATE_CODE;
					keySequence = 0;
					return RESULT_REFRESH_MENU;
				}
			}
			return RESULT_OK;
		}
		if(active) {
			keyState |= translateCode(keyCode);
		}
		return RESULT_OK;
	}
		
	public final void pointerReleased(int x, int y) {
	}
	
	public final void pointerPressed(int x, int y) {
	}
	
	public final void pointerDragged(int x, int y) {
	}
	
	// Skeleton funcs
	protected void drawBackground(SDKGraphics g) {
		// Children need to implement this if they want to draw the MoreGames content.
		g.setClip( 0, 0, screenWidth, screenHeight);
		g.setColor(COLOR_BACKGROUND);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}

	/**
	 * @param keyCode
	 * @return the digit from 0 to 9, or -1 if the key is not a digit
	 */
	protected byte getKeyNumber(int keyCode) {
		for(int i = 0; i < 10; i ++) {
			// Digit i is taken from bit i+7 of the key code (digit 0 is 0x80). When several bits
			// are set, the lowest digit wins.
			if((keyCode & (1<<(i+7))) != 0) {
				return (byte)i;
			}
		}
		return -1;
	}
	
	protected int translateCode(int keyCode) {
		return keyCode;
	}
	
	/**
	 * The only parameters allowed to the MoreGamesSDK are the context IDs
	 * @param context
	 */
	public void reset(String context) {
		if(SDKConfig.getDebugEnabled()) {
			if(sdkMidlet == null) {
				SDKUtils.debugLog(CLASS_NAME + "reset:: was called before the sdkMidlet instance was set. Aborting...", 4);
			}
			if(productNames == null || productCategories == null || productTags == null) {
				SDKUtils.debugLog(CLASS_NAME + "reset:: was called before seting the product data. Aborting...", 4);
			}
			if(!isAvailable()) {
				SDKUtils.debugLog(CLASS_NAME + "reset:: was called even though MoreGames is unavailable. Aborting...", 4);
			}
			if(fonts == null) {
				SDKUtils.debugLog(CLASS_NAME + "reset:: was called before the fonts were set. Aborting...", 4);
			}

			if(context == null || (!context.equals(CONTEXT_MAIN_MENU) && !context.equals(CONTEXT_HALF_TIME) && !context.equals(CONTEXT_END_GAME))) {
				SDKUtils.debugLog(CLASS_NAME + "reset::was called with an invalid context. Aborting...", 4);
			}
		}

		//checking whether the MoreGames initialize method is called or is it the cheat code enabled update
		if(screenOrder == null || (SDKConfig.getMoreGamesCheatsEnabled() && cheatsEnabled)) {
			// The SDKMoregames16 context was not yet initialized. Do it now.
			initialize();
		}
				
		// Update the strings for this context
		for(int i = 0; i < strings.length; i++) {
			// Strings are fetched again on every reset and released by cleanUp. They must be in
			// place before selectScreen, which uses them for the buttons and softkeys.
			strings[i] = SDKUtils.getString(stringIDs[i], null);
		}
		// Save the current context
		currentContext = context;
		currentIndex = 0;
		active = true;
		state = STATE_GAME;
		
		selectScreen(currentIndex);
				
		// Set up the layout
		// Fonts are set in the functions
		SDKUtils.setFont(fonts[NORMAL_FONT]);
		// The wrap tables depend on the current font. NORMAL_FONT is set first so they match the
		// font paint uses for these strings.
		resetWrapStrings();
	}
	
	private void resetWrapStrings() {		
		staticWrap = SDKUtils.wrapString(strings[STRING_STATIC], null, screenWidth - SPACE_H_STATIC_PADDING, (short) 0x7c); 
		confirmWrap = SDKUtils.wrapString(strings[STRING_CONFIRM], null, screenWidth - SPACE_H_STATIC_PADDING, (short) 0x7c);		
	}
	
	private void selectScreen(int index) {		
		// The GENERIC_INDEX test must come first, because -1 would otherwise pass the sign-bit
		// test and be treated as a panel.
		if(screenOrder[index] != GENERIC_INDEX && (screenOrder[index] & PANEL_BITMASK) != 0) {
			selectPanel(index);
			state = STATE_PANEL;
		} else {
			selectGame(index);
			state = STATE_GAME;
		}		
	}
	
	private void selectPanel(int index) {
		// Lookup which panel we're currently using
		currentPannelID = screenOrder[index] & ~PANEL_BITMASK;
				
		// Icons of the previous panel are dropped first, so a smaller panel never shows icons from
		// a larger one.
		for(int i = 0; i < currentPanelIcons.length; i++) {
			currentPanelIcons[i] = null;
		}
		
		for(int i = 0; i < panelItemNames[currentPannelID].length; i++) {
			currentPanelTargetNames[i] = SDKUtils.getString(panelItemNames[currentPannelID][i], null);
			
			try {
				// The icon is "/mgc" + lower-case item ID + ".png". A missing icon stays null and
				// the row uses the fake icon size.
				currentPanelIcons[i] = SDKUtils.createImage("/" + STR_ICON_PREFIX + panelItemIDs[currentPannelID][i].toLowerCase() + STR_IMAGE_SUFIX);
			} catch (Exception E) {
				if(SDKConfig.getDebugEnabled()) {
					SDKUtils.debugLog(CLASS_NAME + ":selectGame: cannot create icon from /" + STR_ICON_PREFIX + panelItemIDs[currentPannelID][i].toLowerCase() + STR_IMAGE_SUFIX, 3);
				}
			}
		}
		currentPanelTitle = SDKUtils.getString(panelTitles[currentPannelID], null);
				
		currentSelectedPanelIndex       = 0;
		currentPanelScrollingIndex      = 0;
		scrollingOffset                 = 0;
		// The selection, scrolling and count must be set before doPanelLayout, which uses them.
		currentPanelTargetCount         = panelItemNames[currentPannelID].length;
		
		setPanelScreenSoftKeys();
	
		doPanelLayout();
	}
	
	protected void selectGame(int index) {
		// index is the screen slot: it selects the URIs, while currentGameID selects the product
		// data.
		currentGameID = screenOrder[index];
		
		if (currentGameID != GENERIC_INDEX) {
			try {
				// The image is "/mgi" + lower-case product ID + ".png". A failed load leaves
				// currentImage null and the text-only layout is used.
				currentImage = SDKUtils.createImage("/" + STR_IMAGE_PREFIX + productIDs[currentGameID].toLowerCase()	+ STR_IMAGE_SUFIX);
			} catch (Exception E) {
				if(SDKConfig.getDebugEnabled()) {
					SDKUtils.debugLog(CLASS_NAME + ":selectGame: cannot create image from /" + STR_IMAGE_PREFIX + productIDs[currentGameID].toLowerCase() + STR_IMAGE_SUFIX, 3);
				}
				currentImage = null;
			}
			
			// See which language is in use
			final int currentLanguage = SDKUtils.getCurrentLanguage();

			// See if there is overlay for this region
			currentOverlay = null;
			currentOverlayX = -1;
			currentOverlayY = -1;
			if (overlayX[currentLanguage] != null
					&& overlayX[currentLanguage][currentGameID] != -1) {
				// The overlay is "/mgi" + lower-case ID + "_" + language index + ".png". It is
				// only tried when the product data gives a position for this language.
				try {
					// Overlay file has special suffix!
					this.currentOverlay = SDKUtils.createImage("/" + STR_IMAGE_PREFIX + productIDs[currentGameID].toLowerCase()
									+ STR_IMAGE_SEPARATOR + SDKUtils.getCurrentLanguage()
									+ STR_IMAGE_SUFIX);
					currentOverlayX = overlayX[currentLanguage][currentGameID];
					currentOverlayY = overlayY[currentLanguage][currentGameID];
				} catch (Exception E) {
					if (SDKConfig.getDebugEnabled()) {
						SDKUtils.debugLog(CLASS_NAME + ":selectGame: cannot create overlay image from /" + STR_IMAGE_PREFIX + productIDs[currentGameID].toLowerCase()
										+ STR_IMAGE_SEPARATOR + SDKUtils.getCurrentLanguage()
										+ STR_IMAGE_SUFIX, 3);
					}
				}

			}

			currentTag = SDKUtils.getString(productTags[currentGameID], null);

			currentCtg = SDKUtils.getString(productCategories[currentGameID], null);
			
			currentName = SDKUtils.getString(productNames[currentGameID], null);
						
			// Enable the buttons according to the implementation mode
			switch(mode) {
			case IMPL_STATIC:
				buyButtonEnabled = false;
				catButtonEnabled = true;
				currentButton = BUTTON_MORE;
				break;
			case IMPL_WAP:
				// Check the buyUris and catUris for the current item
				buyButtonEnabled = buyUris[index] != null && buyUris[index].compareTo("") != 0;
				catButtonEnabled = catUris[index] != null && catUris[index].compareTo("") != 0;

				if(buyButtonEnabled) {
					currentButton = BUTTON_BUY;
				} else if(catButtonEnabled) {
					currentButton = BUTTON_MORE;
				} else {
					currentButton = BUTTON_NONE;
				}
				break;
			case IMPL_WAPSTATIC:
				catButtonEnabled = true;
				// In wapstatic mode the "more" button is always shown, because a missing category
				// URI falls back to the static message.
				buyButtonEnabled = (buyUris[index] != null && buyUris[index].compareTo("") != 0);
				
				if(buyButtonEnabled) {
					currentButton = BUTTON_BUY;
				} else {
					currentButton = BUTTON_MORE;
				}
				break;
			}
		} else {
			try {
				currentImage = SDKUtils.createImage("/" + STR_IMAGE_PREFIX	+ STR_GENERIC_ID.toLowerCase() + STR_IMAGE_SUFIX);
			} catch (Exception E) {
				if(SDKConfig.getDebugEnabled()) {
					SDKUtils.debugLog(CLASS_NAME + ":selectGame: cannot create image from /" + STR_IMAGE_PREFIX + STR_GENERIC_ID.toLowerCase() + STR_IMAGE_SUFIX, 3);
				}
				currentOverlay = null;
				currentOverlayX = -1;
				currentOverlayY = -1;
			}
			
			// Generic screen
			currentTag = strings[STRING_GENERIC];
			currentCtg = strings[STRING_GENERIC_BTN];
			currentName = strings[STRING_GENERIC_NAME];
			buyButtonEnabled = false;
			
			// In the generic screen, only WAP mode needs a category URI for its button.
			if(mode != IMPL_WAP 
					|| (catUris[index] != null && catUris[index].compareTo("") != 0)) { 
				catButtonEnabled = true;
				currentButton = BUTTON_MORE;
			} else {
				// Deactivate this button
				catButtonEnabled = false;
				currentButton = BUTTON_NONE;
			}
		}
											
		if(currentButton != BUTTON_NONE) {
			setLeftSoftkeyText(strings[STRING_SELECT]);
		} else {
			setLeftSoftkeyText(null);
		}
		setRightSoftkeyText(strings[STRING_BACK]);
		
		doGameLayout();
	}

	private void doPanelLayout() {
		int vStartCoord;
		int vEndCoord;
		int hEndCoord;
		
		// Find the softkeyCount
		vEndCoord = this.screenHeight;
		if(this.drawSoftKeys) {
			SDKUtils.setFont(fonts[SOFTKEY_FONT]);
			this.layoutSoftkeySize = SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing();
			// Compute how much space is used by the layout, according to the context
			this.layoutSoftkeySize += SPACE_V_SOFTKEY_PADDING + SPACE_V_SOFTKEY_PADDING;
			// And update the size available on the screen
			vEndCoord -= this.layoutSoftkeySize; 
		}
		vEndCoord -= SPACE_V_ABOVE_BUTTONS;
		
		vEndCoord -= SPACE_V_BELOW_HEADER;
		
		// Leave room for the up and down arrows
		vEndCoord -= SPACE_ARROW_SIZE << 1;
		// Room for the up and down scroll arrows, each with 4 more pixels of margin.
		vEndCoord -= 4 << 1;
		
		// Decrease the size due to the height of the header
		SDKUtils.setFont(fonts[TITLE_FONT]);
		this.headerSize = 0
					+ SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()
					+ SPACE_V_BELOW_HEADER
					+ SPACE_V_TITLE_PADDING;
		this.drawHeader = true;
		vEndCoord -= this.headerSize;					
		vStartCoord = vEndCoord;
		hEndCoord = this.screenWidth;

		// Now compute how many items we can fit on this screen
		SDKUtils.setFont(fonts[NORMAL_FONT]);
		int tempH = (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing());

		// Row height comes from the first icon only, or from the font when it is taller or the
		// icon is missing. Taller icons further down are not measured.
		if(this.currentPanelIcons[0] != null && this.currentPanelIcons[0].getHeight() > tempH) {
			this.layoutPanelItemSize = this.currentPanelIcons[0].getHeight();
		} else {
			this.layoutPanelItemSize = tempH;
		}
		
		this.layoutPanelItemSize += SPACE_V_MGP_BETWEEN_LINES;
		
		// Whole rows only. actualItemCount is capped at the panel size, and the list scrolls when
		// fewer rows fit.
		int itemCount = vStartCoord / this.layoutPanelItemSize;
		this.actualItemCount = (itemCount < this.currentPanelTargetCount) ? itemCount : this.currentPanelTargetCount;
		
		int centeredroom = vStartCoord;
		// Leftover height after the rows, with one extra pixel per row, clamped at 0. With 200
		// pixels, 25-pixel rows and 5 items it is 200-130=70: the list starts 35 pixels lower and
		// each scroll arrow sits 17 pixels further in.
		centeredroom -= this.actualItemCount * (this.layoutPanelItemSize + 1);
		if(centeredroom < 0) {
			centeredroom = 0;
		}
		
		this.layoutBottomArrowTipY = 0
							+ this.screenHeight
							- this.layoutSoftkeySize
							- SPACE_V_ABOVE_BUTTONS
							- (centeredroom >> 2)
							+ 3 /* Dunno why but it's needed*/
							;
		
		this.layoutTopArrowTipY = 0
								+ this.headerSize
								+ SPACE_V_BELOW_HEADER 
								+ (centeredroom >> 2)
								+ 3 /* Dunno why but it's needed*/
								;
		this.layoutListStartY = 0
								+ this.headerSize
								+ SPACE_V_BELOW_HEADER
								+ SPACE_ARROW_SIZE
								+ (centeredroom >> 1)
								+ 3 /* The "curve" on top */
								+ 1;
		// The actual width is computed depending on the maximum
		// width of the strings defined in the page.
		int maxX = 0;
		SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
		
		for(int i = 0; i < currentPanelTargetCount; i++) {
			// The selected row is measured in the selected font, because that is how it will be
			// drawn.
			if(i == currentSelectedPanelIndex) {
				SDKUtils.setFont(fonts[SELECTED_BUTTON_FONT]);
			}
			int temp = SDKUtils.getStringSize(this.currentPanelTargetNames[i]);
			if(i == this.currentSelectedPanelIndex) {
				SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
			}
			// Add the size of the icon
			temp += SPACE_ICON_TEXT_GAP;
			if(this.currentPanelIcons[i] == null) {
				// No icon: use the fake icon size
				temp += fakeIconWidth;
			} else {
				// simply add the size of the icon
				temp += this.currentPanelIcons[i].getWidth();
			}
			if(temp > maxX) {
				maxX = temp;
			}
		}		
		
		hEndCoord -= maxX;
		// The widest row (text + gap + icon) is centered. On a 176-pixel screen with a 100-pixel
		// row the offset is 38.
		this.layoutHorizontalOffset = 0
									+ hEndCoord >> 1;
		
		// One more check at the end: in order to avoid overlapping the arrows,
		// keep the list clear of the arrow area
		if(this.layoutHorizontalOffset <= SPACE_ARROW_SIZE + ANIM_MAX + SPACE_H_ARROW_SPACING) {
			// The list never starts inside the area swept by the animated left arrow.
			this.layoutHorizontalOffset = SPACE_ARROW_SIZE + ANIM_MAX + SPACE_H_ARROW_SPACING;
		}
	}

	/**
	 * Do the layout computing
	 */
	private void doGameLayout () {
		// Buttons take 4/5 of the screen width by default
		buttonWidth = (screenWidth << 2) / 5;
		// Find the softkeyCount
		int vEndCoord = screenHeight;
		// The game layout is built bottom-up from the screen bottom: softkeys, "more" button, buy
		// button, tag, title, image, then header. Each step subtracts its height from vEndCoord.
		this.layoutSoftkeySize = 0;
		if(this.drawSoftKeys) {
			SDKUtils.setFont(fonts[SOFTKEY_FONT]);
			this.layoutSoftkeySize = SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing();
			// Compute how much space is used by the layout, according to the context
			this.layoutSoftkeySize += SPACE_V_SOFTKEY_PADDING + SPACE_V_SOFTKEY_PADDING;
			// And update the size available on the screen
			vEndCoord -= this.layoutSoftkeySize; 
		}
		vEndCoord -= SPACE_V_ABOVE_BUTTONS;
		// BOTTOM
		if (catButtonEnabled) {
			// A button's height is the font line plus the top and bottom padding; draw3DButton
			// uses the same formula. The font depends on whether this button is selected.
			vEndCoord -= SPACE_V_BUTTON_TOP_PADDING + SPACE_V_BUTTON_BOTTOM_PADDING;
			// BUTTONS
			if (currentButton == BUTTON_MORE) {
				SDKUtils.setFont(fonts[SELECTED_BUTTON_FONT]);
			} else {
				SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
			}
			vEndCoord -= (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()); 
			layoutCatButtonY = vEndCoord;	
			// Compute how much space button needs			
			int temp = SPACE_H_BUTTON_PADDING
						+ SDKUtils.getStringSize(this.currentCtg)
						+ (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing())
						+ SPACE_H_BUTTON_PADDING;
			// Button width is 4/5 of the screen (140 on a 176-pixel screen), widened when the
			// label plus a line-height of room plus padding on both sides needs more. Both buttons
			// share the wider width.
			if (temp > buttonWidth) {
				buttonWidth = temp;
			}
		}
		
		if (buyButtonEnabled) {
			vEndCoord -= SPACE_V_BUTTON_TOP_PADDING + SPACE_V_BUTTON_BOTTOM_PADDING;
			// BUTTONS
			if (currentButton == BUTTON_BUY) {
				SDKUtils.setFont(fonts[SELECTED_BUTTON_FONT]);
			} else {
				SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
			}
			vEndCoord -= (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing());
			layoutBuyButtonY = vEndCoord;		
			// Compute how much space is needed
			int temp = SPACE_H_BUTTON_PADDING
						+ SDKUtils.getStringSize(strings[STRING_BUY])
						+ (SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing())
						+ SPACE_H_BUTTON_PADDING;
			if (temp > buttonWidth) {
				buttonWidth = temp;
			}
		}
		
		if(catButtonEnabled && buyButtonEnabled) {
			// If both buttons exist, there must be one space between them
			vEndCoord -= SPACE_V_BETWEEN_BUTTONS;
			// The buy button sits above the "more" button, so only it moves up to leave the gap.
			layoutBuyButtonY = vEndCoord;
		}
		
		vEndCoord -= SPACE_V_ABOVE_BUTTONS;


		if (currentImage != null) {
			// We have an image
			SDKUtils.setFont(fonts[NORMAL_FONT]);
			tagWrap = SDKUtils.wrapString(currentTag, null, screenWidth - SPACE_H_TEXT, (short) 0x7c);
			titleWrap = SDKUtils.wrapString(currentName, null, screenWidth - SPACE_H_TEXT, (short) 0x7c);
			
			// Define the layout: the bottom object is tags
			vEndCoord -= ((tagWrap[0] * (SDKUtils.getLineSize()) - SDKUtils.getLeadingSpacing()));
			vEndCoord -= SPACE_V_BUTTON_TOP_PADDING + SPACE_V_BUTTON_BOTTOM_PADDING;
			// layoutTagY is the top of the tag block. The title block ends right above it, and the
			// image ends right above the title.
			layoutTagY = vEndCoord;
			
			layoutTitleY = vEndCoord - ((titleWrap[0] * (SDKUtils.getLineSize()) - SDKUtils.getLeadingSpacing()));
			vEndCoord = layoutTitleY;
			layoutImageY = vEndCoord - currentImage.getHeight();
			vEndCoord = layoutImageY;		
			// if there is a image, then we have arrows in the semi-middle of the image
			layoutArrowY = layoutImageY + (currentImage.getHeight() >> 1);
		} else {

			// If there is no image, then we have arrows in the middle of the name, where the image would be.
			SDKUtils.setFont(fonts[NORMAL_FONT]);
			// Without an image the arrows sit beside the text, so the tag is wrapped narrower than
			// in the image case.
			tagWrap = SDKUtils.wrapString(currentTag, null, screenWidth - (SPACE_H_ARROW_AREA >> 1), (short) 0x7c);
			
			// layoutImageY stands for the single name line drawn in place of the image. The arrows
			// are centered on that line.
			layoutTagY = vEndCoord - (tagWrap[0] * (SDKUtils.getLineSize()));
			vEndCoord = layoutTagY;
				
			// Tricky logic here. The "image Y" value doesn't make sense if we don't have an image but we still need to keep it
			// in order to be able to set the value of the arrows!
			layoutImageY = vEndCoord - (SDKUtils.getLineSize());
			vEndCoord = layoutImageY;	
			// the arrows are beside the name
			layoutArrowY = layoutImageY + ((SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()) >> 1);
		}
		
		vEndCoord -= SPACE_V_BELOW_HEADER;
		
		SDKUtils.setFont(fonts[TITLE_FONT]);
		this.headerSize = SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing()
							+ SPACE_V_BELOW_HEADER 
							+ SPACE_V_TITLE_PADDING;
		// The header is drawn only if it fits in the space still free above the image. Otherwise
		// it is dropped entirely.
		if(vEndCoord >= this.headerSize) {
			this.drawHeader = true;
			vEndCoord -= this.headerSize;
		} else {
			this.drawHeader = false;
		}
		
		// With no spare room, everything keeps the packed positions computed above.
		if (vEndCoord <= 0) {
			// There is no room for optimization. Leave things as they are
			return;
		}
		
		int tv, th;
		int iv;
		// Else there is room to spread the objects over the free space.
		// 30% reserved for image
		iv = vEndCoord * 3 / 10;		
		// 25% reserved for th
		th = vEndCoord >> 2;
		// 25% reserved for tv
		tv = vEndCoord >> 2;
		
		// Perform all the displacements that need. Important to notice that the
		// order of the displacements is very important
		layoutImageY -= vEndCoord - iv;
		
		layoutArrowY -= vEndCoord - iv;
		
		layoutTagY -= vEndCoord - iv - th;
		
		layoutTitleY -= vEndCoord - iv - th;
		
		layoutBuyButtonY -= vEndCoord - iv - th - tv;
		
		layoutCatButtonY -= vEndCoord - iv - th - tv;
	}
	
	protected void setLeftSoftkeyText(SDKString lskText) {
		this.lskText = lskText;
	}

	void setLSKText(SDKString lskText) {
		this.lskText = lskText;
	}
	protected void setRightSoftkeyText(SDKString rskText) {
		this.rskText = rskText;
	}
	void setRSKText(SDKString rskText) {
		this.rskText = rskText;
	}
	
	/**
	 * Implement this method to process a call before the application quits.
	 * Stop sound for instance
	 */
	protected void applicationWillExit() {	
	}

	/**
	 * Launch the browser on the given URI, then exit the application
	 * @param uri
	 */
	protected void platformRequestImpl(String uri) {
		if(SDKConfig.getDebugEnabled()) {
			if(sdkMidlet == null) {
				SDKUtils.debugLog(CLASS_NAME + "platformRequestImpl::called without setting the sdkmidlet first", 4);
			}
			SDKUtils.debugLog(CLASS_NAME + "platformRequestImpl::launching browser to URL " + uri, 1);
		}

		SDKUtils.platformRequest(uri);

		// Give the platform some time before exiting
		try{
			// The browser request is given one second before the application exits.
			Thread.sleep(1000);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		SDKMIDlet.exit();
	}
	
	
	protected String getAppPropertyWrap(String key) {
		if(SDKConfig.getMoreGamesCheatsEnabled()) {
			if(cheatsEnabled) {
				// Implement the "cheatsStatus"
				if(key.startsWith(STR_MG_CATURI)) {
					// If cat uri is absent, return null
					if(cheatsStatus[CHEAT_TYPE_CATURI] == CHEAT_STATE_ABSENT) {
						return null;
					}
				} else if(key.startsWith(STR_MG_BUYURI)) {
					// If buy uri is absent, return null
					if(cheatsStatus[CHEAT_TYPE_BUYURI] == CHEAT_STATE_ABSENT) {
						return null;
					}
				} // Let anything else through
				
				// With the implementation cheat still at "no cheat" (-1) no case matches, and the
				// real property is read below.
				if(key.equals(STR_MG_IMPL)) {
					// Set the value according to the current cheats set
					switch(cheatsStatus[CHEAT_TYPE_IMPLEMENTATION]) {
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
				if(key.equals(STR_MG_PRODUCTS)) {
					String value = SDKMIDlet.getAppProp(key);
					
					// It is possible that there is no entry in the JAD file
					if(value == null) {
						return null;
					}
					
					// A product count of 0 gives an empty MG_PRODUCTS, which initialize() treats
					// as unset and so switches More Games off.
					if(cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT] == 0) {
						// Return an empty string!
						return "";
					}
					value = value.trim();

					if(cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT] != CHEAT_STATE_NO_CHEAT) {
						// Keep only the first products
						int last = -1;
						// Keeps the first N entries: with "A,B,C" and N=2 the second comma is at
						// index 3, so the value becomes "A,B". With fewer entries than N, the
						// whole list is kept.
						for(int i = 0; i < cheatsStatus[CHEAT_TYPE_PRODUCT_COUNT]; i++) {
							last = value.indexOf(SEPARATOR, last + 1);
							if(last == -1) {
								// Fewer products than requested
								break;
							}
						}
						// If -1: keep all the string
						if(last != -1) {
							value = value.substring(0, last);
						}
					}
					
					if(cheatsStatus[CHEAT_TYPE_PRODUCT_ORDER] != CHEAT_STATE_NO_CHEAT) {
						// "Shift left" the string
						int startIndex = value.indexOf(SEPARATOR);
						if(startIndex != -1) {
							// Rotates the list left by one entry: "A,B,C" becomes "B,C,A". The
							// rotation happens on every read, so it is not cumulative across
							// reads.
							value = value.substring(startIndex + 1) + SEPARATOR + value.substring(0, startIndex);
						}
					}
					
					return value;
				}
			}
		}
		
		// Call the original function
		return SDKMIDlet.getAppProp(key);
	}
	
	/**
	 * Append the reporting parameters (context, language and the pairs
	 * defined in the JAD file) to the url when requesting a platform launch
	 *
	 * @param baseUrl
	 * @return
	 */
	private String appendReportingParameters(String baseUrl) {
		// Adds '?' or '&' depending on whether the URI already has a query, then
		// "ctx=<context>&lng=<ISO code of the current language>". After that come up to nine
		// name=value pairs from the properties MG_REPORTING_NAME1..9 and MG_REPORTING_VALUE1..9.
		StringBuffer buffer = new StringBuffer(baseUrl);

		// check if args separator has already been appended to baseUrl
		if (baseUrl.indexOf('?') == -1) {
			buffer.append('?');
		} else {
			buffer.append('&');
		}

		// append MoRe specific reporting info first
		// Append the context name to the URL
		buffer.append(REPORTING_CONTEXT_NAME);
		buffer.append('=');
		buffer.append(currentContext);
		
		buffer.append('&');

		// Append language
		buffer.append(REPORTING_LANGUAGE_NAME);
		buffer.append('=');
		buffer.append(new String(SDKImpl.getInstance().mLanguageIsocodes[SDKUtils.getCurrentLanguage()]));
		
		// grab all the key and value pairs defined in the JAD file
		for (int i = 1; i < 10; ++i) {
			// concatenate the tmp string
			String tmp = SDKMIDlet.getAppProp(REPORTING_JAD_NAME_PREFIX + i);
			// Only numbers whose name property exists are appended. Numbers may be skipped.
			if (tmp != null) {
				buffer.append('&');
				buffer.append(tmp);
				buffer.append('=');
				// grab the value
				tmp = SDKMIDlet.getAppProp(REPORTING_JAD_VALUE_PREFIX + i);
				// concatenate it to the webUrl
				buffer.append(tmp);
			}
		}

		return buffer.toString();
	}
	
	/**
	 * The confirm screen is only shown when launching the URI will close the application.
	 * Otherwise the URI is opened at once.
	 */
	private void confirmBrowserLaunch() {
		// Ask for a confirm if launching the browser will exit the application
		if(FlBrowser.GetInstance().LaunchURIWillExit(false)) {

			setLeftSoftkeyText(strings[STRING_YES]);
			setRightSoftkeyText(strings[STRING_NO]);
			
			state = STATE_CONFIRM;
		}
		else {
			// Just clicked on the links. 
			applicationWillExit();
			// Platform request the browser...
			platformRequestImpl(appendReportingParameters(currentURI));
			
			SDKMIDlet.exit();
		}
	}	
	
	/**
	 * Resets all the strings used by this class. They are created by the SDKStringsMgr,
	 * so they'are subject to reclamation. That's why we reset them.
	 */
	private void cleanUp() {
		staticWrap = null;
		confirmWrap = null;
		tagWrap = null;
		currentURI = null;
		currentContext = null;
		currentImage = null;
		currentOverlay = null;
		currentTag = null;
		currentName = null;
		currentCtg = null;
		currentPanelTitle = null;
		lskText = null;
		rskText = null;
		
		for(int i = 0; i < currentPanelIcons.length; i++) {
			currentPanelIcons[i] = null;
		}
		
		for(int i = 0; i < currentPanelTargetNames.length; i++) {
			currentPanelTargetNames[i] = null;
		}
	}

	

	protected void drawLeftArrow(SDKGraphics g, int X, int Y) {
		// The arrow is drawn as vertical lines growing by one pixel per column, which gives a
		// filled triangle pointing left. anim>>1 makes it bounce.
		int arrowX = X + (anim >> 1);
		
		// Draw the "shadow"
		g.setColor(COLOR_HEADER_BG);

		for(int i = 0; i <= SPACE_ARROW_SIZE; i++) {
			g.drawLine(arrowX + i, Y - i, arrowX + i, Y + i);
		}

		// Draw the edge

		g.setColor(COLOR_LIGHTBLUE);

		g.drawLine(arrowX, Y, arrowX + SPACE_ARROW_SIZE, Y - SPACE_ARROW_SIZE);
		g.drawLine(arrowX, Y, arrowX + SPACE_ARROW_SIZE, Y + SPACE_ARROW_SIZE);
		g.drawLine(arrowX + SPACE_ARROW_SIZE, Y - SPACE_ARROW_SIZE, arrowX + SPACE_ARROW_SIZE, Y + SPACE_ARROW_SIZE);
	}
	protected void drawRightArrow(SDKGraphics g, int X, int Y) {
		int arrowX = X - (anim >> 1);
		
		// Draw the "shadow"
		
		g.setColor(COLOR_HEADER_BG);
		
		for(int i = 0; i <= SPACE_ARROW_SIZE; i++) {
			g.drawLine(arrowX - i, Y - i, arrowX - i, Y + i);
		}
		
		// Draw the "lines"
		
		g.setColor(COLOR_LIGHTBLUE);
		
		g.drawLine(arrowX, Y, arrowX - SPACE_ARROW_SIZE, Y - SPACE_ARROW_SIZE); 
		g.drawLine(arrowX, Y, arrowX - SPACE_ARROW_SIZE, Y + SPACE_ARROW_SIZE);
		g.drawLine(arrowX - SPACE_ARROW_SIZE, Y - SPACE_ARROW_SIZE, arrowX - SPACE_ARROW_SIZE, Y + SPACE_ARROW_SIZE);		
	}

	protected void draw3DButton(SDKGraphics g, int y, int width, SDKString string, boolean selected) {
		int fSize;
		// TRUE if the selected font looks the same as the unselected one
		boolean selectedfont = false;

		if (selected) {
			SDKUtils.setFont(fonts[SELECTED_BUTTON_FONT]);
			// When both button fonts are the same object, the font cannot show the selection, so a
			// triangle marker is drawn instead.
			selectedfont = fonts[SELECTED_BUTTON_FONT] == fonts[UNSELECTED_BUTTON_FONT];
		} else {
			SDKUtils.setFont(fonts[UNSELECTED_BUTTON_FONT]);
		}
		// Compute the size of the font
		fSize = SDKUtils.getLineSize() - SDKUtils.getLeadingSpacing();
		
		// Compute the size of the button: it is larger than the font size
		// 3 pixels top, 2 pixels bottom
		int buttonHeight = fSize + SPACE_V_BUTTON_BOTTOM_PADDING + SPACE_V_BUTTON_TOP_PADDING;
		
		// Start the button drawing
		int horizontalStart = (screenWidth - width) >> 1;
		g.setColor(COLOR_BLACK);
		g.fillRect(horizontalStart, y, width, buttonHeight);
		
		// Draw the rectangle of this button
		g.setColor(COLOR_BLUE);
		// The black fill left showing on the right and bottom edges forms the shadow. The
		// light-blue lines on the top and left edges form the highlight.
		g.fillRect(horizontalStart, y, width - 1, buttonHeight - 1);
		g.setColor(COLOR_LIGHTBLUE);
		g.drawLine(horizontalStart + 1, y + 1, horizontalStart + width - 2, y + 1);
		g.drawLine(horizontalStart + 1, y + 1, horizontalStart + 1, y + buttonHeight - 3);
		
		if(selectedfont) {
			// Draw a triangle marker to show the selection
			g.setColor(0xffffffff);
			
			horizontalStart = (horizontalStart + (fSize >> 1) + 3);
			int verticalStart = y + (buttonHeight >> 1);
			
			int radius = (fSize >> 1) - 1;
			
			
			for(int i = 0; i <= radius; i++) {
				g.drawLine(horizontalStart - i, verticalStart - i, horizontalStart - i, verticalStart + i);
			}
		}

		SDKUtils.drawString(string, screenWidth >> 1, y + SPACE_V_BUTTON_TOP_PADDING, 17);
	}
	
	private void drawUpArrow(SDKGraphics g, int X, int startY) {
		int ySize = SPACE_ARROW_SIZE;
		int yStart = startY - (anim >> 1);
		g.setColor(COLOR_HEADER_BG);
		g.fillTriangle(X, yStart, X - ySize, yStart + ySize, X + ySize, yStart + ySize);
	}

	private void drawDownArrow(SDKGraphics g, int X, int startY) {
		int ySize = SPACE_ARROW_SIZE;
		// The down arrow moves opposite to the up arrow: its offset runs from ANIM_MAX-3 to
		// ANIM_MAX while the up arrow's runs from 3 to 0.
		int yStart = startY - (ANIM_MAX - (anim >> 1));
		g.setColor(COLOR_HEADER_BG);
		g.fillTriangle(X, yStart, X - ySize, yStart - ySize, X + ySize, yStart - ySize);
	}
	
}
