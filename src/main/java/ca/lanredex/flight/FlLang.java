/*
 * Maps locale strings to short language IDs and picks the language the application shows.
 * GetBestLang reads the Force-Locale property and falls back to the OS locale from GetOSLang. It
 * then passes the result through Localize, which keeps a language only if it, or an entry with the
 * same base language in the low 12 bits, is among the first GetNbSupportedLang() entries of
 * mSupportedLang. StrToFlLang edits the FlString it receives in place. The chosen ID is cached in
 * mBestLangCache for later GetBestLang calls.
 */
package ca.lanredex.flight;

import net.rim.device.api.i18n.Locale;

public class FlLang
{
    // Language enumeration
    public static final short uninitialized = 0;
    public static final short undefined = 1;
    /**
     * Returned when a forced language, the OS language or an auto- language cannot be localized,
     * and also when the forced locale is literally "menu".
     */
    public static final short menu = 2;
    public static final short Be = 3;
    public static final short Belarusian = Be;
    public static final short Bg = 4;
    public static final short Bulgarian = Bg;
    public static final short Bs = 5;
    public static final short Bosnian = Bs;
    public static final short Ca = 6;
    public static final short Catalan = Ca;
    public static final short Cs = 7;
    public static final short Czech = Cs;
    public static final short Da = 8;
    public static final short Danish = Da;
    public static final short De = 9;
    public static final short German = De;
    public static final short El = 10;
    public static final short Greek = El;
    public static final short En = 11;
    public static final short English = En;
    public static final short Es = 12;
    public static final short Spanish = Es;
    public static final short Fi = 13;
    public static final short Finnish = Fi;
    public static final short Fr = 14;
    public static final short French = Fr;
    public static final short Ga = 15;
    public static final short Irish = Ga;
    public static final short Hr = 16;
    public static final short Croatian = Hr;
    public static final short Hu = 17;
    public static final short Hungarian = Hu;
    public static final short Id = 18;
    public static final short Indonesian = Id;
    public static final short It = 19;
    public static final short Italian = It;
    public static final short Ja = 20;
    public static final short Japanese = Ja;
    public static final short Ka = 21;
    public static final short Georgian = Ka;
    public static final short Ko = 22;
    public static final short Korean = Ko;
    public static final short Lt = 23;
    public static final short Lithuanian = Lt;
    public static final short Mk = 24;
    public static final short Macedonian = Mk;
    public static final short Ms = 25;
    public static final short Malay = Ms;
    public static final short Nl = 26;
    public static final short Dutch = Nl;
    public static final short No = 27;
    public static final short Norwegian = No;
    public static final short Pl = 28;
    public static final short Polish = Pl;
    public static final short Pt = 29;
    public static final short Portuguese = Pt;
    public static final short Ro = 30;
    public static final short Romanian = Ro;
    public static final short Ru = 31;
    public static final short Russian = Ru;
    public static final short Sk = 32;
    public static final short Slovak = Sk;
    public static final short Sl = 33;
    public static final short Slovenian = Sl;
    public static final short Sq = 34;
    public static final short Albanian = Sq;
    public static final short Sr = 35;
    public static final short Serbian = Sr;
    public static final short Sv = 36;
    public static final short Swedish = Sv;
    public static final short Th = 37;
    public static final short Thai = Th;
    public static final short Tr = 38;
    public static final short Turkish = Tr;
    public static final short Uk = 39;
    public static final short Ukrainian = Uk;
    public static final short Vi = 40;
    public static final short Vietnamese = Vi;
    public static final short Zh = 41;
    public static final short Chinese = Zh;


