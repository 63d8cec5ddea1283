package com.elsanix.renaiedu.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class CheckRegularUtils {

    /**
     * 手机号: 11 位, 1 开头, 第二位 3 到 9
     */
    public static boolean checkPhoneRegular(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }
}
