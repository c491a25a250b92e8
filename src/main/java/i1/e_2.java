package i1;

/**
 * Extends f_2, so an e_2 can be used wherever an f_2 is expected.
 */
public interface e_2 extends com.google.android.gms.common.api.a_2.f_2 {

    void p();

    void m(j1.f_2 callback);
}
