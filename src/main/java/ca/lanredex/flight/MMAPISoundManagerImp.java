/*
 * Keeps a fixed-size table of prefetched sounds, each with an age stamp, and decides which slot a
 * new prefetch may use. MMAPISoundImp registers itself after prefetching and unregisters on close
 * or deallocate. DeallocateOldestPrefetchedSound hands out an empty slot or evicts the oldest
 * entry, restricting eviction to the same format once that format's limit from SpecConstants is
 * reached. The table size comes from GetMaxPrefetchedSound, so there is one slot.
 */
package ca.lanredex.flight;

public class MMAPISoundManagerImp
{
	// Initialization/uninitialization
	public void destruct()
	{
	}

	// Prefetching data
	public void RegisterAsPrefetchedSound(MMAPISoundImp soundImp, int prefetchedSlot)
	{
		synchronized(this)
		{
			mPrefetchedSounds[prefetchedSlot] = soundImp;
			// Ages come from a counter that only grows, so a smaller age means an earlier
			// registration; the first sound gets 0, the next 1.
			mPrefetchedSoundsAge[prefetchedSlot] = mLastPrefetchedSoundAge++;
		}
	}
	public void UnRegisterAsPrefetchedSound(MMAPISoundImp soundImp)
	{
		synchronized(this)
		{
			for (int i = 0; i < mMaxPrefetchedSounds; i++)
			{
				// Only the first matching slot is cleared; its age stays behind but is ignored
				// because the slot now reads as empty.
				if (mPrefetchedSounds[i] == soundImp)
				{
					mPrefetchedSounds[i] = null;
					break;
				}
			}
		}
	}

	// Returns -1 if no sound deallocated
	public int DeallocateOldestPrefetchedSound(boolean mayDeallocate, String soundFormat)
	{
		int oldestPkIndex = Integer.MAX_VALUE;
		int oldestPkSlot = -1;
		boolean exceededQuota = false;
		MMAPISoundImp oldestPkByFormat = null;
		int oldestFormatPkIndex = Integer.MAX_VALUE;
		int oldestFormatPkSlot = -1;
		short poylyphonyLeft = 0;

		synchronized(SoundManager.Get())
		{
			// An empty slot is returned at once when allowed and no quota has been hit so far;
			// occupied slots of the same format are counted to check the per-format limit.
			for (int prefetchedSlot = 0; prefetchedSlot < mMaxPrefetchedSounds; prefetchedSlot++)
			{
				if (mPrefetchedSounds[prefetchedSlot] == null)
				{
					if (mayDeallocate && !exceededQuota)
					{
						return prefetchedSlot;
					}
				}
				else
				{
					if (soundFormat.equals(mPrefetchedSounds[prefetchedSlot].GetSoundFormat()))
					{
						poylyphonyLeft++;
					}
				}

				if (soundFormat.equals("audio/midi"))
				{
					if (poylyphonyLeft == SpecConstants.GetMaxPrefetchedSoundsShortMid())
					{
						exceededQuota = true;
					}
				}
				else if (soundFormat.equals("audio/x-wav"))
				{
					if (poylyphonyLeft == SpecConstants.GetMaxPrefetchedSoundsShortWav())
					{
						exceededQuota = true;
					}
				}
				else if (soundFormat.equals("audio/amr"))
				{
					if (poylyphonyLeft == SpecConstants.GetMaxPrefetchedSoundsShortAmr())
					{
						exceededQuota = true;
					}
				}

				if ((mPrefetchedSounds[prefetchedSlot] != null) && soundFormat.equals(mPrefetchedSounds[prefetchedSlot].GetSoundFormat()))
				{
					// Find the oldest sound by format
					if (mPrefetchedSoundsAge[prefetchedSlot] < oldestFormatPkIndex)
					{
						oldestFormatPkIndex = mPrefetchedSoundsAge[prefetchedSlot];
						oldestFormatPkSlot = prefetchedSlot;
					}
				}

				// The overall oldest occupied slot is only updated until the quota is reached;
				// after that the oldest same-format slot is chosen instead.
				if ((mPrefetchedSoundsAge[prefetchedSlot] < oldestPkIndex) && !exceededQuota)
				{
					if (mPrefetchedSounds[prefetchedSlot] != null)
					{
						oldestPkIndex = mPrefetchedSoundsAge[prefetchedSlot];
						oldestPkSlot = prefetchedSlot;
					}
				}
			}
			if (exceededQuota)
			{
				oldestPkSlot = oldestFormatPkSlot;
			}
			if (oldestPkSlot != -1)
			{
				oldestPkByFormat = mPrefetchedSounds[oldestPkSlot];
				// Only channel 0 is checked: if the chosen sound is what it holds, its player is
				// deallocated but kept, otherwise it is closed and must be recreated. With one
				// slot, an occupied slot 0 is thus evicted and 0 returned.
				for (int i = 0; i < 1; i++)
				{
					if (SoundManager.Get().mChannels[i].GetSound().mImplementor == oldestPkByFormat)
					{
						oldestPkByFormat.Deallocate();
						return oldestPkSlot;
					}
				}
				oldestPkByFormat.Close();
			}
			return oldestPkSlot;
		}
	}

	public void SetMuted(boolean aToggle)
	{
		// Muting stops every player at once; unmuting only clears the flag and restarts nothing.
		SoundManager.Get().mIsMuted = aToggle;
		if (aToggle)
		{
			SoundManager.Get().StopAllSoundPlayers();
		}
	}

	public boolean IsMuted()
	{
		return SoundManager.Get().mIsMuted;
	}

	/**
	 * Static fields are initialized when the class loads, before any instance, so each instance's
	 * arrays below are sized from this value at creation.
	 */
	public static short mMaxPrefetchedSounds = GetMaxPrefetchedSound();
	public MMAPISoundImp[] mPrefetchedSounds = new MMAPISoundImp[mMaxPrefetchedSounds];
	public int[] mPrefetchedSoundsAge = new int[mMaxPrefetchedSounds];
	public int mLastPrefetchedSoundAge;

	// Maximum number of sounds prefetched simultaneously.
	public static short GetMaxPrefetchedSound() { return 1; }
	public static MMAPISoundManagerImp[]			InstArrayMMAPISoundManagerImp(				int p0 									) { MMAPISoundManagerImp[] tmp = new MMAPISoundManagerImp[p0]; for (int i = 0; i < p0; i++){ tmp[i] = new MMAPISoundManagerImp(); }; return tmp; }
	public static MMAPISoundManagerImp[][]			InstArrayMMAPISoundManagerImp(				int p0, int p1 							) { MMAPISoundManagerImp[][] tmp = new MMAPISoundManagerImp[p0][]; for (int i = 0; i < p0; i++){ tmp[i] = InstArrayMMAPISoundManagerImp(p1); }; return tmp; }
	public static MMAPISoundManagerImp[][][]			InstArrayMMAPISoundManagerImp(				int p0, int p1, int p2 					) { MMAPISoundManagerImp[][][] tmp = new MMAPISoundManagerImp[p0][][]; for (int i = 0; i < p0; i++){ tmp[i] = InstArrayMMAPISoundManagerImp(p1,p2); }; return tmp; }
}
