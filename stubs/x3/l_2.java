// Stand-in for kotlin.jvm.functions.Function1 (kotlin-stdlib, obfuscated name): the app's own
// functions.Function1 under the name i4 uses.
package x3;

public interface l_2 extends functions.Function1 {
}
