/*
 * Holds a fixed table of int settings for the flight package: timing and sleep values, screen and
 * canvas sizes, key codes, sound, heap and benchmark figures, SDK15 parameters with their Force
 * counterparts, and an SdkKey-to-FlightKey table. Each field has a matching static getter that
 * returns it unchanged, laid out in name order. Nothing is computed or stored at run time, so the
 * class keeps no changing state and its methods can be called in any order. Because every field is
 * a static final int with a constant initializer, javac copies its value into each class that
 * reads the field directly, while a getter call reads the value from this class when it runs.
 */
package ca.lanredex.flight;

/**
 * No constructor is declared, so Java supplies the default public one, yet nothing here needs an
 * instance because every member is static.
 */
public class SpecConstants
{
    /**
     * At 1500 this is one fortieth of InactivityTimeoutMs's 60000; the two are separate literals,
     * so changing one leaves the other as it is.
     */
    public static final int	  ForcePeriodicInvalidateTime		= 1500;
    /**
     * The product 60 * 1000 is a constant expression that javac folds to 60000, so the field is
     * still a compile-time constant and is inlined into readers exactly like the plain literals
     * around it.
     */
    public static final int	  InactivityTimeoutMs				= 60 * 1000;
    /**
     * The four direction codes take the consecutive values -9999 (Right), -9998 (Left), -9997
     * (Down) and -9996 (Up), so a range test from -9999 to -9996 matches exactly these four among
     * the class's key codes; the SDK15 codes at -1024 fall outside it.
     */
    public static final int	  KeyCodeLeft						= -9998;
    public static final int	  KeyCodeRight						= -9999;
    public static final int	  KeyCodeUp							= -9996;
    public static final int	  KeyCodeDown						= -9997;
    /**
     * 9999 differs from KeyCodeRight's -9999 only in sign, so code that compares absolute values
     * would confuse the two; FlightKeyCodeFire repeats the same number as its own literal rather
     * than referring to this field.
     */
    public static final int	  KeyCodeFire					    = 9999;
    /**
     * The two softkeys sit on adjacent values, 99998 and 99999, and the declarations that follow
     * reuse them by name.
     */
    public static final int	  KeyCodeLeftSoftkey	            = 99998;
    public static final int	  KeyCodeRightSoftkey		        = 99999;
    /**
     * This alias and the ones below it down to KeyCodeWheelClick refer to a softkey field by name
     * instead of copying its number, so editing KeyCodeRightSoftkey or KeyCodeLeftSoftkey moves
     * every alias with it. Ten of them follow the right softkey, which puts eleven names on 99999;
     * a switch with two of them as case labels will not compile, because Java rejects duplicate
     * case constants, and a lookup by value cannot tell which name was meant.
     */
    public static final int	  KeyCodeBackspace					= KeyCodeRightSoftkey;
    public static final int	  KeyCodeClamshell1					= KeyCodeRightSoftkey;
    public static final int	  KeyCodeClamshell2					= KeyCodeRightSoftkey;
    public static final int	  KeyCodeClamshell3					= KeyCodeRightSoftkey;
    public static final int	  KeyCodeVolumeUp					= KeyCodeRightSoftkey;
    public static final int	  KeyCodeVolumeDown					= KeyCodeRightSoftkey;
    /**
     * Accept is the one alias taken from the left softkey, while Decline below takes the right
     * one, so the pair stays distinct: 99998 against 99999.
     */
    public static final int	  KeyCodeAccept						= KeyCodeLeftSoftkey;
    public static final int	  KeyCodeDecline					= KeyCodeRightSoftkey;
    public static final int	  KeyCodeWheelUp					= KeyCodeRightSoftkey;
    public static final int	  KeyCodeWheelDown					= KeyCodeRightSoftkey;
    public static final int	  KeyCodeWheelClick					= KeyCodeRightSoftkey;
    /**
     * At -1 this is the one negative value among the class's time, sleep, delay and timeout
     * fields; all the others are 0 or positive, so code that treats them alike must handle the
     * sign here.
     */
    public static final int	  IdleOnTimeoutTime					= -1;
    public static final int	  SystemVSRealTimeRatio				= 100; 
    public static final int	  EventThreadSleepTime				= 10;
    /**
     * The paused sleep of 100 is ten times MainLoopSleepTime's 10 on the next line; both are plain
     * literals, so their ratio holds only while both are edited together.
     */
    public static final int	  MainLoopPausedSleepTime			= 100;
    public static final int	  MainLoopSleepTime				    = 10;
    /**
     * A cap of 30 frames per second gives a per-frame budget of 1000 / 30 = 33 in int division; 30
     * × 33 = 990, so 10 of every 1000 units are lost to truncation.
     */
    public static final int	  FlightFrameLimiterMaxFps			= 30;
    /**
     * This and the next two wait values are 0, so anything that sleeps or waits for them does not
     * pause.
     */
    public static final int	  TimeToWaitBeforeStopSound		    = 0;
    public static final int	  TimeToWaitBeforePlayingAnotherVibration = 0;
    public static final int	  TimeDelayBeforeExitOnFlipClose	= 0;
    public static final int	  VibrationHardwareId				= 0;
    /**
     * The value 10 here also appears in EventThreadSleepTime, MainLoopSleepTime and
     * YieldDefectiveMainLoopSleepDuration as separate literals, so changing one sleep does not
     * change the others.
     */
    public static final int	  UiThreadSleepTime					= 10;
    public static final int	  PcmOSConsumptionSpeedFor1000msOfData = 1000;			
    public static final int	  NetworkTimeOutLimit				= 25000;
    public static final int	  ScreenSizeJadWidthOverride		= 0;
    public static final int	  ScreenSizeJadHeightOverride		= 0;
    public static final int	  PlatformID						= 0;
    /**
     * The 240 × 260 size is written again as separate literals in DisplayWidth and DisplayHeight,
     * UsedWidth and UsedHeight, and SDK15ScreenWidth and SDK15ScreenHeight; changing the
     * resolution means editing all eight fields, with height larger than width in each pair.
     */
    public static final int	  FullScreenWidth					= 240;
    public static final int	  FullScreenHeight					= 260;
    /**
     * HadesDeviceID and FlightTargetID are independent literals; neither is computed from the
     * other.
     */
    public static final int	  HadesDeviceID					    = 12790;
    public static final int	  FlightTargetID					= 1012790;
    /**
     * The Prefetched, MaxPrefetched and StartedSound groups hold 24 fields, all 0, each group
     * covering the same eight combinations of Long or Short with Amr, Mid, Qcp and Wav in the same
     * order.
     */
    public static final int	  PrefetchedSoundTimeLongAmr	    = 0;
    public static final int	  PrefetchedSoundTimeLongMid	    = 0;
    public static final int	  PrefetchedSoundTimeLongQcp	    = 0;
    public static final int	  PrefetchedSoundTimeLongWav	    = 0;
    public static final int	  PrefetchedSoundTimeShortAmr	    = 0;
    public static final int	  PrefetchedSoundTimeShortMid	    = 0;
    public static final int	  PrefetchedSoundTimeShortQcp	    = 0;
    public static final int	  PrefetchedSoundTimeShortWav	    = 0;
    public static final int	  MaxPrefetchedSoundsLongAmr	    = 0;						
    public static final int	  MaxPrefetchedSoundsLongMid	    = 0;						
    public static final int	  MaxPrefetchedSoundsLongQcp	    = 0;						
    public static final int	  MaxPrefetchedSoundsLongWav	    = 0;						
    public static final int	  MaxPrefetchedSoundsShortAmr	    = 0;						
    public static final int	  MaxPrefetchedSoundsShortMid	    = 0;						
    public static final int	  MaxPrefetchedSoundsShortQcp	    = 0;						
    public static final int	  MaxPrefetchedSoundsShortWav	    = 0;			
    public static final int	  StartedSoundTimeLongAmr			= 0;
    public static final int	  StartedSoundTimeLongMid			= 0;
    public static final int	  StartedSoundTimeLongQcp			= 0;
    public static final int	  StartedSoundTimeLongWav			= 0;
    public static final int	  StartedSoundTimeShortAmr			= 0;
    public static final int	  StartedSoundTimeShortMid			= 0;
    public static final int	  StartedSoundTimeShortQcp			= 0;
    public static final int	  StartedSoundTimeShortWav			= 0;
    /**
     * MasterVolumeScaleFactor is 0 while SetNativeVolumePctValue is 100; multiplying any volume by
     * the first yields 0, and the two are not linked in the shown code.
     */
    public static final int	  MasterVolumeScaleFactor		    = 0;
    public static final int	  SetNativeVolumePctValue		    = 100;
    /**
     * Dpi is -1, the same number as WinKeyReservedVirtualCode and IdleOnTimeoutTime, each written
     * as its own literal.
     */
    public static final int	  Dpi							    = -1;
    public static final int	  BrewMixerDeviceBitRate		    = 22050;
    public static final int	  WinKeyReservedVirtualCode		    = -1;
    public static final int	  MixerSamplingRateCorrectionRatio  = 1000;
    /**
     * A factor of 1 leaves a value unchanged when it is used as a divisor, for example 500 / 1 =
     * 500, and it can never cause division by zero while it stays 1.
     */
    public static final int	  VibrationDivisiveFactor		    = 1;
    public static final int	  MixerBufferSize				    = 2048;
    /**
     * CanvasWidth and CanvasHeight are 0 although DisplayWidth and DisplayHeight are 240 and 260;
     * int division by either canvas value throws ArithmeticException, so the non-zero sizes come
     * only from the Display, FullScreen, Used and SDK15 screen fields.
     */
    public static final int	  CanvasWidth					    = 0;
    public static final int	  CanvasHeight					    = 0;
    public static final int	  MemUsedMutableImg64x64		    = 0;
    public static final int	  MemUsedMutableImg128x128		    = 0;
    public static final int	  MemUsedPalettizedImg64x64		    = 0;
    public static final int	  MemUsedPalettizedImg128x128		= 0;
    public static final int	  StatusBarHeight					= 0;
    public static final int	  UpperBarInGameHeight				= 0;
    public static final int	  BrewAnnunciatorBarHeight			= 0;
    /**
     * A 240 × 260 area holds 62400 pixels; at BytesByPixel's 2 that comes to 124800, which still
     * fits easily in an int.
     */
    public static final int	  DisplayWidth						= 240;
    public static final int	  DisplayHeight					    = 260;
    public static final int	  DisplayHeightWithoutVirtualDPAD   = 0;
    public static final int	  DisplayWidthWithoutVirtualDPAD	= 0;
    public static final int	  VDPadWidth						= 0;
    public static final int	  VDPadHeight						= 0;
    /**
     * BytesByPixelMutable and BytesByPixelPalettized are 0 while BytesByPixel is 2, so a size
     * computed from either of the first two comes out 0 regardless of the image dimensions.
     */
    public static final int   BytesByPixelMutable				= 0;
    public static final int   BytesByPixelPalettized			= 0;
    public static final int   MaxImageSizeXxXFullyUsedMemory	= 0;				
    public static final int   MaxImageSizeXxXWithFreeMemory		= 0;														
    public static final int	  MaxNbImageSizeXxX				    = 0;								
    public static final int	  BytesByPixel					    = 2;
    public static final int	  UsedWidth						    = 240;
    public static final int	  UsedHeight					    = 260; 
    /**
     * The benchmark figures are independent literals; the two 3D ratings are 0 while the other
     * eight are non-zero.
     */
    public static final int	  JBenchmark1Rating				    = 2023;
    public static final int	  JBenchmark12DShapesScore		    = 558;
    public static final int	  JBenchmark13DShapesScore		    = 334;
    public static final int	  JBenchmark3DRatingLow			    = 0;
    public static final int	  JBenchmark3DRatingHigh		    = 0;
    public static final int	  JBenchmark1AnimationScore		    = 426;
    /**
     * JBenchmark1TotalMemory exceeds JBenchmark1FreeMemory by 40842744 - 35219336 = 5623408.
     */
    public static final int	  JBenchmark1FreeMemory			    = 35219336;
    public static final int	  JBenchmark1TotalMemory		    = 40842744;
    public static final int	  JBenchmark1TextScore			    = 541;
    public static final int	  JBenchmark1FillRateScore		    = 164;
    /**
     * Heap is 504 below JBenchmark1TotalMemory, and UsableHeap sits 40842240 - 36411392 = 4430848
     * below Heap; none of these is derived from another in code, so edits must keep any relation
     * by hand.
     */
    public static final int   Heap							    = 40842240;
    public static final int   UsableHeap						= 36411392;
    public static final int   NbTouchDetected				    = 0;
    public static final int   HdMgrID							= 0; 
    public static final int   VideoMemory						= 0;
    public static final int   NumberOfThreads					= 0;
    public static final int   InvalidTimeIntervalLowerBound		= 0;
    public static final int   InvalidTimeIntervalHigherBound	= 0;
    /**
     * At 66060288, MaxGameSize is larger than Heap yet leaves room of roughly 32 times its size
     * below Integer.MAX_VALUE, so adding a few of these values together still does not overflow an
     * int.
     */
    public static final int   MaxGameSize						= 66060288;
    public static final int   FreeHeapAfterMaxImage				= 0;
    public static final int   AlphaLevel						= 0;
    public static final int   KtexelsPerSecond					= 0;
    public static final int   TrianglesPerSecond				= 0;
    public static final int   MaxTextureDimension				= 0;
    public static final int   MaxTextureWidth					= 0;
    public static final int   MaxTextureHeight					= 0;
    public static final int   MaxSpriteCropDimension			= 0;
    public static final int   MaxViewportDimension				= 0;
    public static final int   RunTimePngArraySize				= 0;
    public static final int   SmallSysFont						= 0;
    public static final int   MediumSysFont						= 0;
    public static final int   LargeSysFont						= 0;
    public static final int   NumberOfTextureUnits				= 0;
    public static final int   MaxLights							= 0;
    public static final int   MaxTransformsPerVertex			= 0;
    public static final int   AndroidApiLevel					= 0;
    public static final int   AndroidNDKApiLevel                = 0;
    /**
     * OperatorID 9999 equals KeyCodeFire and FlightKeyCodeFire in number only; none of these three
     * fields refers to another.
     */
    public static final int   HardwareManagerPlatformID		    = 3;
    public static final int   HardwareManagerOperatorID		    = 9999;
    public static final int   HadesCarrierID					= 6;
    public static final int   MaxAllocatedHeapAfterImage		= 0;
    public static final int   MaxAllocatedHeap					= 0;
    /**
     * RSMaxSize 999999 and RSMaxNumber 32 are separate from SDK15MaxRecords 10 and
     * SDK15ForceMaxRecords 99999; nothing here ties the four together.
     */
    public static final int   RSMaxSize							= 999999;
    public static final int   RSMaxNumber					    = 32;
    // SDK 1.5 parameters
    public static final int   SDK15ScreenWidth					= 240;
    public static final int   SDK15ScreenHeight					= 260;
    public static final int   SDK15MaxRecords					= 10;
    public static final int   SDK15MaxSoundVolume				= 100;
    public static final int   SDK15VibrationDurationMultiplier	= 1;
    public static final int   SDK15WatchdogExtraTime			= 0;
    /**
     * The 500 here is the one non-zero SDK15 timing value; its Force counterpart,
     * SDK15ForceKeyReleasedEmulationDelay, is 0.
     */
    public static final int   SDK15KeyReleasedEmulationDelay	= 500;
	// SDK 1.5 key codes
    public static final int	  SDK15Key0AlternateCode		    = -1024;
    public static final int	  SDK15Key1AlternateCode		    = -1024;
    public static final int	  SDK15Key2AlternateCode		    = -1024;
    public static final int	  SDK15Key3AlternateCode		    = -1024;
    public static final int	  SDK15Key4AlternateCode		    = -1024;
    public static final int	  SDK15Key5AlternateCode		    = -1024;
    public static final int	  SDK15Key6AlternateCode		    = -1024;
    public static final int	  SDK15Key7AlternateCode		    = -1024;
    public static final int	  SDK15Key8AlternateCode		    = -1024;
    public static final int	  SDK15Key9AlternateCode		    = -1024;
    public static final int	  SDK15StarKeyAlternateCode		    = -1024;
    public static final int	  SDK15PoundKeyAlternateCode	    = -1024;
    public static final int	  SDK15FN0KeyCode				    = -1024;
    public static final int	  SDK15FN1KeyCode				    = -1024;
    public static final int	  SDK15FN2KeyCode				    = -1024;
    public static final int	  SDK15FN3KeyCode				    = -1024;
    public static final int	  SDK15FN4KeyCode				    = -1024;
    public static final int	  SDK15FN5KeyCode				    = -1024;
    public static final int	  SDK15FN6KeyCode				    = -1024;
    public static final int	  SDK15FN7KeyCode				    = -1024;
    public static final int	  SDK15FN8KeyCode				    = -1024;
    public static final int	  SDK15FN9KeyCode				    = -1024;
	// SDK 1.5 parameter and key code overrides
    public static final int	  SDK15ForceMaxRecords			    = 99999;
    public static final int	  SDK15ForceMaxSoundVolume		    = 100;
    public static final int	  SDK15ForceScreenWidth			    = 99999;
    public static final int	  SDK15ForceScreenHeight		    = 99999;
    public static final int	  SDK15ForceVibrationDurationMultiplier = 1;
    public static final int	  SDK15ForceWatchdogExtraTime	    = 0;
    public static final int	  SDK15ForceKeyReleasedEmulationDelay = 0;	
    /**
     * All 22 Force key codes are the literal 99999, the same number as KeyCodeRightSoftkey but not
     * a reference to it, so they keep 99999 if that field changes.
     */
    public static final int	  SDK15ForceKey0AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey1AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey2AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey3AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey4AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey5AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey6AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey7AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey8AlternateCode	    = 99999;
    public static final int	  SDK15ForceKey9AlternateCode	    = 99999;
    public static final int	  SDK15ForceStarKeyAlternateCode	= 99999;
    public static final int	  SDK15ForcePoundKeyAlternateCode   = 99999;  
    public static final int	  SDK15ForceFN0KeyCode			    = 99999;
    public static final int	  SDK15ForceFN1KeyCode			    = 99999;
    public static final int	  SDK15ForceFN2KeyCode			    = 99999;
    public static final int	  SDK15ForceFN3KeyCode			    = 99999;
    public static final int	  SDK15ForceFN4KeyCode			    = 99999;
    public static final int	  SDK15ForceFN5KeyCode			    = 99999;
    public static final int	  SDK15ForceFN6KeyCode			    = 99999;
    public static final int	  SDK15ForceFN7KeyCode			    = 99999;
    public static final int	  SDK15ForceFN8KeyCode			    = 99999;
    public static final int	  SDK15ForceFN9KeyCode			    = 99999;