    // Full language enumeration (region in the upper bits, base language in the low 12 bits)
    public static final short Deat = 0x1009;
    /**
     * For example, Deat is 0x1009, whose low 12 bits 0x009 equal De (9), while Dede 0x2009 differs
     * from it only in the region bits.
     */
    public static final short GermanAustria = Deat;
    public static final short Dede = 0x2009;
    public static final short GermanGermany = Dede;
    public static final short Enau = 0x100B;
    public static final short EnglishAustralia = Enau;
    public static final short Enca = 0x200B;
    public static final short EnglishCanada = Enca;
    public static final short Engb = 0x300B;
    public static final short EnglishUnitedKingdom = Engb;
    public static final short Enus = 0x400B;
    public static final short EnglishUnitedStates = Enus;
    public static final short Esco = 0x100C;
    public static final short SpanishColombia = Esco;
    public static final short Eses = 0x200C;
    public static final short SpanishSpain = Eses;
    public static final short Ptbr = 0x101D;
    public static final short PortugueseBrazil = Ptbr;
    public static final short Ptpt = 0x201D;
    public static final short PortuguesePortugal = Ptpt;
    public static final short Zhcn = 0x1029;
    public static final short SimplifiedChinese = Zhcn;
    public static final short Zhhk = 0x2029;
    public static final short TraditionalChinese = Zhhk;

    // Language array
    public static short [] mSupportedLang = {FlLang.En, FlLang.undefined};          // this array represent all application languages

    // Language best language ID (translation source language) (cache)
    public static short mBestLangCache = uninitialized;
    

    // Return the translation source language
    public static short GetBestLang()
    {
        // The cache is filled on the first call, including with menu, so later calls skip the
        // property and OS lookups; nothing here resets it to uninitialized.
        if (mBestLangCache != uninitialized)
            return mBestLangCache;

        FlApplication fwApp = FlApplication.GetInstance();
        FlString strForcedLang = new FlString (fwApp.GetPropertyValue(StringUtils.CreateString("Force-Locale")));

        // A copy is parsed because StrToFlLang lowercases and strips its argument in place, and
        // strForcedLang is tested for its "auto-" prefix below.
        mBestLangCache = FlLang.StrToFlLang(new FlString (strForcedLang));
       
        if (mBestLangCache == FlLang.menu)
            return mBestLangCache;
        else if (mBestLangCache == FlLang.undefined)
            mBestLangCache = GetOSLang();
        // Regional IDs map onto a supported base; for example OS locale en_US gives
        // EnglishUnitedStates 0x400B, which is not En but shares its low bits 0x00B, so the result
        // is En.
        mBestLangCache = FlLang.Localize(mBestLangCache);

        // An "auto-" value first parses as undefined ("auto-en" becomes "autoen", whose first two
        // letters are "au"), so the OS language is tried first; with OS fr_FR and Force-Locale
        // "auto-en" that gives undefined, and the text after the prefix then yields En.
        if ((mBestLangCache == FlLang.undefined) && strForcedLang.Substring(0, 5).Equals(StringUtils.CreateString("auto-")))
            mBestLangCache = FlLang.Localize(FlLang.StrToFlLang(strForcedLang.Substring(5, -1)));

        // Any result that is still unsupported resolves to menu rather than undefined.
        if (mBestLangCache == FlLang.undefined)
            mBestLangCache = FlLang.menu;

        return mBestLangCache;
    }


    // Return the language reported by the OS (user preference)
    public static short GetOSLang()
    {
        // Default locale text such as "en_US" goes through the same parser as forced locales, so
        // the result may be a regional ID rather than a base one.
        return ((short) (FlLang.StrToFlLang(StringUtils.CreateString(new String(Locale.getDefault().toString())))));
    }


    // Return this language coresponding HW Manager ID
    public static short GetHWManagerLangID(short lang)
    {
        // Masking with 0xfff drops the region bits, so every regional variant gets the same ID as
        // its base language; languages not listed, En included, get 1.
        switch (lang & 0xfff)
        {
            case FlLang.German:
                return 4;
            case FlLang.Spanish:
                return 3;
            case FlLang.French:
                return 2;
            case FlLang.Italian:
                return 5;
        }

        return 1;
    }


    // Return the number of languages the application supports (~= languages bundle count)
    public static short GetNbSupportedLang()
    {
        // Localize scans only this many entries of mSupportedLang, so with 1 only En is checked
        // and the trailing undefined entry is never compared.
        return 1;
    }


    // Return the locale string of the language
    public static FlString FlLangToStr(short lang)
    {
        // Only the low 12 bits are examined, and every language, listed or not, yields "en".
        switch (lang & 0xfff)
        {
            case FlLang.En:
                return StringUtils.CreateString("en");
        }

        return StringUtils.CreateString("en");
    }


