// Stand-in for a Play services callback type, named only as a parameter type.
package j1;

public interface f_2 {
}
