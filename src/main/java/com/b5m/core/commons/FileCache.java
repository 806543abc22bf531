/*
 * Manages the app's package store under the internal files directory. Construction creates a
 * packages folder and a packages_temp folder, and the methods build paths inside them and read or
 * write serialized objects and UTF-8 text there. getPackagePath and getTempPath return folders
 * ending in a slash, which readObject needs because it joins folder and file name directly. HTML
 * page locations use the nested layout from getSrcDir, extended by getHtmlFile and getLocalUrl.
 */
package com.b5m.core.commons;

import android.text.TextUtils;

import com.b5m.core.activity.CoreApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;

public class FileCache {
	private String packagesDir;
	private String tempPackagesDir;
	
	/**
	 * Evaluated when an instance is created, so the application object must already exist before
	 * the first FileCache is built.
	 */
	private String path = CoreApplication.getInstance().getFilesDir().getPath();
	
	public String configCache;

	/**
	 * Lazily created shared instance; volatile plus the second null check inside the lock keep two
	 * threads from each constructing one.
	 */
	private volatile static FileCache instance = null;   
    public static FileCache getInstance() {   
        if (instance == null) {   
            synchronized (FileCache.class) {   
                if (instance == null) {   
                	instance = new FileCache();   
                }   
            }   
        }   
        return instance;   
    }   
    
    /**
     * Public, so separate instances can be made; each one points at the same two folders and
     * creates them if they are absent.
     */
    public FileCache() {
    	packagesDir = path+"/packages";
    	ensureDir(packagesDir);
    	
    	tempPackagesDir = path+"/packages_temp";
    	ensureDir(tempPackagesDir);
	}
    
    /**
     * 比较以点分隔的版本号，逐段先比较长度，再按字符串比较。
     */
    public static int compareVersion(String ver1, String ver2) {
        // Example: "1.10" vs "1.9" stops at the second segment with a length difference of 1, so
        // the result is positive. "1.2" vs "1.2.0" ties on the shared segments and returns the
        // segment-count difference, -1. A null on either side gives 0, and the result is a raw
        // difference, not clamped to -1..1.
        int c = 0;
        if (ver1 != null && ver2 != null) {
            String[] arr1 = ver1.split("\\.");
            String[] arr2 = ver2.split("\\.");
            int len = Math.min(arr1.length, arr2.length);
            for (int i = 0; i < len; i++) {
                c = arr1[i].length() - arr2[i].length();
                if (c != 0)
                    break;
                c = arr1[i].compareTo(arr2[i]);
                if (c != 0)
                    break;
            }
            if (c == 0) {
                c = arr1.length - arr2.length;
            }
        }
        return c;
    } 
	
	public String getTempPath(String id) {
		StringBuffer buff = new StringBuffer();
		buff.append(tempPackagesDir);
		buff.append("/");
		buff.append(id);
		buff.append("/");
		String v = buff.toString();
		return v;
	}
	
	public String getPackagePath(String id) {
		StringBuffer buff = new StringBuffer();
		buff.append(packagesDir);
		buff.append("/");
		buff.append(id);
		buff.append("/");
		String v = buff.toString();
		return v;
	}
	
	public String getFileName(String name){
		// lastIndexOf gives -1 when there is no slash, so the whole string is returned;
		// "a/b/c.zip" yields "c.zip".
		int index= name.lastIndexOf("/");
		String fileName=name.substring(index+1, name.length());
		return fileName;
	}

	public Object readObject(String path,String fileName){
		FileInputStream in=null;
		ObjectInputStream inputStream=null;
		Object object=null;
		try {
			// Plain concatenation, so path must already end with a separator, as the
			// getPackagePath and getTempPath results do.
			File file= new File(path+fileName);
			in=new FileInputStream(file);
			inputStream= new ObjectInputStream(in);
			object=(Object)inputStream.readObject();
		} catch (Exception e) {
			object=null;
		}finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}if(inputStream!=null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}

	
	
