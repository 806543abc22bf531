package com.b5m.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the endpoints of the screens nothing in the app opens: each user's delivery
 * addresses (list, add, edit, delete), each user's favourites (list by page, delete), the goods a
 * user may review and the review itself (text and photos, or an order's stars, text and uploaded
 * photos), and the detail of a product of the
 * other detail screen (api/product?action=apiDetail for the item pages of data/unreached/products.json;
 * other URLs go to the route installed before). Actions the app's code does not name are the ones
 * its request classes imply: addressDelete, getFavouriteList, delFavourite, getCommentInfo, submitComment,
 * uploadImage.
 */
public class UnreachedEndpoints {

    private final Map<String, List<JSONObject>> addresses = new ConcurrentHashMap<String, List<JSONObject>>();
    private final Map<String, List<JSONObject>> favourites = new ConcurrentHashMap<String, List<JSONObject>>();
    private final List<JSONObject> reviews = new CopyOnWriteArrayList<JSONObject>();
    private final Map<String, List<byte[]>> photos = new ConcurrentHashMap<String, List<byte[]>>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    /** The user's addresses as the list endpoint answers them (live). */
    public List<JSONObject> addresses(String userId) {
        return addresses.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<JSONObject>());
    }

    /** The user's favourites {ugcId, goodsUrl, picUrl, title, webSite, price, collectionPrice, ...} (live; a test adds to it). */
    public List<JSONObject> favourites(String userId) {
        return favourites.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<JSONObject>());
    }

    /** The photos uploaded for an order's review, decoded (live). */
    public List<byte[]> photos(String orderNum) {
        return photos.computeIfAbsent(orderNum, k -> new CopyOnWriteArrayList<byte[]>());
    }

    /**
     * The reviews published, as posted: a bought item's ({productId, shopCode, platformCode, content,
     * imageFiles}) or an order's ({orderNum, satisfaction, logistics, service, content}).
     */
    public List<JSONObject> reviews() {
        return new ArrayList<JSONObject>(reviews);
    }

    static UnreachedEndpoints install(final StubServer server) {
        final UnreachedEndpoints u = new UnreachedEndpoints();

        // ?appUserId -> [{id, userId, userName, mobile, idCard, def, detailAddress, provinceName, provinceId, ...}].
        server.route("api/ucenter?action=getAddressList", call -> {
            String user = call.param("appUserId");
            return isEmpty(user) ? "[]" : JSON.toJSONString(u.addresses(user));
        });

        // ?appUserId&userName&idCard&mobile&addressId&provinceName=<id_name>&cityName&districtName&detailAddress&def
        // -> {code, msg}: 200 when saved; a name, phone, region and detail address are required.
        server.route("api/ucenter?action=addressSave", call -> u.saveAddress(call, false));
        server.route("api/ucenter?action=addressUpdate", call -> u.saveAddress(call, true));

        // ?appUserId&addressId -> {code, msg}.
        server.route("api/ucenter?action=addressDelete", call -> {
            String user = call.param("appUserId");
            if (isEmpty(user)) return reply(401, "请先登录");
            JSONObject address = find(u.addresses(user), "id", call.param("addressId"));
            if (address == null) return reply(404, "地址不存在");
            u.addresses(user).remove(address);
            return reply(200, "删除成功");
        });

        // {userId, page, pageSize} -> {ok, data{list: one page of the user's favourites}, message}.
        server.route("api/ucenter?action=getFavouriteList", call -> {
            JSONObject body = call.json();
            String user = body.getString("userId");
            JSONObject reply = new JSONObject(true);
            if (isEmpty(user)) {
                reply.put("ok", false);
                reply.put("message", "请先登录");
                return reply.toJSONString();
            }
            List<JSONObject> list = u.favourites(user);
            int size = Math.max(1, body.getIntValue("pageSize"));
            int from = Math.min(list.size(), (Math.max(1, body.getIntValue("page")) - 1) * size);
            JSONObject data = new JSONObject();
            data.put("list", list.subList(from, Math.min(list.size(), from + size)));
            reply.put("ok", true);
            reply.put("data", data);
            reply.put("message", "ok");
            return reply.toJSONString();
        });

        // {userId, goodsUrl, ugcId} -> {ok, message}.
        server.route("api/ucenter?action=delFavourite", call -> {
            JSONObject body = call.json();
            String user = body.getString("userId");
            JSONObject item = isEmpty(user) ? null : find(u.favourites(user), "ugcId", body.getString("ugcId"));
            if (item != null) u.favourites(user).remove(item);
            JSONObject reply = new JSONObject(true);
            reply.put("ok", item != null);
            reply.put("message", item != null ? "删除成功" : "收藏不存在");
            return reply.toJSONString();
        });

        // -> {code:2000, msg:"success", data{orderProducts, cartProducts, favProducts: {list[{goodsName, goodsId, ...}]}}}.
        server.route("api/comment?action=getUserProducts", call -> {
            JSONObject reply = JSON.parseObject(server.readData("unreached/user_products.json"));
            reply.put("code", 2000);
            reply.put("msg", "success");
            return reply.toJSONString();
        });

        // {productId, shopCode, platformCode, content, imageFiles:[Base64 image]} -> {code, msg}.
        server.route("api/comment?action=addOrderComment", call -> {
            JSONObject body = call.json();
            if (isEmpty(body.getString("content"))) return reply(400, "请添加晒单评价");
            for (Object image : body.getJSONArray("imageFiles")) {
                if (Base64.getMimeDecoder().decode(String.valueOf(image)).length == 0) return reply(400, "图片无法识别");
            }
            u.reviews.add(body);
            return reply(200, "晒单成功");
        });

        // {url: the order page, ...?tid=<goodsId>&payNo=<order>} -> {code, msg, data: CommentOrderInfo
        // {goodsImgUrl, goodsName, goodsPrice, goodsUrl, orderNum}} of a bought item.
        server.route("api/comment?action=getCommentInfo", call -> {
            String url = String.valueOf(call.json().getString("url"));
            int q = url.indexOf('?');
            StubServer.Call page = new StubServer.Call("GET", "", q < 0 ? "" : url.substring(q + 1), "");
            JSONObject goods = find(JSON.parseObject(server.readData("unreached/user_products.json"))
                    .getJSONObject("data").getJSONObject("orderProducts").getJSONArray("list")
                    .toJavaList(JSONObject.class), "goodsId", page.param("tid"));
            if (goods == null || isEmpty(page.param("payNo"))) return reply(404, "订单不存在");
            JSONObject info = new JSONObject(true);
            info.put("goodsImgUrl", goods.getString("goodsImg"));
            info.put("goodsName", goods.getString("goodsName"));
            info.put("goodsPrice", goods.getString("goodsPrice"));
            info.put("goodsUrl", goods.getString("goodsUrl"));
            info.put("orderNum", page.param("payNo"));
            JSONObject reply = JSON.parseObject(reply(200, "ok"));
            reply.put("data", info);
            return reply.toJSONString();
        });

        // {orderNum, satisfaction, logistics, service, content} -> {code, msg}.
        server.route("api/comment?action=submitComment", call -> {
            JSONObject body = call.json();
            if (isEmpty(body.getString("orderNum"))) return reply(400, "订单不存在");
            if (isEmpty(body.getString("content"))) return reply(400, "请填写评价内容");
            u.reviews.add(body);
            return reply(200, "评价成功");
        });

        // ?orderNum, {image: Base64 PNG, userid, isupload} -> {code, msg}: one photo of the order's review.
        server.route("api/comment?action=uploadImage", call -> {
            String order = call.param("orderNum");
            if (isEmpty(order)) return reply(400, "订单不存在");
            u.photos(order).add(Base64.getMimeDecoder().decode(String.valueOf(call.json().getString("image"))));
            return reply(200, "上传成功");
        });

        // {url} -> DetailItem {banners, index, section[{title, url}], show_type, rebate_rate, ...} of an item page.
        final StubServer.Handler before = server.route("api/product?action=apiDetail", null);
        server.route("api/product?action=apiDetail", call -> {
            String url = String.valueOf(call.json().getString("url"));
            for (Object o : JSON.parseArray(server.readData("unreached/products.json"))) {
                if (url.equals(((JSONObject) o).getString("url"))) return ((JSONObject) o).toJSONString();
            }
            return before != null ? before.answer(call) : reply(404, "商品不存在");
        });
        return u;
    }

    private String saveAddress(StubServer.Call call, boolean update) {
        String user = call.param("appUserId");
        if (isEmpty(user)) return reply(401, "请先登录");
        if (isEmpty(call.param("userName"))) return reply(400, "请填写收货人姓名");
        if (isEmpty(call.param("mobile"))) return reply(400, "请填写手机号码");
        if (isEmpty(call.param("detailAddress"))) return reply(400, "请填写详细地址");
        String[] province = split(call.param("provinceName"));
        String[] city = split(call.param("cityName"));
        String[] district = split(call.param("districtName"));
        if (province == null || city == null || district == null) return reply(400, "请选择所在地区");
        List<JSONObject> list = addresses(user);
        JSONObject address;
        if (update) {
            address = find(list, "id", call.param("addressId"));
            if (address == null) return reply(404, "地址不存在");
        } else {
            address = new JSONObject(true);
            address.put("id", nextId.getAndIncrement());
            address.put("userId", user);
        }
        address.put("userName", call.param("userName"));
        address.put("mobile", call.param("mobile"));
        address.put("idCard", call.param("idCard"));
        address.put("detailAddress", call.param("detailAddress"));
        address.put("provinceId", province[0]);
        address.put("provinceName", province[1]);
        address.put("cityId", city[0]);
        address.put("cityName", city[1]);
        address.put("districtId", district[0]);
        address.put("districtName", district[1]);
        boolean def = "true".equals(call.param("def"));
        if (def) for (JSONObject other : list) other.put("def", false);
        address.put("def", def);
        if (!update) list.add(address);
        return reply(200, update ? "修改成功" : "新增成功");
    }

    /** "id_name" as {id, name}, or null when either part is empty. */
    private static String[] split(String idName) {
        int cut = idName == null ? -1 : idName.indexOf('_');
        if (cut < 1 || cut == idName.length() - 1) return null;
        return new String[]{idName.substring(0, cut), idName.substring(cut + 1)};
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject item : list) if (String.valueOf(item.get(key)).equals(value)) return item;
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String reply(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply.toJSONString();
    }
}
