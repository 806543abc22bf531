/*
 * Registers a Robolectric shadow for TabHost with no methods of its own, so the framework's code
 * runs over ShadowViewGroup.
 */
package com.b5m.korea.start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run in place of Robolectric's ShadowTabHost, which keeps the tabs
 * out of the TabWidget and calls the change listener again for the tab already shown.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * TabSpec gets the same empty shadow.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