	public String getLocalUrl(String token, String version, String path, String name) {
		if(!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(path)){
			StringBuilder buff = new StringBuilder();
			buff.append("file://");
			buff.append(getHtmlFile(token, version, path, name));
			String v = buff.toString();
			return v;
		}
		return null;
	}
	
	
	/**
	 * Returned as a builder so getHtmlFile can append to it; the token appears twice, once above
	 * and once below the version folder.
	 */
	public StringBuilder getSrcDir(String token, String version, String path) {
		StringBuilder stringBuilder= new StringBuilder(packagesDir);
		stringBuilder.append("/");
		stringBuilder.append(token);
		stringBuilder.append("/");
		stringBuilder.append(version);
		stringBuilder.append("/");
		stringBuilder.append(token);
		stringBuilder.append("/");
		stringBuilder.append(path);
		stringBuilder.append("/src");
		return stringBuilder;
	}
	
	public StringBuilder getHtmlFile(String token, String version, String path, String name) {
		StringBuilder stringBuilder= getSrcDir(token,version,path);
		stringBuilder.append("/");
		stringBuilder.append(name);
		stringBuilder.append(".html");
		return stringBuilder;
	}
	
	
	public void writeObject(String path,String fileName,Object object){
		
		ObjectOutputStream outStream = null;
		FileOutputStream stream =null;
		try {
			 File folder= new File(path);
			 if(!folder.exists()){
				 folder.mkdirs();
			 }
			 // Unlike readObject, a slash is inserted here, so path may omit the trailing
			 // separator.
			 String absolutePath=folder.getAbsolutePath()+"/"+fileName;
			 File file=new File(absolutePath);
			 // createNewFile returns false when the file already exists; it is then deleted, and
			 // the FileOutputStream below recreates it empty.
			 if(!file.createNewFile()) {
				 file.delete();
			 }
			 file.setLastModified(System.currentTimeMillis());
			 stream =new FileOutputStream(file);
			 outStream = new ObjectOutputStream(stream);
			 outStream.writeObject(object);
			 outStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(stream!=null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(outStream!=null){
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void writeText(String path, String fileName, String content) {
		BufferedWriter stream =null;
		try {
			 File folder= new File(path);
			 if(!folder.exists()){
				 folder.mkdirs();
			 }
			 String absolutePath=folder.getAbsolutePath()+"/"+fileName;
			 File file=new File(absolutePath);
			 if(!file.createNewFile()) {
				 file.delete();
			 }
			 OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file),"UTF-8");
			 stream = new BufferedWriter(writer);
			 stream.write(content);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(stream!=null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	public void ensureDir(String path) {
		File fpath = new File(path);
		if (!fpath.exists()) {
			fpath.mkdirs();
		}
	}
	
	public String getPackagesDir() {
		return packagesDir;
	}
	
	public String getPath2(){
		return path;
	}
	
	public String getConfig(){
		if(TextUtils.isEmpty(configCache)){
			// A failed read returns null, which leaves the cache empty, so the next call tries the
			// file again.
			configCache=getInstance().readText(getPackagesDir(), "config");
		}
		return configCache;
	}
	
	public String readText(String folderPath, String fileName) {
		String textValue=null;
		BufferedReader bReader=null;
		try {
			File file= new File(folderPath,fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			 bReader = new BufferedReader(inputStreamReader);
			String content="";
			StringBuilder stringBuilder= new StringBuilder();
			// Lines are joined without separators, so line breaks in text saved by writeText are
			// lost on reading.
			while((content=bReader.readLine())!=null){
				stringBuilder.append(content);
			}
			textValue=stringBuilder.toString();
		} catch (Exception e) {
			textValue=null;
		}finally {
			if(bReader!=null){
				try {
					bReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return textValue;
	}
	
	
	public boolean isEmptyDir(String path) {
		File file = new File(path);
		// True when the path does not exist or is a directory with no entries; an existing plain
		// file gives false.
		if (!file.exists()
				|| (file.exists() && file.isDirectory() && file.list().length == 0)) {
			return true;
		} else {
			return false;
		}
	}
}
