/*
 * Logback appender that sends each formatted log event as one UDP datagram to a configured host
 * and port. start submits this object to the logging context's executor, where run opens the
 * socket. Events that arrive before the socket exists are dropped. sendEvent also drops events
 * when address or port is unset, when the device has no network connection, or when the raw
 * message exceeds 500 bytes. stop closes the socket and cancels the submitted task.
 */
package com.telvivel.welvirix.app.services.logging.udp;

import android.util.Log;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.LayoutBase;

import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.util.NetworkUtils2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Future;

public class UdpLogAppender extends AppenderBase implements Runnable {

    private DatagramSocket socket;
    private InetAddress address;
    private LayoutBase<ILoggingEvent> layout;
    /**
     * Boxed so that an unset port stays null, which sendEvent and openSocket both check.
     */
    private Integer port;
    private Future<?> future;

    @Override
    protected void append(Object eventObject) {
        // AppenderBase is used as a raw type, so events arrive as Object and are expected to be
        // ILoggingEvent.
        sendEvent((ILoggingEvent) eventObject);
    }

    public UdpLogAppender() {

    }

    public UdpLogAppender(String remoteHost, int port) {
        setRemoteHost(remoteHost);
        this.port = port;
    }

    public UdpLogAppender(InetAddress address, int port) {
        setAddress(address);
        this.port = port;
    }

    protected void sendEvent(ILoggingEvent eventObject) {

        if(eventObject == null || port == null || address == null || socket == null) return;

        if(!NetworkUtils2.isConnected(Application.getInstance())){
            return;
        }
        // The limit applies to getMessage(), the unformatted message measured in the default
        // charset, not to the laid-out text that is actually sent.
        if(eventObject.getMessage().getBytes().length > 500){
            Log.wtf("LOGGER", "COULD NOT LOG UDP MESSAGE: MESSAGE > 65kb - FIX IT!");
            return;
        }

        // A layout must have been set through setLayout before events arrive.
        String message = layout.doLayout(eventObject);

        // Encoded with the platform default charset.
        byte[] data = message.getBytes();
        DatagramPacket packet = new DatagramPacket(data, data.length, address, port);

        try {
            socket.send(packet);
        } catch (IOException ex){
            Log.e("LOGGER", "Could not send log message " + message + " to " + address.toString() + ":" + port, ex);
        }
    }

    @Override
    public void start() {
        super.start();
        // run executes on the executor's thread, so the socket is opened off the thread that
        // called start.
        future = getContext().getExecutorService().submit(this);
    }

    @Override
    public void stop() {
        super.stop();
        closeSocket();
    }

    @Override
    public void run() {
        try {
            openSocket();
        } catch (Exception e) {
            Log.e(getName(), "Could not connect socket: " + e.getMessage());
        }
    }

    private void openSocket() {

        if(address == null || port == null) {
            Log.e(getName(), "Could not connect socket: IP / Port not set!");
            return;
        }

        try {
            closeSocket();
            // Binds the local socket to the same port number as the destination; getPort is safe
            // here because port was checked for null above.
            socket = new DatagramSocket(getPort());
            // Broadcast is enabled so the configured address may also be a broadcast address.
            socket.setBroadcast(true);
            socket.setReuseAddress(true);
            socket.setSendBufferSize(32 * 1024);
        } catch (IOException e) {
            Log.e(getName(), "Could not connect to Host!");
        }
    }

    private void closeSocket() {

        if (socket != null) {
            try {
                socket.disconnect();
                socket.close();
            } catch (Exception e) {
                Log.e(getName(), "Could not close socket.");
            }
            socket = null;
        }

        if(future != null){
            // With true, cancelling may interrupt the task submitted by start if it is still
            // running.
            future.cancel(true);
        }
    }

    public int getPort() {
        // Unboxing throws NullPointerException if the port was never set.
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public InetAddress getAddress() {
        return this.address;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    public void setRemoteHost(String host) {
        try {
            // Resolving the host may block on a DNS lookup; on failure address keeps its previous
            // value, or null if none was set, and sendEvent then drops events.
            address = InetAddress.getByName(host);
        } catch (UnknownHostException ex) {
            Log.e(getName(), "Unable to get address " + host, ex);
        }
    }

    public LayoutBase getLayout() {
        return layout;
    }

    public void setLayout(LayoutBase<ILoggingEvent> layout) {
        this.layout = layout;
    }
}
