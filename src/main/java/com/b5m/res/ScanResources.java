/*
 * Holds fixed integer IDs for the viewfinder border dimensions and for the viewfinder border,
 * laser and mask views, grouped into Dimens and Ids.
 */
package com.b5m.res;

public final class ScanResources {
	public static final class Dimens {
		public static final int viewfinder_border_length = 2131230720;
		public static final int viewfinder_border_width = 2131230721;
	}

	public static final class Ids {
		public static final int viewfinder_border = 2131493049;
		public static final int viewfinder_laser = 2131493051;
		public static final int viewfinder_mask = 2131493052;
	}
}
