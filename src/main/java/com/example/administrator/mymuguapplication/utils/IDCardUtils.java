/*
 * Checks a Chinese resident ID number in stages: length, digits, birth date, province code, and
 * then, for 18-character numbers, the check character. It returns the string "true" on success, or
 * the message of the first stage that fails. Null input throws at the length check.
 */
package com.example.administrator.mymuguapplication.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验（15位或18位）
 */
public class IDCardUtils {
    //省级地区码
    private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    //前17位的加权因子
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    //校验码：加权和除以11的余数对应的字符
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 身份证有效时返回 "true"，否则返回错误信息
     */
    public static String IDCardValidate(String IDStr) {
        String ai;
        if (IDStr.length() == 18) {
            ai = IDStr.substring(0, 17);
        } else if (IDStr.length() == 15) {
            //15位号码的出生年份补上"19"
            ai = IDStr.substring(0, 6) + "19" + IDStr.substring(6);
        } else {
            return "身份证号码长度应该为15位或18位。";
        }
        // For 18-character numbers the last character is not tested here, since it may be X.
        if (!ai.matches("\\d{17}")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        //出生日期
        String birthday = ai.substring(6, 14);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            // A string comparison works because both sides are 8 digits. Non-lenient parsing
            // rejects dates such as 19900230 by throwing ParseException.
            if (birthday.compareTo("19000101") < 0 || format.parse(birthday).after(new Date())) {
                return "身份证生日不在有效范围。";
            }
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        //地区码
        if (!AREA_CODES.contains("," + ai.substring(0, 2) + ",")) {
            return "身份证地区编码错误。";
        }
        //18位号码的校验码
        if (IDStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            // For 440305198511204563 the weighted sum is 273, and 273 % 11 = 9. CHECK_CODES[9] is
            // '3', which matches the last digit. Upper-casing accepts a lower-case x.
            if (Character.toUpperCase(IDStr.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码。";
            }
        }
        return "true";
    }
}
