/*
 * Handles a tap on a grid cell and picks the action from the shortcut's item type. An item type of
 * -1 opens the app picker for that position. The SPECIAL type goes to ShortcutActions together
 * with the fragment's activity and event bus. Any other type has its stored intent string parsed
 * as a URI and launched through the fragment.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.Context;
import android.content.Intent;

import com.sydanor.cardashdroid.adapters.OnShortcutClickListener;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.utils.ShortcutActions;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ShortcutClickListener2 implements OnShortcutClickListener {
    final GridLayoutListener parent;

    ShortcutClickListener2(GridLayoutListener listener) {
        this.parent = listener;
    }

    @Override
    public void onShortcutClick(@NotNull ShortcutDatabaseModel shortcutInfo, int position) {
        try {
            Intrinsics.checkParameterIsNotNull(shortcutInfo, "shortcutInfo");
            if (shortcutInfo.getItemType() == -1) {
                ShortcutFragment.startAppPickerFor(this.parent.fragment, position);
            } else if (shortcutInfo.getItemType() == ItemType.SPECIAL.ordinal()) {
                ShortcutActions.handleShortcut((Context) this.parent.fragment.getActivity(), shortcutInfo, this.parent.fragment.getEventBus());
            } else {
                // parseUri is called with flags 0. A malformed intent string throws
                // URISyntaxException, which the catch passes on as an unchecked throw.
                this.parent.fragment.launchIntent(Intent.parseUri(shortcutInfo.getIntent(), 0));
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked throws the original Throwable itself, unwrapped; the throw keyword
            // here only satisfies the compiler's flow analysis.
            throw rethrowUnchecked(thrown);
        }

    }

    // Rethrows checked exceptions (such as from Intent.parseUri) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
