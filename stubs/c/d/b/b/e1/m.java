// Stand-in for the video player library's extractors factory; the stand-in player decodes nothing.
package c.d.b.b.e1;

public class m {
}
