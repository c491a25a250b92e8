/*
 * Abstract AdLoadCallback that adds nothing; AdLoadTask passes it on as the load's callback.
 */
package app.ads;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdLoaderBase extends AdLoadCallback {
}
