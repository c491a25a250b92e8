/*
 * Declares a callable that takes two Object arguments and returns an Object.
 */
package app.functions;

import app.core.Function;

public interface Function2 extends Function {
    Object invoke(Object first, Object second);
}
