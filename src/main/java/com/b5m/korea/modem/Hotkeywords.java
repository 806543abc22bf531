/*
 * Holds a list of hot keyword strings, which stays null until hotKeywords is assigned.
 */
package com.b5m.korea.modem;

import com.b5m.core.commons.B5MBaseItem;

import java.util.ArrayList;

public class Hotkeywords extends B5MBaseItem {

	private static final long serialVersionUID = 8627877652918001380L;
	
	public ArrayList<String> hotKeywords;

	public Hotkeywords() {

	}

}
