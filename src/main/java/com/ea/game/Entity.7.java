package com.ea.game;

import com.ea.sdk.SDKCanvas;

public class Entity implements Constants, IStringConstants, GameConstants
{
    int _id;    
    int _flags;
    int _pos_x;
    int _pos_y;
    long _timer;
    byte[] _bdata;
    int[] _idata;
    byte _nState;
    static Entity _tutorialAnim;
    
    /**
     * The command bits and AI fields below are static, so all entities share them and they
     * describe only the one worm being controlled. Bit 1 walks left and bit 2 right, 4 is jump and
     * 8 backflip.
     */
    static int _nCommands;
    static long _timeout;
    static int         noMovement = 0;
    static int         jumpCounter = 0;
    static boolean     stopMovement = false;
    static byte        presentWeaponToUse = 0;
    static int         target = -1;
    static int         wormPrevPosX = 0, wormPrevPosY = 0;
    static boolean     mineplaced = false;
    static int         StartPosX = -1,StartPosY=-1;
    static long        mineTimer = 0;
    static int         MAX_JUMP_CTR = 7;
    static int         SHOTGUN_MIN_FIRE_DIS = 40;
    static int         MINIMUM_FIRE_DIS = 13;
    static int         STUCK_HIGH = 18;
    static int         STUCK_LOW = 13;
    static int         MINE_RETREAT_DIS = 50;    
    /**
     * MakeAIWalk treats 0 or -1 in the first slot as no path.
     */
    static int[]       aiWormPath = new int[40];
    int _velX;
    int _velY;
    int _yBounce;
        
