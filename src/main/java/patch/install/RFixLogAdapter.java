/*
 * Routes Tinker's log calls to RFixLog at the matching level. Each method passes the message
 * through unchanged when the varargs array is null, and otherwise formats it with String.format
 * before logging.
 */
package patch.install;

import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerLog;

public class RFixLogAdapter implements ShareTinkerLog.TinkerLogImp {
    @Override
    public void d(String tag, String msg, Object... objects) {
        // Only an explicit null array takes this branch; a call with no extra arguments passes an
        // empty array instead.
        if (null == objects) {
            RFixLog.d(tag, msg);
        } else {
            // An empty array still goes through String.format, so "%%" becomes "%" and a specifier
            // such as "%s" with no argument throws.
            RFixLog.d(tag, String.format(msg, objects));
        }
    }

    @Override
    public void e(String tag, String msg, Object... objects) {
        if (null == objects) {
            RFixLog.e(tag, msg);
        } else {
            RFixLog.e(tag, String.format(msg, objects));
        }
    }

    @Override
    public void i(String tag, String msg, Object... objects) {
        if (null == objects) {
            RFixLog.i(tag, msg);
        } else {
            RFixLog.i(tag, String.format(msg, objects));
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... objects) {

        // The throwable is passed alongside the message in both branches, so the stack trace is
        // logged whether or not formatting happens.
        if (null == objects) {
            RFixLog.e(tag, format, tr);
        } else {
            RFixLog.e(tag, String.format(format, objects), tr);
        }
    }

    @Override
    public void v(String tag, String msg, Object... objects) {
        if (null == objects) {
            RFixLog.v(tag, msg);
        } else {
            RFixLog.v(tag, String.format(msg, objects));
        }
    }

    @Override
    public void w(String tag, String msg, Object... objects) {
        if (null == objects) {
            RFixLog.w(tag, msg);
        } else {
            RFixLog.w(tag, String.format(msg, objects));
        }
    }
}
