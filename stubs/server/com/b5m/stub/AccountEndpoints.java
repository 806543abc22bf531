package com.b5m.stub;

import static com.b5m.stub.StubServer.fail;
import static com.b5m.stub.StubServer.isEmpty;
import static com.b5m.stub.StubServer.ok;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's account endpoints (log in, register, third-party log in and binding, the
 * user info sync, the SMS and voice codes; userInfo/getUserInfo is ProfileEndpoints') and for
 * WeChat's OAuth pages that WXEntryActivity reads. Codes are issued per phone and remembered;
 * register and binding accept only the code last issued for the phone; log in checks the phone and
 * password that were registered, third-party log in the access token issued for the openid; each
 * log in starts a session (the ck1 cookie the app then holds).
 */
public class AccountEndpoints {

    /** One account: a registered phone, or a third-party sign-in (bound to a phone or not). */
    static class User {
        String userId, mobile, password, nickName = "", headImage = "", loginType = "";
    }

    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final Map<String, User> byMobile = new ConcurrentHashMap<String, User>();
    private final Map<String, User> byUserId = new ConcurrentHashMap<String, User>();
    private final Map<String, User> byOpenId = new ConcurrentHashMap<String, User>();
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, JSONObject> synced = new ConcurrentHashMap<String, JSONObject>();
    private final Random random = new Random();
    private int nextUserId = 10001;

    /** The code last issued for the phone (by SMS or voice), or null. */
    public String code(String mobile) {
        return codes.get(mobile);
    }

    /** The session (ck1) of the user's last log in, or null. */
    public String session(String userId) {
        return sessions.get(userId);
    }

    /** What the app last synced (api/setUserInfo: user_id, app_id, app_type) for the user, or null. */
    public JSONObject synced(String userId) {
        return synced.get(userId);
    }

    /** The userId registered for the phone, or null. */
    public String userId(String mobile) {
        User user = byMobile.get(mobile);
        return user == null ? null : user.userId;
    }

    /** The user's account info (userId, mobile, nickName, headImage, ...), or null. */
    public JSONObject info(String userId) {
        User user = byUserId.get(userId);
        return user == null ? null : info(user);
    }

