// Stands in for the JustPay app's backend (its real servers are not reachable here): a JDK HttpServer on port 80 that
// answers the app's requests from in-memory state seeded from stubs/data.json; stubs/hosts points the app's host names here.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.lang.reflect.Method;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.*;

public class ApiServer {
    private static final String THREADS = "stubserver-api-";
    private static final String IMAGES = "http://appservice.example/images/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // a 2x2 PNG for every image
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mM4Y5wGRAwQCgAosgWVYZaQ+gAAAABJRU5ErkJggg==");
    private static JsonObject db;
    private static boolean unreachable;

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** Binds port 80 once per JVM, across class loaders (Robolectric sandboxes), and seeds. */
    public static synchronized void start() {
        if (live() != null) return;
        seed();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 0);
            AtomicInteger n = new AtomicInteger();
            ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, THREADS + n.incrementAndGet());
                t.setDaemon(true);
                t.setContextClassLoader(ApiServer.class.getClassLoader());
                return t;
            });
            pool.prestartAllCoreThreads();
            server.setExecutor(pool);
            server.createContext("/", ApiServer::handle);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Re-reads stubs/data.json in the copy of this class that serves, which answers again. */
    public static synchronized void reset() {
        if (inServer("reset")) seed();
    }

    /** While on, the copy of this class that serves closes each connection unanswered, as an unreachable backend fails. */
    public static synchronized void unreachable(boolean on) {
        if (inServer("unreachable", on)) unreachable = on;
    }

    /** True in the copy of this class that serves (or when none serves); from any other copy, calls the method there. */
    private static boolean inServer(String method, Object... args) {
        Thread t = live();
        if (t == null || t.getContextClassLoader() == ApiServer.class.getClassLoader()) return true;
        try {
            for (Method m : Class.forName(ApiServer.class.getName(), true, t.getContextClassLoader()).getMethods()) {
                if (m.getName().equals(method)) m.invoke(null, args);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private static Thread live() {
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith(THREADS)) return t;
        return null;
    }

    private static synchronized void seed() {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/data.json"))) {
            db = JsonParser.parseReader(in).getAsJsonObject();
            unreachable = false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        synchronized (ApiServer.class) {
            if (unreachable) {
                ex.close();
                return;
            }
        }
        URI uri = ex.getRequestURI(); // "//api/x" parses as authority "api": read the target as sent
        String path = (uri.getScheme() == null ? uri.getRawSchemeSpecificPart() : uri.getRawPath()).replaceAll("\\?.*", "")
                .replaceAll("/+", "/").toLowerCase(Locale.ROOT);
        int code = 200;
        String type = "image/png";
        byte[] body = PNG;
        if (!path.startsWith("/images/")) {
            String text;
            try {
                synchronized (ApiServer.class) {
                    text = answer(path, query(uri.getRawQuery()));
                }
            } catch (Refusal r) {
                code = r.code;
                text = r.getMessage();
            } catch (RuntimeException e) {
                code = 500;
                text = "The stand-in server failed: " + e;
            }
            type = (text.startsWith("[") || text.startsWith("{") ? "application/json" : text.startsWith("<") ? "text/xml" : "text/html") + "; charset=utf-8";
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            q.put(dec(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : dec(p.substring(i + 1)));
        }
        return q;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | RuntimeException e) {
            throw refuse("The query is not URL-encoded properly.");
        }
    }

    private static String answer(String path, Map<String, String> q) {
        switch (path) {
            case "/api/statuscheck": return s(enquiry(q.get("enquiry_id")), "status");
            case "/api/assignedpartner":
                return rows(enquiry(q.get("enquiryId")).getAsJsonArray("partners"), p -> view(p, "contact_number", "name", "profile_image"));
            case "/api/appointmentcomplete": return complete(q.get("enquiry_id"));
            case "/api/appointmentcomment": return comment(q.get("enquiry_id"), q.get("comment"));
            case "/api/bookpackage": return book(user(new String[] {"", q.getOrDefault("user_id", "")}), q.get("package_id"));
        }
        String[] w = q.getOrDefault("msg", "").trim().split("\\s+");
        switch (path + " " + w[0].toLowerCase(Locale.ROOT)) {
            case "/api/beautyurl.aspx getmaincategory": return rows(list("mainCategories"), c -> view(c, "ID", "Name", "Image"));
            case "/api/beautyurl.aspx getsubcategory": return rows(byId("subCategories", arg(w, 1, "category id")), c -> view(c, "ID", "Name", "Image"));
            case "/api/customer.aspx getcategory":
                return rows(list("menuCategories"), c -> view(c, "Categoryid", "Categoryname", "CategoryImage"));
            case "/api/customer.aspx getservices":
                return rows(byId("services", arg(w, 1, "category id")), c -> view(c, "serviceId", "servicename", "serviceImage"));
            case "/api/customer.aspx getpackagesdetails": return packages(arg(w, 1, "sub-category or service id"));
            case "/api/apiurl.aspx wallet": return fmt(num(user(w), "wallet"));
            case "/api/apiurl.aspx affiliatewallet": return fmt(num(user(w), "affiliate"));
            case "/api/apiurl.aspx addaffiliateamount": return addAffiliate(user(w), amount(arg(w, 2, "amount")));
            case "/api/apiurl.aspx fundtransfer": return transfer(user(w), arg(w, 2, "mobile number"), amount(arg(w, 3, "amount")));
            case "/api/apiurl.aspx chickenorder": {
                user(w);
                return "{\"ChikenBook\":" + rows(list("products"), p -> view(p, "PMName", "Discount", "ChikenImage",
                        "ChikenSatus", "ChikenPrice", "ChikenId", "PMID", "OfferStatus", "PMCode")) + "}";
            }
            case "/api/apiurl.aspx addtocard": return addToCart(user(w), arg(w, 2, "product or package id"));
            case "/api/apiurl.aspx teamlist": return team(user(w), Integer.MAX_VALUE);
            case "/api/apiurl.aspx directlist": return team(user(w), 1);
            case "/api/apiurl.aspx topuplist":
                return mine("topups", user(w), t -> obj("Id", s(t, "id"), "Date", s(t, "date"),
                        "Status", s(t, "status"), "Amount", s(t, "amount"), "Remark", s(t, "remark"), "For", "Wallet"));
            case "/api/apiurl.aspx pinlist":
                return mine("pins", user(w), p -> obj("Id", s(p, "pin"), "Date", s(p, "issued"),
                        "Status", s(p, "usedBy").isEmpty() ? "Unused" : "Used", "Amount", s(p, "value"), "Remark", s(p, "usedBy"), "For", "E-Pin"));
            case "/api/bankurl.aspx checkifsc": {
                JsonObject b = db.getAsJsonObject("ifsc").getAsJsonObject(w.length > 1 ? w[1].toUpperCase(Locale.ROOT) : "");
                return b == null ? "<rows></rows>" : "<?xml version=\"1.0\"?><rows><row><BankName>" + xml(s(b, "bank"))
                        + "</BankName><BranchName>" + xml(s(b, "branch")) + "</BranchName></row></rows>";
            }
            case "/api/bankurl.aspx addbank": return addBank(user(w), w);
            case "/api/bankurl.aspx banklist":
                return mine("banks", user(w), b -> obj("Id", s(b, "id"), "AccountName", s(b, "name"),
                        "AccountType", s(b, "type"), "AccountNumber", s(b, "account"), "BankName", s(b, "bank"), "BranchName", s(b, "branch"), "IFSC", s(b, "ifsc")));
            case "/api/bankurl.aspx addcard": return addCard(user(w), w);
            case "/api/bankurl.aspx cardlistcredit": return cards(user(w), "CC");
            case "/api/bankurl.aspx cardlistdebit": return cards(user(w), "DC");
            case "/api/bankurl.aspx wallettopup": return topup(user(w), w);
        }
        throw new Refusal(404, "No such request: " + path + (w[0].isEmpty() ? "" : " with message " + w[0]) + ".");
    }

    private static String packages(String id) {
        return rows(byId("packages", id), p -> {
            JsonObject o = view(p, "Packageid", "Image", "Packagename", "Feature1", "Feature2", "Feature3", "PackageAmount", "Discount",
                    "FinalAmount", "Offer", "MembershipBenifit", "Description", "Brand", "Benefit");
            BigDecimal amount = num(p, "PackageAmount");
            BigDecimal off = amount.multiply(num(p, "Discount")).divide(BigDecimal.valueOf(100));
            o.addProperty("FinalAmount", fmt(amount.subtract(off).setScale(2, RoundingMode.HALF_UP)));
            return o;
        });
    }

    private static String complete(String id) {
        JsonObject e = enquiry(id);
        if (s(e, "status").equals("6")) return "Appointment " + id + " was already completed.";
        e.addProperty("status", "6");
        return "Appointment " + id + " is marked as completed.";
    }

    private static String comment(String id, String text) {
        JsonObject e = enquiry(id);
        if (text == null || text.trim().isEmpty()) throw refuse("The comment is empty.");
        e.getAsJsonArray("comments").add(text.trim());
        return "Your comment on appointment " + id + " is saved.";
    }

    private static String addAffiliate(JsonObject u, BigDecimal a) {
        BigDecimal aff = num(u, "affiliate");
        if (a.compareTo(aff) > 0) throw refuse("Your affiliate balance is " + rs(aff) + ", less than " + rs(a) + ".");
        u.addProperty("affiliate", fmt(aff.subtract(a)));
        u.addProperty("wallet", fmt(num(u, "wallet").add(a)));
        return "SUCCESSFUL";
    }

    private static String transfer(JsonObject u, String mobile, BigDecimal a) {
        JsonObject to = find(list("users"), "mobile", mobile);
        if (to == null) throw refuse("No user has the mobile number " + mobile + ".");
        if (to == u) throw refuse("You cannot transfer money to yourself.");
        BigDecimal balance = num(u, "wallet");
        if (a.compareTo(balance) > 0) throw refuse("Insufficient wallet balance: " + rs(balance) + " is less than " + rs(a) + ".");
        u.addProperty("wallet", fmt(balance.subtract(a)));
        to.addProperty("wallet", fmt(num(to, "wallet").add(a)));
        return rs(a) + " transferred to " + mobile + ". Your wallet balance is " + rs(balance.subtract(a)) + ".";
    }

    /** Puts a product (by PMID) or a package (by Packageid) into the user's cart. */
    private static String addToCart(JsonObject u, String id) {
        JsonObject p = find(list("products"), "PMID", id), pkg = p == null ? pkg(id) : null;
        if (p == null && pkg == null) throw refuse("Unknown product or package " + id + ".");
        JsonArray cart = u.getAsJsonArray("cart");
        cart.add(id);
        return (p != null ? s(p, "PMName") : s(pkg, "Packagename")) + " added to your cart; it now holds " + cart.size()
                + (cart.size() == 1 ? " item." : " items.");
    }

    /** A booking of the package makes a new enquiry, received (status 1) with no partner yet; answers its id. */
    private static String book(JsonObject u, String id) {
        if (id == null || pkg(id) == null) throw refuse("Unknown package " + id + ".");
        JsonObject enquiries = db.getAsJsonObject("enquiries"), e = obj("status", "1", "user", s(u, "id"), "package", id);
        e.add("comments", new JsonArray());
        e.add("partners", new JsonArray());
        String eid = "E" + (100 + enquiries.size());
        enquiries.add(eid, e);
        return eid;
    }

    private static JsonObject pkg(String id) {
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("packages").entrySet()) {
            JsonObject p = find(e.getValue().getAsJsonArray(), "Packageid", id);
            if (p != null) return p;
        }
        return null;
    }

    /** Members under u down to maxDepth levels, each with its level and its successful top-ups. */
    private static String team(JsonObject u, int maxDepth) {
        JsonArray out = new JsonArray();
        Set<String> level = new HashSet<>(Arrays.asList(s(u, "id")));
        for (int depth = 1; depth <= maxDepth && !level.isEmpty(); depth++) {
            Set<String> next = new HashSet<>();
            for (JsonElement m : list("users")) {
                if (!level.contains(s(m, "sponsor"))) continue;
                next.add(s(m, "id"));
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonElement t : list("topups")) if (s(t, "user").equals(s(m, "id")) && s(t, "status").equals("Success")) sum = sum.add(num(t, "amount"));
                out.add(obj("Id", s(m, "id"), "Date", s(m, "joined"), "Status", "Level " + depth, "Amount", fmt(sum), "Remark", s(m, "mobile"), "For", s(m, "sponsor")));
            }
            level = next;
        }
        return GSON.toJson(out);
    }

    private static String addBank(JsonObject u, String[] w) {
        if (w.length != 8) throw refuse("AddBank needs user, type, account, name, bank, branch and IFSC.");
        if (!w[3].matches("\\d+")) throw refuse("The account number " + w[3] + " must hold digits only.");
        if (w[7].length() != 11) throw refuse("The IFSC " + w[7] + " must have 11 characters.");
        JsonArray banks = list("banks");
        String name = w[4].replace('-', ' '), bank = w[5].replace('-', ' ');
        banks.add(obj("id", String.valueOf(banks.size() + 1), "user", s(u, "id"), "type", w[2], "account", w[3], "name", name,
                "bank", bank, "branch", w[6].replace('-', ' '), "ifsc", w[7].toUpperCase(Locale.ROOT)));
        return "Bank account " + w[3] + " of " + name + " at " + bank + " is added.";
    }

    private static String addCard(JsonObject u, String[] w) {
        String type = arg(w, 2, "card type"), number = arg(w, 3, "card number"), mm = arg(w, 4, "expiry month");
        arg(w, 6, "expiry year and CVC");
        if (!type.equals("CC") && !type.equals("DC")) throw refuse("The card type must be CC or DC.");
        if (!number.matches("\\d{12,19}")) throw refuse("The card number must have 12 to 19 digits.");
        if (!mm.matches("0?[1-9]|1[0-2]")) throw refuse("The expiry month " + mm + " is not between 1 and 12.");
        JsonArray cards = list("cards");
        cards.add(obj("id", String.valueOf(cards.size() + 1), "user", s(u, "id"), "type", type, "number", number, "mm", mm, "yy", w[5]));
        return (type.equals("CC") ? "Credit" : "Debit") + " card ending " + number.substring(number.length() - 4) + " is added.";
    }

    private static String cards(JsonObject u, String type) {
        return mine("cards", u, c -> !s(c, "type").equals(type) ? null : obj("ID", s(c, "id"), "CardNumber",
                s(c, "number").replaceAll(".(?=.{4})", "X"), "Type", type.equals("CC") ? "Credit Card" : "Debit Card"));
    }

    private static String topup(JsonObject u, String[] w) {
        if (w.length < 4) throw refuse("WalletTopup needs user, paise, payment id or reason, and status.");
        BigDecimal rupees = amount(w[2]).movePointLeft(2);
        String status = w[w.length - 1], remark = String.join(" ", Arrays.copyOfRange(w, 3, w.length - 1));
        if (!status.equals("Success") && !status.equals("Failed")) throw refuse("The top-up status must be Success or Failed, not " + status + ".");
        JsonArray topups = list("topups");
        topups.add(obj("id", "T" + (topups.size() + 1), "user", s(u, "id"), "date", LocalDate.now().toString(), "status", status,
                "amount", fmt(rupees), "remark", remark));
        BigDecimal balance = num(u, "wallet");
        if (status.equals("Failed")) {
            return "Top-up of " + rs(rupees) + " failed" + (remark.isEmpty() ? "" : ": " + remark) + ". Your wallet balance stays " + rs(balance) + ".";
        }
        u.addProperty("wallet", fmt(balance.add(rupees)));
        return rs(rupees) + " added to your wallet. Your wallet balance is " + rs(balance.add(rupees)) + ".";
    }

    private static JsonObject user(String[] w) {
        String id = arg(w, 1, "user id");
        JsonObject u = find(list("users"), "id", id);
        if (u == null) throw refuse("Unknown user " + id + ".");
        return u;
    }

    private static JsonObject enquiry(String id) {
        if (id == null || id.isEmpty()) throw refuse("The request names no enquiry.");
        JsonObject e = db.getAsJsonObject("enquiries").getAsJsonObject(id);
        if (e == null) throw refuse("No enquiry " + id + " is known.");
        return e;
    }

    /** The list under the id in the table (empty for an unknown id). */
    private static JsonArray byId(String table, String id) {
        JsonArray a = db.getAsJsonObject(table).getAsJsonArray(id);
        return a == null ? new JsonArray() : a;
    }

    private static String arg(String[] w, int i, String what) {
        if (i >= w.length) throw refuse("The request misses the " + what + ".");
        return w[i];
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s);
            if (a.signum() > 0) return a;
        } catch (NumberFormatException ignored) {
        }
        throw refuse("The amount " + s + " is not a positive number.");
    }

    private static JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (s(e, key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The rows made of the array's objects; a row of null is left out. */
    private static String rows(JsonArray a, Function<JsonObject, JsonObject> row) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonObject o = row.apply(e.getAsJsonObject());
            if (o != null) out.add(o);
        }
        return GSON.toJson(out);
    }

    /** The rows of the user's objects in the named list. */
    private static String mine(String name, JsonObject u, Function<JsonObject, JsonObject> row) {
        return rows(list(name), e -> s(e, "user").equals(s(u, "id")) ? row.apply(e) : null);
    }

    /** The named fields of a seed object as strings; image names become absolute image URLs. */
    private static JsonObject view(JsonObject src, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            String v = s(src, f);
            o.addProperty(f, f.toLowerCase(Locale.ROOT).endsWith("image") && !v.isEmpty() ? IMAGES + v + ".png" : v);
        }
        return o;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static String s(JsonElement e, String key) {
        JsonObject o = e.getAsJsonObject();
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static BigDecimal num(JsonElement o, String key) {
        return new BigDecimal(s(o, key));
    }

    private static String rs(BigDecimal b) {
        return "Rs. " + fmt(b);
    }

    private static String fmt(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Refusal refuse(String message) {
        return new Refusal(400, message);
    }

    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }
}
