package com.pribero.android.scanner;

/**
 * Enumerates the possible sources of the Intent that triggered us to run a
 * capture activity.
 */
enum IntentSource {
    /**
     * A capture started by another app's intent.
     */
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE
}
