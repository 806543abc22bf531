package com.b5m.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shop's server: the endpoints of the app's start path (adverts, launch logs, the
 * tab config, statistics, web units), answered from the data set in stubs/server/data.
 */
class StartEndpoints {

    static void install(final StubServer server) {
        final UnitPackages units = new UnitPackages(server);

        // Advert pages for the splash: the active items (status "1"); VIP users get no adverts.
        server.route("api/startPage", call -> {
            JSONArray items = new JSONArray();
            if (!call.json().getBooleanValue("isVIP")) {
                for (Object o : JSON.parseArray(server.readData("startPage.json"))) {
                    if ("1".equals(((JSONObject) o).getString("status"))) items.add(o);
                }
            }
            return items.toJSONString();
        });

        // Launch, new-install and exit logs: recorded for the tests.
        server.route("api/savelog", call -> {
            server.savedLogs.add(call.json());
            return "{\"succ\":true,\"errorcode\":0,\"msg\":\"ok\"}";
        });

        // Tab config: tabs 0..3 with pages on this server, search, scanner tip, scripts, redirects.
        server.route("api/appKoreaConfig", call -> server.readData("appKoreaConfig.json"));

        // Statistics pixel: the query is the URL-encoded JSON of one event.
        server.route("app/__utm.gif", call -> {
            server.stats.add(JSON.parseObject(StubServer.decode(call.query)));
            return StubServer.GIF;
        });

        // Web units: the posted installed units ({name, version, checksum}; "{}" on first run) against
        // the server's; the changed or missing ones are listed, or "[]" when all are current.
        server.route("api/package", call -> {
            Map<String, String> installed = new HashMap<String, String>();
            JSONArray posted = call.json().getJSONArray("packages");
            if (posted != null) for (Object o : posted) {
                if (o instanceof JSONObject) installed.put(((JSONObject) o).getString("name"), ((JSONObject) o).getString("checksum"));
            }
            JSONObject changed = new JSONObject(true);
            for (JSONObject unit : units.list()) {
                if (!unit.getString("checksum").equals(installed.get(unit.getString("name")))) changed.put(unit.getString("name"), unit);
            }
            if (changed.isEmpty()) return "[]";
            JSONObject reply = new JSONObject();
            reply.put("packages", changed);
            return reply.toJSONString();
        });

        // The zip of one unit (zipPath in the api/package reply).
        for (final String name : units.names()) {
            server.route("packages/" + name + ".zip", call -> units.zip(name));
        }
    }
}
