package functions;

import app.core.Function;

/**
 * A one-argument callback; callers cast the argument and the untyped result.
 */
public interface Function1 extends Function {
    Object invoke(Object value);
}
