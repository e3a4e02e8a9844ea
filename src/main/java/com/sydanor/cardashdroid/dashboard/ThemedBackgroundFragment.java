package com.sydanor.cardashdroid.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.R;

/**
 * A {@code Fragment} whose background is the window background of the theme passed
 * to {@link #newInstance(int)}.
 */
public class ThemedBackgroundFragment extends BaseFragment {

    /**
     * Use this factory method to create a new instance of
     * a {@code ThemedBackgroundFragment} using the provided style identifier.
     *
     * @param resourceId style identifier.
     * @return A new instance of fragment ThemedBackgroundFragment.
     */
    public static ThemedBackgroundFragment newInstance(int resourceId) {
        // The style resource is stored under "id", and onCreateView reads it back with the same
        // key, so the two must change together.
        Bundle args = new Bundle();
        args.putInt("id", resourceId);

        ThemedBackgroundFragment fragment = new ThemedBackgroundFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public ThemedBackgroundFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in the given style makes the cloned inflater and the attribute
        // lookup below resolve against that style rather than the activity theme.
        Context wrappedContext = new ContextThemeWrapper(getActivity(), getArguments().getInt("id"));
        LayoutInflater themeInflater = inflater.cloneInContext(wrappedContext);
        View rootView = themeInflater.inflate(R.layout.fragment_background_window, container, false);

        TypedArray a = wrappedContext.getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // 0xFF00FF is returned when the style defines no windowBackground.
        int color = a.getColor(0, 0xFF00FF);
        // The TypedArray must not be read after recycle(), so the color is copied out first.
        a.recycle();

        rootView.setBackgroundColor(color);

        return rootView;
    }
}
