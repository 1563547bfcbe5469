/*
 * Two log levels, debug and info, in that declaration order.
 */
package com.tencent.crossing;

public enum LogLevel {
    kDebug,
    kInfo
}
