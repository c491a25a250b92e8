// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads): a request with no
// targeting, built with AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
    // the request handed to the loader
    public AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
