package com.mimevel.client.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the app-store server, on the JDK's HTTP server at 127.0.0.1:18080 (the app's
 * server_url string). A request for code N is a form POST to /METHOD_NAME (see Store); /files/NAME
 * serves the apps' and the update's files, honouring Range; /images/NAME serves the app icon.
 * Paths are relative to the project directory. Run it alone with main, or start it from a test.
 */
public class StoreServer {

	public static final int PORT = 18080;
	static final String DATA = "stubs/server/data.json";
	static final String IMAGE = "src/main/res/drawable/app_icon.png";
	/**
	 * The running HttpServer is kept in the system properties, not in a static field: Robolectric
	 * may load this class in more than one class loader within one JVM.
	 */
	private static final String RUNNING = "com.mimevel.client.stub.StoreServer";

	private static Store store;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("[stub server] app-store stand-in listening on http://127.0.0.1:" + PORT + "/");
	}

	/** Starts the server from the data file, unless one already runs in this JVM. */
	public static synchronized void start() throws IOException {
		if (System.getProperties().get(RUNNING) != null) {
			return;
		}
		try {
			store = new Store(new String(read(new FileInputStream(DATA)), "UTF-8"));
		} catch (org.json.JSONException e) {
			throw new IOException(DATA + ": " + e.getMessage());
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", new Handler(store));
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "stub-server");
				thread.setDaemon(true);
				return thread;
			}
		}));
		server.start();
		System.getProperties().put(RUNNING, server);
	}

	public static synchronized void stop() {
		HttpServer server = (HttpServer) System.getProperties().remove(RUNNING);
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts afresh from the data file: accounts, codes, reads, pushes and reports are forgotten. */
	public static synchronized void reset() throws IOException {
		stop();
		start();
	}

	/** The code last "sent" to this mobile; valid after start or reset in this class loader. */
	public static String sentCode(String mobile) {
		return store.sentCode(mobile);
	}

	/** The reports (startup, downloads, feedback) recorded since start or reset, oldest first. */
	public static java.util.List<String> reports() {
		return store.reports;
	}

	/** The next server list (code 8) is computed as of this moment instead of now. */
	public static void serversAsOf(long millis) {
		store.serversAsOf(millis);
	}

	static class Handler implements HttpHandler {
		private final Store store;

		Handler(Store store) {
			this.store = store;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			String host = exchange.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null ? "127.0.0.1:" + PORT : host) + "/";
			try {
				if (path.startsWith("/files/")) {
					Long size = store.files().get(path.substring("/files/".length()));
					if (size == null) {
						send(exchange, 404, null, null);
					} else {
						sendFile(exchange, size.longValue());
					}
				} else if (path.startsWith("/images/")) {
					send(exchange, 200, "image/png", read(new FileInputStream(new File(IMAGE))));
				} else {
					Form form = new Form();
					form.add(exchange.getRequestURI().getRawQuery());
					form.add(new String(read(exchange.getRequestBody()), "UTF-8"));
					Store.Answer answer = store.answer(path.substring(1), form, base);
					System.out.println("[stub server] " + path + " " + form + " -> " + answer.status);
					send(exchange, answer.status, "application/json; charset=UTF-8",
							answer.body == null ? null : answer.body.getBytes("UTF-8"));
				}
			} catch (Exception e) {
				// a client that hangs up during a download ends up here too
				System.out.println("[stub server] " + path + ": " + e);
				try {
					send(exchange, 500, null, null);
				} catch (IOException ignored) {
					// headers already sent
				}
			} finally {
				exchange.close();
			}
		}
	}

	/**
	 * The file's byte i is i % 251. "Range: bytes=FROM-TO" (TO optional, cut to the end) gives 206;
	 * a FROM past the end 416; no or an unreadable range the whole file.
	 */
	private static void sendFile(HttpExchange exchange, long size) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		long from = 0;
		long to = size - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] ends = range.substring("bytes=".length()).split("-", 2);
			try {
				from = Long.parseLong(ends[0].trim());
				if (ends.length > 1 && ends[1].trim().length() > 0) {
					to = Math.min(Long.parseLong(ends[1].trim()), size - 1);
				}
			} catch (NumberFormatException e) {
				from = 0;
				to = size - 1;
				range = null;
			}
			if (from >= size) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
				send(exchange, 416, null, null);
				return;
			}
			if (to < from) {
				from = 0;
				to = size - 1;
				range = null;
			}
		} else {
			range = null;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range != null) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
		}
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(range != null ? 206 : 200, head ? -1 : to - from + 1);
		if (head) {
			return;
		}
		OutputStream out = exchange.getResponseBody();
		byte[] buffer = new byte[8192];
		for (long at = from; at <= to;) {
			int count = (int) Math.min(buffer.length, to - at + 1);
			for (int i = 0; i < count; i++) {
				buffer[i] = (byte) ((at + i) % 251);
			}
			out.write(buffer, 0, count);
			at += count;
		}
		out.close();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, count);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** Form fields from the query and the body; a missing one reads as "". */
	static class Form extends HashMap<String, String> {

		void add(String encoded) throws IOException {
			if (encoded == null || encoded.length() == 0) {
				return;
			}
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}

		@Override
		public String get(Object key) {
			String value = super.get(key);
			return value == null ? "" : value;
		}
	}
}
