/*
 * Declares a callable that takes no arguments and returns an Object.
 */
package app.functions;

import app.core.Function;

public interface Function0 extends Function {
    Object invoke();
}
