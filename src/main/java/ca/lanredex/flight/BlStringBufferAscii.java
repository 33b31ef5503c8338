package ca.lanredex.flight;

public class BlStringBufferAscii extends BlStringBuffer {

/**
 * Starts with length 0 and offset 0.
 */
public BlStringBufferAscii(int capacity) {
super(BlString.ENC_ASCII);
mCharacters = new byte[capacity];
mCapacity = capacity;

}

// If copy is BUF_COPY, the buffer is copied
// Otherwise, the buffer is referenced and marked non-writeable
// (Note that a ascii with non-mutable capacity should still
// ensure that the buffer is never written to.)
public BlStringBufferAscii(byte[] str, int offset, int count, int copy) {
super(BlString.ENC_ASCII);
if (copy == BUF_COPY) {
mCharacters = new byte[count];
mCapacity = count;
mLength = count;
BlArray.Copy(str, offset, mCharacters, 0, count);
} else {
mCharacters = str;
mOffset = offset;
mLength = count;
mCapacity = IMMUTABLE_CAPACITY;
}
}

public void destruct() {
if(IsMutable()) {
mCharacters = null;
}
}

/**
 * The byte is sign-extended, so values above 127 become chars from 0xFF80 upward.
 */
public char GetCharAt(int index) {
return (char)mCharacters[mOffset + index];
}
/**
 * Writes index from the array start and ignore mOffset. They match reads only while mOffset is 0,
 * as it is for copied or grown buffers.
 */
public void SetCharAt(int index, char value) {
mCharacters[index] = (byte)value;
}
/**
 * There is no capacity check here; call EnsureCapacity first.
 */
public void AppendChar(char value) {
this.mCharacters[this.mLength++] = (byte)value;
}
public void SetLength(int len) {
if (len <= 0)
mLength = 0;
else if (len <= mLength)
mLength  = len;
else {
// New characters are padded with spaces: growing length 3 to 5 fills indices 3 and 4.
EnsureCapacity(len);
for (int i = mLength; i < len; i++)
mCharacters[i] = (byte)' ';
mLength = len;
}
}

public void EnsureCapacity(int capacity) {
// -1 is below any capacity of 0 or more, so an extern buffer is always copied into a private array
// here, with mOffset reset to 0. The new array is exactly the requested size.
if (capacity > mCapacity) {
byte chars[] = mCharacters;

mCharacters = null;
mCharacters = new byte[capacity];
BlArray.Copy(chars, mOffset, mCharacters, 0, mLength);
chars    = null;

mCapacity = capacity;
mOffset = 0;
}
}

public BlStringBufferAscii(BlStringBufferAscii ascii) {}

public byte[]   mCharacters = null;

}
