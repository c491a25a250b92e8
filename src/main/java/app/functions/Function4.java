/*
 * Declares a callable that takes four Object arguments and returns an Object.
 */
package app.functions;

import app.core.Function;

public interface Function4 extends Function {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
