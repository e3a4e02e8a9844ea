/*
 * Dialog for renaming a shortcut folder. When the view is built, onCreateView fills the
 * folder_title edit field from the folderTitle argument. onResume sizes and centres the window.
 * onDestroy trims the entered text and, when it is non-blank and differs from the stored name,
 * runs a shortcut update through ShortcutNameTrimmer. onDestroy reads the field and name that
 * onCreateView sets, so it depends on the view having been created.
 */
package com.sydanor.cardashdroid.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.utils.AppUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FolderNameDialog extends ShortcutFragment {
    /**
     * Shared factory that newInstance delegates to.
     */
    public static final FolderFragmentFactory Companion2 = new FolderFragmentFactory(null);
    /**
     * This subclass has its own cache, and the override below clears only this map.
     */
    private HashMap viewCache2;
    private EditText folderNameEditText;
    /**
     * Set in onCreateView and never null after that; it is empty when no folderTitle was passed.
     */
    private String folderName;

    /**
     * On Lollipop and later, attaches a CircularRevealListener that runs on the next layout
     * change. On older versions the view is simply made visible.
     */
    private final void showPopupMenu(View view) {
        if (AppUtils.supportsLollipop()) {
            view.addOnLayoutChangeListener(new CircularRevealListener(this, view));
        } else {
            view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void clearCachedViews() {
        if (this.viewCache2 != null) {
            this.viewCache2.clear();
        }

    }

    @Override
    protected void launchIntent(@Nullable Intent intent) {
        super.launchIntent(intent);
        // Dismissing with state loss allowed means a launch that happens after state is saved does
        // not throw.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.setCancelable(true);
    }

    @Override
    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = dialog.getWindow();
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before content is added,
        // which is why it is done here on the freshly created dialog.
        window.requestFeature(1);
        return dialog;
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View folderTitleView = view.findViewById(R.id.folder_title);
        this.folderNameEditText = (EditText) folderTitleView;
        this.folderNameEditText.setVisibility(View.VISIBLE);
        Bundle arguments = this.getArguments();
        String title;
        // A missing bundle and a missing folderTitle both fall back to an empty name.
        if (arguments == null || (title = arguments.getString("folderTitle")) == null) {
            title = "";
        }

        this.folderName = title;
        String text;
        // Example: "Music" is shown as is, while "" or any casing of empty_folder_name leaves the
        // field blank.
        if (TextUtils.isEmpty(this.folderName)) {
            text = "";
        } else if (this.folderName.equalsIgnoreCase(this.getString(R.string.empty_folder_name))) {
            // The default folder name is shown as an empty field
            text = "";
        } else {
            text = this.folderName;
        }

        this.folderNameEditText.setText(text);
        this.showPopupMenu(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Strip characters up to ' ' from both ends of the entered name
        CharSequence seq = this.folderNameEditText.getText().toString();
        // Trims characters up to ' ' from both ends. startIndex moves forward first, then endIndex
        // moves back. For "  Car " it stops at 2 and 4, which gives "Car". Empty or all-blank text
        // leaves start past end, which gives "".
        int endIndex = seq.length() - 1;
        int startIndex = 0;
        boolean startFound = false;
        while (startIndex <= endIndex) {
            boolean isBlank = seq.charAt(startFound ? endIndex : startIndex) <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                    continue;
                }
                startIndex++;
                continue;
            }
            if (!isBlank) {
                break;
            }
            endIndex--;
        }

        // A blank entry saves nothing, so the old name stays.
        if (!TextUtils.isEmpty(seq.subSequence(startIndex, endIndex + 1).toString())) {
            String oldName = this.folderName;
            CharSequence newSeq = this.folderNameEditText.getText().toString();
            int newEndIndex = newSeq.length() - 1;
            int newStartIndex = 0;
            boolean newStartFound = false;
            while (newStartIndex <= newEndIndex) {
                boolean isBlank = newSeq.charAt(newStartFound ? newEndIndex : newStartIndex) <= ' ';
                if (!newStartFound) {
                    if (!isBlank) {
                        newStartFound = true;
                        continue;
                    }
                    newStartIndex++;
                    continue;
                }
                if (!isBlank) {
                    break;
                }
                newEndIndex--;
            }

            // Rename the folder only when the trimmed name differs from the stored one
            if (!oldName.equals(newSeq.subSequence(newStartIndex, newEndIndex + 1).toString())) {
                // The subscription is not kept, so nothing waits on the update while the dialog
                // goes away.
                this.getShortcutRepository().getShortcutById(this.getFolderId()).flatMapCompletable(new ShortcutNameTrimmer(this)).subscribe();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        // getWindow can return null, and in that case the sizing is skipped.
        if (window != null) {
            FragmentActivity activity = this.getActivity();
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            // Uses 77% of the screen width and 70% of its height, truncated. A 1920x1080 display
            // gives 1478x756.
            window.setLayout((int) (point.x - point.x * 0.23), (int) (point.y - point.y * 0.3));
            // 17 is Gravity.CENTER.
            window.setGravity(17);
        }

    }

    @NotNull
    public static final EditText getFolderNameEditText(FolderNameDialog dialog) {
        return dialog.folderNameEditText;
    }

    @NotNull
    public static final FolderNameDialog newInstance(int id, @NotNull String title) {
        // Builds the dialog for the given folder id and title through Companion2.
        return Companion2.newInstance(id, title);
    }
}