    // AI walk towards the target, drop a mine when close enough and then walk away from it
    void MakeAIWalkForMine()
    {
        GameImpl._shootCounter++;
        
        // After MAX_JUMP_CTR (7) jumps the walk stops. Before the mine is placed the AI goes to
        // state 41 and returns; after it, the method goes on to the retreat checks.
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
        
        // An unchanged position since the previous call counts as stuck.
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
            // Distance in whole pixels; the 16.16 deltas are shifted down before squaring.
            // Example: 9 px and 12 px apart gives 15, which is not under 15, so no mine yet.
            int wormDistance = (int)Math.sqrt(wormX*wormX + wormY*wormY);

            if (!mineplaced && wormDistance < 15)
            {
                // Sets _bdata[15], the value IsFusedWeapon and the fire-range checks read, to 4
                // for the drop; the retreat later sets it to -1.
                _bdata[15] = 4;
                int startY = GetWormCenterY();
                int startX = (int) _pos_x;
                int offU1 = 0;
                int offV1 = 0;
                Entity entity = Level.SpawnEntity(13);
                GameImpl._shootCounter++;
                // The mine spawns 12 px (786432 = 12 << 16) ahead in the facing direction at the
                // worm's centre height, both coordinates cut to whole pixels by >> 16 << 16.
                entity.Init(13, (startX + offU1 + (_bdata[5] * 786432)) >> 16 << 16, ((startY + offV1) >> 16 << 16), null, null);
                entity._velX = 0;
                entity._velY = 0;
                // 0x4000 is 0.25 in 16.16.
                entity._yBounce = 0x00004000;
                entity._timer = GameImpl.canvas.getAppTime();
                entity._bdata[0] = 0x01;
                entity.Mine_SetState((byte) 3);
                GameImpl._pCrtWorm._bdata[9] = 1;
                mineplaced = true;  
                // The drop point and time are the reference for the retreat distance and the turn
                // timeout.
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
            // Before the drop, a wall or barrel 10 px ahead and 10 px up in the walking direction
            // makes the worm jump if jumpcheck allows, counted against MAX_JUMP_CTR.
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
            // Stored after the checks so the next call can detect a stall.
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
        // Runs only while the camera follows the active worm and aiWormPath holds a path, meaning
        // its first entry is neither 0 nor -1.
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
       // _bdata[15] values 12, 30 and 27 stop at SHOTGUN_MIN_FIRE_DIS (40 px); others walk on to
       // MINIMUM_FIRE_DIS (13 px).
       if(GameImpl._pCrtWorm._bdata[15] == 12 || GameImpl._pCrtWorm._bdata[15] == 30 || GameImpl._pCrtWorm._bdata[15] == 27)
       {
        if (wormDistance < SHOTGUN_MIN_FIRE_DIS)
        {
            _nCommands = 0;
            _nMoveCommand = 0;
            _bdata[0] = 46;
            stopMovement = true;
            Worm_SetState((byte) 0);            
            // Reaching range resets the jump budget for the next walk.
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
       
       // The jump probe looks 12 px ahead and 12 px up; a landscape hit or a barrel there makes
       // the worm jump if jumpcheck allows.
       if (_nCommands == 1 && (( Level.GetLandscapeCollision(((GameImpl._pCrtWorm._pos_x>>16) - 12),  ((GameImpl._pCrtWorm._pos_y>>16) - 12)) != 0)
                || (barreljumpcheck(GameImpl._pCrtWorm._pos_x-(12<<16), GameImpl._pCrtWorm._pos_y-(1<<16)))))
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
            // noMovement is never reset in this method, so the three stalls need not be
            // consecutive.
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
    
    /**
     * The AI runs only for the current worm, when its id is the active worm's and _bdata[12] is 0.
     */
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
    
    static int _nMoveCommand = 0;
    /**
     * Bits 1 and 2 follow the key state on every call; every other bit is only set here and stays
     * until ResetCommands clears _nCommands.
     */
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
        
        // Jump and backflip are refused in states 23 and 25 and when key 65536 is newly pressed in
        // the same frame.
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
            // While an untriggered top message is showing, the shoot key sets 0x200 instead of
            // firing; states 24 and 25 use 0x20 instead of 0x10.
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
            // Cycles the fuse timer through 1..5: a press at 5 gives 6, which wraps back to 1.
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

        // 0x20000 is 2 px per update, signed by the facing in _bdata[5] (-1 or 1).
        int wormMoveX = 0x20000;
        
        wormMoveX *= _bdata[5];
        
        // State 24 doubles the step once _idata[5] reaches 0x8000, which is 0.5 in 16.16.
        if (_nState == 24 && _idata[5] >= 0x8000)
        {
            wormMoveX <<=1;
        }
        
        int moveStatus;
        
        // With _bdata[15] at 20 in state 24 the walk uses zero distance, so it only checks the
        // ground below.
        if (_nState == 24 && _bdata[15] == 20)
        {
            moveStatus = Worm_Walk(0, _pos_x, _pos_y);
        }
        else
        {
            moveStatus = Worm_Walk(wormMoveX, _pos_x, _pos_y);
        }        

        // Losing the ground in state 24 returns before Worm_ChangePos, so that horizontal step is
        // dropped; other states still apply it below.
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
        // Applies _idata[0..1] as Worm_Walk left them, including the x-only move when the ground
        // was lost.
        Worm_ChangePos(_idata[0], _idata[1]);
    }
    
    /**
     * Tries to move distanceX (16.16 fixed point) from the given position and leaves the result in
     * _idata[0..1]. Returns 1 after a step, 0 when a wall is more than 4 px high (position
     * unchanged), and -1 when no ground lies within 8 px below; then only _idata[0] takes the new
     * x and y stays put.
     */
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
                    
                    // A climb of more than one pixel sets _bdata[6] to 1; a one-pixel rise leaves
                    // it unchanged.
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
                    // After a descent of more than one pixel, _bdata[6] becomes -1 when the next
                    // step ahead also has no ground 2 px lower; otherwise it is cleared.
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
    
    /**
     * Same as Worm_Walk but writes the step flag to _bdata[1] instead of _bdata[6].
     */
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
    
    /**
     * Point test against a box 11.5 px either side of the worm (753664 = 11.5 * 65536, bounds
     * exclusive) and from the feet up 24 px (1572864, bounds inclusive).
     */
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
    
    /**
     * True when LineTest finds nothing from the feet down to one pixel short of
     * WORM_BIG_FALL_MIN_DISTANCE.
     */
    boolean Worm_IsBigFall()
    {
        return 0 == Level.LineTest( _pos_x, _pos_y, _pos_x, _pos_y + WORM_BIG_FALL_MIN_DISTANCE - 0x10000, false, 0);
    }
    
    /**
     * Tests only the span between the big and huge fall distances, so a true result says nothing
     * about the ground above that span.
     */
    boolean Worm_IsHugeFall()
    {
        return 0 == Level.LineTest( _pos_x, _pos_y + WORM_BIG_FALL_MIN_DISTANCE, _pos_x, _pos_y + WORM_HUGE_FALL_MIN_DISTANCE, false, 0);
    }

    boolean Worm_ChangePos(int px, int py)
    {
        // The bottom of the landscape and the sea are checked before the side bounds and the
        // collision fit, so leaving the world takes priority over a blocked move. 0x180000 is 24
        // px below sea level.
        if (py >= (Level._nLandMaxHeight<<16) )
        {
            DisableWormExitingLevel();
            return true;
        }
        else if (py >= (Level._sea_level<<16) + 0x180000)
        {
            // Entities with flag 0x8000 are disabled in the sea; others switch to state 14 and
            // keep moving.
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
        
        // A blocked target leaves the position unchanged and returns false; speed survives only in
        // states 11 and 12.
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
        
        // Triggers also get the previous position, and are skipped while _bdata[3] is non-zero.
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
        // The target is only stored in _idata[3..4] and state 16 does the move; a blocked target
        // is refused before any weapon use.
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
}
