package com.sydanor.cardashdroid.permissions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydanor.cardashdroid.R;
import com.sydanor.units.ActionListener;

/**
 * Detailed list of the requested permission groups, with Accept all and Close buttons.
 */
public class IntroFragment extends Fragment {
    /**
     * The IDs of the {@link ConstraintLayout} items for the permission to request.
     */
    private static final int[] viewIds = new int[]{
            R.id.permission_gps,
            R.id.permission_media,
            R.id.permission_call,
            R.id.permission_sms,
            R.id.permission_contacts
    };
    /**
     * The IDs of the drawables for the permissions.
     */
    private static final int[] imageResIds = new int[]{
            R.drawable.ic_gps_fixed,
            R.drawable.ic_music_note,
            R.drawable.ic_phone,
            R.drawable.ic_sms,
            R.drawable.ic_contacts
    };
    /**
     * The IDs of the {@linkplain String} items for the permission to request.
     */
    private static final int[] bodyIds = new int[]{
            R.string.permission_gps_menu,
            R.string.permission_mediator_menu,
            R.string.permission_phone_menu,
            R.string.permission_sms_menu,
            R.string.permission_contacts_menu
    };
    /**
     * the titles of the permissions respectively.
     */
    private static final int[] headingIds = new int[]{
            R.string.permission_gps_title,
            R.string.permission_mediator_title,
            R.string.permission_call_title,
            R.string.permission_text_title,
            R.string.permission_contacts_title
    };
    /**
     * Responsible for relaying user completed intro to parent Activity.
     */
    private ActionListener callback;

    /**
     * Asks the parent Activity to request the permissions.
     */
    private void notifyAccepted() {
        // setCallback must have been called before Accept is clicked.
        callback.start();
    }

    /**
     * Fills the permission item views with their icons and texts.
     *
     * @param introContainer the layout holding the permission items
     */
    private void populateItems(ConstraintLayout introContainer) {
        // The four id arrays are parallel: index i describes one permission in every array, so
        // their lengths and order must match.
        for (int i = 0, len = imageResIds.length; i < len; i++) {
            View itemView = introContainer.findViewById(viewIds[i]);
            // The item's id is replaced by its drawable id, so a later findViewById(viewIds[i]) on
            // this container finds nothing.
            itemView.setId(imageResIds[i]);
            // Every item shares the same child ids, so lookups are scoped to itemView.
            AppCompatImageView imageView = (AppCompatImageView) itemView.findViewById(R.id.category_icon);
            imageView.setImageResource(imageResIds[i]);
            TextView heading = (TextView) itemView.findViewById(R.id.category_heading);
            heading.setText(getString(headingIds[i]));
            TextView body = (TextView) itemView.findViewById(R.id.category_body);
            body.setText(getString(bodyIds[i]));
        }
    }

    /**
     * Close button is clicked.
     */
    final void onCloseClick(View view) {
        // Close finishes the activity without requesting anything or opening the dashboard.
        getActivity().finish();
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    final void onAcceptClick(View accept) {
        notifyAccepted();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intro, container, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.
                container_permissions);
        populateItems(constraintLayout);
        // The listeners forward to package-private methods of this fragment.
        rootView.findViewById(R.id.accept_all).setOnClickListener(new AcceptClickListener(this));
        rootView.findViewById(R.id.close_permission)
                .setOnClickListener(new CloseClickListener(this));
        return rootView;
    }
}
