/*
 * Shows the phone's call log in a fast-scrolling list, optionally limited to missed calls, and
 * dials the number of a tapped entry. onCreateView reads the "missed" and "isDark" arguments and
 * checks READ_CALL_LOG. Without that permission it shows a view that requests it on tap; with it,
 * or after it is granted, loader 0 is started. The loaded entries either fill a CallLogAdapter or
 * switch the screen to a themed empty-state message.
 */
package com.sydanor.cardashdroid.dashboard;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.adapters.CallLogAdapter;
import com.sydanor.cardashdroid.adapters.CallLogLoader;
import com.sydanor.cardashdroid.adapters.OnEntryClickListener;
import com.sydanor.cardashdroid.phone.CallEntry;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.logging.Logger;

import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class CallHistoryFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<ArrayList<CallEntry>>,
        View.OnClickListener, OnEntryClickListener {
    private RecyclerView recyclerView;
    private View progressView;
    private View emptyView;
    private View permissionView;
    private VerticalRecyclerViewFastScroller fastScroller;
    /**
     * Set from the "missed" argument. It picks both the loader's type filter and the empty-state
     * text.
     */
    private boolean showMissed;
    /**
     * Set from the "isDark" argument. It only picks which info icon the empty state shows.
     */
    private boolean darkTheme;

    /**
     * MISSED_TYPE selects the missed-calls message, and any other value (callers pass -1) selects
     * the general one. The same text is also set as the image's content description for
     * accessibility.
     */
    private void showEmptyState(int callLog) {
        int text;
        String description;
        switch (callLog) {
            case CallLog.Calls.MISSED_TYPE:
                text = R.string.empty_call_log_missed;
                break;
            default:
                text = R.string.empty_call_log;
                break;
        }

        description = getResources().getString(text);
        int imageResId = (darkTheme? R.drawable.ic_info_outline_light_gray_24dp :R.drawable.ic_info_outline_black_24dp);
        Drawable image = ContextCompat.getDrawable(getActivity(), imageResId);

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_state_image);
        imageView.setImageDrawable(image);
        imageView.setContentDescription(description);

        TextView textView = (TextView) emptyView.findViewById(R.id.empty_state_text);
        textView.setText(description);
    }

    /**
     * The progress view stays visible until onCallsLoaded hides it.
     */
    private void loadCallLog() {
        progressView.setVisibility(View.VISIBLE);

        // initLoader would hand back an existing loader with its old data, so later calls use
        // restartLoader. That rebuilds the loader through onCreateLoader and loads the data again.
        if (getLoaderManager().getLoader(0) == null) {
            Logger.debug("Iniciando loader call history");
            getLoaderManager().initLoader(0, null, this);
        } else {
            Logger.debug("Re iniciando loader call history");
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public Loader<ArrayList<CallEntry>> onCreateLoader(int id, Bundle args) {
        // The filter passed is MISSED_TYPE when showMissed is set and -1 otherwise, matching the
        // values showEmptyState expects.
        return new CallLogLoader(getActivity(), 100, showMissed ? CallLog.Calls.MISSED_TYPE : -1);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<CallEntry>> loader, ArrayList<CallEntry> data) {
        onCallsLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<CallEntry>> loader) {

    }

    /**
     * Returns early when the activity is gone or finishing, so no views are touched after detach.
     */
    public void onCallsLoaded(Loader<ArrayList<CallEntry>> loader, ArrayList<CallEntry> calls) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        progressView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Each load installs a new adapter, with this fragment receiving entry clicks.
        if (calls != null && calls.size() > 0) {
            CallLogAdapter callLogAdapter = new CallLogAdapter(getActivity(), calls);
            callLogAdapter.setListener(this);
            recyclerView.setAdapter(callLogAdapter);
        } else {
            // On an empty or null result the list and its fast scroller are both hidden, so only
            // the empty state shows.
            fastScroller.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            showEmptyState(showMissed ? CallLog.Calls.MISSED_TYPE : -1);
        }
    }

    @Override
    public void onEntryClick(View view, Object entry) {
        // The adapter reports entries as Object, and this cast assumes every entry is a CallEntry.
        CallEntry callEntry = (CallEntry) entry;
        AppUtils.callPhone(getActivity(), callEntry.getNumber());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_call_log, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        progressView = rootView.findViewById(android.R.id.progress);
        emptyView = rootView.findViewById(R.id.empty_call_log);
        fastScroller = (VerticalRecyclerViewFastScroller) rootView.findViewById(R.id.fast_scroller);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Connect the recycler to the scroller (to let the scroller scroll the list)
        fastScroller.setRecyclerView(recyclerView);

        // Connect the scroller to the recycler (to let the recycler scroll the scroller's handle)
        recyclerView.addOnScrollListener(fastScroller.getOnScrollListener());

        permissionView = rootView.findViewById(R.id.permission_needed);
        permissionView.setOnClickListener(this);


        // A missing arguments bundle or a missing key both give false.
        showMissed = getArguments() != null && getArguments().getBoolean("missed");
        darkTheme = getArguments() != null && getArguments().getBoolean("isDark");

        // When permission is denied, no loader is started and the progress view is hidden. Loading
        // waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_DENIED) {
            permissionView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else {
            permissionView.setVisibility(View.GONE);
            loadCallLog();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_needed:
                // Request the call log permission
                requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, 1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays come back empty when the request is interrupted. Returning also keeps
        // grantResults[0] from being read out of bounds.
        if (permissions.length == 0)
            return;

        switch (requestCode) {
            case 1:
                // On denial the permission view stays visible, so the user can tap it and ask
                // again.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionView.setVisibility(View.GONE);
                    // We have the permission, load the call log
                    loadCallLog();
                }
                break;

            default:
                // Request codes other than 1 are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
