/*
 * Checks PackageHelper against the Robolectric package manager, using the test's own package: its
 * label, package info, a permission check, uid ownership and instant-app state. It then checks
 * that InstantAppCheck reports an instant app once that package's private flags carry
 * PRIVATE_FLAG_INSTANT.
 */
package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageHelper helper = new PackageHelper(app);

    @Test
    public void answersFromPackageManager() throws Exception {
        String name = app.getPackageName();
        assertEquals("Freccette", helper.getAppLabel(name).toString());
        assertEquals(name, helper.getPackageInfo(name, 0).packageName);
        // The camera permission is never granted in this environment, so the check is expected to
        // give PERMISSION_DENIED.
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkPackagePermission("android.permission.CAMERA", name));
        assertTrue(helper.isPackageOfUid(Process.myUid(), name));
        // A package name that does not belong to this uid is expected to give false rather than
        // throw.
        assertFalse(helper.isPackageOfUid(Process.myUid(), "other.app"));
        assertFalse(helper.isCallerInstantApp());
    }

    @Test
    public void instantAppFlagComesFromPackageManager() {
        // the flag is kept per application context: this test's application is a new one
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertTrue(InstantAppCheck.isInstantApp(app));
    }
}
