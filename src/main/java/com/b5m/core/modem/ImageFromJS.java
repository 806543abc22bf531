/*
 * Plain holder for the two strings a page sends with an image request.
 */
package com.b5m.core.modem;

/**
 * An image a page asks the app to fetch: its url and the id the page matches the answer by.
 */
public class ImageFromJS {
	public String url;
	public String imgId;

	public ImageFromJS() {
	}
}
