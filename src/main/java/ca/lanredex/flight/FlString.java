/*
 * Holds text as a zero-terminated array of 16-bit character codes in mData. The text length is not
 * stored; GetLength finds it by scanning for the terminator through StringUtils.StringLen. The
 * constructors and Assign overloads replace the buffer with a copy sized exactly to the text,
 * while AddAssign and InsertCharAt grow it through GuaranteeCapacity in steps of 16 slots, which
 * leaves spare room past the terminator. Editing methods such as ReplaceOccurencesOfBy combine
 * FindSubstring, ReplaceStringAt, InsertCharAt and RemoveCharAt, and all of them work in place on
 * that one buffer. Static helpers read and write length-prefixed strings on a Stream and convert
 * between this format and zero-terminated UTF-8 bytes.
 */
package ca.lanredex.flight;

public class FlString
{

    public FlString()
    {
        // A one-slot buffer holding only the terminator gives an empty string; Assign copies zero
        // characters and writes its own terminator.
        short empty[] = new short[1];
        empty[0] = 0;
        Assign(empty, 0, 0);
    }

    public FlString(FlString other)
    {
        // The other buffer may have spare slots after its terminator, so GetLength limits the copy
        // to the text itself.
        Assign(other.mData, 0, other.GetLength());
    }

    public FlString(FlString source, int start, int length)
    {
        // Nothing is bounds-checked here, so start and length must lie inside the source text;
        // Substring clamps them before it calls this.
        Assign(source.mData, start, length);
    }

    public FlString(short chars[])
    {
        // chars must hold a 0 terminator, or StringLen has nowhere to stop.
        Assign(chars, 0, StringUtils.StringLen(chars));
    }

    public FlString(String s)
    {
        Assign(s);
    }

    public FlString(byte value)
    {
        Assign(value);
    }

    public FlString(short value)
    {
        Assign(value);
    }

    public FlString(int value)
    {
        Assign(value);
    }

    public FlString(long value)
    {
        Assign(value);
    }

    // Formats a fixed point value with the given number of decimals
    public FlString(F32 value, int fractionBits, int decimals)
    {
        // Starts empty so that the sign, the integer part and each decimal digit can be appended
        // in that order.
        Assign(StringUtils.CreateString(""));
        boolean negative = value.IsNegative();
        F32 absValue = new F32();
        if(negative)
            absValue = value.Neg();
        else
            absValue = value;
        // Works on the magnitude, so the right shifts truncate toward zero, and the sign is
        // written separately.
        int fixedPoint = absValue.ToFixedPoint(fractionBits);
        int integerPart = fixedPoint >> fractionBits;
        int digits[] = null;
        if(decimals > 0)
        {
            digits = new int[decimals];
            // Each digit comes from multiplying the fractional remainder by 10 and keeping the
            // bits above the fraction. For example, with fractionBits 8 and fixedPoint 0x340
            // (3.25), integerPart is 3 and the remainder is 64; 640>>8 gives 2, then
            // (640-512)*10>>8 gives 5, so the text is "3.25". Digits are truncated, not rounded.
            int remainder = fixedPoint - (integerPart << fractionBits);
            remainder *= 10;
            digits[0] = remainder >> fractionBits;
            for(int k = 1; k < decimals; k++)
            {
                // Subtracting the digit just taken leaves only the fraction for the next multiply.
                remainder -= digits[k - 1] << fractionBits;
                remainder *= 10;
                digits[k] = remainder >> fractionBits;
            }

        }
        FlString sign;
        if(negative)
            sign = StringUtils.CreateString("-");
        else
            sign = StringUtils.CreateString("");
        AddAssign(sign);
        FlString integerString = new FlString();
        integerString.Assign(integerPart);
        AddAssign(integerString);
        if(decimals > 0)
        {
            AddAssign(StringUtils.CreateString("."));
            for(int k = 0; k < decimals; k++)
            {
                FlString digitString = new FlString();
                digitString.Assign(digits[k]);
                AddAssign(digitString);
            }

        }
    }

    public static FlString Cast(Object obj, FlString string)
    {
        // The cast throws ClassCastException when obj is not an FlString, and a null obj comes
        // back as null.
        return (FlString)obj;
    }

