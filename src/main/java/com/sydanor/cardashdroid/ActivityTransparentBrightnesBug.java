/*
 * Activity that finishes as soon as it is created, without setting any content.
 */
package com.sydanor.cardashdroid;

import android.app.Activity;
import android.os.Bundle;

public class ActivityTransparentBrightnesBug extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
