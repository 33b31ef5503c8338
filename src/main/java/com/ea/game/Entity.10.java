package com.ea.game;

public class Entity implements Constants , IStringConstants,GameConstants{
    int		_type;
    int		_id;
    int		_pos_x;
    int		_pos_y;
    long	_timer;
    byte[]	_bdata;
    int[]	_idata;
    static int _shootPower = 0;
    static int	_targetSelectPosX					= 0;
    static int	_targetSelectPosY					= 0;
    static boolean	_targetShowCursor				= false;

    static Entity _targetEntity	= null;


    static int _airstrikeProjectylesFired			= 0;

    static int _airstrikeDirection					= 1;

    static int _nCommands				= 0;

    static byte presentWeaponToUse = 0;
    static int pShotCtr = 0;

    int worm_TravelDistance = 0;
    Shot _pShot;
    int _nPrevWeaponSelected;
    int _velX;
    int _velY;

    /**
     * Kamikaze flight runs for 20 updates, carving a radius-20 hole and damaging along the path
     * each update, then explodes and ends the turn.
     */
    void Worm_UpdateKamikaze()
    {


        // Rebuilt from the current position every update, so the step on update n is n times the
        // direction. Steps grow 0, 1, 2 … 19 and the worm speeds up.
        _idata[0]=_pos_x;
        _idata[1]=_pos_y;
        if(worm_TravelDistance<20)
        {
            // _idata[5] holds the aim angle with 0..65536 covering 0..180 degrees. For example,
            // 32768*180>>16 = 90 degrees.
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

            // The worm is moved to the level's maximum height before it is disabled or re-placed.
            _pos_y =  Level._nLandMaxHeight<<16;

            // Outside the firing range the worm is removed. In the firing range it is re-placed at
            // random so practice can go on.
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


            // The path offsets restart from wherever the worm now is.
            _idata[0] = _pos_x;
            _idata[1] = _pos_y;

            HandleRetreatTimer( )	;
            Level.InflictCollateralDamage( 29,30, _pos_x, _pos_y );
        }

        // Above 135 degrees uses 79 and below 45 uses 78. 76 and 77 are reached only at exactly
        // 135 and 45. Everything between uses 75.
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


    /**
     * Drilling lasts 3000 ms, or until the fire bit 0x20 is set. While it lasts, a move command in
     * the facing direction is forced every update.
     */
    void Worm_UpdateDrilling()
    {

        if( ( GameImpl.canvas.getAppTime() - _timer) < 3000 && ((_nCommands & 0x20)==0 ) )
        {
            // Bit 2 moves right and bit 1 moves left, matching the jetpack handling.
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
                // This is the tangent of 22 degrees in 16.16, times 11 pixels, truncated to
                // pixels: about 0.404*11 = 4. m_length becomes -8 going up and 0 going down.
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

                // This is only true for horizontal drilling, where m_length keeps its initial -4.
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
        // The pneumatic drill always points along angle 0 and lasts 5000 ms unless fire is
        // pressed.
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

    /**
     * _idata[7] is the fuel. When it is empty or fire is pressed, the worm leaves the jetpack
     * state, clears the selected weapon (_bdata[15] = -1) and restores the soft keys.
     */
    void Worm_UpdateJetpacking()
    {
        if( _idata[7]<=0 )
        {
            Worm_SetState((byte)0);

            _bdata[15] = -1;
            GameImpl.SetSoftKeys( 385, 386 );
            return;
        }
        // _bdata[16] records whether thrust was applied this update. It starts at 0 and the
        // animation depends on it.
        _bdata[16] = 0;

        // The worm is clamped 70 pixels below the top and 50 pixels from each side, and its
        // velocity is zeroed so it does not push past the edge.
        if(_pos_y<(70<<16)) { _velX=0; _velY=0; _pos_y=70<<16; _bdata[16] = 0; }

        if(_pos_x<(50<<16)) { _velX=0; _velY=0; _pos_x=50<<16; _bdata[16] = 0; }
        // Subtraction binds before <<, so this is (width-50)<<16.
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
            // Fuel drains half a unit per thrusting update, and only while nothing is one pixel
            // below the worm.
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

    /**
     * This is the AI state machine in _bdata[0]. It advances only while the game play state is 2.
     */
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
                        // A fused weapon gets a timer of 3 before the shot is fired.
                        GameImpl._nFusedTimer=3;
                        if(GameImpl._pCrtWorm!=null)GameImpl._pCrtWorm._bdata[22]=40;
                    }

                    _nPrevWeaponSelected=_bdata[15];


                    // Weapon 15 skips the aim rotation because its angle is taken directly.
                    if( _pShot._nShotWeapon == 15)
                        _idata[5] = _pShot._nShotAngle;

                    Worm_SetAIState((byte)39);
                }
                else
                {
                    // pShotCtr is static and shared by all worms. Only the first unplanned turn
                    // goes to state 46; later ones teleport.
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

                // The aim turns 1092 per update, which is about 3 degrees. It snaps to the target
                // once within one step, so it cannot overshoot back and forth.
                if( Math.abs( _pShot._nShotAngle-_idata[5] )<1092 )
                {
                    _idata[5] = _pShot._nShotAngle;
                    Worm_SetAIState( (byte)40 );

                    // Weapon 30 goes straight to worm state 5 instead of waiting for power.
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
                // After 2500 ms of retreat, the turn is handed on through game play state 5.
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


        // Only the integer parts are compared. Power is then clamped to the exact planned value
        // before firing.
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

        // The vertical line runs from y 64 to 576 pixels. New columns are drawn until one hits
        // ground. There is no attempt limit.
        while(Level.LineTest(rndX<<16, 4194304, rndX<<16, 37748736, false, 0) == 0)
        {
            rndX = GameImpl.randomIncludelowHigh(450, 1000);
        }

        _targetSelectPosX	= Level.detX;
        // The target is 20 pixels (1310720) above the ground hit, converted to pixels.
        _targetSelectPosY	= Level.detY - 1310720;
        _targetSelectPosX 	>>= 16;
        _targetSelectPosY  	>>= 16;
        Worm_SetAIState((byte)43);
        return true;
    }

    /**
     * A target is tried 5 pixels (327680) to the right and then to the left, each 10..40 pixels
     * above. A spot is rejected if the worm would collide there or the ground below is at or under
     * sea level.
     */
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

                if( numberOfAttempts < 5 )
                {
                    _targetSelectPosX 	>>= 16;
                    _targetSelectPosY 	>>= 16;
                    Worm_SetAIState((byte)43);
                    return true;
                }
            }
        }


        // This fallback applies only while no cursor target has been set. It uses the target's own
        // position shifted 16 pixels.
        if( ( Entity._targetSelectPosX == 0  ) && (Entity._targetSelectPosY == 0 ) )
        {
            _targetSelectPosX	= (Level._entities[iEntity]._pos_x >> 16);
            _targetSelectPosY	= (Level._entities[iEntity]._pos_y >> 16)+16;
            Worm_SetAIState((byte)43);
            return true;
        }
        return false;

    }


