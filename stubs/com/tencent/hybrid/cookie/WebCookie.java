package com.tencent.hybrid.cookie;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Stand-in for the maker's hybrid SDK cookie type: one cookie whose toString is the Set-Cookie
 * form a web view cookie manager takes ("name=value; Domain=..; Path=..; flags").
 */
public class WebCookie implements Serializable {
    private final String name;
    private final String value;
    private final String path;
    private final String domain;
    private final String flags;

    public WebCookie(String name, String value, String path, String domain, String flags) {
        this.name = name;
        this.value = value;
        this.path = path;
        this.domain = domain;
        this.flags = flags;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append('=').append(value == null ? "" : value).append(';');
        if (!TextUtils.isEmpty(domain)) sb.append(" Domain=").append(domain).append(';');
        if (!TextUtils.isEmpty(path)) sb.append(" Path=").append(path).append(';');
        if (!TextUtils.isEmpty(flags)) sb.append(' ').append(flags);
        return sb.toString();
    }
}
