/*
 * Passes WebView browser events (progress, title, icon, full-screen views and new windows) on to a
 * WebViewCallback, and handles file choosing and script prompts itself. Most forwarding methods do
 * nothing when the callback is null. A file-chooser request stores the page's ValueCallback in
 * filePathsCallback and starts a system chooser with request code 2; whoever handles that activity
 * result gets the callback back through getFilePathsCallback. Prompts whose message is "event" are
 * handed to JsBridge as parsed URIs.
 */
package com.b5m.core.webcore;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.b5m.core.commons.UrlUtils;
import com.b5m.core.webui.JsBridge;
import com.b5m.core.webui.WebPageManager;
import com.b5m.core.webui.WebViewCallback;

public class CustomChromeClient extends WebChromeClient {
	private WebViewCallback uiManager;

	public CustomChromeClient(WebViewCallback manager) {
		uiManager = manager;
	}


	/**
	 * Keeps the page's callback before launching so the chosen files can be returned later, and a
	 * new request replaces any earlier pending callback. The inner intent accepts any openable
	 * file of any type.
	 */
	private void launchFileChooser(ValueCallback<Uri[]> filePathCallback) {
		 filePathsCallback = filePathCallback; 
         Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
         intent.addCategory(Intent.CATEGORY_OPENABLE);  
         intent.setType("*/*");
          
         Intent intentFC = new Intent(Intent.ACTION_CHOOSER);  
         intentFC.putExtra(Intent.EXTRA_INTENT, intent);  
         intentFC.putExtra(Intent.EXTRA_TITLE, "File Chooser");  
         // Request code 2 identifies this result in the activity's onActivityResult. Unlike the
         // forwarding methods, this call does not check uiManager for null.
         uiManager.getActivity().startActivityForResult(Intent.createChooser(intentFC, "File Chooser"), 2);  

	}
	
	/**
	 * Public and not assigned in this class, so getUriCallback returns whatever outside code
	 * stored here, and null by default.
	 */
	public ValueCallback<Uri> uriCallback;   
	 
    /**
     * launchFileChooser sets this to the callback of the most recent file-chooser request.
     */
    public ValueCallback<Uri[]> filePathsCallback ; 

	public ValueCallback<Uri> getUriCallback() {
		return uriCallback;
	}

	public ValueCallback<Uri[]> getFilePathsCallback() {
		return filePathsCallback;
	}
 
	/**
	 * Returning true marks every console message as handled, so page console output does not reach
	 * the default logging.
	 */
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

		return true;
	}

	/**
	 * The new window's WebView is passed back through the transport carried in resultMsg. The
	 * message is sent even when uiManager is null, and then no WebView is set on the transport.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		if (uiManager != null) {
			transport.setWebView(uiManager.createWebView());
		}
		resultMsg.sendToTarget();

		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {

		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {

		return super.onJsConfirm(view, url, message, result);
	}

	/**
	 * Only prompts with the message "event" from the app's own pages are routed to JsBridge. If
	 * parsing fails, uri stays null and is still passed on. Returning true consumes the prompt;
	 * "event" prompts are confirmed and all others are cancelled.
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		if ("event".equals(message)) {
			Uri uri = null;
			try {
				uri = Uri.parse(defaultValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				result.confirm();
			}
			if (UrlUtils.isOwnPage(url)) {
				// The callback is cast to WebPageManager, so a callback of any other type throws
				// ClassCastException here.
				JsBridge.getInstance().doJSNavigator(uri, (WebPageManager) uiManager);
			}
		} else if (result != null) {
			result.cancel();
		}
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		if (uiManager != null) {
			uiManager.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		if (uiManager != null) {
			uiManager.onReceivedIcon(view, icon);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (uiManager != null) {
			uiManager.onReceivedTitle(view, title);
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// The default handler runs first. The view then goes to the callback with
		// SCREEN_ORIENTATION_UNSPECIFIED as the requested orientation.
		super.onShowCustomView(view, callback);
		if (uiManager != null) {
			uiManager.onShowCustomView(view,
					ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, callback);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// Returning true tells the WebView the request is being handled and that the callback will
		// be called later. fileChooserParams is ignored, so accept types set by the page have no
		// effect.
		launchFileChooser(filePathCallback);
		return true;
	}

}
