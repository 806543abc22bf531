/*
 * Stores the UI callback for the object CustomWebView exposes to page scripts under the name
 * "action"; it declares no script-callable methods.
 */
package com.b5m.core.webcore;

import com.b5m.core.webui.WebViewCallback;

public class ActionBridge { 
	private WebViewCallback uiManager;

	 public ActionBridge(WebViewCallback callback){
		 this.uiManager = callback;
	 }	

}
