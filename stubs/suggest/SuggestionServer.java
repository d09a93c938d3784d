// Stand-in for the search suggestion host, which can't be reached here. It answers the app's
// suggestion request with the entries of stubs/suggestion-words.txt that start with the typed text.
// The app reaches it through the JVM's http.proxyHost and http.proxyPort.
package suggest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

public class SuggestionServer {
    private static final int MAX_RESULTS = 10;

    /**
     * Starts the server on 127.0.0.1 at port (0 picks a free one).
     */
    public static HttpServer start(int port, String wordFile) throws IOException {
        final List<String> words = Files.readAllLines(Paths.get(wordFile), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String text = parameter(exchange.getRequestURI().getRawQuery(), "command").toLowerCase(Locale.ROOT);
                JsonArray results = new JsonArray();
                for (String word : words) {
                    if (text.length() > 0 && word.toLowerCase(Locale.ROOT).startsWith(text) && results.size() < MAX_RESULTS) {
                        JsonObject result = new JsonObject();
                        result.addProperty("key", word);
                        results.add(result);
                    }
                }
                JsonObject gossip = new JsonObject();
                gossip.addProperty("qry", text);
                gossip.add("results", results);
                JsonObject reply = new JsonObject();
                reply.add("gossip", gossip);
                byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static String parameter(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue[0].equals(name) && keyValue.length == 2) {
                    return URLDecoder.decode(keyValue[1], "UTF-8");
                }
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port, args.length > 1 ? args[1] : "stubs/suggestion-words.txt");
        System.out.println("Suggestion stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