    /**
     * At 0 this adds nothing to any duration it is combined with.
     */
    public static final int   SprintAPIPlaySoundDefectiveDurationAfterInterrupt = 0;

    /**
     * The value 10 equals MainLoopSleepTime but is its own literal.
     */
    public static final int	  YieldDefectiveMainLoopSleepDuration	= 10;

	// Flight joypad key
    public static final int	  SdkKey0FlightKey0				    = 0;
    public static final int   SdkKey0FlightKey1				    = 0;
    public static final int   SdkKey0FlightKey2				    = 0;
    public static final int   SdkKey1FlightKey0				    = 0;
    public static final int   SdkKey1FlightKey1				    = 0;
    public static final int   SdkKey1FlightKey2				    = 0;
    public static final int   SdkKey2FlightKey0				    = 0;
    public static final int   SdkKey2FlightKey1				    = 0;
    public static final int   SdkKey2FlightKey2				    = 0;
    public static final int   SdkKey3FlightKey0				    = 0;
    public static final int   SdkKey3FlightKey1				    = 0;
    public static final int   SdkKey3FlightKey2				    = 0;
    public static final int   SdkKey4FlightKey0				    = 0;
    public static final int   SdkKey4FlightKey1				    = 0;
    public static final int   SdkKey4FlightKey2				    = 0;
    public static final int   SdkKey5FlightKey0				    = 0;
    public static final int   SdkKey5FlightKey1				    = 0;
    public static final int   SdkKey5FlightKey2				    = 0;
    public static final int   SdkKey6FlightKey0				    = 0;
    public static final int   SdkKey6FlightKey1				    = 0;
    public static final int   SdkKey6FlightKey2				    = 0;
    public static final int   SdkKey7FlightKey0				    = 0;
    public static final int   SdkKey7FlightKey1				    = 0;
    public static final int   SdkKey7FlightKey2				    = 0;
    public static final int   SdkKey8FlightKey0				    = 0;
    public static final int   SdkKey8FlightKey1				    = 0;
    public static final int   SdkKey8FlightKey2				    = 0;
    public static final int   SdkKey9FlightKey0				    = 0;
    public static final int   SdkKey9FlightKey1				    = 0;
    public static final int   SdkKey9FlightKey2				    = 0;
    public static final int   SdkKeyUpFlightKey0			    = 0;
    public static final int   SdkKeyUpFlightKey1			    = 0;
    public static final int   SdkKeyUpFlightKey2			    = 0;
    public static final int   SdkKeyDownFlightKey0			    = 0;
    public static final int   SdkKeyDownFlightKey1			    = 0;
    public static final int   SdkKeyDownFlightKey2			    = 0;
    public static final int   SdkKeyLeftFlightKey0			    = 0;
    public static final int   SdkKeyLeftFlightKey1			    = 0;
    public static final int   SdkKeyLeftFlightKey2			    = 0;
    public static final int   SdkKeyRightFlightKey0			    = 0;
    public static final int   SdkKeyRightFlightKey1			    = 0;
    public static final int   SdkKeyRightFlightKey2			    = 0;
    public static final int   SdkKeyCenterFlightKey0		    = 0;
    public static final int   SdkKeyCenterFlightKey1		    = 0;
    public static final int   SdkKeyCenterFlightKey2		    = 0;
    public static final int   SdkKeyVolUpFlightKey0			    = 0;
    public static final int   SdkKeyVolUpFlightKey1			    = 0;
    public static final int   SdkKeyVolUpFlightKey2			    = 0;
    public static final int   SdkKeyVolDownFlightKey0		    = 0;
    public static final int   SdkKeyVolDownFlightKey1		    = 0;
    public static final int   SdkKeyVolDownFlightKey2		    = 0;
    public static final int   SdkKeyStarFlightKey0			    = 0;
    public static final int   SdkKeyStarFlightKey1			    = 0;
    public static final int   SdkKeyStarFlightKey2			    = 0;
    public static final int   SdkKeyPoundFlightKey0		        = 0;
    public static final int   SdkKeyPoundFlightKey1		        = 0;
    public static final int   SdkKeyPoundFlightKey2		        = 0;
    public static final int   SdkKeyBackFlightKey0			    = 0;
    public static final int   SdkKeyBackFlightKey1			    = 0;
    public static final int   SdkKeyBackFlightKey2			    = 0;
    public static final int   SdkKeyClearFlightKey0		        = 0;
    public static final int   SdkKeyClearFlightKey1		        = 0;
    public static final int   SdkKeyClearFlightKey2		        = 0;
    public static final int   SdkKeyMenuFlightKey0			    = 0;
    public static final int   SdkKeyMenuFlightKey1			    = 0;
    public static final int   SdkKeyMenuFlightKey2			    = 0;
    /**
     * SdkKeyLskFlightKey0 and SdkKeyRskFlightKey0, 27 and 30, are the only non-zero entries of the
     * table; the slots 1 and 2 of both keys stay 0.
     */
    public static final int   SdkKeyLskFlightKey0			    = 27;
    public static final int   SdkKeyLskFlightKey1			    = 0;
    public static final int   SdkKeyLskFlightKey2			    = 0;
    public static final int   SdkKeyRskFlightKey0			    = 30;
    public static final int   SdkKeyRskFlightKey1			    = 0;
    public static final int   SdkKeyRskFlightKey2			    = 0;
    
