/*
 * Shows the general settings with a push toggle and a quiet-mode toggle. Each toggle's listener
 * applies its change, and onActivityReady sets their initial states from the push settings and the
 * stored "quiet" preference.
 */
package com.b5m.korea.fragments.setting;

import android.os.Handler;
import android.view.View;

import com.b5m.core.commons.PrefsHelper;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ToggleItemView;
import com.b5m.korea.R;
import com.umeng.message.example.PushSettings;

public class GeneralFragment extends BaseFragment {
    /**
     * Created in the constructor, so it is bound to the thread that builds the fragment, and
     * PushToggleListener posts its tasks to it.
     */
    Handler mHandler;
    private ToggleItemView pushToggle;
    private ToggleItemView quietToggle;

    public GeneralFragment() {
        this.mHandler = new Handler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    public void doInitViews(final View view) {
        this.setTitle("通用");
        this.pushToggle = (ToggleItemView) view.findViewById(R.id.push_toggle);
        this.quietToggle = (ToggleItemView) view.findViewById(R.id.quiet_toggle);
        this.pushToggle.setOnToggleChangeListener(new PushToggleListener(this));
        this.quietToggle.setOnToggleChangeListener(new QuietToggleListener(this));
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        this.pushToggle.setToggleStatus(PushSettings.isPushEnabled(this.getActivity()));
        // A missing preference reads as false, so quiet mode starts off.
        this.quietToggle.setToggleStatus(PrefsHelper.getBooleanOrFalse("quiet"));
    }
}
