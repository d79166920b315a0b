package com.lb.android;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list, finds the TabWidget only through an
 * Activity's window and calls the change listener even for the tab already shown; the school
 * screens build their TabHosts inside fragment views, so the tests run the framework's TabHost.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Its TabSpec shadow likewise keeps the indicator to itself. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
