// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (obfuscated u.o_2): a = onUserEarnedReward.
package u;

import l0.b_2;

public interface o_2 {
    void a(b_2 reward);
}
