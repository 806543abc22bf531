/*
 * Builds the add-to-cart request body from a product detail item and the selected SKU, together
 * with the user and cookie ids held in ClientInfo, and names the cart endpoint with the addCart
 * action.
 */
package com.b5m.korea.request;

import com.b5m.core.commons.ClientInfo;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.modem.KoreaDetailItem;
import com.b5m.korea.modem.SkuEntity;

import org.json.JSONObject;

public class AddCartRequest extends ApiRequest {

	private KoreaDetailItem item;
	private SkuEntity sku;
	public AddCartRequest(KoreaDetailItem item, SkuEntity sku) {
		this.item = item;
		this.sku = sku;
	}

	/**
	 * Any exception while filling the object, including one caused by a null sku or null item
	 * data, is caught, and the method then returns null rather than a partly filled object.
	 * ApiRequest.start passes that null to setParams.
	 */
	@Override
	public JSONObject buildParams() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("uid", ClientInfo.getInstance()
					.getUserId());
			jsonObject.put("cookieid", ClientInfo.getInstance()
					.getCookieId());
			jsonObject.put("title", item.getData().getTitle());
			jsonObject.put("product_id", item.getData().getDocid());
			jsonObject.put("url", item.getData().getUrl());
			jsonObject.put("image", item.getData().getPicture());
			jsonObject.put("price", sku.getPrice());
			// price_avg carries the same SKU price as price.
			jsonObject.put("price_avg", sku.getPrice());
			// status 1, save 0, isVirtual 0, channel "app" and the empty origin and image fields
			// are the same for every request from this class; only the item, SKU and user values
			// vary.
			jsonObject.put("status", 1);
			jsonObject.put("save", 0);
			jsonObject.put("is_postage", item.getData().getIs_postage());
			jsonObject.put("sourceId", item.getData().getSource_id());
			jsonObject.put("source", item.getData().getSource());
			jsonObject.put("origin", "");
			jsonObject.put("channel", "app");
			jsonObject.put("goodspec", sku.getSku());
			jsonObject.put("skuId", sku.getSkuid());
			jsonObject.put("count", sku.getCount());
			jsonObject.put("outsideLink", item.getData().getOutside_link());
			jsonObject.put("goodsOriginImgUrl", "");
			jsonObject.put("platformId", item.getData().getPlatform_id());
			jsonObject.put("shopId", item.getData().getShop_id());
			jsonObject.put("shopUrl", item.getData().getShop_url());
			jsonObject.put("shopName", item.getData().getShop_name());
			jsonObject.put("selfSupport", item.getData().getSelf_support());
			jsonObject.put("sendType", item.getData().getSend_type());
			jsonObject.put("website", item.getData().getWebsite());
			jsonObject.put("giftId", item.getData().getGift_id());
			jsonObject.put("isVip", item.getData().getIs_vip());
			jsonObject.put("cooperationWay", item.getData()
					.getCooperationWay());
			jsonObject.put("isVirtual", 0);
		} catch (Exception e) { 
			e.printStackTrace();
			jsonObject = null;
		}

		return jsonObject;
	}

	@Override
	public String getUrl() {
		return ApiHelper.buildApiUrl("api/cart?action=addCart");
	}

}
