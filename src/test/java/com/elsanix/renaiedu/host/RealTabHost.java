package com.elsanix.renaiedu.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run under Robolectric (its own shadow starts no tab activity). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
