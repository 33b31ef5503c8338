package com.ea.game;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import net.rim.device.api.system.SystemListener2;

/**
 * Holds the shared static fonts, sprites and string buffers used by the screens drawn here. Those
 * buffers are reused across calls, not allocated per frame.
 */
public class GameImpl implements SDKGame, IStringConstants, Constants, GameConstants,SystemListener2 {
    public static Object _fontWorm;
    public static Object _fontWormRed, _fontWormSmall, _fontMedium;
    /**
     * DrawAchScreen indexes entries 1, 4, 7 and 16, so these must be loaded before the achievement
     * screen is shown.
     */
    static XSprite[]		_sprites;
    /**
     * This buffer must be created before DrawAchScreen runs for a locked achievement, since
     * setLength is called on it without a null check.
     */
    public static SDKString _stringMutable;
    public static int _nGameTimer;
    /**
     * Passed back into SDKUtils.getString on every lookup and replaced by the result, so it always
     * holds the most recently fetched string.
     */
    public static SDKString _string = null;
    /**
     * Line buffer for wrapped text. Its reference is replaced by whatever wrapString returns.
     */
    public static short[] _wrapLines = new short[128];
    
    /**
     * Draws the detail screen for one achievement in back-to-front order: description, rewards
     * band and title, reward icons when unlocked, and a progress line when locked. iAchID is
     * expected in 0..14. Other ids get the header and band but no rewards or progress.
     */
    static void DrawAchScreen(int iStringDescription, int iStringDescriptionMultiple, int iAchID, SDKGraphics gc)
    {
      //DESCRIPTION
      final int width = MENU_ACHIEVEMENT_BOX_WIDTH;
      // The small font is selected before wrapping, so the wrap widths are measured in that font.
      SDKUtils.setFont(_fontWormSmall);
      
      // This call overwrites the shared _string and _wrapLines, so any caller relying on their
      // previous contents loses them.
      _string = SDKUtils.getString(iStringDescriptionMultiple, _string);
      _wrapLines = SDKUtils.wrapString(_string, _wrapLines, width, (short)124);
    
      DrawWrappedString(iStringDescription,MENU_X, MENU_ACHIEVEMENT_SEL_ACH_Y, width, 3, _fontMedium);
      DrawWrappedString(iStringDescriptionMultiple,MENU_X, MENU_ACHIEVEMENT_DESC_Y, width, 3, _fontWormSmall);

      //REWARDS
      int nRewardsHeight         = MENU_ACHIEVEMENT_REWARDS_OFFSET_Y;
      // The title height is measured before anything is drawn, so both bars below can be centred
      // on MENU_ACHIEVEMENT_TITLE_REWARDS_Y.
      int nOffsetTitleRewards    = GetMessageRectHeight(_fontWorm, SDKUtils.getString(179, _string), width);
      
      // The rewards band is painted first, so the title bars, title text and icons drawn after it
      // land on top of it.
      FillRect(gc, 0xff1c72a4, 0, nRewardsHeight, SCREEN_WIDTH, 115);
      // The black bar is 2 px taller and starts 1 px higher than the coloured bar drawn over it,
      // which leaves a 1 px outline. With a height of 20, black covers Y-11 to Y+10 and colour
      // covers Y-10 to Y+9.
      FillRect(gc, 0xff000000, 0, MENU_ACHIEVEMENT_TITLE_REWARDS_Y -nOffsetTitleRewards/2 -1, SCREEN_WIDTH, nOffsetTitleRewards +2);	  
      SDKUtils.setFont(_fontWorm);
      _string = SDKUtils.getString(179, _string);
      // The title is measured after switching to _fontWorm because its width depends on the
      // current font. The stars sit 10 px outside each end of it: on a 240 px screen with a 100 px
      // title they land at x = 70 and x = 170.
      int iStringSize = SDKUtils.getStringSize(_string);
      // Unlocked achievements get an orange title bar and star frame 54. Locked ones get a grey
      // bar, star frame 55 and frame 58 in the icon row instead of rewards.
      if(IsAchivementUnlocked(iAchID))
      {
          FillRect(gc, 0xffdd7200, 0, MENU_ACHIEVEMENT_TITLE_REWARDS_Y -nOffsetTitleRewards/2, SCREEN_WIDTH, nOffsetTitleRewards);
          _sprites[16].DrawFrame(54, SCREEN_WIDTH/2+iStringSize/2+10, MENU_ACHIEVEMENT_ICON_STAR_Y, 0); 
          _sprites[16].DrawFrame(54, SCREEN_WIDTH/2-iStringSize/2-10, MENU_ACHIEVEMENT_ICON_STAR_Y, 0); 
      }
      else
      {
          FillRect(gc, 0xff6e6e6e, 0, MENU_ACHIEVEMENT_TITLE_REWARDS_Y -nOffsetTitleRewards/2, SCREEN_WIDTH, nOffsetTitleRewards);
          _sprites[16].DrawFrame(55, SCREEN_WIDTH/2+iStringSize/2+10, MENU_ACHIEVEMENT_ICON_STAR_Y, 0); 
          _sprites[16].DrawFrame(55, SCREEN_WIDTH/2-iStringSize/2-10, MENU_ACHIEVEMENT_ICON_STAR_Y, 0); 
          _sprites[16].DrawFrame(58,SCREEN_WIDTH /2, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);           
      } 
      // The title text is drawn after both bars, so it is not covered by them.
      DrawWrappedString(179,MENU_X, MENU_ACHIEVEMENT_TITLE_REWARDS_Y, width, 3, _fontWorm);     
      
      // Cases 0, 2, 4 and 6 show two reward rows with two text lines. The other cases show a
      // single centred icon and line. Ids without a case draw no reward.
      switch(iAchID)
      {
          case 0:
			  // animLength is declared in case 0 but its scope is the whole switch block, so later
			  // cases can reuse it; each case assigns it before use, so no value carries over from
			  // case 0.
			  int animLength;
              if(IsAchivementUnlocked(0))
              {
                  animLength = _sprites[7].GetAnimLength(3);
                  // The animation advances one frame every two timer ticks and wraps at its
                  // length; with timer 13 and a 4-frame animation this shows frame 6 % 4 = 2. A
                  // zero-length animation would throw ArithmeticException here.
                  _sprites[7].DrawAnimFrame(3,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);
                  _sprites[4].DrawFrame(4, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON2_REWARDS_Y, 0);
				  DrawWrappedString(105, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT1_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  DrawWrappedString(76, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT2_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }              
              break;
          case 1:
              if(IsAchivementUnlocked(1))
              {  
                  animLength = _sprites[1].GetAnimLength(83);
                  _sprites[1].DrawAnimFrame(83, (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(106,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }              
              break;

          case 2:
              if(IsAchivementUnlocked(2))
              {
                  animLength = _sprites[7].GetAnimLength(0);
                  _sprites[7].DrawAnimFrame(0,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);
                  _sprites[4].DrawFrame(8, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON2_REWARDS_Y, 0);
                  DrawWrappedString(105, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT1_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  DrawWrappedString(76, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT2_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;

          case 3:
              if(IsAchivementUnlocked(3))
              {  
                  animLength = _sprites[1].GetAnimLength(73);
                  _sprites[1].DrawAnimFrame(73, (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(106,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }              
              break;

          case 4:
              if(IsAchivementUnlocked(4))
              {
                  animLength = _sprites[7].GetAnimLength(6);
                  _sprites[7].DrawAnimFrame(6,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);
                  _sprites[4].DrawFrame(12, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON2_REWARDS_Y, 0);
                  DrawWrappedString(105, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT1_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  DrawWrappedString(76, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT2_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;

          case 5:
              if(IsAchivementUnlocked(5))
              {  
                  animLength = _sprites[1].GetAnimLength(84);
                  _sprites[1].DrawAnimFrame(84, (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(106,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }              
              break;

          case 6:
              if(IsAchivementUnlocked(6))
              {
                  animLength = _sprites[7].GetAnimLength(5);
                  _sprites[7].DrawAnimFrame(5,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON1_REWARDS_Y, 0);
                  _sprites[4].DrawFrame(16, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON2_REWARDS_Y, 0);
                  DrawWrappedString(105, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT1_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  DrawWrappedString(76, MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT2_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }  
              break;
              
          case 7:
              if(IsAchivementUnlocked(7))
              {
                  animLength = _sprites[1].GetAnimLength(74);
                  _sprites[1].DrawAnimFrame(74,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(106,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;
              
          case 8:
              if(IsAchivementUnlocked(8))
              {
                  _sprites[16].DrawFrame(19, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(86,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;        
              
          case 9:
              if(IsAchivementUnlocked(9))
              {
                  animLength = _sprites[7].GetAnimLength(4);
                  _sprites[7].DrawAnimFrame(4,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(105,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;                    
              
          case 10:
              if(IsAchivementUnlocked(10))
              {
                  _sprites[4].DrawFrame(20, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(76,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;
              
          case 11:
              if(IsAchivementUnlocked(11))
              {
                  _sprites[4].DrawFrame(24, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(76,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;   
              
          case 12:
              if(IsAchivementUnlocked(12))
              {  
                  animLength = _sprites[7].GetAnimLength(7);
                  _sprites[7].DrawAnimFrame(7,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(105,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;              

          case 13:
              if(IsAchivementUnlocked(13))
              {
                  DrawWrappedString(76,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
                  _sprites[4].DrawFrame(28, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);                  
              }
              break;      
              
          case 14:
              if(IsAchivementUnlocked(14))
              {
                  animLength = _sprites[7].GetAnimLength(2);
                  _sprites[7].DrawAnimFrame(2,  (_nGameTimer/2)%animLength, MENU_ACHIEVEMENT_ICON_REWARDS_X, MENU_ACHIEVEMENT_ICON_CENTER_REWARDS_Y, 0);
                  DrawWrappedString(105,MENU_ACHIEVEMENT_TEXT_REWARDS_X, MENU_ACHIEVEMENT_TEXT_CENTER_REWARDS_Y, SCREEN_WIDTH, 6, _fontWormSmall);
              }
              break;  

          default:
              break;
      }
      // Progress is shown only for locked achievements, in the red font, under the rewards band.
      if(!IsAchivementUnlocked(iAchID))
      {
          // The returned count is printed as-is in front of the slash. Case 13 is the only case
          // that does not use it.
          int iProgress = checkProgress(iAchID);
        // Clearing the shared buffer first keeps text built on an earlier frame or screen from
        // piling up in front of this label.
        _stringMutable.setLength(0);
          //DRAW MISSION PROGRESS    
        DrawString(_stringMutable, MENU_X, MENU_TITLE_Y_MENU_BIG, 17, _fontWorm);
          // label, current progress and target for the locked achievement
          switch(iAchID)
          {
              case 0:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);                   
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress);		                 
                  // Each target after the slash is literal text and is not taken from
                  // checkProgress, so changing an achievement's target means editing this label as
                  // well.
                  _stringMutable.append("/4"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 1:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : ");
                  _stringMutable.append(iProgress);		                 
                  _stringMutable.append("/6"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 2:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress);		                
                  _stringMutable.append("/4"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 3:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/6"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 4:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/4"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 5:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/6"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 6:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);           
                  _stringMutable.append(" : ");
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/4");
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);								
              }
              break;
              case 7:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);           
                  _stringMutable.append(" : ");
                  _stringMutable.append(iProgress); 
                  _stringMutable.append("/6");
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 8:
              {
                _string = SDKUtils.getString(182, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/");
                // Appending the number 24 prints the same digits as appending the literal text
                // "/24" would.
                _stringMutable.append(24);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 9:
              {
                // Cases 9, 11, 12 and 14 use labels 185, 184 and 186 instead of 182. Changing one
                // label id does not affect the others.
                _string = SDKUtils.getString(185, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/");
                _stringMutable.append(5);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 10:
              {
                _string = SDKUtils.getString(182, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/36");
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 11:
              {
                _string = SDKUtils.getString(184, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/");
                _stringMutable.append(300);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 12:
              {
                _string = SDKUtils.getString(186, _string);          
                _stringMutable.append(_string);               
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress); 
                _stringMutable.append("/");
                _stringMutable.append(100);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 13:
              {
                  _string = SDKUtils.getString(182, _string);      
                  _stringMutable.append(_string);               
                  _stringMutable.append(" : "); 
                  // This case never reads iProgress and always shows 0/1, because the block only
                  // runs while the achievement is still locked.
                  _stringMutable.append("0/1"); 
                  DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);                
              }
              break;
              case 14:
              {
                _string = SDKUtils.getString(184, _string);      
                _stringMutable.append(_string); 
                _stringMutable.append(" : ");
                _stringMutable.append(iProgress);
                _stringMutable.append("/");
                _stringMutable.append(10);
                DrawWrappedString(_stringMutable, MENU_X, MENU_ACHIEVEMENT_TEXT_PROGRESS_Y, SCREEN_WIDTH, 3, _fontWormRed);								
              }
              break;
              
              default:break;
          }
      }
    }

}
