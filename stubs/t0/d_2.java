// Stand-in for Play services' client settings, named only as a parameter type.
package t0;

public final class d_2 {
    private d_2() {
    }
}