    /**
     * Every live type-1 worm with _bdata[3] of 0 is tried in index order. The first that yields a
     * spot wins.
     */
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
                // Candidates are within ±30 pixels horizontally and 10..40 pixels above the worm.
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

    /**
     * This always returns false. result only decides whether weapons 5 and 11 are fired.
     */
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
                        // _airstrikeDirection is the side the strike comes from. It is +1 when the
                        // right-hand test hits. Otherwise it is -1, even when neither side hits.
                        _airstrikeDirection = 1;
                        result=true;
                    }
                    else
                    if(Level.LineTest( _targetSelectPosX, _targetSelectPosY - 30, 	_targetSelectPosX - weaponRange, 0, false, 0 ) != 0){
                        _airstrikeDirection = -1;
                        result=true;
                    }

                    else{_airstrikeDirection = -1; result=true;}

                    // Worm_Shoot is given the target in pixels, so the conversion must happen
                    // first.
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
                            // _targetEntity must be non-null here. It is disabled and cleared
                            // after the shot.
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



    /**
     * The aim maps to 0..180 degrees, with 90 horizontal, 90+a above and 90-a below. Facing is
     * carried separately in _bdata[5]. For example, a target 30 degrees up gives 120, and
     * (120<<16)/180 = 43690.
     */
    void		setRailGun(int iEntity)
    {


        int target_Pos_X  = Level._entities[iEntity]._pos_x>>16;
        int target_Pos_Y  = Level._entities[iEntity]._pos_y>>16;

        int target_Pos_X1  = GameImpl._pCrtWorm._pos_x>>16;
        int target_Pos_Y1  = GameImpl._pCrtWorm._pos_y>>16;

        int deltaX = target_Pos_X - target_Pos_X1;
        int deltaY = target_Pos_Y - target_Pos_Y1;

        // When the x positions are equal, the worm faces left.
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
        // Resetting _bdata[0] leaves the AI state machine idle.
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



    /**
     * The angle comes from the signed offset, made non-negative, in the same 0..65536 scale.
     * _idata[8] records the game timer when the kamikaze starts.
     */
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
        // The projectile count is reset first so this strike counts from zero.
        _airstrikeProjectylesFired=0;

        TryShootingRangedWeapon(iEntity,ammotype);



    }

}
