package i1;

/** Type of the last argument of i1.a_2's constructor, which ignores it. */
public final class f_2 {
}
