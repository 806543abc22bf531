/*
 * Abstract PagerAdapter that adds no members, so subclasses supply the methods PagerAdapter
 * requires.
 */
package com.b5m.core.views.adapters;

import android.support.v4.view.PagerAdapter;

public abstract class MFragmentPagerAdapter extends PagerAdapter {

}
