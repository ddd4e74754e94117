/* Stand-in for Google Mobile Ads' AdRequest (an ad service: nothing is asked of any network). */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
