package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the note service the app signs in to and syncs from: a small HTTP server on the
 * loopback address serving the account described by a JSON file (re-read on every request).
 *
 * <p>Calls are POSTs with a JSON body; answers are HTTP 200 with {"result": ...} or
 * {"error": {"type": "user"|"system"|"notFound", "code", "rateLimitDuration", "message"}}.
 * <ul>
 * <li>/oauth {consumerKey, consumerSecret} -> {token, noteStoreUrl, webApiUrlPrefix, host};
 *     HTTP 403 when the key or secret is missing</li>
 * <li>/edam/user/getUser {token} -> {username}</li>
 * <li>/edam/note/getSyncState {token} -> {updateCount}</li>
 * <li>/edam/note/getFilteredSyncChunk {token, afterUSN, filter} -> chunk</li>
 * <li>/edam/note/getResource {token, guid} -> resource with data.body and attributes</li>
 * <li>/edam/note/listNotebooks {token} -> [notebook]</li>
 * <li>/thm/res/GUID.jpg, form field auth -> JPEG thumbnail (401 bad token, 404 unknown, 429 rate limit)</li>
 * </ul>
 * A token this server did not hand out answers AUTH_EXPIRED; past the account's requestBudget every
 * call answers RATE_LIMIT_REACHED with its rateLimitSeconds.
 */
public final class EvernoteStubServer {

    private static final int THUMBNAIL_SIZE = 300;

    private final File accountFile;
    private final HttpServer server;
    private final Set<String> tokens = new HashSet<>();
    private int requests;

    /**
     * Listens on plain HTTP on the loopback address, where the service is reached over HTTPS.
     */
    private EvernoteStubServer(File accountFile, int port) throws IOException {
        this.accountFile = accountFile;
        // One dispatcher thread handles the requests one at a time.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        server.createContext("/", this::handle);
    }

    public static EvernoteStubServer start(File accountFile, int port) {
        try {
            final EvernoteStubServer stub = new EvernoteStubServer(accountFile, port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the account file, and the port (default: any free one). */
    public static void main(String[] args) {
        final EvernoteStubServer stub = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Stand-in note service at " + stub.url() + " serving " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath();
            final byte[] body = exchange.getRequestBody().readAllBytes();
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/oauth")) {
                signIn(exchange, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            } else if (path.startsWith("/edam/")) {
                call(exchange, path.substring("/edam/".length()),
                        JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            } else if (path.startsWith("/thm/res/") && path.endsWith(".jpg")) {
                thumbnail(exchange, path.substring("/thm/res/".length(), path.length() - ".jpg".length()),
                        new String(body, StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * One POST hands out a token at once, where the service's OAuth takes a request token, the
     * user's approval and an exchange for an access token.
     */
    private void signIn(HttpExchange exchange, JsonObject request) throws IOException {
        if (isBlank(request, "consumerKey") || isBlank(request, "consumerSecret")) {
            send(exchange, 403, "text/plain", "consumer key and secret required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        final String token = UUID.randomUUID().toString();
        // Tokens are held only in memory, so every one is forgotten when this server stops.
        tokens.add(token);
        final JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("noteStoreUrl", url() + "/edam/note");
        result.addProperty("webApiUrlPrefix", url() + "/");
        result.addProperty("host", "127.0.0.1:" + server.getAddress().getPort());
        answer(exchange, result);
    }

    private void call(HttpExchange exchange, String call, JsonObject request) throws IOException {
        final Account account = Account.read(accountFile);
        final JsonElement token = request.get("token");
        if (token == null || token.isJsonNull() || !tokens.contains(token.getAsString())) {
            fail(exchange, "user", "AUTH_EXPIRED", 0, "token not known");
            return;
        }
        if (overBudget(account)) {
            fail(exchange, "system", "RATE_LIMIT_REACHED", account.rateLimitSeconds, "rate limit reached");
            return;
        }
        switch (call) {
            case "user/getUser":
                final JsonObject user = new JsonObject();
                user.addProperty("username", account.userName);
                answer(exchange, user);
                break;
            case "note/getSyncState":
                answer(exchange, account.syncState());
                break;
            case "note/getFilteredSyncChunk":
                // The service's call also takes a maxEntries count; here the chunk size comes only
                // from the account file.
                answer(exchange, account.chunk(request.get("afterUSN").getAsInt(), request.getAsJsonObject("filter")));
                break;
            case "note/getResource":
                // Data and attributes are always included, where the service's getResource takes a
                // flag for each.
                final String guid = request.get("guid").getAsString();
                final JsonObject resource = account.resource(guid);
                if (resource == null) {
                    fail(exchange, "notFound", null, 0, "Resource.guid " + guid);
                } else {
                    answer(exchange, resource);
                }
                break;
            case "note/listNotebooks":
                answer(exchange, account.listNotebooks());
                break;
            default:
                send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Any requested size is ignored, where the service takes a size parameter that sets the
     * thumbnail's bound.
     */
    private void thumbnail(HttpExchange exchange, String guid, String form) throws IOException {
        final Account account = Account.read(accountFile);
        String token = null;
        for (String field : form.split("&")) {
            if (field.startsWith("auth=")) {
                token = URLDecoder.decode(field.substring("auth=".length()), StandardCharsets.UTF_8);
            }
        }
        if (token == null || !tokens.contains(token)) {
            send(exchange, 401, "text/plain", "token not known".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (overBudget(account)) {
            send(exchange, 429, "text/plain", "rate limit reached".getBytes(StandardCharsets.UTF_8));
            return;
        }
        final BufferedImage image = account.image(guid);
        if (image == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Scaled down to fit a square of THUMBNAIL_SIZE, never up; JPEG has no alpha, so drawn on white.
        final double scale = Math.min(1.0, (double) THUMBNAIL_SIZE / Math.max(image.getWidth(), image.getHeight()));
        final int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        final int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        final BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = thumbnail.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(image, 0, 0, width, height, Color.WHITE, null);
        graphics.dispose();
        final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(thumbnail, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    /** Counts this request; true once more requests came than the account's budget allows. */
    private boolean overBudget(Account account) {
        // The count never resets and is shared by all tokens, unlike the service's hourly limit
        // per key and user.
        requests++;
        return account.requestBudget != null && requests > account.requestBudget;
    }

    private static boolean isBlank(JsonObject request, String name) {
        return !request.has(name) || request.get(name).isJsonNull() || request.get(name).getAsString().isEmpty();
    }

    private static void answer(HttpExchange exchange, JsonElement result) throws IOException {
        final JsonObject json = new JsonObject();
        json.add("result", result);
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void fail(HttpExchange exchange, String type, String code, int rateLimitDuration, String message)
            throws IOException {
        final JsonObject error = new JsonObject();
        error.addProperty("type", type);
        if (code != null) {
            error.addProperty("code", code);
        }
        if (rateLimitDuration > 0) {
            error.addProperty("rateLimitDuration", rateLimitDuration);
        }
        error.addProperty("message", message);
        final JsonObject json = new JsonObject();
        json.add("error", error);
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
