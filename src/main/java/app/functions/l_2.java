package app.functions;

/**
 * The one-argument callback under the name TextUtilsKt uses.
 */
public interface l_2 extends functions.Function1 {
}