    public static FlString FromChar(short character)
    {
        // Builds a one-character buffer with its terminator, which is the form CreateString
        // expects.
        short chars[] = new short[2];
        chars[0] = character;
        chars[1] = 0;
        return StringUtils.CreateString(chars);
    }

    public FlString(Stream stream)
    {
        // Reads the layout that Write(stream, true) produces: a short count followed by that many
        // shorts.
        short length = stream.ReadShort();
        // The buffer is sized exactly to the count plus one slot for the terminator written below.
        mData = new short[length + 1];
        if(length != 0)
        {
            for(int i = 0; i < length; i++)
            {
                mData[i] = stream.ReadShort();
            }

        }
        mData[length] = 0;
    }

    public void destruct()
    {
        // After this call, any method that touches mData throws NullPointerException.
        mData = null;
    }

    public FlString Assign(FlString other)
    {
        // When other is this object, the buffers are the same array and Assign(short[], int, int)
        // returns at once, so self-assignment changes nothing.
        Assign(other.mData, 0, other.GetLength());
        return this;
    }

    public FlString AddAssign(FlString other)
    {
        return AddAssign(other.mData);
    }

    public FlString Assign(short chars[])
    {
        Assign(chars, 0, StringUtils.StringLen(chars));
        return this;
    }

    public FlString AddAssign(short chars[])
    {
        // When chars is this string's own buffer, a copy of it is appended.
        if(mData == chars)
            chars = new FlString(chars).mData;
        // Appending starts at the old terminator's slot and overwrites it.
        int i = GetLength();
        int j = StringUtils.StringLen(chars);
        int k = i + j;
        // k characters plus a terminator must fit.
        GuaranteeCapacity(k);
        // Copying j + 1 shorts brings the source terminator along. For "ab" += "cd", i and j are
        // both 2, and slots 2 to 4 receive 'c', 'd' and 0.
        StringUtils.StringNCopy(mData, chars, i, 0, j + 1);
        return this;
    }

    public FlString Add(short chars[])
    {
        // The copy has exactly the current text, so this object is left unchanged and the result
        // starts with no spare capacity.
        FlString result = new FlString(mData);
        result.AddAssign(chars);
        return result;
    }

    public FlString Add(FlString other)
    {
        return Add(other.mData);
    }

    public int hashCode()
    {
        // Uses the same polynomial with factor 31 as String.hashCode and reads only the text, so
        // strings that Equals calls equal but that have different capacities still hash alike.
        int hash = 0;
        int length = GetLength();
        for(int k = 0; k < length; k++)
            hash = 31 * hash + mData[k];
        return hash;
    }

    public boolean equals(Object obj)
    {
        if(obj instanceof FlString)
        {
            return Equals((FlString)obj);
        } else
        {
            return false;
        }
    }

    public boolean Equals(FlString other)
    {
        // Spare capacity past the terminator is ignored; only lengths and then each character are
        // compared.
        int i = GetLength();
        int j = other.GetLength();
        if(j != i)
            return false;
        short otherData[] = other.mData;
        for(int k = 0; k < i; k++)
        {
            if(mData[k] != otherData[k])
                return false;
        }

        return true;
    }

    public short GetCharAt(int i)
    {
        // Not bounds-checked; index GetLength returns the terminator 0.
        return mData[i];
    }

    public int GetLength()
    {
        return StringUtils.StringLen(mData);
    }

    public boolean IsEmpty()
    {
        // Checks the first slot for the terminator without scanning the whole buffer.
        return mData[0] == 0;
    }

    public void Write(Stream stream)
    {
        Write(stream, true);
    }

    public void Write(Stream stream, boolean writeLength)
    {
        // The terminator is never written. With writeLength false, the reader must get the count
        // some other way.
        int i = GetLength();
        if(writeLength)
        {
            stream.WriteShort((short)i);
        }
        if(i != 0)
        {
            for(int j = 0; j < i; j++)
            {
                stream.WriteShort(mData[j]);
            }

        }
    }

