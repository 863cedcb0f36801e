// Stand-in for the translation service that microsoft-translator-java-api calls: its token endpoint (HTTPS,
// loopback port 443, key from javax.net.ssl.keyStore) and its Translate endpoint (HTTP, loopback port 80).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

import org.json.simple.JSONValue;

public class TranslationService {
	static final List<String> LANGUAGES = List.of("en", "ja", "fr", "de");
	static final String[][] WORDS = {
		{"hello", "こんにちは", "bonjour", "hallo"},
		{"world", "世界", "monde", "Welt"},
		{"thanks", "ありがとう", "merci", "danke"},
	};
	static final Set<String> tokens = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpsServer tokenServer = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		tokenServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		tokenServer.createContext("/v2/OAuth2-13", exchange -> {
			Map<String, String> form = parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Any client id and secret that are not empty get a token, whereas the real service
			// checks them against its registered credentials.
			if (form.getOrDefault("client_id", "").isEmpty() || form.getOrDefault("client_secret", "").isEmpty()) {
				reply(exchange, 400, "{}");
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.add(token);
			// Tokens stay valid for as long as the process runs, even though the reply says they
			// expire after 600 seconds.
			reply(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":\"600\"}");
		});
		tokenServer.start();

		HttpServer apiServer = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		apiServer.createContext("/V2/Ajax.svc/Translate", exchange -> {
			String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
			if (!tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
				reply(exchange, 401, "{}");
				return;
			}
			Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
			int to = LANGUAGES.indexOf(query.get("to"));
			List<String> words = new ArrayList<>();
			// Translates word by word through WORDS, splitting on single spaces and passing
			// unknown words through unchanged, unlike the real service, which translates whole
			// sentences.
			for (String word : query.get("text").split(" ")) {
				words.add(translate(word, to));
			}
			reply(exchange, 200, JSONValue.toJSONString(String.join(" ", words)));
		});
		apiServer.start();
	}

	/** A word found in any column of WORDS, ignoring case, becomes that row's word in column to. */
	static String translate(String word, int to) {
		for (String[] row : WORDS) {
			for (String known : row) {
				if (known.equalsIgnoreCase(word)) {
					return row[to];
				}
			}
		}
		return word;
	}

	static Map<String, String> parameters(String encoded) {
		Map<String, String> parameters = new HashMap<>();
		for (String pair : String.valueOf(encoded).split("&")) {
			String[] keyValue = pair.split("=", 2);
			parameters.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
					keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		return parameters;
	}

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
