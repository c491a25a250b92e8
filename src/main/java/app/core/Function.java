package app.core;

/**
 * Common type of the callbacks in app.functions.
 */
public interface Function {
}
