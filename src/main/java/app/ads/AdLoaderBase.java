package app.ads;

import u.d_2;

/**
 * Empty subclass used as the callback type that AdLoadTask passes to the load call.
 */
public abstract class AdLoaderBase extends d_2 {
}
