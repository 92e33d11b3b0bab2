package com.evernote.b.b;

/**
 * Stand-in for the service's sync chunk filter: n notes, o the notes' resources, q notebooks, r tags,
 * v expunged guids. A flag is only sent when its bit in A is set (A[0] n, A[1] o, A[3] q, A[4] r,
 * A[8] v).
 */
public class l {

    public boolean n;
    public boolean o;
    public boolean q;
    public boolean r;
    public boolean v;
    public final boolean[] A = new boolean[9];
}
