/*
 * Holds three public string constants, named as private, payment and login keys, for other
 * classes.
 */
package com.example.administrator.mymuguapplication.utils;

public class PrivateKeyUtils {

    public static final String private_key = "YOUR_PRIVATE_KEY";

    public static final String pay_public_key = "YOUR_PAY_PUBLIC_KEY";

    public static final String login_key = "YOUR_LOGIN_KEY";

}
