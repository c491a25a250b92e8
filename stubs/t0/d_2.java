// Stand-in for Play services' client settings (obfuscated t0.d_2), named only as a parameter type.
package t0;

public final class d_2 {
    private d_2() {
    }
}