    /**
     * KeyCodeUnused1 and most of the codes below are the literal 99999, equal to
     * KeyCodeRightSoftkey in number but not linked to it.
     */
    public static final int   KeyCodeUnused1				    = 99999;
    /**
     * 32, 42 and 35 are the char values of ' ', '*' and '#', so comparing a key code with those
     * char literals in Java gives the same result as comparing with these fields.
     */
    public static final int   KeyCodeSpace						= 32;
    
    public static final int   KeyCodeStar						= 42;
    public static final int   KeyCodePound						= 35;
    
    /**
     * KeyCodeAlt is the literal 99998 and the nine codes after it are 99999, the same numbers as
     * the two softkeys, but unlike the aliases near the top they do not move if the softkey fields
     * change.
     */
    public static final int   KeyCodeAlt						= 99998;
    public static final int   KeyCodeShift					    = 99999;
    public static final int   KeyCodeCaps						= 99999;
    public static final int   KeyCodeLShift					    = 99999;
    public static final int   KeyCodeRShift					    = 99999;
    public static final int   KeyCodeSymbol					    = 99999;
    public static final int   KeyCodeMenu						= 99999;
    public static final int   KeyCodeBack						= 99999;
    public static final int   KeyCodeEnd						= 99999;
    public static final int   KeyCodeEnter						= 99999;
    
