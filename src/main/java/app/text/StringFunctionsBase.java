/*
 * An abstract class that declares no fields or methods.
 */
package app.text;

abstract class StringFunctionsBase {
}
