/*
 * Holds the weapon, type, damage figures and positions of one candidate shot, and ranks one
 * candidate against another. CompareTo first sorts by whether bad and then good damage are
 * present, then uses ComputeShotValue when both shots share a type, or the fixed-point good-to-bad
 * ratio from ShotValue when they do not.
 */
package com.ea.game;

public class Shot implements Constants, IStringConstants, GameConstants 
{
    byte _nShotWeapon;
    int _nShotType;
    int _nShotGoodDamage; 
    int _nShotBadDamage;
    int _nShotMinDamage;
    int _nShotMaxDamage;
    int _nShotStartX;
    int _nShotStartY;
    int _nShotTargetX;
    int _nShotTargetY;
    int _nShotPX;
    int _nShotPY;
    int _nShotPower;
    int _nShotRadius;
    int _nShotAngle;
    int _nShotDirection;
    int _nShotDX;
    int _nShotDY;

    /**
     * Ends with weapon and type set to -1 as the unset state, and CompareTo ranks any shot still
     * holding weapon -1 below every other shot.
     */
    Shot()
    {
        _nShotWeapon = 0;
        _nShotType = 0;
        _nShotGoodDamage = 0;
        _nShotBadDamage = 0;
        _nShotMinDamage = 0;
        _nShotMaxDamage = 0;
        _nShotStartX = 0;
        _nShotStartY = 0;
        _nShotTargetX = 0;
        _nShotTargetY = 0;
        _nShotPX = 0;
        _nShotPY = 0;
        _nShotPower = 0;
        _nShotRadius = 0;
        _nShotAngle = 0;
        _nShotDirection = 0;
        _nShotDX = 0;
        _nShotDY = 0;
        _nShotWeapon = -1;
        _nShotType = -1;
    }

    /**
     * Returns 1 when this shot ranks above obj and -1 when it ranks below, and never returns 0.
     * With a null obj this shot ranks above it.
     */
    int CompareTo(Shot obj)
    { 
        if(obj== null)
            return 1; 
        Shot s2 = obj;
        if(_nShotWeapon == -1)
           return -1;
        // A shot with bad damage ranks below one without any, even when its good damage is larger.
        if ( _nShotBadDamage <= 0 &&
             s2._nShotBadDamage > 0)
             return 1;
        else if(_nShotBadDamage > 0 &&
        s2._nShotBadDamage <= 0)
            return -1;
        else if (_nShotGoodDamage > 0 &&
                 s2._nShotGoodDamage <= 0)
                 return 1;
        else if(_nShotGoodDamage <= 0 &&
        s2._nShotGoodDamage > 0)
            return -1;
        else if(_nShotType == s2._nShotType)
        { 
            // When the computed values are equal the result is 1, so a tie puts this shot above
            // the other.
            if(ComputeShotValue() < s2.ComputeShotValue())
                return -1;
            else
                return 1;
 	    }
        else if(ShotValue() < (s2.ShotValue()*5)/6)
            return -1;
        else
            return 1;
    }
    int ShotValue()
    { 
        // 16.16 fixed-point ratio of good to bad damage
        return ((_nShotGoodDamage + 25) << 16) / (_nShotBadDamage + 25);
    }
    
    /**
     * For type 0 with good 500 and bad 100, the damage part is (400 / 100) * 230 = 920. From this,
     * 1000 is subtracted for each whole 960 units of the landing point's Manhattan distance to the
     * target, and 500 for each whole 960 units of its distance from the start. Types 2 and above 3
     * score 0.
     */
    int ComputeShotValue()
    {
        int nValue;
        switch(_nShotType)
        {
	        case 0:
                nValue = -((GameImpl.Clamp(((Math.abs((_nShotPX - _nShotTargetX)) + Math.abs((_nShotPY - _nShotTargetY)))/960), 0, 65536) * 1000)) -
                         (GameImpl.Clamp(((Math.abs((_nShotStartX - _nShotPX)) + Math.abs((_nShotStartY - _nShotPY)))/960), 0, 65536) *500) +
                         (((_nShotGoodDamage - _nShotBadDamage) / 100) * 230);
                break;
	        case 1:
                nValue = -((GameImpl.Clamp(((Math.abs((_nShotPX - _nShotTargetX)) + Math.abs((_nShotPY - _nShotTargetY)))/960),0,65536) * 20)) -
                         (GameImpl.Clamp(((Math.abs((_nShotStartX - _nShotPX)) + Math.abs((_nShotStartY - _nShotPY)))/960),0,65536) *20) + 
                         (((_nShotGoodDamage - _nShotBadDamage) / 20)*5);
                break;
	        case 3:
                nValue = _nShotGoodDamage - _nShotBadDamage;
                break;
	        default:
                nValue = 0;
                break;
        }
        return nValue;
    }
}
