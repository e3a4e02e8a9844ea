/*
 * Runs one of the fragment's three item loaders off the main thread, picked by the fragment's
 * appType, then returns to the main thread to fill the picker list. It reads and writes the
 * fragment's fields directly, so emptyView and appList must already be bound when the task
 * finishes. A non-empty result becomes an AppListAdapter with the fragment as its click listener.
 * A null or empty result only shows a short error toast.
 */
package com.sydanor.cardashdroid.dashboard;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.sydanor.cardashdroid.adapters.AppListAdapter;

import java.util.ArrayList;

/**
 * Loads the apps in the background and shows them in the picker list
 */

class AppListLoadTask extends AsyncTask<Void, Void, ArrayList<Object>> {
    private final AppPickerFragment fragment;

    AppListLoadTask(AppPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<Object> doInBackground(Void... params) {
        switch (fragment.appType) {
            case SHORTCUT:
                return fragment.fetchAppItems();

            case APP:
                return fragment.queryLaunchableApps();

            case SPECIAL:
                return fragment.loadAppItems();

            // Any type not listed falls back to launchable apps, the same as APP.
            default:
                return fragment.queryLaunchableApps();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Object> apps) {
        super.onPostExecute(apps);

        // The result can arrive after the fragment is detached or its activity is closing.
        // Returning here keeps getActivity() from being used while null.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        // The empty view is hidden even when the toast branch runs.
        fragment.emptyView.setVisibility(View.GONE);
        // Null and an empty list are treated alike and both lead to the toast.
        if (apps != null && apps.size() > 0) {
            AppListAdapter adapter = new AppListAdapter(apps, fragment.getActivity().getPackageManager());
            adapter.setListener(fragment);
            fragment.appList.setAdapter(adapter);
        } else {
            Toast.makeText(fragment.getActivity(), "Error loading apps", Toast.LENGTH_SHORT).show();
        }
    }
}
