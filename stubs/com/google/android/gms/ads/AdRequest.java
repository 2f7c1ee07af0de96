// Stand-in for the ad service's AdRequest: the ad service is not rebuilt here. A request
// carries nothing; it only marks that an ad was asked for.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
