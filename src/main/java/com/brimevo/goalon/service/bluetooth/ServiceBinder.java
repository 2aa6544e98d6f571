/*
 * Binder that hands local clients the SyncService it was created for, through getService.
 */
package com.brimevo.goalon.service.bluetooth;

import android.os.Binder;

public class ServiceBinder extends Binder {

    SyncService mSyncService;

    public ServiceBinder(SyncService service) {
        mSyncService = service;
    }

    public SyncService getService() {
        return mSyncService;
    }

}
