/*
 * Stand-in for Tinker's log hook (the maker's patch loader, not served by any registry): the
 * interface a log adapter implements.
 */
package com.tencent.tinker.loader.shareutil;

public class ShareTinkerLog {

    public interface TinkerLogImp {
        void v(String tag, String msg, Object... objects);

        void i(String tag, String msg, Object... objects);

        void w(String tag, String msg, Object... objects);

        void d(String tag, String msg, Object... objects);

        void e(String tag, String msg, Object... objects);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... objects);
    }
}
