/*
 * Keeps downloadable web units current from a background IntentService. Each intent first seeds an
 * empty packages directory from the bundled packages.zip asset and installs its units from local
 * zips, then reports each configured unit's name, version and checksum to api/package through the
 * single ConfigQueue request built in onCreate. PackageResponseHandler passes the reply back to
 * processPackagesJson, which queues a download for every unit whose local zip's MD5 no longer
 * matches its checksum, and UnitDownloadListener hands each downloaded file to installUnit.
 */
package com.b5m.korea.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.api.FileDownloadRequest;
import com.android.volley.api.JsonRequest;
import com.android.volley.api.ResponseListener;
import com.android.volley.api.VolleyManager;
import com.b5m.core.commons.FileCache;
import com.b5m.core.commons.FileUtils;
import com.b5m.korea.modem.UnitEntity;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.utils.JsKeyUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageService extends IntentService {
  /**
   * A single request object reused for every report; onHandleIntent sets configPending when no
   * config exists, and PackageResponseHandler clears it after saving the reply as config.
   */
  class ConfigQueue extends JsonRequest{
		public boolean configPending;
		public ConfigQueue(ResponseListener listener) {
			super(listener);
		}
	}

	public PackageService() {
		super("PackageService");
	}


	/**
	 * The package path and the zip's file name are joined as they are, with no separator added.
	 */
	private String getTempFilePath(UnitEntity units) {
		String packagePath=FileCache.getInstance().getPackagePath(units.name);
		String tempFilePath=packagePath+FileCache.getInstance().getFileName(units.zipPath);
		return tempFilePath;
	}

	private void downloadUnit(UnitEntity units) {
		FileDownloadRequest request=new FileDownloadRequest(0,units.zipPath,new UnitDownloadListener(this, units), new UnitErrorListener(this));
		request.setUnits(units);
		VolleyManager.add(request, "downLoadAction");
	}

	/**
	 * A missing or unreadable zip hashes to an empty string, which doesn't match a non-empty
	 * checksum, so such a unit is downloaded.
	 */
	private void downloadUnitIfChanged(UnitEntity units) {
		String tempFilePath=getTempFilePath(units);
		String md5=JsKeyUtils.getFileMd5(tempFilePath);
		Log.i("copyUnitToDirectory", "downLoadAction "+ md5 +" checksum= "+units.checksum+" tempFilePath= "+tempFilePath);
		if(!TextUtils.equals(units.checksum, md5)){
			downloadUnit(units);
		}
	}

	private void installAssetUnit(UnitEntity units) {
		String tempFilePath=getTempFilePath(units);
		installUnit(tempFilePath, units);
		Log.i("copyUnitToDirectory", "assetAction downLoadAction checksum= "+units.checksum+" tempFilePath= "+tempFilePath);
	}

	/**
	 * Installs only when the file's MD5 equals the unit checksum; otherwise nothing is touched and
	 * nothing is broadcast. The zip is unpacked into the unit's temp path and moved over the
	 * package path only if unzipping succeeded.
	 */
	void installUnit(String tempFilePath, UnitEntity units) {
		String md5=JsKeyUtils.getFileMd5(tempFilePath);
		Log.i("copyUnitToDirectory1", "copyUnitToDirectory "+ md5 +" checksum= "+units.checksum+" tempFilePath= "+tempFilePath);
		if(TextUtils.equals(units.checksum, md5)){
			String name=units.name;
			String unzipPath=FileCache.getInstance().getTempPath(name);
			Log.i("copyUnitToDirectory2", "copyUnitToDirectory "+unzipPath);
			String packagePath=FileCache.getInstance().getPackagePath(name);
			boolean bres=FileUtils.unzipFile(tempFilePath, unzipPath, name);
			if(bres && FileUtils.moveReplacing(unzipPath,packagePath)){
				Intent intent=new Intent();
			    // Only this unit gets the UC_UPDATE action; every successful install broadcasts
			    // the unit name in the "name" extra.
			    if(name.equals("unit-b5m-user")){
			    
			    	intent.setAction("UC_UPDATE");
			    }
			    intent.putExtra("name", name);
			    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			    Log.i("copyUnitToDirectory5", "name "+name);
			}
		}
	}

	/**
	 * Malformed JSON is logged and nothing is sent; a config without a "packages" object also
	 * sends nothing.
	 */
	private void parsePackagesJson(String json) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject packages=new JSONObject(json).optJSONObject("packages");
				if(null!=packages){
					Iterator it = packages.keys();
					JSONArray jsonArray = new JSONArray();
						while (it.hasNext()) {
							String key = null;
							String value = null;
							UnitEntity units = null;
							key = (String) it.next();
							value = packages.optString(key);
							units = JSON.parseObject(value, UnitEntity.class);
							addUnitToArray(jsonArray, units);
						}
						reportPackages(jsonArray);	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
		
		}	//if(!TextUtils.isEmpty(json))
	}

	private void addUnitToArray(JSONArray jsonArray, UnitEntity units) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("name", units.name);
				jsonObject.put("version", units.version);
				jsonObject.put("checksum", units.checksum);
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Does nothing while configQueue is null; the body is {"packages": [...]} sent to the
	 * api/package URL built by ApiHelper.
	 */
	private void reportPackages(JSONArray jsonArray) {
		if(null!=configQueue){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("packages", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String url = ApiHelper.buildApiUrl("api/package");
			configQueue.setUrl(url).setParams(jsonObject)
					.send();
		}
	}

	
	ConfigQueue configQueue;
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("PackageService","onBind "+ "");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("PackageService","onCreate "+ "");
		// Must be set before onHandleIntent runs, because reportPackages silently skips the report
		// without it.
		configQueue=new ConfigQueue(new PackageResponseHandler(this));
	}

	@Override
	public void onDestroy() {
		Log.i("PackageService","onDestroy "+ "");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("PackageService","onHandleIntent "+ "");
		String dir= FileCache.getInstance().getPackagesDir();
		
		// An empty packages directory means a first run, so the bundled units are installed with
		// no network check.
		boolean empty=FileCache.getInstance().isEmptyDir(dir);
		if(empty){
		boolean bres=FileUtils.unzipAsset("packages.zip", FileCache.getInstance().getPath2());
		if(bres){
			String json=FileCache.getInstance().getConfig();
			processPackagesJson(json,true);
		}
		}
		// Config is read again here, so right after seeding it returns the bundled config, which
		// is then reported to the server.
		String json=FileCache.getInstance().getConfig();
		if(!TextUtils.isEmpty(json)){
			parsePackagesJson(json);	
		}else{
			// With no config, the reply is flagged to be saved as config, and the report is a
			// one-element array holding the string "{}" in place of unit entries.
			if(null != configQueue){
				configQueue.configPending=true;
			}
			JSONArray jsonArray = new JSONArray();
			jsonArray.put("{}");
			reportPackages(jsonArray);
		}
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * With bInstallUnit true, each unit under "packages" is installed from its local zip;
	 * otherwise it is downloaded only if that zip's MD5 differs. Keys serve only for iteration.
	 */
	final void processPackagesJson(String json,boolean bInstallUnit) {
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject packages=new JSONObject(json).optJSONObject("packages");
				if(null!=packages){
					Iterator it = packages.keys();
					while (it.hasNext()) {
						String key = null;
						String value = null;
						UnitEntity units = null;
						key = (String) it.next();
						value = packages.optString(key);
						units =JSON.parseObject(value, UnitEntity.class);
						if(bInstallUnit){
							installAssetUnit(units);
						}else{
							downloadUnitIfChanged(units);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
		
		}
	}

}
