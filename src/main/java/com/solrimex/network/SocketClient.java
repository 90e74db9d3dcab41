/*
 * Opens a TCP connection to the API controller's server and hands the first line received to a
 * listener on a background thread. The constructor connects at once and wraps the socket in a
 * ParcelFileDescriptor exposed by getFD; any setup error goes to OnSocketListener.onSocketFail.
 * startClient runs the reader thread, sendMessage writes through the shared PrintWriter, and
 * stopClient closes everything and clears the streams.
 */
package com.solrimex.network;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketClient implements Runnable
{
    public interface OnSocketListener
    {
        public void onSocketFail();
    }

    private Socket socket;
    private String message;

    private ParcelFileDescriptor fileDescriptor;

    private OnMessageReceived messageListener;
    private static final String TAG = SocketClient.class.getSimpleName();
    private Thread thread;

    private boolean running = true;

    PrintWriter writer;
    BufferedReader reader;

    public SocketClient(
            OnMessageReceived messageListener,
            OnSocketListener socketListener)
    {
        this.messageListener = messageListener;
        this.socketListener = socketListener;

        try
        {
            // Connecting in the constructor blocks the calling thread until it succeeds or fails;
            // on failure writer and reader stay null.
            socket = new Socket(InstaradAPIController.getServerIP(), InstaradAPIController.PORT);
            // fromSocket holds a duplicate of the socket's descriptor, which is why stopClient
            // closes both the socket and this wrapper.
            fileDescriptor = ParcelFileDescriptor.fromSocket(socket);
            writer = new PrintWriter(socket.getOutputStream());
            if(socket.getOutputStream() == null)
                Log.d(TAG, "output stream null");
            Log.e(TAG, "C: Done.");
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

        }
        catch(Exception e)
        {
            Log.e(TAG, "C: Error: " + e.getMessage());
            socketListener.onSocketFail();
        }
    }

    public void sendMessage(String message)
    {
        // A null writer, after failed construction or stopClient, makes this do nothing; no
        // newline is added, so the message carries its own line ending if one is needed.
        if(writer != null)
        {
            writer.write(message);
            writer.flush();
            Log.e(TAG, "C: Sent.");
        }
    } //end sendMessage()

    public void startClient()
    {
        thread = new Thread(this);
        thread.start();
    }

    public void stopClient()
    {
        // Interrupting does not unblock readLine on a socket, but closing the socket does: the
        // blocked read throws, and run reports onSocketFail.
        running = false;

        if(thread != null)
            thread.interrupt();

        try
        {
            if(writer != null)
                writer.flush();

            if(socket != null)
                socket.close();

            if(fileDescriptor != null)
                fileDescriptor.close();
        } catch(IOException e)
        {
            e.printStackTrace();
        }

        // With these cleared, later sendMessage calls do nothing.
        thread = null;
        reader = null;
        writer = null;
    }

    public FileDescriptor getFD()
    {
        return fileDescriptor.getFileDescriptor();
    }

    @Override
    public void run()
    {
        try
        {
            // Fires on the worker thread before any read.
            messageListener.clientRunning();

            // Delivers the first line received, then stops.
            while(!Thread.currentThread().isInterrupted() && !socket.isClosed())
            {
                // Blocks until a full line or end of stream; null means the server closed the
                // connection, which is reported as a failure.
                message = reader.readLine();
                if(message != null)
                {
                    messageListener.messageReceived(message);
                    return;
                }
                message = null;
                socketListener.onSocketFail();
                return;
            }

        } catch(Exception e)
        {
            // Any exception lands here, including one from a null socket or reader when the
            // constructor failed.
            Log.e(TAG, "S: Error", e);
            socketListener.onSocketFail();
        }

    }

    public interface OnMessageReceived
    {
        public void messageReceived(String message);

        public void clientRunning();
    }


    private OnSocketListener socketListener;

}
