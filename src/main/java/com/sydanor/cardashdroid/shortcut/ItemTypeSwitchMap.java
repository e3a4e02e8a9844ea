/*
 * Translates each ItemType constant into a small case number for switch statements, indexed by the
 * constant's ordinal: SHORTCUT 1, SPECIAL 2, APP 3, BUILT_IN 4.
 */
package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.model.ItemType;

public final class ItemTypeSwitchMap {
    /**
     * Sized to the number of ItemType constants; any constant not set below keeps 0, which matches
     * no listed case.
     */
    public static final int[] $SwitchMap$com$sydanor$cardashdroid$items$ItemType = new int[ItemType.values().length];

    static {
        $SwitchMap$com$sydanor$cardashdroid$items$ItemType[ItemType.SHORTCUT.ordinal()] = 1;
        $SwitchMap$com$sydanor$cardashdroid$items$ItemType[ItemType.SPECIAL.ordinal()] = 2;
        $SwitchMap$com$sydanor$cardashdroid$items$ItemType[ItemType.APP.ordinal()] = 3;
        $SwitchMap$com$sydanor$cardashdroid$items$ItemType[ItemType.BUILT_IN.ordinal()] = 4;
    }
}
