/*
 * Converts between an integer version and the 8-byte dex magic header: 14 and above give "036" and
 * anything lower gives "035". parseVersion reverses this, returning -1 for a wrong length or
 * unknown header.
 */
package dex.codec;

/**
 * Defines dex format version numbers, and utilities for them.
 */
public final class DexVersion {
    public static String makeHeader(int v) {
        String header;
        if (v >= 14) {
            header = "dex\n036\0";
        } else {
            header = "dex\n035\0";
        }
        return header;
    }

    public static int parseVersion(byte[] headerBytes) {
        if (headerBytes.length != 8) {
            return -1;
        }
        if (headerBytes[0] != 'd' ||
                headerBytes[1] != 'e' ||
                headerBytes[2] != 'x' ||
                headerBytes[3] != '\n' ||
                headerBytes[7] != '\0') {
            return -1;
        }
        // Reads digits from bytes 4 to 6; e.g. "035" returns 13.
        String version = (char) headerBytes[4] + "" + (char) headerBytes[5] + (char) headerBytes[6];
        if (version.equals("036")) {
            return 14;
        } else if (version.equals("035")) {
            return 13;
        }
        return -1;
    }
}
