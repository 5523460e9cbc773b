// Stand-in for the catalogue server (catalog-server.example) and for the site that serves the
// images (www.catalog-site.example), which cannot be had here. JDK only, run as its own process:
//   java stubs/CatalogServer.java <PKCS12 keystore> <password> [data file, default stubs/catalog.tsv]
// It listens on 127.0.0.1:443; a hosts file (stubs/hosts) points both names at it.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CatalogServer {
    static final int WINDOW = 20;
    // Table name ("magasins", "catalogues", "apps") to its rows, each a map from column to value.
    static final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    public static void main(String[] args) throws Exception {
        load(Path.of(args.length > 2 ? args[2] : "stubs/catalog.tsv"));
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", CatalogServer::handle);
        server.start();
    }

    // The file holds sections: a line "[name]", a tab-separated header line, then rows.
    static void load(Path file) throws Exception {
        List<Map<String, String>> rows = null;
        String[] header = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                rows = new ArrayList<>();
                tables.put(line.substring(1, line.length() - 1), rows);
                header = null;
            } else if (header == null) {
                header = line.split("\t");
            } else {
                String[] cells = line.split("\t");
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i], cells[i]);
                }
                rows.add(row);
            }
        }
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        // "/magasins.php" names the table "magasins".
        String table = path.endsWith(".php") ? path.substring(1, path.length() - 4) : null;
        int status = 200;
        String type = "application/json";
        byte[] body;
        try {
            if (path.equals("/promoslimit.php")) {
                body = pages(query.get("idcatalog"), Integer.parseInt(query.get("minpos")));
                if (body == null) {
                    status = 404;
                    body = "unknown catalogue".getBytes(StandardCharsets.UTF_8);
                }
            } else if (tables.containsKey(table)) {
                body = json(tables.get(table));
            } else {
                type = "image/png";
                body = placeholder(path);
            }
        } catch (RuntimeException e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // The pages of one catalogue from the zero-based offset minpos, at most WINDOW, none past its
    // page count; null when the catalogue is unknown. Each page's path is relative to the site.
    static byte[] pages(String idcatalog, int minpos) {
        for (Map<String, String> catalogue : tables.get("catalogues")) {
            if (catalogue.get("id").equals(idcatalog)) {
                int end = Math.min(minpos + WINDOW, Integer.parseInt(catalogue.get("nbrepage")));
                List<Map<String, String>> rows = new ArrayList<>();
                for (int page = minpos + 1; page <= end; page++) {
                    rows.add(Map.of("chemin", "catalogues/" + idcatalog + "/page" + page + ".png"));
                }
                return json(rows);
            }
        }
        return null;
    }

    static byte[] json(List<Map<String, String>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> cell : row.entrySet()) {
                String value = cell.getValue();
                out.append(separator).append('"').append(cell.getKey()).append("\":")
                        .append(value.matches("-?\\d+") ? value
                                : '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"');
                separator = ",";
            }
            out.append('}');
        }
        return out.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    // A plain image of one colour, which the path chooses so that images can be told apart.
    static byte[] placeholder(String path) throws java.io.IOException {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0x7F7F7F);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
