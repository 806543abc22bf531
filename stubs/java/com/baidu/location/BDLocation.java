// Stand-in for the Baidu location SDK com.baidu.location.BDLocation: a fix without a place (every part null).
package com.baidu.location;

public class BDLocation {

	public String getCountry() {
		return null;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getAddrStr() {
		return null;
	}
}
