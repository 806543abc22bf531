/*
 * Lets the user pick a gender from two items. The UserInfo from the arguments is read and written
 * directly: a tap stores "male" or "female", refreshes the check marks and returns at once.
 */
package com.b5m.korea.fragments.modify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.b5m.korea.R;
import com.b5m.korea.modem.UserInfo;

public class ModifyGenderFragment extends BaseFragment implements View.OnClickListener
{

    private UserInfo userInfo;

    /**
     * Shows the check image on the chosen item and clears the other with resource 0; any other
     * value, including null, clears both.
     */
    private void updateGenderSelection()
    {
        if (TextUtils.equals(userInfo.gender, "female"))
        {
            femaleItem.setRightIVSrc(R.drawable.modify_gender_select);
            maleItem.setRightIVSrc(0);
        }
        else if (TextUtils.equals(userInfo.gender, "male"))
        {
            maleItem.setRightIVSrc(R.drawable.modify_gender_select);
            femaleItem.setRightIVSrc(0);
        }else {
            maleItem.setRightIVSrc(0);
            femaleItem.setRightIVSrc(0);
        }
    }


    private ItemView maleItem;
    private ItemView femaleItem;

    @Override
    public Bundle prepareArguments(Bundle bundle)
    {
        bundle.putParcelable("userinfo", userInfo);
        return super.prepareArguments(bundle);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_modify_gender;
    }

    @Override
    protected void onReadArguments(Bundle arguments)
    {
        super.onReadArguments(arguments);
        userInfo = arguments.getParcelable("userinfo");
    }

    @Override
    public void doInitViews(View view)
    {
        super.doInitViews(view);

        maleItem = (ItemView)view.findViewById(R.id.modify_gender_male);
        femaleItem = (ItemView)view.findViewById(R.id.modify_gender_female);

        maleItem.setOnClickListener(this);
        femaleItem.setOnClickListener(this);
        setTitle("修改性别");
        Button rightButton = getLeftButton();
        // The title-bar button is hidden because tapping an item already saves and leaves.
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityReady()
    {
        super.onActivityReady();

        updateGenderSelection();
    }

    @Override
    public void onClick(View v)
    {
        // A tap from any other view leaves gender unchanged but still goes back.
        switch (v.getId())
        {
            case R.id.modify_gender_male:
                userInfo.gender = "male";
                break;
            case R.id.modify_gender_female:
                userInfo.gender = "female";
                break;
        }

        updateGenderSelection();

        uiManager.goBack();
    }
}
