package com.b5m.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the shop's server: goods search (keyword filter, sort, pages of PAGE_SIZE) and the
 * search bar's suggestions, both over the goods in stubs/server/data/search/goods.json.
 */
class SearchEndpoints {
    static final int PAGE_SIZE = 4;

    static void install(final StubServer server) {
        // {key, sortField: SalesAmount|Price|Score, sortType: desc|asc, page} -> one page of the
        // goods whose title holds the key, as {list: {totalPage, pageSize, currentPage, totalRecord,
        // records: [{res: goods}]}}.
        server.route("api/search?action=getSearch", call -> {
            JSONObject query = call.json();
            List<JSONObject> found = find(server, query.getString("key"));
            final String field = query.containsKey("sortField") ? query.getString("sortField") : "SalesAmount";
            Comparator<JSONObject> order = Comparator.comparingDouble(g -> g.getDoubleValue(field));
            found.sort("asc".equals(query.getString("sortType")) ? order : order.reversed());
            int page = Math.max(1, query.getIntValue("page"));
            JSONArray records = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                JSONObject record = new JSONObject();
                record.put("res", found.get(i));
                records.add(record);
            }
            JSONObject list = new JSONObject(true);
            list.put("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            list.put("pageSize", PAGE_SIZE);
            list.put("currentPage", page);
            list.put("totalRecord", found.size());
            list.put("records", records);
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply.toJSONString();
        });

        // {key} -> [{term}]: the goods titles holding the key, as suggestions.
        server.route("api/autofill", call -> {
            Set<String> terms = new LinkedHashSet<String>();
            for (JSONObject goods : find(server, call.json().getString("key"))) terms.add(goods.getString("Title"));
            JSONArray reply = new JSONArray();
            for (String term : terms) {
                JSONObject keyword = new JSONObject();
                keyword.put("term", term);
                reply.add(keyword);
            }
            return reply.toJSONString();
        });
    }

    /** The goods whose title holds the key, in data order; every goods for an empty key. */
    private static List<JSONObject> find(StubServer server, String key) throws java.io.IOException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : JSON.parseArray(server.readData("search/goods.json"))) {
            JSONObject goods = (JSONObject) o;
            if (key == null || goods.getString("Title").toLowerCase().contains(key.trim().toLowerCase())) found.add(goods);
        }
        return found;
    }
}
