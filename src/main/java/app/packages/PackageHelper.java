package app.packages;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.core.util.Pair;

import sdk.SdkVersion;

/**
 * Thin wrapper that answers every query through the PackageManager and system services of the
 * stored context.
 */
public class PackageHelper {
    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Check Permission at runtime with the current Context (calling context).
     *
     * @param permission Name of the requested permission
     * @return <code>PackageManager.PERMISSION_GRANTED</code> if Permission is granted. <code>PackageManager.PERMISSION_DENIED</code> oterwise
     */
    public int checkCallingPermission(String permission) {
        // Granted if either the current IPC caller or this process holds the permission. Outside a
        // binder call this checks only this process.
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * Check Permission at runtime with the package name.
     *
     * @param permission     Name of the requested permission
     * @param packageName    The name of the package that should be checked.
     * @return <code>PackageManager.PERMISSION_GRANTED</code> if Permission is granted. <code>PackageManager.PERMISSION_DENIED</code> oterwise
     */
    public int checkPackagePermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    /**
     * Returns the label of an installed package
     * @param packageName Name of the package
     * @return label
     * @throws PackageManager.NameNotFoundException if the packagename is wrong or package is not installed
     */
    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
            context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * Returns the label and the icon of a package
     * @param packageName Name of the package
     * @return label and icon
     * @throws PackageManager.NameNotFoundException if the packagename is wrong or package is not installed
     */
    public Pair getAppLabelAndIcon(String packageName) throws PackageManager.NameNotFoundException {
        // One ApplicationInfo lookup serves both the label and the icon. Unknown packages throw
        // before the Pair is built.
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        return Pair.create(
        // Label
            context.getPackageManager().getApplicationLabel(appInfo),
            // Icon
            context.getPackageManager().getApplicationIcon(appInfo)
        );
    }

    /**
     * @return Return whether the caller is an ephemeral application.
     */
    public boolean isCallerInstantApp() {
        // Outside a binder call, getCallingUid() returns this process's own UID, so local calls
        // take the cached self-check branch.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            // Same application => check if it is an Instant App
            return InstantAppCheck.isInstantApp(context);
        }
        else {
            // Other application => check if it is an Instant App
            if (SdkVersion.isAtLeastO()) {
                // Returns null for a UID the system does not know. The method then answers false.
                final String callingPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
                if (callingPackage != null) {
                    return context.getPackageManager().isInstantApp(callingPackage);
                }
            }
            // Here we have either no calling package name or an older API level => not possible to get the real result
            return false;
        }
    }


    /**
     * Returns the application information / manifest values for the package
     * @param packageName Name of the package
     * @param flags Flags for receiving more or less data
     * @return Application information for the package
     * @throws PackageManager.NameNotFoundException if the packagename is wrong or package is not installed
     */
    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Returns the package information / manifest values for the package
     * @param packageName Name of the package
     * @param flags Flags for receiving more or less data
     * @return Package information for the package
     * @throws PackageManager.NameNotFoundException if the packagename is wrong or package is not installed
     */
    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Checks if a given package really has the given UID.
     *
     * @param uid The UID of the package that should be checked against.
     * @param packageName The name of the package that should be checked.
     * @return true if the package has the given UID, false otherwise.
     */
    public final boolean isPackageOfUid(final int uid, final String packageName) {
        // From Q, AppOpsManager.checkPackage() signals a mismatch by throwing SecurityException,
        // which is turned into false below.
        if (SdkVersion.isAtLeastQ()) {
            try {
                AppOpsManager appOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOps != null) {
                    appOps.checkPackage(uid, packageName); // Raises a exception if the package is not associated with the uid
                    // Here: The package really has the UID that is given
                    return true;
                }
                else {
                    // This is not a SecurityException, so it is not caught below and reaches the
                    // caller.
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
            }
            catch (SecurityException e) {
                // Here: The doubted package is not associated with the UID that is given
                return false;
            }
        }
        else {
            // getPackagesForUid(int uid) returns all packages that share the UID.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            // Check if the names match
            // Prevent NullPointerException in case of wrong parameter
            if ((packageName != null) && (packages != null)) {
                // Every package sharing the UID counts as a match. A null name or unknown UID
                // falls through to false.
                for (int i = 0; i < packages.length; i++) {
                    if (packageName.equals(packages[i])) {
                        // The requesting unknown client is the package
                        return true;
                    }
                }
            }
        }
        // If something does not match => This avoids returning true in some false cases.
        return false;
    }


}
