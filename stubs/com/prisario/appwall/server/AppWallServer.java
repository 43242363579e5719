// Stand-in for the app-wall server: a local HTTP server that serves the gift XML and the icons
// from the files under stubs/appwall-server; /mirror/... serves the same files as the mirror.
package com.prisario.appwall.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AppWallServer {

    /**
     * The port the manifest's com.prisario.appwall.URL meta-data names.
     */
    public static final int PORT = 8077;

    /**
     * The files served, relative to the working directory (the project root).
     */
    public static final String ROOT = "stubs/appwall-server";

    private static HttpServer sServer;

    /**
     * Starts serving on 127.0.0.1:port (0 takes a free port) and answers the port; when already
     * running, answers the port it runs on.
     */
    public static synchronized int start(int port) {
        if (sServer == null) {
            try {
                sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            sServer.createContext("/", new HttpHandler() {

                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String path = exchange.getRequestURI().getPath();
                    if (path.startsWith("/mirror/"))
                        path = path.substring("/mirror".length());
                    File file = new File(ROOT, path);
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                    }
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/xml; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            sServer.start();
        }
        return sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }
}
