package com.ea.game;

public class Entity implements Constants, IStringConstants, GameConstants
{	
	// vars

	int _type;			// entity type
	int _id;
	int _pos_x, _pos_y;	// 16.16 fixed point position
	
    byte[] _bdata;	// entity specific data
    
    // only used by worms
    int[] _bbox = new int[4];
    
    // target selection
    static int _targetSelectPosX;
    static int _targetSelectPosY;
    static boolean _targetShowCursor;
    static int _airstrikeDirection = 1;
    
    // misc
	static int _nCommands;
    
    // new ai
    static byte presentWeaponToUse = 0;
    static int target = -1;
    Shot _pShot;
    int _nPrevWeaponSelected;
    static int meleeCtr = 0;
    static int _nPathSearchesThisTurn;
    
    int _mass;
    
    boolean TryShootingRangedWeapon()
    {    	
		Entity target;
		boolean shootAB = false;
    			
		// Worm entities occupy one contiguous index range. A usage value of 1 marks a live slot.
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
				
				// From here on the selection position is in whole pixels. In the fallback path
				// below it stays 16.16.
				_targetSelectPosX = _targetSelectPosX >> 16;
				_targetSelectPosY = _targetSelectPosY >> 16;
				
				if (shootAB)
				{
					switch (GameImpl.random(1, 2))
					{
						case 1 :
							// _bdata[15] must match the weapon passed to Worm_Shoot.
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
			// Only the first living worm that passes the check above is considered.
			return true;
		}

		target = null;
		
		return false;
    }
    
    void AnalyzeWeapon(byte weapon)
    {
    	// Analysis runs only when nothing was analyzed this turn (-1 after InitializeAITurn) or
    	// the same weapon is analyzed again.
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
    			
    			// These weapons try only the longest flight (a = 196608, 60 steps). The others
    			// sweep from 3 to 60 steps.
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
			// Worms with ids 5 to 8 use team 1's accuracy offset. It is given in whole pixels and
			// applied to x only.
			if (GameImpl._pCrtWorm._id > 4 && GameImpl._pCrtWorm._id < 9)
				ex = target._pos_x + (GameImpl._team1AccuracyRandom << 16);
			else
				ex = target._pos_x + (GameImpl._team2AccuracyRandom << 16);
										
			ey = target.GetWormCenterY();
			
			int sx = GameImpl._pCrtWorm._pos_x;
			// The shot starts 12 px above the shooting worm's position.
			int sy = GameImpl._pCrtWorm._pos_y - (12 << 16);
			
			// The loop sweeps flight durations. a = 13107 gives 13107*20>>16 = 3 steps and a =
			// 196608 gives 60 steps, so each rotStep adds about 4 steps. divs is at least 3, so
			// PredictProjectile never divides by zero here.
			for ( int a = rotSpeed1; a <= rotSpeed2; a += rotStep )
			{
				// number of simulation steps
				int divs = a * 20 >> 16;
				
				s = PredictProjectile(weapon, sx, sy, ex, ey, wind, gravity_bonus, divs, aoeRadius, damageMin, damageMax, bounce);
				
				if (s == null)
				{
					continue;										
				}		
				
				// bHasBest starts false even though best starts as _pShot, so the first valid
				// candidate always replaces the previous shot. Later candidates replace it only
				// when CompareTo rates the held shot below them.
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
			
		// If no candidate was found, best is still the old _pShot and is written back unchanged.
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
    		// target is a static entity index. It must be a valid slot here, because the default
    		// -1 would fail on the array access.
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
				// meleeCtr is static and is not reset by InitializeAITurn. After three failed
				// melee predictions the worm moves to AI state 41. Otherwise it falls back to
				// weapon 3 and walks toward the target (1 = target on the left, 2 = on the right).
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
    		
    		// Both facings, -1 and +1, are evaluated.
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
    	// divs*(divs+1)/2 is the sum 1+2+...+divs of the per-step wind or gravity increments. For
    	// divs = 3 this is 6, so dx = (distance - 6*windForce) / 3.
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

    	// The projectile starts offset from the worm along the aim direction by the weapon's spawn
    	// distance.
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
    	
    	// A candidate is kept only when it starts moving (time > 0). A non-bouncing shot must hit
    	// land. A bouncing one is kept if it flew the whole arc without hitting anything, or if it
    	// hit land within two steps of the planned end (time >= divs - 2).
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

    	// 60<<20 is 960 px in 16.16. Farther targets are rejected.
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
    	
    	// The normalized aim is discarded. The bullet moves at the weapon's max speed along the
    	// angle from AdjustBulletVector.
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
    	
    	// If land was hit at the start point, no shot is made.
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
    
    /**
     * This moves a[] in place along the segment. When it returns true, a[] holds the first
     * colliding sample; otherwise it holds the segment end.
     */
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
    		// The folded angle spans 0..65536 for 0..180 degrees, and the sign is moved into dir.
    		// For example, 32768 maps to 90 degrees.
    		nangle = (nangle - (1<<15)) << 1;
    		dir = -1;
    	}
    	else
    	{
    		nangle = ((1<<15) - nangle) << 1;
    		dir = 1;
    	}
    	
    	int angle = ((nangle * 180) >> 16);
    	// len*100 is computed in int before widening, so len must stay below 2^31/100. The result
    	// is the percentage of the weapon's max speed in 16.16: a len equal to the max speed gives
    	// 100<<16.
    	final int velocity = (int)(((long)(len * 100) << 16) / GameImpl.GetBulletMaxSpeed(weapon));
    		
    	int sin = dir * GameImpl.Sin(angle);
    	int cos = GameImpl.Cos(angle);
    	
    	s._nShotDirection = dir;
    	
    	s._nShotAngle = nangle;
    	s._nShotPower = velocity;
    	// The vector is rebuilt from the integer-degree angle, so it can differ slightly from the
    	// input.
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
				// rise is the height reached by an upward speed that loses 1.0 each step,
				// vy*(vy+1)/2. If Sin(90) is 65536, vy is -6.0 and rise is 15 px.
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
    			
    			// 36044*180>>16 gives 98 degrees. 32768 above gives 90.
    			s._nShotAngle = 36044;
    			
    			break;
    		default :
    			break;
    	}
    	
    	// When the shot faces left (direction -1), width is negative. The box is moved left and
    	// width made positive before the rectangle test.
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
			
			// For weapons 21 and 15, width acts as a reach in pixels from the start point to the
			// worm centre. The x/y box computed above is not used for them.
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
	    		// A friendly hit costs five times the max damage. An enemy hit adds the max damage
	    		// once.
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

    	// With zero radius, the damage fields are left as the caller set them.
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
	    	
	    	// Worms on the same team, including this one unless excluded, add three times their
	    	// damage to bad damage. Enemies with _bdata[12] == 1 count double.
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
		
    	// These totals are 16.16 fixed point. CalculateCombatDamage stores whole points.
    	s._nShotGoodDamage = gdamage;
		s._nShotBadDamage = bdamage;
    }
    
    
    void InitializeAITurn()
    {
    	// This resets the per-turn AI state. meleeCtr and presentWeaponToUse are kept.
    	_nPrevWeaponSelected = -1;    	
    	_nPathSearchesThisTurn = 0;
    }
}
