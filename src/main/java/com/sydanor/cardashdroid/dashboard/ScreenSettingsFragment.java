/*
 * Lets the user order and enable dashboard screens in two RecyclerViews, one for enabled and one
 * for disabled screens, backed by a ScreenRepository. When the view is created, loadScreens zips
 * the two repository queries into setupLists, which builds both adapters, attaches drag handling
 * to the enabled list and wires the tap listeners. A tap in either list stores a copy of the
 * screen with its enabled flag negated. The reset menu entry deletes every screen, reinserts the
 * defaults through ScreenLoadAction and reloads. The static access methods let the helper classes
 * in this package reach private members.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.adapters.ScreenAdapter;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;
import com.sydanor.cardashdroid.screen.ScreenRepository;

import rx.Completable;
import rx.Single;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScreenSettingsFragment extends BaseFragment implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {
    /**
     * Must be assigned before onCreateView, which starts loadScreens with it; every read and write
     * of screens goes through it.
     */
    @NotNull
    public ScreenRepository screensRepository;
    /**
     * Only cleared, through clearViewCache in onDestroyView, and a null cache is tolerated there.
     */
    private HashMap viewCache;
    private TextView emptyScreensView;
    private RecyclerView activeList;
    private RecyclerView disabledList;
    /**
     * Set from isDarkThemeActive in onCreate and passed to both adapters each time setupLists
     * builds them.
     */
    private boolean showLabels;
    /**
     * Null until setupLists runs; the observers and the reorder mapper reach it through the static
     * accessors.
     */
    ScreenAdapter activeAdapter;
    private ScreenAdapter inactiveAdapter;

    @NotNull
    public final ScreenRepository getScreensRepository() {
        return this.screensRepository;
    }

    private final void showPopupMenu(View view) {
        // The menu holds only the reset entry, which is why onMenuItemClick treats any item as a
        // reset.
        PopupMenu popupMenu = new PopupMenu(this.getActivity(), view);
        popupMenu.getMenu().add(this.getString(R.string.menu_action_reset));
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    private final void toggleScreenVisibility(ScreenDatabaseModel screen) {
        // The screen passed in is not changed and neither adapter is updated here;
        // CacheClearAction runs only after the update completes.
        ScreenDatabaseModel updatedScreen = ScreenDatabaseModel.copy(screen, 0L, 0, (String) null, !screen.getEnabled(), false, false, 0, 119, (Object) null);
        this.screensRepository.update(updatedScreen)
                .doOnCompleted(new CacheClearAction(this)).subscribe();
    }

    private final void setupLists(List<ScreenDatabaseModel> enabledScreens, List<ScreenDatabaseModel> disabledScreens) {
        // Exactly three screens in total triggers adding three disabled shortcut screens at
        // positions 4, 5 and 6. For example, 2 enabled plus 1 disabled leaves 4 disabled.
        // disabledScreens must accept add(). Once all are inserted, the lists are read again, so
        // they hold the stored rows with their ids instead of these copies with id 0.
        if (enabledScreens.size() + disabledScreens.size() == 3) {
            // Starting from a finished Completable lets each insert be chained with andThen, so
            // the three inserts run one after another.
            Completable inserts = Completable.complete();
            for (int position = 4; position < 7; position++) {
                String title = this.getString(R.string.category_shortcuts);
                ScreenDatabaseModel newScreen = new ScreenDatabaseModel(0L, position, title, false, false, true, position, 1, null);
                disabledScreens.add(newScreen);
                inserts = inserts.andThen(this.screensRepository.insert(newScreen));
            }
            // The adapters below are built from the list with the three new entries already added,
            // whether or not the inserts have finished.
            inserts.doOnCompleted(new CacheClearAction(this)).subscribe();
        }

        // 0 is View.VISIBLE and 8 is View.GONE; the message follows the disabled list after any
        // shortcut entries have been added.
        this.emptyScreensView.setVisibility(disabledScreens.isEmpty() ? 0 : 8);

        Context context = this.getActivity();
        this.disabledList.setLayoutManager(new LinearLayoutManager(context));
        // Each call creates a new pair of adapters, which replaces the ones the observers and
        // click listeners used before.
        this.inactiveAdapter = new ScreenAdapter(disabledScreens, this.showLabels);
        this.disabledList.setAdapter(this.inactiveAdapter);
        this.activeAdapter = new ScreenAdapter(enabledScreens, this.showLabels);

        context = this.getActivity();
        this.activeList.setLayoutManager(new LinearLayoutManager(context));
        this.activeList.setAdapter(this.activeAdapter);
        // Drag handling is attached only to the enabled list, so only enabled screens can be
        // reordered.
        ItemTouchHelper.Callback callback = new ScreenOrderTouchCallback(this, 3, 0);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this.activeList);

        // Each list gets its own listener instance, but both route to toggleScreenVisibility.
        this.activeAdapter.setOnActionSelectedListener(new ActiveScreenClickListener(this));
        this.inactiveAdapter.setOnActionSelectedListener(new InactiveScreenClickListener(this));
    }

    private final void loadScreens() {
        // Single.zip waits for both queries and then calls setupLists once with both results.
        Single enabledScreens = this.screensRepository.getEnabledScreens();
        Single.zip(enabledScreens, this.screensRepository.getDisabledScreens(), new ScreenListsZipper(this)).subscribe();
    }

    private final void saveScreens() {
        // deleteAll must complete before ScreenLoadAction inserts the defaults, so that the delete
        // cannot remove the new rows.
        this.screensRepository.deleteAll()
                .doOnCompleted(new ScreenLoadAction(this)).subscribe();
    }

    private final void observeScreens() {
        // Pushes query results into the existing adapters, so setupLists must already have created
        // them.
        this.screensRepository.getEnabledScreens().subscribe(new ActiveScreensAction(this));
        this.screensRepository.getDisabledScreens().subscribe(new InactiveScreensAction(this));
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.imgMenu:
                showPopupMenu(v);
                break;
            case R.id.imgBack:
                // The back icon hands off to the activity's back handling; without an activity the
                // click does nothing.
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper preferenceHelper = BaseFragment.getPreferenceAppHelper();
        // The dark-theme preference decides whether the adapters show labels.
        this.showLabels = preferenceHelper.isDarkThemeActive();
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_screen_settings, container, false);
        View view = v.findViewById(R.id.txtEmptyScreens);
        this.emptyScreensView = (TextView) view;
        view = v.findViewById(R.id.rv_enabled_screens);
        this.activeList = (RecyclerView) view;
        view = v.findViewById(R.id.lvDisabledScreens);
        this.disabledList = (RecyclerView) view;
        view = v.findViewById(R.id.imgMenu);
        View.OnClickListener listener = this;
        view.setOnClickListener(listener);
        v.findViewById(R.id.imgBack).setOnClickListener(listener);
        // Runs after every view lookup, because setupLists writes into emptyScreensView and both
        // RecyclerViews.
        this.loadScreens();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public boolean onMenuItemClick(@NotNull MenuItem item) {
        // Returning true marks the click as handled; the only entry is reset, so it is not
        // checked.
        this.saveScreens();
        return true;
    }

    /**
     * The static accessors below let the listener and action classes reach this fragment's
     * members; the adapter getters return null before setupLists has run.
     */
    public static final ScreenAdapter access$getActiveAdapter$p(ScreenSettingsFragment $this) {
        return $this.activeAdapter;
    }

    public static final void access$updateScreen(ScreenSettingsFragment $this, @NotNull ScreenDatabaseModel screen) {
        $this.toggleScreenVisibility(screen);
    }

    public static final void access$refreshLists(ScreenSettingsFragment $this, @NotNull List enabledScreens, @NotNull List disabledScreens) {
        $this.setupLists(enabledScreens, disabledScreens);
    }

    public static final ScreenAdapter access$getInactiveAdapter$p(ScreenSettingsFragment $this) {
        return $this.inactiveAdapter;
    }

    public static final TextView access$getEmptyScreensView$p(ScreenSettingsFragment $this) {
        return $this.emptyScreensView;
    }

    public static final void access$loadScreens(ScreenSettingsFragment $this) {
        $this.loadScreens();
    }

    public static final void access$observeScreens(ScreenSettingsFragment $this) {
        $this.observeScreens();
    }
}
