/*
 * Shows the user's profile and routes each field to its editor page. The profile comes from saved
 * state or is fetched when absent; showUserInfo renders it and keeps it as the working copy. Every
 * sub-page gets that copy in a bundle, and the save button sends it to UserInfoUpdater. A new
 * avatar comes from the camera (request 0) or the gallery (1), passes through the system crop
 * screen (3) into a cache file held in photoUri, and is then fed back through onRestoreState.
 */
package com.b5m.korea.fragments.modify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.FileUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.activity.CameraActivity;
import com.b5m.korea.b.UserInfoUpdater;
import com.b5m.korea.dialog.ModifyUserIconDialog;
import com.b5m.korea.modem.UserInfo;

public class ModifyFragment extends BaseFragment implements View.OnClickListener
{

    private ModifyUserIconDialog iconDialog;

    private ItemView nicknameItem;
    private ItemView iconItem;
    private ItemView genderItem;
    private ItemView areaItem;
    private ItemView birthItem;
    private Uri photoUri;
    private UserInfoUpdater profileRepository;
    private UserInfo userInfo;

    /**
     * Also run on return from sub-pages; an empty nickname shows a default name, and a gender
     * other than "male" or "female" clears the text.
     */
    void showUserInfo(UserInfo info)
    {
        iconItem.setIconImage(info.avatar);
        if (!TextUtils.isEmpty(info.nickName))
            nicknameItem.setRightTVText(info.nickName);
        else
            nicknameItem.setRightTVText("示例商城用户");
        if (TextUtils.equals(info.gender, "male"))
        {
            genderItem.setRightTVText("男");

        }
        else if (TextUtils.equals(info.gender, "female"))
        {
            genderItem.setRightTVText("女");
        }
        else
            genderItem.setRightTVText(null);

        // Runs before area is read, so the shown area is whatever transCurrentResidence leaves in
        // it.
        info.transCurrentResidence();
        areaItem.setRightTVText(info.area);
        birthItem.setRightTVText(info.birthdayStr);

        this.userInfo = info;
    }

    /**
     * Asks the system crop activity for a square 600 by 600 PNG, written to a new cache file
     * instead of being returned as data; requestCode tells onActivityResult which step finished.
     */
    public void cropImage(Uri uri, int requestCode)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);

        // The file is named by the current time in milliseconds, and photoUri must be kept because
        // the cropped image is read from this file, not from the returned Intent.
        photoUri = Uri.parse("file:///" + FileUtils.getCachePath(String.format("%d.pic", System.currentTimeMillis())));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_modify;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState)
    {
        super.onRestoreState(savedInstanceState);
        // The bundle built in onActivityResult carries no "userinfo", so the current copy is kept
        // and only the avatar path is added.
        UserInfo info = savedInstanceState.getParcelable("userinfo");
        if (info != null)
            this.userInfo = info;
        if (savedInstanceState.containsKey("avatar"))
        {
            userInfo.avatar = savedInstanceState.getString("avatar");
            userInfo.isIconChange = true;
        }
        showUserInfo(userInfo);
    }

    @Override
    public void doInitViews(View view)
    {
        super.doInitViews(view);
        profileRepository = new UserInfoUpdater(getActivity());
        nicknameItem = (ItemView)view.findViewById(R.id.modify_nickname);
        iconItem = (ItemView)view.findViewById(R.id.modify_user_icon);
        genderItem = (ItemView)view.findViewById(R.id.modify_gender);
        areaItem = (ItemView)view.findViewById(R.id.modify_userarea);
        birthItem = (ItemView)view.findViewById(R.id.modify_birth);

        nicknameItem.setOnClickListener(this);
        iconItem.setOnClickListener(this);
        genderItem.setOnClickListener(this);
        birthItem.setOnClickListener(this);
        areaItem.setOnClickListener(this);

        iconDialog = new ModifyUserIconDialog();
        iconDialog.setOnClickListener(this);
        setTitle("用户资料");
        // The left title-bar button is this page's save button; its clicks arrive in onClick under
        // R.id.leftButton.
        Button rightButton = getLeftButton();
        if (rightButton != null)
        {
            rightButton.setText("保存");
            rightButton.setOnClickListener(this);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityReady()
    {
        super.onActivityReady();

        // A profile restored from saved state skips the fetch, so unsaved edits are not replaced.
        if (this.userInfo == null) {
            // query profile

            UserInfoUpdater.fetchUserInfo(new UserInfoCallback(this));
        }
        else
            showUserInfo(userInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // Gallery results carry the picked image's Uri; the crop step needs no data because it
            // reads photoUri.
            Uri originUri = data != null ? data.getData() : null;
            switch (requestCode)
            {
                // Camera (0) and gallery (1) both lead to the same crop step, with request code 3.
                case 0:
                    cropImage(originUri, 3);
                    break;
                case 1:
                    cropImage(originUri, 3);
                    break;
                case 3:
                    Bundle bundle = new Bundle();
                    bundle.putString("avatar", photoUri.getPath());
                    onRestoreState(bundle);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        // The icon dialog's buttons use this listener too, so the dialog is closed first, whatever
        // was tapped.
        if(iconDialog.isAdded())
            iconDialog.dismiss();
        // Every branch needs a loaded profile, so taps before it arrives do nothing.
        if(this.userInfo == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putParcelable("userinfo",userInfo);

        switch (v.getId()) {
            case R.id.take_photo:
                startActivityForResult(new Intent(getActivity(),
                        CameraActivity.class),
                        0);
                break;
            case R.id.take_gallery:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.modify_user_icon:
                iconDialog.show(getFragmentManager(),"photoDialog");
                break;
            case R.id.modify_nickname:
                uiManager.startFragment(bundle,new ModifyNickFragment());
                break;
            case R.id.modify_gender:
                uiManager.startFragment(bundle, new ModifyGenderFragment());
                break;
            case R.id.modify_userarea:
                uiManager.startFragment(bundle,new ModifyUserAreaFragment());
                break;
            case R.id.modify_birth:
                uiManager.startFragment(bundle,new ModifyBirthFragment());
                break;
            case R.id.leftButton:
                profileRepository.updateUserInfo(userInfo, new SaveUserCallback(this));
                break;
            // Any view id not listed above opens the avatar grid page.
            default:
                uiManager.startFragment(bundle,new ModifyXBBFragment());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the working copy and the pending crop file, so onActivityReady shows the copy
        // instead of fetching.
        if(savedInstanceState != null) {
            this.userInfo = savedInstanceState.getParcelable("userinfo");
            this.photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putParcelable("userinfo", userInfo);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // back from a sub-page, which took over the title bar: set it up again and show the changes
        if (!hidden)
        {
            doInitViews(getView());
            onActivityReady();
        }
    }

    @Override
    public void onStart()
    {
        // Shows the save button again each time the page starts, since the gender, area and avatar
        // pages hide it.
        super.onStart();
        Button rightButton = getLeftButton();
        if (rightButton != null)
            rightButton.setVisibility(View.VISIBLE);
    }
}
