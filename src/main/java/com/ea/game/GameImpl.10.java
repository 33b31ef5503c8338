package com.ea.game;

import com.ea.sdk.ResourceLoader;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKSoundManager;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import net.rim.device.api.system.SystemListener2;

public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants, SystemListener2 {

    static int SV_W = GameConstants.SCREEN_WIDTH;
    static int HUD_TIMER_Y = GameImpl.SV_H - 16;

    static int _finished_campaign = 0;
    static int _unlocked_weapons[] = new int[36];
    static int _unlocked_crate_weapons[] = new int[36];
    static int _unlocked_islands = 0;

    static int _presented_factions = 0;

    static SDKCanvas canvas;

    public static int _nGameTimer;
    public static int _nGameState;

    static int _nGamePlayState;

    public static int _currentLang = -1;
    public static SDKString _string = null;
    public static short _wrapLines[] = new short[128];
    public static Object _fontWormSmall;
    static XSprite _sprites[];
    static Entity _pCrtWorm;

    public static int _tips_first_use = 0;
    public static int  _tips_drawn[] = new int[3];
    public static int  _tips_drawn_flag = 0;

    static int _invalidate = 0;

    static int _currentTurn;
    static int _nCurrentActiveTeam;

    static int _windSpeedX = 0;
    static int _weaponUtilUsedCount = 0;
    static long _weaponUtil_msk = 0;

    static int _closeup;

    static int _nSkTextLeft;
    static int _nSkTextRight;

    static boolean _bRedrawSk;

    static int _inGameSkTextLeft;
    static int _inGameSkTextRight;

    private static byte _realData[] = new byte[450];
    private static int _pos = 0;

    static SDKSoundManager _soundManager;

    static int _volumeLevel;

    static int _nMessageIndex;
    static int _nTopMessageIndex;
    static int _nTopMessageReplaceIndex;

    static SDKString _sMessageImmutable;
    static SDKString _sTopMessageImmutable;
    static SDKString _sTopMessageMutable;

    static SDKString _sMessageText;
    static SDKString _sTopMessageText;

    static long _nMessageTimer;

    static boolean _triggered_top_message;

    static int  _last_message_tip_turn = -3;
    static int _drawn_tip_timer = 0;

    static int _nMessageStackPointer = -1;
    static int _nTopMessageStackPointer = -1;

    static int _aMsgStackMsgId[] = new int[20];

    static int _achievements_msk = 0;
    public static int _crates_collected;
    public static int _worms_killed_AI_total;
    public static int _worms_friendlyKilled_total;
    public static int _worms_resurrect_total;
    static int _unlockedRewards = 0;

	static void resumeGamePlaySoftKeys() {
        _nSkTextLeft = _inGameSkTextLeft;
        _nSkTextRight = _inGameSkTextRight;
	}

	/**
	 * The first argument becomes the right soft key and the second the left. The redraw is flagged
	 * only when either key changes, so repeated calls with the same pair cost nothing.
	 */
	static void SetSoftKeys(int sk_mid, int sk_right) {
	    int nLeft = sk_right;
	    int nRight = sk_mid;
        if( (nLeft != _nSkTextLeft || nRight != _nSkTextRight) ) {
            _bRedrawSk = true;
            _invalidate |= 1;
            _nSkTextLeft = nLeft;
            _nSkTextRight = nRight;
        }
    }

 	static int GetSoftKeyFrame(int sk) {
        int frame = -1;
        switch(sk) {
		    case 376:
		        frame = 64;
		        break;
		    case 374:
		        frame = 65;
		        break;
            case 375:
            case 380:
            case 383:
            case 384:
                frame = 61;
                break;
            case 379:
                frame = 63;
                break;
            case 381:
            case 382:
                frame = 62;
                break;
            case 377:
                frame = 66;
                break;
            case 378:
                frame = 67;
                break;
        }
        return frame;
    }

    static void DrawSoftKeys(SDKGraphics g) {
        // The soft key sprite is loaded on first use, even in states where nothing is drawn
        // afterwards.
        if(_sprites[16] == null) {
  			try {
                LoadSprite(16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		// In states 7, 18 and 19 _bRedrawSk stays set, because it is cleared only when the keys
		// are actually drawn.
		if(_nGameState == 7 || _nGameState == 18 || _nGameState == 19) {
			return;
		}

		_bRedrawSk = false;

        SDKUtils.setGraphics(g);
        XSprite.SetGraphics(g);

        SDKUtils.setFont(_fontWormSmall);

		// Draw left soft key
        if(_nSkTextLeft != -1) {
            _sprites[16].DrawFrame(5, 0, SOFT_KEY_FRAME_Y, 0);
            int frame = GetSoftKeyFrame(_nSkTextLeft);
            // Ids with no icon return -1, so only the key background frame is drawn.
            if (frame != -1) {
                _sprites[16].DrawFrame(frame, 10, SOFT_KEY_ICON_Y, 0);
            }
        }
        // Draw right soft key
		SDKUtils.setFont(_fontWormSmall);
		if(_nSkTextRight != -1) {
		    _sprites[16].DrawFrame(3, SCREEN_WIDTH, SOFT_KEY_FRAME_Y, 0);
            int frame = GetSoftKeyFrame(_nSkTextRight);
            if (frame != -1) {
                _sprites[16].DrawFrame(frame, SOFT_KEY_ICON_RIGHT_X, SOFT_KEY_ICON_Y, 0);
            }
		}
    }

    static void SaveOptionsData() {
    }

    /**
     * The byte order written here is the record layout, and LoadGeneralData must read it back in
     * exactly this order. The total is 2 + 4 + 144 + 144 + 20 + 8 + 4 + 4 + 1 + 4 = 335 bytes,
     * which fits in the 450-byte buffer.
     */
    static void SaveGeneralData() {
        int i;
        _pos = 0;

        putByteSaveBuffer((byte) _currentLang);
        putByteSaveBuffer(MenuClass._aGameOptions[3]);

        putIntSaveBuffer(MenuClass.winLevelsData);
        for(i=0; i < 36; i++) {
        	putIntSaveBuffer(_unlocked_weapons[i]);
        }
        for(i=0; i < 36; i++) {
        	putIntSaveBuffer(_unlocked_crate_weapons[i]);
        }

        putIntSaveBuffer(_achievements_msk);
        putIntSaveBuffer(_worms_killed_AI_total);
        putIntSaveBuffer(_crates_collected);
        putIntSaveBuffer(_worms_friendlyKilled_total);
        putIntSaveBuffer(_worms_resurrect_total);
        putLongSaveBuffer(_weaponUtil_msk);
        putIntSaveBuffer(_unlockedRewards);
        putIntSaveBuffer(_finished_campaign);
        // This is stored as the tutorial-answered flag, so after any save that flag loads back as
        // true.
        putBoolSaveBuffer(true);
        putIntSaveBuffer(_tips_first_use);

        SDKUtils.saveRecord(1, _realData);

        showData();
    }

    /**
     * The reads must mirror SaveGeneralData field for field. Adding or reordering a field shifts
     * every value after it.
     */
    static void LoadGeneralData() {
        byte [] data;
        int i;
        _pos = 0;
        // With no record, only these fields are reset, and the method returns before touching the
        // buffer.
        if(SDKUtils.isRecordEmpty(1)) {
            _unlocked_islands = 0;
            _achievements_msk = 0;
            _presented_factions = 0;
            _currentLang = -1;
            return;
        }

        data = SDKUtils.loadRecord(1);

        // Copy the loaded record into the save buffer
        System.arraycopy(data, 0, _realData, 0, data.length);

        //
        // Recover saved data and restore important options
        //
        showData();
        _currentLang = getByteSaveBuffer();

        MenuClass._aGameOptions[3] = getByteSaveBuffer();

        MenuClass.winLevelsData = getIntSaveBuffer();

        for(i=0; i < 36; i++) {
        	_unlocked_weapons[i] = getIntSaveBuffer();
        }
        // These slots are forced to -1 after loading, whatever the record held, so the saved
        // values for them are ignored.
        _unlocked_weapons[0]  = -1;
        _unlocked_weapons[1]  = -1;
        _unlocked_weapons[2]  = -1;
        _unlocked_weapons[3]  = -1;
        _unlocked_weapons[4]  = -1;
        _unlocked_weapons[15] = -1;
        _unlocked_weapons[33] = -1;
        _unlocked_weapons[34] = -1;
        _unlocked_weapons[35] = -1;

        _unlocked_weapons[12] = -1;

        for(i=0; i < 36; i++) {
        	_unlocked_crate_weapons[i] = getIntSaveBuffer();
        }

        _achievements_msk = getIntSaveBuffer();
        _worms_killed_AI_total = getIntSaveBuffer();
        _crates_collected = getIntSaveBuffer();
        _worms_friendlyKilled_total = getIntSaveBuffer();
        _worms_resurrect_total = getIntSaveBuffer();
        _weaponUtil_msk = getLongSaveBuffer();
        // The used count is not stored. It is rebuilt from bits 0..35 of the mask, so a mask of
        // binary 1011 gives 3.
        _weaponUtilUsedCount = 0;
        for(i=0; i < 36; i++) {
            if((_weaponUtil_msk & (1L << i)) != 0) {
                _weaponUtilUsedCount += 1;
            }
        }

        _unlockedRewards = getIntSaveBuffer();

	    _finished_campaign= getIntSaveBuffer();
        MenuClass._tutorial_Answered = getBoolSaveBuffer();
        _tips_first_use = getIntSaveBuffer();
    }

    static boolean LoadOptionsData() {
	    return true;
    }

    static void SaveGameData() {
    }

    static void LoadGameData() {
    }

	static void LoadGame(boolean isMenuActive) {
	}

    public static void rewindSaveBuffer()
    {
        _pos = 0;
    }
    /**
     * Values are stored little-endian. For example, 0x12345678 becomes the bytes 78 56 34 12.
     */
    public static void putIntSaveBuffer(int value)
    {
        // A value is written only if at least one byte stays free after it. Otherwise it is
        // silently dropped and _pos does not move.
        if(_pos + 4 >= _realData.length) return;
        for (int i = 0; i<4; i++) {
            _realData[_pos++] = (byte) (value & 0xff);
            value >>= 8;
        }
    }
    public static void putBoolSaveBuffer(boolean value) {
        if(_pos >= _realData.length) return;
        _realData[_pos++] = (byte) (value? 1: 0);
    }
    public static void putShortSaveBuffer(short value) {
        if(_pos + 2 >= _realData.length) return;
        for (int i = 0; i<2; i++) {
            _realData[_pos++] = (byte) (value & 0xff);
            value >>= 8;
        }
    }
    public static void putLongSaveBuffer(long value)
    {
        if(_pos + 8 >= _realData.length) return;
        for (int i = 0; i<8; i++) {
            _realData[_pos++]= (byte)(value & 0xff);
            value >>= 8;
        }
    }
    public static void putByteSaveBuffer(byte value) {
        if(_pos >= _realData.length) return;
        _realData[_pos++] = value;
    }

    /**
     * A read that would reach the buffer end returns 0 and leaves _pos unchanged. Every later read
     * then sees the same position.
     */
    public static int getIntSaveBuffer() {
        if(_pos + 4 >= _realData.length) return 0;
        int value = 0;
        for (int i = 0; i<4; i++) {
            // Masking with 0xff stops sign extension, so the byte -1 adds 255 rather than -1.
            value += (_realData[_pos++]&0xff) << (i*8);
        }
        return value;
    }
    public static long getLongSaveBuffer() {
        if(_pos + 8 >= _realData.length) return 0;
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // The cast to long must come before the shift. An int shift by 32 or more wraps and
            // would corrupt the upper four bytes.
            value += ((long)(_realData[_pos++]&0xff)) << (i*8);
        }
        return value;
    }
    public static boolean getBoolSaveBuffer() {
        if(_pos >= _realData.length) return false;
        return _realData[_pos++] == 1;
    }
    public static short getShortSaveBuffer() {
        if(_pos + 2 >= _realData.length) return 0;
        short value = 0;
        for (int i = 0; i<2; i++) {
            // The same 0xff mask applies here. 0x34 followed by 0x12 reads as 0x1234.
            value += (short)(((int)_realData[_pos++]&0xff) << (i*8));
        }
        return value;
    }
    public static byte getByteSaveBuffer()
    {
        if(_pos >= _realData.length) return 0;
        return _realData[_pos++];
    }

	 private static void showData()
    {
    }

    public static void LoadAllSounds() {
		for(int i = 0; i < 9; i++) {
			LoadSound(i);
		}
        // The input stream cache is purged only after all nine sounds have loaded.
        SDKInputStream.purgeCache();
	}

	static void LoadSound(int id) {
		// Sound ids 0..8 map to resources 126..134. PlaySound rejects ids outside that range.
		_soundManager.loadSound(126 + id);
	}

    static void InitSound() {
		_soundManager = SDKSoundManager.getManager();
		_soundManager.setPlaybackType(1);

		_soundManager.setLoader(new ResourceLoader() {
			public byte[] loadResource(int id) {
				return SDKInputStream.loadResourceAsByteArray(id);
			}
		});

		// Sound starts disabled, so PlaySound does nothing until it is enabled elsewhere.
		_soundManager.setSoundEnabled(false);

		_volumeLevel = _soundManager.getSoundVolume();
    }

	static void PlaySound(int id) {
		if (!_soundManager.isSoundEnabled() ||
			id < 0 || id >= 9) {
			return;
		}
		int loops = (id == 3) ? -1 : 1; // sound 3 loops endlessly
		_soundManager.setCurrentLoop(loops);

		_soundManager.playSound(126 + id);
	}

	public static void StopSounds() {
        _soundManager.stopSounds();
    }

	public static void Vibrate(int duration) {
		// A duration of 0 is skipped here, because StopVibrations uses vibrate(0) to stop.
		if (MenuClass._aGameOptions[3] == 0 && duration > 0) { // 0 is ON in options
			_soundManager.vibrate(duration);
		}
	}

	public static void StopVibrations() {
		_soundManager.vibrate(0);
	}

    /**
     * Only type 0 uses the stack. _nMessageStackPointer is -1 when empty, and each push takes the
     * next of the 20 slots. Pushing also enters gameplay state 7, which SetEventMessage checks to
     * hold back event messages.
     */
    static void PushMessage(int message_type) {
       switch (message_type) {
    	   case 0:
	            _nMessageStackPointer++;
	            _aMsgStackMsgId[_nMessageStackPointer] = _nMessageIndex;
	            if (_nGamePlayState != 7) {
	                SetGamePlayState(7);
	            }
    		   break;
        }
    }

    static void PopMessage(int message_type) {
        // Trigger 65 fires on every pop, even when the stack is already empty.
        Level.CheckTriggers((short) 65, null, false);

        switch (message_type) {
    	   case 0:
	            if (_nMessageStackPointer < 0) {
	                _nMessageIndex = -1;
	                _sMessageText = null;
	                return;
	            }

	            _nMessageStackPointer--;

	            // After popping, the previous message becomes current and its string is reloaded.
	            // When none is left, the closeup is cleared as well.
	            if (_nMessageStackPointer >= 0) {
	                _nMessageIndex = _aMsgStackMsgId[_nMessageStackPointer];
	                if (_nMessageIndex != -1) {
	                	_sMessageImmutable = SDKUtils.getString(_nMessageIndex, _sMessageImmutable);
	                    _sMessageText = _sMessageImmutable;
	                }
	            } else {
	                _nMessageIndex = -1;
	                _sMessageText = null;
	                SetCloseup(-1);
	            }
    		   break;

           // A top message is not stacked, so popping it just clears the text, the timer and the
           // closeup.
           case 1:
                _sTopMessageText = null;
                _nMessageTimer = 0L;
                _nTopMessageIndex = -1;
                SetCloseup(-1);
            break;
        }
    }

    static void ClearMessageStack() {
        _nMessageIndex = -1;

        _nTopMessageIndex = -1;
        _nTopMessageReplaceIndex = -1;

        _nMessageStackPointer = -1;
        _nTopMessageStackPointer = -1;
    }

    static void ResetMessagesStack(int message_type) {
        switch (message_type) {
    	   case 0:
    		   _nMessageStackPointer = -1;
    		   	break;
        }
    }


    // ------------------------------------------------------------------------
    // This function sets message depending from the event
    // (few different message)
    // ------------------------------------------------------------------------
    static void SetEventMessage(int str_id) {
        // Event messages are suppressed while a stacked message holds state 7.
        if (_nGamePlayState == 7) {
            return;
        }

        int idx = 0;
        switch (str_id) {
            case 214:
            case 224:
            case 234:
            case 244: {
                idx = random(2); // pick one of the first 2 variants
                break;
            }

            case 222:
            case 223:
            case 232:
            case 233:
            case 242:
            case 243:
            case 252:
            case 253: {
                idx = 0; // use the first variant only
                break;
            }

            default: {
                idx = random(3); // pick one of all 3 variants
                break;
             }
        }

        // check for currently active
        boolean active = false;
        // str_id is the first of up to three consecutive variant strings. If any of them is
        // already the top message, nothing is restarted.
        for (int i = 0; i < 3; i ++) {
            if (_nTopMessageIndex == (str_id + i) ) {
                active = true;
                break;
            }
        }

        if (!active) {
            SetCloseup(GetMessageCloseup(str_id));
            SetMessage(str_id + idx, -1, 1);
        }
    }

    // ------------------------------------------------------------------------
    // This function sets message according to message type
    // ------------------------------------------------------------------------
    static void SetMessage(int msg_id, int replace_id, int message_type) {
        SetMessage(msg_id, replace_id, message_type, -1);
    }

    /**
     * Both message types build their text in _sTopMessageMutable. When both point at it, setting
     * one type rewrites the text the other shows.
     */
    static void SetMessage(int msg_id, int replace_id, int message_type, int replaceInText_id) {
        switch (message_type) {
             case 0: {
                 _nMessageIndex = msg_id;

                 if (_nMessageIndex == -1) {
                     return;
                 }
                 SDKString dialog_txt = null;
                 SDKString worm_name = null;
                 SDKString aux;

                 _sTopMessageMutable.setLength(0);

                 aux = SDKUtils.getString(msg_id,dialog_txt);
                 _sTopMessageMutable.append(aux);

                 aux = SDKUtils.getString(12, worm_name);
                 // The "||" separator makes the wrapped text break onto a new line before the name
                 // string.
                 _sTopMessageMutable.append("||");//multiline
                 _sTopMessageMutable.append(aux);

                 _sMessageText = _sTopMessageMutable;
                 break;
            }

            case 1: {
                // The timer restarts even when msg_id is -1.
                _nMessageTimer = canvas.getAppTime();

                _nTopMessageIndex = msg_id;
                _nTopMessageReplaceIndex = replace_id;

                if (_nTopMessageIndex != -1) {
                    if (_nTopMessageReplaceIndex == -1) {
                    	_sTopMessageImmutable = SDKUtils.getString(_nTopMessageIndex, _sTopMessageImmutable);
                        _sTopMessageText = _sTopMessageImmutable;
                    } else {
                        SDKString t = null, replace = null, top_txt = null;

                        top_txt = SDKUtils.getString(_nTopMessageIndex,t);
                        replace = SDKUtils.getString(_nTopMessageReplaceIndex, replace);
                        top_txt = top_txt.replaceFirst(replace);
	                    _sTopMessageMutable.setLength(0);
	                    _sTopMessageMutable.append(top_txt);
	 	                _sTopMessageText = _sTopMessageMutable;
                    }

                    // For ids 214..253 the plain string replaces whatever was built above, so
                    // replace_id has no visible effect for them.
                    if (msg_id >= 214 && msg_id <= 253) {
                    	SDKString t = null, top_txt = null;

                        top_txt = SDKUtils.getString(msg_id,t);
                        _sTopMessageMutable.setLength(0);
                        _sTopMessageMutable.append(top_txt);
 	                    _sTopMessageText = _sTopMessageMutable;
                    }
                    _triggered_top_message = false;
                }
                break;
            }
        }

        // This is called for both types, but PushMessage only acts on type 0.
        PushMessage(message_type);
    }

    static void ShowTip(int tips_selector) {
        // Each tip is a single bit. Once set, the tip never shows again, and because
        // _tips_first_use is saved, this holds across sessions.
        if ((_tips_first_use & tips_selector) != 0) {
            return;
        }

        if (Level._isRealTime || (_nCurrentActiveTeam != 0) ) {
        	//show tutorial message only at player turn
            return;
        }

        // The bit is set before the message is chosen, so the tip counts as used even when the
        // switch below has no case for it.
        _tips_first_use |= tips_selector;

        // remember the turn in which the tip was shown
    	_last_message_tip_turn = _currentTurn;

        switch (tips_selector) {
            case 1:
                SetMessage(201, -1, 0);
                break;
            case 2:
                SetMessage(200, -1, 1);
                break;
            case 4:
                SetMessage(198, -1, 0);
                break;
            case 8:
                SetMessage(196, -1, 0);
                break;
            case 16:
                SetMessage(199, -1, 0);
                break;
            case 64:
                SetMessage(194, -1, 0);
                break;
            case 128:
                SetMessage(193, -1, 0);
                break;
            case 256:
                SetMessage(197, -1, 0);
                break;
            case 512:
                SetMessage(206, -1, 0);
                break;
        }
        // tip selected - remove avatar
        SetCloseup(-1);
    }


    /**
     * The counter check lets each tip through while its count is 0..3, so a tip is drawn at most
     * four times.
     */
    static void SetDrawTip(int tip_idx) {
        if (_tips_drawn[tip_idx] > 3) {
            return;
        }
        if (Level._isRealTime) {
            return;
        }

        // allow tips to draw events if no tutorial message on screen
        if (_sTopMessageText != null || _sMessageText != null) {
            return;
        }
        _tips_drawn_flag |= (1 << tip_idx);
        _drawn_tip_timer = _nGameTimer;
        _tips_drawn[tip_idx] += 1;
    }

    static void UpdateDrawnTips() {
        // All drawn tips are cleared together 50 game ticks after the last one was requested.
        if (_nGameTimer - _drawn_tip_timer > 50) {
            _tips_drawn_flag = 0;
        }
    }

    static void DrawTips(SDKGraphics g) {
        int x_o = 0;
        int y_o = 0;
        int y_low_bound_flip = 34;
        int W = 100;
        int H = 0;
        SDKUtils.setFont(_fontWormSmall);
        for (int i = 0; i < 3 ; i++) {
            // draw only selected tips- not all tips ...
            if ((_tips_drawn_flag & (1 << i)) == 0) {
                continue;
            }
            // The timer tip is hidden in gameplay state 12, and the wind tip is hidden when there
            // is no wind.
            if (i == 1 && _nGamePlayState == 12) {
                continue;
            }
            if (i == 2 && _windSpeedX == 0) {
                continue;
            }

            // draw current tip
            switch (i) {
                case 0: {
                    // Worm positions are 16.16 fixed point, so shifting by 16 gives pixels before
                    // subtracting the camera.
                    x_o = ((_pCrtWorm._pos_x >> 16) - Level._nCamX);
                    y_o = (_pCrtWorm._pos_y >> 16) - Level._nCamY - 24 - y_low_bound_flip;
                    break;
                }
                case 1: {
                    x_o = HUD_TIMER_X_REVERSED - 10;
                    y_o = HUD_TIMER_Y - 6;
                    break;
                }
                case 2: {
                    x_o = (WIND_INTERFACE_X);
                    y_o = WIND_INTERFACE_Y - 7;
                    break;
                }
            }

            _string = SDKUtils.getString(207 + i, _string);
            int text_w = SDKUtils.getStringSize(_string);
            _wrapLines = SDKUtils.wrapString(_string, _wrapLines, W, (short) 124);
            // wrapString returns the line count in element 0.
            int text_h = _wrapLines[0] * SDKUtils.getLineSize();
            H = text_h + 30;
            int y_tip = y_o - H;
            if (text_w < W) {
                // These checks clamp the box centre so the text stays on screen. With text_w 60
                // and x_o 10, x_o becomes 30 and the left edge sits at 0.
                if (x_o - text_w / 2 < 0) x_o = text_w / 2;
                if (y_tip - text_h / 2 < 0) y_tip = text_h / 2;
                if (x_o - text_w / 2 + text_w > SCREEN_WIDTH) x_o = SCREEN_WIDTH - text_w / 2;
                if (y_tip - text_h / 2 + H > SCREEN_HEIGHT) y_tip = SCREEN_HEIGHT + text_h / 2 - H;

                DrawWrappedString(_string, x_o, y_tip + 7, W, 3);
                y_o = y_tip + 7 + 2*SDKUtils.getLineSize();
                _sprites[9].DrawFrame(51, x_o, y_o, 0);
            } else {
                // Text at least W wide has wrapped, so the clamps use the full box width W
                // instead.
                if (x_o - W / 2 < 0) x_o = W / 2;
                if (y_tip - text_h / 2 < 0) y_tip = text_h / 2;
                if (x_o - W / 2 + W > SCREEN_WIDTH) x_o = SCREEN_WIDTH - W / 2;
                if (y_tip - text_h / 2 + H > SCREEN_HEIGHT) y_tip = SCREEN_HEIGHT + text_h / 2 - H;

                DrawWrappedString(_string, x_o, y_tip+7, W, 3);
                y_o = y_tip + 7 + text_h + 8;
                _sprites[9].DrawFrame(51, x_o, y_o, 0);
            }
        }
    }

    // paints message on top left
    static void PaintMessage(SDKGraphics g) {
        if (_sMessageText == null) {
            return;
        }

        int x = _closeup;

        DrawCloseupText(g, _sMessageText, x, 5, 110, false, true);
   }

    /**
     *   Get message rectangle height
     */
   static int GetMessageRectHeight(Object the_font, SDKString the_text, int the_procent_width) {
       int h = 0;
       SDKUtils.setFont(the_font);
       if (the_text != null) {
           int w = the_procent_width;
           _wrapLines = SDKUtils.wrapString(the_text, _wrapLines, w, (short) 124);
           // The height is lines times line height plus 10. For example, 3 lines of 12 pixels give
           // 46. Null text gives 0, though the font is still set.
           h = _wrapLines[0] * SDKUtils.getLineSize() + (10);
       }
       return h;
   }
}
