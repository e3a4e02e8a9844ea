/*
 * Builds a message naming an unrecognised theme id next to two fixed ids; id 7 gives text starting
 * "Unknownn Theme :( id:7".
 */
package com.sydanor.cardashdroid.utils;

public class ThemeMessages {

    public static String describeUnknownTheme(int selectedTheme) {
        StringBuilder b = new StringBuilder();
        b.append("Unknownn Theme :( ");
        b.append("id:");
        b.append(selectedTheme);
        b.append(" defeault day: ");
        b.append(2131820819);
        b.append(" default dark");
        b.append(2131820827);

        return b.toString();
    }
}
