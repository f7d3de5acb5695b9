package com.pribero.aidiaoke.util.config;

/**
 * Shared constants.
 */
public class Constants {

    /** Request code of the picker screens (city, port); fits a fragment's 16-bit request code. */
    public static final int RESULT_CODE = 1000;
}
