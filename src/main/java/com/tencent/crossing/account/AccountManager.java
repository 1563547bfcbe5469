/*
 * Process-wide account facade that keeps the two user-info parsers and passes account operations
 * to native code. initialize must run before account operations. createNewAccount, registerAccount
 * and setAccount convert a platform UserInfo to the native string with the stored native parser
 * before the native call. Account.parseUserInfoFromJson also reads the platform parser from here.
 */
package com.tencent.crossing.account;

public class AccountManager {

    private PlatformUserParser platformUserParser;
    private NativeUserParser nativeUserParser;
    private Account activeAccount;


    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily, with thread safety from class initialization.
     */
    private static class SingletonHolder {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    public static AccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AccountManager() {

    }

    public void initialize(PlatformUserParser platformUserParser, NativeUserParser nativeUserParser, AccountAuthCallback callback) {
        this.platformUserParser = platformUserParser;
        this.nativeUserParser = nativeUserParser;
        nativeInitialize(callback);
    }

    public NativeUserParser getNativeUserParser() {
        return nativeUserParser;
    }

    public PlatformUserParser getPlatformUserParser() {
        return platformUserParser;
    }

    public long getUid() {
        if (activeAccount != null) {
            return activeAccount.uid;
        }
        return 0;
    }

    public Account getAccount() {
        return activeAccount;
    }


    /**
     * An account whose uid is 0 or below counts as logged out even when one is set.
     */
    public boolean isLogin() {
        return activeAccount != null && activeAccount.uid > 0;
    }

    public void logout() {
        nativeLogout();
    }

    /**
     * A non-null userInfo requires the native parser from initialize, otherwise this throws
     * NullPointerException. With userInfo null, whatever nativeUserInfo already holds is sent
     * unchanged.
     */
    public void createNewAccount(Account account, AccountCallback callback) {
        //平台用户信息转原生用户信息
        if (account.userInfo != null) {
            account.nativeUserInfo = nativeUserParser.parseNativeUser(account.userInfo);
        }
        //创建新账号
        nativeCreateNewAccount(account, callback);
    }

    public void registerAccount(Account account, String pwd, AccountCallback callback) {
        //平台用户信息转原生用户信息

        if (account.userInfo != null) {
            account.nativeUserInfo = nativeUserParser.parseNativeUser(account.userInfo);
        }
        //注册账号
        nativeRegisterAccount(account, pwd, callback);
    }

    public void setAccount(Account account, boolean reset) {
        if (account.userInfo != null) {
            account.nativeUserInfo = nativeUserParser.parseNativeUser(account.userInfo);
        }
        nativeSetAccount(account, reset);
    }

    public native void nativeCreateNewAccount(Account account, AccountCallback callback);

    public native void nativeRefreshUserInfo(AccountCallback callback);

    public native void nativeRegisterAccount(Account account, String pwd, AccountCallback callback);

    public native void nativeSetAccount(Account account, boolean reset);

    public native void nativeLogout();

    public native void nativeInitialize(AccountAuthCallback callback);

    public native void nativeSetUserInfo(String userInfo);

    public native String nativeGetRequestKey();

    public native void nativeUpdateUserInfo(String userinfo, AccountCallback callback);


}
