/*
 * Supplies SSL sockets from a TLSv1.2 SSLContext whose server checks are done by one trust manager
 * given at construction. Every createSocket overload delegates to the context's own factory and
 * then sets the enabled protocols to TLSv1.2, TLSv1.1 and TLSv1. Cipher-suite queries pass
 * straight through to that factory.
 */
package com.telvivel.welvirix.app.services.security;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {

    private static final String TLS_1_2 = "TLSv1.2";
    private static final String TLS_1_1 = "TLSv1.1";
    private static final String TLS_1_0 = "TLSv1";

    /**
     * A field initialiser runs before the constructor body, which is why the constructor declares
     * NoSuchAlgorithmException.
     */
    private final SSLContext sslContext = SSLContext.getInstance(TLS_1_2);

    public TlsSocketFactory(@NonNull X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyManagementException {
        // Null key managers and a null random source let the installed providers supply defaults;
        // only the given trust manager judges server chains.
        sslContext.init(null, new X509TrustManager[]{trustManager}, null);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
        // also closes s.
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
        // Replaces the context's default protocol list; a name the platform does not support makes
        // setEnabledProtocols throw IllegalArgumentException.
        socket.setEnabledProtocols(new String[]{TLS_1_2, TLS_1_1, TLS_1_0});
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Passed through unchanged, so these sockets keep the context's cipher defaults.
        return sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Opens a new connection to host and port and applies the same three protocols as the
        // layered overload.
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
        socket.setEnabledProtocols(new String[]{TLS_1_2, TLS_1_1, TLS_1_0});
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        // Also binds the local side to localHost and localPort before applying the protocol list.
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
        socket.setEnabledProtocols(new String[]{TLS_1_2, TLS_1_1, TLS_1_0});
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // Same as the host-name overload but with an already resolved address.
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
        socket.setEnabledProtocols(new String[]{TLS_1_2, TLS_1_1, TLS_1_0});
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        // Binds the local address and port, then applies the same protocol list.
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
        socket.setEnabledProtocols(new String[]{TLS_1_2, TLS_1_1, TLS_1_0});
        return socket;
    }
}
