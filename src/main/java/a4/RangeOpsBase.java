/*
 * Empty base type that RangeOps extends; it adds no members.
 */
package a4;

abstract class RangeOpsBase {
}
