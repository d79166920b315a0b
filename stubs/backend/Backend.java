/*
 * Stand-in for the app's backend server (every host name in the code is this one server), which
 * cannot be had here. Not the real server: for GET and POST it answers DATA_DIR/<path>.json
 * (double slashes folded, query left out) or 404 with an empty body, and prints one line per
 * request: method, path and the decoded parameters. The app reaches it through the JVM setting
 * http.proxyHost=127.0.0.1 / http.proxyPort=PORT.
 *
 * Run: java stubs/backend/Backend.java PORT DATA_DIR
 *
 * In-process (tests, the start command), useAsProxy also points this JVM's https requests at it:
 * a CONNECT tunnel that ends TLS with a certificate made here by keytool for the https host names,
 * trusted through javax.net.ssl.trustStore, and hands the plain request to the server.
 */
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class Backend {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), System.out::println);
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port); log gets one line per request. */
	public static HttpServer start(int port, File dataDir, Consumer<String> log) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, dataDir, log));
		server.start();
		return server;
	}

	/** Points this JVM's http and https requests at server. */
	public static void useAsProxy(HttpServer server) throws Exception {
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// The JVM reads its trust store once, at its first https request: one certificate serves every
		// server that this JVM starts.
		String made = System.getProperty("backend.tls");
		File dir = made != null ? new File(made) : Files.createTempDirectory("backend-tls").toFile();
		String keys = new File(dir, "keys.p12").getPath(), cert = new File(dir, "cert.pem").getPath();
		String trust = new File(dir, "trust.p12").getPath();
		if (made == null) {
			keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-dname", "CN=backend", "-validity", "3650",
					"-ext", "SAN=" + TLS_HOSTS, "-keystore", keys);
			keytool("-exportcert", "-rfc", "-alias", "backend", "-keystore", keys, "-file", cert);
			keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert, "-keystore", trust);
			System.setProperty("backend.tls", dir.getPath());
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket client = tunnel.accept();
					new Thread(() -> tunnel(client, tls, port)).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		System.setProperty("javax.net.ssl.trustStore", trust);
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
	}

	/** Host names that the code calls with https. */
	private static final String TLS_HOSTS = "dns:www.app.example,dns:www.court.example,dns:www.app-backend.example";
	private static final String PASSWORD = "backend";

	private static void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/keytool").getPath()));
		command.addAll(List.of(args));
		command.addAll(List.of("-storetype", "PKCS12", "-storepass", PASSWORD));
		if (new ProcessBuilder(command).redirectErrorStream(true).start().waitFor() != 0) {
			throw new IOException("keytool failed: " + command);
		}
	}

	/** Answers CONNECT, ends TLS and pipes the plain request to the server and back. */
	private static void tunnel(Socket client, SSLContext tls, int port) {
		try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			while (!head.toString().endsWith("\r\n\r\n")) {
				int c = in.read();
				if (c < 0) {
					return;
				}
				head.append((char) c);
			}
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
			secure.setUseClientMode(false);
			Thread up = new Thread(() -> pipe(secure, server));
			up.start();
			pipe(server, secure);
			up.join();
		} catch (Exception e) {
			// the client went away
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// closed
		}
	}

	private static void answer(HttpExchange exchange, File dataDir, Consumer<String> log) throws IOException {
		try (exchange) {
			URI uri = exchange.getRequestURI();
			// A tunnelled request line "//review/x" parses with "review" as its authority.
			String authority = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "";
			String path = (authority + uri.getRawPath()).replaceAll("/{2,}", "/");
			String params = uri.getRawQuery() == null ? "" : uri.getRawQuery();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (!body.isEmpty()) {
				params = params.isEmpty() ? body : params + "&" + body;
			}
			log.accept(exchange.getRequestMethod() + " " + path + " " + URLDecoder.decode(params, StandardCharsets.UTF_8));
			File file = new File(dataDir, URLDecoder.decode(path, StandardCharsets.UTF_8) + ".json");
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] json = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, json.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(json);
			}
		}
	}
}
