/*
 * Drives level scripting: event triggers (types 60..65) watch a condition and wake another
 * trigger, and action triggers (80..96) wait out a delay and then change entity, level or game
 * state. Init must run after _type is set and before LoadTrigger, because LoadTrigger writes into
 * the arrays Init sizes. For events, _sdata[0] is the level id of the trigger to wake. For
 * actions, _sdata[0] is a tick counter against the delay in _sdata[1]. ActivateTrigger links the
 * two kinds by setting the target active and zeroing its counter, and Update then counts it down
 * to the action.
 */
package com.ea.game;

import com.ea.sdk.SDKInputStream;

import java.io.IOException;

public class Trigger implements Constants, IStringConstants, GameConstants {

	public boolean _active;
	public byte _type;
	public short _level_id;

	public byte[] _bdata;
	public short[] _sdata;

	// Event types are 60..65, action types 80..96; anything else is treated as an event
	boolean IsEvent() {
		if (_type >= 60 && _type <= 65) {
			return true;
		}
		if (_type >= 80 && _type <= 96) {
			return false;
		}
		return true;
	}

	void Init() {
		int bdata_size;
		int sdata_size;

		if (IsEvent()) {
			// The type is rebased to a table index, so type 60 reads entry 0 and type 80 reads
			// entry 0 of the action tables.
			bdata_size = GameArray.BDATA_SIZE_EVENTS[_type - 60];
			sdata_size = GameArray.SDATA_SIZE_EVENTS[_type - 60];
		} else {
			bdata_size = GameArray.BDATA_SIZE_ACTIONS[_type - 80];
			sdata_size = GameArray.SDATA_SIZE_ACTIONS[_type - 80];
		}

		// A size of zero leaves the array null, so LoadTrigger and the check methods must not
		// index it for that type.
		if (bdata_size != 0) {
			_bdata = new byte[bdata_size];
		}
		if (sdata_size != 0) {
			_sdata = new short[sdata_size];

		}
	}

