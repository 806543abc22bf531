// Stand-in for the Umeng push SDK com.umeng.message.entity.UMessage: the fields of a pushed message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
	public String title;
	public String text;
	public String ticker;
	public String custom;
	public String activity;
	public String url;
	public int builder_id;
	public Map<String, String> extra;
	/** "custom" for a message the app handles itself, else "notification". */
	public String display_type;
	/** What a click on the notification does: "go_url", "go_activity" or "go_custom". */
	public String after_open;
}
