// Stand-in for kotlin.jvm.functions.Function2 (kotlin-stdlib, obfuscated name).
package x3;

public interface p_2 {
    Object invoke(Object p1, Object p2);
}
