/*
 * Shows a help and contact screen whose links and numbers come from the launching intent's extras
 * live, weixin, qq and faqUrl. The two link rows open ActionActivity with a url. The weixin and qq
 * rows copy their number to the clipboard, set selectFlag and show the notice layout. Confirming
 * the notice launches another app chosen by selectFlag, while quit, the back key or a tap on the
 * notice only hides it. selectFlag is the one piece of state that links a row click to the later
 * confirm.
 */
package com.b5m.korea.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.korea.R;
import com.b5m.korea.utils.Logger;

public class McActivity extends FragmentActivity implements View.OnClickListener {

    RelativeLayout backLayout;
    private RelativeLayout faqLayout;
    private RelativeLayout mcLayout;
    private RelativeLayout weixinLayout;
    private RelativeLayout qqLayout;

    private RelativeLayout noticeLayout;

    private TextView weixinText;
    private TextView qqText;
    private TextView dialogText1;
    private TextView dialogText2;
    private TextView confirmText;
    private TextView quitText;

    private ClipboardManager clipboard;

    /**
     * Stays -1 until a weixin or qq row is clicked; with -1, confirm only hides the notice.
     */
    private int selectFlag = -1;
    private String liveUrl;
    private String weixinNumber;
    private String qqNumber;
    private String faqUrl; //上一页面传进来的问题反馈链接


    private void initView() {

        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        faqLayout = (RelativeLayout) findViewById(R.id.faq_layout);
        faqLayout.setOnClickListener(this);

        mcLayout = (RelativeLayout) findViewById(R.id.mc_layout);
        mcLayout.setOnClickListener(this);

        weixinLayout = (RelativeLayout) findViewById(R.id.weixin_layout);
        weixinLayout.setOnClickListener(this);

        qqLayout = (RelativeLayout) findViewById(R.id.qq_layout);
        qqLayout.setOnClickListener(this);

        weixinText = (TextView) findViewById(R.id.weixin_txt);
        qqText = (TextView) findViewById(R.id.qq_txt);

        noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
        noticeLayout.setOnClickListener(this);

        dialogText1 = (TextView) findViewById(R.id.dialog_txt_01);
        dialogText2 = (TextView) findViewById(R.id.dialog_txt_02);

        confirmText = (TextView) findViewById(R.id.confirm);
        confirmText.setOnClickListener(this);
        quitText = (TextView) findViewById(R.id.quit);
        quitText.setOnClickListener(this);
    }

    /**
     * Builds an explicit launcher intent for the given package and activity in a new task. If that
     * app is not installed, startActivity throws ActivityNotFoundException, which the confirm
     * branch catches and logs.
     */
    private void openThirdPartyApp2(String appName, String appActivity) {
        Logger.d("openThirdPartyApp() : appName = " + appName + ", appActivity = " + appActivity);
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(appName, appActivity);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Created on every click but filled only by the two branches that start ActionActivity.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.confirm:
                // selectFlag == 0, weixin.
                // selectFlag == 1, qq.
                Logger.d("onClick(confirm) : mSelectFlag = " + selectFlag);
                // The notice is hidden before the launch attempt, so it closes even when the
                // launch fails.
                noticeLayout.setVisibility(View.GONE);
                try {
                    if (selectFlag == 0) {
                        openThirdPartyApp2("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    } else if (selectFlag == 1) {
                        openThirdPartyApp2("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
                    }
                } catch (Exception e) {
                    Logger.d("onClick(confirm) : exception = " + e);
                }
                break;

            case R.id.quit:
                noticeLayout.setVisibility(View.GONE);
                break;

            case R.id.faq_layout:
                Logger.d("onClick() : mFaqUrl = " + faqUrl);
                // A missing faqUrl extra puts a null url in the bundle.
                bundle.putString("url", faqUrl);
                ActivityLauncher.startActivity(this, ActionActivity.class, bundle);
                break;

            case R.id.mc_layout:
                bundle.putString("url", liveUrl);
                ActivityLauncher.startActivity(this, ActionActivity.class, bundle);
                break;

            case R.id.weixin_layout:
                // Confirm reads this flag later: 0 picks the first package and activity pair, 1
                // picks the second.
                selectFlag = 0;
                clipboard.setText(weixinNumber);
                dialogText1.setText("微信公众号已复制");
                dialogText2.setText("请前往微信粘贴搜索关注");
                noticeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.qq_layout:
                selectFlag = 1;
                clipboard.setText(qqNumber);
                dialogText1.setText("QQ群号已复制");
                dialogText2.setText("请前往QQ粘贴搜索关注");
                noticeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.notice_layout:
                // isShown also requires every ancestor to be visible, so the notice is hidden only
                // when it is actually on screen.
                if (noticeLayout.isShown()) {
                    noticeLayout.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity);
        initView();

        // Extras are read after initView so the number labels exist when they are filled. The
        // clipboard service is fetched last, and only the row clicks use it.
        Bundle bundle = getIntent().getExtras();
        liveUrl = bundle.getString("live");
        weixinNumber = bundle.getString("weixin");
        qqNumber = bundle.getString("qq");
        faqUrl = bundle.getString("faqUrl");

        weixinText.setText(weixinNumber);
        qqText.setText(qqNumber);

        clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the notice is showing, back dismisses it and consumes the key instead of closing
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && noticeLayout.isShown()) {
            noticeLayout.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
