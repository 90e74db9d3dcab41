/*
 * Connects the live socket client off the main thread and turns its string status updates into
 * service actions on the main thread. doInBackground builds the SocketClient, stores it on the
 * service's socketClient field and starts it. publishProgressValues is a public route into
 * publishProgress, and onProgressUpdate reads only the first value.
 */
package com.solrimex.services;

import android.os.AsyncTask;

import com.solrimex.network.SocketClient;

import unnamed.SocketMessageListener;

public class RecordService$SocketConnectTask extends AsyncTask<Void, String, SocketClient>
{
    public final RecordService service;

    public RecordService$SocketConnectTask (RecordService service)
    {
        super();
        this.service = service;
    }

    //Background Socket Init
    @Override
    protected SocketClient doInBackground(Void... params)
    {
        service.socketClient = new SocketClient(new SocketMessageListener(this), service);
        service.socketClient.startClient();

        return null;
    }

    //Method that is Background Thread safe
    public void publishProgressValues(String[] values)
    {
        publishProgress(values);
    }

    @Override
    protected void onProgressUpdate(String... values)
    {
        super.onProgressUpdate(values);
        String result = values[0];
        // An "error" match is checked first, so a value holding both words ends in a socket error;
        // a value with neither is ignored, and an empty array would fail on values[0].
        if(result.contains("error"))
            service.stopWithError(true);
        else if(result.contains("true"))
            service.startSocketRecording();
    }
}
