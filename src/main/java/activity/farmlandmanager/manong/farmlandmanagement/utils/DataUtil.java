package activity.farmlandmanager.manong.farmlandmanagement.utils;

import java.nio.charset.Charset;

/**
 * Text to and from hexadecimal GBK bytes: "D6D0CEF7" is "中西".
 */
public class DataUtil {

    private static final Charset GBK = Charset.forName("GBK");

    public static String hexString2cn(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, GBK);
    }

    public static String cn2hexString(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(GBK)) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