    static AccountEndpoints install(StubServer server) {
        final AccountEndpoints accounts = new AccountEndpoints();

        // SMS code for registering (send) and for binding (sendRe): {mobile} -> {ok, msg}.
        server.route("userInfo/send", call -> accounts.issue(call.json().getString("mobile"), "验证码已发送"));
        server.route("userInfo/sendRe", call -> accounts.issue(call.json().getString("mobile"), "验证码已发送"));

        // Voice code (Retrofit): {mobile, appType, encryCode} -> {code, ok, msg, data}.
        server.route("api/ucenter?action=sendVoiceCode", call -> {
            JSONObject reply = JSONObject.parseObject(accounts.issue(call.json().getString("mobile"), "语音验证码已发送"));
            reply.put("code", reply.getBooleanValue("ok") ? "200" : "400");
            reply.put("data", "");
            return reply.toJSONString();
        });

        // {mobile, password, code, type, usertype} -> {ok, msg, data{userId, ck1, isVip}}.
        server.route("userInfo/register", call -> {
            JSONObject body = call.json();
            String mobile = body.getString("mobile");
            if (!accounts.codeMatches(mobile, body.getString("code"))) return fail("验证码错误");
            if (accounts.byMobile.containsKey(mobile)) return fail("该手机号已注册");
            User user = accounts.newUser();
            user.mobile = mobile;
            user.password = body.getString("password");
            accounts.byMobile.put(mobile, user);
            return accounts.loggedIn(user, "注册成功");
        });

        // {username, password, usertype} -> {ok, msg, data{userId, ck1, headImage, isVip, nickName, mobile}}.
        server.route("userInfo/login", call -> {
            JSONObject body = call.json();
            User user = accounts.byMobile.get(String.valueOf(body.getString("username")));
            if (user == null || !user.password.equals(body.getString("password"))) return fail("用户名或密码错误");
            return accounts.loggedIn(user, "登录成功");
        });

        // The third-party profile bundle {openid, accesstoken, loginType, nickname, avatar, ...}, whose token
        // must be the one sns/oauth2 last issued for the openid: a new openid makes an unbound account
        // -> {ok, data{isBind:0, userId, loginType}}; a bound one logs in.
        server.route("userInfo/thirdLogin", call -> {
            JSONObject body = call.json();
            String token = accounts.tokens.get(String.valueOf(body.getString("openid")));
            if (token == null || !token.equals(body.getString("accesstoken"))) return fail("授权已失效，请重新登录");
            String key = body.getString("loginType") + ":" + body.getString("openid");
            // one account per openid, also when two log ins for it arrive at once
            User user = accounts.byOpenId.computeIfAbsent(key, k -> {
                User created = accounts.newUser();
                created.loginType = body.getString("loginType");
                created.nickName = String.valueOf(body.getString("nickname"));
                created.headImage = String.valueOf(body.getString("avatar"));
                return created;
            });
            JSONObject data = new JSONObject();
            data.put("userId", user.userId);
            data.put("loginType", user.loginType);
            data.put("isVip", false);
            data.put("isBind", user.mobile == null ? 0 : 1);
            if (user.mobile != null) {
                data.put("mobile", user.mobile);
                data.put("ck1", accounts.startSession(user));
            }
            return ok("ok", data);
        });

        // {mobile, code, password, userid} -> {ok, data{userId, ck1}}: binds the third-party account to the phone.
        server.route("userInfo/thirdBinding", call -> {
            JSONObject body = call.json();
            String mobile = body.getString("mobile");
            User user = accounts.byUserId.get(String.valueOf(body.getString("userid")));
            if (user == null) return fail("账号不存在");
            if (!accounts.codeMatches(mobile, body.getString("code"))) return fail("验证码错误");
            user.mobile = mobile;
            user.password = body.getString("password");
            accounts.byMobile.put(mobile, user);
            return accounts.loggedIn(user, "绑定成功");
        });

        // User info sync after log in: {user_id, app_id, app_type}, kept under the user_id.
        server.route("api/setUserInfo", call -> {
            JSONObject body = call.json();
            if (isEmpty(body.getString("user_id"))) return fail("缺少user_id");
            accounts.synced.put(body.getString("user_id"), body);
            return ok("ok", null);
        });

        // WeChat OAuth (WXEntryActivity, when a test points PlatformConfig.baseUrl here): the code is
        // exchanged for an openid made from it and a new access token, and the profile names that openid.
        server.route("sns/oauth2/access_token", call -> {
            JSONObject reply = new JSONObject();
            // Any code is accepted and the openid is made from it, unlike WeChat, which checks the
            // app's id, secret and a one-use code and gives the same openid for a user each time;
            // its reply also carries expires_in, refresh_token and scope, which are missing here.
            reply.put("openid", "wx-" + call.param("code"));
            reply.put("access_token", Long.toHexString(accounts.random.nextLong() & Long.MAX_VALUE));
            accounts.tokens.put(reply.getString("openid"), reply.getString("access_token"));
            return reply.toJSONString();
        });
        server.route("sns/userinfo", call -> {
            JSONObject reply = new JSONObject();
            // The access_token sent with the openid is not checked here, unlike WeChat, which
            // refuses a token it did not issue for that openid; sex is always 1, and province,
            // country and privilege are left out.
            reply.put("openid", call.param("openid"));
            reply.put("nickname", "微信用户" + call.param("openid"));
            reply.put("sex", 1);
            reply.put("unionid", "union-" + call.param("openid"));
            reply.put("headimgurl", server.baseUrl() + "/img/" + call.param("openid") + ".png");
            reply.put("city", "");
            return reply.toJSONString();
        });
        return accounts;
    }

    private String issue(String mobile, String msg) {
        if (mobile == null || !mobile.matches("\\d{11}")) return fail("手机号码不正确");
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ok(msg, null);
    }

    private boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && code.equals(codes.get(mobile));
    }

    private synchronized User newUser() {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        byUserId.put(user.userId, user);
        return user;
    }

    private String startSession(User user) {
        String ck1 = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(user.userId, ck1);
        return ck1;
    }

    private String loggedIn(User user, String msg) {
        JSONObject data = info(user);
        data.put("ck1", startSession(user));
        return ok(msg, data);
    }

    private JSONObject info(User user) {
        JSONObject data = new JSONObject();
        data.put("userId", user.userId);
        data.put("isVip", false);
        data.put("headImage", user.headImage);
        data.put("nickName", user.nickName);
        data.put("mobile", user.mobile == null ? "" : user.mobile);
        data.put("isMobileBind", user.mobile == null ? 0 : 1);
        data.put("isSetPayPassword", 0);
        return data;
    }
}
