package com.elsanix.renaiedu.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the real TabActivity run under Robolectric. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
