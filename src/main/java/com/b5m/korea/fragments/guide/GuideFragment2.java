/*
 * Shows the second guide page by supplying its layout and adds no behaviour of its own.
 */
package com.b5m.korea.fragments.guide;

import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.korea.R;

public class GuideFragment2 extends BaseSupportFragment
{
	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_guide2;
	}

}
