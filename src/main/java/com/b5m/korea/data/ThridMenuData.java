package com.b5m.korea.data;

import com.b5m.core.commons.B5MBaseItem;
import com.b5m.korea.common.ApiUrl;
import com.b5m.korea.modem.ThirdMenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the third-level menu entries; ThirdMenuDataCallback fills them after getDataFromNet.
 */
public class ThridMenuData extends B5MBaseItem {

	List<ThirdMenuEntity> thirdMenu = new ArrayList<ThirdMenuEntity>();

	@Override
	public void getDataFromNet() {
		new com.android.volley.a.b_2(new ThirdMenuDataCallback(this)).a(
				ApiUrl.getUrl("api/thirdMenu")).c(0).a_5();
	}

	public List<ThirdMenuEntity> getThirdMenu() {
		return thirdMenu;
	}

	/**
	 * Replaces the list reference rather than copying, so later changes to the caller's list show
	 * here.
	 */
	public void setThirdMenu(List<ThirdMenuEntity> thirdMenu) {
		this.thirdMenu = thirdMenu;
	}

}
