/*
 * Immutable pair of an app-set ID and its scope; AppSetIdCache hands it out with scope 1.
 */
package app.appsetid;

/** An app-set ID and its scope. */
public final class AppSetIdDetails {
    private final String id;
    private final int scope;

    public AppSetIdDetails(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }
}
