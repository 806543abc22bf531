/*
 * Base for dialogs sized against a 1080x1920 reference screen. onCreateDialog measures the
 * display, builds a themed, cancelable Dialog and sizes its window from the subclass's width and
 * height. It then inflates the subclass layout, passes it to initViews and installs it as the
 * content. A registered DismissListener is told when the dialog is cancelled or dismissed.
 */
package com.b5m.core.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.b5m.core.CoreResources;

public abstract class BaseDialogFragment extends DialogFragment {

	/**
	 * Real screen size divided by the 1080x1920 reference; zero until init runs in onCreateDialog.
	 */
	protected float heightScale;
	protected float widthScale;

	/**
	 * 初始化屏幕 计算缩放系数
	 */
	private void init() {
		// Example: a 720x1280 display gives heightScale 1280/1920 = 0.667 and widthScale 720/1080
		// = 0.667.
		WindowManager wm = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics out = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(out);
		heightScale = out.heightPixels / 1920f;
		widthScale = out.widthPixels / 1080f;
	}

	/**
	 * 初始化界面 子类中 使用find id 获取 父View 上的控件
	 */
	protected abstract void initViews(View parentView);

	/**
	 * Optional; while null, cancel and dismiss notify no one.
	 */
	private DismissListener listener;

	public void setDismissListener(final DismissListener listener) {
		this.listener = listener;
	}

	/**
	 * 最后计算屏幕缩放 获取响应的宽度(x)
	 * 
	 * @return widthScale * x
	 */
	public final int computeWidth() {
		// When the width is not positive (for example MATCH_PARENT or WRAP_CONTENT), the width
		// value is passed through unscaled.
		return getDialogWidth() > 0 ? (int) (getDialogWidth() * widthScale)
				: getDialogWidth();
	}

	/**
	 * 获取屏幕对应宽度
	 */
	public abstract int getDialogWidth();

	/**
	 * 最后计算屏幕缩放 获取响应的高度(x)
	 * 
	 * @return widthScale * x
	 */
	public final int computeHeight() {
		return getDialogHeight() > 0 ? (int) (getDialogHeight() * widthScale)
				: getDialogHeight();
	}

	/**
	 * 获取Dialog 高度
	 */
	protected int getDialogHeight() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * 获取Dialog 样式
	 */
	protected int getThemeStyle() {
		return CoreResources.StyleRes.dialog_style;
	}

	/**
	 * 子类实现 返回 layout 固定搭配 {@link #initViews(View)}使用
	 * 
	 * @return layout Res id
	 */
	protected abstract int getLayoutId();

	/**
	 * 设置默认对话框 展示位置
	 */
	public int getGravity() {
		return Gravity.CENTER;
	}

	public interface DismissListener {
		public void dismiss();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (listener != null) {
			listener.dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Must run before computeWidth, which multiplies by widthScale; without it every positive
		// width would become 0.
		init();
		final Dialog dialog = new Dialog(getActivity(), getThemeStyle());
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		dialog.setContentView(getLayoutId());
		window.setGravity(getGravity());
		WindowManager.LayoutParams lp = window.getAttributes();
		// On a 720-pixel-wide screen with getDialogWidth 900, the window width becomes (int)(900 *
		// 0.667) = 600.
		lp.width = computeWidth();
		lp.height = computeHeight();
		window.setAttributes(lp);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Inflated with no parent and handed to initViews before it becomes the content view, so
		// the final content is this instance, replacing the one set from the same layout id above.
		View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(),
				null);
		initViews(view);
		dialog.setContentView(view);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.dismiss();
		}
	}
}
