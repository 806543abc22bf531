package com.b5m.stub;

import static com.b5m.stub.StubServer.find;
import static com.b5m.stub.StubServer.isEmpty;
import static com.b5m.stub.StubServer.page;
import static com.b5m.stub.StubServer.reply;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shop's product endpoints: a product's detail, its SKUs and latest review, the
 * cart (counting what each user added), buy now (an order page per order), each user's favourites
 * (add, list by page, delete) and the paged reviews, from stubs/server/data/detail/products.json.
 * A product is named by its page URL (koreaitem.html?tid=...). Cart, buy now and adding a
 * favourite answer code -1000 when the request names no user (the app's login cookie gives it the
 * userId it sends). The list and delete of favourites are not in the app's code; their actions
 * (getFavouriteList, delFavourite) are the ones its request classes imply.
 */
public class DetailEndpoints {

    /** Reviews per page of api/product?action=apiKoreaContent. */
    static final int PAGE_SIZE = 2;

    private final StubServer server;
    private final Map<String, AtomicInteger> carts = new ConcurrentHashMap<String, AtomicInteger>();
    private final Set<String> carted = new CopyOnWriteArraySet<String>();
    private final Map<String, List<JSONObject>> favourites = new ConcurrentHashMap<String, List<JSONObject>>();
    private final AtomicInteger orders = new AtomicInteger(5000);
    private final AtomicInteger nextUgcId = new AtomicInteger(1);

    private DetailEndpoints(StubServer server) {
        this.server = server;
    }

    /** How many pieces the user has added to the cart. */
    public int cartCount(String userId) {
        AtomicInteger count = carts.get(userId);
        return count == null ? 0 : count.get();
    }

    /** The page URLs of the products the user has favoured, in order. */
    public List<String> favourites(String userId) {
        List<String> urls = new ArrayList<String>();
        for (JSONObject item : favouriteList(userId)) urls.add(item.getString("goodsUrl"));
        return urls;
    }

