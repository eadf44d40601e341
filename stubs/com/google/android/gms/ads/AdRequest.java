/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): called members only. No ad is ever filled. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
