/*
 * Builds the buy-now request body. Item and SKU fields, mostly converted to strings, go into one
 * JSON object, which is signed with RSAUtils and the loaded private key. The signed object is then
 * Base64-encoded into combinedata, inside a small outer object that also carries the user id and
 * respType "xhr".
 */
package com.b5m.korea.request;

import android.util.Log;

import com.b5m.core.commons.ClientInfo;
import com.b5m.core.utils.rsa.Base64Codec;
import com.b5m.core.utils.rsa.RSAUtils;
import com.b5m.korea.b.ApiHelper;
import com.b5m.korea.modem.KoreaDetailItem;
import com.b5m.korea.modem.SkuEntity;

import org.json.JSONObject;

public class BuyNowRequest extends ApiRequest {

	private KoreaDetailItem item;
	private SkuEntity sku;

	public BuyNowRequest(KoreaDetailItem item, SkuEntity sku) {
		this.item = item;
		this.sku = sku;
	}

	@Override
	public JSONObject buildParams() {

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("userId", ClientInfo.getInstance().getUserId());
			jsonObject.put("cookieId", ClientInfo.getInstance().getCookieId());
			jsonObject.put("title", item.getData().getTitle());
			// "" + turns the docid into a string; a null object value would become the text
			// "null".
			jsonObject.put("docid", ("" + item.getData().getDocid()));
			jsonObject.put("url", item.getData().getUrl());
			jsonObject.put("image", item.getData().getPicture());
			// The same picture URL fills four keys, and the platform id fills two further down, so
			// changing the source changes all of them.
			jsonObject.put("picUrl", item.getData().getPicture());
			jsonObject.put("picture", item.getData().getPicture());
			jsonObject.put("original_picture", item.getData().getPicture());
			// sku may be null when no SKU is selected. Its values are then sent as empty strings.
			jsonObject.put("price", sku == null ? "" : "" + sku.getPrice());
			jsonObject.put("price_avg", sku == null ? "" : "" + sku.getPrice());
			jsonObject.put("is_postage", "" + item.getData().getIs_postage());
			jsonObject.put("source_id", "" + item.getData().getSource_id());
			jsonObject.put("source", item.getData().getSource());
			jsonObject.put("goodsSpec", sku == null ? "" : sku.getSku());
			jsonObject.put("skuId", sku == null ? "" : sku.getSkuid());
			jsonObject.put("count", sku == null ? "" : "" + sku.getCount());
			jsonObject.put("outside_link", item.getData().getOutside_link());
			jsonObject.put("platformId", "" + item.getData().getPlatform_id());
			jsonObject.put("platform_id", "" + item.getData().getPlatform_id());
			jsonObject.put("shop_id", "" + item.getData().getShop_id());
			jsonObject.put("shop_url", item.getData().getShop_url());
			jsonObject.put("shop_name", item.getData().getShop_name());
			jsonObject.put("selfSupport", "" + item.getData().getSelf_support());
			jsonObject.put("sendType", "" + item.getData().getSend_type());
			jsonObject.put("website", item.getData().getWebsite());
			jsonObject.put("gifts", "" + item.getData().getGift_id());
			jsonObject.put("promotion_ids", item.getData().getPromotion_ids());
			jsonObject.put("cooperationWay", item.getData()
					.getCooperationWay());
			jsonObject.put("CreditLevel", item.getData().getCreditLevel());

			try {
				// The signature covers the JSON text as it stands here, before sign is added, so
				// any field put after this line is not covered.
				String sign = RSAUtils.sign(jsonObject.toString().getBytes(), RSAUtils.loadRsaPrivateKey());
				jsonObject.put("sign", sign);
			} catch (Exception | LinkageError e) { // also when the key library (libsecurity) cannot be loaded; the order then goes out unsigned
				e.printStackTrace();
			}

			// The whole object, sign included, is encoded from the bytes of its JSON text in the
			// platform default charset.
			String base64String = Base64Codec.encodeToString(jsonObject.toString()
					.getBytes());
			JSONObject sendObject = new JSONObject();
			sendObject.put("respType", "xhr");
			sendObject.put("userId", ClientInfo.getInstance().getUserId());
			sendObject.put("combinedata", base64String);
			Log.i("requestObject", sendObject.toString());
			return sendObject;
		} catch (Exception e) {
			e.printStackTrace();
			// Reached only after an exception while building or encoding, so the caller gets null
			// instead of an incomplete body.
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String getUrl() {
		return ApiHelper.buildApiUrl("api/cart?action=buyNow");
	}
}
