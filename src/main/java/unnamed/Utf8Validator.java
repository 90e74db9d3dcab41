/*
 * Checks whether a byte range is well-formed UTF-8, reading bytes as signed Java values.
 * findMalformedIndex walks the range one encoded character at a time and returns 0 or -1. When the
 * limit cuts off a multi-byte sequence, it returns a state built by checkTrailingBytes and the
 * pack helpers. isValidUtf8 accepts only a result of 0.
 */
package unnamed;

public final class Utf8Validator {

    public Utf8Validator() {
    }

    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        // A range that ends mid-sequence is rejected as well, because its state is not 0. Example:
        // {0x41, 0xC3, 0xA9} gives true.
        return findMalformedIndex(bytes, index, limit) == 0;
    }

    // Returns 0 for well-formed input, -1 for malformed input, otherwise a state
    // describing an incomplete sequence at the end of the range.
    public static int findMalformedIndex(byte[] bytes, int index, int limit) {
        // Skips the leading ASCII bytes, so an empty range or one of only non-negative bytes
        // returns 0 at once.
        for (; index < limit && bytes[index] >= 0; index++) ;
        if (index >= limit) {
            return 0;
        }
        int leadByte;
        do {
            if (index >= limit) {
                leadByte = 0;
                break;
            }
            int next = index + 1;
            leadByte = bytes[index];
            if (leadByte >= 0) {
                index = next;
                continue;
            }
            // Signed -32 is 0xE0, so this branch handles leads from 0x80 to 0xDF. Only leads from
            // 0xC2 (-62) upward may start a two-byte sequence, and the next byte must be a
            // continuation byte, at most 0xBF (-65).
            if (leadByte < -32) {
                if (next >= limit) {
                    break;
                }
                if (leadByte >= -62) {
                    index = next + 1;
                    if (bytes[next] <= -65) {
                        continue;
                    }
                }
                leadByte = -1;
                break;
            }
            if (leadByte < -16) {
                if (next >= limit - 1) {
                    leadByte = checkTrailingBytes(bytes, next, limit);
                    break;
                }
                int thirdIndex = next + 1;
                byte secondByte = bytes[next];
                // Three-byte leads are 0xE0 to 0xEF. After 0xE0 the second byte must be at least
                // 0xA0 (-96), which rejects overlong forms. After 0xED it must be below 0xA0,
                // which rejects surrogates.
                if (secondByte <= -65 && (leadByte != -32 || secondByte >= -96) && (leadByte != -19 || secondByte < -96)) {
                    index = thirdIndex + 1;
                    if (bytes[thirdIndex] <= -65) {
                        continue;
                    }
                }
                leadByte = -1;
                break;
            }
            // Four-byte leads: when fewer than three bytes follow the lead, the partial sequence
            // is checked by checkTrailingBytes.
            if (next >= limit - 2) {
                leadByte = checkTrailingBytes(bytes, next, limit);
                break;
            }
            int thirdPos = next + 1;
            int secondValue = bytes[next];
            // The expression is 0 only for leads 0xF0 to 0xF4 whose second byte keeps the code
            // point between U+10000 and U+10FFFF. With lead 0xF0 the second byte must be at least
            // 0x90; with lead 0xF4 it must be below 0x90.
            if (secondValue <= -65 && (leadByte << 28) + (secondValue + 112) >> 30 == 0) {
                int fourthPos = thirdPos + 1;
                if (bytes[thirdPos] <= -65) {
                    index = fourthPos + 1;
                    if (bytes[fourthPos] <= -65) {
                        continue;
                    }
                }
            }
            leadByte = -1;
            break;
        } while (true);
        return leadByte;
    }

    /**
     * Returns -1 if the lead is above 0xF4 (-12) or the second byte is not a continuation byte.
     * Otherwise it packs both bytes into one state, with the lead in the low byte.
     */
    static int packTwoBytes(int byte1, int byte2) {
        if (byte1 > -12 || byte2 > -65) {
            return -1;
        } else {
            return byte1 ^ byte2 << 8;
        }
    }

    static int packThreeBytes(int byte1, int byte2, int byte3) {
        if (byte1 > -12 || byte2 > -65 || byte3 > -65) {
            return -1;
        } else {
            return byte1 ^ byte2 << 8 ^ byte3 << 16;
        }
    }

    private static int checkTrailingBytes(byte[] bytes, int index, int limit) {
        // index is just past the lead byte, and limit - index is the number of trailing bytes in
        // range, 0 to 2. Example: {0xE2, 0x82} reaches case 1 and returns packTwoBytes(-30, -126),
        // a state that is neither 0 nor -1.
        int leadByte = bytes[index - 1];
        switch (limit - index) {
            case 0:
                return leadByte <= -12 ? leadByte : -1;

            case 1:
                leadByte = packTwoBytes(leadByte, bytes[index]);
                return leadByte;

            case 2:
                leadByte = packThreeBytes(leadByte, bytes[index], bytes[index + 1]);
                return leadByte;
        }
        throw new AssertionError();
    }
}
