/*
 * Holds a shared, lazily created UrlResolver parsed from JSON with fastjson, plus a map of
 * DetailRegex entries keyed by host.
 */
package com.b5m.core.commons;

import com.alibaba.fastjson.JSON;
import com.b5m.core.modem.DetailRegex;

import java.util.HashMap;
import java.util.List;

public class UrlResolverManager {

	public UrlResolver urlResolver;
	private volatile static UrlResolverManager instance = null;   
    public static UrlResolverManager getInstance() {   
        if (instance == null) {   
            synchronized (UrlResolverManager.class) {   
                if (instance == null) {   
                	instance = new UrlResolverManager();   
                }   
            }   
        }   
        return instance;   
    }   
	
	
	private HashMap<String, DetailRegex> detailRegexMap=new HashMap<String, DetailRegex>();
	
	
	public void parseUrlResolver(String json){
		// Each call replaces the previous resolver with a fresh parse of the given JSON.
		urlResolver = JSON.parseObject(json, UrlResolver.class);
	}
	
	public void addDetailRegexes(List<DetailRegex> detailRegexes) {
		if (detailRegexes != null) {
			for (DetailRegex regex : detailRegexes) {
				// A null list is ignored, and a later entry with the same host replaces the
				// earlier one.
				detailRegexMap.put(regex.getHost(), regex);
			}
		}
	}
}
