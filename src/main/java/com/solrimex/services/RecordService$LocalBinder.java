/*
 * Binder handed to bound clients so that getService returns the RecordService instance that
 * created it.
 */
package com.solrimex.services;

import android.os.Binder;

public class RecordService$LocalBinder extends Binder
{
    final RecordService service;

    public RecordService$LocalBinder(RecordService service)
    {
        this.service = service;
    }

    public RecordService getService()
    {
        return service;
    }
}
