/*
 * Starts the JDK's HttpServer, which maps each request path to a file under stubs/server relative
 * to the working directory and sends a 404 with no body for anything else.
 */
package com.zaltaza;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/** Serves stubs/server on loopback at the port of the serverUrl property, once per test run. */
public class StubServer {

	public static void start() throws IOException {
		int port = URI.create(System.getProperty("serverUrl")).getPort();
		// A second call in the same JVM finds the port taken and returns, leaving the first server
		// running.
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", exchange -> {
				File file = new File("stubs/server", exchange.getRequestURI().getPath());
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				// A length of -1 means no body, so an empty file gets 200 with no body.
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
		} catch (BindException alreadyServing) {
		}
	}
}
