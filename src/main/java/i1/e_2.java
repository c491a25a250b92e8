package i1;

import com.google.android.gms.common.api.Api;

/**
 * Extends f_2, so an e_2 can be used wherever an f_2 is expected.
 */
public interface e_2 extends Api.Client {

    void p();

    void m(j1.f_2 callback);
}
