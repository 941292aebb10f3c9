/*
 * Stand-in for the game platform's servers: login verify (issues game tokens), the LINE coin
 * gateway (balance, charge, use, coin item list) and purchase reservation and confirm. A small
 * HTTP server on 127.0.0.1 that tests and runs start; pointConstantsHere() sets Constants' server
 * fields to it. Charging is unpaid unless a test's own call allows it; using needs the balance.
 * An order confirms once. The game tokens that verify issued are known to the present stand-in too.
 */
package stubs.platform;

import com.linecorp.game.android.sdk.constants.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformServer {

    public static final String RTN_OK = "0000";
    public static final String RTN_BAD_TOKEN = "1001";
    public static final String RTN_UNPAID = "2001";
    public static final String RTN_SHORT_BALANCE = "2002";

    private final HttpServer server;
    private static final Map<String, String> midByGameToken = new ConcurrentHashMap<String, String>();
    private final Map<String, Long> balanceByMid = new HashMap<String, Long>();
    private final Map<String, String> orderStatus = new HashMap<String, String>();
    private final JSONArray coinItems = new JSONArray();
    private boolean chargeAllowed = false;
    private int nextId = 1;

    private PlatformServer() throws IOException {
        // Binds to the loopback address on port 0, so the system picks a free port, unlike the
        // real platform servers, whose addresses Constants holds until pointConstantsHere()
        // overwrites them with this server's.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Verify/login/verify", new Route() {
            String answer(HttpExchange ex, String body) throws Exception {
                JSONObject req = new JSONObject(body);
                String mid = req.optString("mid"), accessToken = req.optString("accessToken");
                if (mid.isEmpty() || accessToken.isEmpty()) {
                    status = 400;
                    return new JSONObject().put("status", 131088).put("message", "mid and accessToken are needed").toString();
                }
                String gameToken = "GT-" + (nextId++) + "-" + mid;
                midByGameToken.put(gameToken, mid);
                return new JSONObject().put("status", 0).put("message", "verified").put("gameToken", gameToken).toString();
            }
        });
        server.createContext("/coin/balance", new Route() {
            String answer(HttpExchange ex, String body) throws Exception {
                String mid = mid(ex);
                if (mid == null) return badToken();
                long paid = balance(mid);
                return new JSONObject().put("rtncd", RTN_OK).put("TOTAMT", paid).put("CHRG1AMT", paid).put("CHRG2AMT", 0).toString();
            }
        });
        server.createContext("/coin/charge", new Route() {
            String answer(HttpExchange ex, String body) throws Exception {
                String mid = mid(ex);
                if (mid == null) return badToken();
                long amount = Long.parseLong(form(body).get("payamt"));
                String rtncd = RTN_UNPAID;
                if (chargeAllowed) {
                    balanceByMid.put(mid, balance(mid) + amount);
                    rtncd = RTN_OK;
                }
                return coin(mid, rtncd);
            }
        });
        server.createContext("/coin/use", new Route() {
            String answer(HttpExchange ex, String body) throws Exception {
                String mid = mid(ex);
                if (mid == null) return badToken();
                long amount = Long.parseLong(form(body).get("useamt"));
                String rtncd = RTN_SHORT_BALANCE;
                if (balance(mid) >= amount) {
                    balanceByMid.put(mid, balance(mid) - amount);
                    rtncd = RTN_OK;
                }
                return coin(mid, rtncd);
            }
        });
        server.createContext("/BGW/coin/list", new Route() {
            String answer(HttpExchange ex, String body) throws Exception {
                if (mid(ex) == null) return badToken();
                return coinItems.toString();
            }
        });
        server.createContext("/BGW/purchase", new Route() {
            String answer(HttpExchange ex, String body) throws Exception {
                if (mid(ex) == null) return badToken();
                JSONObject req = new JSONObject(body);
                if (req.optString("productId").isEmpty()) {
                    status = 400;
                    return new JSONObject().put("status", "400").toString();
                }
                String orderId = "ORDER-" + (nextId++);
                orderStatus.put(orderId, "0");
                return new JSONObject().put("orderId", orderId).put("status", "0").toString();
            }
        });
        server.createContext("/purchase/", new Route() {
            String answer(HttpExchange ex, String body) throws Exception {
                String orderId = ex.getRequestURI().getPath().replaceAll("^/purchase/|/confirm$", "");
                if (!"0".equals(orderStatus.get(orderId))) {
                    status = orderStatus.containsKey(orderId) ? 409 : 404;
                    return new JSONObject().put("status", String.valueOf(status)).toString();
                }
                orderStatus.put(orderId, "1");
                return new JSONObject().put("orderId", orderId).put("status", "1").toString();
            }
        });
        server.start();
    }

    public static PlatformServer start() throws IOException {
        return new PlatformServer();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points every server address of Constants, and the URLs built from them, at this server. */
    public void pointConstantsHere() {
        Constants.LINE_GAME_PROXY_SERVER_ADDRESS = getAddress();
        Constants.GAMESERVER_ADDRESS = getAddress();
        Constants.AUTH_ALPHA_ADDRESS = getAddress();
        Constants.SCC_ALPHA_ADDRESS = getAddress();
        Constants.BILLING_GW_ADDRESS = getAddress();
        Constants.LINE_GAME_PUSH_SERVER_ADDRESS = getAddress();
        Constants.ReservationUrl = getAddress() + "/BGW/purchase";
        Constants.CoinListUrl = getAddress() + "/BGW/coin/list";
        Constants.inAppBillingSetFailLog = getAddress() + "/register/log";
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's own call: from now on a charge is paid. */
    public synchronized void allowCharge(boolean allowed) {
        chargeAllowed = allowed;
    }

    /** An item of the coin shop's catalogue, listed by /BGW/coin/list. */
    public synchronized void addCoinItem(String itemId, long coin, String price) throws Exception {
        coinItems.put(new JSONObject().put("itemId", itemId).put("coin", coin).put("price", price));
    }

    /** The mid that verify issued this game token to; null for a token it never issued. */
    public static String midOf(String gameToken) {
        return gameToken == null ? null : midByGameToken.get(gameToken);
    }

    private long balance(String mid) {
        Long balance = balanceByMid.get(mid);
        return balance == null ? 0 : balance;
    }

    private String coin(String mid, String rtncd) throws Exception {
        return new JSONObject().put("rtncd", rtncd).put("rtnpayseq", rtncd.equals(RTN_OK) ? "PAY-" + (nextId++) : "")
                .put("chrg1bal", balance(mid)).put("chrg2bal", 0).toString();
    }

    private String mid(HttpExchange ex) {
        return midOf(ex.getRequestHeaders().getFirst(Constants.HTTP_LGAPP_GAME_TOKEN_KEY));
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) values.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return values;
    }

    private abstract class Route implements HttpHandler {
        int status;

        abstract String answer(HttpExchange ex, String body) throws Exception;

        String badToken() throws Exception {
            status = 401;
            return new JSONObject().put("rtncd", RTN_BAD_TOKEN).put("message", "unknown game token").toString();
        }

        public void handle(HttpExchange ex) throws IOException {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            String reply;
            synchronized (PlatformServer.this) {
                status = 200;
                try {
                    reply = answer(ex, body.toString("UTF-8"));
                } catch (Exception e) {
                    status = 400;
                    reply = "{\"message\":\"" + e.getClass().getSimpleName() + "\"}";
                }
            }
            byte[] bytes = reply.getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(status, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
