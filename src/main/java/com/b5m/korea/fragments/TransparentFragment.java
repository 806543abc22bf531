/*
 * A fragment that only inflates the welcome_fragment5 layout.
 */
package com.b5m.korea.fragments;

import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.korea.R;

public class TransparentFragment extends BaseSupportFragment {

    @Override
    public int getLayoutId() {
        return R.layout.welcome_fragment5;
    }

}
