/*
 * Maps unit-id text to values: decodeLong parses a decimal long and returns 0 for null, empty or
 * unparsable text, while decodeString returns its argument as given.
 */
package com.prisario.adv.base;

import android.text.TextUtils;

public class Decoder {

    public static String decodeString(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return unitId;
        } else {
            return unitId;
        }
    }

    public static long decodeLong(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return 0;
        } else {
            try {
                return Long.parseLong(unitId);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
