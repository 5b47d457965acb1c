// Stand-in for the app's promotion ("more apps") and image-quote server, which can't be had:
// a small com.sun.net.httpserver server on 127.0.0.1 that serves /moreapps.json, PNG banners
// under /banners/ and JPEG image quotes under /images/<n>.jpg, all rendered here (headless AWT).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * start binds the HttpServer and sends every path to serve, which runs on daemon worker threads;
 * stop shuts down both the server and its executor. serve answers only GET and tries
 * /moreapps.json first, then the banner pattern, then the image pattern, and it closes the
 * exchange in every case. Banner n takes the nth fixed name and colour. An image number sets the
 * hue through a double modulo that keeps it within 0 to 1 even for negative numbers: -1 gives
 * -0.137, then 0.863. Each body is built whole before send, so its exact length goes in the
 * response header.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8765;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final String[] APP_NAMES = {"Stand-in App 1", "Stand-in App 2", "Stand-in App 3"};
    private static final Color[] BANNER_COLORS = {
            new Color(0x1E88E5), new Color(0x43A047), new Color(0xE53935)};
    private static final Pattern IMAGE_PATH = Pattern.compile("^/images/(-?\\d{1,9})\\.jpg$");
    private static final Pattern BANNER_PATH = Pattern.compile("^/banners/banner([1-3])\\.png$");

    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port, see getPort()). */
    public static StubServer start(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        HttpServer server = HttpServer.create(address, 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "StubServer-worker");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return new StubServer(server, executor);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(DEFAULT_PORT);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.getPort() + "/");
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("/moreapps.json".equals(path)) {
                send(exchange, 200, "application/json; charset=utf-8", moreAppsJson());
                return;
            }
            Matcher m = BANNER_PATH.matcher(path);
            if (m.matches()) {
                int i = Integer.parseInt(m.group(1)) - 1;
                send(exchange, 200, "image/png", render(600, 200, BANNER_COLORS[i], APP_NAMES[i], "png"));
                return;
            }
            m = IMAGE_PATH.matcher(path);
            if (m.matches()) {
                int n = Integer.parseInt(m.group(1));
                Color c = Color.getHSBColor(((n * 0.137f) % 1f + 1f) % 1f, 0.55f, 0.75f);
                send(exchange, 200, "image/jpeg", render(600, 600, c, "Quote " + n, "jpg"));
                return;
            }
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static byte[] moreAppsJson() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < APP_NAMES.length; i++) {
            int n = i + 1;
            if (i > 0) {
                sb.append(',');
            }
            sb.append("{\"AppName\":\"").append(APP_NAMES[i])
                    .append("\",\"AppBigBanName\":\"banner").append(n).append(".png\"")
                    .append(",\"AppLink\":\"https://example.org/app").append(n).append('"')
                    .append(",\"AppCampName\":\"campaign").append(n).append("\"}");
        }
        return sb.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] render(int width, int height, Color color, String text, String format)
            throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(color);
            g.fillRect(0, 0, width, height);
            try {
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setColor(Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
                FontMetrics fm = g.getFontMetrics();
                int x = (width - fm.stringWidth(text)) / 2;
                int y = (height - fm.getHeight()) / 2 + fm.getAscent();
                g.drawString(text, x, y);
            } catch (RuntimeException | LinkageError | InternalError e) {
                // No usable font in this environment: the solid image is still served.
            }
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
