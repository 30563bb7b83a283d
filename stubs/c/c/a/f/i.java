// Stand-in for the video transcoder library's listener (see c.c.a.f.j).
package c.c.a.f;

public interface i {
    /** A frame at this time, in microseconds, is about to be rendered. */
    void a(long frameTimeUs);

    /** The share done, 0 to 1. */
    void b(double progress);

    /** The output is written. */
    void c();

    void d(Exception exception);
}
