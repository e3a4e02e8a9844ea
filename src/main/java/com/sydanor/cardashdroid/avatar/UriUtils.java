/*
 * Null-tolerant Uri equality: two nulls are equal, exactly one null is not, otherwise Uri.equals
 * decides.
 */
package com.sydanor.cardashdroid.avatar;

import android.net.Uri;

public class UriUtils {
    public static boolean equalUris(Uri a, Uri b) {
        boolean r = false;
        if (a == null && b == null) r = true;
        else if ((a != null) && (b != null)) {
            r = a.equals(b);
        }
        return r;
    }
}
