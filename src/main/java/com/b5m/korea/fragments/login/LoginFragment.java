/*
 * Drives the login screen. The login button copies username and password into a shared UserConfig
 * and posts them to the userInfo/login API, and LoginResponseListener handles the reply. The QQ
 * and WX images hand off to ShareManager channels, and the title bar's left button leads to
 * registration. The fragment also subscribes to EventBus between onActivityReady and onDestroy.
 * Each BundleEvent it receives is turned into JSON, posted to userInfo/thirdLogin and answered by
 * ThirdLoginListener.
 */
package com.b5m.korea.fragments.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.api.JsonRequest;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.EditTextItem;
import com.b5m.core.views.ImageViewItem;
import com.b5m.korea.R;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.events.BundleEvent;
import com.b5m.korea.fragments.UrlFragment;
import com.b5m.korea.modem.UserConfig;
import com.b5m.korea.pay.ShareManager;
import com.b5m.korea.utils.DateUtils;
import com.b5m.korea.utils.ToastUtils;

import java.util.Set;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private Button loginButton;
    private EditTextItem usernameItem, passwordItem;
    private ImageViewItem wxImage, qqImage;
    private TextView forgetPassView;

    /**
     * Created lazily by buildUserConfig and kept between attempts. LoginResponseListener reads it
     * after a successful login to add avatar and userId, so it is non-null whenever a login
     * request is running.
     */
    UserConfig userConfig;

    /**
     * Copies every bundle entry into a JSON object under the same key. A key whose value
     * JSONObject rejects is logged and skipped, and the remaining keys are still copied.
     */
    private JSONObject bundleToJson(Bundle bundle){

        JSONObject jsonObject  = new JSONObject();
        Set<String> keys = bundle.keySet();

        for(String key: keys){
            try {
                jsonObject.put(key, bundle.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Reuses one UserConfig and overwrites only username and pass on each call, so any other
     * fields already set on it are kept.
     */
    private UserConfig buildUserConfig(){
        if(userConfig == null){
            userConfig = new UserConfig();
        }
        userConfig.username = usernameItem.getEditText();
        userConfig.pass = passwordItem.getEditText();
        return userConfig;
    }

    /**
     * Disables the clicked view for the whole request, and LoginResponseListener.onFinished makes
     * it clickable again. The password goes through DateUtils.encodePassword before sending, and
     * usertype is the fixed value 45.
     */
    private void login(final View view, UserConfig userConfig){
        view.setClickable(false);
        JsonRequest jsonRequest = new JsonRequest(new LoginResponseListener(this, view));
        JSONObject params = new JSONObject();
        try {
            params.put("username", userConfig.username);
            params.put("password", DateUtils.encodePassword(userConfig.pass));
            params.put("usertype", 45);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonRequest.setParams(params);

        String url = ApiHelper.buildApiUrl("userInfo/login");
        jsonRequest.setUrl(url).setParams(params).send();
    }
    /**
     * Shows the logo image and hides the right button. The left button becomes the register entry
     * that opens SendMsgFragment through SendMsgClickListener. Each call leaves the title bar in
     * the same state, so running it from both doInitViews and onAfterInit gives the same result.
     */
    private void init(){
        ImageView logoView = getLogoView();
        if(logoView != null){
            ViewUtils.setVisibility(logoView, View.VISIBLE);
            logoView.setImageResource(R.drawable.login_back);
        }

        Button rightButton = getRightButton();
        if(rightButton != null){
            ViewUtils.setVisibility(rightButton, View.GONE);
            rightButton.setText("关闭");
            rightButton.setTextColor(getResources().getColor(R.color.white));
        }

        Button leftButton = getLeftButton();

        if(leftButton != null){
            ViewUtils.setVisibility(leftButton, View.VISIBLE);
            leftButton.setTextColor(getResources().getColor(R.color.white));
            leftButton.setText("注册");
            leftButton.setBackgroundResource(R.drawable.shape_right_btn);
            leftButton.setOnClickListener(new SendMsgClickListener(this));
        }

        // Title text is white to match the white button text set above.
        uiManager.getTitleBar().titleView.setTextColor(getResources().getColor(R.color.white));
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        init();

        qqImage = (ImageViewItem) view.findViewById(R.id.login_image_qq);
        wxImage = (ImageViewItem) view.findViewById(R.id.login_image_wx);
        usernameItem = (EditTextItem) view.findViewById(R.id.login_username_et);
        passwordItem = (EditTextItem) view.findViewById(R.id.login_pass_et);
        loginButton = (Button) view.findViewById(R.id.login_btn);
        forgetPassView = (TextView) view.findViewById(R.id.login_forget_pass);

        wxImage.setOnClickListener(this);
        qqImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPassView.setOnClickListener(this);

        setTitle("登录");
        // Both inputs start empty each time the view is built.
        usernameItem.setEditText(null);
        passwordItem.setEditText(null);

    }
    @Override
    public void onActivityReady() {
        super.initData();
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // onActivityReady call from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }
    @Override
    public void onAfterInit() {
        init();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_image_qq:
                B5MDataTracker.trackClick(getActivity(),"C_M登录", "QQ");
                ShareManager.getInstance().getChannel("QQ").prepare(getActivity());
                break;
            case R.id.login_image_wx:
                B5MDataTracker.trackClick(getActivity(),"C_M登录", "微信");
                ShareManager.getInstance().getChannel("WX").prepare(getActivity());
                break;
            case R.id.login_btn:
                B5MDataTracker.trackClick(getActivity(),"C_M登录", "登录");
                UserConfig config = buildUserConfig();
                // Both fields must be non-empty; otherwise no request is sent and a toast is shown
                // instead.
                if(!TextUtils.isEmpty(config.username) && !TextUtils.isEmpty(config.pass)){
                   this.login(v, config);
                }else{
                    ToastUtils.showToast("账户密码不能为空");
                }
                break;
            case R.id.login_forget_pass:
                B5MDataTracker.trackClick(getActivity(),"C_M登录", "忘记密码");
                // Passes the page address and title to UrlFragment under the keys url and title.
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiHelper.buildApiUrl("user/findpassword"));
                bundle.putString("title", "找回密码");
                uiManager.showFragment(bundle, new UrlFragment());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted BundleEvent while the fragment is registered. The
     * event's bundle becomes the request body. The same event goes to ThirdLoginListener, so its
     * bundle can be extended and forwarded to the binding screen.
     */
    public void onEvent(BundleEvent bundleEvent){
        JsonRequest jsonRequest = new JsonRequest(new ThirdLoginListener(this,bundleEvent));

        jsonRequest.setUrl(ApiHelper.buildApiUrl("userInfo/thirdLogin")).setParams(bundleToJson(bundleEvent.bundle)).send();
    }

}
