/*
 * Shows the premium screen: an activity that only inflates the activity_premium layout.
 */
package com.sydanor.cardashdroid;

import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

public final class ActivityPremium
  extends AppCompatActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_premium);
  }
}
