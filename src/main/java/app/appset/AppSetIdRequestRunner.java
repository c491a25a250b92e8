/*
 * Runs once the GoogleApi connection is ready. It takes the proxy from the connected
 * AppSetServiceClient and sends a request, passing a callback that completes the task source.
 */
package app.appset;

import app.api.ServiceCall;
import app.appsetid.AppSetIdRequest;
import app.dispatch.UpdateEventSource;

public final class AppSetIdRequestRunner implements ServiceCall {
    public final AppSetClient client;

    @Override // app.api.ServiceCall
    public final void accept(Object service, Object callback) {
        AppSetServiceProxy proxy = ((AppSetServiceClient) service).getService();
        // Both request fields are null.
        proxy.getAppSetId(new AppSetIdRequest(null, null), new AppSetIdCallbackImpl(client, (UpdateEventSource) callback));
    }

    public AppSetIdRequestRunner(AppSetClient appSetClient) {
        this.client = appSetClient;
    }
}
