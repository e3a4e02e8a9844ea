package com.sydanor.cardashdroid;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.view.ViewGroupProvider;

import dagger.android.support.AndroidSupportInjection;

/**
 * Base of the app's fragments: injects them when they attach and gives them the settings.
 */
public class BaseFragment extends Fragment {

    public static PreferenceHelper getPreferenceAppHelper() {
        return PreferenceHelper.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    public PreferenceHelper getPreferences() {
        return PreferenceHelper.getInstance();
    }

    public boolean isDarkTheme() {
        return PreferenceHelper.getInstance().isDarkThemeActive();
    }

    /**
     * Shows the ad slot of a fragment that has one, unless the user bought the app. No ad service
     * is reachable here, so the slot stays empty.
     */
    public void refreshAds() {
        if (this instanceof ViewGroupProvider && getActivity() != null) {
            ViewGroup slot = ((ViewGroupProvider) this).getViewGroup();
            slot.setVisibility(AppUtils.isPurchaseDone(getActivity()) ? View.GONE : View.VISIBLE);
        }
    }
}
