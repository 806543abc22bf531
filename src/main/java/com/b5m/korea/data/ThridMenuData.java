/*
 * Holds third-level menu entries fetched from the network. getDataFromNet sends a GET and passes
 * this item to ThirdMenuDataCallback. setThirdMenu swaps the list reference, so a list obtained
 * earlier from getThirdMenu no longer reflects the item.
 */
package com.b5m.korea.data;

import com.android.volley.Request;
import com.b5m.core.commons.B5MBaseItem;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.modem.ThirdMenuEntity;

import java.util.ArrayList;
import java.util.List;

public class ThridMenuData extends B5MBaseItem {

	List<ThirdMenuEntity> thirdMenu = new ArrayList<ThirdMenuEntity>();

	@Override
	public void getDataFromNet() {
		new com.android.volley.api.JsonRequest(new ThirdMenuDataCallback(this)).setUrl(
				ApiHelper.buildApiUrl("api/thirdMenu")).setMethod(Request.Method.GET).send();
	}

	public List<ThirdMenuEntity> getThirdMenu() {
		return thirdMenu;
	}

	public void setThirdMenu(List<ThirdMenuEntity> thirdMenu) {
		this.thirdMenu = thirdMenu;
	}

}
