/*
 * Holds one region's id, parent id and name, each defaulting to "".
 */
package com.b5m.korea.database;

public class RegionItem {
	
	public String regionName = "";
	public String regionId = "";
	public String parentId = "";

}
