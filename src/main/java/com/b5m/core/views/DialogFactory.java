/*
 * Builds a centered progress dialog that cannot be closed by touching outside it, and starts the
 * frame animation on its loading image when the window focus changes.
 */
package com.b5m.core.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.b5m.core.CoreResources;

public class DialogFactory extends Dialog {
	/**
	 * Holds the dialog most recently built by create, so a focus change on any instance animates
	 * the image inside this one.
	 */
	private static DialogFactory instance = null;

	public DialogFactory(Context context, int theme) {
		super(context, theme);
	}

	public static DialogFactory create(Context context) {
		instance = new DialogFactory(context,
				CoreResources.StyleRes.CustomProgressDialog);
		instance.setContentView(CoreResources.LayoutRes.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		instance.setCanceledOnTouchOutside(false);
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Before create has run there is no dialog to animate, so focus changes are ignored;
		// afterwards the loading image's background must be an AnimationDrawable or the cast
		// fails.
		if (instance == null) {
			return;
		}
		// 获取ImageView上的动画背景
		ImageView spaceshipImage = (ImageView) instance
				.findViewById(CoreResources.IdRes.loadingImageView);
		// 得到AnimationDrawable对象
		AnimationDrawable spaceshipAnimation = (AnimationDrawable) spaceshipImage
				.getBackground();
		// 通过start()方法启动动画
		spaceshipAnimation.start();
	}
}
