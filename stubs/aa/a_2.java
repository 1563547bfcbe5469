/*
 * Stand-in for the Halley SDK's download-task listener (the maker's SDK, not served by any
 * registry). The downloader stand-in calls a (failed), g (paused), i (progress) and o (completed);
 * the other callbacks are declared for the app's listener, which overrides them empty.
 */
package aa;

import com.tencent.halley.downloader.b_2;

public interface a_2 {
    /** The task failed; b_2.y() and b_2.l() give the code and message. */
    void a(b_2 task);

    void b(b_2 task);

    void c(b_2 task);

    void d(b_2 task);

    void e(b_2 task);

    void f(b_2 task);

    /** The task is paused. */
    void g(b_2 task);

    /** Progress: b_2.q() bytes received of b_2.t(). */
    void i(b_2 task);

    void j(b_2 task);

    void k(b_2 task);

    void l(b_2 task);

    void n(b_2 task);

    /** The task completed; the file is at its path. */
    void o(b_2 task);
}
