// Stand-in for kotlin.jvm.functions.Function2 (kotlin-stdlib, obfuscated name): the app's own
// app.functions.Function2 under the name i4 uses.
package x3;

public interface p_2 extends app.functions.Function2 {
}
