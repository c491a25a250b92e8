// Stand-in for Play services' feature descriptor (obfuscated q0.d_2): a feature's name and version.
package q0;

public final class d_2 {
    public final String name;
    public final long version;

    public d_2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
