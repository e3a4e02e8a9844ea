package com.sydanor.cardashdroid.permissions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydanor.cardashdroid.R;
import com.sydanor.units.ActionListener;

/**
 * The prompt view that lets the user request all permissions, view them in detail or close.
 */

public class PromptFragment extends Fragment implements View.OnClickListener {
    /**
     * Responsible for invoking click events to the parent Activity
     */
    private ActionListener callback;

    /**
     * Asks the parent Activity to show the detailed list of permissions.
     */
    private void showIntro() {
        // The activity's stop() replaces this fragment with the detailed IntroFragment.
        callback.stop();
    }

    private void requestPermissions() {
        callback.start();
    }

    /**
     * Must be set before any button is clicked; all three clicks go through it except Close.
     */
    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, so it dispatches on the clicked view's id.
        switch (v.getId()) {
            case R.id.accept_all:
                requestPermissions();
                break;
            case R.id.close_permission:
                // Closing finishes the activity without requesting permissions or launching the
                // dashboard.
                getActivity().finish();
                break;
            case R.id.view_permission:
                showIntro();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_permissions, container, false);
        rootView.findViewById(R.id.view_permission).setOnClickListener(this);
        rootView.findViewById(R.id.close_permission).setOnClickListener(this);
        rootView.findViewById(R.id.accept_all).setOnClickListener(this);
        return rootView;
    }
}
