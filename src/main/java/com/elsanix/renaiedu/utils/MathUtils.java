/*
 * Converts option indexes to letters and percent-encodes only spaces and non-ASCII characters in a
 * URL, leaving reserved URL characters as they are.
 */
package com.elsanix.renaiedu.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 选项字母和地址编码
 */
public class MathUtils {

    /**
     * 0 是 A, 1 是 B, 依此类推
     */
    public static String intForMatABC(int position) {
        // Example: 2 gives 'A'+2 = 'C'. The index is not checked, so 26 gives '['.
        return String.valueOf((char) ('A' + position));
    }

    /**
     * 把地址里的中文和空格编码, 其余字符(: / ? & = 等)保持不变
     */
    public static String encode(String url) {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            // Done by hand because URLEncoder would turn a space into '+'.
            if (c == ' ') {
                sb.append("%20");
            } else if (c > 127) {
                try {
                    // Example: é becomes %C3%A9. Each char is encoded on its own.
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
