/*
 * Builds a FolderNameDialog with its arguments bundle already filled in, so callers never write
 * the keys by hand.
 */
package com.sydanor.cardashdroid.dashboard;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FolderFragmentFactory {

    private FolderFragmentFactory() {
    }

    // Kotlin's default-constructor-marker form
    public FolderFragmentFactory(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final FolderNameDialog newInstance(int folderId, @NotNull String
            folderTitle) {
        FolderNameDialog folderDialog = new FolderNameDialog();

        Bundle args = new Bundle();
        args.putInt("folderId", folderId);
        // The id key is always written as 0; only folderId and folderTitle come from the caller.
        args.putInt("id", 0);
        args.putString("folderTitle", folderTitle);
        folderDialog.setArguments(args);

        return folderDialog;
    }
}
