package com.tencent.tcomponent.permission_aspectj;

/**
 * RuntimeManager.init 的附加参数（不使用）
 */
public interface Pigeon {
}
