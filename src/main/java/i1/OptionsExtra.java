package i1;

/** Type of the last argument of Options' constructor, which ignores it. */
public final class OptionsExtra {
}