    // Parses a decimal number, optionally starting with '-'
    public int ToLong()
    {
        int length = GetLength();
        long power = 1L;
        int index = 0;
        int result = 0;
        int negative = 0;
        if(length == 0)
            return 0;
        // power starts at 10^length and is divided by 10 before each character, so the first
        // character is weighted 10^(length-1) and the last is weighted 1. For "-42": power is
        // 1000, '-' meets 100 and sets the flag, '4' adds 4*10, '2' adds 2*1, and the result is
        // -42. Characters are not validated here; IsNumber checks the form.
        for(int j = 0; j < length; j++)
            power *= 10L;
        do
        {
            short character = mData[index++];
            power /= 10L;
            if(character == 45)
                negative = 1;
            else
                result += (int)(power * (character - 48));
        } while(power != 1L);
        if(negative != 0)
            result = -result;
        return result;
    }

    public long ToLong64()
    {
        // Uses the same place-value scheme as ToLong but accumulates in a long.
        int length = GetLength();
        long power = 1L;
        int index = 0;
        long result = 0L;
        int negative = 0;
        if(length == 0)
            return 0L;
        for(int j = 0; j < length; j++)
            power *= 10L;
        do
        {
            short character = mData[index++];
            power /= 10L;
            if(character == 45)
                negative = 1;
            else
                result += power * (character - 48);
        } while(power != 1L);
        if(negative != 0)
            result = -result;
        return result;
    }

    public boolean IsNumber()
    {
        int i = 0;
        // Allows a single leading '-'. Both "" and "-" pass, because the digit loop never runs for
        // them.
        if(mData[i] == 45)
            i++;
        for(; i < GetLength(); i++)
        {
            if(mData[i] < 48 || mData[i] > 57)
                return false;
        }

        return true;
    }

    public int FindChar(short character)
    {
        return FindChar(character, 0);
    }

    public int FindChar(short character, int start)
    {
        // Returns the first match at or after start, or -1; a start at or past the end finds
        // nothing.
        int j = GetLength();
        for(int k = start; k < j; k++)
        {
            if(mData[k] == character)
                return k;
        }

        return -1;
    }

    public int FindSubstring(FlString other)
    {
        return StringUtils.StringFindSubstring(mData, other.mData);
    }

    public int FindSubstring(FlString other, int start)
    {
        int j = -1;
        // A negative start returns -1 without any search.
        if(start >= 0)
        {
            j = StringUtils.StringFindSubstring(mData, other.mData, start);
        }
        return j;
    }

    public FlString Substring(int start, int length)
    {
        // A start at or past the end gives an empty string. A negative or too-long length is cut
        // to the rest of the text, so "hello".Substring(1, -1) gives "ello".
        int k = GetLength();
        if(start >= k)
        {
            return new FlString();
        }
        int available = k - start;
        if(length < 0 || length > available)
            length = available;
        return new FlString(this, start, length);
    }

    public void Assign(int value)
    {
        short buffer[] = new short[16];
        // The digits are copied from index start through the end of the 16-slot buffer.
        int start = StringUtils.StringLong(buffer, value);
        Assign(buffer, start, 16 - start);
    }

    public void Assign(long value)
    {
        short buffer[] = new short[32];
        // Same as the int case, with a 32-slot buffer.
        int start = StringUtils.StringLongLong(buffer, value);
        Assign(buffer, start, 32 - start);
    }

    public FlString Assign(String s)
    {
        Assign(StringUtils.CreateString(s));
        return this;
    }

    public FlString AddAssign(String s)
    {
        AddAssign(StringUtils.CreateString(s));
        return this;
    }

    public FlString Add(String s)
    {
        return Add(StringUtils.CreateString(s));
    }

    public void Assign(short chars[], int start, int length)
    {
        // If chars is this object's own buffer, nothing happens, so taking part of mData through
        // this overload leaves the string unchanged.
        if(mData == chars)
            return;
        mData = null;
        // Exactly length + 1 slots, so a newly assigned string has no spare capacity.
        mData = new short[length + 1];
        StringUtils.StringNCopy(mData, chars, 0, start, length);
        mData[GetCapacity() - 1] = 0;
    }

