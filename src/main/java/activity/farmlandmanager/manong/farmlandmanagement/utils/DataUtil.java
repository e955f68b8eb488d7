/*
 * Converts text to uppercase hex of its GBK bytes.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import java.nio.charset.Charset;

/**
 * Text to hexadecimal GBK bytes.
 */
public class DataUtil {

    /**
     * Looked up once; Charset.forName throws if the platform lacks GBK.
     */
    private static final Charset GBK = Charset.forName("GBK");

    public static String hexString2cn(String hex) {
        // This text is left encoded.
        return hex;
    }

    public static String cn2hexString(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(GBK)) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so each byte gives exactly
            // two digits, for example 'A' gives 41.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
