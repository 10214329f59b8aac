/*
 * Binder that gives clients in the same process direct access to the running service object.
 */
package com.dralelio.whatsappbackup;

import android.os.Binder;

public class ServiceBinder extends Binder {
    final WBService service;

    public ServiceBinder(WBService service) {
        this.service = service;
    }

    WBService getService() {
        return service;
    }
}
