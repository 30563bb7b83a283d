// Stand-in for the video transcoder library's fill modes (see c.c.a.f.j).
package c.c.a;

public enum d_2 {
    NOSCALE
}