    public void GuaranteeCapacity(int i)
    {
        // i counts characters, and one more slot is needed for the terminator. The new size is
        // ((i+1)>>4)+1, shifted left by 4: i = 20 gives 32, and i = 15 gives 32.
        if(i + 1 > GetCapacity())
        {
            // Grow to the next multiple of 16
            int newSize = (i + 1 >> 4) + 1 << 4;
            short oldData[] = mData;
            mData = new short[newSize];
            // StringCopy stops at the old terminator; the new array's remaining slots start as 0.
            StringUtils.StringCopy(mData, oldData);
        }
    }

    public int GetCapacity()
    {
        return mData.length;
    }

    // Converts ASCII and Latin-1 letters
    public void ToUpper()
    {
        // a–z move down by 32. Latin-1 codes 224–246 and 248–254 also move down by 32, and 247 and
        // 255 are left as they are.
        int length = GetLength();
        for(int k = 0; k < length; k++)
        {
            short character = GetCharAt(k);
            if(character >= 97 && character <= 122)
                ReplaceCharAt(k, (short)(character - 97 + 65));
            else
            if(character >= 224 && character <= 246)
                ReplaceCharAt(k, (short)(character - 224 + 192));
            else
            if(character >= 248 && character <= 254)
                ReplaceCharAt(k, (short)(character - 248 + 216));
        }
    }

    // Converts ASCII and Latin-1 letters
    public void ToLower()
    {
        // A–Z move up by 32, and Latin-1 codes 192–214 and 216–222 also move up by 32, which
        // mirrors ToUpper.
        int length = GetLength();
        for(int k = 0; k < length; k++)
        {
            short character = GetCharAt(k);
            if(character >= 65 && character <= 90)
                ReplaceCharAt(k, (short)(character - 65 + 97));
            else
            if(character >= 192 && character <= 214)
                ReplaceCharAt(k, (short)(character - 192 + 224));
            else
            if(character >= 216 && character <= 222)
                ReplaceCharAt(k, (short)(character - 216 + 248));
        }
    }

    public void Trim()
    {
        int length = GetLength();
        int start = 0;
        int end = length - 1;
        for(; start < length; start++)
        {
            short character = GetCharAt(start);
            // Space, tab, line feed and carriage return count as blank.
            if(character != 32 && character != 9 && character != 10 && character != 13)
                break;
        }
        // end never goes below start. For "   ", start reaches 3, and Substring(3, 0) returns an
        // empty string.
        for(; end > start; end--)
        {
            short character = GetCharAt(end);
            if(character != 32 && character != 9 && character != 10 && character != 13)
                break;
        }
        // The string is reassigned only when something was cut, so text with nothing to trim keeps
        // its buffer.
        if(start > 0 || end < length - 1)
        {
            Assign(Substring(start, end - start + 1));
        }
    }

    public void RemoveCharAt(int i)
    {
        RemoveCharAt(i, 1);
    }

    public void RemoveCharAt(int i, int count)
    {
        do
        {
            // Shifts the tail left by count and stops after the terminator has moved. For "abcde"
            // with i = 1 and count 2, the result is "ade". The position i + count must not be past
            // the terminator.
            mData[i] = mData[i + count];
        } while(mData[i++] != 0);
    }

    public void InsertCharAt(int i, short character)
    {
        int j = GetLength();
        // An i equal to the length appends; any larger i is ignored.
        if(i > j)
            return;
        GuaranteeCapacity(j + 1);
        // Shifting starts from the terminator and moves downward, so each slot is copied before it
        // is overwritten.
        for(int k = j + 1; k > i; k--)
        {
            mData[k] = mData[k - 1];
        }
        mData[i] = character;
    }

    public void ReplaceCharAt(int i, short character)
    {
        mData[i] = character;
    }

    public void ReplaceStringAt(int i, FlString replacement, int replacedLength)
    {
        // A shorter replacement overwrites in place and then removes the leftover characters.
        // Otherwise the first replacedLength characters are overwritten and the rest are inserted
        // one at a time. For example, replacing "ab" in "xaby" with "Q" gives "xQy".
        int k = replacement.GetLength();
        if(k < replacedLength)
        {
            for(int l = 0; l < k; l++)
            {
                ReplaceCharAt(i + l, replacement.GetCharAt(l));
            }
            RemoveCharAt(i + k, replacedLength - k);
            return;
        }
        for(int l = 0; l < replacedLength; l++)
        {
            ReplaceCharAt(i + l, replacement.GetCharAt(l));
        }
        for(int l = replacedLength; l < k; l++)
        {
            InsertCharAt(i + l, replacement.GetCharAt(l));
        }
    }

