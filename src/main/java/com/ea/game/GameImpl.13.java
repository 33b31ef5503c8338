package com.ea.game;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import net.rim.device.api.system.SystemListener2;

public class GameImpl
				implements
				SDKGame,
				IStringConstants,
				Constants,
				GameConstants,
				SystemListener2 {


	static int _weaponUtilUsedCount = 0;

	static int _firstAchivement = -1;
	static int _achievements_msk = 0;
	static int _ach_unlock_now_msk = 0;
	static int _nAchievementMenuIndex;
	static int _nAchievementMenuSelectedAch;


	public static int _crates_collected;
	public static int _worms_killed_AI_total;
	public static int _worms_friendlyKilled_total;
	public static int _worms_resurrect_total;
	public static boolean _hasFriendlyDamageOccured = false;



	/**
	 * Maps an achievement category to its progress count. Categories 0 to 8 count won levels in an
	 * inclusive range; l is zero-based, so level l + 1 is the one checked. For example, category 2
	 * checks levels 7 to 10 and returns at most 4. Category 13 and any unknown category return 0.
	 */
	static int checkProgress(int category) {
		int iLastLevel;
		int iFirstLevel;
		int count = 0;

		switch (category) {
			case 0:
				iFirstLevel = 1;
				iLastLevel = 4;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 1:
				iFirstLevel = 1;
				iLastLevel = 6;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;

			case 2:
				iFirstLevel = 7;
				iLastLevel = 10;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 3:
				iFirstLevel = 7;
				iLastLevel = 12;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 4:
				iFirstLevel = 13;
				iLastLevel = 16;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 5:
				iFirstLevel = 13;
				iLastLevel = 18;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 6:
				iFirstLevel = 19;
				iLastLevel = 22;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 7:
				iFirstLevel = 19;
				iLastLevel = 24;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 8:
				iFirstLevel = 1;
				iLastLevel = 24;
				for (int l = iFirstLevel - 1; l < iLastLevel; l++) {
					if (MenuClass.IsWinLevelNo(l + 1)) {
						count++;
					}
				}
				break;
			case 9:
				count = _worms_resurrect_total;
				break;
			case 10:
				count = _weaponUtilUsedCount;
				break;
			case 11:
				count = _worms_killed_AI_total;
				break;
			case 12:
				count = _crates_collected;
				break;
			case 14:
				count = _worms_friendlyKilled_total;
				break;
		}


		return count;
	}


	/**
	 * Moves the highlight to the previous or next achievement unlocked in this session, skipping
	 * the others. If none lies in that direction, the index stays where it is.
	 */
	static void UpdateEndLevelAchievementsScreen() {
		int iUnlocked;
		if (SDKCanvas.isNewKeyPressedOrRepeated(2052)) {
			for (int i = _nAchievementMenuIndex - 1; i >= _firstAchivement; i--) {
				if (IsAchivementUnlockedNow(i)) {
					_nAchievementMenuIndex = i;
					break;
				}
			}
		} else if (SDKCanvas.isNewKeyPressedOrRepeated(8200)) {
			iUnlocked = 0;
			for (int i = _nAchievementMenuIndex + 1; i <= 14; i++) {
				if (IsAchivementUnlockedNow(i)) {
					iUnlocked++;
				}
			}
			if (iUnlocked >= 1) {
				for (int i = _nAchievementMenuIndex + 1; i <= 14; i++) {
					if (IsAchivementUnlockedNow(i)) {
						_nAchievementMenuIndex = i;
						break;
					}
				}
			}
		}
	}


	/**
	 * Moves the selection one step and clamps it to the range _firstAchivement to 13. The result
	 * is then copied into _nAchievementMenuIndex.
	 */
	static void UpdateAchievementsScreen() {
		if (SDKCanvas.isNewKeyPressedOrRepeated(2052)) {
			_nAchievementMenuSelectedAch--;
			if (_nAchievementMenuSelectedAch < _firstAchivement) {
				_nAchievementMenuSelectedAch = _firstAchivement;
			}
			_nAchievementMenuIndex = _nAchievementMenuSelectedAch;
		} else if (SDKCanvas.isNewKeyPressedOrRepeated(8200)) {

			_nAchievementMenuSelectedAch++;

			if (_nAchievementMenuSelectedAch >= 14) {
				_nAchievementMenuSelectedAch = 13;
			}

			_nAchievementMenuIndex = _nAchievementMenuSelectedAch;
		}
	}


	/**
	 * Bit a stands for achievement a, so ids must stay below 32, since Java uses only the low five
	 * bits of the shift count.
	 */
	static boolean IsAchivementUnlocked(int a) {
		return (_achievements_msk & (1 << a)) != 0;
	}


	/**
	 * Reads only the newly unlocked flags, not the stored mask.
	 */
	static boolean IsAchivementUnlockedNow(int a) {
		return (_ach_unlock_now_msk & (1 << a)) != 0;
	}


	/**
	 * Repeated calls are harmless, because UnlockAchievement flags an id as new only while its
	 * stored bit is clear. All thresholds are inclusive.
	 */
	static void CheckEndGameAchievements() {

		if (_worms_friendlyKilled_total >= 10) {
			UnlockAchievement(14);
		}
		if (_worms_killed_AI_total >= 300) {
			UnlockAchievement(11);
		}
		if (_worms_resurrect_total >= 5) {
			UnlockAchievement(9);
		}
		if (_crates_collected >= 100) {
			UnlockAchievement(12);
		}
		if (MenuClass.IsWinLevelNo(1) && MenuClass.IsWinLevelNo(2) && MenuClass.IsWinLevelNo(3) && MenuClass.IsWinLevelNo(4)) {
			UnlockAchievement(0);
		}
		if (MenuClass.IsWinLevelNo(1) && MenuClass.IsWinLevelNo(2) && MenuClass.IsWinLevelNo(3) && MenuClass.IsWinLevelNo(4) &&
						MenuClass.IsWinLevelNo(5) && MenuClass.IsWinLevelNo(6)) {
			UnlockAchievement(1);
		}
		if (MenuClass.IsWinLevelNo(7) && MenuClass.IsWinLevelNo(8) && MenuClass.IsWinLevelNo(9) && MenuClass.IsWinLevelNo(10)) {
			UnlockAchievement(2);
		}
		if (MenuClass.IsWinLevelNo(7) && MenuClass.IsWinLevelNo(8) && MenuClass.IsWinLevelNo(9) && MenuClass.IsWinLevelNo(10) &&
						MenuClass.IsWinLevelNo(11) && MenuClass.IsWinLevelNo(12)) {
			UnlockAchievement(3);
		}
		if (MenuClass.IsWinLevelNo(13) && MenuClass.IsWinLevelNo(14) && MenuClass.IsWinLevelNo(15) && MenuClass.IsWinLevelNo(16)) {
			UnlockAchievement(4);
		}
		if (MenuClass.IsWinLevelNo(13) && MenuClass.IsWinLevelNo(14) && MenuClass.IsWinLevelNo(15) && MenuClass.IsWinLevelNo(16) &&
						MenuClass.IsWinLevelNo(17) && MenuClass.IsWinLevelNo(18)) {
			UnlockAchievement(5);
		}
		if (MenuClass.IsWinLevelNo(19) && MenuClass.IsWinLevelNo(20) && MenuClass.IsWinLevelNo(21) && MenuClass.IsWinLevelNo(22)) {
			UnlockAchievement(6);
		}
		if (MenuClass.IsWinLevelNo(19) && MenuClass.IsWinLevelNo(20) && MenuClass.IsWinLevelNo(21) && MenuClass.IsWinLevelNo(22) &&
						MenuClass.IsWinLevelNo(23) && MenuClass.IsWinLevelNo(24)) {
			UnlockAchievement(7);
		}

		// Counts only the boss levels: 5-6, 11-12, 17-18 and 23-24
		if (MenuClass.IsWinLevelNo(5) && MenuClass.IsWinLevelNo(6) && MenuClass.IsWinLevelNo(11) && MenuClass.IsWinLevelNo(12) &&
						MenuClass.IsWinLevelNo(17) && MenuClass.IsWinLevelNo(18) && MenuClass.IsWinLevelNo(23) && MenuClass.IsWinLevelNo(24)) {
			UnlockAchievement(8);
		}

		// Saves once after all checks rather than after each unlock.
		SaveGeneralData();
	}


	static void CheckWinGameAchievements() {
		if (!_hasFriendlyDamageOccured) {
			UnlockAchievement(13);

			SaveGeneralData();
		}

		int iWormsJustKilled = 0;
		for (int iI = Level._nFirstWormIndex; iI < Level._nFirstWormIndex + Level._nWormsEntities; iI++) {
			if (Level._entities[iI]._bdata[3] == 0
							&& Level._entities[iI]._type == 1
							&& !Level._entities[iI].Worm_IsDyingOrDead()) {
				iWormsJustKilled++;
			}
		}
	}


	/**
	 * Tutorial play never unlocks anything and returns before InsertReward is called. Returns true
	 * only when the id's bit is still clear in _achievements_msk. This method sets only the
	 * matching bit in _ach_unlock_now_msk.
	 */
	static boolean UnlockAchievement(int Achievement) {
		if (IsTutorial()) {
			return false;
		}
		InsertReward(Achievement);

		boolean bNew = false;

		if ((_achievements_msk & (1 << Achievement)) == 0) {
			_ach_unlock_now_msk |= (1 << Achievement);
			bNew = true;
		} else {
			bNew = false;
		}


		return bNew;
	}

}