    public static final int   KeyCodeSend						= 99999;
    public static final int   KeyCodeMediaPlayer				= 99999;
    
    /**
     * These three repeat the numbers of KeyCodeFire, KeyCodeLeftSoftkey and KeyCodeRightSoftkey as
     * literals, so the Key and FlightKey sets can drift apart if only one side is edited.
     */
    public static final int   FlightKeyCodeFire				    = 9999;
    public static final int   FlightKeyCodeLeftSoftkey		    = 99998;
    public static final int   FlightKeyCodeRightSoftkey		    = 99999;

    /**
     * Returns 0, the value of AlphaLevel.
     */
    public static int GetAlphaLevel()
    {
        return AlphaLevel;
    }

    public static int GetAndroidApiLevel()
    {
        return AndroidApiLevel;
    }

    public static int GetAndroidNDKApiLevel()
    {
        return AndroidNDKApiLevel;
    }

    public static int GetBrewAnnunciatorBarHeight()
    {
        return BrewAnnunciatorBarHeight;
    }

    public static int GetBrewMixerDeviceBitRate()
    {
        return BrewMixerDeviceBitRate;
    }

    /**
     * Returns 2; of the three bytes-per-pixel getters this is the one with a non-zero result, the
     * other two returning 0.
     */
    public static int GetBytesByPixel()
    {
        return BytesByPixel;
    }

    public static int GetBytesByPixelMutable()
    {
        return BytesByPixelMutable;
    }

    public static int GetBytesByPixelPalettized()
    {
        return BytesByPixelPalettized;
    }

    /**
     * Returns 0, so a caller that divides by the canvas height gets ArithmeticException;
     * GetDisplayHeight returns 260 instead.
     */
    public static int GetCanvasHeight()
    {
        return CanvasHeight;
    }

    public static int GetCanvasWidth()
    {
        return CanvasWidth;
    }

    /**
     * Returns 260, the same number as GetFullScreenHeight, GetUsedHeight and GetSDK15ScreenHeight,
     * each read from its own field.
     */
    public static int GetDisplayHeight()
    {
        return DisplayHeight;
    }

    public static int GetDisplayHeightWithoutVirtualDPAD()
    {
        return DisplayHeightWithoutVirtualDPAD;
    }

    public static int GetDisplayWidth()
    {
        return DisplayWidth;
    }

    public static int GetDisplayWidthWithoutVirtualDPAD()
    {
        return DisplayWidthWithoutVirtualDPAD;
    }

    /**
     * Returns -1; callers that treat the result as a positive density must check the sign first.
     */
    public static int GetDpi()
    {
        return Dpi;
    }

    public static int GetEventThreadSleepTime()
    {
        return EventThreadSleepTime;
    }

    /**
     * Returns 30, giving the 33-per-frame budget worked out at the field when divided into 1000
     * with int arithmetic.
     */
    public static int GetFlightFrameLimiterMaxFps()
    {
        return FlightFrameLimiterMaxFps;
    }

    /**
     * Returns 9999, the same number GetKeyCodeFire returns, though each reads a different field.
     */
    public static int GetFlightKeyCodeFire()
    {
        return FlightKeyCodeFire;
    }

    public static int GetFlightKeyCodeLeftSoftkey()
    {
        return FlightKeyCodeLeftSoftkey;
    }

    public static int GetFlightKeyCodeRightSoftkey()
    {
        return FlightKeyCodeRightSoftkey;
    }

    public static int GetFlightTargetID()
    {
        return FlightTargetID;
    }

    /**
     * Returns 1500, independent of every other timing value in the class.
     */
    public static int GetForcePeriodicInvalidateTime()
    {
        return ForcePeriodicInvalidateTime;
    }

    public static int GetFreeHeapAfterMaxImage()
    {
        return FreeHeapAfterMaxImage;
    }

    public static int GetFullScreenHeight()
    {
        return FullScreenHeight;
    }

    public static int GetFullScreenWidth()
    {
        return FullScreenWidth;
    }

    public static int GetHadesCarrierID()
    {
        return HadesCarrierID;
    }

    public static int GetHadesDeviceID()
    {
        return HadesDeviceID;
    }

    public static int GetHardwareManagerOperatorID()
    {
        return HardwareManagerOperatorID;
    }

    public static int GetHardwareManagerPlatformID()
    {
        return HardwareManagerPlatformID;
    }

    public static int GetHdMgrID()
    {
        return HdMgrID;
    }

    public static int GetHeap()
    {
        return Heap;
    }

    /**
     * Returns -1, the one negative result among the time getters.
     */
    public static int GetIdleOnTimeoutTime()
    {
        return IdleOnTimeoutTime;
    }

    /**
     * Returns 60000, the folded value of 60 * 1000.
     */
    public static int GetInactivityTimeoutMs()
    {
        return InactivityTimeoutMs;
    }