    // Return the language ID matching the locale string
    public static short StrToFlLang(FlString str)
    {
        // Strings shorter than two characters cannot hold a two-letter code.
        if (str.GetLength() < 2)
            return FlLang.undefined;
        
        // The argument itself is changed here and below, which is why GetBestLang passes a copy.
        str.ToLower();
        
        final byte [] aSeparatorsToRm = new byte [] {(byte) ' ', (byte) '_', (byte) '-'};
        final int nCaracToRemoves = aSeparatorsToRm.length;
        int nSeparShift = 0;
        // Each separator is searched once and only its first occurrence is removed, so "en_US" and
        // "en-us" both become "enus", while a second underscore in a longer tag remains.
        for (int iSeparIndex = nSeparShift; iSeparIndex < nCaracToRemoves; ++iSeparIndex)
        {
            int nCurrentIndex = str.FindChar((short) aSeparatorsToRm[iSeparIndex]);
            if (nCurrentIndex != -1)
                str.RemoveCharAt(nCurrentIndex, 1);
        }
        
        // Special menu language
        if (str.Equals(StringUtils.CreateString("menu")))
            return FlLang.menu;

        // Full locales to search for
        if (str.Equals(StringUtils.CreateString("enau")))
            return FlLang.EnglishAustralia;
        // Only these four English regions match as full locales; other regional tags such as
        // "ptbr" fall through to the two-letter check.
        if (str.Equals(StringUtils.CreateString("enca")))
            return FlLang.EnglishCanada;
        if (str.Equals(StringUtils.CreateString("engb")))
            return FlLang.EnglishUnitedKingdom;
        if (str.Equals(StringUtils.CreateString("enus")))
            return FlLang.EnglishUnitedStates;

        // Search for the recognized ISO 639-1 languages
        str.Assign (str.Substring(0, 2));
        // From here only the first two characters count, so "english" and "en_ZA" both give En,
        // while any other code gives undefined.
        if (str.Equals (StringUtils.CreateString("en")))
            return FlLang.En;

        return FlLang.undefined;
    }


    // Return the supported language corresponding to the passed language (return undefined otherwise)
    public static short Localize(short lang)
    {
        short fallback = undefined;

        // An exact match returns at once; otherwise an entry with the same base language becomes
        // the fallback, and the last such entry scanned wins.
        for (int i = 0; i < GetNbSupportedLang(); i++)
        {
            if (lang == mSupportedLang[i])
                return lang;
            else if((lang & 0x00000fff) == (mSupportedLang[i] & 0x00000fff))
                fallback = mSupportedLang[i];
        }
        // Undefined when no scanned entry shares the base language; for example Localize(Fr) gives
        // undefined, since 14 differs from En's 11.
        return fallback;
    }
    
    
    public static FlLang[] InstArrayFlLang(int nSize)
    {
        // Every level is allocated and each element is filled with a new FlLang, so no slot is
        // left null; a zero size gives empty arrays, and a negative size throws
        // NegativeArraySizeException.
        FlLang[] array = new FlLang[nSize];
        for (int i = 0; i < nSize; ++i)
            array[i] = new FlLang();

        return array;
    }

    public static FlLang[][] InstArrayFlLang(int nSize1, int nSize2)
    {
        FlLang[][] array2D = new FlLang[nSize1][];
        for (int i = 0; i < nSize1; ++i)
        {
            array2D[i] = new FlLang[nSize2];
            for (int j = 0; j < nSize2; ++j)
                array2D[i][j] = new FlLang();
        }

        return array2D;
    }

    public static FlLang[][][] InstArrayFlLang(int nSize1, int nSize2, int nSize3)
    {
        FlLang[][][] array3D = new FlLang[nSize1][][];
        for (int i = 0; i < nSize1; ++i)
        {
            array3D[i] = new FlLang[nSize2][];
            for (int j = 0; j < nSize2; ++j)
            {
                array3D[i][j] = new FlLang[nSize3];
                for (int k = 0; k < nSize3; ++k)
                    array3D[i][j][k] = new FlLang();
            }
        }
        return array3D;
    }
    
}  // FlLang
