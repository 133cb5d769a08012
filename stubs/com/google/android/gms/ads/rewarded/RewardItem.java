// Stand-in for Google Mobile Ads' RewardItem (play-services-ads, not served here): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the real getAmount and getType.
 */
public interface RewardItem {
}