    public static int GetInvalidTimeIntervalHigherBound()
    {
        return InvalidTimeIntervalHigherBound;
    }

    public static int GetInvalidTimeIntervalLowerBound()
    {
        return InvalidTimeIntervalLowerBound;
    }

    public static int GetJBenchmark12DShapesScore()
    {
        return JBenchmark12DShapesScore;
    }

    public static int GetJBenchmark13DShapesScore()
    {
        return JBenchmark13DShapesScore;
    }

    public static int GetJBenchmark1AnimationScore()
    {
        return JBenchmark1AnimationScore;
    }

    public static int GetJBenchmark1FillRateScore()
    {
        return JBenchmark1FillRateScore;
    }

    public static int GetJBenchmark1FreeMemory()
    {
        return JBenchmark1FreeMemory;
    }

    public static int GetJBenchmark1Rating()
    {
        return JBenchmark1Rating;
    }

    public static int GetJBenchmark1TextScore()
    {
        return JBenchmark1TextScore;
    }

    public static int GetJBenchmark1TotalMemory()
    {
        return JBenchmark1TotalMemory;
    }

    public static int GetJBenchmark3DRatingHigh()
    {
        return JBenchmark3DRatingHigh;
    }

    public static int GetJBenchmark3DRatingLow()
    {
        return JBenchmark3DRatingLow;
    }

    /**
     * Returns 99998 through the alias to KeyCodeLeftSoftkey, so it always matches
     * GetKeyCodeLeftSoftkey while that alias stands.
     */
    public static int GetKeyCodeAccept()
    {
        return KeyCodeAccept;
    }

    public static int GetKeyCodeAlt()
    {
        return KeyCodeAlt;
    }

    public static int GetKeyCodeBack()
    {
        return KeyCodeBack;
    }

    /**
     * Returns 99999 through the alias to KeyCodeRightSoftkey; GetKeyCodeDecline, the clamshell,
     * volume and wheel getters return that same number.
     */
    public static int GetKeyCodeBackspace()
    {
        return KeyCodeBackspace;
    }

    public static int GetKeyCodeCaps()
    {
        return KeyCodeCaps;
    }

    public static int GetKeyCodeClamshell1()
    {
        return KeyCodeClamshell1;
    }

    public static int GetKeyCodeClamshell2()
    {
        return KeyCodeClamshell2;
    }

    public static int GetKeyCodeClamshell3()
    {
        return KeyCodeClamshell3;
    }

    public static int GetKeyCodeDecline()
    {
        return KeyCodeDecline;
    }

    /**
     * Returns -9997, between GetKeyCodeLeft's -9998 and GetKeyCodeUp's -9996.
     */
    public static int GetKeyCodeDown()
    {
        return KeyCodeDown;
    }

    public static int GetKeyCodeEnd()
    {
        return KeyCodeEnd;
    }

    public static int GetKeyCodeEnter()
    {
        return KeyCodeEnter;
    }

    public static int GetKeyCodeFire()
    {
        return KeyCodeFire;
    }

    public static int GetKeyCodeLShift()
    {
        return KeyCodeLShift;
    }

    public static int GetKeyCodeLeft()
    {
        return KeyCodeLeft;
    }

    public static int GetKeyCodeLeftSoftkey()
    {
        return KeyCodeLeftSoftkey;
    }

    public static int GetKeyCodeMediaPlayer()
    {
        return KeyCodeMediaPlayer;
    }

    public static int GetKeyCodeMenu()
    {
        return KeyCodeMenu;
    }

    /**
     * Returns 35, the char value of '#'.
     */
    public static int GetKeyCodePound()
    {
        return KeyCodePound;
    }

    public static int GetKeyCodeRShift()
    {
        return KeyCodeRShift;
    }

    public static int GetKeyCodeRight()
    {
        return KeyCodeRight;
    }

    public static int GetKeyCodeRightSoftkey()
    {
        return KeyCodeRightSoftkey;
    }

    public static int GetKeyCodeSend()
    {
        return KeyCodeSend;
    }

    public static int GetKeyCodeShift()
    {
        return KeyCodeShift;
    }

    /**
     * Returns 32, the char value of ' '.
     */
    public static int GetKeyCodeSpace()
    {
        return KeyCodeSpace;
    }

    public static int GetKeyCodeStar()
    {
        // Returns 42, the char value of '*'.
        return KeyCodeStar;
    }

    public static int GetKeyCodeSymbol()
    {
        return KeyCodeSymbol;
    }

    public static int GetKeyCodeUnused1()
    {
        return KeyCodeUnused1;
    }

    public static int GetKeyCodeUp()
    {
        return KeyCodeUp;
    }

    public static int GetKeyCodeVolumeDown()
    {
        return KeyCodeVolumeDown;
    }

    public static int GetKeyCodeVolumeUp()
    {
        return KeyCodeVolumeUp;
    }

    public static int GetKeyCodeWheelClick()
    {
        return KeyCodeWheelClick;
    }

    public static int GetKeyCodeWheelDown()
    {
        return KeyCodeWheelDown;
    }

    public static int GetKeyCodeWheelUp()
    {
        return KeyCodeWheelUp;
    }

    public static int GetKtexelsPerSecond()
    {
        return KtexelsPerSecond;
    }

    public static int GetLargeSysFont()
    {
        return LargeSysFont;
    }

    /**
     * Returns 100, ten times GetMainLoopSleepTime's 10.
     */
    public static int GetMainLoopPausedSleepTime()
    {
        return MainLoopPausedSleepTime;
    }

    public static int GetMainLoopSleepTime()
    {
        return MainLoopSleepTime;
    }

    public static int GetMasterVolumeScaleFactor()
    {
        return MasterVolumeScaleFactor;
    }

    public static int GetMaxAllocatedHeap()
    {
        return MaxAllocatedHeap;
    }

    public static int GetMaxAllocatedHeapAfterImage()
    {
        return MaxAllocatedHeapAfterImage;
    }

    /**
     * Returns 66060288, larger than GetHeap's 40842240.
     */
    public static int GetMaxGameSize()
    {
        return MaxGameSize;
    }

    public static int GetMaxImageSizeXxXFullyUsedMemory()
    {
        return MaxImageSizeXxXFullyUsedMemory;
    }

    public static int GetMaxImageSizeXxXWithFreeMemory()
    {
        return MaxImageSizeXxXWithFreeMemory;
    }

    public static int GetMaxLights()
    {
        return MaxLights;
    }

    public static int GetMaxNbImageSizeXxX()
    {
        return MaxNbImageSizeXxX;
    }

    public static int GetMaxPrefetchedSoundsLongAmr()
    {
        return MaxPrefetchedSoundsLongAmr;
    }

    public static int GetMaxPrefetchedSoundsLongMid()
    {
        return MaxPrefetchedSoundsLongMid;
    }

    public static int GetMaxPrefetchedSoundsLongQcp()
    {
        return MaxPrefetchedSoundsLongQcp;
    }

    public static int GetMaxPrefetchedSoundsLongWav()
    {
        return MaxPrefetchedSoundsLongWav;
    }

    public static int GetMaxPrefetchedSoundsShortAmr()
    {
        return MaxPrefetchedSoundsShortAmr;
    }

    public static int GetMaxPrefetchedSoundsShortMid()
    {
        return MaxPrefetchedSoundsShortMid;
    }

    public static int GetMaxPrefetchedSoundsShortQcp()
    {
        return MaxPrefetchedSoundsShortQcp;
    }

    public static int GetMaxPrefetchedSoundsShortWav()
    {
        return MaxPrefetchedSoundsShortWav;
    }

    public static int GetMaxSpriteCropDimension()
    {
        return MaxSpriteCropDimension;
    }

