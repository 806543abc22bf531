/*
 * Reads province, city and district rows from the bundled province.db asset database. The instance
 * methods query the handle fetched once in the constructor. getRegionName fetches the cached
 * handle itself, so it works without an instance. Lookups return RegionItem lists, which are empty
 * when nothing matches, or plain strings.
 */
package com.b5m.korea.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RegionDao {

	private SQLiteDatabase database;

	public RegionDao() {
		database = getDatabase("province.db");
	}

	/**
	 * Delegates to the shared helper, so every caller gets the same cached handle for a name.
	 * Returns null if the asset could not be copied.
	 */
	public static SQLiteDatabase getDatabase(String db) {
		SQLiteDatabase sqite = AssetDatabaseHelper.getInstance().openDatabase(db);
		return sqite;
	}

	/**
	 * Joins province to city and formats the result as "provinceName cityName". If several rows
	 * match, the last one wins; no match or any exception gives "".
	 */
	public static String getRegionName(String cityId,String provinceId){
		
		String result = "";
		try{
			String sql = "SELECT province.name,city.name From province left outer join city on (city.p_id=province.id) where city.id=? and city.p_id=?";
		    SQLiteDatabase database = AssetDatabaseHelper.getInstance().openDatabase("province.db");
			Cursor  cursor = database.rawQuery(sql, new String[]{cityId, provinceId});
			if (cursor.moveToFirst()) {
				do {
					result = String.format("%s %s", cursor.getString(0),cursor.getString(1));
				} while (cursor.moveToNext());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Lists the cities whose p_id equals pid, in query order, with parentId filled in.
	 */
	public List<RegionItem> getCities(String pid) {
		String[] columns = { "id", "p_id", "name" };
		String whereClause = "p_id = ?";
		String[] whereArgs = { pid };
		Cursor cr = database.query("city", columns, whereClause, whereArgs,null, null, null);
		List<RegionItem> lst = new ArrayList<RegionItem>();
		if (cr.moveToFirst()){
			do {
				RegionItem region = new RegionItem();
				region.regionId = cr.getString(0);
				region.parentId = cr.getString(1);
				region.regionName = cr.getString(2);
				lst.add(region);
			} while (cr.moveToNext());
		}
		return lst;
	}
	
	/**
	 * Returns {id, p_id} of the city with this name. When names repeat, the last row's values win;
	 * with no match both entries stay null.
	 */
	public String[] getCityIdsByName(String name){
		
		String[] columns = { "id", "p_id" };
		String whereClause = "name = ? ";
		String[] whereArgs = { name };
		
		Cursor cr = database.query("city", columns, whereClause, whereArgs,null, null, null);
		String[] ret = new String[2];
		if (cr.moveToFirst()){
			do {
				ret[0] = cr.getString(0);
				ret[1] = cr.getString(1);
			} while (cr.moveToNext());
		}
		
		return ret;
	}
	
	/**
	 * Sorted by id; parentId stays "" because no parent column is selected.
	 */
	public List<RegionItem> getProvinces() {
		String[] columns = { "id", "name" };
		Cursor cr = database.query("province", columns, null, null, null,null, "id");
		List<RegionItem> lst = new ArrayList<RegionItem>();
		if (cr.moveToFirst()){
			do {
				RegionItem region = new RegionItem();
				region.regionId = cr.getString(0);
				region.regionName = cr.getString(1);
				lst.add(region);
			} while (cr.moveToNext());
		}
		return lst;
	}

	/**
	 * Lists the districts of the city cid, in database order; empty if none.
	 */
	public List<RegionItem> getDistricts(String cid) {
		Cursor cr = database.query("district", new String[]{"id", "c_id", "name"}, "c_id = ?", new String[]{cid}, null, null, null);
		List<RegionItem> lst = new ArrayList<RegionItem>();
		// A new cursor sits before its first row, so moveToNext alone visits every row and skips
		// the loop when there are none.
		while (cr.moveToNext()) {
			RegionItem region = new RegionItem();
			region.regionId = cr.getString(0);
			region.parentId = cr.getString(1);
			region.regionName = cr.getString(2);
			lst.add(region);
		}
		cr.close();
		return lst;
	}
}
