package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import org.jetbrains.annotations.Nullable;

final class ShortcutNameTrimmer<T, R> implements e.c.g<ShortcutDatabaseModel, e.a_2> {
    final FolderNameDialog owner;

    ShortcutNameTrimmer(FolderNameDialog dialog) {
        this.owner = dialog;
    }

    @Override
    @Nullable
    public final e.a_2 a(ShortcutDatabaseModel existingShortcut) {
        // A null input yields null instead of a write.
        if (existingShortcut != null) {
            ShortcutDao2 repository = this.owner.getShortcutRepository();
            CharSequence name = (CharSequence) FolderNameDialog.access$getFolderNameEditText$p(this.owner).getText().toString();
            int startIndex = 0;
            // Trims every character at or below a space from both ends, like String.trim. For
            // example, "  Music \n" becomes "Music".
            int endIndex = name.length() - 1;
            boolean startFound = false;

            while (startIndex <= endIndex) {
                boolean match = name.charAt(!startFound ? startIndex : endIndex) <= ' ';
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                        // Once the start is fixed, the loop re-checks from the end without moving
                        // startIndex.
                        continue;
                    }

                    ++startIndex;
                } else {
                    if (!match) {
                        break;
                    }

                    --endIndex;
                }
            }

            // An all-blank name leaves startIndex one past endIndex, which gives an empty string.
            CharSequence trimmedName = name.subSequence(startIndex, endIndex + 1);
            // Writes the trimmed name back onto the existing row.
            return repository.updateShortcut(ShortcutDatabaseModel.copy$default(existingShortcut, 0L, 0, 0, trimmedName.toString(), (String) null, (String) null, (String) null, (String) null, (String) null, 0, 1015, (Object) null));
        } else {
            return null;
        }
    }
}
