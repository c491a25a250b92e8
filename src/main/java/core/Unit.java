package core;

/**
 * The value of a call that has nothing to return.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {}
}
