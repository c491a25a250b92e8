package i1;

import com.google.android.gms.common.api.Api;

/**
 * Extends Api.Client, so a Client can be used wherever an Api.Client is expected.
 */
public interface Client extends Api.Client {

    void p();

    void m(j1.f_2 callback);
}