    public static int GetMaxTextureDimension()
    {
        return MaxTextureDimension;
    }

    public static int GetMaxTextureHeight()
    {
        return MaxTextureHeight;
    }

    public static int GetMaxTextureWidth()
    {
        return MaxTextureWidth;
    }

    public static int GetMaxTransformsPerVertex()
    {
        return MaxTransformsPerVertex;
    }

    public static int GetMaxViewportDimension()
    {
        return MaxViewportDimension;
    }

    public static int GetMediumSysFont()
    {
        return MediumSysFont;
    }

    public static int GetMemUsedMutableImg128x128()
    {
        return MemUsedMutableImg128x128;
    }

    public static int GetMemUsedMutableImg64x64()
    {
        return MemUsedMutableImg64x64;
    }

    public static int GetMemUsedPalettizedImg128x128()
    {
        return MemUsedPalettizedImg128x128;
    }

    public static int GetMemUsedPalettizedImg64x64()
    {
        return MemUsedPalettizedImg64x64;
    }

    /**
     * Returns 2048.
     */
    public static int GetMixerBufferSize()
    {
        return MixerBufferSize;
    }

    public static int GetMixerSamplingRateCorrectionRatio()
    {
        return MixerSamplingRateCorrectionRatio;
    }

    public static int GetNbTouchDetected()
    {
        return NbTouchDetected;
    }

    /**
     * Returns 25000, under half of GetInactivityTimeoutMs's 60000.
     */
    public static int GetNetworkTimeOutLimit()
    {
        return NetworkTimeOutLimit;
    }

    public static int GetNumberOfTextureUnits()
    {
        return NumberOfTextureUnits;
    }

    public static int GetNumberOfThreads()
    {
        return NumberOfThreads;
    }

    public static int GetPcmOSConsumptionSpeedFor1000msOfData()
    {
        return PcmOSConsumptionSpeedFor1000msOfData;
    }

    public static int GetPlatformID()
    {
        return PlatformID;
    }

    public static int GetPrefetchedSoundTimeLongAmr()
    {
        return PrefetchedSoundTimeLongAmr;
    }

    public static int GetPrefetchedSoundTimeLongMid()
    {
        return PrefetchedSoundTimeLongMid;
    }

    public static int GetPrefetchedSoundTimeLongQcp()
    {
        return PrefetchedSoundTimeLongQcp;
    }

    public static int GetPrefetchedSoundTimeLongWav()
    {
        return PrefetchedSoundTimeLongWav;
    }

    public static int GetPrefetchedSoundTimeShortAmr()
    {
        return PrefetchedSoundTimeShortAmr;
    }

    public static int GetPrefetchedSoundTimeShortMid()
    {
        return PrefetchedSoundTimeShortMid;
    }

    public static int GetPrefetchedSoundTimeShortQcp()
    {
        return PrefetchedSoundTimeShortQcp;
    }

    public static int GetPrefetchedSoundTimeShortWav()
    {
        return PrefetchedSoundTimeShortWav;
    }

    public static int GetRSMaxNumber()
    {
        return RSMaxNumber;
    }

    public static int GetRSMaxSize()
    {
        return RSMaxSize;
    }

    public static int GetRunTimePngArraySize()
    {
        return RunTimePngArraySize;
    }

    /**
     * Returns -1024, the value shared by all 22 plain SDK15 key-code getters.
     */
    public static int GetSDK15FN0KeyCode()
    {
        return SDK15FN0KeyCode;
    }

    public static int GetSDK15FN1KeyCode()
    {
        return SDK15FN1KeyCode;
    }

    public static int GetSDK15FN2KeyCode()
    {
        return SDK15FN2KeyCode;
    }

    public static int GetSDK15FN3KeyCode()
    {
        return SDK15FN3KeyCode;
    }

    public static int GetSDK15FN4KeyCode()
    {
        return SDK15FN4KeyCode;
    }

    public static int GetSDK15FN5KeyCode()
    {
        return SDK15FN5KeyCode;
    }

    public static int GetSDK15FN6KeyCode()
    {
        return SDK15FN6KeyCode;
    }

    public static int GetSDK15FN7KeyCode()
    {
        return SDK15FN7KeyCode;
    }

    public static int GetSDK15FN8KeyCode()
    {
        return SDK15FN8KeyCode;
    }

    public static int GetSDK15FN9KeyCode()
    {
        return SDK15FN9KeyCode;
    }

    /**
     * Returns 99999, the value shared by all 22 SDK15 Force key-code getters.
     */
    public static int GetSDK15ForceFN0KeyCode()
    {
        return SDK15ForceFN0KeyCode;
    }

    public static int GetSDK15ForceFN1KeyCode()
    {
        return SDK15ForceFN1KeyCode;
    }

    public static int GetSDK15ForceFN2KeyCode()
    {
        return SDK15ForceFN2KeyCode;
    }

    public static int GetSDK15ForceFN3KeyCode()
    {
        return SDK15ForceFN3KeyCode;
    }

    public static int GetSDK15ForceFN4KeyCode()
    {
        return SDK15ForceFN4KeyCode;
    }

    public static int GetSDK15ForceFN5KeyCode()
    {
        return SDK15ForceFN5KeyCode;
    }

    public static int GetSDK15ForceFN6KeyCode()
    {
        return SDK15ForceFN6KeyCode;
    }

    public static int GetSDK15ForceFN7KeyCode()
    {
        return SDK15ForceFN7KeyCode;
    }

    public static int GetSDK15ForceFN8KeyCode()
    {
        return SDK15ForceFN8KeyCode;
    }

    public static int GetSDK15ForceFN9KeyCode()
    {
        return SDK15ForceFN9KeyCode;
    }

    public static int GetSDK15ForceKey0AlternateCode()
    {
        return SDK15ForceKey0AlternateCode;
    }

    public static int GetSDK15ForceKey1AlternateCode()
    {
        return SDK15ForceKey1AlternateCode;
    }

    public static int GetSDK15ForceKey2AlternateCode()
    {
        return SDK15ForceKey2AlternateCode;
    }

    public static int GetSDK15ForceKey3AlternateCode()
    {
        return SDK15ForceKey3AlternateCode;
    }

    public static int GetSDK15ForceKey4AlternateCode()
    {
        return SDK15ForceKey4AlternateCode;
    }

    public static int GetSDK15ForceKey5AlternateCode()
    {
        return SDK15ForceKey5AlternateCode;
    }

    public static int GetSDK15ForceKey6AlternateCode()
    {
        return SDK15ForceKey6AlternateCode;
    }

    public static int GetSDK15ForceKey7AlternateCode()
    {
        return SDK15ForceKey7AlternateCode;
    }

    public static int GetSDK15ForceKey8AlternateCode()
    {
        return SDK15ForceKey8AlternateCode;
    }

    public static int GetSDK15ForceKey9AlternateCode()
    {
        return SDK15ForceKey9AlternateCode;
    }

    /**
     * Returns 0, while GetSDK15KeyReleasedEmulationDelay returns 500; a caller choosing between
     * them gets different delays.
     */
    public static int GetSDK15ForceKeyReleasedEmulationDelay()
    {
        return SDK15ForceKeyReleasedEmulationDelay;
    }

    /**
     * Returns 99999 against GetSDK15MaxRecords's 10.
     */
    public static int GetSDK15ForceMaxRecords()
    {
        return SDK15ForceMaxRecords;
    }

    public static int GetSDK15ForceMaxSoundVolume()
    {
        return SDK15ForceMaxSoundVolume;
    }

    public static int GetSDK15ForcePoundKeyAlternateCode()
    {
        return SDK15ForcePoundKeyAlternateCode;
    }