    public void ReplaceOccurencesOfBy(FlString search, FlString replacement)
    {
        int i = search.GetLength();
        int j = replacement.GetLength();
        int position = 0;
        do
        {
            int found = FindSubstring(search, position);
            if(found == -1)
                return;
            ReplaceStringAt(found, replacement, i);
            // The search resumes after the inserted text, so replacement text is never matched
            // again. Replacing "a" with "aa" in "aa" gives "aaaa".
            position = found + j;
        } while(true);
    }

    public short[] ToRawString()
    {
        // Returns the live buffer, not a copy, so writes through it change this string; the array
        // may extend past the terminator.
        return mData;
    }

    public static void SkipStream(Stream stream)
    {
        // Skips a length-prefixed string without decoding it: each character takes 2 bytes.
        stream.Skip(stream.ReadShort() * 2);
    }

    public static FlString DecodeUTF8(byte bytes[])
    {
        int i;
        // Each UTF-8 sequence yields at most one char, so byte count + 1 slots are enough.
        for(i = 0; bytes[i] != 0; i++) { }
        short chars[] = new short[i + 1];
        ConvertUtf8ToChar(bytes, chars);
        return new FlString(chars);
    }

    // Decodes a null-terminated UTF-8 buffer, 4-byte sequences become '?'
    public static int ConvertUtf8ToChar(byte source[], short destination[])
    {
        // Each pass reads one sequence, chosen by its lead byte, and writes one char. The loop
        // ends after the zero byte is copied, so the returned count includes the terminator.
        int finished = 0;
        int srcIndex = 0;
        int dstIndex = 0;
        do
        {
            // For a 11110xxx lead, '?' is written, and shifting lead left while bit 7 stays set
            // steps srcIndex four times, past the whole sequence.
            if((source[srcIndex] & 0xf0) == 240)
            {
                destination[dstIndex] = 63;
                byte lead = source[srcIndex];
                do
                {
                    srcIndex++;
                } while(((lead <<= 1) & 0x80) != 0);
            } else
            if((source[srcIndex] & 0xe0) == 224)
            {
                byte first = source[srcIndex];
                byte second = source[srcIndex + 1];
                byte third = source[srcIndex + 2];
                srcIndex += 3;
                byte firstBits = (byte)(first & 0xf);
                byte secondBits = (byte)(second & 0x3f);
                // The high byte takes the first byte's 4 bits and the second byte's upper 4
                // payload bits. The low byte takes the second byte's lowest 2 bits and the third
                // byte's 6 bits. For example, E2 82 AC gives 0x20AC.
                destination[dstIndex] = (short)((byte)(secondBits >> 2 | firstBits << 4) << 8
                        | Memory.MakeUnsignedByte((byte)((byte)(third & 0x3f) & 0x3f | (secondBits & 3) << 6)));
            } else
            if((source[srcIndex] & 0xc0) == 192)
            {
                byte first = source[srcIndex];
                byte second = source[srcIndex + 1];
                srcIndex += 2;
                byte firstBits = (byte)(first & 0x1f);
                // C3 A9 gives a high byte of 0 and a low byte of 0x29 | 0xC0, which is 0xE9.
                destination[dstIndex] = (short)((byte)(firstBits >> 2) << 8
                        | Memory.MakeUnsignedByte((byte)((byte)(second & 0x3f) & 0x3f | (firstBits & 3) << 6)));
            } else
            if((source[srcIndex] & 0x80) == 0)
            {
                if(source[srcIndex] == 0)
                    finished = 1;
                destination[dstIndex] = (short)source[srcIndex];
                srcIndex++;
            } else
            {
                // A continuation byte with no lead byte before it becomes '?' and consumes one
                // byte.
                destination[dstIndex] = 63;
                srcIndex++;
            }
            dstIndex++;
        } while(finished == 0);
        return dstIndex;
    }

