/*
 * Tells whether a string holds only digits, after removing every '+' and skipping spaces, a
 * leading left-to-right embedding mark and a trailing pop-directional mark.
 */
package com.sydanor.cardashdroid.utils;

public class NumericStrings {
    private static final char DIGIT_MAX = '9', DIGIT_MIN = '0';
    private static final char LTR_EMBEDDING = '\u202A', POP_DIRECTIONAL = '\u202C', SPACE = ' ';

    public static boolean isNumeric(final String strg) {
        final String stripped = strg.replace("+", "");
        final int length = stripped.length();
        boolean numeric = true;

        for (int i = 0; i < length && numeric; i++) {
            final char ch = stripped.charAt(i);
            // Only characters outside these allowed spots must be 0 to 9, so "+1 555" passes; an
            // empty string or a lone + also returns true.
            if (((i != 0) || (ch != LTR_EMBEDDING))
                    && ((i != (length - 1)) || (ch != POP_DIRECTIONAL))
                    && (ch != SPACE)) {
                numeric = (ch <= DIGIT_MAX) && (ch >= DIGIT_MIN);
            }
        }

        return numeric;
    }
}
