/*
 * Declares a callable that takes three Object arguments and returns an Object.
 */
package app.functions;

import app.core.Function;

public interface Function3 extends Function {
    Object invoke(Object first, Object second, Object third);
}
