// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads, not served here): the status handed to the init listener.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the real getAdapterStatusMap.
 */
public interface InitializationStatus {
}
