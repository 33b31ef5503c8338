package com.ea.game;
import com.ea.sdk.SDKInputStream;

import java.io.IOException;

// Game entity object
public class Entity
implements Constants, IStringConstants, GameConstants
{
	public static short _global_uid = 0;

	int _type;

	int _id;

	int _level_id;

	int _flags;

	int _collisionFlag;

	int _pos_x;
	int _pos_y;

	int _velX;
	int _velY;

	int _z_order;

	long _timer;
	long _seektimer;
	byte[] _bdata;
	short[] _sdata;
	int[] _idata;

	int _lastFrameIdRect;
	int[] _bbox = new int[4];

	byte _nState;
	static byte _nStateCopy;
	byte _nNextState;
	boolean _homingtail = false;
	byte _projectileType;

	int _health;

	int _nContShootTimer;
	boolean _bHitByRailgun;
	boolean _bHitByPunch;
	int _prevState;
	boolean _bHitByAxe;
	static int _bulletX = 0;
	static int _bulletY = 0;
	boolean _bEffectedByGas;
	int _nHatIndex = -1;
	static int _shootPower;
	static int _targetSelectPosX;
	static int _targetSelectPosY;
	static boolean _targetShowCursor;
	static Entity _targetWorm;
	static Entity _targetEntity;
	static Entity _tutorialAnim;
	static int _airstrikeProjectylesFired;
	static int _airstrikeDirection = 1;
	static int _nCommands;
	static long _timeout;
	static int _damage_fall_taken;
	static int _start_fall_pos_y;
	static int _sheepOutOfPlayfield = 0;
	static boolean _bOutOfPos = false;
	int _count_LS_frame = 0;
	static boolean _wasHealthIncreased = false;
	static final int _PAUSE_TIME = 8000;
	static final int CAM_PAN_DISTANCE = GameConstants.SCREEN_WIDTH;
	static final int MAX_NO_ARMAGEDDON = 26;
	/**
	 * For example, a screen width of 240 gives 1344 / 240 + 1 = 6 pans, and 26 / 6 = 4 blasts per
	 * frame.
	 */
	static final int MAX_CAM_PAN = 1344 / CAM_PAN_DISTANCE + 1;
	static final int MAX_NO_ARMAGEDDON_PER_FRAME = MAX_NO_ARMAGEDDON / MAX_CAM_PAN;
	static int _currentArmageddonNumber = 0;
	int _traveledDist = 0;
	static byte DummiesCount = 0;
	static boolean ArmageddonInUse = false;
	boolean _isArmageddonBlast = true;
	static boolean _isANaplamStrike = false;
	static boolean _bunkeronehit = false;
	static boolean _bDisablePauseMenu = false;
	int ArmageddonNumber = 1;
	int timer = 50;
	int _screenStart = 192;
	int _screenEnd = 960;
	static boolean _changingWind = false;
	static int preWindSpeed = 0;
	static boolean _bTeleportDone = false;
	static int AI_WAIT_TIMER = 2000;
	static long AI_WAIT_SHOOT = 2000L;
	static boolean isSinking = false;
	static int deadTarget = -1;
	static int noMovement = 0;
	static int jumpCounter = 0;
	static boolean stopMovement = false;
	static boolean shouldShoot = false;
	static boolean useLight = true;
	static int nextRandomWorm = 0;
	static int[] rememberDamageCausedByHumans = new int[4];
	static int presentFaction = 0;
	static int presentGuestFaction = 0;
	static byte presentWeaponToUse = 0;
	static int wormChking = -1;
	static int target = -1;
	static int pShotCtr = 0;
	static int wormPrevPosX = 0;
	static int wormPrevPosY = 0;
	static boolean mineplaced = false;
	static int StartPosX = -1;
	static int StartPosY = -1;
	static int returnWalkVal = 0;
	static int blowTorchTarget = 0;
	static long mineTimer = 0L;
	int _noPlaceFoundCounter = 0;
	int worm_TravelDistance = 0;
	Shot _pShot;
	static int _directionFound = 0;
	static byte _currentWeaponType = 1;
	int _nPrevWeaponSelected;
	static int VENGEFUL_LOW_DIS = 100;
	static int LOW_DIS = 160;
	static int HIGH_DIS = 330;
	static int MAX_JUMP_CTR = 7;
	static int SHOTGUN_MIN_FIRE_DIS = 40;
	static int MINIMUM_FIRE_DIS = 13;
	static int STUCK_HIGH = 18;
	static int STUCK_LOW = 13;
	static int MINE_RETREAT_DIS = 50;
	static int DYNAMITE_RETREAT_DIS = 90;
	static int IS_WALKABLE = 3;
	static int visibleRadius = 100;
	static int LEFT_COUNTER = 0;
	static int RIGHT_COUNTER = 1;
	static int ARRAY_OFFSET = 5;
	static int B_TOTAL_WORMS = 0;
	static int B_WORM_ID = 1;
	static int B_HAS_HUMAN = 2;
	static int B_IS_WALKABLE = 3;
	static int B_SENSOR_HAS_WORM = 4;
	static int S_SENSOR_MINE = 0;
	static int B_COLLISION_DIR = 5;
	static int I_IS_HUMAN = 0;
	static int I_POS_X = 1;
	static int I_POS_Y = 2;
	static int I_WORM_ID = 3;
	static int[] aiWormPath = new int[40];
	static int startForLeftPath = 0;
	static int[] nearWormArray = new int[16];
	static int wormArrayCnt = 0;
	static int[] wormSelectionArray;
	static int[] wormMovementArray;
	static int[] wormWeaponSelection;
	static int precision = 16;
	static int turnCounter = 7;
	static int meleeCtr = 0;
	static int _nCrtMovePos;
	static int _nMoveCommand;
	static int _nPathDestX;
	static int _nPathDestY;
	static int _nMoveStartX;
	static int _nMoveStartY;
	static int _nMoveDestX;
	static int _nMoveDestY;
	static int _nMoveResultOffset;
	static int _nMoveRetryPosX;
	static int _nMoveRetryPosY;
	static int _nMoveRetries;
	static int _nPathSearchesThisTurn;
	static boolean _bFinalDestReached;
	static int _nJumpFrq;
	static int _nJumpCnt;
	static boolean _bJumped;
	static final int MOVE_PATH_X_IDX = 0;
	static final int MOVE_PATH_Y_IDX = 1;
	static final int MOVE_PATH_OFFSET_IDX = 2;
	static final int MOVE_PATH_IDX_NO = 3;
	int _newX;
	int _newY;
	int _mass;
	int _landDrag;
	int _xBounce;
	int _yBounce;
	public static final int MAX_PETROL_FIRE = 15;
	public static final int MIN_PETROL_FIRE = -15;
	public static final int PETROL_FIRE_STEP = 10;
	public static final int MIN_AIRSTRIKE_PARTICLES = -5;
	public static final int MAX_AIRSTRIKE_PARTICLES = 5;
	public static final int AIRSTRIKE_PARTICLE_STEP = 5;
	boolean isRocketTailAnimOn = true;
	int _blastBunkerBuster = 0;
	boolean _bSimpleRebound;
	int _timerFire = 0;
	int LifeTimeSpent = 0;
	int countParticles = 0;

	Entity(int type, int x, int y, byte[] bdata, short[] sdata)
	{
		Init(type, x, y, bdata, sdata);
	}

	/**
	 * Leaves the data arrays null until Init or Load fills them.
	 */
	public Entity(int id)
	{
		Reset();
		_id = id;
	}

	public void Reset()
	{
		_type = 0;
		_flags = 0;
		_collisionFlag = 0;
		_pos_x = _pos_y = 0;
		_z_order = 1;
		_timer = 0;
		_idata = null;
		_sdata = null;
		_bdata = null;
		_sprite = 0;
		_crt_anim = -1;
		_crt_aframe = 0;
		_crt_aframe_time = 0;
		_lastFrameIdRect = -1;

		_bSimpleRebound = true;
	}

	public void Init(int type, int x, int y, byte[] bdata, short[] sdata)
	{
		Reset();
		// Only the low 8 bits of the type survive the byte cast, sign-extended.
		_type = (byte)type;
		_pos_x = x;
		_pos_y = y;

		Init();
	}

	public void Init()
	{
		InitPhysics();

		switch(_type)
		{
			case 1:
				_bdata = new byte[23];
				_sdata = new short[1];
				_idata = new int[10];
				Worm_Init();

				// Worms of the human team check the position triggers at once
				if(_bdata[3] == 0)
					Level.CheckPositionTriggers(this, _pos_x, _pos_y);
			break;

			case 2:
				_bdata = new byte[1];
				_sdata = new short[1];

				if(_projectileType == 14)
				{
					_sprite = 5;
					// A railgun shot registers itself globally; every other projectile clears this
					// slot and its start-frame count.
					GameImpl._railgunProjectyle = this;
					GameImpl._railgun_x1 = _pos_x;
					GameImpl._railgun_y1 = _pos_y;
				}
				else
				{
					if(_projectileType == 22)
						_sprite = 3;
					else
						_sprite = 2;

					// Find correct frame based on start speed
					int frame = GetProjectyleFrame(_velX, _velY);

					// Only when the projectile is moving
					if(frame != -1 && ((_velX >> 16) != 0 || (_velY >> 16) != 0))
						_crt_aframe = frame;

					GameImpl._railgunProjectyle = null;
					GameImpl._railgunStartFrames = 0;
				}

				_sdata[0] = 0;
				_timer = GameImpl.canvas.getAppTime();

				// Set seek timer
				if(_projectileType == 5)
					_seektimer = GameImpl.canvas.getAppTime();
				break;

			case 5:
				_bdata = new byte[2];
				_flags |= 0x40;
				break;

			case 9:
				_velX = 0;
				_velY = 0;
				_idata = new int[2];
				_z_order = GetEntityZOrder(_type);
				break;

			case 10:
				_bdata = new byte[1];
				_idata = new int[1];
				_timer = 0;
				break;

			case 11:
				_sprite = 2;
				_crt_anim = -1;
				_bdata = new byte[3];
				_idata = new int[3];

				// Copy direction from the worm
				_bdata[0] = GameImpl._pCrtWorm._bdata[5];

				if(_bdata[0] == 1)
					_crt_aframe = 82 + GameImpl._nGameTimer % 3;
				else
					_crt_aframe = 79 + GameImpl._nGameTimer % 3;

				// Direction times 5 pixels (327680 = 5 << 16) divided by 3, so a direction of 1
				// gives 109226, about 1.67 pixels in 16.16 fixed point.
				_velX = ((_bdata[0] * 327680) / 3);
				_velY = 0;
				_projectileType = 9;
				GameImpl._bSheepJumped = true;
				UpdateBoundingBox();

				// The start time is shifted back by Level._timeDiff.
				_timer = GameImpl.canvas.getAppTime() - Level._timeDiff;
				break;

			case 12:
				_health = 1;
				_flags |= 0x20;
				_sprite = 12;
				SetCrtAnim(0);
				_flags &= ~0x40;
				break;

			case 13:
				Mine_Init();
				break;

			case 14:
				_health = 1;
				_flags |= 0x20;
				_sprite = 6;
				break;

			case 15:
				_sprite = 2;
				_crt_anim = -1;
				_sdata = new short[1];
				_crt_aframe = 109 + GameImpl._nGameTimer % 3;
				_velX = 0;
				_velY = 0;
				_projectileType = 24;
				UpdateBoundingBox();
				_timer = GameImpl.canvas.getAppTime();
				_sdata[0] = 0;
				break;

			case 16:
				_bdata = new byte[19];
				break;

			case 17:
				_bdata = new byte[4];
				_sdata = new short[1];
				break;

			case 19:
				_flags |= 0x20;
				_bdata = new byte[23];
				_idata = new int[10];

				SetSprite(1);
			// Returns instead of breaking, so the z-order and bounding box after the switch are
			// skipped here; Load sets _z_order and calls UpdateBoundingBox for this type.
			return;

			case 20:
				_sprite = 2;
				_crt_anim = -1;
				_bdata = new byte[3];
				_idata = new int[3];
				_idata[2] = 65536;
				_bdata[0] = GameImpl._pCrtWorm._bdata[5];
				_projectileType = 9;
				UpdateBoundingBox();
				_timer = GameImpl.canvas.getAppTime() - Level._timeDiff;
				break;

			case 23:
				_sprite = 2;
				_crt_anim = -1;
				_bdata = new byte[2];
				_idata = new int[3];
				_bdata[0] = GameImpl._pCrtWorm._bdata[5];
				_projectileType = 9;
				GameImpl._bSheepJumped = false;
				UpdateBoundingBox();
				GameImpl._smokeGenerator = Level.SpawnParticleGenerator((short)_id, (byte)2, (byte)1, (byte)1);

				// Pre-fill generator data
				if(GameImpl._smokeGenerator != null)
				{
					GameImpl._smokeGenerator._bdata[3] = 1;
					GameImpl._smokeGenerator.SetSprite(3);
					GameImpl._smokeGenerator.SetCrtAnim(8);
				}
				_timer = GameImpl.canvas.getAppTime() - Level._timeDiff;
				break;

			case 24:
				_sprite = 2;
				_crt_anim = -1;
				_bdata = new byte[3];
				_idata = new int[3];
				_bdata[0] = GameImpl._pCrtWorm._bdata[5];

				_velX = ((_bdata[0] * 327680) / 3);
				_velY = 0;
				_projectileType = 9;
				GameImpl._bSheepJumped = true;
				UpdateBoundingBox();

				_timer = GameImpl.canvas.getAppTime();
				break;

			case 26:
				_sprite = 5;
				_bdata = new byte[3];
				_idata = new int[3];
				_bdata[0] = GameImpl._pCrtWorm._bdata[5];

				// 0x120000 is 18 << 16; halved, a direction of 1 gives 589824, which is 9 pixels
				// in 16.16 fixed point.
				_velX = ((_bdata[0] * 0x120000) / 2);
				_velY = 0;
				_projectileType = 31;
				GameImpl._bSheepJumped = true;
				UpdateBoundingBox();

				_timer = GameImpl.canvas.getAppTime();
				break;

			case 27:
			{
				_yBounce = 0;
				_xBounce = 0;			// Must set to zero in case of zero velocity.
				_health = 100;
				SetSprite(3);
				SetCrtAnim(12);
				Level.SetCameraState(3);
				_flags &= ~0x40;
				_flags |= 0x20;

				LifeTimeSpent = 49;
				_collisionFlag = 163;
			}
			break;

			case 28:
				_flags &= ~0x20;
				break;

			default:
				break;
		}

		// Overrides any z-order set inside the switch, such as the one for type 9.
		_z_order = GetEntityZOrder(_type);

		UpdateBoundingBox();
	}

	void UpdateBoundingBox()
	{
		switch(_type)
		{
			case 1:
			case 19:
				_bbox[0] = -6;
				_bbox[2] = 6;
				_bbox[1] = -20;
				_bbox[3] = -4;
				break;

			case 2:
				if(_projectileType == 21)
				{
					_bbox[0] = -16;
					_bbox[2] = 4;
					_bbox[1] = -64;
					_bbox[3] = 4;
					break;
				}
				_bbox[0] = -4;
				_bbox[2] = 4;
				_bbox[1] = -4;
				_bbox[3] = 4;
				break;

			case 9:
				_bbox[0] = -6;
				_bbox[2] = 6;
				_bbox[1] = -6;
				_bbox[3] = 6;
				break;

			case 11:
			case 24:
				_bbox[0] = -3;
				_bbox[2] = 3;
				_bbox[1] = -20;
				_bbox[3] = -4;
				break;

			case 12:
				_bbox[0] = -8;
				_bbox[2] = 4;
				_bbox[1] = -16;
				_bbox[3] = -6;
				break;

			case 15:
				_bbox[0] = -4;
				_bbox[2] = 4;
				_bbox[1] = -4;
				_bbox[3] = 4;
				break;

			case 26:
			case 27:
				_bbox[0] = -1;
				_bbox[2] = 1;
				_bbox[1] = -1;
				_bbox[3] = 1;
				break;

			case 28:
				_bbox[0] = _bbox[2] = _bbox[1] = _bbox[3] = 0;
				break;

			default:
			{
				// Take the box from the current sprite frame
				XSprite sprite = GameImpl._sprites[_sprite];
				int frame;
				if(_crt_anim >= 0)
					frame = sprite.GetAnimFrameId(_crt_anim, _crt_aframe);
				else
					frame = _crt_aframe;

				// Reset sets _lastFrameIdRect to -1, so the first call always measures the frame;
				// later calls only remeasure when the frame changes.
				if(frame != _lastFrameIdRect && frame != -1)
				{
					_lastFrameIdRect = frame;
					sprite.RectFrame(frame, 0, 0, _flags);
					for(int k = 0; k < 4; k++)
						_bbox[k] = GameImpl._rect[k];

					// Pulls entries 0 and 1 in by 2 and entries 2 and 3 by 4 relative to the
					// sprite frame.
					if(_type == 9)
					{
						_bbox[0] += 2;
						_bbox[2] -= 4;
						_bbox[1] += 2;
						_bbox[3] -= 4;
					}
				}
			}
			break;
		}
	}

	public String toString()
	{
		switch(_type)
		{
			case 1:
				return "Worm " + _id;
			case 12:
				return "Barrel " + _id;
			case 19:
				return "NPC " + _id;
			default:
				// Types without a name give an empty string.
				return "";
		}
	}

	public void Free()
	{
		_sdata = null;
		_bdata = null;
		_idata = null;
		// The bounding box is dropped as well, and neither Reset nor Init recreates it, so a freed
		// entity cannot be initialised or updated again.
		_bbox = null;
	}

	public void Load(SDKInputStream stream, int type) throws IOException
	{
		int a, b;

		// Every record starts with the level id; the fields that follow must be read in exactly
		// this order for each type.
		_level_id = stream.readShort();

		switch(type)
		{
			// Writes into _bdata before anything here allocates it, so the entity must already
			// have been initialised as this type.
			case 1:
			{
				int placed = ((stream.read()) & 0xff);		// Is the worm placed on the map?

				if(placed == 0)
					_flags |= 0x18;

				// Bytes are read unsigned and then cast to byte, so a stored health above 127
				// turns negative once copied into _health.
				_bdata[11] = (byte) ((stream.read()) & 0xff);

				byte team = (byte)((stream.read()) & 0xff);

				int dir = ((stream.read()) & 0xff);

				a = stream.readShort() + Level._extraPixelsWidth;
				b = stream.readShort() + Level._extraPixelsHeightTop;

				if(placed == 0)
				{
					_pos_x = a << 16;
					// Worms not placed on the map are parked 96 pixels (6291456 = 96 << 16) past
					// the sea level instead of being dropped on the ground.
					_pos_y = (Level._sea_level << 16) + 6291456;
				}
				else
					this.SetPosition(a << 16, PlaceObjectOnGround(a, b, false) << 16);

				// Set team
				_bdata[3] = team;

				// Update worm counters
				GameImpl._nTeamWormCount[_bdata[3]]++;

				if(dir == 1)		// Direction of this worm.
					SetWormDirection(1);
				else
					SetWormDirection(-1);

				if(_bdata[3] != 0)
				{
					_bdata[12] = 0;	// Worm is AI controlled
					InitAIWormData();
				}
				else
					_bdata[12] = 1;	// Worm is human controlled

				// Set worm health
				_health = _bdata[11];
				_type = type;
			}
			break;

			case 5:
			{
				if(((stream.read()) & 0xff) == 0)
					_flags |= 0x18;

				a = ((stream.read()) & 0xff);	// Animation
				SetSprite(5);
				SetCrtAnim(a);
				_flags &= ~0x40;

				_pos_x = (stream.readShort() + Level._extraPixelsWidth) << 16;
				_pos_y = (stream.readShort() + Level._extraPixelsHeightTop) << 16;
			}
			break;

			case 12:
			{
				Level._nOilBarrelsEntities++;
				if(Level._nFirstBarrelIndex == -1)
					Level._nFirstBarrelIndex = _id;
			}
			// PASSTHROUGH
			case 13:
			{
				_type = ((stream.read()) & 0xff);//Skipping
				a = stream.readShort() + Level._extraPixelsWidth;
				b = stream.readShort() + Level._extraPixelsHeightTop;
				// The skipped byte was read into _type, so the real type has to be restored before
				// the bounding box is computed from it.
				_type = type;
				UpdateBoundingBox();
				this.SetPosition(a << 16, PlaceObjectOnGround(a, b, false) << 16);

				if(type == 13)
				{
					if(Level._nFirstMineIndex == -1)
						Level._nFirstMineIndex = _id;
					Level._nMineEntities++;
				}
				else if(type == 12)
					Level.AddObjectLevelCollisions(this, (byte)1);
			}
			break;

			case 14:
			{
				// Do the Health stored
				_health = (byte)((stream.read()) & 0xff);
				a = stream.readShort() + Level._extraPixelsWidth;
				b = stream.readShort() + Level._extraPixelsHeightTop;

				// Initialize physical settings
				UpdateBoundingBox();
				SetPosition(a << 16, b << 16);
			}
			break;

			case 16:
				LoadIsland(stream);
				break;

			case 19:
			{
				a = ((stream.read()) & 0xff);	// Is the NPC visible?
				_bdata[1] = (byte)((stream.read()) & 0xff);	// Animation index

				SetSprite(1);

				if(a == 0)
					_flags |= 0x18;
				else
				{
					SetCrtAnim(_bdata[1]);
					_flags &= ~0x40;
				}

				_bdata[11] = (byte)((stream.read()) & 0xff);	// Health

				if(((stream.read()) & 0xff) == 1)
					_flags |= 1;

				byte team = (byte)((stream.read()) & 0xff);		// Set team
				a = stream.readShort() + Level._extraPixelsWidth;
				b = stream.readShort() + Level._extraPixelsHeightTop;
				SetPosition(a << 16, PlaceObjectOnGround(a, b, false) << 16);
				UpdateBoundingBox();

				_health = _bdata[11];
				_type = type;
				_bdata[3] = team;

				// Update worm counters
				GameImpl._nTeamWormCount[_bdata[3]]++;
			}
			break;

			default:
				break;
		}

		_z_order = GetEntityZOrder(_type);
	}

	protected static short GetGlobalUID()
	{
		// Counts 1 to 4095 and then wraps to 0, so ids repeat after 4096 calls; for example 4095 +
		// 1 masked with 4095 gives 0.
		return _global_uid = (short)((_global_uid + 1) & 4095);
	}
	// Various properties
	int _sprite;
	int _crt_anim;
	int _crt_aframe;
	int _crt_aframe_time;

	public boolean SetPosition(int x, int y)
	{
		// Worms move through Worm_ChangePos and report its result; every other type always
		// succeeds.
		if(this._type == 1)
			return Worm_ChangePos(x, y);
		else
		{
			_pos_x = x;
			_pos_y = y;
		}
		return true;
	}

	public void SetSprite(int sprite)
	{
		// Sprite indexes outside 0 to 53 are ignored and the current sprite stays.
		if(sprite >= 54 || sprite < 0)
			return;

		_sprite = sprite;
	}
}
