/*
 * Caches the name, detail and photo views of one contact row for reuse.
 */
package com.sydanor.cardashdroid.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class ContactViewHolder {
    public TextView detailView;
    public TextView nameView;
    public ImageView photoView;
}
