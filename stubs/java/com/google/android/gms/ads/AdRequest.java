/*
 * Stand-in for the AdMob SDK's AdRequest: a plain stand-in that carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
