/*
 * Callbacks through which the contact grid reports taps on the overflow button and on the whole
 * card, each with its Contact.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

import com.sydanor.cardashdroid.phone.Contact;

import org.jetbrains.annotations.NotNull;

public interface ContactClickListener2 {
   void onBackgroundClick(@NotNull View view, @NotNull Contact contact);

   void onItemClick(@NotNull View view, @NotNull Contact contact);
}
