package com.b5m.stub;

import static com.b5m.stub.StubServer.find;
import static com.b5m.stub.StubServer.isEmpty;
import static com.b5m.stub.StubServer.page;
import static com.b5m.stub.StubServer.reply;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the endpoints of the screens nothing in the app opens: each user's delivery
 * addresses (list, add, edit, delete), the goods a user may review (bought: data/unreached/bought.json;
 * in a cart or favourites: what the app put there, DetailEndpoints) and the review itself (text and
 * photos, or an order's stars, text and uploaded photos), and the detail of a product of the
 * other detail screen (api/product?action=apiDetail for the item pages of data/unreached/products.json;
 * other URLs go to the route installed before). Actions the app's code does not name are the ones
 * its request classes imply: addressDelete, getCommentInfo, submitComment, uploadImage.
 */
public class UnreachedEndpoints {

    private final Map<String, List<JSONObject>> addresses = new ConcurrentHashMap<String, List<JSONObject>>();
    private final List<JSONObject> reviews = new CopyOnWriteArrayList<JSONObject>();
    private final Map<String, List<byte[]>> photos = new ConcurrentHashMap<String, List<byte[]>>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    /** The user's addresses as the list endpoint answers them (live). */
    public List<JSONObject> addresses(String userId) {
        return addresses.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<JSONObject>());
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

        // ?page&pageSize -> {code:2000, msg:"success", data{orderProducts, cartProducts, favProducts: {list[{goodsName,
        // goodsId, goodsImg, goodsUrl, shopCode, platformCode}]}}}: that page of the bought goods and of the products
        // put in carts and favourites (the request names no user).
        server.route("api/comment?action=getUserProducts", call -> {
            Integer pageNo = TypeUtils.castToInt(call.param("page")), pageSize = TypeUtils.castToInt(call.param("pageSize"));
            JSONObject data = new JSONObject(true);
            data.put("orderProducts", new JSONObject().fluentPut("list", page(bought(server), pageNo, pageSize)));
            data.put("cartProducts", new JSONObject().fluentPut("list", page(server.detail().goodsPut(true), pageNo, pageSize)));
            data.put("favProducts", new JSONObject().fluentPut("list", page(server.detail().goodsPut(false), pageNo, pageSize)));
            JSONObject reply = reply(2000, "msg", "success");
            reply.put("data", data);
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
            JSONObject goods = find(bought(server), "goodsId", page.param("tid"));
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

    /** The bought goods, from the data set (no order is paid here). */
    private static List<JSONObject> bought(StubServer server) throws IOException {
        return JSON.parseArray(server.readData("unreached/bought.json"), JSONObject.class);
    }

    /** "id_name" as {id, name}, or null when either part is empty. */
    private static String[] split(String idName) {
        int cut = idName == null ? -1 : idName.indexOf('_');
        if (cut < 1 || cut == idName.length() - 1) return null;
        return new String[]{idName.substring(0, cut), idName.substring(cut + 1)};
    }
}
