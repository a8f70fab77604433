/*
 * Stand-in for the app maker's contact server, which can't be had here. A plain Java HTTP server
 * (the JDK's own) on localhost that takes the Contact-us form post (fields name, email, message,
 * url-encoded), prints each message it receives and answers {"Status":1} when all three fields
 * are there and not empty, {"Status":0} otherwise.
 *
 * Start:  java stubs/ContactServer.java [port]     (default 8765, as in CameraUtil.contactUrl)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ContactServer
{
    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/contact", ContactServer::handle);
        server.start();
        System.out.println("Contact server listening on http://localhost:" + port + "/contact");
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        boolean complete = !form.getOrDefault("name", "").isEmpty()
                && !form.getOrDefault("email", "").isEmpty()
                && !form.getOrDefault("message", "").isEmpty();
        System.out.println("Message from " + form.get("name") + " <" + form.get("email") + ">: "
                + form.get("message"));

        byte[] reply = ("{\"Status\":" + (complete ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(reply);
        }
    }
}