    /**
     * Returns 99999 against GetSDK15ScreenHeight's 260.
     */
    public static int GetSDK15ForceScreenHeight()
    {
        return SDK15ForceScreenHeight;
    }

    public static int GetSDK15ForceScreenWidth()
    {
        return SDK15ForceScreenWidth;
    }

    public static int GetSDK15ForceStarKeyAlternateCode()
    {
        return SDK15ForceStarKeyAlternateCode;
    }

    public static int GetSDK15ForceVibrationDurationMultiplier()
    {
        return SDK15ForceVibrationDurationMultiplier;
    }

    public static int GetSDK15ForceWatchdogExtraTime()
    {
        return SDK15ForceWatchdogExtraTime;
    }

    public static int GetSDK15Key0AlternateCode()
    {
        return SDK15Key0AlternateCode;
    }

    public static int GetSDK15Key1AlternateCode()
    {
        return SDK15Key1AlternateCode;
    }

    public static int GetSDK15Key2AlternateCode()
    {
        return SDK15Key2AlternateCode;
    }

    public static int GetSDK15Key3AlternateCode()
    {
        return SDK15Key3AlternateCode;
    }

    public static int GetSDK15Key4AlternateCode()
    {
        return SDK15Key4AlternateCode;
    }

    public static int GetSDK15Key5AlternateCode()
    {
        return SDK15Key5AlternateCode;
    }

    public static int GetSDK15Key6AlternateCode()
    {
        return SDK15Key6AlternateCode;
    }

    public static int GetSDK15Key7AlternateCode()
    {
        return SDK15Key7AlternateCode;
    }

    public static int GetSDK15Key8AlternateCode()
    {
        return SDK15Key8AlternateCode;
    }

    public static int GetSDK15Key9AlternateCode()
    {
        return SDK15Key9AlternateCode;
    }

    /**
     * Returns 500, the one non-zero SDK15 timing value.
     */
    public static int GetSDK15KeyReleasedEmulationDelay()
    {
        return SDK15KeyReleasedEmulationDelay;
    }

    public static int GetSDK15MaxRecords()
    {
        return SDK15MaxRecords;
    }

    public static int GetSDK15MaxSoundVolume()
    {
        return SDK15MaxSoundVolume;
    }

    public static int GetSDK15PoundKeyAlternateCode()
    {
        return SDK15PoundKeyAlternateCode;
    }

    public static int GetSDK15ScreenHeight()
    {
        return SDK15ScreenHeight;
    }

    public static int GetSDK15ScreenWidth()
    {
        return SDK15ScreenWidth;
    }

    public static int GetSDK15StarKeyAlternateCode()
    {
        return SDK15StarKeyAlternateCode;
    }

    public static int GetSDK15VibrationDurationMultiplier()
    {
        return SDK15VibrationDurationMultiplier;
    }

    public static int GetSDK15WatchdogExtraTime()
    {
        return SDK15WatchdogExtraTime;
    }

    public static int GetScreenSizeJadHeightOverride()
    {
        return ScreenSizeJadHeightOverride;
    }

    public static int GetScreenSizeJadWidthOverride()
    {
        return ScreenSizeJadWidthOverride;
    }

    /**
     * Returns 0, like every SdkKey getter except the two FlightKey0 getters for Lsk and Rsk.
     */
    public static int GetSdkKey0FlightKey0()
    {
        return SdkKey0FlightKey0;
    }

    public static int GetSdkKey0FlightKey1()
    {
        return SdkKey0FlightKey1;
    }

    public static int GetSdkKey0FlightKey2()
    {
        return SdkKey0FlightKey2;
    }

    public static int GetSdkKey1FlightKey0()
    {
        return SdkKey1FlightKey0;
    }

    public static int GetSdkKey1FlightKey1()
    {
        return SdkKey1FlightKey1;
    }

    public static int GetSdkKey1FlightKey2()
    {
        return SdkKey1FlightKey2;
    }

    public static int GetSdkKey2FlightKey0()
    {
        return SdkKey2FlightKey0;
    }

    public static int GetSdkKey2FlightKey1()
    {
        return SdkKey2FlightKey1;
    }

    public static int GetSdkKey2FlightKey2()
    {
        return SdkKey2FlightKey2;
    }

    public static int GetSdkKey3FlightKey0()
    {
        return SdkKey3FlightKey0;
    }

    public static int GetSdkKey3FlightKey1()
    {
        return SdkKey3FlightKey1;
    }

    public static int GetSdkKey3FlightKey2()
    {
        return SdkKey3FlightKey2;
    }

    public static int GetSdkKey4FlightKey0()
    {
        return SdkKey4FlightKey0;
    }

    public static int GetSdkKey4FlightKey1()
    {
        return SdkKey4FlightKey1;
    }

    public static int GetSdkKey4FlightKey2()
    {
        return SdkKey4FlightKey2;
    }

    public static int GetSdkKey5FlightKey0()
    {
        return SdkKey5FlightKey0;
    }

    public static int GetSdkKey5FlightKey1()
    {
        return SdkKey5FlightKey1;
    }

    public static int GetSdkKey5FlightKey2()
    {
        return SdkKey5FlightKey2;
    }

    public static int GetSdkKey6FlightKey0()
    {
        return SdkKey6FlightKey0;
    }

    public static int GetSdkKey6FlightKey1()
    {
        return SdkKey6FlightKey1;
    }

    public static int GetSdkKey6FlightKey2()
    {
        return SdkKey6FlightKey2;
    }

    public static int GetSdkKey7FlightKey0()
    {
        return SdkKey7FlightKey0;
    }

    public static int GetSdkKey7FlightKey1()
    {
        return SdkKey7FlightKey1;
    }

    public static int GetSdkKey7FlightKey2()
    {
        return SdkKey7FlightKey2;
    }

    public static int GetSdkKey8FlightKey0()
    {
        return SdkKey8FlightKey0;
    }

    public static int GetSdkKey8FlightKey1()
    {
        return SdkKey8FlightKey1;
    }

    public static int GetSdkKey8FlightKey2()
    {
        return SdkKey8FlightKey2;
    }

    public static int GetSdkKey9FlightKey0()
    {
        return SdkKey9FlightKey0;
    }

    public static int GetSdkKey9FlightKey1()
    {
        return SdkKey9FlightKey1;
    }

    public static int GetSdkKey9FlightKey2()
    {
        return SdkKey9FlightKey2;
    }

    public static int GetSdkKeyBackFlightKey0()
    {
        return SdkKeyBackFlightKey0;
    }

    public static int GetSdkKeyBackFlightKey1()
    {
        return SdkKeyBackFlightKey1;
    }

    public static int GetSdkKeyBackFlightKey2()
    {
        return SdkKeyBackFlightKey2;
    }

    public static int GetSdkKeyCenterFlightKey0()
    {
        return SdkKeyCenterFlightKey0;
    }

    public static int GetSdkKeyCenterFlightKey1()
    {
        return SdkKeyCenterFlightKey1;
    }

    public static int GetSdkKeyCenterFlightKey2()
    {
        return SdkKeyCenterFlightKey2;
    }

    public static int GetSdkKeyClearFlightKey0()
    {
        return SdkKeyClearFlightKey0;
    }

    public static int GetSdkKeyClearFlightKey1()
    {
        return SdkKeyClearFlightKey1;
    }

    public static int GetSdkKeyClearFlightKey2()
    {
        return SdkKeyClearFlightKey2;
    }

    public static int GetSdkKeyDownFlightKey0()
    {
        return SdkKeyDownFlightKey0;
    }

    public static int GetSdkKeyDownFlightKey1()
    {
        return SdkKeyDownFlightKey1;
    }

