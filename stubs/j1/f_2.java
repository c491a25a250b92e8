// Stand-in for a Play services callback type (obfuscated j1.f_2), named only as a parameter type.
package j1;

public interface f_2 {
}