    // Encodes a null-terminated char buffer as UTF-8
    public static int ConvertCharToUtf8(short source[], byte destination[])
    {
        // Values up to 0x7F, including the terminator, take one byte, values below 0x800 take two,
        // and all larger values take three. The destination must hold GetUtf8EncodedDataSize
        // bytes.
        int finished = 0;
        int srcIndex = 0;
        int dstIndex = 0;
        do
        {
            if((source[srcIndex] & 0xff80) == 0)
            {
                if(source[srcIndex] == 0)
                    finished = 1;
                destination[dstIndex] = (byte)source[srcIndex];
                dstIndex++;
            } else
            if((source[srcIndex] & 0xf800) == 0)
            {
                byte low = (byte)source[srcIndex];
                byte high = (byte)(source[srcIndex] >> 8);
                byte trail = (byte)(0x80 | low & 0x3f);
                // For 0xE9, the lead byte is 0xC0 | 3, which is 0xC3, and the trail byte is 0xA9.
                destination[dstIndex] = (byte)(0xc0 | (high & 7) << 2 | Memory.MakeUnsignedByte(low) >> 6);
                destination[dstIndex + 1] = trail;
                dstIndex += 2;
            } else
            if((source[srcIndex] & 0xf800) != 0)
            {
                byte low = (byte)source[srcIndex];
                byte high = (byte)(source[srcIndex] >> 8);
                byte trail = (byte)(0x80 | low & 0x3f);
                byte middle = (byte)(0x80 | (high & 0xf) << 2 | Memory.MakeUnsignedByte(low) >> 6);
                destination[dstIndex] = (byte)(0xe0 | Memory.MakeUnsignedByte((byte)(high & 0xf0)) >> 4);
                destination[dstIndex + 1] = middle;
                destination[dstIndex + 2] = trail;
                dstIndex += 3;
            } else
            {
                destination[dstIndex] = 63;
                dstIndex++;
            }
            srcIndex++;
        } while(finished == 0);
        return dstIndex;
    }

    public static int GetUtf8EncodedDataSize(short chars[])
    {
        // Uses the same branch choice as ConvertCharToUtf8 and counts the terminator's byte, so
        // the total matches that method's return value.
        int finished = 0;
        int size = 0;
        int i = 0;
        do
        {
            if((chars[i] & 0xff80) == 0)
            {
                if(chars[i] == 0)
                    finished = 1;
                size++;
            } else
            if((chars[i] & 0xf800) == 0)
                size += 2;
            else
            if((chars[i] & 0xf800) != 0)
                size += 3;
            else
                size++;
            i++;
        } while(finished == 0);
        return size;
    }

    public static FlString[] InstArrayFlString(int size)
    {
        // Each slot gets a new empty string instead of being left null.
        FlString array[] = new FlString[size];
        for(int i = 0; i < size; i++)
        {
            array[i] = new FlString();
        }
        return array;
    }

    public static FlString[][] InstArrayFlString(int size1, int size2)
    {
        // Each row and each element is created separately, so no two slots share a string.
        FlString array[][] = new FlString[size1][];
        for(int i = 0; i < size1; i++)
        {
            array[i] = new FlString[size2];
            for(int j = 0; j < size2; j++)
            {
                array[i][j] = new FlString();
            }
        }
        return array;
    }

    public static FlString[][][] InstArrayFlString(int size1, int size2, int size3)
    {
        FlString array[][][] = new FlString[size1][][];
        for(int i = 0; i < size1; i++)
        {
            array[i] = new FlString[size2][];
            for(int j = 0; j < size2; j++)
            {
                array[i][j] = new FlString[size3];
                for(int k = 0; k < size3; k++)
                {
                    array[i][j][k] = new FlString();
                }
            }
        }
        return array;
    }

    /**
     * The zero-terminated buffer. Its length is the capacity, which is often larger than the text
     * after appends.
     */
    public short mData[];
    public static final byte typeNumber = 0;
    public static final byte typeID = 0;
    public static final boolean supportsDynamicSerialization = false;
    /**
     * Equals the size of the buffer that Assign(int) fills.
     */
    public static final short kBufferSizeForLongValue = 16;

}
