package com.tencent.crossing.account;

/**
 * 用户信息 as the platform's user parser gives it; the platform decides what it holds.
 */
public interface UserInfo {
}
