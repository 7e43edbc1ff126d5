/*
 * Working replacement of the app's backend, which cannot be had: a small HTTP server on 127.0.0.1
 * that answers the calls of proxima.makemoney.android.Server (POST /<call name>, a body of XML
 * name/value elements) with XML name/value elements, by the backend's rules, on state kept in
 * memory. Its offers come from offers.tsv beside it, and it serves their images itself as plain
 * PNGs of one colour. The tests start it in-process; `main` starts it alone.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {
    public static final int CHECKIN_CREDITS = 2;
    public static final int TASK_CREDITS = 50;
    public static final int REFERRAL_CREDITS = 500;
    /** A referred user brings the friend's bonus once they have this many credits. */
    public static final int REFERRAL_THRESHOLD = 400;
    static final long DAY = 24L * 60 * 60 * 1000;
    static final String OK = "GOOD";
    private static final Pattern ELEMENT = Pattern.compile("<([A-Za-z0-9_]+)>(.*?)</\\1>", Pattern.DOTALL);

    static class Customer {
        String id, code, referrer, firebaseToken;
        int credits;
        long lastCheckIn;
        boolean referralPaid;
        Set<String> tasksDone = new HashSet<String>();
        Set<String> clicked = new HashSet<String>();
        List<String[]> history = new ArrayList<String[]>();
        List<String[]> payouts = new ArrayList<String[]>();
    }

    private final HttpServer server;
    private final List<Map<String, String>> offers = new ArrayList<Map<String, String>>();
    private final Map<String, Customer> customers = new HashMap<String, Customer>();
    private int lastCustomerId = 1000;

    public Backend(int port) throws IOException {
        readOffers();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend listening at " + backend.getUrl());
    }

    /** The base URL that the app's SERVER_URL setting takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void readOffers() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                Backend.class.getResourceAsStream("offers.tsv"), "UTF-8"));
        String[] columns = reader.readLine().split("\t");
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] values = line.split("\t");
            Map<String, String> offer = new HashMap<String, String>();
            for (int i = 0; i < columns.length; i++) {
                offer.put(columns[i], values[i]);
            }
            offers.add(offer);
        }
        reader.close();
    }

    private void respond(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "text/xml; charset=utf-8";
        if (call.startsWith("images/")) {
            body = image(call.substring("images/".length()).replace(".png", ""));
            type = "image/png";
        } else {
            String answer;
            synchronized (this) {
                answer = answer(call, parse(read(exchange.getRequestBody())),
                        exchange.getRemoteAddress().getAddress().getHostAddress());
            }
            body = answer == null ? null : answer.getBytes("UTF-8");
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    static Map<String, String> parse(String body) {
        Map<String, String> values = new HashMap<String, String>();
        Matcher m = ELEMENT.matcher(body);
        while (m.find()) {
            values.put(m.group(1), m.group(2));
        }
        return values;
    }

    static String element(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The answer to one call, or null for a call that the backend does not have. */
    String answer(String call, Map<String, String> request, String address) {
        if (call.equals("register")) {
            return register(request.get("REFERAL_CODE_OTHER"));
        }
        if (call.equals("pingIP")) {
            return address;
        }
        Customer customer = customers.get(request.get("CUSTOMER_ID"));
        if (customer == null) {
            return element("DESCRIPTION", "Unknown customer");
        }
        switch (call) {
            case "getBalance":
                return element("USC_BALANCE", customer.credits);
            case "makeCheckIn":
                return checkIn(customer);
            case "getNewsAndroid":
            case "getAwesomeOfferwall":
            case "getNewOfferwall":
                return offerList();
            case "getPopularAndroid":
                return popular(customer);
            case "sendPopularClick":
                customer.clicked.add(request.get("OFFERID"));
                return element("DESCRIPTION", OK);
            case "getBalanceHistory":
                return list(customer.history, "TIME", "AMOUNT", "TYPE");
            case "paypalReq":
                return payout(customer, request);
            case "getPayouts":
                return list(customer.payouts, "TIME", "AMOUNT", "PENDING", "STATUS");
            case "checkReferral":
                return referralBonus(customer);
            case "makeReview":
                return task(customer, "Review");
            case "makeEmailTask":
                return task(customer, "Email");
            case "sendFirebaseToken":
                customer.firebaseToken = request.get("PUSH_CODE");
                return element("DESCRIPTION", OK);
            default:
                return null;
        }
    }

    private String register(String friendCode) {
        Customer referrer = null;
        if (friendCode != null && !friendCode.isEmpty()) {
            for (Customer c : customers.values()) {
                if (c.code.equalsIgnoreCase(friendCode)) {
                    referrer = c;
                }
            }
            if (referrer == null) {
                return element("DESCRIPTION", "This invite code does not exist.");
            }
        }
        Customer customer = new Customer();
        customer.id = String.valueOf(++lastCustomerId);
        customer.code = "MM" + customer.id;
        customer.referrer = referrer == null ? null : referrer.id;
        customers.put(customer.id, customer);
        return element("CUSTOMER_ID", customer.id) + element("REFERAL_CODE", customer.code)
                + element("USC_BALANCE", 0) + (referrer == null ? "" : element("REFERRED", "YES"))
                + element("DESCRIPTION", "Welcome");
    }

    /** Credits a customer, as an ad network's report of a completed offer does. */
    public synchronized void credit(String customerId, int amount, String type) {
        credit(customers.get(customerId), amount, type);
    }

    private static void credit(Customer customer, int amount, String type) {
        customer.credits += amount;
        customer.history.add(new String[]{now(), String.valueOf(amount), type});
    }

    private String checkIn(Customer customer) {
        long now = System.currentTimeMillis();
        if (now - customer.lastCheckIn < DAY) {
            return element("DESCRIPTION", "Limited");
        }
        customer.lastCheckIn = now;
        credit(customer, CHECKIN_CREDITS, "Check-in");
        return element("DESCRIPTION", "You have earned " + CHECKIN_CREDITS + " credits") + element("USC_BALANCE", customer.credits);
    }

    private String offerList() {
        StringBuilder answer = new StringBuilder(element("DESCRIPTION", offers.isEmpty() ? "" : offers.size() + " offers"));
        for (Map<String, String> offer : offers) {
            answer.append(element("TITLE", offer.get("TITLE")))
                    .append(element("OFFERID", offer.get("OFFERID")))
                    .append(element("LINK", link(offer)))
                    .append(element("PHOTOURL", photo(offer)))
                    .append(element("ACTION", offer.get("ACTION")))
                    .append(element("PAYOUT", offer.get("PAYOUT")))
                    .append(element("ADNETWORK", offer.get("ADNETWORK")))
                    .append(element("PROMO", offer.get("PROMO")))
                    .append(element("TYPE", offer.get("TYPE")));
        }
        return answer.toString();
    }

    private static String link(Map<String, String> offer) {
        return "http://offers.makemoney.example/" + offer.get("OFFERID");
    }

    private String photo(Map<String, String> offer) {
        return getUrl() + "images/" + offer.get("OFFERID") + ".png";
    }

    /** The featured offer: the first one that this customer has not clicked yet. */
    private String popular(Customer customer) {
        for (Map<String, String> offer : offers) {
            if (!customer.clicked.contains(offer.get("OFFERID"))) {
                return element("DESCRIPTION", "Featured offer")
                        + element("CARRUSELTITLE", offer.get("TITLE"))
                        + element("CARRUSELOFFERID", offer.get("OFFERID"))
                        + element("CARRUSELLINK", link(offer))
                        + element("CARRUSELPHOTOURL", photo(offer))
                        + element("CARRUSELACTION", offer.get("ACTION"))
                        + element("CARRUSELPAYOUT", offer.get("PAYOUT"))
                        + element("CARRUSELADNETWORK", offer.get("ADNETWORK"));
            }
        }
        return element("DESCRIPTION", "");
    }

    private static String list(List<String[]> rows, String... names) {
        StringBuilder answer = new StringBuilder(element("DESCRIPTION", rows.isEmpty() ? "" : String.valueOf(rows.size())));
        for (String[] row : rows) {
            for (int i = 0; i < names.length; i++) {
                answer.append(element(names[i], row[i]));
            }
        }
        return answer.toString();
    }

    private String payout(Customer customer, Map<String, String> request) {
        int amount;
        try {
            amount = Integer.parseInt(request.get("USC_AMOUNT"));
        } catch (NumberFormatException e) {
            return element("DESCRIPTION", "Unknown payout");
        }
        if (amount <= 0 || amount > customer.credits) {
            return element("DESCRIPTION", "Not enough credits");
        }
        customer.credits -= amount;
        customer.payouts.add(new String[]{now(), amount + ".0", "YES", "0"});
        return element("DESCRIPTION", OK) + element("USC_BALANCE", customer.credits);
    }

    private String referralBonus(Customer customer) {
        Customer referrer = customers.get(customer.referrer);
        if (referrer == null || customer.referralPaid || customer.credits < REFERRAL_THRESHOLD) {
            return element("DESCRIPTION", "No bonus");
        }
        customer.referralPaid = true;
        credit(referrer, REFERRAL_CREDITS, "Referral");
        return element("DESCRIPTION", OK);
    }

    private String task(Customer customer, String task) {
        if (!customer.tasksDone.add(task)) {
            return element("DESCRIPTION", "Already done");
        }
        credit(customer, TASK_CREDITS, task);
        return element("DESCRIPTION", OK) + element("USC_BALANCE", customer.credits);
    }

    private byte[] image(String offerId) throws IOException {
        for (Map<String, String> offer : offers) {
            if (offer.get("OFFERID").equals(offerId)) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(Integer.parseInt(offer.get("COLOR"), 16)).getRGB();
                for (int y = 0; y < 64; y++) {
                    for (int x = 0; x < 64; x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            }
        }
        return null;
    }
}
