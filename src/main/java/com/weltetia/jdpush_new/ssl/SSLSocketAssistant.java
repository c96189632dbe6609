/*
 * Builds an unconnected TLS socket from a default-initialised context; connect then sets SNI and
 * hostname checking before the handshake. Call createSSLSocket first, then pass that same socket
 * to connect.
 */
package com.weltetia.jdpush_new.ssl;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * SSL长连接: 先建未连接的 SSLSocket, connect 时带上服务器域名(SNI), 握手后按域名校验证书
 */
public class SSLSocketAssistant {

    public static SSLSocket createSSLSocket() throws SSLSocketException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Passing nulls makes the JSSE context use its default key managers, trust store and
            // SecureRandom.
            context.init(null, null, null);
            return (SSLSocket) context.getSocketFactory().createSocket();
        } catch (Exception e) {
            throw new SSLSocketException(e);
        }
    }

    public static void connect(SSLSocket socket, SocketAddress address, int timeout, String host) throws IOException {
        socket.connect(address, timeout);
        SSLParameters parameters = socket.getSSLParameters();
        // Set after the TCP connect but before startHandshake, so the handshake carries the host
        // name and the certificate is checked against it.
        parameters.setServerNames(Collections.singletonList(new SNIHostName(host)));
        parameters.setEndpointIdentificationAlgorithm("HTTPS");
        socket.setSSLParameters(parameters);
        socket.startHandshake();
    }
}
