/*
 * Downloads an image over HTTP into a file under a fixed folder on external storage and returns
 * that file's path.
 */
package com.b5m.core.commons;

import android.os.Environment;

import com.b5m.core.CoreResources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {
    public static int maxImageSize=500;
    public static int retryCount=10;
	public static int bannerLoadingImage = CoreResources.drawable.banner_default_img;
	public static int bannerErrorImage = CoreResources.drawable.banner_default_img;
	private static String storageRoot = Environment.getExternalStorageDirectory().toString();
    
    //将网络图片下载到本地,并返回图片的绝对路径
    public static String downloadPicture(String strPathUrl) throws Exception{
    	URL url = new URL(strPathUrl);
    	HttpURLConnection conn = (HttpURLConnection)url.openConnection();
    	conn.setDoInput(true);
    	conn.connect();
    	InputStream is = conn.getInputStream();
    	// The whole response body is buffered in memory before anything is written, and any
    	// network or file error propagates to the caller.
    	byte[] data = readStream(is);
    	// The file name is the current time in milliseconds with a .pic suffix, and the parent
    	// folder is created before writing.
    	String picPath=String.format((storageRoot + "/b5mApp/%s"),System.currentTimeMillis()+".pic");
    	new File(picPath).getParentFile().mkdirs();
    	FileOutputStream fileOutputStream = new FileOutputStream(new File(picPath));
    	fileOutputStream.write(data);
    	fileOutputStream.close();
    	is.close();
    	return picPath;
    	
    }
    
    /**
     * Copies the stream in 1 KB chunks until end of stream and closes the input before returning
     * the bytes.
     */
    private static byte[] readStream(InputStream input) throws Exception{
    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    	byte[] buffer = new byte[1024];
    	int len = 0;
    	
    	while((len = input.read(buffer)) != -1){
    		outputStream.write(buffer, 0, len);
    	}
    	
    	input.close();
    	return outputStream.toByteArray();
    }
  
}
