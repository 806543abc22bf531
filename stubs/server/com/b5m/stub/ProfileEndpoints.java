package com.b5m.stub;

import static com.b5m.stub.StubServer.fail;
import static com.b5m.stub.StubServer.isEmpty;
import static com.b5m.stub.StubServer.ok;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's user-profile endpoints (the profile page): each user's profile is kept by
 * userid, starting from the account (AccountEndpoints) on first use; updateBaseInfo changes the fields it carries, an uploaded picture becomes the user's avatar
 * (served back at the headImage URL), and a later getUserInfo shows the changes.
 */
public class ProfileEndpoints {

    private final Map<String, JSONObject> profiles = new ConcurrentHashMap<String, JSONObject>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();

    /** The user's profile (nickName, gender, birthdayStr, currentResidence, headImage, ...), made empty on first use. */
    public JSONObject profile(String userId) {
        JSONObject profile = profiles.get(userId);
        if (profile == null) {
            profile = new JSONObject();
            profile.put("nickName", "");
            profile.put("headImage", "");
            profile.put("gender", "");
            profile.put("birthdayStr", "");
            profile.put("currentResidence", "");
            profile.put("email", "");
            profile.put("mobile", "");
            profile.put("isMobileBind", 0);
            profile.put("isSetPayPassword", 0);
            profile.put("isVip", false);
            profiles.put(userId, profile);
        }
        return profile;
    }

    /** The picture last uploaded as the user's avatar, or null. */
    public byte[] avatar(String userId) {
        return avatars.get(userId);
    }

    static ProfileEndpoints install(final StubServer server) {
        final ProfileEndpoints users = new ProfileEndpoints();

        // {userid} -> {ok, data: UserInfo{headImage, nickName, gender, birthdayStr, currentResidence, ...}}.
        server.route("userInfo/getUserInfo", call -> {
            JSONObject profile = users.known(server, call.json().getString("userid"));
            return profile == null ? fail("未登录") : ok("ok", profile);
        });

        // ModifyImp {userid, nickname, gender, birthdayStr, currentResidence "pCode-cCode", email, mobile, ...}:
        // the nickname may not be empty; the other empty fields are left as they were.
        server.route("userInfo/updateBaseInfo", call -> {
            JSONObject body = call.json();
            JSONObject profile = users.known(server, body.getString("userid"));
            if (profile == null) return fail("未登录");
            if (isEmpty(body.getString("nickname"))) return fail("昵称不能为空");
            profile.put("nickName", body.getString("nickname"));
            for (String field : new String[]{"gender", "birthdayStr", "currentResidence", "email", "mobile"}) {
                if (!isEmpty(body.getString(field))) profile.put(field, body.getString(field));
            }
            return ok("保存成功", profile);
        });

        // {image: Base64, userid, isupload}: "1" = the picture itself (served back at a new headImage URL),
        // "0" = the text of an image URL (a preset avatar) -> {code: 1 | 0, msg}.
        server.route("userInfo/upload", call -> {
            JSONObject body = call.json();
            String userId = String.valueOf(body.getString("userid"));
            JSONObject reply = new JSONObject();
            reply.put("code", 0);
            JSONObject profile = users.known(server, userId);
            if (profile == null) {
                reply.put("msg", "未登录");
                return reply.toJSONString();
            }
            final byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(String.valueOf(body.getString("image")));
            } catch (IllegalArgumentException e) {
                reply.put("msg", "图片格式错误");
                return reply.toJSONString();
            }
            if (image.length == 0) {
                reply.put("msg", "图片为空");
                return reply.toJSONString();
            }
            if ("1".equals(body.getString("isupload"))) {
                users.avatars.put(userId, image);
                profile.put("headImage", server.baseUrl() + "/userInfo/avatar?userid=" + userId + "&t=" + System.nanoTime());
            } else {
                profile.put("headImage", new String(image, java.nio.charset.StandardCharsets.UTF_8));
            }
            reply.put("code", 1);
            reply.put("msg", "上传成功");
            return reply.toJSONString();
        });
        // The user's uploaded avatar (the headImage URL an upload gives).
        server.route("userInfo/avatar", call -> users.avatars.get(String.valueOf(call.param("userid"))));
        return users;
    }

    /** The profile of a user that has one or has an account, else null. */
    private JSONObject known(StubServer server, String userId) {
        String id = String.valueOf(userId);
        JSONObject account = profiles.containsKey(id) ? null : server.accounts().info(id);
        if (account != null) profile(id).putAll(account);
        return profiles.get(id);
    }
}
