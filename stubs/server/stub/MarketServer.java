package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the market server, which cannot be had here. Bound to 127.0.0.1, it answers the
 * form POSTs /api/phone/phone_ad.php (switches by sourceCode) and /api/phone/phone_apk_info.php
 * (an app by id) from stubs/server/market.json, and serves the files of stubs/server/files/ under
 * /files/. "${base}" in the data stands for this server's address.
 */
public class MarketServer {
	private static final Path DIR = Paths.get("stubs/server");
	private final HttpServer server;
	private final JSONObject data;
	/** each request as "path body", in the order they came */
	public final List<String> requests = new ArrayList<String>();

	public MarketServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String text = new String(Files.readAllBytes(DIR.resolve("market.json")), StandardCharsets.UTF_8);
		data = new JSONObject(text.replace("${base}", url()));
		server.createContext("/api/phone/phone_ad.php", exchange -> {
			JSONObject config = data.optJSONObject("switches").optJSONObject(form(exchange).get("sourceCode"));
			send(exchange, 200, (config == null ? new JSONObject() : config).toString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/api/phone/phone_apk_info.php", exchange -> {
			JSONObject app = data.optJSONObject("apps").optJSONObject(form(exchange).get("id"));
			String answer = app == null ? "{\"error\":\"no such app\"}" : "{\"data\":" + app + "}";
			send(exchange, app == null ? 404 : 200, answer.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/files/", exchange -> {
			Path file = DIR.resolve("files").resolve(exchange.getRequestURI().getPath().substring(7)).normalize();
			boolean found = file.startsWith(DIR.resolve("files")) && Files.isRegularFile(file);
			send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		synchronized (requests) {
			requests.add(exchange.getRequestURI().getPath() + " " + body);
		}
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
