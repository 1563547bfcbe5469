/*
 * Mutable logging options; the fields default to false, zero and null, except level, which starts
 * at kInfo.
 */
package com.tencent.crossing;

public class LogConfig {
    public boolean enableLogToFile;
    public boolean enableLogToConsole;
    public int keepDay;
    public String cacheDir;
    public String logDir;
    public LogLevel level = LogLevel.kInfo;
}