    public static int GetSdkKeyDownFlightKey2()
    {
        return SdkKeyDownFlightKey2;
    }

    public static int GetSdkKeyLeftFlightKey0()
    {
        return SdkKeyLeftFlightKey0;
    }

    public static int GetSdkKeyLeftFlightKey1()
    {
        return SdkKeyLeftFlightKey1;
    }

    public static int GetSdkKeyLeftFlightKey2()
    {
        return SdkKeyLeftFlightKey2;
    }

    /**
     * Returns 27, one of the two non-zero entries of the SdkKey table.
     */
    public static int GetSdkKeyLskFlightKey0()
    {
        return SdkKeyLskFlightKey0;
    }

    public static int GetSdkKeyLskFlightKey1()
    {
        return SdkKeyLskFlightKey1;
    }

    public static int GetSdkKeyLskFlightKey2()
    {
        return SdkKeyLskFlightKey2;
    }

    public static int GetSdkKeyMenuFlightKey0()
    {
        return SdkKeyMenuFlightKey0;
    }

    public static int GetSdkKeyMenuFlightKey1()
    {
        return SdkKeyMenuFlightKey1;
    }

    public static int GetSdkKeyMenuFlightKey2()
    {
        return SdkKeyMenuFlightKey2;
    }

    public static int GetSdkKeyPoundFlightKey0()
    {
        return SdkKeyPoundFlightKey0;
    }

    public static int GetSdkKeyPoundFlightKey1()
    {
        return SdkKeyPoundFlightKey1;
    }

    public static int GetSdkKeyPoundFlightKey2()
    {
        return SdkKeyPoundFlightKey2;
    }

    public static int GetSdkKeyRightFlightKey0()
    {
        return SdkKeyRightFlightKey0;
    }

    public static int GetSdkKeyRightFlightKey1()
    {
        return SdkKeyRightFlightKey1;
    }

    public static int GetSdkKeyRightFlightKey2()
    {
        return SdkKeyRightFlightKey2;
    }

    /**
     * Returns 30, the other non-zero entry of the SdkKey table.
     */
    public static int GetSdkKeyRskFlightKey0()
    {
        return SdkKeyRskFlightKey0;
    }

    public static int GetSdkKeyRskFlightKey1()
    {
        return SdkKeyRskFlightKey1;
    }

    public static int GetSdkKeyRskFlightKey2()
    {
        return SdkKeyRskFlightKey2;
    }

    public static int GetSdkKeyStarFlightKey0()
    {
        return SdkKeyStarFlightKey0;
    }

    public static int GetSdkKeyStarFlightKey1()
    {
        return SdkKeyStarFlightKey1;
    }

    public static int GetSdkKeyStarFlightKey2()
    {
        return SdkKeyStarFlightKey2;
    }

    public static int GetSdkKeyUpFlightKey0()
    {
        return SdkKeyUpFlightKey0;
    }

    public static int GetSdkKeyUpFlightKey1()
    {
        return SdkKeyUpFlightKey1;
    }

    public static int GetSdkKeyUpFlightKey2()
    {
        return SdkKeyUpFlightKey2;
    }

    public static int GetSdkKeyVolDownFlightKey0()
    {
        return SdkKeyVolDownFlightKey0;
    }

    public static int GetSdkKeyVolDownFlightKey1()
    {
        return SdkKeyVolDownFlightKey1;
    }

    public static int GetSdkKeyVolDownFlightKey2()
    {
        return SdkKeyVolDownFlightKey2;
    }

    public static int GetSdkKeyVolUpFlightKey0()
    {
        return SdkKeyVolUpFlightKey0;
    }

    public static int GetSdkKeyVolUpFlightKey1()
    {
        return SdkKeyVolUpFlightKey1;
    }

    public static int GetSdkKeyVolUpFlightKey2()
    {
        return SdkKeyVolUpFlightKey2;
    }

    /**
     * Returns 100, the same number as GetSDK15MaxSoundVolume and GetSDK15ForceMaxSoundVolume, read
     * from a separate field.
     */
    public static int GetSetNativeVolumePctValue()
    {
        return SetNativeVolumePctValue;
    }

    public static int GetSmallSysFont()
    {
        return SmallSysFont;
    }

    public static int GetSprintAPIPlaySoundDefectiveDurationAfterInterrupt()
    {
        return SprintAPIPlaySoundDefectiveDurationAfterInterrupt;
    }

    /**
     * Returns 0, as do all eight StartedSound getters.
     */
    public static int GetStartedSoundTimeLongAmr()
    {
        return StartedSoundTimeLongAmr;
    }

    public static int GetStartedSoundTimeLongMid()
    {
        return StartedSoundTimeLongMid;
    }

    public static int GetStartedSoundTimeLongQcp()
    {
        return StartedSoundTimeLongQcp;
    }

    public static int GetStartedSoundTimeLongWav()
    {
        return StartedSoundTimeLongWav;
    }

    public static int GetStartedSoundTimeShortAmr()
    {
        return StartedSoundTimeShortAmr;
    }

    public static int GetStartedSoundTimeShortMid()
    {
        return StartedSoundTimeShortMid;
    }

    public static int GetStartedSoundTimeShortQcp()
    {
        return StartedSoundTimeShortQcp;
    }

    public static int GetStartedSoundTimeShortWav()
    {
        return StartedSoundTimeShortWav;
    }

    public static int GetStatusBarHeight()
    {
        return StatusBarHeight;
    }

    public static int GetSystemVSRealTimeRatio()
    {
        return SystemVSRealTimeRatio;
    }

    public static int GetTimeDelayBeforeExitOnFlipClose()
    {
        return TimeDelayBeforeExitOnFlipClose;
    }

    public static int GetTimeToWaitBeforePlayingAnotherVibration()
    {
        return TimeToWaitBeforePlayingAnotherVibration;
    }

    public static int GetTimeToWaitBeforeStopSound()
    {
        return TimeToWaitBeforeStopSound;
    }

    public static int GetTrianglesPerSecond()
    {
        return TrianglesPerSecond;
    }

    /**
     * Returns 10, matching the event-thread, main-loop and yield sleep getters only because their
     * literals happen to agree.
     */
    public static int GetUiThreadSleepTime()
    {
        return UiThreadSleepTime;
    }

    public static int GetUpperBarInGameHeight()
    {
        return UpperBarInGameHeight;
    }

    /**
     * Returns 36411392, which is 4430848 below GetHeap.
     */
    public static int GetUsableHeap()
    {
        return UsableHeap;
    }

    /**
     * Returns 260, equal to GetDisplayHeight and GetFullScreenHeight though read from its own
     * field.
     */
    public static int GetUsedHeight()
    {
        return UsedHeight;
    }

    public static int GetUsedWidth()
    {
        return UsedWidth;
    }

    public static int GetVDPadHeight()
    {
        return VDPadHeight;
    }

    public static int GetVDPadWidth()
    {
        return VDPadWidth;
    }

    /**
     * Returns 1, so dividing by it leaves a value unchanged and never divides by zero.
     */
    public static int GetVibrationDivisiveFactor()
    {
        return VibrationDivisiveFactor;
    }

    public static int GetVibrationHardwareId()
    {
        return VibrationHardwareId;
    }

    public static int GetVideoMemory()
    {
        return VideoMemory;
    }

    public static int GetWinKeyReservedVirtualCode()
    {
        return WinKeyReservedVirtualCode;
    }

    /**
     * Returns 10, the same number as GetMainLoopSleepTime.
     */
    public static int GetYieldDefectiveMainLoopSleepDuration()
    {
        return YieldDefectiveMainLoopSleepDuration;
    }
}
