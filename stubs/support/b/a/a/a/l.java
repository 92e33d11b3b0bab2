package b.a.a.a;

/** Stand-in for the photo view library's tap listener. */
public interface l {
    /** The view was tapped. */
    void a();
}