    /** The user's favourites {ugcId, goodsUrl, picUrl, title, webSite, price, collectionPrice}, live. */
    private List<JSONObject> favouriteList(String userId) {
        return favourites.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<JSONObject>());
    }

    /**
     * The products put in any user's cart (or favourites), once each, in order, as goods to review
     * {goodsName, goodsId, goodsImg, goodsUrl, shopCode, platformCode}.
     */
    List<JSONObject> goodsPut(boolean inCart) throws IOException {
        Set<String> tids = new LinkedHashSet<String>();
        if (inCart) tids.addAll(carted);
        else for (List<JSONObject> list : favourites.values()) {
            for (JSONObject item : list) tids.add(param(item.getString("goodsUrl"), "tid"));
        }
        List<JSONObject> goods = new ArrayList<JSONObject>();
        for (String tid : tids) {
            JSONObject product = product("koreaitem.html?tid=" + tid);
            if (product == null) continue;
            JSONObject data = product.getJSONObject("detail").getJSONObject("data");
            JSONObject item = new JSONObject(true);
            item.put("goodsName", data.getString("title"));
            item.put("goodsId", tid);
            item.put("goodsImg", data.getString("picture"));
            item.put("goodsUrl", data.getString("url"));
            item.put("shopCode", data.getString("shop_id"));
            item.put("platformCode", data.getString("platform_id"));
            goods.add(item);
        }
        return goods;
    }

    static DetailEndpoints install(StubServer server) {
        final DetailEndpoints detail = new DetailEndpoints(server);

        // {url} -> KoreaDetailItem {data, banner_obj, share_obj}.
        server.route("api/product?action=apiKoreaDetail", call -> {
            JSONObject product = detail.product(call.json().getString("url"));
            return product == null ? reply(0, "商品不存在") : product.getJSONObject("detail").toJSONString();
        });

        // {url} -> the SKUs and the latest review. The app reads this reply under blank keys (the
        // names are hidden in its code), so it is answered under the same blank keys: the outer
        // object, the SKU map (each entry both a property group {name, props} and a SKU {price,
        // store, sku_id} whose key holds the values it is made of), and the review summary fields
        // {niceRate, limit, total, list} beside them.
        server.route("api/product?action=apiDetail", call -> {
            JSONObject product = detail.product(call.json().getString("url"));
            if (product == null) return reply(0, "商品不存在");
            JSONObject data = new JSONObject(true);
            data.put("highestPrice", product.getJSONObject("detail").getJSONObject("data").getString("price"));
            data.put("lowestPrice", product.getJSONObject("detail").getJSONObject("data").getString("sku_price"));
            data.put("status", 1);
            data.put("", product.getJSONObject("skus"));
            JSONArray reviews = product.getJSONArray("reviews");
            data.put("niceRate", product.getFloatValue("niceRate"));
            data.put("limit", Math.min(1, reviews.size()));
            data.put("total", reviews.size());
            data.put("list", reviews.isEmpty() ? new JSONArray() : reviews.subList(0, 1));
            JSONObject reply = new JSONObject();
            reply.put("", data);
            return reply.toJSONString();
        });

        // {url: "<product url>&page=n"} -> {niceRate, total, list} with PAGE_SIZE reviews of page n.
        server.route("api/product?action=apiKoreaContent", call -> {
            String url = call.json().getString("url");
            JSONObject product = detail.product(url);
            if (product == null) return reply(0, "商品不存在");
            JSONArray reviews = product.getJSONArray("reviews");
            int page = Math.max(1, Integer.parseInt(String.valueOf(param(url, "page"))));
            int from = Math.min(reviews.size(), (page - 1) * PAGE_SIZE);
            JSONObject reply = new JSONObject(true);
            reply.put("niceRate", Math.round(product.getFloatValue("niceRate") * 100));
            reply.put("total", reviews.size());
            reply.put("list", reviews.subList(from, Math.min(reviews.size(), from + PAGE_SIZE)));
            return reply.toJSONString();
        });

        // {uid, product_id, skuId, count, ...} -> {code, msg}: the user's cart grows by count.
        server.route("api/cart?action=addCart", call -> {
            JSONObject body = call.json();
            String user = body.getString("uid");
            if (isEmpty(user)) return reply(-1000, "请先登录");
            JSONObject sku = detail.sku(body.getString("product_id"), body.getString("skuId"));
            if (sku == null) return reply(0, "请选择商品属性");
            int count = body.getIntValue("count");
            if (count < 1 || count > sku.getIntValue("store")) return reply(0, "库存不足");
            detail.carts.computeIfAbsent(user, k -> new AtomicInteger()).addAndGet(count);
            detail.carted.add(body.getString("product_id"));
            return reply(100, "加入购物车成功");
        });

        // {respType, userId, combinedata: Base64(JSON {docid, skuId, count, ...})} -> {code:200, data:
        // the order's confirmation page}.
        server.route("api/cart?action=buyNow", call -> {
            JSONObject body = call.json();
            String user = body.getString("userId");
            if (isEmpty(user)) return reply(-1000, "请先登录");
            JSONObject order = JSON.parseObject(new String(Base64.getMimeDecoder().decode(body.getString("combinedata")), "UTF-8"));
            JSONObject sku = detail.sku(order.getString("docid"), order.getString("skuId"));
            if (sku == null) return reply(0, "请选择商品属性");
            JSONObject reply = reply(200, "msg", "ok");
            reply.put("data", server.baseUrl() + "/order/confirm.html?orderId=" + detail.orders.incrementAndGet()
                    + "&skuId=" + sku.getString("sku_id") + "&count=" + order.getString("count"));
            return reply.toJSONString();
        });

        // {userId, goodsUrl, picUrl, title, webSite, price, ...} -> {code:100, message} once per product
        // and user; the price is kept as the price when favoured (collectionPrice) too.
        server.route("api/ucenter?action=addFavourite", call -> {
            JSONObject body = call.json();
            String user = body.getString("userId");
            if (isEmpty(user)) return reply(-1000, "message", "请先登录").toJSONString();
            List<JSONObject> list = detail.favouriteList(user);
            if (find(list, "goodsUrl", body.getString("goodsUrl")) != null) {
                return reply(101, "message", "已收藏过该商品").toJSONString();
            }
            JSONObject item = new JSONObject(true);
            item.put("ugcId", String.valueOf(detail.nextUgcId.getAndIncrement()));
            for (String key : new String[]{"goodsUrl", "picUrl", "title", "webSite", "price"}) item.put(key, body.get(key));
            item.put("collectionPrice", body.get("price"));
            list.add(item);
            return reply(100, "message", "收藏成功").toJSONString();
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
            JSONObject data = new JSONObject();
            data.put("list", page(detail.favouriteList(user), body.getInteger("page"), body.getInteger("pageSize")));
            reply.put("ok", true);
            reply.put("data", data);
            reply.put("message", "ok");
            return reply.toJSONString();
        });

        // {userId, goodsUrl, ugcId} -> {ok, message}.
        server.route("api/ucenter?action=delFavourite", call -> {
            JSONObject body = call.json();
            String user = body.getString("userId");
            JSONObject item = isEmpty(user) ? null : find(detail.favouriteList(user), "ugcId", body.getString("ugcId"));
            if (item != null) detail.favouriteList(user).remove(item);
            JSONObject reply = new JSONObject(true);
            reply.put("ok", item != null);
            reply.put("message", item != null ? "删除成功" : "收藏不存在");
            return reply.toJSONString();
        });
        return detail;
    }

    /** The product whose page URL (tid) the given URL names, or null. */
    JSONObject product(String url) throws IOException {
        String tid = url == null ? null : param(url, "tid");
        for (Object o : (JSONArray) JSON.parse(server.readData("detail/products.json"), Feature.OrderedField)) {
            if (((JSONObject) o).getString("tid").equals(tid)) return (JSONObject) o;
        }
        return null;
    }

    /** The SKU of product docid with the given sku_id, or null. */
    private JSONObject sku(String docid, String skuId) throws IOException {
        JSONObject product = product("koreaitem.html?tid=" + docid);
        if (product != null) for (Object o : product.getJSONObject("skus").values()) {
            if (((JSONObject) o).getString("sku_id").equals(skuId)) return (JSONObject) o;
        }
        return null;
    }

    private static String param(String url, String name) {
        int q = url.indexOf('?');
        return q < 0 ? null : new StubServer.Call("GET", "", url.substring(q + 1), "").param(name);
    }
}
