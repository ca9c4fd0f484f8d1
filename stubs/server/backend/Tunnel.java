// Stand-in's HTTPS way in: the app's https:// API calls (https://api.example/, ...) go through the JVM's
// https.proxyHost/https.proxyPort, which send "CONNECT host:443" first. com.sun.net.httpserver can't
// answer CONNECT, so this small front answers it and then pipes the bytes to the stand-in's
// HttpsServer (certificate for the app's API hosts in stand-in.p12, trusted by the JVM's trustStore settings).
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class Tunnel {
    private final ServerSocket server;

    Tunnel(final int httpsPort) throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Thread tunnel = new Thread(() -> open(client, httpsPort));
                    tunnel.setDaemon(true);
                    tunnel.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void close() throws IOException {
        server.close();
    }

    private static void open(Socket client, int httpsPort) {
        try (Socket c = client; Socket target = new Socket("127.0.0.1", httpsPort)) {
            // The request head, up to its blank line.
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int ch = in.read();
                if (ch < 0) return;
                head.append((char) ch);
            }
            OutputStream out = c.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread back = new Thread(() -> pipe(target, c));
            back.setDaemon(true);
            back.start();
            pipe(c, target);
            back.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
