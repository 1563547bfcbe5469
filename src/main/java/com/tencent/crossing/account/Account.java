/*
 * Holds one user's login state and tokens, and converts them to and from a JSON object whose keys
 * are snake_case forms of the fields. The user_info entry is kept twice: as the raw string in
 * nativeUserInfo, and as a UserInfo built by the platform user parser registered on
 * AccountManager. Parsing it therefore needs that parser to be set first.
 */
package com.tencent.crossing.account;

import com.tencent.crossing.CrossingManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {
    private static final String TAG = "Account";

    /**
     * 用户id
     */
    public long uid;
    /**
     * 用户的open_id
     */
    public String openId;
    /**
     * 原生用户信息的JSON字符串，序列化为user_info
     */
    String nativeUserInfo;
    /**
     * 由平台用户解析器解析得到的用户信息
     */
    public UserInfo userInfo;

    /**
     * 登录类型
     */
    public LoginType loginType;

    /**
     * 访问令牌
     */
    public String accessToken;


    /**
     * 刷新令牌
     */
    public String refreshToken;

    /**
     * 令牌失效时间
     */
    public long expiresTime;

    /**
     * 过期时间
     */
    public long expires;

    /**
     * 登录确认标志
     */
    public int confirmLogin;

    /**
     * Missing keys fall back to defaults: 0 for numbers, empty strings for text, and
     * LoginType.UNKNOWN's native value for login_type. A uid of 0 then fails
     * AccountManager.isLogin's uid > 0 check. Malformed JSON is logged and yields null. An absent
     * or empty user_info leaves userInfo and nativeUserInfo null.
     */
    public static Account fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Account account = new Account();
            account.uid = jsonObject.optLong("uid", 0);
            account.openId = jsonObject.optString("open_id", "");
            account.loginType = LoginType.fromNative(jsonObject.optInt("login_type", LoginType.UNKNOWN.getNativeValue()));
            account.accessToken = jsonObject.optString("access_token", "");
            account.refreshToken = jsonObject.optString("refresh_token", "");
            account.expiresTime = jsonObject.optLong("expires_time", 0);
            account.expires = jsonObject.optLong("expires", 0);
            account.confirmLogin = jsonObject.optInt("confirm_login", 0);
            String userInfoStr = jsonObject.optString("user_info", "");
            if (userInfoStr.length() > 0) {
                account.parseUserInfoFromJson(userInfoStr);
            }
            return account;
        } catch (JSONException e) {
            CrossingManager.getLogger().e(Account.TAG, "toJson err:" + e.getMessage());
            return null;
        }
    }

    public String getNativeUserInfo() {
        return nativeUserInfo;
    }

    /**
     * Does nothing when the string is null or empty or no platform parser is registered, so both
     * fields keep their earlier values in those cases.
     */
    public void parseUserInfoFromJson(String userinfo) {
        if (userinfo != null && !userinfo.isEmpty() && AccountManager.getInstance().getPlatformUserParser() != null) {
            this.userInfo = AccountManager.getInstance().getPlatformUserParser().parsePlatformUser(userinfo);
            nativeUserInfo = userinfo;
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so a null openId, accessToken or
     * refreshToken is left out rather than written. loginType and nativeUserInfo are skipped
     * explicitly when null. On a JSONException the object built so far is still returned.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
            object.put("open_id", openId);
            if (loginType != null) {
                object.put("login_type", loginType.getNativeValue());
            }
            object.put("access_token", accessToken);
            object.put("refresh_token", refreshToken);
            object.put("expires_time", expiresTime);
            object.put("expires", expires);
            object.put("confirm_login", confirmLogin);
            if (nativeUserInfo != null) {
                object.put("user_info", nativeUserInfo);
            }
        } catch (JSONException e) {
            CrossingManager.getLogger().e(Account.TAG, "toJson err:" + e.getMessage());
        }
        return object.toString();
    }

}
