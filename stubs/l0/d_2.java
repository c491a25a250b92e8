// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (obfuscated l0.d_2), the AdLoadCallback
// (u.d_2) of a rewarded ad.
package l0;

public abstract class d_2 extends u.d_2 {
}
