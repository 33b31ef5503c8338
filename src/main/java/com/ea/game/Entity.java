package com.ea.game;
import com.ea.sdk.SDKInputStream;

import java.io.IOException;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKUtils;
import com.ea.sdk.SDKCanvas;

// Game entity object
/**
 * Worm entity shared by player input and AI. Most per-worm data lives in the _bdata and _idata
 * arrays, indexed by slot number.
 *
 * Game object whose behaviour depends on _type. Positions and velocities are 16.16 fixed point, so
 * >> 16 gives pixels.
 */
public class Entity
implements Constants, IStringConstants, GameConstants
{
	/**
	 * Last identifier handed out by GetGlobalUID. The mask keeps it within 0..4095, so the call
	 * after 4095 returns 0.
	 */
	public static short _global_uid = 0;

	// vars
	int _type; // entity type

	/**
	 * index in the entities list
	 */
	int _id;

	/**
	 * Identifier read from the first short of each entity record in Load.
	 */
	int _level_id;

	/**
	 * states
	 */
	int _flags; //!< Flashing, etc

	/**
	 * Bit mask of the entity kinds this one reacts to. CollideWith ANDs it with the single bit
	 * that GetCollisionFlag returns for the other entity; a zero result means the two pass through
	 * each other.
	 */
	int _collisionFlag; // self collision flags

	/** fixed point pos */
	int _pos_x; // 16.16 fixed point position
	/** fixed point pos */
	int _pos_y;

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////Physics Variables//////
	int _velX; // velocity
	/**
	 * Velocity in 16.16 pixels per frame. Positive y points down: ApplyGravity adds to it, and the
	 * sea lies at larger y values.
	 */
	int _velY;

	/**
	 * Z order.
	 */
	int _z_order;

	/**
	 * Its meaning depends on the type. Projectiles, sheep, drills and teleports store an
	 * application time in milliseconds here, while floating text (type 10) and particle generators
	 * use it as a plain frame counter.
	 */
	long _timer; //!< App timer
	/**
	 * Application time when a type 5 projectile was created. UpdatePhysics drops the homing
	 * acceleration to zero once 5000 ms have passed since then.
	 */
	long _seektimer;
	/** user data */
	byte[] _bdata; // entity specific data
	/**
	 * Short data per type. For projectiles _sdata[0] counts frames since launch, and both the fuse
	 * and the self-hit check in CollideWith read it. For idle worms it holds the idle threshold;
	 * for particle generators it holds the parent entity slot.
	 */
	short[] _sdata;
	/**
	 * Int data per type. For worms: [0] and [1] hold the candidate position from Worm_Walk, [2] a
	 * stored start y, [3] and [4] a teleport or drop target, [5] the aim where 0..65536 maps to
	 * 0..180 degrees, [7] jetpack fuel, [8] the game tick of the last aim step, and [9] damage
	 * queued by Worm_HandleHit.
	 */
	int[] _idata;

	/**
	 * Frame id whose rectangle was last copied into _bbox. The default branch of UpdateBoundingBox
	 * skips RectFrame while the frame is unchanged; Reset sets this to -1 so the next call copies
	 * again.
	 */
	int _lastFrameIdRect;
	// only used by worms
	int[] _bbox = new int[4];

	/**
	 * A byte that saves the internal state.
	 */
	byte _nState; //!< Current state
	static byte _nStateCopy;
	/**
	 * Second argument of the last Worm_SetState call, or -1 when only the state was given.
	 */
	byte _nNextState; //!< Stored state
	/**
	 * Set once a type 5 projectile has flown for 1000 ms. It is cleared when the 5000 ms seek time
	 * runs out or when EndShooting runs. UpdateEntityProjectyle draws that projectile's tail only
	 * while it is set.
	 */
	boolean _homingtail = false;
	/**
	 * Projectile Type;
	 */
	byte _projectileType;

	int _health; //!< Game Worm's health;

	int _nContShootTimer; //!< Worm's other timer used to draw continuous shooting
	/**
	 * Set on a worm or barrel struck by a type 14 projectile. CollideWith then ignores further
	 * contacts between the two, so one shot counts each target once.
	 */
	boolean _bHitByRailgun;
	boolean _bHitByPunch;
	/**
	 * Records that state 23 or 25 was entered. When a worm in the firing range returns to state 1
	 * with this at 23, weapon 8 is reported as used.
	 */
	int _prevState;
	/**
	 * Set together with _bEffectedByGas when gas reaches a worm. Worm_UpdateStanding and state 1
	 * of Worm_SetState read it to keep such worms out of the normal idle cycle.
	 */
	boolean _bHitByAxe;
	/**
	 * Camera-relative screen position where ShootBullet places its flash entity; the camera offset
	 * is added back there.
	 */
	static int _bulletX = 0;
	static int _bulletY = 0;
	/**
	 * Marks a worm already reached by gas, so updatGasparticles skips it. Collecting a health
	 * crate or being healed by the cloud clears it.
	 */
	boolean _bEffectedByGas;
	/** index of the worm hat, -1 for none */
	int _nHatIndex = -1;
	/** shooting power */
	static int _shootPower;
	// target selection
	static int _targetSelectPosX;
	/**
	 * Target position used by airstrikes, teleports and homing shots. Most paths store it in
	 * pixels, and Worm_Shoot shifts it left by 16 before use. Some AI paths store 16.16 positions
	 * first and shift them down afterwards, and state 29 of Worm_SetState uses the target worm's
	 * 16.16 position directly.
	 */
	static int _targetSelectPosY;
	/**
	 * While set, Worm_Draw shows the target cursor and ProcessWormCommands ignores the up and down
	 * aim keys.
	 */
	static boolean _targetShowCursor;
	/**
	 * Worm that the type 25 cloud tracks and then heals or revives in
	 * UpdateLightiningStrikeClouds.
	 */
	static Entity _targetWorm;
	/**
	 * Marker entity (type 4, sprite 6) placed on the target. Each place that creates a new marker
	 * disables the old one first, and EndShooting removes it.
	 */
	static Entity _targetEntity;
	/**
	 * Tutorial helper entity that Worm_ChangePos keeps on the current worm. Its _bdata[0] and
	 * _bdata[1] hold the animations played when the worm turns left and right.
	 */
	static Entity _tutorialAnim;
	/**
	 * Number of airstrike missiles launched so far by the loop in Worm_Shoot. SelectWeapon and
	 * PlaceAirStrikeWeapons reset it to zero before a strike.
	 */
	static int _airstrikeProjectylesFired;
	/**
	 * Side the airstrike comes from, 1 or -1. It selects the cursor frames in Worm_Draw, and the
	 * start side and mirroring in LaunchAirstrikeMissile and GetProjectyleFrame.
	 */
	static int _airstrikeDirection = 1;
	/**
	 * Command bits for the active worm, shared by UpdateInputCommands and the AI. The bits are: 1
	 * left, 2 right, 4 and 8 the two jump keys, 0x10 fire, 0x20 fire pressed in state 24 or 25,
	 * 0x40 up, 0x80 down, and 0x200 fire while a top message is pending.
	 */
	static int _nCommands;
	/**
	 * Application time when a teleport, bunker drop or concrete drop was started.
	 * Worm_UpdateTeleport measures its 2500 ms and 3500 ms delays from it.
	 */
	static long _timeout;
	/**
	 * Fall damage worked out when a worm lands: 1 to 30 after a big fall, 0 for a short one.
	 * Worm_Update applies it once the landing animation has ended.
	 */
	static int _damage_fall_taken;
	/**
	 * Worm y in 16.16 when a big fall started. The landing state subtracts it from the current y
	 * to get the fall height.
	 */
	static int _start_fall_pos_y;
	/**
	 * Game tick when the flying sheep first went above the top edge. UpdateSheepControls ends the
	 * shot when it stays up there for more than 24 ticks.
	 */
	static int _sheepOutOfPlayfield = 0;
	static boolean _bOutOfPos = false;
	int _count_LS_frame = 0;
	/**
	 * Set when the cloud revives a dead worm with 1 health. The heal at frame 50 then adds 29 or
	 * 99 instead of 30 or 100, so the worm ends with the same total as a living one.
	 */
	static boolean _wasHealthIncreased = false;
	static final int _PAUSE_TIME = 8000;
	/**
	 * Distance, in pixels, that the Armageddon emitter moves each time it has finished a pan: one
	 * screen width.
	 */
	static final int CAM_PAN_DISTANCE = GameConstants.SCREEN_WIDTH;
	static final int MAX_NO_ARMAGEDDON = 26;
	/**
	 * Number of screen-wide pans that cover 1344 pixels. With a 240 pixel screen, 1344 / 240 = 5,
	 * plus 1 gives 6.
	 */
	static final int MAX_CAM_PAN = 1344 / CAM_PAN_DISTANCE + 1;
	/**
	 * Drops per pan. With the 240 pixel example, 26 / 6 = 4, so the emitter moves on after every 4
	 * drops.
	 */
	static final int MAX_NO_ARMAGEDDON_PER_FRAME = MAX_NO_ARMAGEDDON / MAX_CAM_PAN;
	/**
	 * Drops made so far in this Armageddon. UpdateArmageddonEmitter compares it with the per-pan
	 * quota times the current pan number.
	 */
	static int _currentArmageddonNumber = 0;
	int _traveledDist = 0;
	/**
	 * Number of dummy worms placed with AddDummy. AddDummy refuses once it is above 5; a
	 * non-current worm leaving the level in the firing range lowers it.
	 */
	static byte DummiesCount = 0;
	/**
	 * While set, Worm_Update returns at once for every worm. ProcessWormCommands sets it when
	 * weapon 29 is fired, and the emitter clears it when it passes the right edge.
	 */
	static boolean ArmageddonInUse = false;
	boolean _isArmageddonBlast = true;
	/**
	 * Chooses the second behaviour of projectile type 4. Worm_Shoot sets it for weapon 11, after
	 * which VerifyCollision, CollideWith and Explode treat the missile as a drop that spawns fire
	 * entities.
	 */
	static boolean _isANaplamStrike = false;
	/**
	 * Keeps weapon 17 from starting twice in one turn. Worm_Shoot sets it, and state 0 of
	 * Worm_Update clears it.
	 */
	static boolean _bunkeronehit = false;
	/**
	 * Set when a worm enters or stays in the dance state outside the tutorial.
	 */
	static boolean _bDisablePauseMenu = false;
	int ArmageddonNumber = 1;
	int timer = 50;
	int _screenStart = 192;
	int _screenEnd = 960;
	/**
	 * While set, Worm_Update skips UpdateCurrentWorm and ProcessWormCommands for every worm, so
	 * neither the AI nor the input acts.
	 */
	static boolean _changingWind = false;
	static int preWindSpeed = 0;
	static boolean _bTeleportDone = false; // Whether the teleport weapon has been used.
	/**
	 * Turn-time threshold for AI state 0x32. The AI keeps waiting until Level._turnTimeLeft drops
	 * below it; state 50 picks a new value in 42500..43500.
	 */
	static int AI_WAIT_TIMER = 2000;
	/**
	 * Application time when AI state 51 began. After 1800 ms, AI state 0x33 sets shouldShoot and
	 * returns to the aim-and-fire state 0x2E.
	 */
	static long AI_WAIT_SHOOT = 2000L;
	static boolean isSinking = false;
	static int deadTarget = -1;
	/**
	 * Frames in a row in which MakeAIWalk saw the worm stay in place. At 3 the AI gives up walking
	 * and enters state 41.
	 */
	static int noMovement = 0;
	/**
	 * Jumps made by the AI walking routines. When it reaches MAX_JUMP_CTR they stop moving.
	 */
	static int jumpCounter = 0;
	/**
	 * When set, MakeAIWalk returns immediately. The weapon branches of UpdateMyAIWorm set it once
	 * they have fired or given up.
	 */
	static boolean stopMovement = false;
	/**
	 * Set when the AI's wait before a shot is over. The shotgun, railgun and Uzi branches fire
	 * only when it is set; otherwise they enter AI state 51 to wait.
	 */
	static boolean shouldShoot = false;
	static boolean useLight = true;
	static int nextRandomWorm = 0;
	static int[] rememberDamageCausedByHumans = new int[4];
	/**
	 * Faction passed to Entity2.SelectEnemyPlayerWorm when the current worm is on team 1;
	 * presentGuestFaction is used for other teams.
	 */
	static int presentFaction = 0;
	static int presentGuestFaction = 0;
	// new ai
	static byte presentWeaponToUse = 0;
	static int wormChking = -1;
	/**
	 * Entity slot of the AI's target worm. Level._entities is indexed with it without a range
	 * check, so it must hold a valid slot while the AI routines run.
	 */
	static int target = -1;
	/**
	 * The first time no analysed shot is available, the AI falls back to weapon 0 and raises this
	 * counter; later failures try a teleport instead.
	 */
	static int pShotCtr = 0;
	/**
	 * Current worm position from the previous AI walking step. An unchanged position means the
	 * worm did not move and is treated as stuck.
	 */
	static int wormPrevPosX = 0;
	static int wormPrevPosY = 0;
	/**
	 * Set once the AI has dropped its mine or dynamite. The walking routines then run away from
	 * StartPosX/StartPosY instead of toward the target.
	 */
	static boolean mineplaced = false;
	/**
	 * Current worm position in 16.16 at the moment of the drop, or -1 before any drop.
	 */
	static int StartPosX = -1;
	static int StartPosY = -1;
	static int returnWalkVal = 0;
	static int blowTorchTarget = 0;
	/**
	 * Application time of the drop. The turn ends 5000 ms after dynamite or 9000 ms after a mine,
	 * once the worm is far enough away.
	 */
	static long mineTimer = 0L;
	int _noPlaceFoundCounter = 0;
	/**
	 * Step counter of the kamikaze flight, from 0 to 20. The worm moves further on each step.
	 */
	int worm_TravelDistance = 0;
	/**
	 * Best shot found by the AI analysis. AI state 38 takes its weapon, angle, direction and power
	 * from it.
	 */
	Shot _pShot;
	static int _directionFound = 0;
	static byte _currentWeaponType = 1;
	int _nPrevWeaponSelected;
	static int VENGEFUL_LOW_DIS = 100;
	static int LOW_DIS = 160;
	static int HIGH_DIS = 330;
	/**
	 * Limit on AI jumps per turn, checked against jumpCounter.
	 */
	static int MAX_JUMP_CTR = 7;
	/**
	 * Distance in pixels at which MakeAIWalk stops and fires when the weapon is 12, 30 or 27.
	 * MINIMUM_FIRE_DIS is used for the other weapons.
	 */
	static int SHOTGUN_MIN_FIRE_DIS = 40;
	static int MINIMUM_FIRE_DIS = 13;
	/**
	 * MakeAIWalk treats the target as straight above or below, and switches to weapon 1, when the
	 * horizontal gap is under STUCK_LOW and the vertical gap is over STUCK_HIGH pixels.
	 */
	static int STUCK_HIGH = 18;
	static int STUCK_LOW = 13;
	/**
	 * Pixels the AI must be from a dropped mine (or, with the next constant, from dynamite) before
	 * it stops running.
	 */
	static int MINE_RETREAT_DIS = 50;
	static int DYNAMITE_RETREAT_DIS = 90;
	/**
	 * Index into _bdata that Draw reads for type 200.
	 */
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
	/**
	 * MakeAIWalk does nothing while the first entry is 0 or -1.
	 */
	static int[] aiWormPath = new int[40];
	static int startForLeftPath = 0;
	static int[] nearWormArray = new int[16];
	static int wormArrayCnt = 0;
	static int[] wormSelectionArray;
	static int[] wormMovementArray;
	static int[] wormWeaponSelection;
	static int precision = 16;
	static int turnCounter = 7;
	/**
	 * Failed PredictCombat attempts with weapon 21. The third failure ends the AI's turn through
	 * state 41.
	 */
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
	/**
	 * Reset at the start of each AI turn by InitializeAITurn.
	 */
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
	/**
	 * Mass in 16.16, 1.0 by default. Force divides by it and ApplyGravity multiplies by it, so a
	 * mass of 2.0 halves pushes and doubles gravity.
	 */
	int _mass;
	/**
	 * 16.16 factor applied to the velocity along the surface on impact. The default 0x8000 is 0.5;
	 * worms use 0xCCCC, about 0.8.
	 */
	int _landDrag; // land drag
	/**
	 * 16.16 fraction, by default 0xAAAA (about 2/3). For example, a horizontal speed of 6 px
	 * becomes about -4 px after a side hit.
	 */
	int _xBounce; // fraction that is conserved when it bounces
	int _yBounce;
	public static final int MAX_PETROL_FIRE = 15;
	public static final int MIN_PETROL_FIRE = -15;
	public static final int PETROL_FIRE_STEP = 10;
	public static final int MIN_AIRSTRIKE_PARTICLES = -5;
	public static final int MAX_AIRSTRIKE_PARTICLES = 5;
	public static final int AIRSTRIKE_PARTICLE_STEP = 5;
	//for rocket tail
	boolean isRocketTailAnimOn = true;
	//for bunkerbuster
	int _blastBunkerBuster = 0;
	/**
	 * Chooses SimpleRebound (plain reflection) over ComplexRebound, which first tries to climb one
	 * pixel up or down a slope. Worms clear it in Worm_Init, set it in the jumping, dying, sinking
	 * and tomb states, and clear it again when leaving state 10.
	 */
	boolean _bSimpleRebound;
	/**
	 * Frames counted by a fire entity (type 27) between digging steps. Every 250 frames it digs
	 * and LifeTimeSpent goes up by one.
	 */
	int _timerFire = 0;
	/**
	 * Fire lifetime counter. Explode case 34 removes the entity when it reaches 50, and Init
	 * starts fire at 49.
	 */
	int LifeTimeSpent = 0;
	//for particles
	int countParticles = 0;

	/**
	 * Package-private constructor that sets the entity up at once through Init.
	 */
	Entity(int type, int x, int y, byte[] bdata, short[] sdata)
	{
		Init(type, x, y, bdata, sdata);
	}

	/**
	 * Creates an empty slot. Reset does not touch _id, so the slot index is assigned after it.
	 */
	public Entity(int id)
	{
		Reset();
		_id = id;
	}

	/**
	 * Returns the slot to the empty state; type 0 makes Update and Draw return at once. _bbox, the
	 * velocities and _projectileType are not touched, which lets FireProjectyle set velocity and
	 * projectile type before calling Init.
	 */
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
		// Stored through a byte cast, so type values must stay below 128 to survive.
		_type = (byte)type;
		_pos_x = x;
		_pos_y = y;

		// Type-specific setup. Callers such as FireProjectyle must set _projectileType and the
		// velocity first, because the projectile branch and InitPhysics read them.
		Init();
	}

	public void Init()
	{
		// Physics defaults come first so the type cases below can override them, as the type 27
		// case does with the bounce factors and the collision mask.
		InitPhysics();

		switch(_type)
		{
			case 1:
				// Worm arrays. _bdata holds the AI state [0], the frames-in-state counter [2],
				// team [3], facing [5], jump kind [7], shot in progress [9], health [11], human
				// flag [12], selected weapon [15], and more up to index 22.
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

				// The type 14 projectile uses sprite 5 and is registered globally with its start
				// point; every other projectile clears that registration.
				if(_projectileType == 14)
				{
					_sprite = 5;
					GameImpl._railgunProjectyle = this;
					GameImpl._railgun_x1 = _pos_x;
					GameImpl._railgun_y1 = _pos_y;
				}
				else
				{
					// Type 22 uses sprite 3; other projectiles use sprite 2.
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
				// Launch time. GetProjectyleFrame shows smoke frames during the first 1000 ms of a
				// type 5 projectile, and UpdatePhysics starts homing after the same delay.
				_timer = GameImpl.canvas.getAppTime();

				// Set seek timer
				if(_projectileType == 5)
					_seektimer = GameImpl.canvas.getAppTime();
				break;

			case 5:
				_bdata = new byte[2];
				// 0x40 makes the animation stop on its last frame. Update disables a type 5 entity
				// once that happens, so these entities are one-shot effects.
				_flags |= 0x40;
				break;

			case 9:
				// Crates (type 9) start at rest.
				_velX = 0;
				_velY = 0;
				_idata = new int[2];
				_z_order = GetEntityZOrder(_type);
				break;

			case 10:
				// Floating text. Update raises it 3 px per frame and removes it after 50 frames;
				// Draw reads _bdata[0] as the text kind and _idata[0] as the value.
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

				// Frames 82..84 face right and 79..81 face left, cycled by the game tick.
				if(_bdata[0] == 1)
					_crt_aframe = 82 + GameImpl._nGameTimer % 3;
				else
					_crt_aframe = 79 + GameImpl._nGameTimer % 3;

				// 5.0 px (327680) divided by 3 gives about 1.67 px per frame in the worm's facing
				// direction.
				_velX = ((_bdata[0] * 327680) / 3);
				_velY = 0;
				_projectileType = 9;
				GameImpl._bSheepJumped = true;
				UpdateBoundingBox();

				// Stored minus Level._timeDiff. UpdateSheep adds the current _timeDiff back, so
				// any growth of _timeDiff after launch is left out of the elapsed time.
				_timer = GameImpl.canvas.getAppTime() - Level._timeDiff;
				break;

			case 12:
				// Barrel: one hit point, collidable, looping animation. Update explodes it once
				// HandleHit has brought _health to 0.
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
				// Frames 109..111 cycle with the tick. Update explodes the entity after
				// _nFusedTimer * 20 frames.
				_crt_aframe = 109 + GameImpl._nGameTimer % 3;
				_velX = 0;
				_velY = 0;
				// Projectile type 24 makes GetProjectyleFrame return the fixed frame 30.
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
				// Returns early, so the z order and bounding box are set later by Load.
				_flags |= 0x20;
				_bdata = new byte[23];
				_idata = new int[10];

				SetSprite(1);
			return;

			case 20:
				_sprite = 2;
				_crt_anim = -1;
				_bdata = new byte[3];
				_idata = new int[3];
				// Steering angle of the flying sheep, 0..65536 for 0..180 degrees. 65536 is 180
				// degrees, so the sheep starts heading straight up.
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
				// Smoke generator tied to this entity by slot. _bdata[3] = 1 keeps it emitting
				// without a count limit until UpdateGasPump disables it.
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

				// 0x120000 is 18 px; halved, that gives 9 px per frame in the facing direction.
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

				// The fire is removed when LifeTimeSpent reaches 50, so it lasts one more
				// 250-frame digging cycle of Explode case 34.
				LifeTimeSpent = 49;
				// Replaces the mask InitPhysics built for type 27.
				_collisionFlag = 163;
			}
			break;

			case 28:
				// The type 28 emitter does not collide with anything.
				_flags &= ~0x20;
				break;

			default:
				break;
		}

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

				if(frame != _lastFrameIdRect && frame != -1)
				{
					_lastFrameIdRect = frame;
					sprite.RectFrame(frame, 0, 0, _flags);
					for(int k = 0; k < 4; k++)
						_bbox[k] = GameImpl._rect[k];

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
				return "";
		}
	}

	public void Free()
	{
		_sdata = null;
		_bdata = null;
		_idata = null;
		_bbox = null;
	}

	public void Load(SDKInputStream stream, int type) throws IOException
	{
		int a, b;

		_level_id = stream.readShort();

		switch(type)
		{
			case 1:
			{
				int placed = ((stream.read()) & 0xff);		// Is the worm placed on the map?

				if(placed == 0)
					_flags |= 0x18;

				_bdata[11] = (byte) ((stream.read()) & 0xff);

				byte team = (byte)((stream.read()) & 0xff);

				int dir = ((stream.read()) & 0xff);

				a = stream.readShort() + Level._extraPixelsWidth;
				b = stream.readShort() + Level._extraPixelsHeightTop;

				if(placed == 0)
				{
					_pos_x = a << 16;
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
		return _global_uid = (short)((_global_uid + 1) & 4095);
	}
	// Various properties
	int _sprite;
	int _crt_anim; // -1 disables the animation
	int _crt_aframe; // current animation frame for the sprite
	int _crt_aframe_time;

	public boolean SetPosition(int x, int y)
	{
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
		if(sprite >= 54 || sprite < 0)
			return;

		_sprite = sprite;
	}


    ////////////////UTILS/////////////
    public int PlaceObjectOnGround(int initialX, int initialY, boolean initShift) {
        int shift = 0;
        if (initShift) {
            switch (_type) {
                case 1:
                    shift = 0;
                    while (Worm_Collided(initialX << 16, (initialY + shift) << 16)) {
                        if (initialY + shift <= 24) {
                            break;
                        }
                        shift--;
                    }
                    return initialY + shift;
                default:
                    shift = 0;
                    while (!Level.IsEmptySpaceUnder(initialX, initialY + shift)) {
                        if (initialY + shift <= 0) {
                            break;
                        }
                        shift--;
                    }
                    return initialY + shift;
            }
        } else {
            switch (_type) {
                case 1:
                    shift = 0;
                    while (!Worm_Collided(initialX << 16, (initialY + shift) << 16) && initialY + shift < Level._nLandMaxHeight) {
                        shift++;
                    }
                    return initialY + shift - 1;
                default:
                    shift = 0;
                    while (Level.IsEmptySpaceUnder(initialX, initialY + shift) == true && initialY + shift < Level._nLandMaxHeight) {
                        shift++;
                    }
                    return initialY + shift - 1;
            }
        }
    }

    int GetEntityZOrder(int nType) {
        switch (nType) {
            case 1:
                if (_nState == 14 || _nState == 17) {
                    return 6;
                } else {
                    return 2;
                }
            case 2:
                return 5;
            case 4:
            case 8:
                return 6;
            case 5:
                if (isTutorialArrowAnim()) {
                    return 1;
                } else {
                    return 5;
                }
            case 13:
            case 27:
                return 4;
            case 15:
                return 6;
            default:
                return 1;
        }
    }

    boolean isTutorialArrowAnim() {
        return (_sprite == 5 && ((_crt_anim >= 1 && _crt_anim <= 12) || _crt_anim == 16 || _crt_anim == 17));
    }

    void Update() {
        if (_type == 0 || (_flags & 8) != 0) {
            return;
        }
        if (_type != 16) {
            UpdatePhysics();
        }
        if (this != GameImpl._pCrtWorm && _type == 1) {
            XSprite.SetHat(_nHatIndex);
        }
        UpdateCrtAnim();
        if (_type == 1) {
            XSprite.SetHat(-1);
        }
        switch (_type) {
            case 1:
                Worm_Update();
                break;
            case 2:
                UpdateEntityProjectyle();
                break;
            case 5:
                if ((_flags & 0x40) != 0 && IsCrtAnimEnded()) {
                    Level.DisableEntity(_id);
                }
                break;
            case 6:
                UpdateWindParticles();
                break;
            case 9:
                if (_pos_x >= 0 && (_pos_x >> 16) < Level._nLandMaxWidth && (_pos_y >> 16) <= Level._sea_level) {
                    if (_crt_anim == 3 || _crt_anim == 2) {
                        _velX = 0;
                        if (IsCrtAnimEnded()) {
                            SetCrtAnim(_crt_anim);
                            _flags &= ~0x40;
                        }
                    }
                } else {
                    Level.DisableEntity(_id);
                }
                break;
            case 10:
                _pos_y -= 196608;
                _timer++;
                if (_timer > 50 || _pos_y < 0) {
                    Level.DisableEntity(_id);
                }
                break;
            case 11:
                UpdateSheep();
                break;
            case 12:
                if (_health <= 0) {
                    Explode(_pos_x >> 16, _pos_y >> 16, 28);
                    Level.DisableEntity(_id);
                }
                break;
            case 13:
                Mine_Update();
                break;
            case 15:
                _sdata[0]++;
                if (_pos_x >= 0 && (_pos_x >> 16) <= Level._nLandMaxWidth && (_pos_y >> 16) <= Level._sea_level) {
                    if (_sdata[0] >= GameImpl._nFusedTimer * 20) {
                        Explode(_pos_x >> 16, _pos_y >> 16, 24);
                        return;
                    }
                    _crt_aframe = 109 + GameImpl._nGameTimer % 3;
                } else {
                    EndShooting(false);
                }
                break;
            case 17:
                UpdateParticleGenerator();
                break;
            case 30:
                updatGasparticles();
                // gas particles are also updated as ordinary particles
            case 18:
                UpdateParticle();
                break;
            case 19:
                UpdateNPCAnt();
                break;
            case 20:
                UpdateSheepControls();
                if (GameImpl.isKeyPressed(50335760) && GameImpl._nGameTimer - GameImpl._sheepReleaseTime > 6) {
                    Explode(_pos_x >> 16, _pos_y >> 16, 9);
                    return;
                }
                if ((_pos_x >> 16) >= 10 && (_pos_x >> 16) <= Level._nLandMaxWidth - 10
                        && (_pos_y >> 16) <= Level._sea_level && (_pos_y >> 16) >= 10) {
                    if (GameImpl.canvas.getAppTime() - (_timer + Level._timeDiff) >= GameImpl.SUPER_SHEEP_EXPLODE_TIME) {
                        Explode(_pos_x >> 16, _pos_y >> 16, 9);
                        return;
                    }
                } else {
                    Explode(_pos_x >> 16, _pos_y >> 16, 9);
                }
                break;
            case 23:
                UpdateGasPump();
                break;
            case 24:
                UpdateBOL();
                break;
            case 25:
                UpdateLightiningStrikeClouds();
                break;
            case 26:
                UpdateDragonBall();
                break;
            case 27:
                Explode(_pos_x >> 16, _pos_y >> 16, 34);
                if ((_pos_y >> 16) > Level._sea_level) {
                    Level.DisableEntity(_id);
                }
                break;
            case 28:
                UpdateArmageddonEmitter();
                break;
            default:
                break;
        }
    }

//////////////USER ACTIONS////////////////
    void FireProjectyle(int initial_pos_x, int initial_pos_y, int speedX, int speedY, byte type, boolean bFollowEntity) {
        Entity _proj = Level.SpawnEntity(2);
        _proj._projectileType = type;
        _proj._velX = speedX;
        _proj._velY = speedY;
        _proj.Init(2, initial_pos_x, initial_pos_y, null, null);
        if (bFollowEntity == true) {
            Level.DoFollowEntity(_proj._id);
        }
    }

    void HandleHit(int hit_pos_x, int nDamageType) {
        switch (_type) {
            case 1:
                if ((_flags & 0x18) != 0 || Worm_IsDyingOrDead()) {
                    return;
                }
                Worm_HandleHit(hit_pos_x, nDamageType);

                // record whether an enemy or a friendly worm was hit
                if (GameImpl._nActiveWormID != -1) {

                    if (Entity2.AreOpposingTeams(_bdata[3], Level._entities[GameImpl._nActiveWormID]._bdata[3])) {
                        GameImpl._bHitEnemy = true;
                    } else if (GameImpl._pCrtWorm != null && this != GameImpl._pCrtWorm) {
                        GameImpl._bHitFriend = true;
                    }
                }
                return;
            case 9:
                _health = 0;
                Level.DisableEntity(_id);
                return;

            case 12:
                _health -= nDamageType;
                if (_health <= 0) {
                    _health = 0;
                }
                return;
            case 14:
                _health = 0;
                Level.DisableEntity(_id);
                return;

            case 19:
                if ((_flags & 0x18) != 0) {
                    return;
                }
                SetSprite(1);
                _crt_anim = -1;
                SetCrtAnim(_bdata[1]);

                UpdateBoundingBox();
                _health = 0;
                _flags |= 0x40;
                return;
        }
    }

    void TakeDamage(Entity pOrigin) {
        if (pOrigin == null) {
            return;
        }
        switch (_type) {
            default:
                return;
        }
    }

    int ShouldBeFollowed() {
        if (_type == 27 && Worm_Collided(_pos_x, _pos_y + 65536) == false) {
            return _id;
        }
        if (_type == 28) {
            Level.DoFollowEntity(_id);
            return 5;
        }

        if (_type == 1 && GameImpl._bRetreating && GameImpl._nActiveWormID == _id
                && (_nState == 7 || _nState == 11
                || _nState == 25 || _nState == 2
                || _nState == 12 || _nState == 23
                || _nState == 10)) {
            return 1;
        }

        if (_type == 11 || _type == 20 || ((_type == 2) && (_projectileType != 22))
                || _type == 23 || _type == 24
                || _type == 26 || _type == 15) {
            return 2;
        }

        if (_type == 1 && (_nState == 7 || _nState == 11
                || _nState == 12 || _nState == 20
                || _nState == 13
                || _nState == 14 || _nState == 10)) {
            return 3;
        }

        if (_type == 13 && (_nState == 2 || _nState == 1
                || (Math.abs(_velX) > 0) || (Math.abs(_velY) > 0))) {
            return 4;
        }

        if (GameImpl._pendingWorm != -1 && GameImpl._pendingWorm == _id
                && Level._entities[GameImpl._pendingWorm]._type == 1
                && Level._entities[GameImpl._pendingWorm]._idata[9] > 0) {
            return 6;
        }
        return 200;
    }

    boolean isNearPlayerWorm() {
        Entity pWorm;
        for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++) {
            if (Level._entities_usage[i] == 1) {
                pWorm = Level._entities[i];
                if (pWorm != null && pWorm._type == 1
                        && pWorm.Worm_IsDyingOrDead() == false
                        && pWorm._bdata[3] == 0) {
                    if (10 > (Math.abs(pWorm._pos_x - _pos_x) >> 16)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void UpdateSheepControls() {
        if (GameImpl._pCrtWorm._bdata[12] == 0) {
            //kill sheep if one red worm is too close
            if (isNearPlayerWorm() == true) {
                Explode(_pos_x >> 16, _pos_y >> 16, 9);
            }
        } else if (_type == 11 && (GameImpl._nGameTimer - GameImpl._sheepReleaseTime) > 6) {

            //selfdestruct if possible
            if (GameImpl.isKeyPressed(50335760)) {

                if (_bdata[2] == 0) //normal sheep explodes
                {
                    Explode(_pos_x >> 16, _pos_y >> 16, 9);
                    return;
                } else if (_bdata[2] == 1) //super sheep takes off
                {
                    Entity pSheep = Level.SpawnEntity(20);
                    int x = _pos_x, y = _pos_y - (24 << 16);
                    GameImpl._bDisableUpdateWormControls = true; //worm controls stay off while the sheep flies
                    pSheep.Init(20, x, y, null, null);
                    Level.DoFollowEntity(pSheep._id);
                    pSheep._bdata[2] = 1;
                    Level.DisableEntity(_id);
                    //now the camera follows the sheep and the supersheep is used as active worm
                    GameImpl._sheepEntity = pSheep;
                    GameImpl._bRetreating = false;
                    GameImpl._sheepReleaseTime = GameImpl._nGameTimer;
                    return;
                }
            }
        }
        if (_type == 20 && _bdata[2] == 1) {
            if (GameImpl.isKeyPressed(50335760)) {
                if (GameImpl._nGameTimer - GameImpl._sheepReleaseTime > 6) {
                    _bdata[2] = 2;
                    _velX = 0;
                    _velY = 0;
                    _crt_aframe = 79;
                    Level.ClearParticleGenerators();
                    GameImpl._sheepReleaseTime = GameImpl._nGameTimer;
                    return;
                }
            }

            int speed;
            boolean bLeft, bRight;
            bLeft = GameImpl.isKeyPressed(2565);
            bRight = GameImpl.isKeyPressed(40970);
            if (_pos_y > 0) {
                _bOutOfPos = false;
            }

            if (_pos_y < 0 && !_bOutOfPos) {
                _sheepOutOfPlayfield = GameImpl._nGameTimer;
                _bOutOfPos = true;
            }

            //sheep out of playfield for too long => end the shot by force
            if (_pos_y < 0 && (GameImpl._nGameTimer - _sheepOutOfPlayfield) > 24) {
                _bOutOfPos = false;
                EndShooting(false);
                return;
            }
            if (_bdata[0] == 1) {
                if (bLeft) {
                    _idata[2] += 3640;
                }
                if (bRight) {
                    _idata[2] -= 3640;
                }

                if (_idata[2] > 65536) {
                    _bdata[0] = -1;
                    _idata[2] = (65536 << 1) - _idata[2];
                } else if (_idata[2] < 0) {
                    _bdata[0] = -1;
                    _idata[2] = -_idata[2];
                }
            } else if (_bdata[0] == -1) {
                if (bLeft) {
                    _idata[2] -= 3640;
                }
                if (bRight) {
                    _idata[2] += 3640;
                }

                if (_idata[2] > 65536) {
                    _bdata[0] = 1;
                    _idata[2] = (65536 << 1) - _idata[2];
                } else if (_idata[2] < 0) {
                    _bdata[0] = 1;
                    _idata[2] = -_idata[2];
                }
            }

            speed = (int) ((393216L * GameImpl.Sin(_idata[2] * 180 >> 16)) >> 16) * _bdata[0];
            _velX = speed;

            _velY = (int) ((393216L * GameImpl.Cos(_idata[2] * 180 >> 16)) >> 16);

            int animation = 147 + ((4 - (_idata[2] * 4) / 65536) << 1) + GameImpl._nGameTimer % 2;
            if (_bdata[0] == 1) {
                _flags = _flags | 1;
            } else {
                _flags = _flags & ~1;
            }

            _crt_aframe = animation;

            return;
        }

    }

    void UpdateWindParticles() {

        int x = _pos_x + _velX;
        int y = _pos_y + _velY;

        //check if particle should be erased from scene...
        if (x >> 16 < 0 || x >> 16 > Level._nLandMaxWidth || y >> 16 > Level._sea_level) {

            int nNum_part_per_frame = 1 + ((Math.abs(GameImpl._windSpeedX) * 10) >> 16);

            if (GameImpl.random(nNum_part_per_frame) <= 2) {
                x = GameImpl.random(Level._nLandMaxWidth << 16);
                y = 0;
            } else {
                if (GameImpl._windSpeedX >= 0) {
                    x = 0;
                } else {
                    x = Level._nLandMaxWidth << 16;
                }
                y = GameImpl.random(Level._sea_level << 16);

            }
        }

        SetPosition(x, y);
    }

    void UpdateLightiningStrikeClouds() {
        GameImpl._bForceMinimap = false;
        if (Level._nCamY > 0 && (_pos_x < 0 || _pos_x > (Level._nLandMaxWidth << 16))) {
            Level.DisableEntity(_id);
            return;
        }

        GameImpl._shootCounter++;
        _count_LS_frame++;
        _pos_x = _targetWorm._pos_x;
        if (_count_LS_frame >= 20) {
            if (GameImpl._isFiringRange) {

                Level.DoFollowEntity(_targetWorm._id);
                _targetWorm.SetCrtAnim(46);
                if (_count_LS_frame >= 50) {
                    _count_LS_frame = 0;
                    Level.DisableEntity(_id);
                    GameImpl._pCrtWorm.SelectWeapon((byte) 0);
                    GameImpl.SetGamePlayState(5);
                    GameImpl.updateUsedWeaponUtilCount(24);
                }
                return;
            } else if (_targetWorm.Worm_IsDyingOrDead()) {
                _targetWorm._health = 1;
                _wasHealthIncreased = true;
                Level.DoFollowEntity(_targetWorm._id);
                _targetWorm._type = 1;
                _targetWorm.SetSprite(1);
                _targetWorm._nState = 1;
                _targetWorm._z_order = 2;
                _targetWorm._bHitByAxe = false;
                _targetWorm.SetHats(GameImpl._chosen_hats[_targetWorm._bdata[3]]);
                _targetWorm._bEffectedByGas = false;
                _targetWorm.SetCrtAnim(46);
                if (_count_LS_frame >= 50) {
                    _count_LS_frame = 0;
                    if (_targetWorm._bdata[3] == 0 && GameImpl._pCrtWorm._bdata[3] == 0) {
                        if (GameImpl._nGameControls != 50
                                && GameImpl._nGameControls != 53) {
                            GameImpl._worms_resurrect_total++;
                        }
                    }

                    if (GameImpl._nGameMode == 3
                            || ((MenuClass.currentLevel - GameImpl._currfaction) % 5 == 0 && GameImpl._nLevelType == 1)) {
                        _targetWorm._health = 100;
                    } else {
                        _targetWorm._health = 30;
                    }

                    _targetWorm.Worm_SetState((byte) 0);
                    GameImpl._nTeamWormCount[_targetWorm._bdata[3]]++;
                    GameImpl._pCrtWorm.Worm_SetState((byte) 0);
                    EndShooting(true);
                    GameImpl.SetGamePlayState(5);
                }
            } else {
                Level.DoFollowEntity(_targetWorm._id);
                _targetWorm._type = 1;
                _targetWorm.SetSprite(1);
                _targetWorm._nState = 1;
                _targetWorm._z_order = 2;
                _targetWorm._bEffectedByGas = false;
                _targetWorm._bHitByAxe = false;
                _targetWorm.SetHats(GameImpl._chosen_hats[_targetWorm._bdata[3]]);
                _targetWorm.SetCrtAnim(46);
                if (_count_LS_frame >= 50) {
                    if (_wasHealthIncreased) {

                        if (_targetWorm._bdata[3] == 0 && GameImpl._pCrtWorm._bdata[3] == 0) {

                            if (GameImpl._nGameControls != 50
                                    && GameImpl._nGameControls != 53) {
                                GameImpl._worms_resurrect_total++;
                            }
                        }
                        GameImpl._nTeamWormCount[_targetWorm._bdata[3]]++;
                    }
                    _count_LS_frame = 0;

                    if (GameImpl._nGameMode == 3
                            || ((MenuClass.currentLevel - GameImpl._currfaction) % 5 == 0 && GameImpl._nLevelType == 1)) {
                        _targetWorm._health += 100;
                        if (_wasHealthIncreased) {
                            _wasHealthIncreased = false;
                            _targetWorm._health -= 1;
                        }
                    } else {
                        if (_wasHealthIncreased) {
                            _wasHealthIncreased = false;
                            _targetWorm._health += 29;
                        } else {
                            _targetWorm._health += 30;
                        }
                    }
                    _targetWorm.Worm_SetState((byte) 0);
                    GameImpl._pCrtWorm.Worm_SetState((byte) 0);
                    EndShooting(true);
                    GameImpl.SetGamePlayState(5);
                }

            }
        } else {
            Level.DoFollowEntity(_id);
        }
        if (_pos_x < 0 || _count_LS_frame > 50) {
            Level.DisableEntity(_id);
        }

    }

    void UpdateArmageddonEmitter() {
        int currentPan = ((_pos_x >> 16) / CAM_PAN_DISTANCE) + 1;
        if (Level._nCamY > 0 && _pos_x > (Level._nLandMaxWidth << 16)) {
            Level.DisableEntity(_id);
            GameImpl._bForceMinimap = true;
            ArmageddonInUse = false;
            _currentArmageddonNumber = 0;
            GameImpl.SetGamePlayState(5);
            return;
        }

        if (GameImpl._nGameTimer % 30 == 0) {
            DropArmageddon();
        }
        Level.DoFollowEntity(_id);
        GameImpl._bForceMinimap = false;
        // enough drops over this pan: move the emitter one screen further
        if (_currentArmageddonNumber >= (MAX_NO_ARMAGEDDON_PER_FRAME * currentPan)) {
            _pos_x += (CAM_PAN_DISTANCE << 16);
            _timer = GameImpl.canvas.getAppTime();
        }
    }

    void UpdateSheep() {
        if (_pos_x >= 0 && (_pos_x >> 16) <= Level._nLandMaxWidth && (_pos_y >> 16) <= Level._sea_level && (_pos_y >> 16) >= 0) {
            //if sheep on scene,compute its new position
            int maxSheepTime = 5000;

            if (_bdata[2] == 1) {
                maxSheepTime = GameImpl.SUPER_SHEEP_EXPLODE_TIME;
            }

            if ((GameImpl.canvas.getAppTime() - (_timer + Level._timeDiff)) >= maxSheepTime) {
                Explode(_pos_x >> 16, _pos_y >> 16, 9);
                return;
            } else {
                int boing_result;
                boing_result = Sheep_Walk(_velX, _pos_x, _pos_y);
                //sheep landed on something
                if (boing_result == 1) {
                    int k = GameImpl.random(5);

                    if (GameImpl._bSheepJumped == false && k == 0) {
                        GameImpl._bSheepJumped = true;

                        _velY = -327680;
                        _velX = ((_bdata[0] * 327680) / 3);
                    } else {
                        GameImpl._bSheepJumped = false;

                        if (_velX > 0 && _velX != 327680) {
                            _velX = 327680;
                        } else if (_velX < 0 && Math.abs(_velX) != 327680) {
                            _velX = -327680;
                        }
                    }

                    SetPosition(_idata[0], _idata[1]);
                } //sheep has collided a vert wall
                else if (boing_result == -1) {
                    if (GameImpl._bSheepJumped == false) {
                        GameImpl._bSheepJumped = true;

                        _velY = -327680 - (GameImpl.random(-5) << 16);
                        _velX = ((_bdata[0] * 327680) / 2);
                    }

                    SetPosition(_idata[0], _idata[1]);
                } else {
                    //sheep has collided a roof corner
                    _velY = -327680;
                    _bdata[0] = (byte) -_bdata[0];
                    _velX = -_velX;
                }

                if (_bdata[0] == 1) {
                    //animate sprite going right
                    _crt_aframe = 82 + (GameImpl._nGameTimer % 3);
                } else {
                    //animate sprite going left
                    _crt_aframe = 79 + (GameImpl._nGameTimer % 3);
                }
            }
            UpdateSheepControls();
            return;
        } else {
            Explode(_pos_x >> 16, _pos_y >> 16, 9);
        }
    }


    void UpdateBOL() {
        Level.InflictCollateralDamage(19, 13, _pos_x, _pos_y);

        if (GameImpl._sheepExpCounter >= 6) {
            GameImpl._sheepExpCounter = 0;
            Explode(_pos_x >> 16, _pos_y >> 16, 33);
            EndShooting(false);
            return;
        }

        if (_pos_x < 0 || (_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._sea_level) {
            GameImpl._sheepExpCounter = 0;
            EndShooting(false);
            return;
        }

        int newState = Sheep_Walk(_velX, _pos_x, _pos_y);

        switch (newState) {
            case 1: {
                int jump = GameImpl.random(5);
                if (!GameImpl._bSheepJumped && jump == 0) {
                    GameImpl._bSheepJumped = true;
                    _velY = -2 << 16;
                    _velX = ((_bdata[0] * (2 << 16)) / 3);
                } else {
                    GameImpl._bSheepJumped = false;
                    if (_velX > 0 && _velX != (2 << 16)) {
                        _velX = 2 << 16;
                    } else if (_velX < 0 && Math.abs(_velX) != (2 << 16)) {
                        _velX = -2 << 16;
                    }
                }
                SetPosition(_idata[0], _idata[1]);
            }
            break;

            case -1: {
                if (!GameImpl._bSheepJumped) {
                    GameImpl._bSheepJumped = true;
                    _velY = -2 << 16;
                    _velY -= (GameImpl.random(-2)) << 16;
                    _velX = ((_bdata[0] * (2 << 16)) / 2);
                }
                SetPosition(_idata[0], _idata[1]);
            }
            break;

            default: {
                GameImpl._sheepExpCounter++;
                Explode(_pos_x >> 16, _pos_y >> 16, 0x21);
                _pos_x += ((_bdata[0] == 1)) ? -30 << 16 : (30 << 16);
                _velY = -(2 << 16);
            }
            break;
        }

        if (CheckMineCollisionsWithWorms()) {
            Explode(_pos_x >> 16, _pos_y >> 16, 0x21);
            _pos_x += ((_bdata[0] == 1)) ? -30 << 16 : (30 << 16);
            _velY = 0;
            GameImpl._sheepExpCounter++;

            _velY = -(2 << 16);
        }

        _crt_aframe = (182 + (GameImpl._nGameTimer % 4));

        if (_bdata[0] == 1) {
            _flags = _flags | 1;
        } else {
            _flags = _flags & ~1;
        }
    }

    void UpdateDragonBall() {
        _traveledDist++;

        if (_bdata[0] == 1) {
            _crt_aframe = 54;
        } else {
            _crt_aframe = 55;
        }

        _pos_x += _velX;

        if (_traveledDist <= 6) {
            if (CheckDragonBallCollisionsWithWorms()
                || _traveledDist >= 6 || Worm_Collided(_pos_x, _pos_y)) {
                Explode(_pos_x >> 16, _pos_y >> 16, 31);
                _traveledDist = 0;
                EndShooting(false);
                Level.DisableEntity(_id);
                return;
            }
        }

        if (_pos_x < 0 || (_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._sea_level) {
            _traveledDist = 0;
            EndShooting(false);
            Level.DisableEntity(_id);
            return;
        }
    }

    void UpdateGasPump() {
        int maxTime;

        if (SCREEN_WIDTH > 176) {
            maxTime = 6000;
        } else {
            maxTime = 5000;
        }

        if (GameImpl.canvas.getAppTime() - (_timer + Level._timeDiff) >= maxTime || _pos_x < 0 || (_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._sea_level) {
            GameImpl._sheepExpCounter = 200;
            ClearAllParticles();
            countParticles = 0;
            Level.DisableEntity(_id);
            if (GameImpl._smokeGenerator != null) {
                Level.DisableEntity(GameImpl._smokeGenerator._id);
            }
            EndShooting(false);
            GameImpl._sheepEntity = null;
            return;
        }

        if (_pos_x < 0 || (_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._sea_level) {
            GameImpl._sheepExpCounter = 200;
            EndShooting(false);
            ClearAllParticles();
            return;
        }

        _pos_x += _velX;
        _pos_y += _velY;
        updatGasparticles();
    }

    void UpdateNPCAnt() {
        if (_health == 0 && IsCrtAnimEnded()) {
            Level.CheckTriggers((short) 61, this, false);
            Level.DisableEntity(_id);
            Level._nNPCAntEntities--;
            Level.CheckTriggers((short) 64, this, false);
        } else {
            if (_bdata[0] == 1) {

                if (_crt_anim == _bdata[1]) {

                    SetSprite(1);
                    SetCrtAnim(69);
                    _flags |= 0x40;
                } else if (_crt_anim == 69 && (IsCrtAnimEnded())) {
                    SetSprite(1);
                    _crt_anim = -1;

                    SetCrtAnim(_bdata[1]);
                    _bdata[0] = 0;
                    _pos_x = _idata[0];
                    _pos_y = _idata[1];
                    SetSprite(1);
                    SetCrtAnim(69);
                    _flags = 0x40;
                }
            } else {
                if (_crt_anim == 69 && (IsCrtAnimEnded())) {
                    SetSprite(1);
                    SetCrtAnim(_bdata[1]);
                    _flags &= ~0x40;
                }
            }
        }
    }

    void UpdateEntityProjectyle() {

        if (_pos_x >= 0 && (_pos_x >> 16) <= Level._nLandMaxWidth && (_pos_y >> 16) <= Level._nLandMaxHeight && (((_pos_y >> 16) >= 0 || _projectileType != 14))) {
            if (_projectileType == 22) {
                if (((_pos_y >> 16) > Level._sea_level) && _velY != 131072) {
                    _velX = 0;
                    _velY = 131072;
                    return;
                }
            } else {
                if (((_pos_y >> 16) > Level._sea_level)) {
                    _velX = 0;
                    _velY = 131072;
                    return;
                }
            }

            _sdata[0]++;

            {
                int frame = GetProjectyleFrame(_velX, _velY);
                if (frame != -1 && ((_velX >> 16 != 0) || (_velY >> 16 != 0))) {
                    _crt_aframe = frame;
                }
            }

            UpdateBoundingBox();
            // fused projectiles explode once their timer runs out
            if (_projectileType == 31
                || _projectileType == 1
                || _projectileType == 6
                || _projectileType == 17
                || _projectileType == 15) {
                if (_sdata[0] >= (GameImpl._nFusedTimer * 20)) {
                    if (_projectileType == 15
                        && (_velX == 0 && _velY == 0)) {
                        if (GameImpl._holyTimer == 0) {
                            GameImpl.PlaySound(8);
                        }
                        GameImpl._holyTimer++;
                        if (GameImpl._holyTimer > 50) {
                            GameImpl._holyTimer = 0;
                            EndShooting(true);
                            Explode(_pos_x >> 16, _pos_y >> 16, _projectileType);
                        }
                    } else if (_projectileType != 15) {
                        EndShooting(true);
                        Explode(_pos_x >> 16, _pos_y >> 16, _projectileType);
                    }
                }
            }
            else if (_projectileType == 13) {
                if (isRocketTailAnimOn) {
                    CreateRocketTailAnim();
                } else {
                    CreateBunkerBusterDrillAnim(0, 0);
                    CreateBunkerBusterDrillAnim(-5 << 16, -2 << 16);
                    CreateBunkerBusterDrillAnim(5 << 16, -2 << 16);
                }
            } else if (_projectileType == 0
                    || _projectileType == 4
                    || _projectileType == 22
                    || _projectileType == 32) {
                CreateRocketTailAnim();
            }
            else if (_projectileType == 5) {
                if (_homingtail) {
                    if (isRocketTailAnimOn) {
                        CreateRocketTailAnim();
                    }
                }
            }
        } else {
            EndShooting(false);
            if (GameImpl._isFiringRange) {
                Level._cameraState = 3;
                Level._followEntityPointer = GameImpl._nActiveWormID;
            }
        }
    }

    void Draw(SDKGraphics g) {
        int drawScreenX;
        int drawScreenY;

        drawScreenX = GameImpl.SV_X + ((_pos_x) >> 16) - Level._nCamX;
        drawScreenY = GameImpl.SV_Y + ((_pos_y) >> 16) - Level._nCamY;

        if ((_type == 0) || ((_flags & 0x10) != 0)) {
            return;
        }

        XSprite currSprite;
        SDKUtils.setGraphics(g);
        XSprite.SetGraphics(g);
        currSprite = GameImpl._sprites[_sprite];

        int flip = _flags & 0x7;

        switch (_type) {
            case 1:
                Worm_Draw(g);
                break;

            case 2:
            case 25:
                if (_projectileType == 22 && _velX > 0) {
                    flip = 1;
                }
            default:
                if (_crt_anim >= 0) {
                    currSprite.DrawAnimFrame(_crt_anim, _crt_aframe, drawScreenX, drawScreenY, flip);
                } else {
                    currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                }
                break;

            case 4:
                currSprite.DrawFrame(4, drawScreenX, drawScreenY, flip);
                break;

            case 7:
            case 16:
                break;

            case 10:
                if (GameImpl._isFiringRange || GameImpl.IsTutorial()) {
                    break;
                }

                SDKUtils.setFont(GameImpl._fontWormSmall);

                switch (_bdata[0]) {
                    case 2:
                        if (_idata[0] < 36 && _idata[0] >= 0) {
                            GameImpl._stringMutable.setLength(0);
                            GameImpl._stringMutable.append("+ 1X|");
                            GameImpl._stringMutable.append(GameImpl.GetWeaponName(_idata[0]));
                            GameImpl.DrawWrappedString(GameImpl._stringMutable, drawScreenX, drawScreenY, 100, 1);
                            GameImpl._sprites[10].DrawFrame(_idata[0], drawScreenX + 0, drawScreenY - 15, 0);
                        }
                        break;
                    case 1:
                        GameImpl._stringMutable.setLength(0);
                        GameImpl._stringMutable.append("- ");
                        GameImpl._stringMutable.append(_idata[0]);
                        GameImpl._stringMutable.append(" ");
                        GameImpl._stringMutable.append(SDKUtils.getString(212, GameImpl._string));
                        GameImpl.DrawString(GameImpl._stringMutable, drawScreenX, drawScreenY - 34, 17);
                        break;
                    case 0:
                        GameImpl._stringMutable.setLength(0);
                        GameImpl._stringMutable.append("+ ");
                        if ((GameImpl._nGameMode != 3)
                            && (((MenuClass.currentLevel - GameImpl._currfaction) % 5) != 0
                            || GameImpl._nLevelType != 1)) {
                            GameImpl._stringMutable.append(25);
                        } else {
                            GameImpl._stringMutable.append(1);
                        }
                        GameImpl._stringMutable.append(" ");
                        GameImpl._stringMutable.append(SDKUtils.getString(212, GameImpl._string));
                        GameImpl.DrawString(GameImpl._stringMutable, drawScreenX, drawScreenY - 34, 17);
                        break;
                }

                break;

            case 11:
            case 20:
                currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                break;

            case 14:
                currSprite.DrawFrame(4, drawScreenX, drawScreenY, flip);
                break;

            case 15:
                currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                break;

            case 19:
                NPC_Draw(g);
                break;

            case 23:
            case 28:
                return;

            case 24:
                currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                break;

            case 26:
                currSprite.DrawFrame(_crt_aframe, drawScreenX, drawScreenY, flip);
                break;

            case 200:
            {
                _sprite = 12;
                XSprite sprite = GameImpl._sprites[_sprite];

                int bID = _bdata[IS_WALKABLE];
                if (bID == -1) {
                    g.setColor(0x0fffff);
                } else {
                    g.setColor(0xff0000);
                }
                if (_sdata[0] > 0) {
                    g.setColor(0x0ff00f);
                }
                break;
            }
        }
    }

    int GetProjectyleFrame(int velX, int velY) {

        if (_projectileType == 14 || _projectileType == 9 || _projectileType == 24) {
            return 30;
        } else if (_projectileType == 4) {
            if (_airstrikeDirection == 1) {
                _flags |= 1;
            } else {
                _flags &= ~1;
            }
            return 56;
        }

        int degrees = GameImpl.Atan2(velX >> 16, velY >> 16);

        int frame = ((180 - Math.abs(degrees)) / ((180 / 11) + 1));
        if ((GameImpl.Distance(velX >> 16, velY >> 16) == 0) && ((velY >> 16) != 0)) {
            return -1;
        }

        switch (_projectileType) {
            case 0:
            case 4:
                frame += 45;

                if (degrees > -1) {
                    _flags |= 1;
                } else {
                    _flags &= ~1;
                }
                break;

            case 1:
                frame += 22;
                break;

            case 5:
                if ((_projectileType == 5) && (GameImpl.canvas.getAppTime() - _timer < 1000L))//enable smoke for sec after launch
                {
                    frame = 34 + (GameImpl._nGameTimer % 8);
                } else {
                    frame += 34;
                }

                if (degrees > -1) {
                    _flags |= 1;
                } else {
                    _flags &= ~1;
                }
                break;

            case 6:
                frame += 124;
                break;

            case 7:
                frame = 123;
                break;

            case 11:
                frame += 159;
                break;

            case 13:
                frame = 158;
                break;

            case 15:
                frame += 96;
                break;

            case 17:
                frame += 85;
                break;

            case 18:
                frame += 187;
                break;

            case 21:
                frame = 181;
                break;

            case 22:
                frame = 70 + (GameImpl._nGameTimer % 3);
                break;

            default:
                break;
        }
        return frame;
    }

    public void SetCrtAnim(int crt_anim) {
        if (crt_anim == _crt_anim && (_flags & 0x80) == 0) {
            return;
        }
        _crt_anim = crt_anim;
        _crt_aframe = 0;
        _crt_aframe_time = GameImpl._sprites[_sprite].GetAnimFrameTime(_crt_anim, _crt_aframe);
        _flags &= ~0x80;
        UpdateBoundingBox();
    }

    private void UpdateCrtAnim() {
        if (_crt_anim < 0) {
            return;
        }

        if (_crt_aframe_time == 0 || (_flags & 0xc0) == 0xc0) {
            UpdateBoundingBox();
            return;
        }

        _flags &= ~0x80;

        _crt_aframe_time--;

        if (_crt_aframe_time <= 0) {
            XSprite sprite = GameImpl._sprites[_sprite];

            _crt_aframe++;

            if (_crt_aframe >= sprite.GetAnimLength(_crt_anim)) {
                if ((_flags & 0x40) != 0) {
                    _crt_aframe--;
                    _flags |= 0x80;
                } else {
                    _crt_aframe = 0;
                }
            }
            UpdateBoundingBox();

            _crt_aframe_time = sprite.GetAnimFrameTime(_crt_anim, _crt_aframe);
        }
    }

    public boolean IsCrtAnimEnded() {
        if (_crt_anim < 0) {
            return true;
        }

        if (_crt_aframe_time == 0 || (_flags & 0x80) != 0) {
            return true;
        }

        return false;
    }

    void DropArmageddon() {
        int r = GameConstants.SCREEN_WIDTH - 50;

        int velX, px, py;
        int pos_abs = Level._nCamX - GameConstants.SCREEN_WIDTH;
        px = pos_abs + Level.IRandom(r, 20);
        py = (Level._nCamY + 0) << 16;
        px = px << 16;

        velX = ((((Level.IRandom() % 4) == 0)) ? 1 : -1) * 3 << 16;

        Entity pProj = Level.SpawnEntity(2);

        pProj._projectileType = 22;

        pProj._velX = velX;
        pProj._velY = 20 << 16;

        pProj.Init(2, px, py, null, null);

        _currentArmageddonNumber++;
    }

    void Worm_ShootArmageddon() {
        Entity pEnt;

        pEnt = Level.SpawnEntity(28);

        pEnt._pos_x = 0;
        pEnt._pos_y = 400 << 16;

        pEnt._flags &= ~0x20;

        GameImpl._bForceMinimap = false;

        Level.DoFollowEntity(pEnt._id);

        UseCurrentWeaponOnce();
    }

    void Worm_Init() {
        _sprite = 1;
        _nState = 0;
        _bdata[5] = -1;
        _idata[5] = 0x8000;
        if (GameImpl._nGameMode == 3) {
            _health = 100;
        } else {
            _health = 100;
        }
        _bHitByAxe = false;
        _bEffectedByGas = false;

        if (!GameImpl._isFiringRange) {
            SetWormTeam(-1);
        } else {
            SetWormTeam(1);
        }

        SetCrtAnim(7);

        UpdateBoundingBox();

        _bdata[18] = 0;
        _damage_fall_taken = 0;
        _bSimpleRebound = false;
        _bdata[15] = -1;

        if (_bdata[3] == 0) {
            _nHatIndex = 0;
        } else {
            _nHatIndex = 1;
        }
    }

    void InitAIWormData() {
    }

    void Worm_SetAIState(byte state) {
        Worm_SetAIState(state, (byte) -1);
    }

    void Worm_SetAIState(byte state, byte param) {
        if (_id < Level._nFirstWormIndex || _id > Level._nFirstWormIndex + Level._nWormsEntities) {
            return;
        }

        _bdata[0] = state;
        _bdata[1] = param;

        switch (_bdata[0]) {
            case 36: {
                InitializeAITurn();

                if (GameImpl._pCrtWorm._bdata[3] == 1) {
                    Entity2.SelectEnemyPlayerWorm(presentFaction);
                } else {
                    Entity2.SelectEnemyPlayerWorm(presentGuestFaction);
                }

                _pShot = null;
            }
            break;

            case 40:
                Worm_SetState((byte) 4);
                break;

            case 41:
                Worm_SetState((byte) 27);
                _bdata[15] = 34;
                _timer = GameImpl.canvas.getAppTime();
                break;

            case 42:
                _bFinalDestReached = false;
                _nCrtMovePos = 0;
                _nMoveCommand = 0;
                _nMoveRetries = 0;
                break;

            case 43:
                _bdata[15] = 14;
                Worm_Shoot(14);
                _targetShowCursor = false;
                break;

            case 50:
                AI_WAIT_TIMER = GameImpl.randomIncludelowHigh(42500, 43500);
                break;

            case 51:
                AI_WAIT_SHOOT = GameImpl.canvas.getAppTime();
                GameImpl._pCrtWorm._bdata[0] = 51;
                break;

            default:
                break;
        }
    }

    void Worm_SetState(byte state) {

        Worm_SetState(state, (byte) -1);
    }


	void Worm_SetState( byte nState, byte bState2 )
	{
		if ( _type != 1 )
		{
			return;
		}
		
		if( _nState == nState || _nState == 15 )
		{
			return;
		}

		if( _id < Level._nFirstWormIndex || _id > Level._nFirstWormIndex + Level._nWormsEntities )
		{
			return;
		}

		_nNextState = bState2;

		// leave the old state
		switch( _nState )
		{
		case 10:
			_bSimpleRebound = false;
			break;

		case 12:
			_yBounce = (int)(2.0 * 65536.0 / 3.0);
			_xBounce = (int)(2.0 * 65536.0 / 3.0);
			break;
			
		case 17:
			_z_order = 2;
			break;
			
		case 24:
			HandleRetreatTimer();
			UseCurrentWeaponOnce( );
			Level.StartTimer();
			break;

        default:
        		break;
		}

		_nState = nState;
		_bdata[2] = 0;

		// enter the new state
		switch( _nState )
		{
		case 1:
			if ( GameImpl._isFiringRange )
			{
				switch ( _prevState )
				{
				case 23:
					GameImpl.updateUsedWeaponUtilCount( 8 );
					break;

				default:
					break;
				}
			}

			ResetSpeed();

            if ( GameImpl._nGamePlayState != 14 )
                Worm_SetCrtAnim( 7 );
			
			// A worm that is not the current one and was not hit by the axe gets a random value
			// from 40 to 140 in _sdata[0].
			if ( this != GameImpl._pCrtWorm && !_bHitByAxe )
			{
				_bdata[4] = 0;
				_sdata[0] = (short) GameImpl.random( 40, 140 );
			}
			else
				SetWormWeaponAnimation();
			break;

		case 2:
			if ( Level._fixCamera )
				Level.DoFollowEntity( GameImpl._nActiveWormID );
			break;

		case 3:
			if ( GameImpl._shootCounter >= GetCurrentWeaponNoRounds()	)
			{
				Worm_SetState( (byte) 0 );
			}
			else
			{
				_bdata[9] = 0;
				_shootPower = 0;

				if ( _bdata[5] == 1 ) _flags |= 1;

				if ( _bdata[15] == 34 && _bdata[12] == 1 )
				{
					Worm_SetState( (byte) 27 );
				}

				if ( _bdata[15] == 35 && _bdata[12] == 1 )
				{
					Worm_SetState( (byte) 34 );
				}
			}
			break;

		case 5:

			if ( GameImpl._pCrtWorm._bdata[15] == 12 )
                _nContShootTimer = 5 * (2 + 1) - 1;
			else
                _nContShootTimer = 5 * (8 + 1) - 1;

			// falls through

		case 4:

            if ( _bdata[15] != 33 )
				GameImpl.SetSoftKeys( 385, -1 );
			_shootPower = 327680;
			_bdata[9] = 0;

			if( GameImpl._shootCounter >= GetCurrentWeaponNoRounds() )
			{
				Worm_SetState( (byte) 0 );
			}
			break;

		case 7:
			_bdata[8] = 0;

			if ( Worm_IsBigFall() )
			{
				Worm_SetCrtAnim( 23 );
				_start_fall_pos_y = _pos_y;
				_damage_fall_taken = 0;
				
				if( Worm_IsHugeFall() )
				{
					_bdata[8] = 1;
				}
			}
			else
				Worm_SetCrtAnim( 21 );

			break;

		case 8:
			if( _crt_anim == 24 )
			{
				if ( Math.abs( _pos_y - _start_fall_pos_y ) > Constants.MIN_FALL_DAMAGE_DIST )
				{
					int min_pos = _pos_y - _start_fall_pos_y;

					if ( min_pos > Constants.MAX_FALL_DAMAGE_DIST )
						min_pos = Constants.MAX_FALL_DAMAGE_DIST;

					_damage_fall_taken = (int)( ( (long)( min_pos * 30 ) << 16 ) / Constants.MAX_FALL_DAMAGE_DIST ) >> 16;

					if ( _damage_fall_taken <= 0 )
						_damage_fall_taken = 1;

					if ( _damage_fall_taken > 30 )
						_damage_fall_taken = 30;
				}
				else
					_damage_fall_taken = 0;

				if ( _bdata[8] == 1 )
					Worm_SetCrtAnim( 38 );
				else
					Worm_SetCrtAnim( 25 );
			}
			else
			{
				Worm_SetCrtAnim( 22 );
			}
			break;

		case 9:
			if ( Level._fixCamera )
				Level.DoFollowEntity( GameImpl._nActiveWormID );

			_idata[2] = _pos_y;

			if ( _bdata[7] == 0 )
				Worm_SetCrtAnim( 3 );
			else
				Worm_SetCrtAnim( 10 );

			GameImpl.PlaySound( 0 );
			break;

		case 10:
			_bSimpleRebound = true;
			break;

		case 11:
			Worm_SetCrtAnim( 12 );
			break;

		case 12:
			_yBounce = (int)(1.0 * 65536.0 / 3.0);
			_xBounce = 13107;
			Worm_SetCrtAnim( 1 );

			_idata[2] = _pos_y;
			break;

		case 13:
			_bSimpleRebound = true;

			if( GameImpl._pCrtWorm != null
				&& GameImpl._pCrtWorm._bdata[12] == 1 )
			{
				if ( _bdata[3] == 0 )
				{
					if ( !Entity2.AreOpposingTeams( GameImpl._pCrtWorm._bdata[3], _bdata[3] ) && !GameImpl.isAPass_N_Play() )
						GameImpl._worms_friendlyKilled_total ++;
				}
				else
				{
					if ( !GameImpl.isAPass_N_Play() )
					{
						GameImpl._worms_killed_AI_total ++;
					}
				}
			}

			if ( GameImpl._pCrtWorm._bdata[15] != 24 )
			{
				GameImpl._eventMessageDisplayed = true;
				
				if ( _bdata[12] == 1 )
				{
					GameImpl._msgWormIsHuman = true;
					GameImpl._msgType = 1;
				}
				else
				{
					GameImpl._msgWormIsHuman = false;
					GameImpl._msgType = 1;
				}
			}

			Worm_SetCrtAnim( 9 );
			break;

		case 14:
			isSinking = true;

			if ( !GameImpl._eventMessageDisplayed )
			{
				GameImpl._eventMessageDisplayed = true;
				if ( _bdata[12] == 1 )
				{
					GameImpl._msgWormIsHuman = true;
					GameImpl._msgType = 1;
				}
				else
				{
					GameImpl._msgWormIsHuman = false;
					GameImpl._msgType = 0;
				}
			}

			_bSimpleRebound = true;

            if( GameImpl._pCrtWorm != null
              && GameImpl._pCrtWorm._bdata[12] == 1) 
            {
                if ( _bdata[3] == 0 )
                {
                    if ( !Entity2.AreOpposingTeams( GameImpl._pCrtWorm._bdata[3], _bdata[3] ) && !GameImpl.isAPass_N_Play() )
                        GameImpl._worms_friendlyKilled_total ++;
                }
                else
                {
                    if ( !GameImpl.isAPass_N_Play() )
                    {
                        GameImpl._worms_killed_AI_total ++;
                    }
                }
            }

			Worm_SetCrtAnim( 26 );
			_z_order = 6;
			ResetSpeed();
			_velY = 131072;//2.0 * 65536.0;
			break;

		case 15:
			{
				try
				{
					_bSimpleRebound = true;
						
					_sprite = 7;
					_flags &= ~0x40;

					SetCrtAnim(GameImpl._chosen_tomb[_bdata[3]]);
					_z_order = 2;
						
					Explode(_pos_x >> 16, _pos_y >> 16, 29);
						
					_bHitByAxe = false;
					_bEffectedByGas = false;
					_idata[9] = 0;
					
					Level.CheckTriggers( (short) 61, this, false );

					GameImpl._nTeamWormCount[_bdata[3]] --;
				}
				catch(Exception ex) {}
			}
			break;

		case 16:
			_bdata[10] = 1;
			break;

		case 17:
			Worm_SetCrtAnim( 7 );
			_z_order = 6;

			GameImpl.SetGamePlayState( 3 );
			break;

		case 18:
			GameImpl._shootCounter ++ ;
			UseCurrentWeaponOnce( );

			Worm_SetCrtAnim( 19 );
			break;

		case 19:
			GameImpl._shootCounter ++ ;
			UseCurrentWeaponOnce( );

            Worm_SetCrtAnim( 43 );
			break;

		case 20:
			if( GameImpl._pCrtWorm != null )
				SetWormDirection( GameImpl._pCrtWorm._bdata[5] );

			Worm_SetCrtAnim( 14 );
			_velX = _bdata[5] * 786432;
			_velY = 0;
			_bdata[13] = 1;
			break;

		case 21:
			Worm_SetCrtAnim( 60 );
			break;

		case 22:
			Worm_SetCrtAnim( 64 );
			break;

		case 23:
			_prevState = 23;
			Worm_SetCrtAnim( 45 );
			_velY = 0;
			if( ( GameImpl._teamsWeapons[ _bdata[3] ][ 8 ] != -1 ) && ( GameImpl._teamsWeapons[ _bdata[3] ][ 8 ] != 0 ) )
			{
				GameImpl._teamsWeapons[ _bdata[3] ][ 8 ] --;
								
				GameImpl.UseCrateWeapon( this, 8 );
			}

			_bdata[14] = 0;
			break;

		case 24:
			GameImpl._shootCounter++;
			_timer = GameImpl.canvas.getAppTime();
			break;

		case 25:
			_prevState = 25;
			break;

		case 26:
			if( !GameImpl.IsTutorial() )
				_bDisablePauseMenu = true;

			SetCrtAnim( GameImpl._chosen_dance[ _bdata[3] ] );
			_flags &= ~0x40;
			break;

		case 27:
			Worm_SetCrtAnim( 49 );
			break;

		case 28:
			GameImpl._shootCounter++;
			UseCurrentWeaponOnce( );
			Worm_SetCrtAnim( 81 );
			_timer = GameImpl.canvas.getAppTime();
			break;

		case 29:
			{
				Level.HideTimer();
				GameImpl.SetSoftKeys( 385, -1 );
				
				Worm_SetCrtAnim( 41 );
				if(_targetEntity != null)
				{
					Level.DisableEntity(_targetEntity._id);
					_targetEntity = null;
				}
				
				// the AI picks its target from the stored entity index
				if(GameImpl._pCrtWorm._bdata[12] == 0)
				{
					_targetSelectPosX = Level._entities[target]._pos_x;
					_targetSelectPosY = Level._entities[target]._pos_y;
					_targetWorm = Level._entities[target];
				}
				
				_targetEntity = Level.SpawnEntity( 4 );
				// Target coordinates are the target worm's 16.16 position here, as Init takes them.
				_targetEntity.Init( 4, _targetSelectPosX, _targetSelectPosY, null, null );
				_targetEntity.SetSprite( 6 );
			
				_targetShowCursor = false;
			
				Entity cursor = Level.SpawnEntity( 25 );
				cursor._pos_x = _targetSelectPosX;
								
				cursor._flags |= 1;
				cursor.SetSprite( 5 );
				cursor.SetCrtAnim( 24 );
				
				int y = GameConstants.SCREEN_HEIGHT > 220 ? 200 : 120;
				cursor._pos_y = ( _targetWorm._pos_y - ( y << 16 ) );
			}
			break;

		case 31:
			Worm_SetCrtAnim( 46 );
			_flags &= ~0x40;
			break;

		case 32:
			Worm_AddBunkerBuster();
			break;
		
		case 33:
			_targetShowCursor = false;
			Worm_AddConcreteDonkey();
			break;

		case 34:
			Worm_SetCrtAnim( 80 );
			break;

		case 35:
			if ( IsCrtAnimEnded() )
			{
				Worm_SetCrtAnim( 7 );
				Worm_SetState( (byte) 1 );
			}
			break;

		default :
			break;
		}
	}

	void NPC_Draw( SDKGraphics g )
	{
		int x = GameImpl.SV_X + ( _pos_x >> 16 ) - Level._nCamX;
		int y =	GameImpl.SV_Y + ( _pos_y >> 16 ) - Level._nCamY;
		int t = _flags & 0x7;

		GameImpl._sprites[_sprite].DrawAnimFrame( _crt_anim, _crt_aframe, x, y, t );
	}

	void Worm_Draw( SDKGraphics g )
	{
		int x = GameImpl.SV_X + ( _pos_x >> 16 ) - Level._nCamX;
		int y =	GameImpl.SV_Y + ( _pos_y >> 16 ) - Level._nCamY;

		int draw_x = x;
		int draw_y = y;

		int t = _flags & 0x7;

		XSprite sprite = GameImpl._sprites[_sprite];
	
		if ( _crt_anim < 0 )
		{
			return;
		}

		if ( !GameImpl._isFiringRange )
		{
			// also set the hat when the worm dances
			if ( ( this != GameImpl._pCrtWorm ) && ( _type == 1 ) ||
				_nState == 26 )
				XSprite.SetHat( _nHatIndex );
		}
		else
		{
			if ( _id != GameImpl._pCrtWorm._id )
				XSprite.SetHat( 0 );
		}

		XSprite._nWormWeaponIndex = -1;

		if ( _type == 1 )
		{
			XSprite._nWormWeaponIndex = _bdata[15];
		}

		sprite.DrawAnimFrame( _crt_anim, _crt_aframe, draw_x, draw_y, t );

		if( ( _bdata[15] == 23 ) &&
			( ( _nState == 1 ) ||
			( _nState == 3 ) ||
			( _nState == 4 ) ) )
		{
			GameImpl._sprites[2].DrawFrame( 232, draw_x, draw_y, t );
		}

		// draw targets / aiming icons
		drawAim:
		switch ( _nState )
		{
		case 1:
		case 3:
		case 39:
		 	if ( _bdata[ 15 ] == 26 )
			{
				if ( _idata[ 5 ] > 32768 ) {
					GameImpl._sprites[ 1 ].DrawFrame( 337, draw_x, draw_y, t );
			    }
				else {
					if ( _idata[ 5 ] > 16384 ) {
						GameImpl._sprites[ 1 ].DrawFrame( 338, draw_x, draw_y, t );
					}
					else {
						GameImpl._sprites[ 1 ].DrawFrame( 339, draw_x, draw_y, t );
					}
				}
			}

			// draw life
			if ( ( GameImpl._nGamePlayState != 9 || ( _id == GameImpl._pendingWorm ) || GameImpl._bDrawLife ) &&
				 GameImpl.GetGameState() != 4 &&
				 !GameImpl.IsTutorial() &&
				 ( !GameImpl._bShowEnemyPresentation || Level._entities[ Level._followEntityPointer ] != this ) )
			{
				if ( GameImpl._nGameMode == 4 )
				{
					Worm_DrawAboveHead( 1000, x, y - 34, false );
				}
				else if ( GameImpl._nGameMode == 3 )
				{
					Worm_DrawAboveHead( _health / 100, x, y - 34, false );
				}
				else
				{
					Worm_DrawAboveHead( _health, x, y - 34, false );
				}
			}

			switch(_bdata[15])
			{
			case 5:
			case 11:
				{
					if ( _targetShowCursor )
					{
						int frameIdx = _airstrikeDirection == -1 ? 2 : 1;

						GameImpl._sprites[6].DrawFrame
						(
							frameIdx,
							Level._nCursorPosX - Level._nCamX,
							Level._nCursorPosY - Level._nCamY, 
							0
						);
					}
				}
				break drawAim;

			case 6:
				if ( _targetShowCursor )
				{
					int frame = _airstrikeDirection == -1 ? 1 : 0;

					GameImpl._sprites[6].DrawFrame
					(
						0,
						Level._nCursorPosX - Level._nCamX,
						Level._nCursorPosY - Level._nCamY, 
						frame
					);
					break drawAim;
				}

				if ( _nState != 3 && _nState != 39 )
					break drawAim;

				Worm_TargetAndPower( x, y );
				break drawAim;

			case 9:
			case 24:
				break drawAim;

			case 14:
				if ( _targetShowCursor )
				{
					int frame = _airstrikeDirection == -1 ? 1 : 0;
					int mirror = 0;

					if ( Worm_Collided( Level._nCursorPosX << 16, Level._nCursorPosY << 16 ) )
					{
						mirror = 4;
					}

					GameImpl._sprites[ 6 ].DrawFrame( mirror,
													  Level._nCursorPosX - Level._nCamX,
													  Level._nCursorPosY - Level._nCamY, 
													  frame );
				}
				break drawAim;

			case 17:
			case 28:
				if ( _targetShowCursor )
				{
					int frame = _airstrikeDirection == -1 ? 1 : 0;

					GameImpl._sprites[ 6 ].DrawFrame( 0,
													  Level._nCursorPosX - Level._nCamX,
													  Level._nCursorPosY - Level._nCamY, 
													  frame );
				}
				break drawAim;

			case 20:
				if ( !SDKCanvas.isKeyPressed( 10252 ) )
				{
					Worm_SetCrtAnim( 70 );
				}
				break drawAim;

			case 27:
				if ( !SDKCanvas.isKeyPressed( 10252 ) )
				{
					Worm_SetCrtAnim( 88 );
				}
				break drawAim;

			case 32:
				if ( !SDKCanvas.isKeyPressed( 10252 ) )
				{
					Worm_SetCrtAnim( 72 );
				}
				break;

            case 102:

                if ( _targetShowCursor )
                {
                    GameImpl._sprites[6].DrawFrame
                    (
                        4,
                        ( _targetSelectPosX >> 16 ) - Level._nCamX,
                        ( _targetSelectPosY >> 16 ) - Level._nCamY,
                        0
                    );
                }

				break drawAim; 

			default:
				break;
			}
		
			if ( ( _nState != 3 ) && ( _nState != 39 ) && ( _nState != 5 ) )
			{
				break;
			}

			Worm_TargetAndPower( x, y );
			break;

		case 4:
		case 5:

            switch ( _bdata[15] )
            {
            case -1:
            case 5:
            case 8:
            case 11:
            case 14:
            case 17:
            case 24:
            case 28:
            case 29:
            case 102:
				break;

            default:
                Worm_TargetAndPower( x, y );
				break;
            }

			break;

		case 17:
			Worm_DrawBinocular( g );
			break;

		case 25:
			{
				int deltaY = _idata[ 7 ] >> 16;
				Worm_DrawAboveHead( deltaY, draw_x, draw_y - 40, true );
			}
			break;

		default:
			break;
		}
		
		if ( _nState == 3 )
		{
			if ( !SDKCanvas.isKeyPressed( 10252 ) )
			{
				switch ( _bdata[ 15 ] )
				{
				case	10:
					GameImpl._sprites[ 1 ].DrawFrame( 341, draw_x, draw_y, t );
					break;

				case	22:
					GameImpl._sprites[ 1 ].DrawFrame( 340, draw_x, draw_y, t );
					break;

				default:
					break;
				}

			}
		}
		
		if ( _type == 1 )
		{
			XSprite.SetHat( -1 );
		}

		if ( GameImpl._isFiringRange )
			return;

		// tip indicator above the worm
        if ( ( ( !GameImpl._bShowEnemyPresentation || ( Level._entities[ Level._followEntityPointer ] != this ) ) &&
			   ( _type == 1 ) && ( _bdata[ 19 ] == 1 ) ||
			   ( _type == 1 ) && ( _bdata[ 21 ] > 0 ) ) &&
			 ( GameImpl._tips_drawn_flag & 1 ) == 0 )
		{
			GameImpl._sprites[ 9 ].DrawAnimFrame( 10, GameImpl._nGameTimer % 5, x, y - 65, 0 );
			if ( ( GameImpl._nLevelType == 1 ) &&
				 ( _bdata[ 21 ] <= 0 ) )
			{
			}
		}
	}

    
    static {
        Entity.DummiesCount = 0;
        Entity.ArmageddonInUse = false;
        Entity._bunkeronehit = false;
        Entity._bDisablePauseMenu = false;
        Entity._changingWind = false;
    }
    
    void Worm_Update() {
        if (Entity.ArmageddonInUse) {
            return;
        }
        if (this._pos_y >= (Level._sea_level << 16) + 1572864) {
            this.Worm_SetState((byte)14);
        }
        else if ((this._flags & 0x400) != 0x0 && this._nState != 18 && this._nState != 20) {
            if (!this.Worm_Collided(this._pos_x, this._pos_y + 65536) && this._nState != 11 && this._nState != 25 && this._bdata[15] != 32) {
                if (this._bdata[14] == 0) {
                    this.Worm_SetState((byte)7);
                }
                else {
                    this.Worm_SetState((byte)23);
                }
            }
            final Entity entity = this;
            entity._flags &= 0xFFFFFBFF;
        }
        if (!Entity._changingWind) {
            this.UpdateCurrentWorm();
            this.ProcessWormCommands();
        }
        final byte nPrevState = this._nState;
        if (GameImpl._nGamePlayState == 2 && this._bdata[21] > 0) {
            final byte[] bdata = this._bdata;
            final int n = 21;
            --bdata[n];
        }
        switch (this._nState) {
            case 0: {
                Entity._bunkeronehit = false;
                if (this.Worm_Collided(this._pos_x, this._pos_y + 65536) || (this._flags & 0x8000) != 0x0) {
                    this.Worm_SetState((byte)1);
                    break;
                }
                this.Worm_SetState((byte)7);
                break;
            }
            case 1: {
                this.Worm_UpdateStanding();
                break;
            }
            case 2: {
                if ((Entity._nCommands & 0x1) != 0x0 || (Entity._nCommands & 0x2) != 0x0) {
                    this.Worm_SetCrtAnim(8);
                    break;
                }
                this.Worm_SetState((byte)0);
                break;
            }
            case 39:
            case 3: {
                if ((GameImpl._bRetreating && (this._flags & 0x8000) == 0x0) || this._bdata[15] == 26 || this._bdata[15] == 20 || this._bdata[15] == 21 || this._bdata[15] == 9 || this._bdata[15] == 15 || this._bdata[15] == 8 || this._bdata[15] == 32 || this._bdata[15] == 2 || this._bdata[15] == 27) {
                    break;
                }
                this.SetWormAimAnimation();
                break;
            }
            case 40:
            case 4: {
                this.Update_Shooting();
                break;
            }
            case 5: {
                this.Update_ContShooting();
                break;
            }
            case 7: {
                if (this.Worm_Collided(this._pos_x, this._pos_y + 65536) || (this._flags & 0x8000) != 0x0) {
                    this.Worm_SetState((byte)8);
                    break;
                }
                if (this._crt_anim == 23 && this.IsCrtAnimEnded()) {
                    this.SetCrtAnim(24);
                    break;
                }
                break;
            }
            case 8: {
                if (this.IsCrtAnimEnded()) {
                    switch (this._crt_anim) {
                        case 25:
                        case 38: {
                            if (Entity._damage_fall_taken != 0) {
                                this.Worm_HandleHit(26, Entity._damage_fall_taken);
                                this._bdata[18] = 1;
                                this.SetCrtAnim(20);
                                GameImpl.ShowTip(2);
                                break;
                            }
                            this.SetCrtAnim(22);
                            break;
                        }
                        default: {
                            this.Worm_SetState((byte)1);
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case 10: {
                if (this._bdata[2] == 0) {
                    break;
                }
                switch (this._crt_anim) {
                    case 4:
                    case 11: {
                        if (this._pos_y > this._idata[2]) {
                            if (this._bdata[14] == 0) {
                                this.Worm_SetState((byte)7);
                                break;
                            }
                            this.Worm_SetState((byte)23);
                            break;
                        }
                        else {
                            if (this.Worm_Collided(this._pos_x, this._pos_y + 65536)) {
                                this.Worm_SetState((byte)8);
                                break;
                            }
                            break;
                        }
                    }
                    default: {}
                }
                break;
            }
            case 9: {
                if (this.IsCrtAnimEnded()) {
                    if (this._bdata[7] == 1) {
                        this.Worm_SetCrtAnim(11);
                        this._velX = -this._bdata[5] * (int)(589824L * GameImpl.Cos(85) >> 16);
                        this._velY -= (int)(589824L * GameImpl.Sin(85) >> 16);
                    }
                    else {
                        this.Worm_SetCrtAnim(4);
                        this._velX = this._bdata[5] * (int)(393216L * GameImpl.Cos(65) >> 16);
                        this._velY -= (int)(393216L * GameImpl.Sin(65) >> 16);
                    }
                    this.Worm_SetState((byte)10);
                    break;
                }
                break;
            }
            case 11: {
                final int teta = GameImpl.Atan2(this._velX >> 16, this._velY >> 16);
                final int pas = 7;
                final int an = (180 - Math.abs(teta)) / (180 / pas + 1);
                if (GameImpl.Distance(this._velX >> 16, this._velY >> 16) == 0 && this._velY >> 16 != 0) {
                    break;
                }
                this.SetCrtAnim(12 + an);
                if (teta > -1) {
                    this.SetWormDirection(1);
                    break;
                }
                this.SetWormDirection(-1);
                break;
            }
            case 12: {
                if (Math.abs(this._pos_y - this._idata[2]) > 1966080) {
                    this.Worm_SetState((byte)11);
                }
                if (this._velX == 0 && this._velY == 0) {
                    this.Worm_SetState((byte)0);
                    break;
                }
                break;
            }
            case 13: {
                if (!this.IsCrtAnimEnded()) {
                    break;
                }
                this.Worm_SetState((byte)15);
                GameImpl.ShowTip(16);
                break;
            }
            case 16: {
                this.Worm_UpdateTeleport();
                break;
            }
            case 17: {
                if (GameImpl._nGamePlayState == 2) {
                    GameImpl._pCrtWorm.Worm_SetState((byte)1);
                }
                GameImpl.updateUsedWeaponUtilCount(33);
                if (GameImpl.IsTutorial() && !GameImpl._bBinocularTutorialOnce && Level._nCursorPosX - 192 > 8 && Level._nCursorPosX - 192 < 208 && Level._nCursorPosY - 192 > 53 && Level._nCursorPosY - 192 < 153) {
                    GameImpl.SetGamePlayState(5);
                    GameImpl._pCrtWorm.Worm_SetState((byte)0);
                    GameImpl.SetMessage(337, -1, 0, -1);
                    GameImpl.SetCloseup(5);
                    Level._isBinocularDisbaled = true;
                    GameImpl._bBinocularTutorialOnce = true;
                    break;
                }
                break;
            }
            case 21:
            case 22: {
                if (this.IsCrtAnimEnded()) {
                    this.Worm_Shoot(this._bdata[15]);
                    this.Worm_SetState((byte)1);
                    break;
                }
                break;
            }
            case 18: {
                if (this._crt_aframe == 10) {
                    this._velX = 0;
                    this._velY = -(int)(393216L * GameImpl.Sin(90) >> 16);
                }
                if (this._crt_aframe < 10 || this._velY < 0) {
                    break;
                }
                this.Worm_SetState((byte)7);
                this.HandleRetreatTimer();
                break;
            }
            case 19: {
                if (GameImpl._sprites[this._sprite].GetAnimFrameId(this._crt_anim, this._crt_aframe) == 143) {
                    this.HandleRetreatTimer(9);
                    this.ShootSpartanPunch(this._bdata[15], (this._pos_x >> 16) + 2 * this._bdata[5], this._pos_y >> 16);
                }
                if (this.IsCrtAnimEnded()) {
                    this.Worm_SetState((byte)1);
                    break;
                }
                break;
            }
            case 20: {
                if (this._velX >> 16 == 0) {
                    this.Worm_SetState((byte)0);
                    break;
                }
                break;
            }
            case 23: {
                this._velX += (int)(GameImpl._windSpeedX * 13107L >> 16);
                if (this.IsCrtAnimEnded() && this._crt_anim == 45) {
                    this.Worm_SetCrtAnim(44);
                    this._flags &= 0xFFFFFFBF;
                }
                if (this.Worm_Collided(this._pos_x, this._pos_y + 65536) || (this._flags & 0x8000) != 0x0) {
                    this.Worm_SetState((byte)8);
                    GameImpl.SetSoftKeys(385, 386);
                    break;
                }
                break;
            }
            case 24: {
                if (this._bdata[15] == 26) {
                    this.Worm_UpdateDrilling();
                    break;
                }
                if (this._bdata[15] == 20) {
                    this.Worm_UpdatePneumaticDrill();
                    break;
                }
                if (this._bdata[15] == 32) {
                    this.Worm_UpdateKamikaze();
                }
                break;
            }
            case 25: {
                GameImpl._bForceMinimap = false;
                this.Worm_UpdateJetpacking();
                break;
            }
            case 26: {
                if (!GameImpl.IsTutorial()) {
                    Entity._bDisablePauseMenu = true;
                }
                this.SetCrtAnim(GameImpl._chosen_dance[this._bdata[3]]);
                this._flags &= 0xFFFFFFBF;
                break;
            }
            case 27: {
                if ((Entity._nCommands & 0x10) != 0x0) {
                    GameImpl.updateUsedWeaponUtilCount(34);
                    GameImpl._bRetreating = false;
                    ++GameImpl._shootCounter;
                    GameImpl.SetGamePlayState(5);
                    this._bdata[15] = -1;
                    this.Worm_SetState((byte)0);
                    break;
                }
                break;
            }
            case 28: {
                if (this._crt_aframe == 7) {
                    this.Worm_Shoot(27);
                }
                if (this._crt_aframe >= 7) {
                    this.Worm_SetState((byte)1);
                    this.HandleRetreatTimer();
                    break;
                }
                break;
            }
            case 30: {
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 1000L;
                this.Worm_SetState((byte)0);
                GameImpl._pCrtWorm.Worm_SetState((byte)3);
                GameImpl.EndCrtTurnNow();
                break;
            }
            case 34: {
                if (this._crt_anim == 47 && this.IsCrtAnimEnded()) {
                    for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; ++i) {
                        final Entity ee = Level._entities[i];
                        if (ee != null && (ee._flags & 0x18) == 0x0 && ee._bdata[3] == this._bdata[3]) {
                            Level.DisableEntity(ee._id);
                        }
                    }
                    GameImpl.SetGamePlayState(5);
                    return;
                }
                if (!GameImpl._isFiringRange) {
                    if ((Entity._nCommands & 0x10) != 0x0) {
                        GameImpl._nTeamWormCount[GameImpl._pCrtWorm._bdata[3]] = 0;
                        ++GameImpl._shootCounter;
                        for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; ++i) {
                            final Entity ee = Level._entities[i];
                            if ((ee._flags & 0x18) == 0x0 && ee._bdata[3] == this._bdata[3]) {
                                ee.Worm_SetState((byte)34);
                                ee.Worm_SetCrtAnim(47);
                            }
                        }
                        break;
                    }
                    break;
                }
                else {
                    this.Worm_SetCrtAnim(80);
                    if ((Entity._nCommands & 0x10) != 0x0) {
                        GameImpl.updateUsedWeaponUtilCount(35);
                        this._bdata[15] = -1;
                        this.Worm_SetState((byte)0);
                        GameImpl.SetGamePlayState(5);
                        break;
                    }
                    break;
                }
            }
            case 35: {
                if (this.IsCrtAnimEnded()) {
                    this.Worm_SetCrtAnim(7);
                    this.Worm_SetState((byte)1);
                    break;
                }
                break;
            }
            default: {
                break;
            }
        }
        if (this._health <= 0 && this._nState != 15 && !GameImpl._isFiringRange && !GameImpl.IsTutorial()) {
            this.Worm_SetState((byte)13);
        }
        if (this._nState == nPrevState) {
            final byte[] bdata2 = this._bdata;
            final int n2 = 2;
            ++bdata2[n2];
        }
    }
    
    void Update_ContShooting() {
        if (GameImpl._bRetreating) {
            return;
        }
        this.SetWormAimAnimation();
        if (this._nContShootTimer <= 0) {
            if (this._bdata[15] != -1 && GameImpl._teamsWeapons[this._bdata[3]][this._bdata[15]] != -1 && (GameImpl._shootCounter == 0 || Level._isRealTime)) {
                this.UseCurrentWeaponOnce();
            }
            ++GameImpl._shootCounter;
            this.Worm_SetState((byte)1);
            this.HandleRetreatTimer();
            return;
        }
        if (this._nContShootTimer % 5 == 0) {
            this._bdata[9] = 0;
            this.Worm_Shoot(this._bdata[15]);
        }
        --this._nContShootTimer;
    }
    
    void Update_Shooting() {
        if (GameImpl._bRetreating) {
            return;
        }
        if (this._bdata[9] == 0) {
            byte weapon = this._bdata[15];
            switch (weapon) {
                case 0:
                case 1:
                case 6:
                case 7:
                case 13:
                case 19:
                case 25: {
                    // charge the shot until fire is released or the power reaches 100
                    final boolean released = (Entity._nCommands & 0x20) != 0x0;
                    if (!released) {
                        Entity._shootPower += 327680;
                    }
                    if (Entity._shootPower >> 16 < 100 && !released) {
                        break;
                    }
                    GameImpl.StopSounds();
                    this.Worm_Shoot(this._bdata[15]);
                    this.Worm_SetState((byte)0);
                    break;
                }
                case 2: {
                    this.Worm_SetState((byte)25);
                    this._idata[7] = 6553600;
                    this.UseCurrentWeaponOnce();
                    break;
                }
                case 3: {
                    this.Worm_SetState((byte)18);
                    break;
                }
                case 9: {
                    this.Worm_SetState((byte)19);
                    break;
                }
                case 15: {
                    this.Worm_SetState((byte)22);
                    break;
                }
                case 21: {
                    this.Worm_SetState((byte)21);
                    break;
                }
                case 27: {
                    this.Worm_SetState((byte)28);
                    break;
                }
                case 20:
                case 26:
                case 32: {
                    Level.HideTimer();
                    this.Worm_SetState((byte)24);
                    break;
                }
                case 4:
                case 5:
                case 10:
                case 11:
                case 12:
                case 14:
                case 16:
                case 17:
                case 18:
                case 22:
                case 23:
                case 24:
                case 28:
                case 31:
                case 102: {
                    if (this._bdata[2] != 0) {
                        break;
                    }
                    this.Worm_Shoot(weapon);
                    if (this._bdata[15] == 14 && this._nState != 43 && this._nState != 16) {
                        this.Worm_SetState((byte)3);
                        GameImpl._nGamePlayState = 3;
                        Level.SetCameraState(2);
                        Entity._targetShowCursor = true;
                        return;
                    }
                    if (this._bdata[15] == 17 && this._nState != 32) {
                        this.Worm_SetState((byte)3);
                        GameImpl._nGamePlayState = 3;
                        Level.SetCameraState(3);
                        this.isRocketTailAnimOn = true;
                        return;
                    }
                    if (this._bdata[15] == 28 && this._nState != 33) {
                        this.Worm_SetState((byte)3);
                        GameImpl._nGamePlayState = 3;
                        Level.SetCameraState(3);
                        Entity._targetShowCursor = true;
                        return;
                    }
                    if (this._bdata[12] == 1 && this._nState != 16) {
                        if (GameImpl._shootCounter >= this.GetCurrentWeaponNoRounds()) {
                            this.Worm_SetState((byte)1);
                        }
                        else {
                            this.Worm_SetState((byte)3);
                        }
                    }
                    if (this._bdata[15] != 5 && this._bdata[15] != 11 && this._bdata[15] != 24 && this._bdata[15] != 102 && this._bdata[15] != 10 && this._bdata[15] != 16 && this._bdata[15] != 22 && this._bdata[15] != 14 && this._bdata[15] != 17) {
                        break;
                    }
                    this._bdata[15] = -1;
                    break;
                }
            }
        }
        if (this._bdata[9] == 1) {
            if (this._bdata[20] == 0) {
                byte weapon = this._bdata[15];
                switch (weapon) {
                    case 12: {
                        if (GameImpl._shootCounter < this.GetCurrentWeaponNoRounds()) {
                            if (this._bdata[12] == 1) {
                                this.Worm_SetState((byte)3);
                            }
                            else {
                                this.Worm_SetState((byte)1);
                            }
                            break;
                        }
                        this.Worm_SetState((byte)1);
                        break;
                    }
                }
            }
            final byte[] bdata = this._bdata;
            final int n = 20;
            --bdata[n];
        }
    }
    
    void EndShooting(final boolean instant) {
        Level.DisableEntity(this._id);
        if (Entity._targetEntity != null) {
            if (GameImpl._pCrtWorm != null) {
                GameImpl._pCrtWorm._bdata[15] = -1;
            }
            Level.DisableEntity(Entity._targetEntity._id);
            Entity._targetEntity = null;
        }
        if (this._projectileType == 14) {
            GameImpl._railgunProjectyle = null;
            GameImpl._railgunStartFrames = 0;
            this.Worm_SetState((byte)1);
        }
        if (this._projectileType == 5) {
            this._homingtail = false;
        }
        if (this._type == 11 || this._type == 20 || this._type == 24 || this._type == 26) {
            GameImpl._sheepEntity = null;
            GameImpl._DragonballEntity = null;
            GameImpl._bDisableUpdateWormControls = false;
            if (GameImpl._bRetreating) {
                GameImpl._bRetreating = false;
            }
        }
        if (this._type == 23 && GameImpl._bRetreating) {
            GameImpl._bRetreating = false;
        }
        if (GameImpl._pCrtWorm != null && !this.IsWormMoving()) {
            GameImpl._pCrtWorm.Worm_SetState((byte)1);
        }
        if (GameImpl.GetGameState() != 18 && GameImpl.GetGameState() != 19) {
            if (instant) {
                GameImpl._nShootEndFrames = 0;
            }
            else {
                GameImpl._nShootEndFrames = 2;
            }
            Level.SetCameraState(4);
        }
    }
    
    void InitAddDummy() {
        Entity._targetShowCursor = true;
        this._idata[3] = this._pos_x >> 16;
        this._idata[4] = this._pos_y >> 16;
        GameImpl.SetGamePlayState(3);
        Level.SetCameraState(1);
    }
    
    int FindDisabledWorm() {
        for (int i = 0; i < 6; ++i) {
            if ((Level._entities[Level._nFirstWormIndex + i]._flags & 0x18) == 0x18) {
                return Level._entities[Level._nFirstWormIndex + i]._id;
            }
            if ((Level._entities[Level._nFirstWormIndex + i]._flags & 0x10) == 0x10) {
                return Level._entities[Level._nFirstWormIndex + i]._id;
            }
        }
        return -1;
    }
    
    void AddDummy() {
        if (this.Worm_Collided(Level._nCursorPosX << 16, Level._nCursorPosY << 16) || Entity.DummiesCount > 5) {
            return;
        }
        final int fn = this.FindDisabledWorm();
        if (fn != -1) {
            ++Entity.DummiesCount;
            final Entity pe = Level._entities[fn];
            pe._pos_x = Level._nCursorPosX << 16;
            pe._pos_y = Level._nCursorPosY << 16;
            pe.SetPosition(Level._nCursorPosX << 16, Level._nCursorPosY << 16);
            final Entity entity = pe;
            entity._flags &= 0xFFFFFFEF;
            final Entity entity2 = pe;
            entity2._flags &= 0xFFFFFFE7;
            final int n = 0;
            pe._velY = n;
            pe._velX = n;
            pe.Worm_SetState((byte)7);
        }
    }


	void ProcessWormCommands() {
		if (_id != GameImpl._nActiveWormID) {
			return;
		}

		boolean curWormIsRetreating = false;
		boolean retreatingWormIsActive = false;
		if ((_bdata[12] == 1) && (GameImpl._nGamePlayState == 3)) {
			curWormIsRetreating = true;
		}
		else if( ( ((this == Level.GetEntitySafe( Level._followEntityPointer ) ) && (GameImpl._nGamePlayState == 2))  ||
			((GameImpl._nGamePlayState == 5) && (Level._isRealTime)))) {
			retreatingWormIsActive = true;
			_bdata[9] = 0;
		}

		if (curWormIsRetreating != retreatingWormIsActive || (GameImpl._bRetreating && _bdata[12] == 1)) {

			if (_nCommands == 0) {
				if (_nState == 2) {
					Worm_SetState((byte) 0);
				}
				else if (_nState == 1 || _nState == 3) {
					GameImpl._wormIdleFrames++;
				}
				return;
			}
			_bdata[21] = 0;
			GameImpl._wormIdleFrames = 0;
			boolean R_PRESSED = (_nCommands & 2) != 0;
			boolean L_PRESSED = (_nCommands & 1) != 0;
			boolean U_PRESSED = (_nCommands & 0x40) != 0;
			boolean D_PRESSED = (_nCommands & 0x80) != 0;
			boolean Q_PRESSED = (_nCommands & 8) != 0;
			boolean E_PRESSED = (_nCommands & 4) != 0;

			// Strip level
			if (GameImpl._nGameMode == 1)
			{
				if (GameImpl._nLevelType == 2)
				{
					if (L_PRESSED || R_PRESSED)
					{
						SetWormDirection(L_PRESSED?-1:1);
						L_PRESSED = false;
						R_PRESSED = false;
					}

					Q_PRESSED = false;
					E_PRESSED = false;
				}
			}

			// check if key states are valid
			if (L_PRESSED && R_PRESSED) {
				return;
			}
			if (Q_PRESSED && E_PRESSED) {
				return;
			}
			if (U_PRESSED && D_PRESSED) {
				return;
			}

			if (!GameImpl._bRetreating && (_nCommands & 0x10) != 0 && _bdata[15] != 8
					&& _bdata[15] != 34 && _nState != 27
					&& _nState != 34) // jump request
			{
				ResetCommands();
				if (_bdata[15] == 29) {
					ArmageddonInUse = true;
					Worm_SetState((byte) 0);
					Worm_ShootArmageddon();
					return;
				}
				if (GameImpl.IsPowerWeapon(_bdata[15])) {
					GameImpl.StopSounds();
					GameImpl.PlaySound(4);
				}
				if (_bdata[15] == 30) {
					Worm_SetState((byte) 5);
				}
				else {
					Worm_SetState((byte) 4);
				}
				return;
			}

			if (!U_PRESSED && !D_PRESSED) {
				if (!Q_PRESSED && !E_PRESSED) {
					if (L_PRESSED || R_PRESSED) {
						_nCommands &= ~4;
						_nCommands &= ~8;
						switch (_nState) {
						case 1:
						case 2:
						case 3: {

							byte prev = _bdata[5];

							SetWormDirection( L_PRESSED?-1:1 );

							if (prev != _bdata[5]) {
								// Tutorial worm animation
								if ((GameImpl.IsTutorial()) && (_tutorialAnim != null)) {
									if ((_tutorialAnim._bdata[1] == -1)) {
										return;
									}
									if ((_bdata[5] == 1)) {
										_tutorialAnim.SetCrtAnim(_tutorialAnim._bdata[1]);
									}
									else {
										_tutorialAnim.SetCrtAnim(_tutorialAnim._bdata[0]);
									}
								}
								return;
							}

							Worm_UpdateMovement();
							break;
						}

						case 23:
							if (L_PRESSED) {
								_velX -= 16384;
								_bdata[5] = -1;
								_flags &= ~1;
								if (_velX < -262144) {
									_velX = -262144;
								}
							}
							else {
								if (R_PRESSED) {
									_bdata[5] = 1;
									_flags |= 1;
									_velX += 16384;
									if (_velX > 262144) {
										_velX = 262144;
									}
								}
							}
							break;
						case 27:
						case 34: {
							Worm_UpdateMovement();
							break;
						}
						}
					}
				}
				else {
					if (_bdata[5] == 1 && E_PRESSED || _bdata[5] == -1 && Q_PRESSED) {
						_bdata[7] = 1;
					}
					else if (_bdata[5] == 1 && Q_PRESSED || _bdata[5] == -1 && E_PRESSED) {
						_bdata[7] = 0;
					}

					Worm_SetState((byte) 9);
					_nCommands &= ~1;
					_nCommands &= ~2;
				}
			}
			else if ((_bdata[15] != 6 || _bdata[15] != 29) && !_targetShowCursor) {
				// up/down arrows pressed - aim

				switch (_nState) {
				case 1:
				case 3:
				case 5:
				case 24:
					if (!GameImpl._bRetreating && GameImpl.IsAimedWeapon(_bdata[15])) {
						if (_bdata[15] == 26) {
							if (U_PRESSED && _idata[5] < 49152 && GameImpl._nGameTimer
									- _idata[8] > 8) {
								_idata[5] += 16384;
								_idata[8] = GameImpl._nGameTimer;
							}
							if (D_PRESSED && _idata[5] > 16384 && GameImpl._nGameTimer
									- _idata[8] > 8) {
								_idata[5] -= 16384;
								_idata[8] = GameImpl._nGameTimer;
							}
						}
						else if (_bdata[15] == 32) {

							if (U_PRESSED && _idata[5] <= 49152 && GameImpl._nGameTimer
									- _idata[8] > 8) {
								_idata[5] += 16384;
								_idata[8] = GameImpl._nGameTimer;
							}
							if (D_PRESSED && _idata[5] >= 16384 && GameImpl._nGameTimer
									- _idata[8] > 8) {
								_idata[5] -= 16384;
								_idata[8] = GameImpl._nGameTimer;
							}
						}
						else if (_bdata[15] == 20) {
							// just reset the aim angle
							_idata[5] = 0;
							_idata[8] = GameImpl._nGameTimer;

							// normal weapons...
						}
						else {
							if (U_PRESSED && _idata[5] < 65536) {
								if (_idata[5] < 49152 && _bdata[15] == 21)
									_idata[5] += 1092;
								if (_bdata[15] != 21)
									_idata[5] += 1092;
							}

							if (D_PRESSED && _idata[5] > 0) {
								if (_idata[5] > 32768 && _bdata[15] == 21)
									_idata[5] -= 1092;
								if (_bdata[15] != 21)
									_idata[5] -= 1092;
							}
							
							if (_idata[5] > 65536) {
								_idata[5] = 65536;
							}
							if (_idata[5] < 0) {
								_idata[5] = 0;
							}
						}
					}
					break;
				}
			}

			GameImpl._wormIdleFrames = 0;
		}
		else {
			ResetCommands();
		}
	}

	void UpdateAIBlowTrouch(byte face, int angle) {
		if (face == -1) {
			_nCommands = 1;
		}
		if (face == 1) {
			_nCommands = 2;
		}

		SelectWeapon((byte) 26);
		Level.HideTimer();

		Worm_SetState((byte) 24);

		_idata[5] = angle;
		_bdata[0] = 0x30;
		Worm_Update();
	}
	
	void UpdateMyAIWorm() {
		switch (_bdata[0]) {
		case 0x26:
		case 0x27:
		case 0x28:
			UpdateAIWorm();
			stopMovement = Entity2.doAiHasToMoveFor(GameImpl._pCrtWorm._bdata[15]);
			break;

		case 0x2C: {
			if (Worm_IsDyingOrDead()) {
				return;
			}

			// If the AI worm has a mine, call different version
			if (presentWeaponToUse == 4) {
				MakeAIWalkForMine();
			}

			// same stuff for dynamite
			else if (presentWeaponToUse == 31) {
				MakeAIWalkForDynamite();
			}

			else {
				MakeAIWalk();
			}
			break;
		}
		case 0x2D:

			if (GameImpl._pCrtWorm._nState != 9) {
				if (GameImpl._pCrtWorm._nState != 10) {
					Worm_SetState((byte) 9);
					GameImpl._pCrtWorm._bdata[0] = 9;
					GameImpl._pCrtWorm._nState = 9;
				}
			}
			if (GameImpl._pCrtWorm._nState == 8) {
				GameImpl._pCrtWorm._bdata[0] = 0x2c;
			}
			break;

		case 0x2E: {
			boolean weaponAimed = false;

			switch (presentWeaponToUse) {
			case 5:
			case 11:
			case 17:
				weaponAimed = true;

				_targetShowCursor = false;

				PlaceAirStrikeWeapons(target, presentWeaponToUse); // Air strike...

				_bdata[0] = 0;
				stopMovement = true;
				break;
			case 12: {
				weaponAimed = true;

				// Update aiming
				setShotGun(target);

				if (!shouldShoot) {
					Worm_SetAIState((byte) 51);
				}
				else {
					shootShotGun(target);
				}
				stopMovement = true;

				break;
			}
			case 18: {
				weaponAimed = true;

				// Update aiming
				setRailGun(target);

				if (!shouldShoot) {
					Worm_SetAIState((byte) 51);
				}
				else {
					shootRailGun(target);
				}
				stopMovement = true;
				break;
			}
			case 24: {
				weaponAimed = true;

				useLight = false;

				// Set state to use weapon
				Worm_SetState((byte) 29);
				_bdata[0] = 0;
				stopMovement = true;
				break;
			}
			case 30:
			{
				weaponAimed = true;

				// Update aiming
				setAIUzi(target);

				if (!shouldShoot) {
					Worm_SetAIState((byte) 51);
				}
				else {
					shootUzi(target);
				}
				stopMovement = true;
				break;
			}
			case 32: {
				weaponAimed = true;

				ShootKamikazi(target);

				_bdata[0] = 0;
				stopMovement = true;
				break;
			}
			}

			// No weapon handled here: analyze the weapon again
			if (!weaponAimed) {
				AnalyzeWeapon(presentWeaponToUse);
				_bdata[0] = 0x26;
			}
			break;
		}
		case 0x2F: {
			int selectedWorm = Entity2.getShortestPossibleWorm(_id);
			int targetX = Level._entities[selectedWorm]._pos_x;
			int targetY = Level._entities[selectedWorm]._pos_y;

			int face;
			if (targetX > _pos_x) {
				face = 1;
			}
			else {
				face = -1;
			}

			if (targetY < _pos_y) {
				if (Math.abs((targetY >> 16) - (_pos_y >> 16)) < 40) {
					_idata[5] = (128 << 8);
				}
				else {
					_idata[5] = (192 << 8);
				}
			}
			else {
				if (Math.abs((targetY >> 16) - (_pos_y >> 16)) < 40) {
					_idata[5] = (128 << 8);
				}
				else {
					_idata[5] = 64 << 8;
				}
			}

			SetWormDirection(face);
			UpdateAIBlowTrouch((byte) face, _idata[5]);
			break;
		}
		case 0x32:
			GameImpl._pCrtWorm.Worm_SetCrtAnim(54);

			// We're waiting... and if we're out of time, change the AI state
			if (Level._turnTimeLeft < AI_WAIT_TIMER) {
				Worm_SetAIState((byte) 36);
			}
			break;

		case 0x33:
			// We're waiting before shooting
			if (GameImpl.canvas.getAppTime() - AI_WAIT_SHOOT > 1800L) {
				shouldShoot = true;
				GameImpl._pCrtWorm._bdata[0] = 0x2E;

			}
			break;

		case 0x31: {
			int selectedWorm = Entity2.getShortestPossibleWorm(_id);
			int targetX = Level._entities[selectedWorm]._pos_x;
			int targetY = Level._entities[selectedWorm]._pos_y;
			Worm_Teleport(targetX, targetY);
			break;
		}
		}

		switch (_nState) {
		case 0: {
			if (!Worm_Collided(_pos_x, _pos_y + (1 << 16)) && (_flags & 0x8000) == 0)
				Worm_SetState((byte) 7);
			else
				Worm_SetState((byte) 1);
			break;
		}

		case 8: {
			// When landing, pick the next AI state for the chosen weapon
			if (Constants.power_array[presentWeaponToUse] == 1) {
				GameImpl._pCrtWorm._bdata[0] = 0x2C;
			}
			else if (GameImpl._pCrtWorm._bdata[15] == 14) {
				GameImpl._pCrtWorm._bdata[0] = 0;
			}
			else if (Constants.power_array[presentWeaponToUse] == 2 || 
					Constants.power_array[presentWeaponToUse] == 3 || 
					GameImpl._pCrtWorm._bdata[15] == 0) {
				GameImpl._pCrtWorm._bdata[0] = 0x2E;
			}
			break;
		}
		case 27:
			if ((GameImpl.canvas.getAppTime() - _timer) < 2500L)
				break;
			GameImpl._bRetreating = false;
			GameImpl._shootCounter++;
			GameImpl.SetGamePlayState(5);

			Worm_SetState((byte) 0);
			break;
		}

	}

	boolean barreljumpcheck(int X, int Y) {
		for (int i = Level._nFirstBarrelIndex; i < Level._nOilBarrelsEntities + Level._nFirstBarrelIndex; i++) {
			if (CollideWith(Level._entities[i], X, Y)) {
				return true;
			}
		}
		return false;
	}

	void MakeAIWalkForDynamite() {
		GameImpl._shootCounter++;
		// If we have crossed Maximum Number of jumps
		if ((jumpCounter >= MAX_JUMP_CTR)) {
			stopMovement = true;
			_nCommands = 0;
			_nMoveCommand = 0;

			if (!mineplaced)
				Worm_SetAIState((byte) 41);
			else
				Worm_SetAIState((byte) 0);

			if (!mineplaced)
				return;
		}

		// If we have not moved between 2 frames
		if ((GameImpl._pCrtWorm._pos_x == wormPrevPosX) && (GameImpl._pCrtWorm._pos_y == wormPrevPosY)) {
			if (!mineplaced) {
				_nCommands = 0;
				_nMoveCommand = 0;
				Worm_SetAIState((byte) 41);
				return;
			}
			else {
				_nCommands = 0;
				_nMoveCommand = 0;
				Worm_SetAIState((byte) 0);
				stopMovement = true;
			}
		}

		// Distance to the target worm
		int dx = (GameImpl._pCrtWorm._pos_x - Level._entities[target]._pos_x);
		int dy = (GameImpl._pCrtWorm._pos_y - Level._entities[target]._pos_y);

		int diffX = dx >> 16;
		int diffY = dy >> 16;

		int distance_to_target = (int) Math.sqrt((diffX * diffX) + (diffY * diffY));
		// Close enough to the target: drop the dynamite
		final int MIN_DIS = 25;
		if ((!mineplaced) && (distance_to_target < MIN_DIS)) {
			_bdata[15] = 31;

			// Drop position in front of the worm
			final int wormCY = GetWormCenterY();
			int xV = _pos_x;
			int yV = wormCY;
			int offsetX = 0;
			int offsetY = 0;

			final int posX = (xV + offsetX + (_bdata[5] * 786432));
			final int posY = (yV + offsetY);

			// Now drop the dynamite
			Entity mine = Level.SpawnEntity(15);
			GameImpl._shootCounter++;
			mine.Init(15, (posX >> 16) << 16, (posY >> 16) << 16, null, null);

			GameImpl._pCrtWorm._bdata[9] = 1;

			mineplaced = true;
			StartPosX = GameImpl._pCrtWorm._pos_x;
			StartPosY = GameImpl._pCrtWorm._pos_y;
			mineTimer = GameImpl.canvas.getAppTime();
			// next change its direction and run away
			if (_nCommands == 1) {
				_nCommands = 0;
				_nMoveCommand = 1;
				_nCommands |= 2;

				GameImpl._pCrtWorm._bdata[5] = 1;
				SetWormDirection(1);
			}
			else {
				_nCommands = 0;
				_nMoveCommand = -1;
				_nCommands |= 1;

				GameImpl._pCrtWorm._bdata[5] = -1;
				SetWormDirection(-1);
			}
		}

		// Jump over obstacles on the way to the target
		if (!mineplaced) {
			if (_nCommands == 1) {
				if ((Level.GetLandscapeCollision((GameImpl._pCrtWorm._pos_x >> 16) - 10,
						(GameImpl._pCrtWorm._pos_y >> 16) - 10) != 0)
						|| (barreljumpcheck(GameImpl._pCrtWorm._pos_x - (10 * 65536),
								GameImpl._pCrtWorm._pos_y - (10 * 65536)))) {
					if ((Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))) {
						SetWormDirection(1);
						GameImpl._pCrtWorm._bdata[5] = 1;
						GameImpl._pCrtWorm._bdata[7] = 1;
						// start a new jump - set the direction
						// set state for the worm
						_bdata[0] = 0x2D;
						GameImpl._pCrtWorm._nState = 45;
						jumpCounter++;
						return;
					}
				}
			}
			else if (_nCommands == 2) {
				if ((Level.GetLandscapeCollision((GameImpl._pCrtWorm._pos_x >> 16) + 10,
						(GameImpl._pCrtWorm._pos_y >> 16) - 10) != 0)
						|| (barreljumpcheck(GameImpl._pCrtWorm._pos_x + (10 * 65536),
								GameImpl._pCrtWorm._pos_y - (10 * 65536)))) {
					if ((Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))) {
						_bdata[0] = 0x2D;
						SetWormDirection(-1);
						GameImpl._pCrtWorm._bdata[5] = -1;
						GameImpl._pCrtWorm._bdata[7] = 1;
						GameImpl._pCrtWorm._nState = 45;
						jumpCounter++;
						return;
					}
				}
			}

		}
		// we have planted a dynamite, so quickly run away from the site
		else {
			int tmp_x = GameImpl._pCrtWorm._pos_x - StartPosX;
			int tmp_y = GameImpl._pCrtWorm._pos_y - StartPosY;

			tmp_x = tmp_x >> 16;
			tmp_y = tmp_y >> 16;

			distance_to_target = (int) Math.sqrt((tmp_x * tmp_x) + (tmp_y * tmp_y));
			// when you reach a safe distance then stop
			if (distance_to_target > DYNAMITE_RETREAT_DIS) {
				// set the retreat time of the timer
				HandleRetreatTimer();
				_bdata[15] = (byte) -1;
				_nCommands = 0;
				_nMoveCommand = 0;
				GameImpl._pCrtWorm._bdata[0] = 0;
				// After 5 seconds since the drop, finish the turn
				if (GameImpl.canvas.getAppTime() - mineTimer > 5000L) {
					GameImpl.EndCrtTurnNow();
					stopMovement = true;
				}
				return;
			}
			// jump over obstacles while running away
			if (_nCommands == 1) {
				if ((Level.GetLandscapeCollision((GameImpl._pCrtWorm._pos_x >> 16) - 10,
						(GameImpl._pCrtWorm._pos_y >> 16) - 10) != 0)
						|| (barreljumpcheck(GameImpl._pCrtWorm._pos_x - (10 * 65536),
								GameImpl._pCrtWorm._pos_y - (10 * 65536)))) {
					if ((Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))) {
						SetWormDirection(1);
						GameImpl._pCrtWorm._bdata[5] = 1;
						GameImpl._pCrtWorm._bdata[7] = 1;
						_bdata[0] = 0x2D;
						GameImpl._pCrtWorm._nState = 45;
						jumpCounter++;
						return;
					}
				}
			}
			else if (_nCommands == 2) {
				if ((Level.GetLandscapeCollision((GameImpl._pCrtWorm._pos_x >> 16) + 10,
						(GameImpl._pCrtWorm._pos_y >> 16) - 10) != 0)
						|| (barreljumpcheck(GameImpl._pCrtWorm._pos_x + (10 * 65536),
								GameImpl._pCrtWorm._pos_y - (10 * 65536)))) {
					if ((Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))) {
						_bdata[0] = 0x2D;
						SetWormDirection(-1);
						GameImpl._pCrtWorm._bdata[5] = -1;
						GameImpl._pCrtWorm._bdata[7] = 1;
						GameImpl._pCrtWorm._nState = 45;
						jumpCounter++;
						return;
					}
				}
			}

		}
		wormPrevPosX = GameImpl._pCrtWorm._pos_x;
		wormPrevPosY = GameImpl._pCrtWorm._pos_y;
		// Just walk forward in any case
		Worm_SetCrtAnim(8);
		Worm_UpdateMovement();
	}

        
    // AI walk towards the target, drop a mine when close enough and then walk away from it
    void MakeAIWalkForMine()
    {
        GameImpl._shootCounter++;
        
        if(jumpCounter>=MAX_JUMP_CTR){
            stopMovement = true;
            _nCommands = 0;
            _nMoveCommand = 0;
            if(!mineplaced)
                Worm_SetAIState((byte) 41);
            else
                Worm_SetAIState((byte) 0);
            if(!mineplaced)
            return;
        }
        
        if(GameImpl._pCrtWorm._pos_x == wormPrevPosX && GameImpl._pCrtWorm._pos_y == wormPrevPosY){
             if(!mineplaced){   
                    _nCommands = 0;
                    _nMoveCommand = 0;
                    Worm_SetAIState((byte) 41);                                                                      
                    return;
                }
             else{
                        _nCommands = 0;
                        _nMoveCommand = 0;
                        Worm_SetAIState((byte) 0);
                        stopMovement = true;
                    }
            }
              
        
            int wormX = GameImpl._pCrtWorm._pos_x - Level._entities[target]._pos_x;                    
            int wormY = GameImpl._pCrtWorm._pos_y - Level._entities[target]._pos_y;
            wormX = wormX >> 16;
            wormY = wormY >> 16;
            int wormDistance = (int)Math.sqrt(wormX*wormX + wormY*wormY);

            if (!mineplaced && wormDistance < 15)
            {
                _bdata[15] = 4;
                int startY = GetWormCenterY();
                int startX = (int) _pos_x;
                int offU1 = 0;
                int offV1 = 0;
                Entity entity = Level.SpawnEntity(13);
                GameImpl._shootCounter++;
                entity.Init(13, (startX + offU1 + (_bdata[5] * 786432)) >> 16 << 16, ((startY + offV1) >> 16 << 16), null, null);
                entity._velX = 0;
                entity._velY = 0;
                entity._yBounce = 0x00004000;
                entity._timer = GameImpl.canvas.getAppTime();
                entity._bdata[0] = 0x01;
                entity.Mine_SetState((byte) 3);
                GameImpl._pCrtWorm._bdata[9] = 1;
                mineplaced = true;  
                StartPosX = GameImpl._pCrtWorm._pos_x;
                StartPosY = GameImpl._pCrtWorm._pos_y;
                mineTimer = GameImpl.canvas.getAppTime();
                // turn around and walk away from the mine
                if(_nCommands == 1){
                    _nCommands=0;                
                    _nMoveCommand = 1;
                    _nCommands                      |= 2;
                    GameImpl._pCrtWorm._bdata[5] = 1;
                    SetWormDirection(1);                    
                }
                else
                    {
                    _nCommands=0;
                    _nMoveCommand = -1;
                    _nCommands                      |= 1;
                    GameImpl._pCrtWorm._bdata[5] = -1;
                    SetWormDirection(-1);        
                    }
            }                 
            if(!mineplaced){
                if (_nCommands == 1 &&((Level.GetLandscapeCollision(((GameImpl._pCrtWorm._pos_x>>16) -10),  ((GameImpl._pCrtWorm._pos_y>>16) - 10)) != 0)
                        ||(barreljumpcheck(GameImpl._pCrtWorm._pos_x-(10<<16), GameImpl._pCrtWorm._pos_y-(10<<16)))))
                {
                    if(Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y)){
                    SetWormDirection(1);
                    GameImpl._pCrtWorm._bdata[5] = 1;
                    GameImpl._pCrtWorm._bdata[7] = 1;

                    _bdata[0] = 45;
                    GameImpl._pCrtWorm._nState = 45;
                    jumpCounter++;
                    return;
                    }

                }

                else if (_nCommands == 2 &&((Level.GetLandscapeCollision(((GameImpl._pCrtWorm._pos_x>>16) + 10),  ((GameImpl._pCrtWorm._pos_y>>16) - 10)) != 0)|| ((barreljumpcheck(GameImpl._pCrtWorm._pos_x+(10<<16), GameImpl._pCrtWorm._pos_y-(10<<16))))))
                 {
                     if(Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y)){
                   _bdata[0] = 45;
                   SetWormDirection(-1);
                   GameImpl._pCrtWorm._bdata[5] = -1;
                   GameImpl._pCrtWorm._bdata[7] = 1;

                   GameImpl._pCrtWorm._nState = 45;
                   jumpCounter++;
                   return;
                     }
                 }
                }
                else{
                        int normalizeX = GameImpl._pCrtWorm._pos_x - StartPosX;
                        int normalizeY = GameImpl._pCrtWorm._pos_y - StartPosY;                        

                        normalizeX = normalizeX>>16;
                        normalizeY = normalizeY>>16;
                        // far enough from the mine: stop and end the turn after the timeout
                        if((int)Math.sqrt(normalizeX*normalizeX + normalizeY*normalizeY) > MINE_RETREAT_DIS){
                            HandleRetreatTimer();
                            _bdata[15] = -1;
                            _nCommands = 0;
                            _nMoveCommand = 0;
                           if(GameImpl.canvas.getAppTime() - mineTimer>9000)
                            {
                                GameImpl.EndCrtTurnNow();
                                GameImpl._pCrtWorm._bdata[0] = 0;
                                stopMovement = true;
                            }
                            return;
                        }
                    
                    if (_nCommands == 1 &&(( Level.GetLandscapeCollision(((GameImpl._pCrtWorm._pos_x>>16) - 10),  ((GameImpl._pCrtWorm._pos_y>>16) - 10)) != 0)
                            ||(barreljumpcheck(GameImpl._pCrtWorm._pos_x-(10<<16), GameImpl._pCrtWorm._pos_y-(10<<16)))))
                    {
                            if(Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y)){
                                SetWormDirection(1);
                                GameImpl._pCrtWorm._bdata[5] = 1;
                                GameImpl._pCrtWorm._bdata[7] = 1;

                                _bdata[0] = 45;
                                GameImpl._pCrtWorm._nState = 45;
                                jumpCounter++;
                                return;
                            }

                    }else if(_nCommands == 2 && ((Level.GetLandscapeCollision(((GameImpl._pCrtWorm._pos_x>>16) + 10),  ((GameImpl._pCrtWorm._pos_y>>16) - 10)) != 0)|| ((barreljumpcheck(GameImpl._pCrtWorm._pos_x+(10<<16), GameImpl._pCrtWorm._pos_y-(10<<16)))))){
                            if(Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y)){
                            _bdata[0] = 45;
                            SetWormDirection(-1);
                            GameImpl._pCrtWorm._bdata[5] = -1;
                            GameImpl._pCrtWorm._bdata[7] = 1;

                            GameImpl._pCrtWorm._nState = 45;
                            jumpCounter++;
                            return;
                        }
                    }

            }
            wormPrevPosX = GameImpl._pCrtWorm._pos_x;
            wormPrevPosY = GameImpl._pCrtWorm._pos_y;
            Worm_SetCrtAnim(8);
            Worm_UpdateMovement();
   
    }
    
    void MakeAIWalk()
    {
        if(stopMovement)
            return;
                    
        if(jumpCounter>=MAX_JUMP_CTR){
            stopMovement = true;
            _nCommands = 0;
            _nMoveCommand = 0;
            Worm_SetAIState((byte) 41);
            return;
        }
        if(Level._followEntityPointer != GameImpl._nActiveWormID)
            return;

        if(aiWormPath[0] == -1 || aiWormPath[0] == 0)
             return;            
        
        int wormX = GameImpl._pCrtWorm._pos_x - Level._entities[target]._pos_x;                    
        int wormY = GameImpl._pCrtWorm._pos_y - Level._entities[target]._pos_y;
        wormX = wormX >> 16;
        wormY = wormY >> 16;
        //evaluate right or left        
        
        if (Math.abs(wormX) < STUCK_LOW && Math.abs(wormY) > STUCK_HIGH)
        {
            presentWeaponToUse = 1;
            GameImpl._pCrtWorm._bdata[15] = 1;
            _nCommands = 0;
            _nMoveCommand = 0;
            _bdata[0] = 46;
            return;
        }
        else if (wormX > 0)
        {            
            _nMoveCommand = -1;
            _nCommands                      |= 1;
            GameImpl._pCrtWorm._bdata[5] = -1;
        }
        else
        {            
            _nMoveCommand = 1;
            _nCommands                      |= 2;
            GameImpl._pCrtWorm._bdata[5] = 1;
        }
        int wormDistance = (int)Math.sqrt(wormX*wormX + wormY*wormY);
       if(GameImpl._pCrtWorm._bdata[15] == 12 || GameImpl._pCrtWorm._bdata[15] == 30 || GameImpl._pCrtWorm._bdata[15] == 27)
       {
        if (wormDistance < SHOTGUN_MIN_FIRE_DIS)
        {
            _nCommands = 0;
            _nMoveCommand = 0;
            _bdata[0] = 46;
            stopMovement = true;
            Worm_SetState((byte) 0);            
            jumpCounter = 0;
            return;        
        }
       }
       else
       {
        
        if (wormDistance < MINIMUM_FIRE_DIS)
        {
            _nCommands = 0;
            _nMoveCommand = 0;
            _bdata[0] = 46;
            stopMovement = true;
            Worm_SetState((byte) 0);
                        
            jumpCounter = 0;           
            return;        
        }
       }
       
       if (_nCommands == 1 && (( Level.GetLandscapeCollision(((GameImpl._pCrtWorm._pos_x>>16) - 12),  ((GameImpl._pCrtWorm._pos_y>>16) - 12)) != 0)
                || (barreljumpcheck(GameImpl._pCrtWorm._pos_x-(12<<16), GameImpl._pCrtWorm._pos_y-(12<<16)))))
            {
           
            if(Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y))
               {
                _nCommands = 0;
                SetWormDirection(1);
                GameImpl._pCrtWorm._bdata[5] = 1;
                GameImpl._pCrtWorm._bdata[7] = 1;
                _bdata[0] = 45;
                GameImpl._pCrtWorm._nState = 45;
                jumpCounter++;
                return;
               }
            }
        else if (_nCommands == 2 && (((Level.GetLandscapeCollision(((GameImpl._pCrtWorm._pos_x>>16) + 12),  ((GameImpl._pCrtWorm._pos_y>>16) - 12)) != 0))
                    ||( (barreljumpcheck(GameImpl._pCrtWorm._pos_x+(12<<16), GameImpl._pCrtWorm._pos_y-(12<<16)))) ))
         {
            if(Entity2.jumpcheck(GameImpl._pCrtWorm._pos_x, GameImpl._pCrtWorm._pos_y)){
                _nCommands = 0;
                _bdata[0] = 45;
                SetWormDirection(-1);
                GameImpl._pCrtWorm._bdata[5] = -1;
                GameImpl._pCrtWorm._bdata[7] = 1;
                GameImpl._pCrtWorm._nState = 45;                
                jumpCounter++;
                return;

            }
        }
        if(GameImpl._pCrtWorm._pos_x == wormPrevPosX && GameImpl._pCrtWorm._pos_y == wormPrevPosY)
         {
            noMovement++;
            if(noMovement>=3){
                _nCommands = 0;
                _nMoveCommand = 0;
                Worm_SetAIState((byte) 41);
                return;
            }
        }
        
        wormPrevPosX = GameImpl._pCrtWorm._pos_x;
        wormPrevPosY = GameImpl._pCrtWorm._pos_y; 
   
        
        if (wormX > 0)
        {            
            _nMoveCommand = -1;
            _nCommands                      |= 1;
            GameImpl._pCrtWorm._bdata[5] = -1;
        }
        else
        {            
            _nMoveCommand = 1;
            _nCommands                      |= 2;
            GameImpl._pCrtWorm._bdata[5] = 1;
        }
        
        Worm_SetCrtAnim(8);
        Worm_UpdateMovement();
        return;
         
    }
    
    void UpdateCurrentWorm()
    {
        if(this == GameImpl._pCrtWorm)
            if(_id == GameImpl._nActiveWormID && _bdata[12] == 0){
                
                UpdateMyAIWorm();
            }

    }
    
    void ResetCommands()
    {
        _nCommands = 0;
    }
    void UpdateInputCommands()
    {
        if (GameImpl._bDisableUpdateWormControls) return;
        if (GameImpl.isKeyPressed(2052))
        {
            _nCommands |= 1;
        }
        else
        {
            _nCommands &= ~1;
        }
        
        if (GameImpl.isKeyPressed(8200))
        {
            _nCommands |= 2;
        }
        else
        {
            _nCommands &= ~2;
        }
        
        if (GameImpl.isKeyPressed(513)) _nCommands |= 0x40;
        if (GameImpl.isKeyPressed(32770)) _nCommands |= 0x80;
        
        if (SDKCanvas.isNewKeyPressed(256) &&
            _nState != 23 && 
            _nState != 25 && 
            !SDKCanvas.isNewKeyPressed(65536)) _nCommands |= 4; // JUMP
        if (SDKCanvas.isNewKeyPressed(1024) &&
            _nState != 23 && 
            _nState != 25 &&
            !SDKCanvas.isNewKeyPressed(65536)) _nCommands |= 8; // BACKFLIP
        
        if (GameImpl.isKeyPressed(50335760) &&
            !GameImpl._bRetreating &&
            _bdata[15] != -1          &&
            GameImpl._nGamePlayState        == 2) // SHOOT
        {
            if(GameImpl._sTopMessageText!=null && !GameImpl._triggered_top_message ){
                 _nCommands |= 0x200;
            } else if (!(_nState == 24 || _nState == 25)) {
                _nCommands |= 0x10;
            }else {
                _nCommands |= 0x20;
            }
        }
        
        if (SDKCanvas.isNewKeyPressed(128) &&
            _bdata[9] == 0x00 &&
            _nState == 3 &&
            GameImpl.IsFusedWeapon(_bdata[15]) &&
            Level._followEntityPointer == GameImpl._nActiveWormID && _bdata[15] != 31) 
        {
            GameImpl._nFusedTimer++;
            
            if ( GameImpl._pCrtWorm != null )
            {
                GameImpl._pCrtWorm._bdata[22] = 40;
            }
            
            if (GameImpl._nFusedTimer > 5)
            {
                GameImpl._nFusedTimer = 1;
            }
        }
    }
    
    //-----------------------------------------------------------------------------------------------------------------------------
    void Worm_UpdateMovement()
    { 

        int wormMoveX = 0x20000;
        
        wormMoveX *= _bdata[5];
        
        if (_nState == 24 && _idata[5] >= 0x8000)
        {
            wormMoveX <<=1;
        }
        
        int moveStatus;
        
        if (_nState == 24 && _bdata[15] == 20)
        {
            moveStatus = Worm_Walk(0, _pos_x, _pos_y);
        }
        else
        {
            moveStatus = Worm_Walk(wormMoveX, _pos_x, _pos_y);
        }        

        if (moveStatus == -1)
        {
            if (_nState == 24)
            {
                Worm_SetState((byte) 0);
                return;
            }
            else if (_bdata[14] == 0)
            {
                Worm_SetState((byte) 7);
            }
            else
            {
                Worm_SetState((byte) 23);
            }
        }
        
        if (moveStatus == 1)   // walk
        {
            if (_nState != 2 && _nState != 24) Worm_SetState((byte) 2);
            CheckWormCratesCollisions();
            GameImpl.PlaySound(2);
        }
        else if (_nState == 2 || _nState == 3 )
        {
            Worm_SetState((byte) 0);
        }
        Worm_ChangePos(_idata[0], _idata[1]);
    }
    
    int Worm_Walk(int distanceX, int worm_pos_x, int worm_pos_y )
    {
        _idata[0] = worm_pos_x;
        _idata[1] = worm_pos_y;
        
        int walkX = _idata[0] + distanceX;
        int walkY = _idata[1];
        
        int deltaY = 1*0x10000;
        
        if( Worm_Collided(walkX,walkY) )
        {
            for (int i = 0; i < 4; i++)        // walk up stairs?
            {
                walkY-= deltaY;
                
                if (!Worm_Collided(walkX, walkY) )
                {
                    _idata[0] = walkX;
                    _idata[1] = walkY;
                    
                    if (i > 0) _bdata[6] = 1;
                    return 1;
                }
            }
            return 0;
        }
        else
        {
            for (int i = 0; i < 8; i++)        // walk down stairs?
            {
                if (Worm_Collided(walkX, walkY + deltaY) )
                {
                    _idata[0] = walkX;
                    _idata[1] = walkY;
                    
                    // for sticking to slopes
                    if (i > 0 && !Worm_Collided(walkX + distanceX, walkY + (deltaY<<1))) _bdata[6] = -1;
                    else _bdata[6] = 0;
                    
                    return 1;
                }
                walkY += deltaY;
            }
            _idata[0] = walkX;
            
            return -1;
        }
    }
    
    int Sheep_Walk(int distanceX, int worm_pos_x, int worm_pos_y )
    {
        _idata[0] = worm_pos_x;
        _idata[1] = worm_pos_y;
        
        int walkX = _idata[0] + distanceX;
        int walkY = _idata[1];
        int deltaY = 1*0x10000;
        
        if( Worm_Collided(walkX,walkY) )  
        {
            for (int i = 0; i < 4; i++)        // walk up stairs?
            {
                walkY-=deltaY;
                
                if (!Worm_Collided(walkX, walkY) )
                {
                    _idata[0] = walkX;
                    _idata[1] = walkY;
                    
                    if (i > 0) _bdata[1] = 1;
                    return 1;
                }
            }
            return 0;
        }
        else
        {
            for (int i = 0; i < 8; i++)        // walk down stairs?
            {
                if ( Worm_Collided(walkX, walkY + deltaY) )
                {
                    _idata[0] = walkX;
                    _idata[1] = walkY;
                    
                    // for sticking to slopes
                    if (i > 0 && !Worm_Collided(walkX + distanceX, walkY + (deltaY<<1))) _bdata[1] = -1;
                    else _bdata[1] = 0;
                    
                    return 1;
                }
                walkY += deltaY;
            }
            _idata[0] = walkX;
            
            return -1;
        }
    }
    
    boolean Worm_Collided(int px, int py)
    {
        return CollideWith(Level._entLevel, px, py);
    }
    
    boolean Worm_CheckCollisionWith(int box_px, int box_py)
    {
        int box_dx = 753664;
        int box_dy = 1572864;
        
        if (box_px > _pos_x - box_dx && box_px < _pos_x + box_dx &&
                box_py <= _pos_y && box_py >= _pos_y - box_dy)
        {
            return true;
        }
    return false;
    }
    
    boolean Worm_IsBigFall()
    {
        return 0 == Level.LineTest( _pos_x, _pos_y, _pos_x, _pos_y + WORM_BIG_FALL_MIN_DISTANCE - 0x10000, false, 0);
    }
    
    boolean Worm_IsHugeFall()
    {
        return 0 == Level.LineTest( _pos_x, _pos_y + WORM_BIG_FALL_MIN_DISTANCE, _pos_x, _pos_y + WORM_HUGE_FALL_MIN_DISTANCE, false, 0);
    }

    boolean Worm_ChangePos(int px, int py)
    {
        if (py >= (Level._nLandMaxHeight<<16) )
        {
            DisableWormExitingLevel();
            return true;
        }
        else if (py >= (Level._sea_level<<16) + 0x180000)
        {
            if ((_flags & 0x8000) != 0)
            {
                Level.DisableEntity(_id);
                return true;
            }
            
            Worm_SetState((byte) 14);
        }
        
        if (px <= 0 || px >= (Level._nLandMaxWidth<<16) )
        {
            DisableWormExitingLevel();
            
            return true;
        }
        
        if (Worm_Collided(px,py))    // try to fit
        {
            // transition from airborne to locked vertical position
            if (_nState != 12 && _nState != 11)
            {
                ResetSpeed();
            }
            
            if (Worm_IsDyingOrDead())
            {
                Worm_SetState((byte) 15);
            }
            
            return false;
        }
        
        int _pos_x_old = _pos_x;
        int _pos_y_old = _pos_y;
        
        _pos_x = px;
        _pos_y = py;
        
        if (_bdata[3] == 0)
        {
            Level.CheckPositionTriggers(this,_pos_x_old,_pos_y_old);
        }
        
        if (_tutorialAnim != null && this == GameImpl._pCrtWorm)
        {
            _tutorialAnim._pos_x = _pos_x;
            _tutorialAnim._pos_y = _pos_y;
        }
        
        return true;
    }
    
    //-----------------------------------------------------------------------------------------------------------------------------
    boolean Worm_Teleport(int px, int py)
    {
        if (Worm_Collided(px,py)) return false;
        
        _idata[3] = px;
        _idata[4] = py;
        GameImpl.SetGamePlayState(2);
        Level.SetCameraState(3);
        _timeout = GameImpl.canvas.getAppTime();
        UseCurrentWeaponOnce();
        Worm_SetState((byte) 16);
        return true;
    }


	void LaunchAirstrikeMissile(int projectyleIndex, int strikeCosAngle, int strikeSinAngle, int speedX_70_6, int speedY_70_6, int shootDeltaY_16_16)
	{
		int shootOffsetX = 30;

		int startX = 0;
		int startY = -60;
		int speedX = 0;
		int speedY = 0;

		// missile speed is 8.0 in 16.16 fixed point
		speedY = (int)(524288L * strikeCosAngle >> 16);
		if (_airstrikeDirection == 1)
		{
			Entity pCrtWorm = GameImpl._pCrtWorm;

			startX = (_targetSelectPosX + shootDeltaY_16_16) - (projectyleIndex * shootOffsetX);
			speedX = -(int)(524288L * strikeSinAngle >> 16);
		}
		else if (_airstrikeDirection == -1)
		{
			Entity pCrtWorm = GameImpl._pCrtWorm;

			startX = (_targetSelectPosX - shootDeltaY_16_16) + (projectyleIndex * shootOffsetX);
			speedX = (int)(524288L * strikeSinAngle >> 16);
		}

		// move the start point back along the flight path until it is inside the level
		if (_airstrikeDirection == 1)
		{
			while (startX > Level._nLandMaxWidth)
			{
				startY += (speedY >> 16);
				startX += (speedX >> 16);
			}
		}
		else
		{
			while (startX < 0)
			{
				startY += (speedY >> 16);
				startX += (speedX >> 16);
			}
		}

		FireProjectyle(startX << 16, startY << 16, speedX, speedY, (byte)4, false);
	}

	void Worm_Shoot(int nWeaponIndex)
	{
		// shot already in progress
		if (_bdata[9] == 1)
			return;

		_bdata[20] = 10;

		_bdata[9] = 1;

		GameImpl._bHitEnemy = false;
		GameImpl._bHitFriend = false;

		int nAngle = ((_idata[5] * 180) >> 16);

		if (nWeaponIndex == 30)
		{
			nAngle += GameImpl.random(-20, 20);
		}

		int nBulletMaxSpeed = GameImpl.GetBulletMaxSpeed(nWeaponIndex);
		if (GameImpl.IsPowerWeapon(nWeaponIndex))
		{
			nBulletMaxSpeed = (int)((long)nBulletMaxSpeed * _shootPower >> 16) / 100;
		}

		int nBulletSinA = (int)GameImpl.Sin(nAngle);
		int nBulletCosA = (int)GameImpl.Cos(nAngle);
		int nProjectylePos = Entity2.GetShootProjectileOffset(nWeaponIndex);

		int shootDeltaX_16_16 = (_bdata[5] * (int)((long)nProjectylePos * (int)nBulletSinA >> 16));
		int shootDeltaY = (int)((long)nProjectylePos * (int)nBulletCosA >> 16);

		int deltaX = (int)((long)nBulletMaxSpeed * (int)nBulletSinA >> 16);
		int deltaY = (int)((long)nBulletMaxSpeed * (int)nBulletCosA >> 16);

		deltaX = (_bdata[5] * deltaX);

		int startX_16_16 = 0;
		int startY_16_16 = 0;
		Entity pWind;

		int startY = GetWormCenterY();
		// start position for each weapon
		startX_16_16 = _pos_x + shootDeltaX_16_16;
		startY_16_16 = startY + shootDeltaY;

		switch (nWeaponIndex)
		{
			case 0:
			{
				Entity pWindBomb = Level.SpawnEntity(5);
				pWindBomb.Init(5, startX_16_16, startY_16_16, null, null);
				pWindBomb.SetSprite(3);
				pWindBomb.SetCrtAnim(5);

				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)0, true);
			}

			break;

			case 1:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)1, true);
			}

			break;

			case 4:
			{
				pWind = Level.SpawnEntity(13);

				pWind.Init(13,
					(startX_16_16 + deltaX + (_bdata[5] * (12 << 16))) >> 16 << 16,
					(startY_16_16 + deltaY) >> 16 << 16, null, null);
				pWind._velX = 0;
				pWind._velY = 0;
				pWind._yBounce = (1 << 14);
				pWind.Mine_Init();
				pWind._timer = GameImpl.canvas.getAppTime();
				pWind._bdata[0] = 1;

				pWind.Mine_SetState((byte)3);
				GameImpl.updateUsedWeaponUtilCount(4);
			}

			break;

			case 5:
			case 11:
			{
				if (nWeaponIndex == 5)
				{
					GameImpl.updateUsedWeaponUtilCount(5);
					_isANaplamStrike = false;
				}
				else
				{
					GameImpl.updateUsedWeaponUtilCount(11);
					_isANaplamStrike = true;
				}

				Level.HideTimer();

				if (_targetEntity != null)
				{
					Level.DisableEntity(_targetEntity._id);
					_targetEntity = null;
				}

				_targetEntity = Level.SpawnEntity(4);

				_targetEntity.Init(4, _targetSelectPosX << 16, _targetSelectPosY << 16, null, null);
				_targetEntity.SetSprite(6);

				_targetShowCursor = true;

				int angle = 45;

				int strikeSinA = GameImpl.Sin(angle);
				int strikeCosA = GameImpl.Cos(angle);

				int delta = (_targetSelectPosY - -60) * (int)(((long)strikeSinA << 16) / (int)strikeCosA) >> 16;

				delta += 76;

				int releasePosY = 1;
				int releaseDeltaY = 150;

				if (nWeaponIndex == 11)
					delta -= releaseDeltaY;

				while (_airstrikeProjectylesFired < 5)
				{
					if (3 != _airstrikeProjectylesFired)
					{
						LaunchAirstrikeMissile(_airstrikeProjectylesFired, strikeCosA, strikeSinA, deltaX, deltaY, delta);
					}

					_airstrikeProjectylesFired += 1;
				}

				LaunchAirstrikeMissile(3, strikeCosA, strikeSinA, deltaX, deltaY, delta);

			}

			break;

			case 6:
			{
				pWind = Level.SpawnEntity(5);

				pWind.Init(5, startX_16_16, startY_16_16, null, null);

				pWind.SetSprite(3);
				pWind.SetCrtAnim(5);

				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)5, true);
				GameImpl.updateUsedWeaponUtilCount(6);
			}

			break;

			case 7:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)6, true);
			}

			break;

			case 9:
			{
				ShootSpartanPunch(nWeaponIndex, (_pos_x >> 16) + _bdata[5] * 2, _pos_y >> 16);
			}

			break;

			case 10:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;

				Entity pEnt = Level.SpawnEntity(11);
				pEnt.Init(11, (((startX_16_16 + deltaX) >> 16) << 16), (((startY_16_16 + deltaY) >> 16) << 16), null, null);

				Level.HideTimer();
				Level.DoFollowEntity(pEnt._id);

				pEnt._bdata[2] = 0;
				GameImpl._sheepEntity = pEnt;

				GameImpl.updateUsedWeaponUtilCount(10);
			}

			break;

			case 12:
			case 30:
			{
				ShootBullet(nWeaponIndex, nAngle, startX_16_16, startY_16_16, deltaX, deltaY);
			}

			break;

			case 13:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)11, true);
			}

			break;

			case 14:// teleportation
			{
				if (Worm_Teleport(_targetSelectPosX << 16, _targetSelectPosY << 16))
				{
					_targetEntity = Level.SpawnEntity(4);
					if (GameImpl._pCrtWorm._bdata[12] == 1)
					{
						_targetShowCursor = false;
						_targetEntity.Init(4, _targetSelectPosX << 16, _targetSelectPosY << 16, null, null);
						_targetEntity.SetSprite(6);
					}
				}
				else
				{
					if (GameImpl._pCrtWorm._bdata[12] != 1)
					{
						Worm_SetAIState((byte)41);
					}
				}
			}

			break;

			case 15:
			{
				Explode((startX_16_16 >> 16) + _bdata[5] * 4, startY_16_16 >> 16, 12);
			}

			break;

			case 16:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;

				Entity pEnt = Level.SpawnEntity(11);
				pEnt.Init(11, (((startX_16_16 + deltaX) >> 16) << 16), (((startY_16_16 + deltaY) >> 16) << 16), null, null);

				Level.HideTimer();
				Level.DoFollowEntity(pEnt._id);

				pEnt._bdata[2] = 1;
				GameImpl._sheepEntity = pEnt;

				GameImpl.updateUsedWeaponUtilCount(16);
			}

			break;

			case 17:
			{
				if (!_bunkeronehit)
				{
					_idata[3] = _targetSelectPosX << 16;
					_idata[4] = _targetSelectPosY << 16;

					GameImpl.SetGamePlayState(2);
					Level.SetCameraState(3);
					_timeout = GameImpl.canvas.getAppTime();

					_targetEntity = Level.SpawnEntity(4);
					_targetEntity.Init(4, _targetSelectPosX << 16, _targetSelectPosY << 16, null, null);
					_targetEntity.SetSprite(6);

					_targetShowCursor = false;

					_bunkeronehit = true;

					GameImpl.updateUsedWeaponUtilCount(17);
					Worm_SetState((byte)32);
				}
			}

			break;

			case 18:// railgun
				{
					FireProjectyle(startX_16_16, startY_16_16,
						deltaX,
						deltaY,
						(byte)14, true);

					GameImpl._railgunAngle = nAngle;
					GameImpl._railgun_x1 = startX_16_16;
					GameImpl._railgun_y1 = startY_16_16;

					GameImpl._railgun_dx = deltaX;
					GameImpl._railgun_dy = deltaY;
				}

				break;

			case 19:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)15, true);
			}

			break;

			case 21:// baseball bat
			{
				ShootBaseballBat(nWeaponIndex, nAngle, startX_16_16 + (_bdata[5] * 4), startY_16_16);
			}

			break;

			case 22:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;
				GameImpl._sheepExpCounter = 0;

				Entity pEnt = Level.SpawnEntity(24);
				pEnt.Init(24, (((startX_16_16 + deltaX) >> 16) + _bdata[5] * 20) << 16, (((startY_16_16 + deltaY) >> 16) << 16), null, null);

				Level.PauseTimer();
				Level.DoFollowEntity(pEnt._id);

				pEnt._bdata[2] = 0;
				GameImpl._sheepEntity = pEnt;

				GameImpl.updateUsedWeaponUtilCount(22);
			}

			break;

			case 23:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;

				Entity pEnt = Level.SpawnEntity(23);

				if (pEnt != null)
				{
					int targetX = (startX_16_16 + deltaX) >> 16;
					int targetY = (startY_16_16 + deltaY) >> 16;

					_targetSelectPosX = _pos_x;
					_targetSelectPosY = _pos_y;

					pEnt.Init(23,
						(targetX << 16) + (_bdata[5] * 20),
						targetY << 16, null, null);

					pEnt._velX = deltaX;
					pEnt._velY = deltaY;

					Level.HideTimer();
					Level.DoFollowEntity(pEnt._id);

					GameImpl._sheepEntity = pEnt;

					countParticles = 0;
				}
			}

			break;

			case 25:
			{
				FireProjectyle(startX_16_16, startY_16_16, deltaX, deltaY, (byte)17, true);
			}

			break;

			case 27:
			{
				GameImpl._sheepReleaseTime = GameImpl._nGameTimer;

				Entity pEnt = Level.SpawnEntity(26);
				GameImpl._DragonballEntity = pEnt;
				pEnt.Init(26, (((startX_16_16 + (_bdata[0] == 1 ? -deltaX : deltaX)) >> 16) << 16), (((startY_16_16 + deltaY) >> 16) << 16), null, null);

				Level.PauseTimer();
				Level.DoFollowEntity(pEnt._id);

				pEnt._bdata[2] = 0;
			}

			break;

			case 28:
			{
				_idata[3] = _targetSelectPosX << 16;
				_idata[4] = _targetSelectPosY << 16;

				GameImpl.SetGamePlayState(2);
				Level.SetCameraState(3);
				_timeout = GameImpl.canvas.getAppTime();

				_targetShowCursor = false;

				Worm_SetState((byte)33);

				GameImpl.updateUsedWeaponUtilCount(28);
			}

			break;

			case 31:
			{
				Level.SpawnEntity(15).Init(15, (startX_16_16 + deltaX + (_bdata[5] * (12 << 16))) >> 16 << 16, (startY_16_16 + deltaY) >> 16 << 16, null, null);
			}

			break;

			default:
				break;
		} // switch weapons

		if (nWeaponIndex != 30)
		{
			HandleRetreatTimer();
		}

		if (
			_bdata[3] != -1 &&
			_bdata[15] != -1 &&
			nWeaponIndex != 30 &&
			nWeaponIndex != 14 &&
			nWeaponIndex != 12 &&
			(GameImpl._teamsWeapons[_bdata[3]][_bdata[15]] != -1) &&
			(GameImpl._shootCounter == 0 || Level._isRealTime))
		{
			UseCurrentWeaponOnce();
		}

		if (nWeaponIndex != 30 && nWeaponIndex != 14 && (GameImpl._isFiringRange == false))
		{
			GameImpl._shootCounter++;
		}

		// weapon ran out: clear it for every living worm of the team that has it selected
		if (_bdata[15] != -1 && (GameImpl._teamsWeapons[_bdata[3]][_bdata[15]] == 0))
		{
			for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++)
			{
				if (Level._entities_usage[i] == 1)
				{
					Entity pEntity = (Entity)Level._entities[i];

					if (pEntity != null && pEntity._type == 1 && (pEntity.Worm_IsDyingOrDead()) == false
						&& pEntity._bdata[3] == _bdata[3] && pEntity._bdata[15] == _bdata[15])
					{
						pEntity._bdata[15] = -1;
					}
				}
			}

			_bdata[15] = -1;
		}
	}

	void ShootBullet(int nWeaponIndex, int nAngle, int startX_16_16, int startY_16_16, int deltaX, int deltaY)
	{
		int posX_16_16, posY_16_16, dx, dy;

		dx = deltaX;
		dy = deltaY;

		posX_16_16 = startX_16_16;
		posY_16_16 = startY_16_16;

		if (dx == 0 && dy == 0)
		{
			return;
		}

		Entity pEntity = Level.SpawnEntity(5);

		pEntity.Init(5, (_bulletX + Level._nCamX) << 16, (_bulletY + Level._nCamY) << 16, null, null);

		pEntity.SetSprite(3);
		pEntity.SetCrtAnim(5);

		int nDistance = GameImpl.GetBulletMaxSpeed(nWeaponIndex);
		int nDistanceMax = nDistance;

		while (true)
		{

			posX_16_16 += dx;
			posY_16_16 += dy;

			nDistanceMax += nDistance;

			int posX = (posX_16_16) >> 16;
			int posY = (posY_16_16) >> 16;

			// out of bounds
			if (posX < 0 || posX > Level._nLandMaxWidth || posY < 0 || posY > Level._sea_level)
				return;

			// land collisions
			if (Level.RectCollideWithLandCenter(posX, posY, 2, 2, false))
			{
				ExplodeGuns(nWeaponIndex, posX, posY);
				return;
			}

			// entities collisions
			for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++)
			{
				if (Level._entities_usage[i] == 1)
				{
					Entity pEnt = (Entity)Level._entities[i];

					if (pEnt != this && pEnt._type == 1 && (pEnt.Worm_IsDyingOrDead()) == false)
					{
						if (GameImpl.IntersectsRectCircle(
							((pEnt._pos_x) >> 16) + pEnt._bbox[0],
							((pEnt._pos_y) >> 16) + pEnt._bbox[1],
							pEnt._bbox[2] - pEnt._bbox[0],
							pEnt._bbox[3] - pEnt._bbox[1],
							posX, posY, 3))
						{
							ExplodeGuns(nWeaponIndex, posX, posY);
							return;
						}
					}
				}
			}
		}

	}// end ShootBullet

	void ShootSpartanPunch(int nWeaponIndex, int posX, int posY)
	{
		int iPosX, iPosY, width, height;
		Entity pEnt = null;

		iPosX = posX;
		width = 14;
		iPosY = posY - 25;
		height = 25;

		if (_bdata[5] == -1)
		{
			iPosX = posX - width;
		}

		for (int i = 0; i < Level._nMaxUsedEntities; i++)
		{
			if (Level._entities_usage[i] == 1)
			{
				pEnt = (Entity)Level._entities[i];

				if (pEnt != this)
				{
					if (pEnt._type == 1 || pEnt._type == 12 || pEnt._type == 13 || pEnt._type == 9)
					{
						// HIT!!!
						if (
							GameImpl.IntersectsRectRect(iPosX, iPosY, width, height,
								((pEnt._pos_x) >> 16) + pEnt._bbox[0],
								((pEnt._pos_y) >> 16) + pEnt._bbox[1],
								pEnt._bbox[2] - pEnt._bbox[0],
								pEnt._bbox[3] - pEnt._bbox[1]))
						{
							pEnt.HandleHit(8, GameArray._kProjectilesInfo[8][0]);
						}
					}
				}
			}
		}

	} // end ShootSpartanPunch

	void ShootBaseballBat(int nWeaponIndex, int nAngle, int startX_16_16, int startY_16_16)
	{
		final int nGrenadePower = 16;

		Explode(startX_16_16 >> 16, startY_16_16 >> 16, nGrenadePower);

	} // end ShootBaseballBat

	void Worm_SetCrtAnim(int nAnim)
	{
		if (_crt_anim != nAnim)
		{
			SetCrtAnim(nAnim);

			switch (nAnim)
			{
				case 1:
				case 4:
				case 8:
				case 12:
				case 20:
				case 21:
				case 24:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 39:
				case 49:
				case 66:
				case 70:
				case 71:
				case 80:
				case 81:
				case 85:
				case 86:
				case 87:
					_flags &= ~0x40;
					break;

				default:
					_flags |= 0x40;
					break;
			}

		}
	}

	void Worm_DrawAboveHead(int val, int x, int y, boolean bLess20)
	{
		if (GameImpl.IsTutorial())
			return;

		GameImpl._stringMutable.setLength(0);
		if (val == 1000)
		{
			GameImpl._stringMutable.append(INFINITE_CHARACTER);
		}
		else
		{
			GameImpl._stringMutable.append(val);
		}

		if (bLess20 == true)
		{
			if (val <= 20)
			{
				GameImpl.DrawString(GameImpl._stringMutable, x, y, 33, GameImpl._fontWormRed);
			}
			else
			{
				GameImpl.DrawString(GameImpl._stringMutable, x, y, 33, GameImpl._fontWormDarkBlue);
			}
		}
		else
		{
			if (!GameImpl._isFiringRange)
			{
				GameImpl.DrawString(GameImpl._stringMutable, x, y, 33, Worm_GetFont());
			}
		}
	}

	void Worm_DrawString(int str, int x, int y)
	{
		GameImpl.DrawString(str, x, y - 50, 33, Worm_GetFont());
	}

	void Worm_DrawBinocular(SDKGraphics gc)
	{
		GameImpl._sprites[8].DrawFrame( 0, GameConstants.SCREEN_WIDTH / 2, GameConstants.SCREEN_HEIGHT / 2, 0);
	}

	void Worm_HandleHit(int nWeaponType, int dmg)
	{
		if (GameImpl.GetGameState() == 18 || GameImpl.GetGameState() == 19)
			return;

		// check friendly damage
		if (GameImpl._pCrtWorm._bdata[12] == 1)
		{
			if (_bdata[12] == 1)
			{
				GameImpl._hasFriendlyDamageOccured = true;
			}
		}

		// message
		if (!GameImpl._eventMessageDisplayed && !Entity2.AreOpposingTeams(_bdata[3], GameImpl._pCrtWorm._bdata[3]) &&
			GameImpl._currfaction != -1)
		{
			GameImpl._eventMessageDisplayed = true;

			// worm hit himself - don't display message
			if (GameImpl._pCrtWorm._id == this._id || GameImpl._pCrtWorm._bdata[15] == 24)
			{
				GameImpl._eventMessageDisplayed = false;
			}
			else if (GameImpl._pCrtWorm._bdata[12] == 1 && _bdata[12] == 1)
			{
				GameImpl._msgWormIsHuman = true;
				GameImpl._msgType = 2;
			}
			else
			{
				GameImpl._msgWormIsHuman = false;
				GameImpl._msgType = 2;
			}
		}

		// if the current hit weapon is a continuous shot weapon continue shooting
		if (this._id == GameImpl._pCrtWorm._id && !GameImpl._bRetreating &&
			(_bdata[15] == 30 || _bdata[15] == 12))
		{
			if (GameImpl._shootCounter <= GameImpl._pCrtWorm.GetCurrentWeaponNoRounds() - 1)
			{
				UseCurrentWeaponOnce();
				Level.ResumeTimer();
			}
		}

		if (nWeaponType == 12)
		{
			dmg = _health / 2;

			if (GameImpl._nGameMode == 3)
			{
				dmg = 1;
			}

			if (dmg == 0)
				dmg = 1;

			Worm_SetCrtAnim(38);

			Worm_SetState((byte)35);
		}

		if (nWeaponType == 8)
		{
			if (_nState == 20)
			{
				dmg = 0;
			}
			else
			{
				Worm_SetState((byte)20);
			}
		}

		if (GameImpl._nGameMode == 4)
		{
			dmg = 0;
		}

		_idata[9] += dmg;

		if (((GameImpl._pCrtWorm != null && GameImpl._pCrtWorm._bdata[12] == 1) && (Entity2.AreOpposingTeams(_bdata[3], GameImpl._pCrtWorm._bdata[3]))))
		{
		}

		if (GameImpl._pCrtWorm._id == this._id && !Level._isRealTime)
		{
			GameImpl._shootCounter = GetCurrentWeaponNoRounds();
			GameImpl._bDontRetreat = true;

			if (!GameImpl._bRetreating)
			{
				GameImpl.SetGamePlayState(5);
				Level.HideTimer();
			}
		}
	}


    void Worm_TargetAndPower(int nPosX, int nPosY) {

        if (_bdata[9] == 1) {

            if (GameImpl.IsPowerWeapon(_bdata[15])) {
                return;
            }

        }

        int nDirection = _idata[5] * 180 >> 16;
        int nSin = GameImpl.Sin(nDirection);
        int nCos = GameImpl.Cos(nDirection);

        long nRadiusS = 75 << 16;

        long nSX = (nRadiusS * nSin >> 16);
        int nX = _bdata[5] * (int) nSX >> 16;
        long nSY = (nRadiusS * nCos >> 16);
        int nY = (int) (nSY) >> 16;

        //show power
        int nSpace = 0;
        int nRectWidth = 0;
        if ((_bdata[9] == 0) && (_nState == 4 || _nState == 40)) {

            int nBars = (15);
            int nTotalBars = ((_shootPower >> 16) + nBars - 1) / nBars;
            int j = 0;
            for (j = 0; j < nTotalBars; j++) {

                GameImpl._sprites[3].RectFrame(47 + j, 0, 0, 0);

                nRectWidth = GameImpl._rect[2] - GameImpl._rect[0];

                long nLength = (long) ((15 << 16) + nSpace);

                int nBarX = _bdata[5] * (int) (nLength * nSin >> 16) >> 16;
                int nBarY = (int) (nLength * nCos >> 16) >> 16;
                GameImpl._sprites[3].DrawFrame(47 + j, nPosX + nBarX, nPosY - 12 + nBarY, 0);

                nSpace += nRectWidth * 3 << 16 >> 2;
            }
        }

        if (GameImpl.IsAimedWeapon(_bdata[15])) {

            if (_bdata[15] != 23) {

                GameImpl._sprites[6].DrawAnimFrame(0, (GameImpl._nGameTimer / 5) % 4, nPosX + nX, nPosY - 12 + nY, 0);

            }
        }
    }

    void RemoveHats() {
        _nHatIndex = -1;
    }

    void SetHats(int hatIndex) {
        if (hatIndex >= 10) {
            hatIndex = 9;
        }
        _nHatIndex = hatIndex;
    }

    
    int GetCurrentWeaponNoRounds(){
        if(Level._isRealTime){
            return 10000;
        } else {
            switch(_bdata[15]){
                case 12:
                    return 2;
            }
        }

        return 1;
    }
    
    boolean SelectWeapon(byte weaponId) {

        _bdata[14] = 0;
        byte oldWeapon = _bdata[15];

        //reset entity state
        _nState = 0;
        GameImpl._shootCounter = 0;
        if (GameImpl.IsFusedWeapon(weaponId)) {
            GameImpl._nFusedTimer = 3;
        }

        if (_targetEntity != null) {
            Level.DisableEntity(_targetEntity._id);
            _targetEntity = null;
        }

        if (GameImpl._teamsWeapons[_bdata[3]][weaponId] == 0) {
            return false;
        }

        //set selected weapon
        _bdata[15] = weaponId;
        if ((_nState == 17 || _nState == 27)
                && weaponId != 24) {
            _nState = 1;
        }

        //pre selection stuff
        //set target selection stuff if nedded
        switch (_bdata[15]) {

            case 0:
            case 1:
            case 7:
            case 13:
            case 25:
                _targetShowCursor = false;
                break;

            case 2:
                _bdata[16] = 0;
                break;

            case 5:
            case 6:
            case 11:
                _targetSelectPosX = (_pos_x >> 16);
                _targetSelectPosY = (_pos_y >> 16);
                _airstrikeProjectylesFired = 0;
                _targetShowCursor = true;
                GameImpl.SetGamePlayState(3);
                break;

            case 8:
                _bdata[14] = 1;
                break;

            case 14:
            case 17:
                if (GameImpl._pCrtWorm._bdata[12] == 1) {
                    _targetShowCursor = true;
                }
                GameImpl.SetGamePlayState(3);
                Level.SetCameraState(1);
                break;

            case 19:
                GameImpl._nFusedTimer = 3;
                break;

            case 20:
                _idata[5] = 32768;
                Worm_SetCrtAnim(70);
                break;

            case 21:
                _idata[5] = 32768;
                break;

            case 24:
                if (_targetEntity != null) {
                    Level.DisableEntity(_targetEntity._id);
                    _targetEntity = null;
                }
                _targetShowCursor = true;
                Worm_SetState((byte) 3);
                GameImpl.SetGamePlayState(13);
                break;

            case 26:
                _idata[5] = 32768;
                break;

            case 28:
                _targetShowCursor = true;

                _bSimpleRebound = true;

                _idata[3] = (_pos_x >> 16);
                _idata[4] = (_pos_y >> 16);
                GameImpl.SetGamePlayState(3);
                Level.SetCameraState(1);
                break;

            case 32:
                _idata[5] = 32768;
                Worm_SetCrtAnim(72);
                break;

            case 33:
                // keep the previous weapon selected
                _bdata[15] = oldWeapon;
                Worm_SetState((byte) 17);
                break;

            case 34:
                Worm_SetState((byte) 27);
                break;

            case 35:
                Worm_SetState((byte) 34);
                break;

            default:
                _targetShowCursor = false;
                break;
        }

        //reset aim for weapons that are not aimed
        if (!GameImpl.IsAimedWeapon(_bdata[15])) {
            _idata[5] = 32768;
        }

        if (weaponId == 33) {
            Level.CheckTriggers((short) 63, this, true);
        } else {
            Level.CheckTriggers((short) 63, this, false);
        }

        GameImpl._bDrawWeapon = true;

        //show the power bar
        GameImpl._bShowPowerBar = true;

        //weapon label fade out
        GameImpl._drawWeaponTimer = GameImpl.canvas.getAppTime();

        //close up if we have to
        GameImpl.SetCloseup(-1);
        
        SetWormWeaponAnimation();
        
        return true;
    }

    void SetWormWeaponAnimation(){
        if(SDKCanvas.isKeyPressed(10252)) return;
        
        if(_bdata[15] == 21){
            if(GameImpl._shootCounter < GetCurrentWeaponNoRounds() )
                Worm_SetCrtAnim(59);
        } else if (_bdata[15] == 15){
            if(GameImpl._shootCounter < GetCurrentWeaponNoRounds() )
                Worm_SetCrtAnim(63);
        } else if (_bdata[15] == 9){
            if(GameImpl._shootCounter < GetCurrentWeaponNoRounds() )
                Worm_SetCrtAnim(42);
        }
    }

    boolean SelectJetPackWeapon(byte weaponId) {

        if (!GameImpl.IsWeaponSelectableInJetPack(weaponId)) {
            return false;
        }

        switch (weaponId) {
            case 0:
            case 1:
            case 7:
            case 13:
            case 19:
            case 25:
                _idata[5] = 32768;
                _shootPower = 5 << 16;
                break;

            default:
                break;
        }

        return true;
    }

    boolean Worm_IsDyingOrDead() {

        if ((_flags & 0x18) == 0x18) {
            return true;
        }

        switch (_nState) {

            case 13:
            case 14:
            case 15:
                return true;

        }

        return false;

    }

    /**
     * Checks if the worm's position is inside the screen view.
     */
    boolean IsOnScreen() {
        int ex = GameImpl.SV_X + (_pos_x >> 16) - Level._nCamX;
        int ey = GameImpl.SV_Y + (_pos_y >> 16) - Level._nCamY;

        if (ex > 0 && ex < GameImpl.SV_W && ey > 0 && ey < GameImpl.SV_H) {
            return true;
        }

        return false;
    }

    // Get world position of the center of of the worm
    int GetWormCenterX() {
        return (_pos_x);
    }

    // Get world position of the center of of the worm
    int GetWormCenterY() {
        return (_pos_y - (12 << 16));
    }

    void Worm_CollideWith(Entity cPEnt, int nSource) {
        boolean bTransferProjectyle = true;

        //the current worm ignores crates unless it is in one of these states
        if (cPEnt._type == 9) {
            if (this == GameImpl._pCrtWorm) {
                if (_nState != 12 && _nState != 6 && _nState != 11) {
                    bTransferProjectyle = false;
                }
            }
        }

        if (bTransferProjectyle) {
            switch (_nState) {
                case 7:
                case 10:
                case 23:
                    if (nSource == 2) {
                        ResetSpeed();
                        return;
                    } else if (nSource == 3) {
                        if (!SetPosition(_pos_x, _pos_y + (1 << 16))) {
                            Worm_SetState((byte) 8);
                            ResetSpeed();
                            return;
                        } else {
                            SetPosition(_pos_x, _pos_y);
                        }
                    } else {
                        if (_velY > -(1 << 16)) {
                            if (!SetPosition(_pos_x, _pos_y + (1 << 16))) {
                                Worm_SetState((byte) 8);
                                return;
                            } else {
                                SetPosition(_pos_x, _pos_y);
                            }
                        }
                    }
                    break;
            }

            if (!cPEnt.TransferEnergy(this, nSource)) {
                Rebound(cPEnt, nSource);
            }
        }

        if (_nState == 11
                || _nState == 6
                || _nState == 12) {
            if (nSource != 2) {
                Worm_SetState((byte) 12);
            }

        }

        //collect the crate
        if (cPEnt._type == 9 && this == GameImpl._pCrtWorm
                && _nState != 12 && _nState != 6
                && !Worm_IsDyingOrDead()) {
            GameImpl.StopSounds();
            if (cPEnt._idata[0] < 0) {
                //health +25

                _health += 25;
                if (GameImpl._pCrtWorm._bEffectedByGas) {
                    GameImpl._pCrtWorm._bEffectedByGas = false;
                    GameImpl._pCrtWorm._bHitByAxe = false;
                }
                Level.SpawnText((byte) 0, _pos_x >> 16, _pos_y >> 16);

            } else {
                if (cPEnt._idata[0] >= 36) {
                    return;
                }

                //add the weapon

                if (GameImpl._teamsWeapons[_bdata[3]][cPEnt._idata[0]] != -1) {
                    GameImpl._teamsWeapons[_bdata[3]][cPEnt._idata[0]]++;
                }
                if (_bdata[12] == 1 && GameImpl._nLevelType == 1) {
                    GameImpl._unlocked_crate_weapons[cPEnt._idata[0]]++;
                }

                Entity pText = Level.SpawnText((byte) 2, _pos_x >> 16, _pos_y >> 16);
                pText._idata[0] = cPEnt._idata[0];
                pText._z_order = 6;

                if (_bdata[12] == 1 && !GameImpl.isAPass_N_Play()) {
                    GameImpl._crates_collected++;
                }
            }

            Level.DisableEntity(cPEnt._id);
        }
    }

    boolean IsWormMoving() {

        return (_velX != 0 || _velY != 0);

    }

    void SetWormDirection(int direction) {

        _bdata[5] = (byte) direction;

        if (_bdata[5] == 1) {
            _flags |= 1;
        } else {
            _flags &= ~1;
        }
    }

    // Sets up the retreat after using the current weapon
    void HandleRetreatTimer() {
        HandleRetreatTimer(_bdata[15]);
    }

    // Sets up the retreat after using the given weapon
    void HandleRetreatTimer(int weapon) {
        if (Level._isRealTime) {
            GameImpl.SetGamePlayState(5);
            return;
        }

        switch (weapon) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
            case 9:
            case 15:
            case 18:
            case 21:
            case 30:
            case 102:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 6000L;
                break;

            case 1:
            case 7:
            case 13:
            case 19:
            case 25:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = GameImpl._nFusedTimer * 1000;
                break;

            case 10:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 5000L;
                break;

            case 11:
            case 32:
                GameImpl.SetGamePlayState(5);
                break;

            case 12:
                if (GameImpl._shootCounter >= (GetCurrentWeaponNoRounds() - 1) && !GameImpl._bDontRetreat) {
                    UseCurrentWeaponOnce();
                    Level.StartRetreatTimer();
                    Level._currentRetreatTime = 6000L;
                }
                break;

            case 14:
            case 17:
            case 28:
                return;

            case 16:
                Level.StartRetreatTimer();
                GameImpl.SUPER_SHEEP_EXPLODE_TIME = (int) Level._turnTimeLeft;
                Level._currentRetreatTime = GameImpl.SUPER_SHEEP_EXPLODE_TIME;

                break;

            case 20:
            case 26:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 6000L;
                break;

            case 22:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 5000L;
                break;

            case 23:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 5000L;
                break;

            case 27:
                Level.StartRetreatTimer();
                Level._currentRetreatTime = 5000L;
                break;

            case 31:
                Level.StartRetreatTimer();
                break;

            default:
                break;
        }

        GameImpl.SetGamePlayState(5);

    }

    int GetRandomIdleAnimation() {
        return GameImpl.random(51, 56);
    }

    /**
     * Helper function to return the worm font, based off its team.
     */
    Object Worm_GetFont() {
        switch (_bdata[3]) {
            case 0:
                return GameImpl._fontWormGreen;

            case 1:
                return GameImpl._fontWormRed;

            case 2:
                return GameImpl._fontWormDarkBlue;

            default:
                return GameImpl._fontWormGreen;
        }
    }

    void SetWormAimAnimation() {
        int a = 27 + (11 * _idata[5] >> 16);
        if (a > 37) {
            a = 37;
        }
        Worm_SetCrtAnim(a);
    }

    void CheckWormCratesCollisions() {
        for (int i = 0; i < Level._nMaxUsedEntities; ++i) {
            if (Level._entities_usage[i] == 1) {
                if (Level._entities[i]._type == 9) {
                    if (CollideWith(Level._entities[i], _pos_x, _pos_y)) {
                        CollideWith(Level._entities[i], 0);
                    }
                }
            }
        }
    }

    /**
     * Uses up one round of the current weapon. If the team has no rounds left,
     * the weapon is deselected from the team's living worms.
     */
    void UseCurrentWeaponOnce() {
        if (_bdata[15] != -1) {
            if (GameImpl._teamsWeapons[_bdata[3]][_bdata[15]] != -1) {
                GameImpl._teamsWeapons[_bdata[3]][_bdata[15]]--;
                GameImpl.UseCrateWeapon(this, _bdata[15]);
            }
        }

        if (_bdata[15] != -1) {
            if (GameImpl._teamsWeapons[_bdata[3]][_bdata[15]] == 0) {
                byte weapon = _bdata[15];
                for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++) {
                    if (Level._entities_usage[i] == 1) {
                        Entity e = Level._entities[i];
                        if (e != null) {
                            if ((e._type == 1 && !e.Worm_IsDyingOrDead()
                                    && e._bdata[3] == _bdata[3]
                                    && e._bdata[15] == weapon)) {
                                e._bdata[15] = -1;
                            }
                        }

                        e = null;
                    }
                }
            }
        }
    }

    void HighlightWorm() {
        if (!GameImpl._isFiringRange) {
            //draw highlight box
            _bdata[19] = 1;
        }
    }

    void SetWormTeam(int team) {

        if (team == -1) {
            _bdata[3] = (byte) (_id % 2);
        } else {
            _bdata[3] = (byte) team;
        }

        _bdata[12] = 1;
        if (_bdata[3] != 0 && GameImpl._nGameControls == 0) {
            _bdata[12] = 0;
            InitAIWormData();
        }
    }

    void PlaceWormRandomly() {
        //random position
        int nTries = 0;
        boolean bOutside = true;
        int t1 = 0;
        int t2 = 0;
        int res = 0;
        while (bOutside) {
            t1 = Level.IRandom(192, 1152);
            t2 = Level.IRandom(192, 576);
            _pos_x = t1 << 16;
            _pos_y = t2 << 16;
            if (Worm_Collided(t1 << 16, t2 << 16)) {
                res = PlaceObjectOnGround(t1, t2, true);
                if (res > 24 && res < Level._sea_level) {
                    nTries = 0;
                    bOutside = false;
                }
            } else {
                res = PlaceObjectOnGround(t1, t2, false);
                if (res < Level._sea_level) {
                    nTries = 0;
                    bOutside = false;
                }
            }

            if (nTries++ > 100) {
                MenuClass.RestartLevel();
                return;
            }
        }

        SetPosition(t1 << 16, res << 16);
    }

    boolean isTombStone() {

        return _sprite == 7;

    }

    void DisableWormExitingLevel() {
        if (GameImpl._isFiringRange) {
            if (_id == GameImpl._pCrtWorm._id) {
                PlaceWormRandomly();
                _idata[0] = _pos_x;
                _idata[1] = _pos_y;

                Worm_ChangePos(_idata[0], _idata[1]);

                Worm_SetState((byte) 7);
                return;
            } else {
                DummiesCount--;

            }
        }

        worm_TravelDistance = 0;
        if ((_flags & 0x18) == 0) {

            //out of map
            if ((_flags & 0x8000) != 0 || _nState == 15) {
                //remove after this frame
                _pos_y = (Level._sea_level << 16) + (96 << 16);
                Level.DisableEntity(_id);

                if (GameImpl._pCrtWorm != null && !isTombStone() && GameImpl._pCrtWorm._bdata[12] == 1) {
                    if (_bdata[3] == 0) {
                        if (!Entity2.AreOpposingTeams(GameImpl._pCrtWorm._bdata[3], _bdata[3])) {
                            if (!GameImpl.isAPass_N_Play()) {
                                GameImpl._worms_friendlyKilled_total++;
                            }
                        }
                    } else {
                        if (!GameImpl.isAPass_N_Play()) {
                            GameImpl._worms_killed_AI_total++;
                        }
                    }
                }

            } else {
                if (!GameImpl._eventMessageDisplayed) {

                    GameImpl._eventMessageDisplayed = true;
                    if (_bdata[12] == 1) {
                        GameImpl._msgWormIsHuman = false;
                        GameImpl._msgType = 1;
                    } else {
                        GameImpl._msgWormIsHuman = false;
                        GameImpl._msgType = 1;
                    }
                }

                GameImpl.ShowTip(16);

                if (GameImpl._pCrtWorm != null && _id == GameImpl._pCrtWorm._id) {
                    GameImpl._bRetreating = false;
                    GameImpl.SetGamePlayState(5);
                }

                Level.CheckTriggers((short) 61, this, false);

                GameImpl._nTeamWormCount[_bdata[3]]--;

                _pos_y = (Level._sea_level << 16) + (96 << 16);
                Level.DisableEntity(_id);
            }
        }

    }

    void Worm_UpdateStanding() {

        if (this != GameImpl._pCrtWorm) {

            if (_crt_anim == 7) {

                if ((_bdata[4] & 0xFF) > _sdata[0]) {

                    for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++) {
                        if (Level._entities_usage[i] == 1 && Level._entities[i]._bHitByAxe
                                && Level._entities[i]._type == 1) {

                            if (Level._entities[i]._bEffectedByGas) {
                                if (GameImpl._pCrtWorm._id != Level._entities[i]._id) {
                                    Level._entities[i].Worm_SetCrtAnim(82);
                                }
                            }

                        } else if (!Level._entities[i]._bHitByAxe) {
                            Worm_SetCrtAnim(GetRandomIdleAnimation());
                        }
                    }

                }

            } else if (IsCrtAnimEnded()) {
                Worm_SetCrtAnim(7);
                _bdata[4] = 0;
                _sdata[0] = (short) GameImpl.random(40, 140);
            }

            _bdata[4]++;

        } else {	//current idle

            if (_bdata[18] == 1 && !Level._isRealTime) {
                //end retreat
                Worm_SetCrtAnim(7);
                _bdata[18] = 0;
                GameImpl._bRetreating = false;
                GameImpl.SetGamePlayState(5);
            } else {
                if (this == GameImpl._pCrtWorm && !GameImpl._bRetreating) {
                    if ((GameImpl._shootCounter < GetCurrentWeaponNoRounds())
                            && _bdata[15] != -1) {
                        Worm_SetState((byte) 3);
                    }
                }
            }

        }

    }

    void Worm_AddBunkerBuster() {
        GameImpl._windSpeedX = 0;	//no wind for the dropped projectyle
        FireProjectyle(_idata[3], 0, -100, 1, (byte) 13, true);
        GameImpl.SetGamePlayState(5);
        //follow the projectyle with the camera
        Level.SetCameraState(3);
    }

    void Worm_AddConcreteDonkey() {
        FireProjectyle(_idata[3], 0, -50, 1, (byte) 21, true);

        Level.SetCameraState(3);
        _targetShowCursor = false;
        GameImpl.SetGamePlayState(5);
        GameImpl.PlaySound(5);

    }

    /**
     * Handles the teleport timeout
     */
    void Worm_UpdateTeleport() {

        if (_bdata[10] == 1) {
            if (Level._camAtDestination) {
                Worm_SetCrtAnim(47);
                _bdata[10] = 0;
            }
        } else if (IsCrtAnimEnded()) {
            long timeout = GameImpl.canvas.getAppTime() - _timeout;
            switch (_crt_anim) {
                case 47:
                    if (timeout > 3500L) {
                        SetCrtAnim(48);
                        _timeout = GameImpl.canvas.getAppTime();
                    }

                    if (timeout > 2500L) {
                        Worm_ChangePos(_idata[3], _idata[4]);
                    }
                    break;
                case 48:
                    if (!Level._isRealTime) {
                        GameImpl._shootCounter++;

                        Worm_SetState((byte) 0);
                        _bdata[18] = 1;

                        Level.DisableEntity(_targetEntity._id);
                        GameImpl.SetGamePlayState(5);

                    } else {
                        _bTeleportDone = true;

                        GameImpl.updateUsedWeaponUtilCount(14);

                        Level.DisableEntity(_targetEntity._id);
                        Worm_SetState((byte) 0);
                    }

                    break;
            }
        }
    }


    void Worm_UpdateKamikaze()
    {


        _idata[0]=_pos_x;
        _idata[1]=_pos_y;
        if(worm_TravelDistance<20)
        {
            int angle = _idata[5]*180;
            angle=angle >> 16;

            _idata[0] += worm_TravelDistance*_bdata[5]*GameImpl.Sin(angle);
            _idata[1] += worm_TravelDistance*GameImpl.Cos(angle);


            Worm_ChangePos( _idata[0], _idata[1]);

            ++worm_TravelDistance;


            {
                int x=GetWormCenterX()>>16;
                int y=GetWormCenterY()>>16;


                Level.GenerateWhole( x, y, 20 );

                Level.InflictCollateralDamage(2, 20, _pos_x, _pos_y);

                CreateKamikazeTailAnim(angle);
            }

        }


        if(worm_TravelDistance>=20)
        {
            worm_TravelDistance=0;
            GameImpl.PlaySound(1);
            CreateExplodeAnim( _pos_x >> 16, _pos_y >> 16, 20, 24 );

            GameImpl._pCrtWorm.Worm_SetState((byte)0);

            _pos_y =  Level._nLandMaxHeight<<16;

            if(!GameImpl._isFiringRange)
            {
                Level.DisableEntity( _id );
                // counts a friendly kill when the worm belongs to a team that is not opposing the current worm
                if(GameImpl._pCrtWorm._bdata[12]==1){
                    if(_bdata[3]==0){
                        if(!Entity2.AreOpposingTeams( GameImpl._pCrtWorm._bdata[3], _bdata[3] )  && (!GameImpl.isAPass_N_Play())){
                            GameImpl._worms_friendlyKilled_total++;
                        }

                    }
                }

            }
            else
                PlaceWormRandomly();


            _idata[0] = _pos_x;
            _idata[1] = _pos_y;

            HandleRetreatTimer( )	;
            Level.InflictCollateralDamage( 29,30, _pos_x, _pos_y );
        }

        if(_idata[5]>49152)
        {
            Worm_SetCrtAnim( 79 );
        }
        else if(_idata[5]<16384)
        {
            Worm_SetCrtAnim( 78 );
        }

        else
        if(_idata[5]>=49152)
        {
            Worm_SetCrtAnim( 76 );
        }
        else if(_idata[5]<=16384)
        {
            Worm_SetCrtAnim( 77 );
        }
        else Worm_SetCrtAnim( 75 );
    }


    void Worm_UpdateDrilling()
    {

        if( ( GameImpl.canvas.getAppTime() - _timer) < 3000 && ((_nCommands & 0x20)==0 ) )
        {
            if(_bdata[5] == 1)_nCommands |= 2;
            else _nCommands |= 1;



            if(_idata[5] > 32768	)
            {
                Worm_SetCrtAnim( 85 );
            }
            else if( _idata[5] < 32768)
            {
                Worm_SetCrtAnim( 87 );
            }
            else
            {
                Worm_SetCrtAnim( 86 );
            }

            int m_length = -4;
            int dir		 = 0;
            //If player is Drilling towards up we should add some offset to show the Drill cutting the ground
            // the offset uses the fixed point tangent of 22 degrees

            if(_idata[5] > 32768	){

                dir = ((_bdata[5] == 1)?11:-11);
                m_length -= (int)(((long)(int)(((long)GameImpl.Sin(22) << 16) / GameImpl.Cos(22)) * (Math.abs(dir) << 16)) >> 16) >> 16;

            }
            else if( _idata[5] < 32768 ) {

                dir = ((_bdata[5] == 1)?11:-11);
                m_length += (int)(((long)(int)(((long)GameImpl.Sin(22) << 16) / GameImpl.Cos(22)) * (Math.abs(dir) << 16)) >> 16) >> 16;



            }
            else dir = ((_bdata[5] == 1)?23:-23);


            {
                int mPosX = (GetWormCenterX()>>16)+dir/2;
                int mPosY = (GetWormCenterY()>>16)+m_length;

                Level.GenerateWhole( (GetWormCenterX()>>16), mPosY, 12 );
                Level.GenerateWhole( mPosX, mPosY, 12 );

                if(m_length == -4)
                    Level.GenerateWhole( mPosX+dir/2, mPosY, 12 );
                Level.InflictCollateralDamage( 19, 13, mPosX << 16, mPosY << 16 );

            }
            Worm_UpdateMovement();
        }
        else
        {
            GameImpl._shootCounter++;
            Worm_SetState((byte)0);
            HandleRetreatTimer( );
        }


    }

    void Worm_UpdatePneumaticDrill()
    {

        GameImpl.Vibrate(80);
        if( ( GameImpl.canvas.getAppTime() - _timer) < 5000 && ((_nCommands & 0x20)==0 ) )
        {
            _idata[5] = 0;

            Worm_SetCrtAnim( 71 );

            int m_length = -4;
            int dir = ((_bdata[5] == 1)?11:-11);
            m_length += (int)(((long)(int)(((long)GameImpl.Sin(22) << 16) / GameImpl.Cos(22)) * (Math.abs(dir) << 16)) >> 16) >> 16;

            int mPosX = (GetWormCenterX()>>16);
            int mPosY = (GetWormCenterY()>>16)+m_length;

            Level.GenerateWhole( (GetWormCenterX()>>16), mPosY, 12 );
            Level.GenerateWhole( mPosX, mPosY, 12 );

            if(m_length == -4)
                Level.GenerateWhole( mPosX, mPosY, 12 );
            Level.InflictCollateralDamage( 19, 13, mPosX<<16, mPosY << 16 );

            Worm_UpdateMovement();
        }
        else
        {
            GameImpl._shootCounter++;
            Worm_SetState((byte)0);
            HandleRetreatTimer( );
        }


    }

    void Worm_UpdateJetpacking()
    {
        if( _idata[7]<=0 )
        {
            Worm_SetState((byte)0);

            _bdata[15] = -1;
            GameImpl.SetSoftKeys( 385, 386 );
            return;
        }
        _bdata[16] = 0;

        if(_pos_y<(70<<16)) { _velX=0; _velY=0; _pos_y=70<<16; _bdata[16] = 0; }

        if(_pos_x<(50<<16)) { _velX=0; _velY=0; _pos_x=50<<16; _bdata[16] = 0; }
        if(_pos_x>(Level._nLandMaxWidth-50<<16)) { _velX=0; _velY=0; _pos_x=Level._nLandMaxWidth-50<<16; _bdata[16] = 0; }

        if((_nCommands&0x40)!=0) { Force(0, -65536); _bdata[16]=1; }

        if((_nCommands&1)!=0) { Force(-16384, 0); _bdata[16]=1; SetWormDirection(-1); }

        else if((_nCommands&2)!=0) { Force(16384, 0); _bdata[16]=1; SetWormDirection(1); }

        if(((_nCommands&0x20)!=0) || GameImpl.isKeyPressed(50335760) ||GameImpl.isKeyPressed(33554432) || GameImpl.isKeyPressed(16777216))
        {

            GameImpl.updateUsedWeaponUtilCount( 2 );

            Worm_SetState((byte)0);

            _bdata[15] = -1;
            GameImpl.SetSoftKeys( 385, 386 );
        }

        Worm_SetCrtAnim( 39 );

        if( _bdata[16]==1 )
        {
            if( ! Worm_Collided( _pos_x, _pos_y+65536) )
            {
                _idata[7]-= 32768;
            }
            if(_idata[7]<0) { _velX=0; _velY=0; _idata[7]=0; }
        }
        else
        {
            Worm_SetCrtAnim(66);
        }
        CreateRocketTailAnim();
    }

    void UpdateAIWorm()
    {
        if( GameImpl._nGamePlayState != 2 )
            return;

        switch( _bdata[0] )
        {
            case 38:
            {
                if(_pShot!=null && _pShot._nShotType!=-1)
                {
                    _bdata[15]=_pShot._nShotWeapon;

                    if( GameImpl.IsFusedWeapon(_bdata[15]))
                    {
                        GameImpl._nFusedTimer=3;
                        if(GameImpl._pCrtWorm!=null)GameImpl._pCrtWorm._bdata[22]=40;
                    }

                    _nPrevWeaponSelected=_bdata[15];


                    if( _pShot._nShotWeapon == 15)
                        _idata[5] = _pShot._nShotAngle;

                    Worm_SetAIState((byte)39);
                }
                else
                {
                    if(pShotCtr==0)
                    {
                        presentWeaponToUse = 0;
                        ++pShotCtr;
                        GameImpl._pCrtWorm._bdata[0] = (byte)46;
                    } else
                        TryMyTeleporting();
                }
            }
                break;

            case 39:
            {
                SetWormDirection(_pShot._nShotDirection);

                if( Math.abs( _pShot._nShotAngle-_idata[5] )<1092 )
                {
                    _idata[5] = _pShot._nShotAngle;
                    Worm_SetAIState( (byte)40 );

                    if(_bdata[15]==30)
                        Worm_SetState((byte)5);
                }
                else
                {
                    if(_idata[5] < _pShot._nShotAngle)
                        _idata[5] += 1092;

                    else
                    if(_idata[5] > _pShot._nShotAngle)
                        _idata[5]-= 1092;
                }
            }
            break;

            case 40:
            {
                UpdateAIShoot();
            }
            break;

            case 41:
            {
                if((GameImpl.canvas.getAppTime()-_timer)>=2500)
                {
                    GameImpl._bRetreating = false;
                    GameImpl._shootCounter++;
                    GameImpl.SetGamePlayState(5);
                    Worm_SetState((byte)0);
                }
            }
            break;
        case 43:
        {
            _targetShowCursor = false;
        }
        break;
        }
    }

    void UpdateAIShoot()
    {


        if((	_shootPower ) >>16
                >= ( _pShot._nShotPower ) >>16 )
        {
            _nCommands |=0x20;

            _shootPower = _pShot._nShotPower;

        }
    }


    boolean TryMyTeleporting()
    {
        // pick random columns until one of them has ground below the top of the level
        int	rndX = GameImpl.randomIncludelowHigh(480, 960);

        while(Level.LineTest(rndX<<16, 4194304, rndX<<16, 37748736, false, 0) == 0)
        {
            rndX = GameImpl.randomIncludelowHigh(450, 1000);
        }

        _targetSelectPosX	= Level.detX;
        _targetSelectPosY	= Level.detY - 1310720;
        _targetSelectPosX 	>>= 16;
        _targetSelectPosY  	>>= 16;
        Worm_SetAIState((byte)43);
        return true;
    }

    boolean TryTeleporting( int iEntity )
    {
        if( Level._entities_usage[iEntity] == 1 )
        {
            Entity entity = Level._entities[iEntity];
            if( entity != null && entity._type == 1 && !entity.Worm_IsDyingOrDead() && entity._bdata[3] == 0 )
            {
                int numberOfAttempts = 0;
                boolean found;
                do
                {
                    // first try to the right of the target, then to the left
                    if( numberOfAttempts == 0 )
                        _targetSelectPosX = entity._pos_x + 327680;
                    else
                        _targetSelectPosX = entity._pos_x - 327680;
                    _targetSelectPosY = entity._pos_y - GameImpl.random(655360, 2621440);

                    found = !Worm_Collided( _targetSelectPosX, _targetSelectPosY );
                    if( PlaceObjectOnGround(_targetSelectPosX>>16, _targetSelectPosY>>16, false) >= Level._sea_level )
                        found = false;
                } while( ++numberOfAttempts < 2 && !found );

                if( found )
                {
                    _targetSelectPosX 	>>= 16;
                    _targetSelectPosY 	>>= 16;
                    Worm_SetAIState((byte)43);
                    return true;
                }
            }
        }


        if( ( Entity._targetSelectPosX == 0  ) && (Entity._targetSelectPosY == 0 ) )
        {
            _targetSelectPosX	= (Level._entities[iEntity]._pos_x >> 16);
            _targetSelectPosY	= (Level._entities[iEntity]._pos_y >> 16)+16;
            Worm_SetAIState((byte)43);
            return true;
        }
        return false;

    }


    boolean TryTeleporting()
    {
        for( int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); ++i  )
        {
            if( Level._entities_usage[ i ] != 1 )
                continue;

            Entity entity = Level._entities[ i ];
            if( entity == null || entity._type != 1 || entity.Worm_IsDyingOrDead() || entity._bdata[3] != 0 )
                continue;

            int numberOfAttempts = 0;
            boolean found;
            do
            {
                _targetSelectPosX = entity._pos_x + GameImpl.random(-1966080, 1966080);
                _targetSelectPosY = entity._pos_y - GameImpl.random(655360, 2621440);

                found = !Worm_Collided( _targetSelectPosX, _targetSelectPosY );
                if( PlaceObjectOnGround(_targetSelectPosX>>16, _targetSelectPosY>>16, false) >= Level._sea_level )
                    found = false;
            } while( ++numberOfAttempts < 5 && !found );

            if( numberOfAttempts < 5 )
            {
                _targetSelectPosX 	>>= 16;
                _targetSelectPosY 	>>= 16;
                Worm_SetAIState((byte)43);
                return true;
            }
        }

        return false;

    }

    boolean TryShootingRangedWeapon( int iEntity, int weaponToTest )
    {
        boolean result		= false;

        boolean selectEntityAtRandom	= false;

        final int weaponRange			= 200;

        selectEntityAtRandom = !((weaponToTest == 28) || (weaponToTest == 17));

        if( Level._entities_usage[ iEntity ] == 1 )
        {
            Entity entity = Level._entities[ iEntity ];
            if( entity != null && entity._type == 1 && !entity.Worm_IsDyingOrDead() && entity._bdata[3] == 0 )
            {
                _targetSelectPosX 	= entity._pos_x;
                _targetSelectPosY 	= entity._pos_y;



                if( ( weaponToTest == 5 ) ||
                        ( weaponToTest == 11) )
                {
                    //try the right side first
                    if(Level.LineTest( _targetSelectPosX, _targetSelectPosY - 30, 	_targetSelectPosX + weaponRange, 0, false, 0 ) != 0){
                        _airstrikeDirection = 1;
                        result=true;
                    }
                    else
                    if(Level.LineTest( _targetSelectPosX, _targetSelectPosY - 30, 	_targetSelectPosX - weaponRange, 0, false, 0 ) != 0){
                        _airstrikeDirection = -1;
                        result=true;
                    }

                    else{_airstrikeDirection = -1; result=true;}

                    _targetSelectPosX 	>>= 16;
                    _targetSelectPosY 	>>= 16;

                    if( result == true )
                    {

                        switch(weaponToTest)
                        {
                            case 5	:
                                _bdata[15]	= 5;
                                Worm_Shoot(5);
                                _targetShowCursor =false;

                                break;



                            case 11 :
                                _bdata[15]	= 11;
                                Worm_Shoot(11);
                                break;
                        }
                    }

                }


                if ((weaponToTest == 28) ||
                        (weaponToTest == 17))
                {
                    _targetSelectPosX 	= entity._pos_x >> 16;
                    _targetSelectPosY 	= entity._pos_y >> 16;


                    switch(weaponToTest)
                    {


                        case 17	:
                            _bdata[15]	= 17;
                            Worm_Shoot(17);
                            Level.DisableEntity(_targetEntity._id);
                            _targetEntity	= null;
                            _targetShowCursor =false;

                            break;
                        case 28	:
                            _bdata[15]	= 28;
                            Worm_Shoot(28);
                            break;



                    }

                }
            }
        }
        return false;
    }



    void		setRailGun(int iEntity)
    {


        int target_Pos_X  = Level._entities[iEntity]._pos_x>>16;
        int target_Pos_Y  = Level._entities[iEntity]._pos_y>>16;

        int target_Pos_X1  = GameImpl._pCrtWorm._pos_x>>16;
        int target_Pos_Y1  = GameImpl._pCrtWorm._pos_y>>16;

        int deltaX = target_Pos_X - target_Pos_X1;
        int deltaY = target_Pos_Y - target_Pos_Y1;

        if(Level._entities[iEntity]._pos_x>GameImpl._pCrtWorm._pos_x  ) // enemy is on the right
        {
            GameImpl._pCrtWorm._bdata[5]= 1; // we set sprite right


        }
        else
        {
            GameImpl._pCrtWorm._bdata[5]= -1; // we set sprite left

        }

        int angle= GameImpl.Atan2(  Math.abs(deltaY) ,Math.abs(deltaX));

        if(deltaX <0 && deltaY <0){ //1st left up
            angle = 90+angle;}
            else if(deltaX <0 && deltaY>=0) // second quadrant downward
        {
            angle = 90- angle;
        }
        else if(deltaX >= 0 && deltaY < 0 ) // 3rd quadrant
        {
            angle = 90+angle;
        }
        else if(deltaX >= 0 && deltaY >= 0) // 4th quadrant
            angle = 90-angle ;

        if(angle<0)
            angle*=-1;

        SetWormDirection(GameImpl._pCrtWorm._bdata[5]);
        GameImpl._pCrtWorm._idata[5]= ((angle<<16)/180)	;




    }

    void	shootRailGun(int iEntity) {

        Worm_Shoot(18);
        _bdata[0] = 0;

    }


    void		setShotGun(int iEntity)
    {


        GameImpl._pCrtWorm._bdata[15]	= 12;
        int target_Pos_X  = Level._entities[iEntity]._pos_x>>16;
        int target_Pos_Y  = Level._entities[iEntity]._pos_y>>16;

        int target_Pos_X1  = GameImpl._pCrtWorm._pos_x>>16;
        int target_Pos_Y1  = GameImpl._pCrtWorm._pos_y>>16;

        int deltaX = target_Pos_X - target_Pos_X1;
        int deltaY = target_Pos_Y - target_Pos_Y1;

        if(Level._entities[iEntity]._pos_x>GameImpl._pCrtWorm._pos_x  ) // enemy is on the right
        {
            GameImpl._pCrtWorm._bdata[5]= 1; // we set sprite right


        }
        else
        {
            GameImpl._pCrtWorm._bdata[5]= -1; // we set sprite left

        }

        int angle= GameImpl.Atan2(  Math.abs(deltaY) ,Math.abs(deltaX));

        if(deltaX <0 && deltaY <0){ //1st left up
            angle = 90+angle;
        }
        else if(deltaX <0 && deltaY>=0) // second quadrant downward
        {
            angle = 90- angle;
        }
        else if(deltaX >= 0 && deltaY < 0 ) // 3rd quadrant
        {
            angle = 90+angle;
        }
        else if(deltaX >= 0 && deltaY >= 0) // 4th quadrant
            angle = 90-angle ;

        if(angle<0)
            angle*=-1;

        SetWormDirection(GameImpl._pCrtWorm._bdata[5]);
        GameImpl._pCrtWorm._idata[5]= ((angle<<16)/180)	;




    }

    void	shootShotGun(int iEntity) {


        Worm_Shoot(12);
        Worm_SetAIState((byte)40);
        Worm_SetState((byte)5);

        _bdata[0] = 0;

    }



    void		setAIUzi(int iEntity)
    {


        GameImpl._pCrtWorm._bdata[15]	= 30;
        int target_Pos_X  = Level._entities[iEntity]._pos_x>>16;
        int target_Pos_Y  = Level._entities[iEntity]._pos_y>>16;

        int target_Pos_X1  = GameImpl._pCrtWorm._pos_x>>16;
        int target_Pos_Y1  = GameImpl._pCrtWorm._pos_y>>16;

        int deltaX = target_Pos_X - target_Pos_X1;
        int deltaY = target_Pos_Y - target_Pos_Y1;

        if(Level._entities[iEntity]._pos_x>GameImpl._pCrtWorm._pos_x  ) // enemy is on the right
        {
            GameImpl._pCrtWorm._bdata[5]= 1; // we set sprite right


        }
        else
        {
            GameImpl._pCrtWorm._bdata[5]= -1; // we set sprite left

        }

        int angle= GameImpl.Atan2(  Math.abs(deltaY) ,Math.abs(deltaX));

        if(deltaX <0 && deltaY <0){ //1st left up
            angle = 90+angle;
        }
        else if(deltaX <0 && deltaY>=0) // second quadrant downward
        {
            angle = 90- angle;
        }
        else if(deltaX >= 0 && deltaY < 0 ) // 3rd quadrant
        {
            angle = 90+angle;
        }
        else if(deltaX >= 0 && deltaY >= 0) // 4th quadrant
            angle = 90-angle ;

        if(angle<0)
            angle*=-1;

        SetWormDirection(GameImpl._pCrtWorm._bdata[5]);
        GameImpl._pCrtWorm._idata[5]= ((angle<<16)/180)	;




    }

    void	shootUzi(int iEntity) {

        Worm_Shoot(30);
        Worm_SetAIState((byte)40);
        Worm_SetState((byte)5);

        _bdata[0] = 0;

    }



    void ShootKamikazi(int iEntity)
    {
        int target_Pos_X  = (Level._entities[iEntity]._pos_x - GameImpl._pCrtWorm._pos_x)>>16;

        int target_Pos_Y  = (Level._entities[iEntity]._pos_y - GameImpl._pCrtWorm._pos_y)>>16;
        target_Pos_Y +=(GameImpl._pCrtWorm.GetWormCenterY()>>16);

        if(Level._entities[iEntity]._pos_x>GameImpl._pCrtWorm._pos_x  ) // enemy is on the right
        {
            GameImpl._pCrtWorm._bdata[5]= 1; // we set sprite right


        }
        else
        {
            GameImpl._pCrtWorm._bdata[5]= -1; // we set sprite left

        }

        int angle=GameImpl.Atan2(target_Pos_Y,target_Pos_X);

        if(angle<0) {
            angle = (angle * (-1));
        }

        SetWormDirection(GameImpl._pCrtWorm._bdata[5]);
        GameImpl._pCrtWorm._bdata[15] = 32;
        SelectWeapon((byte)32);


        GameImpl._pCrtWorm._idata[5]= ((angle<<16)/180)	;
        GameImpl._pCrtWorm._idata[8]=GameImpl._nGameTimer;

        Worm_SetState((byte)24);


    }


    void ShootGasPump(int iEntity,int AmmoType)
    {
        if(Level._entities[iEntity]._pos_x>GameImpl._pCrtWorm._pos_x  ) // enemy is on the right
        {
            GameImpl._pCrtWorm._bdata[5]= 1; // we set sprite right


        }
        else
        {
            GameImpl._pCrtWorm._bdata[5]= -1; // we set sprite left

        }
        Worm_Shoot(AmmoType);

    }


    void PlaceAirStrikeWeapons(int iEntity,int ammotype)
    {
        _airstrikeProjectylesFired=0;

        TryShootingRangedWeapon(iEntity,ammotype);



    }

    
    boolean TryShootingRangedWeapon()
    {    	
		Entity target;
		boolean shootAB = false;
    			
		for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex + Level._nWormsEntities; i++)
		{
			if ( Level._entities_usage[i] != 1)
				continue;

			target = Level._entities[i];

			// living worm of team 0 ?
			if (target == null || target._type != 1 ||
				target.Worm_IsDyingOrDead() || target._bdata[3] != 0 )
				continue;
			
			_targetSelectPosX = target._pos_x;
			_targetSelectPosY = target._pos_y;
			
			// try shooting it from above
			if (Level.LineTest(_targetSelectPosX, _targetSelectPosY - 20, _targetSelectPosX, 0, false, 0) != 0)
			{
				if (Level.LineTest(_targetSelectPosX, _targetSelectPosY - 30, _targetSelectPosX + 200, 0, false, 0) != 0)
				{
					_airstrikeDirection = 1;
					shootAB = true;
				}
				else if (Level.LineTest(_targetSelectPosX, _targetSelectPosY - 30, _targetSelectPosX - 200, 0, false, 0) != 0)
				{
					_airstrikeDirection = -1;
					shootAB = true;
				}
				
				_targetSelectPosX = _targetSelectPosX >> 16;
				_targetSelectPosY = _targetSelectPosY >> 16;
				
				if (shootAB)
				{
					switch (GameImpl.random(1, 2))
					{
						case 1 :
							_bdata[15] = 5;
							Worm_Shoot(5);				
							_targetShowCursor = false;
						break;
						case 2 :
							_bdata[15] = 11;
							Worm_Shoot(11);
						break;
						default :
						break;
					}
				}
				else
				{
					switch (GameImpl.random(1, 2))
					{
						case 1 :
							_bdata[15] = 28;
							Worm_Shoot(28);
						break;
						case 2 :
							_bdata[15] = 17;
							Worm_Shoot(17);
						break;
						default :
						break;
					}
				}
				return true;
			}
			
			switch (GameImpl.random(1, 2))
			{
				case 1 :
					_bdata[15] = 28;
					Worm_Shoot(28);
				break;
				case 2 :
					_bdata[15] = 17;
					Worm_Shoot(17);
				break;
				default :
				break;
			}
			return true;
		}

		target = null;
		
		return false;
    }
    
    void AnalyzeWeapon(byte weapon)
    {
    	if (_nPrevWeaponSelected != -1 && _nPrevWeaponSelected != weapon)
    		return; // already done that
    	
    	switch (weapon)
    	{
    		// ballistic projectiles
    		case 0 :
    		case 1 :
    		case 7 :
    		case 13 :
    		case 19 :
    		case 25 :
    		{
    			int rotSpeed1 = 13107;
    			int rotSpeed2 = 196608;
    			int rotStep = 13107;
    			
    			if ( weapon == 1 || weapon == 7 || weapon == 25 || weapon == 19 )
    				rotSpeed1 = rotSpeed2 = 196608;
    			    			
    			AnalyzeAIProjectile(weapon, rotSpeed1, rotSpeed2, rotStep, target);
    		}
    		break;
    		// close combat
    		case 3 :
    		case 9 :
    		case 15 :
    		case 21 :
    		{
    			AnalyzeAICombat(weapon);
    		}
    		break;
    		// air strikes
    		case 5 :
    		case 11 :
    		case 17 :
    		{
    			PlaceAirStrikeWeapons(target, presentWeaponToUse);
    		}
    		break;
    		case 23 :
    		case 27 :
    		{
    			ShootGasPump(target, presentWeaponToUse);
    		}
    		break;
    		default :
    		break;
    	}

    	if ( _pShot != null && _pShot._nShotBadDamage > 3 * _pShot._nShotGoodDamage / 4 )
    	{
    	}
    }
    
    void AnalyzeAIProjectile(byte weapon, int rotSpeed1, int rotSpeed2, int rotStep, int targetEntity)
    {
    	int pid = Entity2.GetWeaponProjectyleType(weapon);
    	
    	int damageMin = GameArray._kProjectilesInfo[pid][0];
    	int damageMax = GameArray._kProjectilesInfo[pid][1];
    	int aoeRadius = GameArray._kProjectilesInfo[pid][3];
    	boolean bounce = GameArray._kProjectilesInfo[pid][6] == 1;
    	
    	int proj = pid;

    	int wind = (int)((long)GameImpl._windSpeedX * (long)GameArray._kProjectilesInfo[proj][5] >> 16);
    	int windmass = (int)((long)(1 << 15) * (long)GameArray._kProjectilesInfo[proj][4]  >> 16);
    	int gravity_bonus = (int)((long)_mass * (long)windmass >> 16);
    	
    	Shot best = _pShot, s = null;
    	
    	boolean bHasBest = false;
    	
    	int ex = 0, ey = 0;
    	
    	GetWormCenterX();
    	GetWormCenterY();
    	
    	Entity target = null;
    	
		if (Level._entities_usage[targetEntity] == 1)
			target = Level._entities[targetEntity];
		
		// it is an enemy entity ?
		if (target == null || target._type != 1 ||
			!Entity2.AreOpposingTeams(target._bdata[3], _bdata[3]) || target.Worm_IsDyingOrDead() )
			target = null;
		
		if (target != null)
		{	
			if (GameImpl._pCrtWorm._id > 4 && GameImpl._pCrtWorm._id < 9)
				ex = target._pos_x + (GameImpl._team1AccuracyRandom << 16);
			else
				ex = target._pos_x + (GameImpl._team2AccuracyRandom << 16);
										
			ey = target.GetWormCenterY();
			
			int sx = GameImpl._pCrtWorm._pos_x;
			int sy = GameImpl._pCrtWorm._pos_y - (12 << 16);
			
			for ( int a = rotSpeed1; a <= rotSpeed2; a += rotStep )
			{
				// number of simulation steps
				int divs = a * 20 >> 16;
				
				s = PredictProjectile(weapon, sx, sy, ex, ey, wind, gravity_bonus, divs, aoeRadius, damageMin, damageMax, bounce);
				
				if (s == null)
				{
					continue;										
				}		
				
				if ( bHasBest && best.CompareTo(s) >= 0 )
				{				
					s = null;
				}
				else
				{
					bHasBest = true;
					best = s;
				}
			}
		}
			
		if (best != null)
		{
			_pShot = best;
			best = null;
		}
		
		if ((_pShot != s))
		{
			s = null;
		}
		
		s = null;
		target = null;
    }
    
    void AnalyzeAICombat(byte weapon)
    {
    	int pid = Entity2.GetWeaponProjectyleType(weapon);

    	// init
    	int damageMin = GameArray._kProjectilesInfo[pid][0];
    	int damageMax = GameArray._kProjectilesInfo[pid][1];
    	
    	Shot s = null;
    	Shot best = _pShot;
    	
    	if (GameImpl._pCrtWorm._bdata[12] == 0 && presentWeaponToUse == 21 )
    	{
    		int target_x = Level._entities[target]._pos_x;
    		
    		int dir = -1;
    		
			int sx = GameImpl._pCrtWorm._pos_x; 
			int sy = GameImpl._pCrtWorm._pos_y;
			
			if ( sx > target_x )
			{
				SetWormDirection( -1 );
				dir = -1;
			}
			else
			{
				SetWormDirection( 1 );
				dir = 1;
			}
			
			_pShot = PredictCombat(weapon, sx, sy, dir, damageMin, damageMax);
			
			if (_pShot == null)
    		{
				meleeCtr++;  				
				if (meleeCtr == 3)
				{
 	 				Worm_SetAIState( (byte) 41 );
 	 				return;
				}
				
				presentWeaponToUse = 3;
				
				if (GameImpl._pCrtWorm._pos_x > Level._entities[target]._pos_x)
				{	    				 
					_nCommands = 1;
				}
				else
				{
					_nCommands = 2;
				}

				GameImpl._pCrtWorm._bdata[0] = 44;
				return;
    		}

    		return;
    	}
    	
    	for (int i = 0; i < 1; i++)
    	{

			int sx = GameImpl._pCrtWorm._pos_x; 
			int sy = GameImpl._pCrtWorm._pos_y;
    		
    		for (int dir = -1; dir <= 1; dir += 2)
    		{
    			s = PredictCombat(weapon, sx, sy, dir, damageMin, damageMax);
    			    		
    			if (s != null || dir > 1)
    			{   				
	    			if (best != null && best.CompareTo(s) >= 0)
	    			{
	    				s = null;
	    			}
	    			else
	    			{
	    				best = s;
	    			}
    			}
    		}
    		
    	}
    	
		if (best != null)
		{
			_pShot = best;
			best = null;
		}
		
		if ((_pShot != s))
		{
			s = null;
		}
		
		s = null;
    }
    
    Shot PredictCombat(byte weapon, int sx, int sy, int dir, int damageMin, int damageMax)
    {
    	Shot s = new Shot();
    	
    	s._nShotWeapon = weapon;
    	
    	s._nShotGoodDamage = 0;
    	s._nShotBadDamage = 0;
    	
    	s._nShotType = 3;
    	
    	s._nShotStartX = sx;
    	s._nShotStartY = sy;
    	s._nShotDirection = dir;
    	
    	s._nShotMinDamage = damageMin;
    	s._nShotMaxDamage = damageMax;

    	CalculateCombatDamage(s, true);
    	
		if ( s._nShotGoodDamage <= 0 )
			s = null;

		return s;
    }
    
    Shot PredictProjectile(byte weapon, int begin_x, int begin_y, int end_x, int end_y, int windForce, int gravity, int divs, int aoe_radius, int damageMin, int damageMax, boolean bounce )
    {
    	// initial velocity that reaches the target after divs steps
    	int dx = ((end_x - begin_x - (divs * (divs + 1) / 2) * (windForce))/ divs);
    	int dy = ((end_y - begin_y - (divs * (divs + 1) / 2) * (gravity))/ divs);
    	
    	Shot s = new Shot();
    	
    	s._nShotDX = dx;
    	s._nShotDY = dy;
    	    	
    	AdjustProjectileVector(weapon, s);

    	int power = s._nShotPower;   	
    	int angle = (s._nShotAngle * 180) >> 16;
    	
    	int sin = GameImpl.Sin(angle);
    	int cos = GameImpl.Cos(angle);
    	
    	int shift = Entity2.GetShootProjectileOffset(weapon);

    	dx = s._nShotDirection * (int) ( ((long)shift *(long)sin) >> 16);
    	dy = (int) ( ((long)shift *(long)cos) >> 16);
    	
    	int x = begin_x + dx;
    	int y = begin_y + dy;
    	
    	dx = s._nShotDX;
    	dy = s._nShotDY;
    	
    	boolean blocked = false; 
    	
    	int radius = 4;
    	
    	if (weapon == 1 || weapon == 7 || weapon == 19 )
    		radius = 16;
    	
    	int ix = 0, iy = 0;    	
    	
    	// locate intersection
    	int time = 0;
    		
    	int[] coords = new int[2];
    	coords[0] = x;
    	coords[1] = y;
    	
    	while ( time <= divs && !blocked )
    	{    	
    		blocked = LineTest(radius, coords, coords[0] + dx, coords[1] + dy);
    		
    		ix = coords[0] >> 16;
    		iy = coords[1] >> 16;
    			
    		dx += windForce;
    		dy += gravity;    		    		

    		time++;
    	}
    	
    	if ( time > 0 && ( blocked || bounce ) && ( !blocked || !bounce || time >= divs - 2 )
    		)
    	{
    		s._nShotWeapon = weapon;
    		
    		s._nShotGoodDamage = 0;
    		s._nShotBadDamage = 0;
    		
    		s._nShotType = 0;
    		
    		s._nShotStartX = begin_x;
    		s._nShotStartY = begin_y;
    		s._nShotTargetX = end_x;
    		s._nShotTargetY = end_y;
    		s._nShotPX = ix << 16;
    		s._nShotPY = iy << 16;
    		s._nShotPower = power;
    		s._nShotRadius = aoe_radius << 16;
    		
    		s._nShotMinDamage = damageMin;
    		s._nShotMaxDamage = damageMax;

    		CalculateDamage(s, false);
    		
    		return s;
    	}
    	
    	return null;
    }
    
    Shot PredictBullet(byte weapon, int begin_x, int begin_y, int end_x, int end_y, int windForce, int damageMin, int damageMax)
    {
    	int dx = end_x - begin_x;
    	int dy = end_y - begin_y;
    	int x = 0, y = 0;
    	
    	Shot s = new Shot();
    	
    	s._nShotDX = dx;
    	s._nShotDY = dy;
    	
    	AdjustBulletVector(weapon, s);
    	
    	GameImpl._vector[0] = dx;
    	GameImpl._vector[1] = dy;
    	
    	int len = GameImpl.Normalize(GameImpl._vector);
    	
    	dx = GameImpl._vector[0];
    	dy = GameImpl._vector[1];

    	final int MAX_LEN = 60 << 20;
    	
    	if ( len > MAX_LEN)
    	{
    		return null;
    	}
    	
    	int time = 0;
    	
    	x = begin_x;
    	y = begin_y;
    	
    	int angle = (s._nShotAngle * 180) >> 16;
    	int speed = GameImpl.GetBulletMaxSpeed(weapon);

    	int sin = GameImpl.Sin(angle);
    	int cos = GameImpl.Cos(angle);
    	
    	dx = s._nShotDirection * (int) ((long)speed * (long)sin >> 16);
    	dy = (int) ((long)speed * (long)cos >> 16);
    	
    	s._nShotDX = dx;
    	s._nShotDY = dy;
    	
    	int ix = 0, iy = 0;
    	
    	// locate intersection
    	while ( time <= MAX_LEN )
    	{
    		ix = (x >> 16);
    		iy = (y >> 16);
    		if ( Level.RectCollideWithLandCenter(ix, iy, 2, 2, false) )
    			break;
    		
    		x += dx;
    		y += dy;
    		
    		time += (1 << 16);
    	}   	
    	
    	if ( time <= 0 )
    	{    		
    		return null;
    	}
    	
    	s._nShotWeapon = weapon;
		
		s._nShotGoodDamage = 0;
		s._nShotBadDamage = 0;
		
		s._nShotType = 1;
    	
    	s._nShotStartX = begin_x;
    	s._nShotStartY = begin_y;
    	s._nShotTargetX = end_x;
    	s._nShotTargetY = end_y;
    	s._nShotPX = ix << 16;
    	s._nShotPY = iy << 16;
    	
    	s._nShotRadius = GameArray._kProjectilesInfo[Entity2.GetWeaponProjectyleType(weapon)][3] << 16;
    	
    	s._nShotMinDamage = damageMin;
    	s._nShotMaxDamage = damageMax;
    	
    	CalculateDamage(s, false);

    	return s;
    }    
    
    boolean LineTest(int size, int[] a, int x, int y)
    {
    	int startx= a[0];
    	int starty= a[1];
    	
    	// number of sub-steps along the segment
    	final int len = (Math.abs(x - a[0]) + Math.abs(y - a[1]) >> 16) / 6 + 1;
    	
    	for ( int i = 0; i <= len; i ++ )
    	{
    		a[0] = startx + (((x - startx)) * i / len);
    		a[1] = starty + (((y - starty)) * i / len);
    		
    		// projectiles are bigger than a point
    		if ( Level.RectCollideWithLandCenter(a[0] >> 16, a[1] >> 16,
    			size/2, size/2, true) )
    	
    			return true;
    	}
    	
    	return false;
    }
    
    void AdjustProjectileVector(int weapon, Shot s)
    {
    	int dx = s._nShotDX;
    	int dy = s._nShotDY;
    	
    	GameImpl._vector[0] = dx;
    	GameImpl._vector[1] = dy;
    	
    	int dir;
    	
    	int len = GameImpl.Normalize(GameImpl._vector);

    	int nangle = GameImpl.PrecisionA2tan(GameImpl._vector[0], /* set reference to -y */-GameImpl._vector[1]);
    	
    	// get normalized quadrant we are in
    	
    	if ( nangle >= (1<<15) )
    	{
    		nangle = (nangle - (1<<15)) << 1;
    		dir = -1;
    	}
    	else
    	{
    		nangle = ((1<<15) - nangle) << 1;
    		dir = 1;
    	}
    	
    	int angle = ((nangle * 180) >> 16);
    	final int velocity = (int)(((long)(len * 100) << 16) / GameImpl.GetBulletMaxSpeed(weapon));
    		
    	int sin = dir * GameImpl.Sin(angle);
    	int cos = GameImpl.Cos(angle);
    	
    	s._nShotDirection = dir;
    	
    	s._nShotAngle = nangle;
    	s._nShotPower = velocity;
    	s._nShotDX = (int) ((long)sin * (long)len >> 16);
    	s._nShotDY = (int) ((long)cos * (long)len >> 16);     		
    }
    
    void AdjustBulletVector(int weapon, Shot s)
    {
    	GameImpl._vector[0] = s._nShotDX;
    	GameImpl._vector[1] = s._nShotDY;
    	
    	int dir;
    	
    	GameImpl.Normalize(GameImpl._vector);

    	int nangle = GameImpl.PrecisionA2tan(GameImpl._vector[0], /* set reference to -y */-GameImpl._vector[1]);
    	
    	// get normalized quadrant we are in
    	
    	if ( nangle >= (1<<15) )
    	{
    		nangle = (nangle - (1<<15)) << 1;
    		dir = -1;
    	}
    	else
    	{
    		nangle = ((1<<15) - nangle) << 1;
    		dir = 1;
    	}
    	
    	s._nShotAngle = nangle;
    	s._nShotDirection = dir;   	
    }
    
    int PowerQuant(int pw)
    {
    	final int PWQ = (1 << 16) * 5; //5.0f;
    	
		// quantize the power
		return (int) ((long) (((int) (((long) pw << 16) / PWQ) >> 16) << 16) * PWQ >> 16);
    }
    
    int AngleQuant(int ang)
    {
    	return ang;
    }
    
    void CalculateCombatDamage(Shot s, boolean excludeSelf)
    {
    	int begin_x = s._nShotStartX >> 16;
    	int begin_y = s._nShotStartY >> 16;
    	
    	int x = begin_x, y = begin_y;  	
    	
    	int width = 0, height = 0;
    	
    	switch (s._nShotWeapon)
    	{
    		case 3 :
    		{
    			// vertical reach of the shot
				int vy = -(int)(393216L * GameImpl.Sin(90) >> 16);
				int rise = (int)((long)vy * (long)(vy + 65536) >> 16) / 2;

    			y = (s._nShotStartY - rise) >> 16;
    			
    			width = s._nShotDirection * GameArray._kProjectilesInfo[2][3];
    			height = rise >> 16;
    			
    			break;
    		}
    		case 9 :
    			    			
    			x = begin_x + 2 * s._nShotDirection;
    			y = begin_y - 25;

    			if (s._nShotDirection == -1)
    				x -= 14;
    			
    			width = 14;
    			height = 25;
    			
    			break;
    		case 15 :
    			
    			x = (begin_x + 4 * s._nShotDirection);

    			if (s._nShotDirection == -1)
    				x -= GameArray._kProjectilesInfo[12][3];
    			
    			width = GameArray._kProjectilesInfo[12][3];
    			height = GameArray._kProjectilesInfo[12][3];
    			
    			s._nShotAngle = 32768;    			    			    			
    			
    			break;
    		case 21 :
    			
    			x = (begin_x + 4 * s._nShotDirection);

    			if (s._nShotDirection == -1)
    				x -= GameArray._kProjectilesInfo[16][3];
    			
    			width = GameArray._kProjectilesInfo[16][3];
    			height = GameArray._kProjectilesInfo[16][3];
    			
    			s._nShotAngle = 36044;
    			
    			break;
    		default :
    			break;
    	}
    	
    	if (width < 0)
    	{
    		x += width;
    		width = -width;
    	}
    	
    	int kPointDamage = s._nShotMaxDamage;
    	int kActionSelf = 5;
    	
    	int bdamage = 0, gdamage = 0;
        
    	Entity e = null; 
    	boolean bHit = false;
    	
		for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex+Level._nWormsEntities; i++)
		{
			if ( Level._entities_usage[i] != 1)
				continue;

			e = Level._entities[i];
			
			// living worm ?
			if (e == null || e._type != 1 ||
				e.Worm_IsDyingOrDead() || excludeSelf && e == this )
				continue;
			
			bHit = false;
			
			if ( s._nShotWeapon == 21 || s._nShotWeapon == 15)
			{
				// radial reach
				GameImpl._vector[0] = e._pos_x - s._nShotStartX;
				GameImpl._vector[1] = e.GetWormCenterY() - s._nShotStartY;
				
				int dist = GameImpl.Normalize(GameImpl._vector);
				
				if ((dist >> 16) < width)
					bHit = true;
			}
			else
			{
				if(GameImpl.IntersectsRectRect(x, y, width, height, (e._pos_x>>16) + e._bbox[0], (e._pos_y>>16) + e._bbox[1], e._bbox[2] - e._bbox[0], e._bbox[3] - e._bbox[1]))
					bHit = true;
			}
	    	    		
			if ( bHit )
			{
	    		if ( !Entity2.AreOpposingTeams(_bdata[3], e._bdata[3]) )
	    			bdamage += kActionSelf * kPointDamage;
	    		else
	    			gdamage += kPointDamage;
			}
		}
		
    	s._nShotGoodDamage = gdamage;
    	s._nShotBadDamage = bdamage;

    }
    
    void CalculateDamage(Shot s, boolean excludeSelf)
    {    	
    	int x = 0, y = 0;
    	
    	x = s._nShotPX;
    	y = s._nShotPY;
    	
    	int kPointDamage = 0;
    	
    	int bdamage = 0, gdamage = 0;

    	if (s._nShotRadius == 0)
    		return;

    	int kRadius = s._nShotRadius;
    	
    	kPointDamage = s._nShotMinDamage;
    	int kPointDamageMax = s._nShotMaxDamage;
    	
    	Entity e = null; 
    	int vx = 0, vy = 0, l = 0;
        
		for (int i = Level._nFirstWormIndex; i < Level._nFirstWormIndex+Level._nWormsEntities; i++)
		{
			if ( Level._entities_usage[i] != 1)
				continue;

			e = Level._entities[i];
			
			if (e._type != 1 || excludeSelf && this == e )
				continue;
						
			vx = e._pos_x;
			vy = e._pos_y;
			
			GameImpl._vector[0] = vx - x;
			GameImpl._vector[1] = vy - y;

			l = GameImpl.Normalize(GameImpl._vector);
	    	
	    	if (l > kRadius)
	    			// out of range
				continue;
	    	
	    	// scaling function
	    	int density = (int) ((((long)kRadius - (long)l) << 16) / kRadius);
	    	int damage = kPointDamage << 16;
	    	
	    	damage += (int) ((long)((kPointDamageMax - kPointDamage) << 16) * density >> 16);
	    	
	    	if ((damage >> 16) <=0)
	    		continue;
	    	
	    	// distance of the worm from the sea level
	    	int depth = (Level._sea_level << 16) - vy;
	    	depth = ((1 << 16) * 100) - Math.abs(depth);
	    	
	    	depth /= 100;
	    	
	    	depth = GameImpl.Clamp(depth, 0, (2 << 16));
	    				
	    	// calculate linear function
	    	damage = (int)(((long)damage << 16)/ ((1<<16) + depth));
	    	int damageGFactor = 0;
	    	
	    	if ( !Entity2.AreOpposingTeams(_bdata[3], e._bdata[3]) )
	    	{
	    		damageGFactor += 2;
	    	}
	    	
	    	if ( damageGFactor == 0 )
	    	{
	    		if (e._bdata[12] == 1)
	    			damage *= 2;
	    		
				gdamage += damage;
			}else
	    		bdamage += damage * (damageGFactor + 1);
		}
		
    	s._nShotGoodDamage = gdamage;
		s._nShotBadDamage = bdamage;
    }
    
    
    void InitializeAITurn()
    {
    	_nPrevWeaponSelected = -1;    	
    	_nPathSearchesThisTurn = 0;
    }


    // /////////////////////////////////////////////////////////////////////////////////////////////////////////

    void UpdatePhysics() {
        switch (_type) {
        case 1: {

            if (_nState == 14) {

               Worm_ChangePos(_pos_x, _pos_y + _velY);
            } else {
                if (_nState == 18 && _crt_aframe >= 10
                        || _nState == 20) {
                    Explode(_pos_x >> 16, (_pos_y >> 16) - 15,
                            (_nState == 20) ?
                            8 :
                            2);

                }
                if (_nState == 7 || _nState == 11
                        || _nState == 25 || _nState == 12
                        || _nState == 23
                        || _nState == 10
                        || _nState == 18
                        || _nState == 20
                        || _nState == 15) {
                    Entity collision;
                    int collSide[] = new int[1];
                    ApplyGravity();
                    collision = Projectile(collSide);
                    if (_nState != 18) {
                        if (collision != null) {
                            CollideWith(collision, collSide[0]);
                        }
                    }
                    collision = null;
                }

            }
            break;
        }

        case 2: {
            Entity collision;
            int collSide[] = new int[1];

            if (_pos_y >> 16 > Level._sea_level) {
                SetPosition(_pos_x, _pos_y + _velY);
                _z_order = 6;
                return;
            }

            if (_projectileType == 14) {
                if (GameImpl._railgunStartFrames < 12) {
                    GameImpl._railgunFrame = (int) 0 + (GameImpl._railgunStartFrames / 4);
                    GameImpl._railgunStartFrames++;
                    return;
                } else {
                    CreateRailgunHoles();
                }
            }

            {
                ApplyGravity();
                ApplyWind();

                if (_projectileType == 5) {
                    if (GameImpl.canvas.getAppTime() - _timer >= 1000L) {
                        _homingtail = true; // in point!

                        // add acceleration in the direction of the target
                        long dirX = 5 * 65536; // hardcode value. It may be
                                                // get from arrays
                        long dirY = dirX;

                        // ////////////////////////
                        // In case of 5s delay -> deaccelerate towards 0
                        if (GameImpl.canvas.getAppTime() - _seektimer >= 5000L)
                        {
                            _homingtail = false;
                            dirX = dirY = 0;
                        }
                        // ////////////////////////
                        int dx = _pos_x - (_targetSelectPosX << 16);
                        int dy = _pos_y - (_targetSelectPosY << 16);
                        int dist = GameImpl.PrecisionLength(dx, dy);
                        long dirVx = (dirX * ((_targetSelectPosX << 16) - _pos_x))
                                / dist;
                        long dirVy = (dirY * ((_targetSelectPosY << 16) - _pos_y))
                                / dist;
                        _velX += dirVx;
                        _velY += dirVy;

                        // this code is here only because the acceleration above
                        // doesn't limit the max speed
                        int maxMissileSpeed = GameImpl.GetBulletMaxSpeed(6);
                        int _deltaX = _velX; // for clarification
                        int _deltaY = _velY; // for clarification
                        if (Math.abs(_deltaX) > maxMissileSpeed) {
                            _velX = Math.abs(_velX) / _velX * maxMissileSpeed;
                            _velY = (int) (((long) (int) ((long) _velX * _deltaY >> 16) << 16)
                                    / _deltaX);
                        } else if (Math.abs(_deltaY) > maxMissileSpeed) {
                            _velY = Math.abs(_velY) / _velY * maxMissileSpeed;
                            _velX = (int) (((long) (int) ((long) _velY * _deltaX >> 16) << 16)
                                    / _deltaY);
                        }
                    }
                }

                collision = Projectile(collSide);
                if (collision != null) {
                    if ((_projectileType == 13)
                            && (collision._type != 7)) {
                        _blastBunkerBuster = 50;
                    }
                    if (_projectileType == 21) {
                        if (!collision.TransferEnergy(this, 3)) {
                            _targetShowCursor = false;
                            Explode(_pos_x >> 16, _pos_y >> 16,
                                    21);
                            Force(0, -2 << 16);
                            Rebound(collision, 3);
                        }
                        break;
                    } else if (_projectileType == 14) {
                        if (collision._type == 1
                                || collision._type == 12) {
                            collision._bHitByRailgun = true;
                            CollideWith(collision, collSide[0]);
                        } else {
                            SetPosition(_pos_x + _velX, _pos_y + _velY);
                        }
                    } else {
                        CollideWith(collision, collSide[0]);
                    }
                }
            }

            collision = null;
            break;
        }

        case 9:
        case 11:
        case 13:
        case 15:
        case 20:
        case 24:
        case 26:
        case 27: {

            Entity collision;
            int collSide[] = new int[1];

            ApplyGravity();
            collision = Projectile(collSide);
            if (collision != null
                    && collision._projectileType != 14) {
                CollideWith(collision, collSide[0]);
            }

            collision = null;
            break;
        }

        case 12: {
            ApplyGravity();
            break;
        }

        case 28:
            break;
        }

    }

    Entity Projectile(int[] collSide) {

        Entity collision = null;

        Entity ret = null;

        // find 'directional collisions' first and do the colisions in increased
        // order of time!
        int start_x = _pos_x;
        int start_y = _pos_y;
        int dx = _velX;
        int dy = _velY;

        int end_x = start_x + dx;
        int end_y = start_y + dy;

        int startx = start_x;
        int starty = start_y;

        int xx = startx;
        int yy = starty;

        int end_xx = end_x;
        int end_yy = end_y;

        if ((xx & 0xffff0000) == (end_xx & 0xffff0000)
                && (yy & 0xffff0000) == (end_yy & 0xffff0000)) {
            SetPosition(end_x, end_y);
            return ret;
        }
        int fptime;
        int eff_x, eff_y;
        int sideSelfCollision;

        int resX = xx;
        int resY = yy;

        int boundX, boundY;
        int diff_x, diff_y;
        int coll_y;

        if (Math.abs(end_xx - xx) >= Math.abs(end_yy - yy)) {
            // Horizontal movement
            fptime = xx < end_xx ? 65536 : -65536; // prepare the fptime (step)
            boundX = Math.abs(end_xx - xx);
            coll_y = yy;

            while (xx != end_xx) {
                // Do a collision test
                if (Math.abs(end_xx - xx) >= 65536) {
                    xx = (xx + fptime) & 0xffff0000;
                } else {
                    xx = end_xx;
                }

                if ((collision = VerifyCollision(xx, coll_y)) != null) {
                    diff_x = resX;
                    diff_y = resY;

                    if ((fptime < 0)) {
                        sideSelfCollision = 0;
                        xx = diff_x & 0xffff0000;
                    } else {
                        sideSelfCollision = 1;
                        xx = (diff_x & 0xffff0000) + 65535;
                    }

                    SetPosition(xx, diff_y);
                    collSide[0] = sideSelfCollision;

                    return collision;
                }

                resX = xx;
                // fraction of the way already travelled, applied to the y
                // distance from the start
                eff_x = (int) (((long) boundX - Math.abs(end_xx - xx) << 16) / boundX);
                eff_y = (int) ((long) (end_yy - yy) * eff_x >> 16);

                coll_y = eff_y + yy;

                // if we don't move to another line it doesn't make sense to
                // check for a collision
                if ((coll_y & 0xffff0000) != (resY & 0xffff0000)) {
                    collision = VerifyCollision(xx, coll_y);
                    if (collision != null) {
                        diff_x = resX;
                        diff_y = resY;

                        if ((end_yy < yy)) {
                            // side == 2 means the bullet went
                            // higher and touched land
                            sideSelfCollision = 2;
                            diff_y = diff_y & 0xffff0000;
                        } else {
                            // side == 3 means the bullet went
                            // lower and touched land
                            sideSelfCollision = 3;
                            diff_y = (diff_y & 0xffff0000) + 65535;
                        }

                        SetPosition(diff_x, diff_y);
                        collSide[0] = sideSelfCollision;

                        return collision;
                    }
                }
                resY = coll_y;
            }

        } else {
            // Vertical movement
            fptime = yy < end_yy ? 65536 : -65536; // prepare the fptime (step)
            boundY = Math.abs(end_yy - yy);
            coll_y = xx;
            while (yy != end_yy) {
                // Do a collision test
                if (Math.abs(end_yy - yy) >= 65536) {
                    yy = (yy + fptime) & 0xffff0000;
                } else {
                    yy = end_yy;
                }
                collision = VerifyCollision(coll_y, yy);
                if (collision != null) {
                    diff_x = resX;
                    diff_y = resY;

                    if (fptime < 0) {
                        sideSelfCollision = 2;
                        diff_y = diff_y & 0xffff0000;
                    } else {
                        sideSelfCollision = 3;
                        diff_y = (diff_y & 0xffff0000) + 65535;
                    }

                    SetPosition(diff_x, diff_y);
                    collSide[0] = sideSelfCollision;

                    return collision;
                }
                resY = yy;
                // fraction of the way already travelled, applied to the x
                // distance from the start
                eff_y = (int) (((long) boundY - Math.abs(end_yy - yy) << 16) / boundY);
                eff_x = (int) ((long) (end_xx - xx) * eff_y >> 16);
                coll_y = eff_x + xx;

                if ((coll_y & 0xffff0000) != (resX & 0xffff0000)) {
                    collision = VerifyCollision(coll_y, yy);
                    if (collision != null) {
                        diff_x = resX;
                        diff_y = resY;

                        if ((end_xx < xx)) {
                            // side == 0 means the bullet went
                            // left and touched land
                            sideSelfCollision = 0;
                            diff_x = diff_x & 0xffff0000;
                        } else {
                            // side == 1 means the bullet went
                            // right and touched land
                            sideSelfCollision = 1;
                            diff_x = (diff_x & 0xffff0000) + 65535;
                        }

                        SetPosition(diff_x, diff_y);
                        collSide[0] = sideSelfCollision;

                        return collision;
                    }
                }
                resX = coll_y;
            }

        }

        SetPosition(end_x, end_y);
        return ret;
    }

    Entity VerifyCollision(int area_x, int area_y) {
        Entity ent = null;
        int i;
        for (i = 0; i < Level._nMaxUsedEntities; i++) {
            if (Level._entities_usage[i] == 1) {
                ent = Level._entities[i];
                if (_type == 2
                        && _projectileType == 4
                        && _isANaplamStrike) {
                    Entity worm = GameImpl._pCrtWorm;

                    if (_targetSelectPosY - (area_y >> 16) > 150) {
                        if (!CollideWith(ent, area_x, area_y + (150 << 16))) {
                            continue;
                        }
                    }
                } else {
                    if (ent == this) {
                        continue;
                    }

                    if (!CollideWith(ent, area_x, area_y)) {
                        continue;
                    }
                }

                return ent;
            }
        }

        ent = null;

        return null;
    }

    boolean CollideWith(Entity e, int area_x, int area_y) {
        boolean bLand = false;

        if (((_flags & 0x20) != 0)
            && (e != null)
            && (((e._flags & 0x20) != 0) && ((_collisionFlag & GetCollisionFlag(e)) != 0))) {
            if (_type == 1
                && _nState == 20) {
                return false;
            }

            // have worm projectiles ignore hits from the worm who
            // fired it
            if ((GameImpl._pCrtWorm != null)
                && GameImpl._pCrtWorm == e
                && (_type == 2)
                && (_sdata[0] < 1)) {
                return false;
            }

            int x = (area_x >> 16) + _bbox[0];
            int y = (area_y >> 16) + _bbox[1];
            int w = _bbox[2] - _bbox[0];
            int h = _bbox[3] - _bbox[1];

            if (e._type == 7) {
                bLand = false;
                if (_type == 2
                        && _projectileType == 14) {
                    bLand = true;
                }
                return Level.RectCollideWithLand(x, y, w,
                        h, bLand);
            } else {
                if (_type == 2
                        && _projectileType == 14
                        && (e._type == 1 || e._type == 12)
                        && e._bHitByRailgun) {
                    return false;
                }

                int ex = (e._pos_x >> 16) + e._bbox[0];
                int ey = (e._pos_y >> 16) + e._bbox[1];
                int ew = e._bbox[2] - e._bbox[0];
                int eh = e._bbox[3] - e._bbox[1];

                if (GameImpl.IntersectsRectRect(ex, ey, ew, eh, x, y, w, h)) {
                    return true;
                }
            }
        }
        return false;
    }

    void CollideWith(Entity e, int collideType) {
        if(_type == 2 && _projectileType!=13)
            isRocketTailAnimOn = true;

        switch (_type) {
        case 1: {
            Worm_CollideWith(e, collideType);
            break;
        }

        case 2: {

            switch (_projectileType) {

            case 1:
            case 6:
            case 15:
            case 17: {
                if (!e.TransferEnergy(this, collideType)) {
                    Rebound(e, collideType);
                }
                return;
            }

            case 4: {
                if (_isANaplamStrike) {
                    EndShooting(true);
                }
                if (e._type == 2
                        && e._projectileType == 4) {
                    return;
                }
                break;
            }

            case 11: {
                EndShooting(true);
                UpdateCollided(_pos_x, _pos_y);
                return;
            }

            default:
                break;
            }

            UpdateCollided(_pos_x, _pos_y);
            break;
        }

        case 11:
        case 23:
        case 26: {
            // No transfer of energy
            break;
        }

        case 20: {
            UpdateCollided(_pos_x, _pos_y);
            break;
        }

        default:
            // Default Behaviour: Treat as unit
            if (!e.TransferEnergy(this, collideType)) {
                Rebound(e, collideType);
            }
            break;
        }
    }

    // returns false if the physics code should perform rebound for the two
    // entities
    boolean TransferEnergy(Entity e, int collideType) {
        switch (_type) {
        case 1: {
            return false;
        }

        case 7: {
            if ((e._type == 11)
                    || (e._type == 23) || (e._type == 24)
                    || (e._type == 26))
                return true;
            else
                return false;

        }

        case 9:
        case 12:
        case 13: {
            return false;
        }

        case 11:
        case 15:
        case 23: {
            return true;
        }

        case 27: {
            return true;
        }

        case 28: {
            return false;
        }

        }

        return TransferDefaultEnergy(e, collideType);
    }

    boolean TransferDefaultEnergy(Entity e, int collideType) {
        int stTransfer_x = 0;
        int stTransfer_y = 0;

        int e1p, e2p;

        // Default calculation assumes e is a projectile and is always first

        switch (collideType) {
        case 2:
        case 3:
            stTransfer_x = 0; // no projected X
            // Transfer the energy (assuming separation)

            // SEPARATE X/Y movement
            // *not* part of total velocity

            e1p = (int) ((long) e._velY * e._mass >> 16);
            e2p = (int) ((long) _velY * _mass >> 16);

            e._velX = (int) ((long) e._velX * e._landDrag >> 16);

            if (Math.abs(e._velX) < 0x00009999)
                e._velX = 0;

            if (((e1p > 0) ? 1 : -1) == ((e2p > 0) ? 1 : -1)
                    && (Math.abs(e._velY) <= Math.abs(_velY)))
                return true;

            if (Math.abs(e1p - e2p) >= 0x00009999)
                stTransfer_y = (int) ((e1p - e2p) * 32768L >> 16);
            else
                stTransfer_y = e1p - e2p;
            break;

        case 0:
        case 1:
            stTransfer_y = 0; // no projected Y
            // Transfer the energy (assuming separation)
            // SEPARATE X/Y movement
            // *not* part of total velocity

            e1p = (int) ((long) e._velX * e._mass >> 16);
            e2p = (int) ((long) _velX * _mass >> 16);

            e._velY = (int) ((long) e._velY * e._landDrag >> 16);

            if (Math.abs(e._velY) < 0x00009999)
                e._velY = 0;

            if (((e1p > 0) ? 1 : -1) == ((e2p > 0) ? 1 : -1)
                    && (Math.abs(e._velX) <= Math.abs(_velX)))
                return true;

            if (Math.abs(e1p - e2p) >= 0x00009999)
                stTransfer_x = (int) ((e1p - e2p) * 32768L >> 16);
            else
                stTransfer_x = e1p - e2p;

            break;
        }

        // Force e out of the way
        Force(stTransfer_x, stTransfer_y);

        // Remove force from e
        e.Force(-stTransfer_x, -stTransfer_y);

        // Reset low energy transfers to zero

        // BEGIN Energy correction:
        // PRECISION FIX: ZERO Low Energy
        // ==================================================

        // When there's too little energy transfered then set the low
        // energy as 0

        if ((Math.abs(e._velX) + Math.abs(e._velY)) < 0x00009999)
            e.ResetSpeed();

        if ((Math.abs(_velX) + Math.abs(_velY)) < 0x00009999)
            ResetSpeed();

        // ==================================================
        // END PRECISION FIX

        return true;
    }

    void Rebound(Entity e, int collideType) {
        if (_bSimpleRebound)
            SimpleRebound(e, collideType);
        else
            ComplexRebound(e, collideType);

        // BEGIN Energy correction:
        // PRECISION FIX: ZERO Low Energy
        // =====================================================
        // When there's too little energy transfered then set the low
        // energy as 0

        if ((Math.abs(_velX) + Math.abs(_velY)) < 0x00009999)
            ResetSpeed();

        if ((Math.abs(e._velX) + Math.abs(e._velY)) < 0x00009999)
            e.ResetSpeed();

        // =======================================================
        // END PRECISION FIX

    }

    void SimpleRebound(Entity e, int collideType) {
        switch (collideType) {
        case 0:
        case 1:
            _velX = -(int) ((long) _velX * _xBounce >> 16);
            _velY = (int) ((long) _velY * _landDrag >> 16);
            break;
        case 2:
        case 3:
            _velX = (int) ((long) _velX * _landDrag >> 16);
            _velY = -(int) ((long) _velY * _yBounce >> 16);
            break;
        }
    }

    void ComplexRebound(Entity e, int collideType) {
        switch (collideType) {
        case 0:
        case 1:
            int worm_max_slope_fix = (_landDrag * 30) / 32;

            // try slope
            if ((int) (_velX) < 0) // left
            {
                // try to move up
                if (SetPosition(_pos_x - 65536, _pos_y - 65536)) {
                    _velX = (int) ((long) _velX * worm_max_slope_fix >> 16);
                }
                // try to move down
                else if (SetPosition(_pos_x - 65536, _pos_y + 65536)) {
                    _velX = (int) ((long) _velX * worm_max_slope_fix >> 16);
                }
                // bounce a little
                else {
                    _velX = -(int) ((long) _velX * _xBounce >> 16);
                    _velY = (int) ((long) _velY * _landDrag >> 16);
                }
            } else // right
            {
                // try to move up
                if (SetPosition(_pos_x + 65536, _pos_y - 65536)) {
                    _velX = (int) ((long) _velX * worm_max_slope_fix >> 16);
                }
                // try to move down
                else if (SetPosition(_pos_x + 65536, _pos_y + 65536)) {
                    _velX = (int) ((long) _velX * worm_max_slope_fix >> 16);
                }
                // bounce a little
                else {
                    _velX = -(int) ((long) _velX * _xBounce >> 16);
                    _velY = (int) ((long) _velY * _landDrag >> 16);
                }
            }

            break;
        case 2:
        case 3:
            _velX = (int) ((long) _velX * _landDrag >> 16);
            _velY = -(int) ((long) _velY * _yBounce >> 16);
            break;
        }

        if ((Math.abs(_velX) + Math.abs(_velY)) < 0x00009999)
            ResetSpeed();
        if ((Math.abs(e._velX) + Math.abs(e._velY)) < 0x00009999)
            e.ResetSpeed();
    }

    void InitPhysics() {
        _mass = 0x00010000;
        _landDrag = 0x00008000;
        _xBounce = 0x0000AAAA;
        _yBounce = 0x0000AAAA;

        switch (_type) {
        case 1:
            _mass = 0x00010000;
            _flags |= 0x20;
            _landDrag = 0x0000CCCC;
            _collisionFlag |= 0x81;
            break;

        case 2:

            _mass = 0x00010000;
            _flags |= 0x20;
            switch (_projectileType) {
            case 14:
                _collisionFlag = 162;
                break;

            case 15:
                _xBounce = 0x00009999;
                _yBounce = 0x00009999;
                _mass = 0x00010000;

                _collisionFlag |= 0x1A3;
                break;

            case 17:
            case 18:
                _collisionFlag = 419;
                break;

            case 21:
                _mass = 0x00020000;
                _xBounce = 0x00000000;
                _yBounce = 0x00000000;
                _bSimpleRebound = false;

                _collisionFlag |= 0x1A3;

                break;

            case 30:
                _collisionFlag = 226;
                break;

            default:
                _collisionFlag = 419;
            }

            _collisionFlag |= 0x100;

            break;

        case 7: {
            _flags |= 0x38;
            _collisionFlag |= 0x2FE;
            break;
        }

        case 9: {
            _yBounce = 0x00004000;
            _flags |= 0x20;
            _collisionFlag = 1;
            break;
        }

        case 11:
            _mass = 0x00010000;
            _flags |= 0x20;
            _xBounce = 0x00010000;
            _yBounce = 0xC000;
            _landDrag = 0x0000;
            _collisionFlag |= 0x23;
            break;

        case 12: {
            _collisionFlag = 3;
            break;
        }

        case 13: {
            _collisionFlag |= 1;
            break;
        }

        case 14: {
            _flags |= 0x20;
            break;
        }

        case 15:

            _yBounce = 0x00004000;
            _flags |= 0x20;
            _collisionFlag |= 3;
            break;

        case 20: {
            _mass = 0x00010000;
            _flags |= 0x20;
            _collisionFlag |= 0x1A3;

        }
        break;

        case 23:
            _mass = 0x00010000;
            _flags |= 0x20;
            _xBounce = 0x00010000;
            _yBounce = 0x8000;
            _landDrag = 0x0000;
            _collisionFlag |= 2;
            break;

        case 24: {
            _mass = 0x00010000;
            _flags |= 0x20;
            _xBounce = 0x00009999;
            _yBounce = 0x00010000;
            _landDrag = 0x00000000;
            _collisionFlag |= 1;
            break;
        }

        case 26: {
            _mass = 0x00010000;
            _flags |= 0x20;
            _xBounce = 0x00009999;
            _yBounce = 0x00010000;
            _landDrag = 0x00000000;
            _collisionFlag |= 1;
            break;
        }

        case 28:
            _collisionFlag = 0;
            // falls through

        case 27: {
            _collisionFlag |= 0xA9;
            break;
        }

        }

    }

    void Force(int x1, int y1) {
        // Integration
        _velX += (int) (((long) x1 << 16) / _mass);
        _velY += (int) (((long) y1 << 16) / _mass);
    }

    boolean ApplyGravity() {
        int flatGravity = 65536;
        int baseGravity;
        int realGravity;

        if (_type == 1) {
            switch (_nState) {
            case 23:

                flatGravity = 6553;
                break;
            }
        } else if (_type == 2) {
            flatGravity = GameArray._kProjectilesInfo[_projectileType][4];
        }
        baseGravity = (int) (32768L * flatGravity >> 16);
        realGravity = (int) ((long) _mass * baseGravity >> 16);
        if (realGravity == 0) {
            return false;
        }

        if ((_type == 1) &&
                (_nState == 20)) {
            int dir = (_velX > 0) ? 1 : -1;
            _velX -= dir * realGravity; // Integration
        } else {
            if (_type == 27) {
                _velY = baseGravity * 10;
                _velX = 0;
                if (!Worm_Collided(_pos_x, _pos_y + 65536)) {
                    _velX = GameImpl._windSpeedX;
                    _pos_x += _velX;
                } else {
                    _velX = 0;
                }
            } else {
                _velY += realGravity; // Integration
            }
        }
        return true;
    }

    void ApplyWind() {
        int wind;
        if ((_type == 2)
                && (_projectileType != 5)) {
            wind = GameArray._kProjectilesInfo[_projectileType][5];
            _velX += (int) ((long) (wind) * GameImpl._windSpeedX >> 16);
        }
    }

    void UpdateCollided(int x, int y) {
        if (_type != 2 && _type != 20) {
            // Reset the velocity
            ResetSpeed();
        } else {
            Explode(x >> 16, y >> 16, _projectileType);
        }
    }

    
    
    void Explode(int x, int y, int projType) 
    {
      if (GameImpl._pCrtWorm!= null && GameImpl._pCrtWorm._bdata[9] == 1 && Level._isRealTime) {
        GameImpl._pCrtWorm._bdata[9] = 0;
      }

      int r = GameArray._kProjectilesInfo[projType][2];
      int damageRadius = GameArray._kProjectilesInfo[projType][3];
      // non-zero: play the explosion sound after the switch
      int playSound = 0;
      // vibration strength, -1 for none
      int vibration = -1; 
      
      switch (projType) {
        case 4:
            if(_isANaplamStrike)
            {
                CreateExplodeAnim(x, y, r, 0);
                
                CreateFireAnim(x, y, r);
                for (int _x = -5; _x <= 5; _x += 5) { 
                    Entity e = Level.SpawnEntity(27);
                    if (e != null) {
                        e.Init(27, (x + _x) << 16, y << 16, null, null);
                        e.LifeTimeSpent = 49;
                    }
                } 
                if (_targetEntity != null) {
                    Level.DisableEntity(_targetEntity._id);
                     _targetEntity = null; 
                }
                GameImpl.Vibrate(128);
                return;
                 
            }
            // falls through
          
        case 5:
          if (_targetEntity != null) {
            Level.DisableEntity(_targetEntity._id);
             _targetEntity = null;
          }
          // falls through
        case 0:
          EndShooting(true);
          CreateExplodeAnim(x, y, r, 0);
          playSound = 1;
          vibration = 80;
          Level.StartCameraShake(projType);
          break; 

        case 1:
          CreateExplodeAnim(x, y, r, 1);
          playSound = 1;
          Level.StartCameraShake(projType);
          vibration = 80;
          break;
        case 3:
          CreateExplodeAnim(x, y, r, 3);
          playSound = 1;
          vibration = 80;
          break;
        case 6:
          CreateExplodeAnim(x, y, r, 6);
          playSound = 1;
          SpawnMiniProjectiles((byte) 7, x, y, 2 << 16, 3 << 16, 5);
          Level.StartCameraShake(projType);
          vibration = 128;
          break;
        case 7:
          Level.DisableEntity(_id);
          CreateExplodeAnim(x, y, r, 7);
          playSound = 1;
          vibration = 32;
          break;
          
        case 9: 
            {
                EndShooting(true);
              if(GameImpl._pCrtWorm._bdata[15] != 23)
              {
                  CreateExplodeAnim(x, y, r, 9);
                  playSound = 1;
                  vibration = 80;
              }
              
              GameImpl._sheepEntity=null;
              Level.PauseTimer();
              Level.StartCameraShake(projType);
              break;
          }
        case 10: 
        {
            GameImpl._nShootEndFrames=0;
            if(GameImpl._shootCounter < (GameImpl._pCrtWorm.GetCurrentWeaponNoRounds()-1))
                Level.PauseTimer();
            CreateExplodeAnim(x, y, r, 10);
            Level.StartCameraShake(projType);
            break;
        }
          
          
        case 11: 
          CreateExplodeAnim(x, y, r, 11);
          Level.GenerateWhole(x, y, r);
          CreateFireAnim(x, y, r); 
          playSound = 1;
          vibration = 80;
          for (int _x = -15; _x < 15; _x += 10) { 
            int _y = 0;
            Entity e = Level.SpawnEntity(27);
            if (e != null) {
              e.Init(27, (x + _x) << 16, (y + _y) << 16, null, null);
              
            }
          } 
          Level.StartCameraShake(projType);
          break;
          
          case 13:
                GameImpl._shootCounter++;
                isRocketTailAnimOn =false;
                if(_blastBunkerBuster >30)
                {
                    _velY=2<<16;
                    _blastBunkerBuster=0;
                    EndShooting(true);
                    CreateExplodeAnim(x, y, 30, 13);
                    Level.GenerateWhole(x, y, 30);
                    GameImpl.StopSounds();
                    GameImpl.PlaySound(1);
                }else
                {
                    _blastBunkerBuster++;
                    Level.GenerateWhole(x, y, 10);
                    GameImpl.Vibrate(80);
                }
              Level.InflictCollateralDamage(projType, damageRadius, x << 16, y << 16);
            
          return;
          
        case 14:
          Level.InflictCollateralDamage(projType, damageRadius, x << 16, y << 16);
          return;
          
        case 15:
          playSound = 1;
          ClearAllParticles();
          CreateExplodeAnim(x, y, r, 15);
          vibration = 80;
          Level.StartCameraShake(projType);
          break;
          
        case 17:
        case 18:
            CreateExplodeAnim(x, y, r, 17);
            playSound = 1;
            if (projType == 17) {
                SpawnMiniProjectiles((byte) 18, x, y, 4 << 16, 6 << 16, 5);
                Level.StartCameraShake(projType);
                vibration = 128;
                break;
            }
            vibration = 32;
            Level.DisableEntity(_id);
            break;
          
        case 20:
        case 23:
          vibration = 128;
          CreateExplodeAnim(x, y, r, 20);
          playSound = 1;
          break;
          
        case 21:
              GameImpl._shootCounter++;
            CreateExplodeAnim(_pos_x>>16, _pos_y>>16, 35, 21);
            GameImpl.StopSounds();
            GameImpl.PlaySound(1);
            
            Level.GenerateWhole(x,y,35); 
            
            _yBounce = (8<<16)/10;
          
          vibration = 80;
          break;
          
        case 22:
          EndShooting(true);
          vibration = 32;
          CreateExplodeAnim(x, y, r, 22);
          playSound = 1;
          break;
          
        case 24:
          _flags |= 0x40;
          EndShooting(true);
          CreateExplodeAnim(x, y, r, 24);
          playSound = 1;
          vibration = 128;
          break;
          
        case 25:
          CreateExplodeAnim(x, y, r, 25);
          Level.StartCameraShake(projType);
          break;
          
        case 28:
          CreateExplodeAnim(x, y, r, 28);
          playSound = 1;
          break;
          
        case 29:
          CreateExplodeAnim(x, y, r, 29);
          playSound = 1;
          break;
          
        case 31:
        {
          Entity e = Level.SpawnEntity(5);
          e.Init(5, x << 16, y << 16, null, null);
          e.SetSprite(5);
          e.SetCrtAnim(23);
          Level.InflictCollateralDamage(projType, 25, x << 16, y << 16);
          Level.DisableEntity(_id);
          return;
        }
          
        case 33:
          CreateExplodeAnim(x, y, r, 33);
          playSound = 1;
          vibration = 80;
          break;
          
        case 34:
          _timerFire++;
          if (_timerFire >= 250) {
            Level.GenerateWhole(x, y, 5);
            _timerFire = 0;
            LifeTimeSpent++;
          }
          if (CheckMineCollisionsWithWorms()) {
            _timerFire += 5;
          }
          if (LifeTimeSpent >= 50) {
            Level.DisableEntity(_id);
          }
          Level.InflictCollateralDamage(23, 10, x << 16, y << 16);
          return;
      }

      Level.GenerateWhole(x, y, r);

      if (playSound != 0) {
        GameImpl.StopSounds();
        GameImpl.PlaySound(1);
      }

      if (vibration != -1) {
        GameImpl.Vibrate(vibration);
      }

      if (projType != 27) {
        if (projType == 2 || projType == 16) {
          x += _bdata[5] * GameArray._kProjectilesInfo[projType][3] / 2;
        }
        Level.InflictCollateralDamage(projType, damageRadius, x << 16, y << 16);
      }

    }
    
    void ExplodeGuns(int guns, int x, int y) 
    {
      int projType = 0;
      if (guns == 12) {
        projType = 10;
      }else if (guns == 30) {
        projType = 23;
      } 
      Explode(x, y, projType);
    }
   
    void ResetSpeed() {
      _velX = 0;
      _velY = 0;
    }

    void CreateRocketTailAnim() {
      
    }
      
          
    void CreateKamikazeTailAnim(int len) {
        
    }
      
          
    void CreateBunkerBusterDrillAnim(int len,int limit) 
    {
    }
      
    void CreateExplodeAnim(int x, int y, int radius, int type) 
    {
      Entity e = null;

      switch (type) {
        case 10:
        case 20: 
        case 23:
        case 25:
          e = Level.SpawnEntity(5);
          e.Init(5, x << 16, y << 16, null, null);
          e.SetSprite(3);
          e.SetCrtAnim(5);
          e._z_order = 6;
          break; 
          
        default:
          e = Level.SpawnEntity(5);
          e.Init(5, x << 16, y << 16, null, null);
          e.SetSprite(3);
          e.SetCrtAnim(0);
          e._z_order = 6;
        break;
      }
    }
      
    void CreateFireAnim(int x, int y, int radius) 
    {
      Entity e = null;

      e = Level.SpawnEntity(5);
      e.Init(5, x << 16, y << 16, null, null);
      e.SetSprite(3);
      e.SetCrtAnim(12); 
    }
      
    void CreateRailgunHoles() {
      int dist;
      int angle = GameImpl.Atan2(_velX>>16, _velY>>16);
      if (angle < 0) {
        angle = 360 - Math.abs(angle);
      } 
      dist = GameImpl.Distance(_velX>>16, _velY>>16);
      int nParticles = dist / 3;
      int x = _pos_x;
      int y = _pos_y;
      int vx = GameImpl.Sin(angle) * 3;
      int vy = GameImpl.Cos(angle) * 3;

      for (int j = 0; j < nParticles; j++) {

        if (Level.GetLandscapeCollision(x >> 16, y >> 16) != 0) {
          Level.GenerateWhole(x >> 16, y >> 16, GameArray._kProjectilesInfo[14][2]);
        }
        x += vx;
        y += vy;
      }
    }
    
    int GetCollisionFlag(Entity entity) {
      int flags = 0;

      switch(entity._type) {
        case 1:
          flags = (entity._nState == 15) ? 512 : 2;
          break;
        case 2:		
          flags = 4;
          break;
        case 7:
          flags = 1;
          break;
        case 9:
          flags = 128;
          break;
        case 11:
        case 20:
        case 23:
        case 24:
        case 26:
            flags = 8;
            break;
        case 12:
            flags = 32;
            break;
        case 13:
        case 27:
            flags = 64;
            break;
        case 14:
            flags = 256;
            break;
        case 15:
            flags = 16;
          break;
          
        default:
          flags = 0;
      }

      return flags;
    }

    
    
    void SpawnMiniProjectiles(byte type, int X, int Y, int minV, int maxV, int n) 
    {
      int _dirX;
      int _dirY;
      int _d;

      for (int i = 0; i < n; i++) {
        // first half goes left, the rest goes right
        if (i < (n / 2)) {
          _d = -1;
        } else {
          _d = +1;
        }

        _dirX = _d * GameImpl.random(2 << 16, 4 << 16);
        _dirY = -GameImpl.random(3 << 16, 6 << 16);

        int x = X;
        int y = Y;
        
        Entity e = Level.SpawnEntity(2);
        e._projectileType = type;
        e.Init(2, x << 16, y << 16, null, null);
        
        
        
        e._velX = _dirX;
        e._velY = _dirY; 

      }
    } 
      
    void Mine_Init() {
      _flags |= 0x20;
      _sprite = 12;
      _crt_anim = -1;
      _crt_aframe = 3;
      _flags &= ~0x40;

      _bdata = new byte[1];
      _bdata[0] = 0;
      _nState = 0;   
    }

    void Mine_SetState(byte state) {
      if (_nState == state) return;
      _nState = state;
    }

    void Mine_Update() {    
      switch (_nState) {
        case 0:
          if (CheckMineCollisionsWithWorms()) {
            Mine_SetState((byte) 1);
          }
          break;
        case 1:
          int time_delta = 0;
          if (_bdata[0] == 1) time_delta = 2000;
          _timer = GameImpl.canvas.getAppTime() + time_delta;

          SetCrtAnim(1);
          Mine_SetState((byte) 2);
          break;
        case 2:
          if (GameImpl.canvas.getAppTime() - (_timer + 0) >= 2000) {
            Explode(_pos_x >> 16, _pos_y >> 16, 3);
            Level.DisableEntity(this._id);
          }
          break;
        case 3:
          if (GameImpl.canvas.getAppTime() - _timer >= 2000) {
            Mine_SetState((byte) 0);
          }
          break;
      }

      if ((_pos_x < 0 || ((_pos_x >> 16) > Level._nLandMaxWidth) || ((_pos_y >> 16) > Level._sea_level))) {
        Level.DisableEntity(this._id);
      }     
    }    
    
    boolean CheckDragonBallCollisionsWithWorms() { 

      for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++) {
        if (Level._entities_usage[i] == 1 && Level._entities[i]._type == 1) {
          if (!Level._entities[i].Worm_IsDyingOrDead()) {
            if (Level._entities[i]._id == GameImpl._pCrtWorm._id) continue;

            Entity e = Level._entities[i];
            if (GameImpl.IntersectsRectRect(
                    (_pos_x >> 16) + _bbox[0] - 15,
                    (_pos_y >> 16) + _bbox[1] - 15,
                    _bbox[2] - _bbox[0] + 30,
                    _bbox[3] - _bbox[1] + 30,
                    (e._pos_x >> 16) + e._bbox[0],
                    (e._pos_y >> 16) + e._bbox[1],
                    e._bbox[2] - e._bbox[0],
                    e._bbox[3] - e._bbox[1])) {
              return true;
            }
          }
        }
      }
      return false;
    }

    boolean CheckMineCollisionsWithWorms() { 
      for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++) {
        if (Level._entities_usage[i] == 1 && Level._entities[i]._type == 1) {
          if (!Level._entities[i].Worm_IsDyingOrDead()) {

            Entity e = Level._entities[i];
            if (GameImpl.IntersectsRectRect(
                    (_pos_x >> 16) + _bbox[0] - 15,
                    (_pos_y >> 16) + _bbox[1] - 15,
                    _bbox[2] - _bbox[0] + 30,
                    _bbox[3] - _bbox[1] + 30,
                    (e._pos_x >> 16) + e._bbox[0],
                    (e._pos_y >> 16) + e._bbox[1],
                    e._bbox[2] - e._bbox[0],
                    e._bbox[3] - e._bbox[1])) {
              return true;
            }

          }

        }
      }
      return false;
    }
    
    void LoadIsland(SDKInputStream stream) throws IOException {
      int islandNo = GameImpl._islandsNo;
      _bdata[17] = (byte)islandNo;  
      
      GameImpl._campaignData[islandNo][0] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][1] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][2] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][3] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][4] = (byte) stream.read();
      GameImpl._campaignData[islandNo][5] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][6] = (byte) stream.read();
      GameImpl._campaignData[islandNo][7] = (byte) stream.read();
      GameImpl._campaignData[islandNo][8] = (byte) stream.read();
      GameImpl._campaignData[islandNo][9] = (byte) stream.read();
      GameImpl._campaignData[islandNo][10] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][11] = GameImpl._campaignData[islandNo][10];
      GameImpl._campaignData[islandNo][12] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][13] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][14] = (byte) (stream.read() & 0xFF);
      GameImpl._campaignData[islandNo][15] = (byte) stream.read();
      GameImpl._campaignData[islandNo][16] = (byte) stream.read();                                                                  
      GameImpl._islandsNo++;  
    }  
    void LoadCampaignWorm(SDKInputStream stream) throws IOException { } 
    void LoadCampaignDot(SDKInputStream stream) throws IOException { } 
    void LoadCampaignWave(SDKInputStream stream) throws IOException { } 
    
    void GenerateParticle(byte sort) {
      Entity e = Level.SpawnEntity(18);
      if (e == null) return;

      e.SetSprite(5);
      Entity parent = Level._entities[_sdata[0]];
      e._pos_x = parent._pos_x;
      e._pos_y = parent._pos_y;    
      e._flags |= 0x40;

      switch (sort) {
        case 0:
          e.SetCrtAnim(14);
          e._velX = GameImpl.random(65536);
          // unit-length direction in fixed point
          e._velY = (int)GameImpl.Sqrt(4294967296L - (long)e._velX * e._velX);
          e._velX *= GameImpl.random(2) * 2 - 1;
          e._velY *= GameImpl.random(2) * 2 - 1;
          e._z_order = 0;
        break;
          
        case 1:
          e.SetCrtAnim(15);
          e._pos_y -= GameImpl.random(20 * 65536);
          e._pos_x += GameImpl.random(20 * 65536) * (GameImpl.random(2) * 2 - 1);
          e._velX = 0;
          e._velY = -65536;          
        break;  
          
        case 2:
        e._type=30;
          e.SetSprite(3);
          e.SetCrtAnim(8);            
          e._velX = GameImpl.random(65536);
          e._velY = (int)GameImpl.Sqrt(4294967296L - (long)e._velX * e._velX);
          e._velX *= GameImpl.random(4) * 2 - 1;
          e._velY *= GameImpl.random(4) * 2 - 1;
          
          e._z_order = 5;
          break;    
      }        
    }
    
    void UpdateParticleGenerator() {
      _timer++;
      if ((_timer % _bdata[2]) != 0) return;
      Entity parent = Level._entities[_sdata[0]];
      if ((_bdata[1] > 0 || _bdata[3] == 1) && (parent._flags & 0x18) == 0) {
        _bdata[1]--;

        GenerateParticle(_bdata[0]);
        
        if (GameImpl._pCrtWorm._bdata[15] == 23)
          countParticles++;
      }

      if (_bdata[3] == 0 && _bdata[1] == 0) {
        Level.DisableEntity(this._id);
      }

    }
    
    void UpdateParticle() {
      if (IsCrtAnimEnded()) {
        Level.DisableEntity(_id);
      }

      _pos_x += _velX;
      _pos_y += _velY;

      if (_crt_anim == 15) {
        _velY -= 65536;
      }
    }
    
    void updatGasparticles() {
      int x = (_pos_x >> 16) + _bbox[0];
      int y = (_pos_y >> 16) + _bbox[1];
      int w = _bbox[2] - _bbox[0];
      int h = _bbox[3] - _bbox[1]; 

        for (int i = Level._nFirstWormIndex; i < (Level._nFirstWormIndex + Level._nWormsEntities); i++) {
          if (Level._entities_usage[i] == 1) {
            Entity ee = Level._entities[i];
            if (ee != null && ee._type == 1 && !ee.Worm_IsDyingOrDead()) {
                                       
                if (ee._id == GameImpl._pCrtWorm._id || ee == this)
                continue;
                
                if(ee._bEffectedByGas)
                {
                   continue;
                }
                
              if (GameImpl.IntersectsRectRect(
                      x,
                      y ,
                      w,
                      h,
                      (ee._pos_x >> 16) + ee._bbox[0],
                      (ee._pos_y >> 16) + ee._bbox[1],
                      ee._bbox[2] - ee._bbox[0],
                      ee._bbox[3] - ee._bbox[1])) {
                  
                  ee._bHitByAxe = true;
                  ee._bEffectedByGas=true;
                  ee._idata[9] = 5; 
                  ee.Worm_SetCrtAnim(82);
                  GameImpl._pendingWorm = ee._id; 
              }
              
            }
          }
        }
       
        if (_pos_x < 0 || ((_pos_x >> 16) > Level._nLandMaxWidth || (_pos_y >> 16) > Level._nLandMaxHeight || (_pos_y >> 16) < 0)) {
          Level.DisableEntity(_id);
        }
    }
    
    void ClearAllParticles() {
      for (int i = 0; i < 250; i++)
        if (Level._entities[i]._type == 18) Level.DisableEntity(Level._entities[i]._id);
    }
}
