// Stand-in for the card-payment host (a billing service that can't be had); see the class comment.
package mposhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the card-payment host (a billing service that can't be had) that
 * functions.HttpClient1 calls. Each named method is POST https://127.0.0.1:PORT/methodName with the
 * pipe-joined request as the body; the reply is plain text. It holds the transactions it is sent,
 * per terminal, and answers from them. It declines every purchase, cash withdrawal and
 * pre-authorisation unless a test calls setApprove(true); start and stop set it back to declining.
 * The card-type table comes from cardtypes.txt beside this file (read from the working directory),
 * and its self-signed certificate for 127.0.0.1 from host.p12 there (password "mposhost"), which the
 * app's JVM trusts through the build's javax.net.ssl.trustStore.
 */
public final class MposHost {
    public static final int DEFAULT_PORT = 8091;
    static final String CARD_TYPES = "stubs/mposhost/cardtypes.txt";
    static final String KEY_STORE = "stubs/mposhost/host.p12";

    /**
     * One server at a time: start stops any earlier one before binding.
     */
    private static HttpsServer server;
    /**
     * Volatile so a value a test sets from its own thread is seen by the thread that handles
     * requests.
     */
    private static volatile boolean approve, loseReply;
    /**
     * Keyed by TID (request field 0); every read and change happens while holding this map's own
     * lock, in answer and stop.
     */
    private static final Map<String, Terminal> terminals = new HashMap<>();
    /**
     * Shared by all terminals and not reset by stop, so RRNs keep rising across restarts in one
     * JVM.
     */
    private static long rrnSeq;

    /**
     * Status goes from APPROVED to VOIDED or REVERSED, while DECLINED never changes; invoice stays
     * empty unless the transaction was approved, and batch is the six-digit string that open
     * compares.
     */
    static final class Txn {
        String type, status, pan, holder, stan, rrn, auth, invoice = "", batch, subType;
        long amount;
        boolean replyLost;
        Date date = new Date();
    }

    /**
     * Settling raises batch, which closes every earlier transaction; invoice counts approved
     * authorisations and voids alike and is never reset by settlement.
     */
    static final class Terminal {
        int batch = 1, invoice;
        final List<Txn> txns = new ArrayList<>();
    }

    /** Test hook: only a test's own call may let purchases and cash withdrawals through. */
    public static void setApprove(boolean value) {
        approve = value;
    }

    /**
     * Test hook: the reply to the next purchase, cash withdrawal or pre-authorisation is lost on
     * the way back (504); the host has still done and kept the transaction.
     */
    public static void loseNextReply() {
        loseReply = true;
    }

    /**
     * Binds to loopback only. The same password opens the store and its key, and passing null
     * trust managers means clients are not asked for certificates. Security errors are wrapped so
     * callers see one exception type.
     */
    public static synchronized void start(int port) throws IOException {
        stop();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "mposhost".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "mposhost".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // One context for "/" sends every path to handle, which takes the last path segment as the
        // method name.
        server.createContext("/", MposHost::handle);
        server.start();
    }

    /**
     * Stops without waiting for open exchanges, turns both test hooks off and drops every
     * terminal's transactions.
     */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        approve = loseReply = false;
        synchronized (terminals) {
            terminals.clear();
        }
    }

    /**
     * The port is the first argument, e.g. "9000", or 8091; an argument that is not a number
     * throws.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("mPOS host stand-in on https://127.0.0.1:" + port + "/ (declines purchases)");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String reply;
        try {
            // "/api/doPurchase" and "/doPurchase" both give "doPurchase".
            reply = answer(path.substring(path.lastIndexOf('/') + 1),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (reply == null) {
                status = 404;
                reply = "Unknown method";
            } else if (loseReply && path.matches(".*/do(Purchase|CashPOS|PreAuth)")) {
                loseReply = false;
                status = 504;
            }
        } catch (Exception e) {
            // Missing fields, bad numbers or an unreadable card-type file all land here; nothing
            // is kept for a request that threw before its transaction was added.
            status = 400;
            reply = "Format error";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static String answer(String method, String data) throws IOException {
        // The -1 limit keeps trailing empty fields, so "A|B||" gives four fields and indexes stay
        // aligned.
        String[] f = data.split("\\|", -1);
        // The whole dispatch runs under the map lock, so concurrent requests never interleave
        // their changes.
        synchronized (terminals) {
            switch (method) {
                case "doPurchase": return authorise("SALE", f);
                case "doCashPOS": return authorise("CASH", f);
                case "doPreAuth": return authorise("PREAUTH", f);
                case "getSaleTxn": return saleList(f);
                case "doVoid": return voidSale(f);
                case "doReversal": return reverse(f);
                case "doSettlement": return settle(f);
                case "mPOSgetDetailReport": return report(f);
                case "getChargeSlip_ByRRN": return chargeSlip(f);
                case "FunGetCardTypeData": return cardTypes();
                default: return null;
            }
        }
    }

    // TID|MID|PAN|amount|tip|STAN|MMdd|HHmmss|KSN|track|holder|pin|icc|...: code|MMdd|HHmmss|RRN|auth|script|batch|STAN|subType|invoice
    private static String authorise(String type, String[] f) throws IOException {
        // A terminal is created on its first authorisation; the other methods only look terminals
        // up.
        Terminal t = terminals.computeIfAbsent(f[0], k -> new Terminal());
        Txn x = new Txn();
        x.type = type;
        x.pan = f[2];
        x.amount = minor(f[3]);
        x.stan = f[5];
        x.holder = f[10];
        x.rrn = nextRrn();
        x.batch = pad(t.batch);
        x.subType = subType(x.pan);
        // A zero or negative amount gives "13" whatever approve says; otherwise approve chooses
        // "00" or "05", so "0.00" is declined with 13.
        String code = x.amount <= 0 ? "13" : approve ? "00" : "05";
        x.status = code.equals("00") ? "APPROVED" : "DECLINED";
        // Read before handle clears the flag, so reverse can later find this transaction without
        // an RRN.
        x.replyLost = loseReply;
        // floorMod keeps a negative hash in 0..999999, padded to six digits, so the same TID and
        // RRN always give the same code.
        x.auth = code.equals("00") ? String.format("%06d", Math.floorMod((f[0] + x.rrn).hashCode(), 1000000)) : "";
        // Declined transactions are still stored but get no invoice, so chargeSlip never finds
        // them.
        if (code.equals("00")) x.invoice = pad(++t.invoice);
        t.txns.add(x);
        return code + "|" + time(x.date, "MMdd") + "|" + time(x.date, "HHmmss") + "|" + x.rrn + "|" + x.auth
                + "||" + x.batch + "|" + x.stan + "|" + x.subType + "|" + x.invoice;
    }

    // TID|PAN|platform|version: 1=RRN,auth,dd/MM/yyyy,HH:mm:ss,amount12,tip,STAN,invoice,batch,NPCI_RRN|...
    private static String saleList(String[] f) {
        Terminal t = terminals.get(f[0]);
        StringBuilder sb = new StringBuilder();
        if (t != null) for (Txn x : t.txns) {
            // Voided and reversed sales drop out through their status, and cash and
            // pre-authorisations through their type.
            if (open(t, x) && x.type.equals("SALE") && x.status.equals("APPROVED") && x.pan.equals(f[1])) {
                sb.append(sb.length() == 0 ? "1=" : "|").append(x.rrn).append(',').append(x.auth).append(',')
                        .append(time(x.date, "dd/MM/yyyy")).append(',').append(time(x.date, "HH:mm:ss")).append(',')
                        .append(String.format("%012d", x.amount)).append(",000000000000,").append(x.stan).append(',')
                        .append(x.invoice).append(',').append(x.batch).append(',').append(x.rrn);
            }
        }
        // An amount of 1250 is written "000000001250"; the tip is always zeros and the RRN is
        // repeated as NPCI_RRN.
        return sb.length() == 0 ? "No records found" : sb.toString();
    }

    // TID|MID|PAN|amount12|date|time|RRN|KSN|track|holder|platform|version|NPCI_RRN: 00|HHmmss|MMdd|RRN|auth|invoice|batch|STAN|subType|saleRRN
    private static String voidSale(String[] f) {
        Terminal t = terminals.get(f[0]);
        Txn o = null;
        if (t != null) for (Txn x : t.txns) {
            // The loop keeps the last match, not the first.
            if (x.type.equals("SALE") && x.rrn.equals(f[6]) && x.pan.equals(f[2]) && open(t, x)) o = x;
        }
        if (o == null || o.status.equals("DECLINED")) return "No records found";
        // An already voided sale gives "Transaction already voided", a reversed one "Transaction
        // already reversed".
        if (!o.status.equals("APPROVED")) return "Transaction already " + o.status.toLowerCase(Locale.ROOT);
        // Compared in minor units, so "12.50" and "000000001250" both match a 1250 sale.
        if (o.amount != minor(f[3])) return "Amount does not match";
        o.status = "VOIDED";
        Txn v = new Txn();
        v.type = "VOID";
        v.status = "APPROVED";
        v.pan = o.pan;
        v.holder = o.holder;
        v.amount = o.amount;
        v.stan = o.stan;
        v.auth = o.auth;
        v.batch = o.batch;
        v.subType = o.subType;
        // The void keeps the sale's STAN, auth code and batch but gets a new RRN and the next
        // invoice; its reply puts HHmmss before MMdd, the reverse of authorise.
        v.rrn = nextRrn();
        v.invoice = pad(++t.invoice);
        t.txns.add(v);
        return "00|" + time(v.date, "HHmmss") + "|" + time(v.date, "MMdd") + "|" + v.rrn + "|" + v.auth + "|"
                + v.invoice + "|" + v.batch + "|" + v.stan + "|" + v.subType + "|" + o.rrn;
    }

    // TID|MID|PAN|RRN|platform|app_verno|tags|tagValues|response: 00|RRN, or why not; without an RRN
    // only an authorisation whose reply was lost is reversed
    private static String reverse(String[] f) {
        Terminal t = terminals.get(f[0]);
        // The literal text "null" is treated like an empty RRN.
        boolean byRrn = !f[3].isEmpty() && !f[3].equals("null");
        Txn o = null;
        if (t != null) for (Txn x : t.txns) {
            if (!x.type.equals("VOID") && x.pan.equals(f[2]) && (byRrn ? x.rrn.equals(f[3]) : x.replyLost)) o = x;
        }
        // Checked before the batch and status test, so a reversed transaction in a settled batch
        // still says "already reversed".
        if (o != null && o.status.equals("REVERSED")) return "Transaction already reversed";
        // Declined, voided or already-settled transactions cannot be reversed; t is never null
        // here when o was found.
        if (o == null || !o.status.equals("APPROVED") || !open(t, o)) return "No Records Available to Reverse";
        o.status = "REVERSED";
        return "00|" + o.rrn;
    }

    // TID|platform|version: 00|batch|saleCount|saleTotal|voidCount|voidTotal; the batch closes
    private static String settle(String[] f) {
        Terminal t = terminals.get(f[0]);
        if (t == null) return "Unable to find terminal in database.";
        int sales = 0, voids = 0;
        long saleTotal = 0, voidTotal = 0;
        for (Txn x : t.txns) {
            // A voided sale has status VOIDED, so it is counted only through its VOID entry: sale
            // 12.50 plus a 3.00 sale voided gives "00|000001|1|12.50|1|3.00".
            if (!open(t, x) || !x.status.equals("APPROVED")) continue;
            if (x.type.equals("VOID")) {
                voids++;
                voidTotal += x.amount;
            } else {
                // Cash and pre-authorisations count as sales here.
                sales++;
                saleTotal += x.amount;
            }
        }
        // The reply carries the batch just closed, and the post-increment opens the next.
        String batch = pad(t.batch++);
        return "00|" + batch + "|" + sales + "|" + decimal(saleTotal) + "|" + voids + "|" + decimal(voidTotal);
    }

    // TID|MID|platform|version: {"tblRsp":[{Card_No,Amount,Auth_Code,Batch_No,Txn_Type,Invoice_No}]} of the open batch
    private static String report(String[] f) {
        Terminal t = terminals.get(f[0]);
        if (t == null) return "Unable to find terminal in database.";
        StringBuilder sb = new StringBuilder("{\"tblRsp\":[");
        String sep = "";
        for (Txn x : t.txns) {
            // Voided and reversed entries stay in the report with their status appended, as "SALE
            // VOIDED".
            if (!open(t, x) || x.status.equals("DECLINED")) continue;
            sb.append(sep).append("{\"Card_No\":").append(json(x.pan)).append(",\"Amount\":").append(json(decimal(x.amount)))
                    .append(",\"Auth_Code\":").append(json(x.auth)).append(",\"Batch_No\":").append(json(x.batch))
                    .append(",\"Txn_Type\":").append(json(x.status.equals("APPROVED") ? x.type : x.type + " " + x.status))
                    .append(",\"Invoice_No\":").append(json(x.invoice)).append('}');
            sep = ",";
        }
        return sb.append("]}").toString();
    }

    // TID|L000000|... (last) or TID|A<invoice>|...: PAN|STAN|RRN|auth|amount|date time|batch|holder|subType|invoice|type
    private static String chargeSlip(String[] f) {
        Terminal t = terminals.get(f[0]);
        // "A000007" gives "7", so invoices are compared without leading zeros; an empty field 1
        // throws and becomes a 400.
        String invoice = f[1].substring(1).replaceFirst("^0+", "");
        Txn s = null;
        if (t != null) for (Txn x : t.txns) {
            // "L000000" takes the last transaction holding an invoice; otherwise the last one with
            // that invoice wins.
            if (!x.invoice.isEmpty() && (f[1].equals("L000000") || f[1].startsWith("A") && x.invoice.replaceFirst("^0+", "").equals(invoice))) s = x;
        }
        if (s == null) return "-1|No records found";
        return s.pan + "|" + s.stan + "|" + s.rrn + "|" + s.auth + "|" + decimal(s.amount) + "|" + time(s.date, "dd/MM/yyyy HH:mm:ss")
                + "|" + s.batch + "|" + s.holder + "|" + s.subType + "|" + s.invoice + "|" + s.type;
    }

    // {"string-array":{"Item":["lo-hi|TYPE|pin|allowCash",...]}} from cardtypes.txt
    private static String cardTypes() throws IOException {
        StringBuilder sb = new StringBuilder("{\"string-array\":{\"Item\":[");
        String sep = "";
        // The file is read on every call, so edits to it apply without a restart.
        for (String row : rows()) {
            sb.append(sep).append(json(row));
            sep = ",";
        }
        return sb.append("]}}").toString();
    }

    private static List<String> rows() throws IOException {
        List<String> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(CARD_TYPES))) if (!line.trim().isEmpty()) rows.add(line.trim());
        return rows;
    }

    /** Sub-type code: "0" (domestic) when a range of the card-type table holds the BIN, else "1" (international). */
    private static String subType(String pan) throws IOException {
        // PAN 4111111111111111 has BIN 411111, so a row starting "400000-499999" would give "0"; a
        // malformed row throws, and the request gets a 400.
        if (pan.length() < 6 || !pan.substring(0, 6).matches("\\d{6}")) return "1";
        int bin = Integer.parseInt(pan.substring(0, 6));
        for (String row : rows()) {
            String[] range = row.split("\\|")[0].split("-");
            if (bin >= Integer.parseInt(range[0]) && bin <= Integer.parseInt(range[1])) return "0";
        }
        return "1";
    }

    private static boolean open(Terminal t, Txn x) {
        // Each transaction is stamped with the batch current at its creation, so raising the
        // terminal's batch closes it.
        return x.batch.equals(pad(t.batch));
    }

    /** "12.50" (the app's "#.00") or minor units ("000000001250") to minor units. */
    private static long minor(String amount) {
        // "12.50" gives 1250; "12.505" throws, since longValueExact rejects a fraction left after
        // the shift.
        return amount.contains(".") ? new BigDecimal(amount.trim()).movePointRight(2).longValueExact() : Long.parseLong(amount.trim());
    }

    private static String decimal(long minor) {
        // 1250 gives "12.50", 5 gives "0.05" and 0 gives "0.00".
        return new BigDecimal(minor).movePointLeft(2).toPlainString();
    }

    private static String nextRrn() {
        // Five date digits plus a seven-digit sequence make twelve characters, e.g. sequence 42
        // ends in "0000042".
        return time(new Date(), "yyDDD") + String.format("%07d", ++rrnSeq);
    }

    private static String pad(int n) {
        return String.format("%06d", n);
    }

    private static String time(Date d, String pattern) {
        // A new formatter each call, since SimpleDateFormat must not be shared across threads; it
        // uses the default time zone.
        return new SimpleDateFormat(pattern, Locale.ROOT).format(d);
    }

    private static String json(String s) {
        // Escapes backslash and double quote, so a"b becomes "a\"b".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
