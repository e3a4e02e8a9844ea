/*
 * Rx function used with FolderNameDialog that renames a shortcut to the dialog's edit-text
 * contents with leading and trailing whitespace removed. It returns the repository update
 * Completable, or null when no shortcut is given.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import org.jetbrains.annotations.Nullable;

final class ShortcutNameTrimmer<T, R> implements rx.functions.Func1<ShortcutDatabaseModel, rx.Completable> {
    final FolderNameDialog owner;

    ShortcutNameTrimmer(FolderNameDialog dialog) {
        this.owner = dialog;
    }

    @Override
    @Nullable
    public final rx.Completable call(ShortcutDatabaseModel existingShortcut) {
        if (existingShortcut != null) {
            ShortcutDao2 repository = this.owner.getShortcutRepository();
            CharSequence name = (CharSequence) FolderNameDialog.getFolderNameEditText(this.owner).getText().toString();
            int startIndex = 0;
            int endIndex = name.length() - 1;
            boolean startFound = false;

            // Characters up to and including ' ' count as whitespace. The loop first advances
            // startIndex to the first non-blank character and then moves endIndex back to the last
            // one. For example, "  ab " gives start 2 and end 3, so subSequence(2, 4) is "ab". An
            // all-blank or empty name ends with startIndex past endIndex and yields an empty
            // string.
            while (startIndex <= endIndex) {
                boolean match = name.charAt(!startFound ? startIndex : endIndex) <= ' ';
                if (!startFound) {
                    if (!match) {
                        startFound = true;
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

            CharSequence trimmedName = name.subSequence(startIndex, endIndex + 1);
            // Only the title changes. Every other field, including the id, is copied from the
            // existing row, so the update targets the same record.
            return repository.updateShortcut(existingShortcut.copy(existingShortcut.getId(), existingShortcut.getItemType(),
                    existingShortcut.getShortcutId(), trimmedName.toString(), existingShortcut.getIntent(),
                    existingShortcut.getIcon(), existingShortcut.getIconType(), existingShortcut.getIconPackageName(),
                    existingShortcut.getIconResource(), existingShortcut.getFolderId()));
        } else {
            return null;
        }
    }
}
