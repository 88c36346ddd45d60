// Stand-in for Google Mobile Ads (not served here, and there is no ad server): the error that every
// ad load reports, since no ad server can be reached.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
