// Stand-in for the Firebase Realtime Database, which can't be had here: a small HTTP server that
// answers the REST reads the app makes from a JSON tree, and serves the images the tree points at.
//   GET /<path>.json                                 the node at that path, or null
//   GET /<path>.json?orderBy="$key"&limitToLast=N    the last N children of that node by key
//   GET /<file>                                      a file of the images folder
package standin;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseStandIn extends NanoHTTPD {

    private static final File SAMPLE_DATA = new File("stubs/database/data.json");
    private static final File IMAGES = new File("stubs/database/images");

    private final JSONObject root;

    public DatabaseStandIn(int port, JSONObject root) {
        super("127.0.0.1", port);
        this.root = root;
    }

    public static JSONObject sampleData() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(SAMPLE_DATA.toPath()), StandardCharsets.UTF_8));
    }

    public static DatabaseStandIn start(int port, JSONObject root) throws IOException {
        DatabaseStandIn server = new DatabaseStandIn(port, root);
        server.start(SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public static DatabaseStandIn startWithSampleData(int port) throws IOException, JSONException {
        return start(port, sampleData());
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (!uri.endsWith(".json"))
                return serveFile(uri);
            Object node = root;
            for (String name : uri.substring(0, uri.length() - ".json".length()).split("/")) {
                if (name.isEmpty())
                    continue;
                node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
            }
            String limit = session.getParms().get("limitToLast");
            // Only orderBy "$key" is honoured here; with any other orderBy the whole node comes
            // back unlimited, whereas the Realtime Database orders by that child or value.
            if (node instanceof JSONObject && "\"$key\"".equals(session.getParms().get("orderBy")) && limit != null)
                node = lastByKey((JSONObject) node, Integer.parseInt(limit));
            return newFixedLengthResponse(Response.Status.OK, "application/json", node == null ? "null" : node.toString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json", "{\"error\":\"" + e + "\"}");
        }
    }

    private static JSONObject lastByKey(JSONObject node, int count) throws JSONException {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = node.keys(); it.hasNext(); )
            keys.add(it.next());
        // Keys sort as plain strings here; the Realtime Database puts keys that parse as 32-bit
        // integers first, in numeric order.
        Collections.sort(keys);
        JSONObject last = new JSONObject();
        for (String key : keys.subList(Math.max(0, keys.size() - count), keys.size()))
            last.put(key, node.get(key));
        return last;
    }

    private Response serveFile(String uri) throws IOException {
        File file = new File(IMAGES, new File(uri).getName());
        if (!file.isFile())
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        return newFixedLengthResponse(Response.Status.OK, "image/png", new FileInputStream(file), file.length());
    }
}
