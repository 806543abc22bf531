/*
 * Opens SQLite databases that ship as app assets by copying each asset once into the app's files
 * directory and opening that copy. getInstance lazily builds one helper tied to the application
 * context. openDatabase first checks an in-memory map keyed by asset name. On a miss it copies the
 * asset with copyAsset, opens the copy and stores the handle, so later calls for the same name
 * return the same SQLiteDatabase.
 */
package com.b5m.korea.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.b5m.core.activity.CoreApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetDatabaseHelper{
	
	private static String tag = "AssetsDatabase";
	private Context context = null;
	/**
	 * Open handles keyed by the asset file name given to openDatabase; no code here removes
	 * entries.
	 */
	private Map<String,SQLiteDatabase> databases;
	private static String dataDirPrefix = "/data/data/";
	private static AssetDatabaseHelper instance = null;
	
	private AssetDatabaseHelper(Context cx)
	{
		databases = new HashMap<String,SQLiteDatabase>();
		
		context = cx;
	}
	
	private String resolveFilePath(String file){
		return getFilesDirPath() + "/" + file;
	}

	/**
	 * Creates the helper from the application context on the first call and returns that same
	 * instance afterwards.
	 */
	public static AssetDatabaseHelper getInstance() {
		if (instance == null) {
			instance = new AssetDatabaseHelper(CoreApplication.getContext());
		}
		return instance;
	}
	
	private String getFilesDirPath(){
		return context.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * Streams the asset into target in 1 KB chunks. Returns true only when copying and both closes
	 * succeed; any exception closes whichever streams were opened and returns false.
	 */
	private boolean copyAsset(String f,String target)
	{
		boolean ret = false;
		Log.i(tag, "Copy " + f + " to " + target);
		InputStream is = null;
		OutputStream os = null;
		
		try {
			is = context.getAssets().open(f);
			os = new FileOutputStream(target);
			byte[] buf = new byte[1024];
			int len = -1;
			
			while ((len =is.read(buf)) > 0) {
				os.write(buf,0,len);
			}
			is.close();
			os.close();
			ret = true;
		}catch (Exception e) {
			e.printStackTrace();
			try{
				if(is != null)
				is.close();
				if(os != null)
				os.close();
			}catch(Exception e1)
			{
				e1.printStackTrace();
			}
			
		}
		return ret;
	}

	public SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase sqlite = null;
		// first, check memory ..
		if (null != databases.get(dbfile)) {
			// if find, get it from memory...
			sqlite = (SQLiteDatabase) databases.get(dbfile);
		} else if (null != context) {
            String dbDir = getFilesDirPath();
			String dbPath = resolveFilePath(dbfile);
			File f = new File(dbPath);
			// An existing file is opened as it is, so a copy left by an earlier run is reused and
			// the asset is not copied again.
			if(!f.exists()){
				File dir = new File(dbDir);
                if(!dir.exists()){
                	dir.mkdirs();
                }
                
				// A failed copy can leave a partial file; deleting it makes the next call retry
				// the copy instead of opening a truncated database. The method returns null in
				// that case.
				if(!copyAsset(dbfile, dbPath)){
                    f.delete();
                    Log.i(tag, String.format("Copy %s to %s fail!", dbfile, dbPath));
                    return sqlite;
				}
			}

			// These flags open the copy read-write and skip the setup of localized collators.
			sqlite = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (sqlite != null) {
				// add into memory
				databases.put(dbfile, sqlite);
			}
		}
		return sqlite;
	}


}
