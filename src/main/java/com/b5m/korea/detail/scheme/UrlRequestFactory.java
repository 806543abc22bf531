/*
 * Creates a ProductDetailRequest for any cache key that parses to a URI with a scheme, such as an
 * http link, and returns null for keys without one.
 */
package com.b5m.korea.detail.scheme;

import android.net.Uri;
import android.text.TextUtils;

import com.b5m.core.cache.CacheEntry;
import com.b5m.core.cache.CacheEntryFactory;
import com.b5m.korea.detail.ProductDetailRequest;

public class UrlRequestFactory implements CacheEntryFactory{
	@Override
	public CacheEntry createEntry(String cacheEntryKey) {
		
		Uri uri = Uri.parse(cacheEntryKey);
		
		String path = uri.getScheme();
		if(!TextUtils.isEmpty(path)){
			ProductDetailRequest entry = new ProductDetailRequest(cacheEntryKey);
			return entry;
		}
		

		return null;
	}

}
