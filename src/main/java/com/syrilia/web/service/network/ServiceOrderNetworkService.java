/*
 * Declares only the two base constructors and adds no requests of its own.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

public class ServiceOrderNetworkService extends ABaseNetworkService {

    public ServiceOrderNetworkService() {
    }

    public ServiceOrderNetworkService(Activity callerActivity) {
        super(callerActivity);
    }
}