	/**
	 * Fields are read in stream order, so each case must keep the exact sequence of readShort and
	 * read calls or every later field shifts. Actions always load inactive and wait for an event
	 * to wake them.
	 */
	void LoadTrigger(SDKInputStream in) throws IOException {
		_level_id = in.readShort();
		if (IsEvent()) {
			_active = in.read() > 0;
			_sdata[0] = in.readShort();
			// Masking and then casting to byte maps stored bytes 128..255 to negatives, so 200
			// becomes -56. _bdata[0] greater than zero makes the event fire only once.
			_bdata[0] =(byte)( in.read() & 0xff);
		} else {
			_active = false;
			_sdata[1] = in.readShort();
		}

		switch (_type) {
		// Area counter layout: width and height in 3 and 4, required entry count in _bdata[1],
		// entity filter in 5, then x and y in 1 and 2. The entry counter _bdata[2] starts at zero.
		case 60: {
			_sdata[3] = in.readShort();
			_sdata[4] = in.readShort();
			_bdata[1] =(byte)( in.read() & 0xff);
			_sdata[5] = in.readShort();
			_sdata[1] = in.readShort();
			_sdata[2] = in.readShort();
			_bdata[2] = 0;
			// Stored positions are shifted by the level's extra pixel offsets. Types 87, 90 and 94
			// apply the same shift to their positions.
			_sdata[1] += Level._extraPixelsWidth;
			_sdata[2] += Level._extraPixelsHeightTop;
			break;
		}
		case 61: {
			_sdata[3] = in.readShort();
			_sdata[4] = in.readShort();
			_sdata[5] = in.readShort();
			_sdata[1] = in.readShort();
			_sdata[2] = in.readShort();

			_sdata[1] += Level._extraPixelsWidth;
			_sdata[2] += Level._extraPixelsHeightTop;
			break;
		}
		case 63: {
			_bdata[1] =(byte)( in.read() & 0xff);
			break;
		}
		case 64: {
			_bdata[1] =(byte)( in.read() & 0xff);
			break;
		}
		case 65: {
			_sdata[1] = in.readShort();
			break;
		}
		case 80: {
			_sdata[2] = in.readShort();
			break;
		}
		case 81: {
			_sdata[2] = in.readShort();
			_bdata[0] =(byte)( in.read() & 0xff);
			_bdata[1] =(byte)( in.read() & 0xff);
			_bdata[2] =(byte)( in.read() & 0xff);
			break;
		}
		case 82: {
			_sdata[2] = in.readShort();
			_sdata[3] = in.readShort();
			_sdata[4] = in.readShort();
			_sdata[5] = in.readShort();
			_sdata[6] = in.readShort();
			_sdata[7] = in.readShort();
			_sdata[8] = in.readShort();
			break;
		}
		case 83: {
			_sdata[2] = in.readShort();
			_sdata[3] = in.readShort();
			_sdata[4] = in.readShort();
			_sdata[5] = in.readShort();
			_sdata[6] = in.readShort();
			_sdata[7] = in.readShort();
			break;
		}
		case 84: {
			_sdata[2] = in.readShort();
			_bdata[0] =(byte)( in.read() & 0xff);
			_bdata[1] =(byte)( in.read() & 0xff);
			break;
		}
		case 85: {
			_sdata[2] = in.readShort();
			break;
		}
		case 86: {
			_bdata[0] =(byte)( in.read() & 0xff);
			_bdata[1] =(byte)( in.read() & 0xff);
			_bdata[2] =(byte)( in.read() & 0xff);
			_bdata[3] =(byte)( in.read() & 0xff);
			_bdata[4] =(byte)( in.read() & 0xff);
			_bdata[5] =(byte)( in.read() & 0xff);
			break;
		}
		case 87: {
			_sdata[4] = in.readShort();
			_sdata[2] = in.readShort();
			_sdata[3] = in.readShort();
			_sdata[2] += Level._extraPixelsWidth;
			_sdata[3] += Level._extraPixelsHeightTop;
			break;
		}
		case 88: {
			_sdata[2] = in.readShort();
			_bdata[0] =(byte)( in.read() & 0xff);
			break;
		}
		case 89: {
			_sdata[2] = in.readShort();
			_bdata[0] =(byte)( in.read() & 0xff);
			break;
		}
		case 90: {
			_sdata[4] = in.readShort();
			_sdata[2] = in.readShort();
			_sdata[3] = in.readShort();
			_sdata[2] += Level._extraPixelsWidth;
			_sdata[3] += Level._extraPixelsHeightTop;
			break;
		}
		case 91: {
			_sdata[2] = in.readShort();
			break;
		}
		case 93: {
			_sdata[2] = in.readShort();
			_bdata[0] =(byte)( in.read() & 0xff);
			_bdata[1] =(byte)( in.read() & 0xff);
			break;
		}
		case 94: {
			_sdata[4] = in.readShort();
			_bdata[0] =(byte)( in.read() & 0xff);
			_sdata[2] = in.readShort();
			_sdata[3] = in.readShort();
			_sdata[2] += Level._extraPixelsWidth;
			_sdata[3] += Level._extraPixelsHeightTop;
			break;
		}
		case 96: {
			_bdata[0] =(byte)( in.read() & 0xff);
			break;
		}
		default:
		}
	}

	/**
	 * Bounds are inclusive on both edges, so x0=100 and w0=20 accept x from 100 to 120. For types
	 * other than 60 and 61 the box stays all zeros, and only the point (0,0) matches.
	 */
	boolean IsEntityInTrigger(int x, int y) {
		int x0 = 0;
		int y0 = 0;
		int w0 = 0;
		int h0 = 0;
		switch (_type) {
		case 60: {
			x0 = _sdata[1];
			y0 = _sdata[2];

			w0 = _sdata[3];
			h0 = _sdata[4];
			break;
		}
		case 61: {
			x0 = _sdata[1];
			y0 = _sdata[2];

			w0 = _sdata[3];
			h0 = _sdata[4];
			break;
		}
		default:
		}

		if ((x >= x0) && (y >= y0) && (x <= (x0 + w0)) && (y <= (y0 + h0))) {
			return true;
		}
		return false;
	}

