/*
 * Holds one process-wide native session. initSDK completes a Config, starts proxy and network
 * tracking through SystemProxy and SystemNetwork, then hands the Config to nativeInit; releaseSDK
 * undoes those steps. Both use a double-checked AtomicBoolean plus a lock on the single Holder
 * instance, so only one thread performs each transition. The native library is loaded when the
 * class is first initialized, before any native call can run. A user DnsLookup, a weakly held
 * Context and an InetAddress-based resolver serve host name and DNS queries.
 */
package com.tencent.salmon;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明1：使用之前，需要先调用{@link #initSDK(Context, Config)}方法.
 * 说明2：当不再使用的时候，才可以调用{@link #releaseSDK(Context)}方法.
 */
public class Salmons {

    private static final String TAG = "Salmons";

    /**
     * Returns true only for the call that actually performed initialization. A call made while
     * already initialized, or one that finds the flag set once inside the lock, returns false. The
     * call also writes derived values back into cfg.
     */
    public static boolean initSDK(final Context ctx, Config cfg) {
        if (null == ctx) {
            throw new IllegalArgumentException("ctx can not be null.");
        }
        if (!Holder.INSTANCE.hasInited.get()) {
            synchronized (Holder.INSTANCE.lock) {
                if (!Holder.INSTANCE.hasInited.get()) {
                    if (TextUtils.isEmpty(cfg.caPath)) {
                        // An empty caPath is replaced by a bundled certificate copied out of
                        // assets, or stays empty if that copy fails.
                        cfg.caPath = loadCA(ctx);
                    }

                    Holder.INSTANCE.userDnsLookup = cfg.userDnsLookup;
                    // The private derived fields are filled here so the native side receives them
                    // together with the public settings; for example, a timeout of 0 becomes "0".
                    cfg.timeoutStr = String.valueOf(cfg.timeout);
                    cfg.hasUserDnsLookup = (null != cfg.userDnsLookup);
                    TLog.logcatEnable = cfg.loggable;

                    SystemProxy.loadFromSystem(ctx);
                    SystemProxy.register(ctx);
                    SystemNetwork.loadNetworkInfo(ctx);
                    SystemNetwork.register(ctx);
                    Holder.INSTANCE.nativeInit(cfg);
                    // The flag is raised only after nativeInit returns, so threads waiting on the
                    // lock or reading hasInited never see a half-initialized session.
                    Holder.INSTANCE.hasInited.set(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies assets/salmons/ca.pem into the app data directory and returns its absolute path; a
     * null, missing or zero-length result yields an empty string.
     */
    private static String loadCA(final Context ctx) {
        String tempPath =
                Utils.getDataDir(ctx, "salmons")
                        + File.separator + "ca.pem";

        File tempFile =
                Utils.copyAssetsFiles2SD(
                        ctx, "salmons" + File.separator + "ca.pem", tempPath);

        if ((null != tempFile) && tempFile.exists() && (tempFile.length() > 0)) {
            return tempFile.getAbsolutePath();
        }
        return "";
    }

    /**
     * Empty input, an empty address or UnknownHostException all give an empty string instead of
     * null.
     */
    private static String dnsLookup(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        try {
            String ipString =  InetAddress.getByName(domain).getHostAddress();
            if (TextUtils.isEmpty(ipString)) {
                return "";
            }
            return ipString;
        } catch (UnknownHostException ex) {
            TLog.d(TAG, "DNS Lookup failed, ex=" + ex);
        }
        return "";
    }

    /**
     * Answers with the user DnsLookup only while initialized; before initSDK, after releaseSDK, or
     * with no lookup configured, it returns an empty string.
     */
    private static String onJniDnsIpLookup(String domain) {
        if (Holder.INSTANCE.hasInited.get() && null != Holder.INSTANCE.userDnsLookup) {
            return Holder.INSTANCE.userDnsLookup.lookup(domain);
        }
        return "";
    }

    /**
     * Clears the flag after the native release, so a later initSDK runs in full again; a call made
     * when not initialized does nothing.
     */
    public static void releaseSDK(final Context ctx) {
        if (null == ctx) {
            throw new IllegalArgumentException("ctx can not be null.");
        }
        if (Holder.INSTANCE.hasInited.get()) {
            synchronized (Holder.INSTANCE.lock) {
                if (Holder.INSTANCE.hasInited.get()) {
                    SystemProxy.unregister(ctx);
                    SystemNetwork.unregister(ctx);
                    Holder.INSTANCE.nativeRelease();
                    Holder.INSTANCE.hasInited.set(false);
                }
            }
        }
    }

    /**
     * timeoutStr and hasUserDnsLookup are private and are set only by initSDK, from timeout and
     * userDnsLookup.
     */
    public static final class Config {
        private String timeoutStr = "";
        private boolean hasUserDnsLookup = false;

        public boolean loggable = false; // Whether to enable logging
        public int poolSize = 4;
        public long timeout = 0; // native timeout
        public String caPath = "";
        public boolean proxyAllowed = false;
        final public HashMap<String, String> httpHeaders = new HashMap<>();
        public DnsLookup userDnsLookup = null;

        /**
         * Seeds a User-Agent header from the http.agent system property when it is non-empty; the
         * map is final but mutable, so callers can still add or replace headers.
         */
        public Config() {
            String userAgent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(userAgent)) {
                httpHeaders.put("User-Agent", userAgent);
            }
        }
    }

    public interface DnsLookup {
        String lookup(String domain);
    }

    static void attachContext(final Context ctx) {
        synchronized (Holder.INSTANCE.lock) {
            Holder.INSTANCE.appCtxPtr = new WeakReference<Context>(ctx);
        }
    }

    /**
     * ctx is null when attachContext was never called or the Context was collected, and that null
     * is passed to SystemDNS unchanged.
     */
    private static SystemDNS.Info[] getDNS() {
        Context ctx = null;
        synchronized (Holder.INSTANCE.lock) {
            ctx = (null == Holder.INSTANCE.appCtxPtr) ? null : (Holder.INSTANCE.appCtxPtr.get());
        }
        return (new SystemDNS()).get(ctx);
    }

    private final AtomicBoolean hasInited = new AtomicBoolean(false);
    private final Object lock = new Object();
    private DnsLookup userDnsLookup = null;
    private WeakReference<Context> appCtxPtr = null;

    private Salmons() {
    }

    /**
     * Class initialization of Holder runs once on first access, so every caller shares this one
     * instance.
     */
    private static final class Holder {
        private static final Salmons INSTANCE = new Salmons();
    }

    static {
        // Runs when Salmons is first initialized; it throws UnsatisfiedLinkError if the library
        // cannot be found.
        System.loadLibrary("salmon");
    }

    private native void nativeInit(final Config cfg);

    private native void nativeRelease();


}
