// Stand-in for Play services' TaskApiCall, the description of one remote call, made by its
// Builder: its body runs on the connected client and completes the call's event source.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

import app.api.ServiceCall;
import app.dispatch.UpdateEventSource;

public final class TaskApiCall {
    private final ServiceCall body;

    private TaskApiCall(ServiceCall body) {
        this.body = body;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Runs the body; anything it throws fails the call. */
    public void execute(Object client, UpdateEventSource source) {
        try {
            body.accept(client, source);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    /**
     * Required features, the auto-resolve flag and the method key only route the call inside Play
     * services; with no Play services here, the body is all a call needs.
     */
    public static final class Builder {
        private ServiceCall body;

        public Builder setFeatures(Feature[] features) {
            return this;
        }

        public Builder run(ServiceCall body) {
            this.body = body;
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolveMissingFeatures) {
            return this;
        }

        public Builder setMethodKey(int methodKey) {
            return this;
        }

        public TaskApiCall build() {
            return new TaskApiCall(body);
        }
    }
}
