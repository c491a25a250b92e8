// Stand-in for kotlin.Unit (kotlin-stdlib, obfuscated name): the one "no value" instance.
package n3;

public final class p_2 {
    public static final p_2 a = new p_2();

    private p_2() {
    }
}
