/*
 * Base for popups wrapping one PopupWindow: the constructor asks the subclass for its content
 * view, sets a transparent background, calls initContentView and makes the window touchable and
 * closable by outside touches. createContentView runs inside this constructor, before any subclass
 * field initializers.
 */
package com.b5m.korea.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup {
    protected PopupWindow popupWindow;
    private Context context;
    /**
     * Changed only by dismiss and showAsDropDown, so a dismissal the window performs itself, such
     * as an outside tap, leaves it false.
     */
    protected boolean dismissed = true;

    public BasePopup(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(createContentView(context));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initContentView(popupWindow.getContentView());
        popupWindow.setOutsideTouchable(true);  //设置PopupWindow可触摸区域外
        popupWindow.setTouchable(true); //设置PopupWindow可触摸
    }

    public abstract View createContentView(Context context);

    public void initContentView(View view){

    }

    public Boolean isShowing(){
        return popupWindow.isShowing();
    }

    public boolean isDismissed(){
        return dismissed;
    }

    public void dismiss(){
        popupWindow.dismiss();
        dismissed = true;
    }

    public void setPopupHeight(int height){
        popupWindow.setHeight(height);
    }

    public void setPopupWidth(int width){
        popupWindow.setWidth(width);
    }

    public Context getContext() {
        return context;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        popupWindow.update();
        dismissed = false;
    }

}
