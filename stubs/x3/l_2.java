// Stand-in for kotlin.jvm.functions.Function1 (kotlin-stdlib, obfuscated name).
package x3;

public interface l_2 {
    Object invoke(Object p1);
}
