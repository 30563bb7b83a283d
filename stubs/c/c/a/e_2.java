// Stand-in for the video transcoder library's rotations (see c.c.a.f.j).
package c.c.a;

public enum e_2 {
    NORMAL
}
