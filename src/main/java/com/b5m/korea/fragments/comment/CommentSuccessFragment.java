/*
 * Confirmation screen shown after a comment is submitted. Each way out starts a new activity and
 * finishes the current one: back goes to the order list, one button goes to tab "0" of
 * WapTabActivity, and the other opens a giveCoupon url through ActionActivity.
 */
package com.b5m.korea.fragments.comment;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.korea.R;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.core.commons.UrlBuilder;

/**
 * 评论成功页面
 * <p/>
 */
public class CommentSuccessFragment extends BaseFragment implements View.OnClickListener{

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_success;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle(getString(R.string.comment_success));

        view.findViewById(R.id.btn_continue_shopping).setOnClickListener(this);
        view.findViewById(R.id.btn_view_order).setOnClickListener(this);
    }

    /**
     * The order-list url is built by UrlBuilder and opened in ActionActivity, and the current
     * activity is then finished.
     */
    private void goToOrderList() {
        Bundle args = new Bundle();
        args.putString("url", UrlBuilder.buildUrl("user/orderList"));
        ActivityLauncher.start(getActivity(), ActionActivity.class, args);
        getActivity().finish();
    }

    /**
     * Back always leads to the order list instead of returning to the comment form.
     */
    @Override
    public boolean shouldInterceptBack() {
        goToOrderList();
        return true;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            // 继续购物
            case R.id.btn_continue_shopping:
                // The tab id is passed as the string "0", not as an int.
                args.putString("tabId", "0");
                ActivityLauncher.start(getActivity(), WapTabActivity.class, args);
                getActivity().finish();
                break;
            // 查看优惠券
            case R.id.btn_view_order:
                args.putString("url", "b5m://hd/giveCoupon");
                ActivityLauncher.start(getActivity(), ActionActivity.class, args);
                getActivity().finish();
                break;
        }
    }
}
