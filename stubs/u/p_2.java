// Stand-in for Google Mobile Ads' RequestConfiguration (obfuscated u.p_2); nested a_2 is its
// Builder: b = setTestDeviceIds, a = build.
package u;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    private final List<String> testDeviceIds;

    p_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class a_2 {
        private final List<String> testDeviceIds = new ArrayList<>();

        public a_2 b(List<String> ids) {
            testDeviceIds.clear();
            testDeviceIds.addAll(ids);
            return this;
        }

        public p_2 a() {
            return new p_2(new ArrayList<>(testDeviceIds));
        }
    }
}
