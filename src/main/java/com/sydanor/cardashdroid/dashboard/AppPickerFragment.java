/*
 * Shows a list of selectable entries and returns the chosen one to the host activity as a result
 * Intent. onCreate reads an ordinal from the "appType" argument and, for SHORTCUT or APP, builds
 * the base intent used to query the package manager. queryLaunchableApps turns the matching
 * activities into AppItems sorted by label. Choosing an entry either starts the target's
 * shortcut-creation activity and forwards its result, or sets the result at once and finishes the
 * host activity. Both paths tag the result with the type ordinal under "appType", and
 * onActivityCreated starts an AppListLoadTask with this fragment.
 */
package com.sydanor.cardashdroid.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.adapters.OnEntryClickListener;
import com.sydanor.cardashdroid.model.AppItem;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.utils.ShortcutActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@code Fragment} with a list of apps that can be selected
 * for later use.
 */
public class AppPickerFragment extends Fragment implements OnEntryClickListener {

    /**
     * Both views are looked up in onCreateView, so they are null before the view exists.
     */
    View emptyView;
    RecyclerView appList;


    /**
     * Assigned only in onCreate and only for SHORTCUT and APP; for any other type it stays null.
     */
    private Intent baseIntent;
    /**
     * Default used when the arguments carry no "appType"; onCreate replaces it otherwise.
     */
    ItemType appType = ItemType.SHORTCUT;


    /**
     * Returns null while there is no live activity, whereas queryLaunchableApps returns an empty
     * list in the same situation.
     */
    final ArrayList<Object> loadAppItems() {
        return (getActivity() == null || getActivity().isFinishing())
                ? null
                : ShortcutActions.buildMenuItems(getActivity().getApplicationContext(), appType);
    }

    final ArrayList<Object> fetchAppItems() {
        return queryLaunchableApps();
    }

    final ArrayList<Object> queryLaunchableApps() {
        ArrayList<Object> apps = new ArrayList<>();
        if (getActivity() == null || getActivity().isFinishing()) {
            return apps;
        }

        // Any exception during the query or sort is printed and swallowed, so the caller gets
        // whatever items were added before it, possibly none.
        try {
            PackageManager pm = getActivity().getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(baseIntent, 0);
            // Sorts in place by each activity's display label, which the comparator loads through
            // the same PackageManager.
            Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
            for (ResolveInfo resolveInfo : activities) {
                apps.add(new AppItem(resolveInfo, appType));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return apps;
    }


    /**
     * SPECIAL items get a fresh Intent that carries the label and the item's position and order
     * fields. Every other type starts from a copy of baseIntent and either names the exact
     * component or, when either name is missing, falls back to a shortcut-creation action with an
     * empty name.
     */
    public Intent createResultIntent(AppItem item) {

        Intent data;
        if (appType == ItemType.SPECIAL) {
            data = new Intent();
            data.putExtra("appName", item.getLabel());
            data.putExtra("appResourceId", item.position);
            data.putExtra("appSpecialId", item.order);
            return data;
        }

        data = new Intent(baseIntent);
        // Without both the package and the class name no explicit component can be set, so the
        // intent stays generic.
        if (item.getResolveInfo().activityInfo.packageName == null || item.getResolveInfo().activityInfo.name == null) {
            data.setAction(Intent.ACTION_CREATE_SHORTCUT);
            data.putExtra(Intent.EXTRA_SHORTCUT_NAME, "");
        } else {
            data.setClassName(item.getResolveInfo().activityInfo.packageName, item.getResolveInfo().activityInfo.name);
        }
        return data;
    }


    @Override
    public void onEntryClick(View view, Object item) {
        AppItem data = (AppItem) item;
        // The branch follows the item's own type, while createResultIntent decides by the
        // fragment's appType. Shortcut items open the target's creation activity with request code
        // 1, and its answer comes back in onActivityResult.
        if (data.type == ItemType.SHORTCUT) {
            Intent intent = createResultIntent(data);
            startActivityForResult(intent, 1);
        } else {
            // Non-shortcut choices are final: the type ordinal is added, the result is set and the
            // host activity closes.
            Intent intent = createResultIntent(data).putExtra("appType", appType.ordinal());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new AppListLoadTask(this).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is forwarded; on any other result the picker stays open. The request
        // code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = data.putExtra("appType", appType.ordinal());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("appType")) {
            // The stored int is an enum ordinal, so a value outside the range of ItemType throws
            // ArrayIndexOutOfBoundsException here.
            appType = ItemType.values()[getArguments().getInt("appType")];
        }

        // No default branch, so types other than SHORTCUT and APP keep a null baseIntent.
        switch (appType) {
            case SHORTCUT:
                baseIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
                break;
            case APP:
                baseIntent = new Intent(Intent.ACTION_MAIN, null);
                baseIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        appList = (RecyclerView) rootView.findViewById(R.id.app_list);
        // The RecyclerView needs a layout manager before it can lay out any adapter that is set
        // later.
        appList.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = rootView.findViewById(R.id.emptyView);
        return rootView;
    }
}