	void ActivateTrigger() {
		// _sdata[0] of this event is the level id of the target. Zeroing the target's _sdata[0]
		// restarts its delay count only when the target was asleep; an already active target keeps
		// counting.
		Trigger t = Level.GetTriggerByLevelId(_sdata[0]);
		if (!t._active) {
			t._active = true;
			t._sdata[0] = 0;
		}
		// One-shot events switch themselves off after firing.
		if (_bdata[0] > 0) {
			_active = false;
		}
	}

	// Counts entries into the area (previous position outside, current inside)
	void CheckPositionTrigger(Entity entity, int pos_x, int pos_y) {
		if (!_active) {
			return;
		}

		// A filter of -1 accepts any entity.
		if (_sdata[5] != -1) {
			if (entity._level_id != _sdata[5]) {
				return;
			}
		}

		// Entity positions are 16.16 fixed point, and shifting by 16 gives whole pixels. The
		// caller passes the previous position already in pixels.
		boolean inCur = IsEntityInTrigger(entity._pos_x >> 16, entity._pos_y >> 16);
		boolean inPrev = IsEntityInTrigger(pos_x, pos_y);

		if (inCur && !inPrev) {
			_bdata[2]++;
		}

		// With _bdata[1]=3, the third entry fires and the count resets to zero. A required count
		// of zero or less fires on every call while the trigger is active.
		if (_bdata[2] >= _bdata[1]) {
			ActivateTrigger();
			_bdata[2] = 0;
		}
	}

	/**
	 * Evaluates the non-area events against one entity. Type 62 fires unconditionally on the first
	 * call while it is active.
	 */
	void CheckTrigger(Entity entity, boolean isWormBazzooka) {
		if (!_active) {
			return;
		}
		switch (_type) {
		case 61: {
			if ((entity._level_id == _sdata[5]) && (IsEntityInTrigger((entity._pos_x >> 16), (entity._pos_y >> 16)))) {
				ActivateTrigger();
			}
			break;
		}
		case 62: {
			ActivateTrigger();
			break;
		}
		case 63: {
			// When isWormBazzooka is set, the stored weapon value must equal 0x21. Otherwise it
			// must match the entity's _bdata[15].
			if (isWormBazzooka) {
				if (_bdata[1] == 0x21) {
					ActivateTrigger();
				}
			}
			else if (entity._bdata[15] == _bdata[1]) {
				ActivateTrigger();
			}
			break;
		}
		case 64: {
			if (Level._nNPCAntEntities == _bdata[1]) {
				ActivateTrigger();
			}
			break;
		}
		case 65: {
			if (GameImpl._nMessageIndex == _sdata[1]) {
				ActivateTrigger();
			}
			break;
		}
		default:
		}
	}

