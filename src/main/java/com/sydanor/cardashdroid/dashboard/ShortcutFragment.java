/*
 * Fragment that shows one page of launcher shortcuts as a grid and lets the user add, replace,
 * remove and drag them. onCreate reads the container id, folder id and pending offset from saved
 * state or arguments and passes the first two to the ShortcutViewModel. onCreateView builds a 2-
 * or 4-column grid and leaves adapter setup to GridLayoutListener. Taps and overflow menus record
 * pendingOffset, which later steps add to containerId to get the absolute position used for
 * database reads and writes. The app picker's result becomes a model that ShortcutReplaceMapper
 * inserts or writes over the row already at that position.
 */
package com.sydanor.cardashdroid.dashboard;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.ActivityPicker;
import com.sydanor.cardashdroid.adapters.ShortcutAdapter;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.repository.IconRepository;
import com.sydanor.cardashdroid.shortcut.ShortcutCompanionHolder;
import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.ShortcutModelBuilder;
import com.sydanor.cardashdroid.shortcut.ShortcutViewModel;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShortcutFragment extends BaseDialogFragment implements PopupMenu.OnMenuItemClickListener {
    /**
     * The static block sets this to DEFAULT_SHORTCUT_SIZE >> 1, so 8 >> 1 = 4. Without a completed
     * purchase, absolute positions below it cannot be added to or removed.
     */
    private static final int FOLDER_THRESHOLD;
    private static final int DEFAULT_SHORTCUT_SIZE;
    /**
     * Request code that onActivityResult matches to recognise the app picker's result.
     */
    private static final int REQUEST_APP_PICKER;
    public static final ShortcutFragmentCompanion Companion;

    /**
     * Starts at 8, the same as DEFAULT_SHORTCUT_SIZE. Only onCreate without saved state can
     * override it from the arguments.
     */
    private int shortcutSize = 8;

    /**
     * This field and the other public injected fields are filled through ShortcutFragmentInjector.
     * Their getters throw UninitializedPropertyAccessException while a field is still null.
     */
    @NotNull
    public EventBus eventBus;

    @NotNull
    public ShortcutDao2 shortcutRepository;

    /**
     * -1 when the arguments give no folder. In that case startAppPicker offers special apps, and
     * the value is written into every shortcut placed from this fragment.
     */
    private int folderId;
    /**
     * Base added to pendingOffset to form the absolute position, and passed to the view model. It
     * defaults to 4 when neither saved state nor arguments supply it.
     */
    private int containerId;
    /**
     * Slot index, within this grid, of the cell last tapped or opened from its menu. It is kept
     * across the app picker round trip and recreation; for example, containerId 4 with offset 2
     * targets position 6.
     */
    private int pendingOffset;

    @NotNull
    public ViewModelProvider.Factory viewModelFactory;
    @NotNull
    public ShortcutViewModel viewModel;

    @NotNull
    public IconRepository iconRepository;

    @NotNull
    protected ShortcutAdapter adapter;

    private rx.Subscription subscription;
    private HashMap viewCache;

    public static final int getDefaultShortcutSize() {
        return DEFAULT_SHORTCUT_SIZE;
    }

    protected final int getFolderId() {
        return this.folderId;
    }

    protected final int getContainerId() {
        return this.containerId;
    }

    /**
     * Stores the slot before launching the picker, because onActivityResult gets no position back
     * and reads it from pendingOffset. Special apps are offered only when folderId is -1.
     */
    private final void startAppPicker(int position) {
        this.pendingOffset = position;
        this.startActivityForResult((new Intent(this.getActivity(), ActivityPicker.class)).putExtra("showSpecialApps", this.folderId == -1), REQUEST_APP_PICKER);
    }

    private final void attachDragHelper(RecyclerView view) {
        // 3 and 12 are ItemTouchHelper direction bits: UP|DOWN (1|2) and LEFT|RIGHT (4|8).
        ShortcutTouchCallback dragCallback = new ShortcutTouchCallback(this, 3, 12);
        new ItemTouchHelper((ItemTouchHelper.Callback) dragCallback).attachToRecyclerView(view);
    }

    private final void showPopupMenu(View view) {
        PopupMenu menu = new PopupMenu(this.getActivity(), view);
        // Item id 3 means add and id 2 means remove. onMenuItemClick treats every id other than 2
        // as add.
        menu.getMenu().add(0, 3, 0, this.getResources().getString(R.string.shortcut_add));
        menu.getMenu().add(0, 2, 0, this.getResources().getString(R.string.shortcut_remove));
        menu.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) this);
        menu.show();
    }

    /**
     * This and the next two static methods let the listener classes in this package reach the
     * private picker, the popup menu and pendingOffset.
     */
    public static final void startAppPickerFor(ShortcutFragment fragment, int position) {
        fragment.startAppPicker(position);
    }

    public static final void showPopupMenuFor(ShortcutFragment fragment, @NotNull View view) {
        fragment.showPopupMenu(view);
    }

    public static final void setPendingOffset(ShortcutFragment fragment, int position) {
        fragment.pendingOffset = position;
    }

    private final void handleAddRequest() {
        // Without a purchase, a slot whose absolute position is below FOLDER_THRESHOLD shows the
        // purchase dialog instead of the picker. For example, containerId 0 with offset 3 gives 3
        // < 4 and is blocked, while containerId 4 with offset 0 gives 4 and is allowed.
        if (!AppUtils.isPurchaseDone((Context)this.getActivity()) && this.containerId + this.pendingOffset < FOLDER_THRESHOLD) {
            this.showPermissionDialog();
        } else {
            this.startAppPicker(this.pendingOffset);
        }

    }

    private final void showPermissionDialog() {
        FragmentActivity activity = this.getActivity();
        // getActivity returns null when the fragment is detached. This throws instead of building
        // a dialog with no context.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        (new AlertDialog.Builder((Context)activity)).setTitle((CharSequence)this.getString(R.string.purchase_needed_title)).setMessage((CharSequence)this.getString(R.string.purchase_needed_message)).setPositiveButton((CharSequence)this.getString(android.R.string.ok), null).create().show();
    }

    private final void saveShortcutPlacement() {
        // Runs for the remove menu item under the same purchase check as add. It looks up the
        // shortcut at the absolute position in this folder, and ShortcutInsertMapper then deletes
        // that row and the shortcuts filed under its id.
        if (!AppUtils.isPurchaseDone((Context)this.getActivity()) && this.containerId + this.pendingOffset < FOLDER_THRESHOLD) {
            this.showPermissionDialog();
        } else {
            int position = this.containerId + this.pendingOffset;
            ShortcutDao2 repository = this.shortcutRepository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shortcutRepository");
            }

            // Arguments are the position first and the folder id second, the same order
            // onActivityResult uses.
            repository.getShortcutsInRange(position, this.folderId).flatMapCompletable(new ShortcutInsertMapper(this)).subscribe();
        }
    }

    @Override
    public void clearCachedViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @NotNull
    protected final ShortcutAdapter getAdapter() {
        ShortcutAdapter shortcutAdapter = this.adapter;
        // The adapter exists only after GridLayoutListener's first layout callback, so a call that
        // comes earlier throws.
        if (shortcutAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        return shortcutAdapter;
    }

    protected final void setAdapter(@NotNull ShortcutAdapter adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "<set-?>");
        this.adapter = adapter;
    }

    @NotNull
    public final EventBus getEventBus() {
        EventBus bus = this.eventBus;
        if (bus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventBus");
        }
        return bus;
    }

    @NotNull
    public final ShortcutDao2 getShortcutRepository() {
        ShortcutDao2 repository = this.shortcutRepository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shortcutRepository");
        }
        return repository;
    }

    @NotNull
    public final ShortcutViewModel getViewModel() {
        ShortcutViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return model;
    }

    @NotNull
    public final IconRepository getIconRepository() {
        IconRepository repository = this.iconRepository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iconRepository");
        }
        return repository;
    }

    protected final void updateAllShortcuts() {
        ShortcutAdapter shortcutAdapter = this.adapter;
        if (shortcutAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // Writes every adapter row back to the database. Positions 0 to itemCount-1 are mapped to
        // their models, ShortcutValidPredicate drops rows with item type -1, and
        // ShortcutUpdateMapper updates each remaining row. For example, with 8 items, range(0, 8)
        // emits 0 through 7.
        rx.Observable.range(0, shortcutAdapter.getItemCount()).map((rx.functions.Func1)(new PositionToShortcutMapper(this))).filter((rx.functions.Func1)ShortcutValidPredicate.INSTANCE).flatMapCompletable((rx.functions.Func1)(new ShortcutUpdateMapper(this))).subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A resultCode of -1 is Activity.RESULT_OK. Any other result, or a result without an
        // appType extra, is ignored.
        if (resultCode == -1 && requestCode == REQUEST_APP_PICKER && data != null && data.hasExtra("appType")) {
            ItemType[] itemTypes = ItemType.values();
            Bundle extras = data.getExtras();
            if (extras == null) {
                Intrinsics.throwNpe();
            }
            // appType is used as an index into ItemType.values(), so an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            ItemType itemType = itemTypes[extras.getInt("appType")];
            ShortcutModelBuilder.Companion builder = ShortcutCompanionHolder.Companion;
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            // createModel can return null, and then nothing is written.
            ShortcutDatabaseModel shortcutDatabaseModel = builder.createModel(itemType, data, activity, 0);
            // pendingOffset was set by startAppPicker before the picker opened, or restored from
            // saved state if the fragment was recreated meanwhile.
            int position = this.pendingOffset + this.containerId;
            if (shortcutDatabaseModel != null) {
                ShortcutDao2 repository = this.shortcutRepository;
                if (repository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shortcutRepository");
                }

                // ShortcutReplaceMapper inserts the new model at this position when the slot is
                // empty, or overwrites the row already there.
                repository.getShortcutsInRange(position, this.folderId).flatMapCompletable(new ShortcutReplaceMapper(this, position, shortcutDatabaseModel)).subscribe();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        // Uses the injected factory, which must be set before onCreate. Any view model injected
        // directly is replaced here.
        ViewModel model = ViewModelProviders.of((Fragment)this, factory).get(ShortcutViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th\u2026cutViewModel::class.java]");
        this.viewModel = (ShortcutViewModel)model;
        int defValue = 4;
        Integer containerIdValue = null;
        int folderIdValue;
        // Saved state takes priority over arguments so that a recreated fragment keeps its page.
        // With neither, containerId falls back to 4.
        if(savedInstanceState != null){
           containerIdValue = savedInstanceState.getInt("id", 4);
        }else if(getArguments() != null) {
            containerIdValue = getArguments().getInt("id", defValue);
        }
        this.containerId = containerIdValue != null ? containerIdValue : defValue;
        folderIdValue = -1;
        Integer folderIdValue1 = null;
        // onSaveInstanceState always writes folderId, so restored state carries it. From the
        // arguments, a missing key defaults to -1.
        if(savedInstanceState != null){
           folderIdValue1 = savedInstanceState.getInt("folderId");
        }else if(getArguments() != null) {
            folderIdValue1 = getArguments().getInt("folderId", folderIdValue);
        }
        this.folderId = folderIdValue1 != null ? folderIdValue1 : folderIdValue;
        // A fresh fragment starts with pendingOffset equal to containerId, for example 4 and 4,
        // until a tap or menu sets the slot.
        this.pendingOffset = savedInstanceState != null ? savedInstanceState.getInt("pendingOffset", this.containerId) : this.containerId;
        ShortcutViewModel shortcutViewModel = this.viewModel;
        if (shortcutViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // The view model receives the page position and folder here, before GridLayoutListener
        // starts observing its shortcuts.
        shortcutViewModel.setPosition(this.containerId);
        shortcutViewModel = this.viewModel;
        if (shortcutViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        shortcutViewModel.setFolderId(this.folderId);
        if (savedInstanceState == null) {
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                this.shortcutSize = arguments.getInt("shortcutSize", DEFAULT_SHORTCUT_SIZE);
            }
        }

    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_shortcut_grid, container, false);
        Resources res = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "resources");
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Portrait gets 2 columns and
        // landscape gets 4.
        boolean isPortraitScreen = res.getConfiguration().orientation == 1;
        RecyclerView shortCutList = (RecyclerView)view.findViewById(R.id.shortcut_grid);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this.getActivity(), isPortraitScreen ? 2 : 4);
        Intrinsics.checkExpressionValueIsNotNull(shortCutList, "shortCutList");
        shortCutList.setLayoutManager(layoutManager);
        ViewTreeObserver treeObserver = shortCutList.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = (ViewTreeObserver.OnGlobalLayoutListener)(new GridLayoutListener(this, shortCutList, isPortraitScreen));
        // Adapter creation waits for the first layout so that the grid's measured height is known.
        treeObserver.addOnGlobalLayoutListener(layoutListener);
        this.attachDragHelper(shortCutList);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionUtils.unsubscribeQuietly(this.subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    protected void launchIntent(@Nullable Intent intent) {
        if (intent != null) {
            // The STOP action is sent as a broadcast instead of being started as an activity. The
            // action is checked for null before the comparison.
            if (intent.getAction() != null && Intrinsics.areEqual((Object) intent.getAction(), (Object) "com.sydanor.mycardahsboard.STOP")) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    activity.sendBroadcast(intent);
                }
            } else {
                // ActivityNotFoundException is caught before the general Exception, so a missing
                // target shows app_not_found and any other failure, such as a SecurityException,
                // shows launch_failed.
                try {
                    this.startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    Toast.makeText(this.getActivity(), this.getResources().getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Toast.makeText(this.getActivity(), this.getResources().getString(R.string.launch_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public boolean onMenuItemClick(@NotNull MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Both paths act on the pendingOffset that ShortcutMenuListener set before the menu
        // opened. Always returns true to mark the click as handled.
        if (item.getItemId() != 2) {
            this.handleAddRequest();
        } else {
            this.saveShortcutPlacement();
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        // The container and folder ids and pendingOffset survive recreation; shortcutSize does
        // not.
        outState.putInt("id", this.containerId);
        outState.putInt("folderId", this.folderId);
        outState.putInt("pendingOffset", this.pendingOffset);
        super.onSaveInstanceState(outState);
    }

    static {
        // FOLDER_THRESHOLD is derived after DEFAULT_SHORTCUT_SIZE is assigned, which gives 4.
        Companion = new ShortcutFragmentCompanion((DefaultConstructorMarker)null);
        REQUEST_APP_PICKER = 1;
        DEFAULT_SHORTCUT_SIZE = 8;
        FOLDER_THRESHOLD = DEFAULT_SHORTCUT_SIZE >> 1;
    }
}
