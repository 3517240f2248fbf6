/*
 * Converts between byte arrays and standard Base64 text using A–Z, a–z, 0–9, '+' and '/' with '='
 * padding. A static initialiser builds two lookup tables once: one maps each ASCII code to its
 * 6-bit value, with -1 for codes outside the alphabet, and the other maps each value back to its
 * character. encode packs each 3 bytes into 4 characters and pads the tail. decode first compacts
 * whitespace out of the input, then reverses the packing, and returns null on malformed text
 * instead of throwing.
 */
package unnamed;

public final class Base64Codec
{

    /**
     * Indexed by ASCII code below 128, it holds each alphabet character's 6-bit value and -1 for
     * every other code; isBase64Char relies on that -1.
     */
    private static final byte decodeTable[];
    /**
     * Indexed by 6-bit value 0..63, each entry is the character that encodes that value.
     */
    private static final char encodeTable[];
    static 
    {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        // Every code is marked invalid first, so only the ranges filled below decode to a value.
        int i = 0;
        do
        {
            if(i >= 128)
                break;
            decodeTable[i] = -1;
            i++;
        } while(true);
        // 'A'..'Z' (65..90) map to 0..25; for example 'T' (84) becomes 19.
        for(int j = 90; j >= 65; j--)
            decodeTable[j] = (byte)((j - 65) + 0);

        // 'a'..'z' map to 26..51, and '0'..'9' below map to 52..61.
        for(int j = 122; j >= 97; j--)
            decodeTable[j] = (byte)((j - 97) + 26);

        for(int j = 57; j >= 48; j--)
            decodeTable[j] = (byte)((j - 48) + 52);

        // '+' (43) and '/' (47) take the last two values, 62 and 63.
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        // In each loop j and k advance together, so the loops fill exactly slots 0..25, 26..51 and
        // 52..61 of the inverse table.
        int k = 0;
        for(int j = k; k <= 25; j++)
        {
            encodeTable[j] = (char)(k + 65);
            k++;
        }

        int l = 0;
        k = 26;
        for(int j = k; k <= 51; j++)
        {
            encodeTable[j] = (char)(l + 97);
            k++;
            l++;
        }

        k = 52;
        l = 0;
        for(int j = k; k <= 61; j++)
        {
            encodeTable[j] = (char)(l + 48);
            k++;
            l++;
        }

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    private static boolean isWhitespace(char c)
    {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c)
    {
        return c == '=';
    }

    private static boolean isBase64Char(char c)
    {
        // The range test comes first, so a character of 128 or above never indexes past the end of
        // the table.
        return c < '\200' && decodeTable[c] != -1;
    }

    /**
     * Returns null for null input and an empty string for an empty array. Each started group of 3
     * bytes gives 4 characters; 4 bytes, for example, give 8 characters ending in "==".
     */
    public static String encode(byte data[])
    {
        String s = null;
        if(data != null)
        {
            int bitCount = data.length * 8;
            if(bitCount == 0)
            {
                s = "";
            } else
            {
                // remainder is 0, 8 or 16 bits, and a non-zero remainder needs one extra padded
                // quad.
                int remainder = bitCount % 24;
                int groups = bitCount / 24;
                char out[] = new char[(remainder == 0 ? groups : groups + 1) * 4];
                int inPos = 0;
                int outPos = 0;
                for(int g = 0; g < groups; g++)
                {
                    byte first = data[inPos++];
                    byte second = data[inPos++];
                    byte third = data[inPos++];
                    byte secondLow = (byte)(second & 0xf);
                    byte firstLow = (byte)(first & 3);
                    // Right-shifting a negative byte sign-extends, so the XOR clears the copied
                    // high bits and leaves a value in 0..63. For example, 0xFF >> 2 is -1, and
                    // after the XOR with 0xC0 and the byte cast it becomes 0x3F, which is 63.
                    byte firstHigh = (first & 0xffffff80) != 0 ? (byte)(first >> 2 ^ 0xc0) : (byte)(first >> 2);
                    byte secondHigh = (second & 0xffffff80) != 0 ? (byte)(second >> 4 ^ 0xf0) : (byte)(second >> 4);
                    byte thirdHigh = (third & 0xffffff80) != 0 ? (byte)(third >> 6 ^ 0xfc) : (byte)(third >> 6);
                    // The indices come from four slices: the top 6 bits of the first byte, its low
                    // 2 bits joined to the second byte's high 4, the second byte's low 4 joined to
                    // the third byte's top 2, and the third byte's low 6. The bytes 77, 97, 110
                    // give 19, 22, 5, 46, which is "TWFu".
                    out[outPos++] = encodeTable[firstHigh];
                    out[outPos++] = encodeTable[secondHigh | firstLow << 4];
                    out[outPos++] = encodeTable[thirdHigh | secondLow << 2];
                    out[outPos++] = encodeTable[third & 0x3f];
                }

                // One leftover byte gives two data characters, the second holding its low 2 bits,
                // followed by two '='.
                if(remainder == 8)
                {
                    byte first = data[inPos];
                    byte firstLow = (byte)(first & 3);
                    byte firstHigh = (first & 0xffffff80) != 0 ? (byte)(first >> 2 ^ 0xc0) : (byte)(first >> 2);
                    out[outPos++] = encodeTable[firstHigh];
                    out[outPos++] = encodeTable[firstLow << 4];
                    out[outPos++] = '=';
                    out[outPos++] = '=';
                } else
                if(remainder == 16)
                {
                    // Two leftover bytes give three data characters and one '='; for example, 77,
                    // 97 encode as "TWE=".
                    byte first = data[inPos];
                    byte second = data[inPos + 1];
                    byte secondLow = (byte)(second & 0xf);
                    byte firstLow = (byte)(first & 3);
                    byte firstHigh = (first & 0xffffff80) != 0 ? (byte)(first >> 2 ^ 0xc0) : (byte)(first >> 2);
                    byte secondHigh = (second & 0xffffff80) != 0 ? (byte)(second >> 4 ^ 0xf0) : (byte)(second >> 4);
                    out[outPos++] = encodeTable[firstHigh];
                    out[outPos++] = encodeTable[secondHigh | firstLow << 4];
                    out[outPos++] = encodeTable[secondLow << 2];
                    out[outPos++] = '=';
                }
                s = new String(out);
            }
        }
        return s;
    }

    /**
     * Returns null for null input, for a stripped length that is not a multiple of 4, and for bad
     * or misplaced characters; input that is empty after stripping gives an empty array. Padded
     * tails must have zero discarded bits, so "TWE=" gives 77, 97 while "TWF=" is rejected.
     */
    public static byte[] decode(String s)
    {
        byte result[] = null;
        if(s != null)
        {
            char chars[] = s.toCharArray();
            // Whitespace is removed in place, and only the first length entries of chars are
            // meaningful afterwards.
            int length = stripWhitespace(chars);
            if(length % 4 == 0)
            {
                int quads = length / 4;
                if(quads == 0)
                {
                    result = new byte[0];
                } else
                {
                    // The buffer is sized for full quads; a padded last quad instead copies into a
                    // shorter array.
                    byte buffer[] = new byte[quads * 3];
                    int inPos = 0;
                    int outPos = 0;
                    int q;
                    // all quads except the last one contain no padding
                    for(q = 0; q < quads - 1; q++)
                    {
                        char c1 = chars[inPos++];
                        if(!isBase64Char(c1))
                            return result;
                        char c2 = chars[inPos++];
                        if(!isBase64Char(c2))
                            return result;
                        char c3 = chars[inPos++];
                        if(!isBase64Char(c3))
                            return result;
                        char c4 = chars[inPos++];
                        if(!isBase64Char(c4))
                            return result;
                        // Each quad's four 6-bit values form 24 bits that split into three bytes;
                        // the byte cast drops any bits shifted above the lowest 8.
                        byte v1 = decodeTable[c1];
                        byte v2 = decodeTable[c2];
                        byte v3 = decodeTable[c3];
                        byte v4 = decodeTable[c4];
                        buffer[outPos++] = (byte)(v1 << 2 | v2 >> 4);
                        buffer[outPos++] = (byte)((v2 & 0xf) << 4 | 0xf & v3 >> 2);
                        buffer[outPos++] = (byte)(v3 << 6 | v4);
                    }

                    // The last quad is handled apart because only it may carry '='; its first two
                    // characters must still be data.
                    char c1 = chars[inPos++];
                    if(isBase64Char(c1))
                    {
                        char c2 = chars[inPos++];
                        if(isBase64Char(c2))
                        {
                            byte v1 = decodeTable[c1];
                            byte v2 = decodeTable[c2];
                            char c3 = chars[inPos++];
                            char c4 = chars[inPos++];
                            if(isBase64Char(c3) && isBase64Char(c4))
                            {
                                byte v3 = decodeTable[c3];
                                byte v4 = decodeTable[c4];
                                buffer[outPos++] = (byte)(v1 << 2 | v2 >> 4);
                                buffer[outPos++] = (byte)((v2 & 0xf) << 4 | 0xf & v3 >> 2);
                                buffer[outPos++] = (byte)(v3 << 6 | v4);
                                return buffer;
                            }
                            // "xx==" holds one byte, and the second value's low 4 bits must be
                            // zero, otherwise the result is null.
                            if(isPadding(c3) && isPadding(c4))
                            {
                                if((v2 & 0xf) == 0)
                                {
                                    // After the loop, q is quads - 1 and outPos is q * 3, so the
                                    // tail byte lands right after the copied bytes.
                                    result = new byte[q * 3 + 1];
                                    System.arraycopy(buffer, 0, result, 0, q * 3);
                                    result[outPos] = (byte)(v1 << 2 | v2 >> 4);
                                }
                                return result;
                            }
                            // "xxx=" holds two bytes, and the third value's low 2 bits must be
                            // zero.
                            if(!isPadding(c3) && isPadding(c4))
                            {
                                byte v3 = decodeTable[c3];
                                if((v3 & 3) == 0)
                                {
                                    result = new byte[q * 3 + 2];
                                    System.arraycopy(buffer, 0, result, 0, q * 3);
                                    result[outPos] = (byte)(v1 << 2 | v2 >> 4);
                                    result[outPos + 1] = (byte)((v2 & 0xf) << 4 | 0xf & v3 >> 2);
                                    return result;
                                }
                            }
                            return result;
                        }
                    }
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Moves each non-whitespace character down over the whitespace before it and returns how many
     * were kept; "TW", a newline, then "Fu" keeps 4 and leaves "TWFu" at the front. A null array
     * yields 0.
     */
    private static int stripWhitespace(char chars[])
    {
        int count = 0;
        if(chars != null)
        {
            int length = chars.length;
            int pos = 0;
            for(; pos < length;)
            {
                int next;
                if(isWhitespace(chars[pos]))
                {
                    next = count;
                } else
                {
                    next = count + 1;
                    chars[count] = chars[pos];
                }
                pos++;
                count = next;
            }

            return count;
        }
        return count;
    }

}
