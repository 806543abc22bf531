/*
 * Click handler for DefaultTabPopup items that dispatches on tabIndex: a negative index opens the
 * entity's URL in ActionActivity, while a non-negative one opens WapTabActivity with the index as
 * a string "tabId" and dismisses the popup.
 */
package com.b5m.korea.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ClientInfo;
import com.b5m.korea.activity.ActionActivity;
import com.b5m.korea.activity.LoginActivity;
import com.b5m.korea.activity.WapTabActivity;
import com.b5m.korea.modem.TargetsEntity;

class ShortcutClickListener implements View.OnClickListener {

    final DefaultTabPopup popup;
    final int tabIndex;
    final TargetsEntity entity;

     ShortcutClickListener(DefaultTabPopup popup, int tabIndex, TargetsEntity entity) {
        this.popup = popup;
         this.tabIndex = tabIndex;
         this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (tabIndex < 0){

            // A URL entry that needs login opens LoginActivity with an empty bundle when the
            // client is not logged in; URL branches leave the popup open.
            if (!entity.needLogin){
                bundle.putString("url", entity.url);
                // The popup's context is cast to Activity, so the popup must be built with an
                // Activity context.
                ActivityLauncher.launch((Activity) popup.getContext(), ActionActivity.class, bundle);
            } else {
                if (ClientInfo.getInstance().isLoggedIn()){
                    bundle.putString("url", entity.url);
                    ActivityLauncher.launch((Activity) popup.getContext(), ActionActivity.class, bundle);
                } else {
                    ActivityLauncher.launch((Activity) popup.getContext(), LoginActivity.class, bundle);
                }
            }
        } else {
            bundle.putString("tabId", tabIndex + "");
            ActivityLauncher.launch((Activity) popup.getContext(), WapTabActivity.class, bundle);
            popup.dismiss();
        }
    }
}