	/**
	 * Runs the action side once per call. After activation, a delay of 30 means 30 calls only
	 * count, and the action runs on the 31st.
	 */
	void Update() {
		if (!_active) {
			return;
		}

		// _sdata[0] counts up to the delay in _sdata[1] before the action fires
		if (_sdata[0] < _sdata[1]) {
			_sdata[0]++;
			return;
		}
		// The trigger is cleared before its effect runs, so each activation performs the action
		// exactly once.
		_active = false;

		switch (_type) {
		case 80: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[2]);
			if (pObj != null) {
				Level.EnableEntity(pObj._id);
			}
			break;
		}
		case 81: {
			if (GameImpl._pCrtWorm != null && GameImpl._pCrtWorm._bdata[12] == 1) {
				GameImpl._pCrtWorm.Worm_SetState((byte) 0);
			}
			GameImpl.SetMessage(_sdata[2], -1, _bdata[1], -1);

			if (_bdata[2] > 0) {
				GameImpl._triggered_top_message = true;
			}

			break;
		}
		case 82: {
			// Slots 2..8 hold up to seven trigger level ids. A slot of -1 is empty.
			for (int i = 2; i <= 8; i++) {
				if (_sdata[i] != -1) {
					Trigger pTrigger = Level.GetTriggerByLevelId(_sdata[i]);
					pTrigger._active = true;
				}
			}
			break;
		}
		case 83: {
			// Same scheme as type 82, but over six slots (2..7), switching the targets off.
			for (int i = 2; i <= 7; i++) {
				if (_sdata[i] != -1) {
					Trigger pTrigger = Level.GetTriggerByLevelId(_sdata[i]);
					pTrigger._active = false;
				}
			}
			break;
		}
		case 84: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[2]);
			if (pObj != null) {
				// At most one tutorial animation is kept in Entity._tutorialAnim. The old one is
				// disabled before a new one is spawned at the target's position.
				if (Entity._tutorialAnim != null) {
					Level.DisableEntity(Entity._tutorialAnim._id);
					Entity._tutorialAnim = null;
				}

				Entity fObj = Level.SpawnEntity(5);
				fObj.Init(5, pObj._pos_x, pObj._pos_y, null, null);

				fObj.SetSprite(0x05);
				fObj._bdata[0] = _bdata[0];
				fObj._bdata[1] = _bdata[1];
				// The second animation in _bdata[1] is used only when it is set and the target's
				// _bdata[5] is 1. Otherwise the first is used.
				if ((fObj._bdata[1] != -1) && (pObj._bdata[5] == 1)) {
					fObj.SetCrtAnim(fObj._bdata[1]);
				} else {
					fObj.SetCrtAnim(fObj._bdata[0]);
				}
				fObj._flags &= ~0x40;

				Entity._tutorialAnim = fObj;
			}
			break;
		}
		case 85: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[2]);
			if ((pObj != null) && (Entity._tutorialAnim != null)) {
				Level.DisableEntity(Entity._tutorialAnim._id);
				Entity._tutorialAnim = null;
			}
			break;
		}
		case 86: {
			Level._isRealTime = _bdata[0] > 0;
			Level._isTerrainIndestructible = _bdata[1] > 0;
			Level._isWindDisabled = _bdata[2] > 0;
			Level._isWeaponPanelDisabled = _bdata[3] > 0;
			Level._isTimerDisabled = _bdata[4] > 0;
			Level._isMinimapDisabled = _bdata[5] > 0;

			// Binocular availability follows the minimap flag. Re-enabling it also resets the
			// one-time binocular tutorial flag.
			if (!Level._isMinimapDisabled) {
				Level._isBinocularDisbaled = false;
				GameImpl._bBinocularTutorialOnce = false;
			} else {
				Level._isBinocularDisbaled = true;
			}

			// Enabling the weapon panel gives the backpack and stamps the current game time as the
			// start of its flash.
			if (!Level._isWeaponPanelDisabled) {
				Level._bHaveBackpack = true;
				Level._flashBackpackTimer = GameImpl.GetGameTimer();
			}
			break;
		}
		case 87: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[4]);
			if (pObj == null) {
				break;
			}

			short pos_x = _sdata[2];
			short pos_y = _sdata[3];
			Level.EnableEntity(pObj._id);
			pObj._sprite = 1;
			pObj._nState = 0;
			pObj.SetWormDirection(-1);
			pObj._idata[5] = 0x8000;
			pObj._health = pObj._bdata[11];
			pObj.SetCrtAnim(7);
			pObj.UpdateBoundingBox();
			pObj._bdata[18] = 0;
			Entity._damage_fall_taken = 0;
			pObj._bSimpleRebound = false;
			pObj.Worm_SetState((byte) 16);
			pObj._bdata[10] = 0;
			pObj.SetCrtAnim(48);
			pObj._flags |= 0x40;
			// X comes straight from the stored position, while Y is replaced by the ground height
			// PlaceObjectOnGround finds at that point. Both are converted to 16.16 fixed point.
			pObj.SetPosition((pos_x << 16), (pObj.PlaceObjectOnGround(pos_x, pos_y, false) << 16));

			if (Level._isRealTime) {
				GameImpl._shootCounter = 0;
			}
			break;
		}
		case 88: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[2]);
			if (pObj != null) {
				pObj._bdata[15] = _bdata[0];
			}
			break;
		}
		case 89: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[2]);
			if (pObj != null) {
				// A weapon of -1 clears the team's whole weapon row and unequips the worm.
				// Otherwise only that weapon's count is zeroed, and the worm is unequipped only if
				// it is the current worm holding that weapon.
				if (_bdata[0] == -1) {
					GameImpl.MemSet(GameImpl._teamsWeapons[pObj._bdata[3]], 0);
					pObj._bdata[15] = -1;
					pObj.Worm_SetState((byte) 1);
				} else {
					GameImpl._teamsWeapons[pObj._bdata[3]][_bdata[0]] = 0;
					if ((GameImpl._pCrtWorm != null) && (GameImpl._pCrtWorm == pObj)) {
						if (GameImpl._pCrtWorm._bdata[15] == _bdata[0]) {
							GameImpl._pCrtWorm._bdata[15] = -1;
							pObj.Worm_SetState((byte) 1);
						}
					}
				}
			}
			break;
		}
		case 90: {
			// Half the view width and height are subtracted from the stored point before
			// scrolling. The stored value in _sdata[4] becomes the wait timer for game-play state
			// 11.
			Level.DoScroll(_sdata[2] - (GameImpl.SV_W >> 1), _sdata[3] - (GameImpl.SV_H >> 1));
			GameImpl.SetGamePlayState(11);
			GameImpl._timerWaitOnPosition = _sdata[4];
			break;
		}
		case 91: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[2]);
			if (pObj != null) {
				pObj._flags |= 0x18;
				if (pObj._type == 19) {
					Level.RemoveObjectLevelCollisions(pObj);
				}
			}
			break;
		}
		case 92: {
			GameImpl._winningTeam = 0;
			GameImpl.SetGamePlayState(12);
			break;
		}
		case 93: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[2]);
			if (pObj != null) {
				// Sets the team's count for weapon _bdata[0] to _bdata[1]. The team index comes
				// from the entity's _bdata[3].
				GameImpl._teamsWeapons[pObj._bdata[3]][_bdata[0]] = _bdata[1];
			}
			break;
		}
		case 94: {
			Entity pObj = Level.GetEntityByLevelId(_sdata[4]);
			if (pObj == null) {
				break;
			}

			int pos_x = _sdata[2];
			int pos_y = _sdata[3];

			// The worm and type-19 paths run only when both 0x18 flag bits are clear, the bits
			// type 91 sets. Anything else just has its position overwritten. _bdata[0]=1 teleports
			// the worm, and other values use Worm_ChangePos.
			if ((pObj._type == 1) && ((pObj._flags & 0x18) == 0)) {
				if (_bdata[0] == 1) {
					pObj.Worm_Teleport((pos_x << 16), (pos_y << 16));
				} else {
					pObj.Worm_ChangePos((pos_x << 16), (pos_y << 16));
				}
			} else if ((pObj._type == 19) && ((pObj._flags & 0x18) == 0)) {
				// The sprite is switched to 1 only while the animation is set up, then restored.
				int old_sprite = pObj._sprite;

				pObj.SetSprite(0x01);
				pObj._crt_anim = -1;
				pObj.SetCrtAnim(pObj._bdata[1]);
				pObj._idata[0] = pos_x << 16;
				pObj._idata[1] = pos_y << 16;
				pObj._bdata[0] = 1;
				pObj.SetSprite(old_sprite);
			} else {
				pObj._pos_x = pos_x << 16;
				pObj._pos_y = pos_y << 16;
			}
			break;
		}
		case 95: {
			// Pops until the stack pointer drops below zero, then clears the top message text.
			while (GameImpl._nTopMessageStackPointer >= 0) {
				GameImpl.PopMessage(1);
			}
			GameImpl._sTopMessageText = null;
			break;
		}
		case 96: {
			// Zero disables the worm control update, and any other value re-enables it.
			if (_bdata[0] == 0) {
				GameImpl._bDisableUpdateWormControls = true;
			} else {
				GameImpl._bDisableUpdateWormControls = false;
			}
			break;
		}
		default:
		}
	}
}
