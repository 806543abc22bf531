package com.b5m.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;

/**
 * Stand-in for the shop's server: the app's own update check. The latest release is
 * data/update/appversion.json; its APK (a placeholder file, not installable) is served beside it.
 */
class UpdateEndpoints {

    static void install(final StubServer server) {
        // The posted version ("ver") against the latest: an older one gets {"version": latest}, else no update.
        server.route("api/appversion", call -> {
            JSONObject latest = JSON.parseObject(server.readData("update/appversion.json"));
            if (compare(latest.getString("ver"), call.json().getString("ver")) > 0) {
                JSONObject reply = new JSONObject();
                reply.put("version", latest);
                return reply.toJSONString();
            }
            return "{\"succ\":true,\"errorcode\":0,\"msg\":\"latest\"}";
        });

        // The APK files of data/update, under update/<file> (the url of the release).
        File[] files = new File(server.data, "update").listFiles((dir, name) -> name.endsWith(".apk"));
        if (files != null) for (final File apk : files) {
            server.route("update/" + apk.getName(), call -> Files.readAllBytes(apk.toPath()));
        }
    }

    /** Dotted versions compared part by part as numbers; a missing version is the oldest. */
    static int compare(String a, String b) {
        if (b == null) return 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
