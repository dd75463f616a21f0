/*
 * A stand-in for the app's web service, not the real server. It serves 127.0.0.1:8080 (the app's
 * base_url), reads its records from stubs/data.json and computes every answer from them and from
 * the form fields posted, as ../shared/backend-contract.md lays out. The tests and the start class
 * run it; an inquiry that addInquiry stores lives until the next start().
 */
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebServiceStub {
    private static HttpServer server;
    private static JsonObject data;

    /** (Re)starts the server on a fresh copy of the data file. */
    public static synchronized void start() throws IOException {
        stop();
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", WebServiceStub::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            answer = answer(exchange.getRequestURI().getPath().substring(1), form(in));
            if (answer == null) {
                code = 404;
                answer = message("unknown method");
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = message(String.valueOf(e));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static JsonObject answer(String method, Map<String, String> p) {
        switch (method) {
            case "getAPIUsers": return wrap("users", data.get("users"));
            case "getTerritory": return wrap("result", data.get("territories"));
            case "getEstRevenueData": return wrap("result", data.get("revenueRanges"));
            case "getPeriodFilter": return wrap("result", data.get("periods"));
            case "getAccountLeadFilter": return wrap("result", data.get("accountLeadFilter"));
            case "getStatusFilter": return wrap("result", data.get("statuses"));
            case "getModuleData": return moduleData(p);
            case "getInquiryHomeData": return inquiryHomeData(p);
            case "getPipelineDetail": return pipelineDetail(p);
            case "addInquiry": return addInquiry(p);
            case "getLeadContacts": return ofAccount("contacts", p);
            case "getLeadVisits": return ofAccount("visits", p);
            case "getLeadTask": return ofAccount("tasks", p);
            case "getLeadNotes": return ofAccount("notes", p);
            case "getLeadTrials": return ofAccount("trials", p);
            case "getLeadAudio": return ofAccount("audio", p);
            case "getLeadImage": return ofAccount("images", p);
            case "getSpecificVisit": return wrap("response", find("visits", "visitId", p.get("visitId")));
            default: return null;
        }
    }

    /** The user's accounts or leads (relatedTo), or all of them for an admin, as id and name. */
    private static JsonObject moduleData(Map<String, String> p) {
        boolean lead = "lead".equals(p.get("relatedTo"));
        JsonObject user = find("users", "userid", p.get("userId"));
        JsonArray result = new JsonArray();
        for (JsonObject record : records(lead ? "leads" : "accounts")) {
            if (!"1".equals(text(user, "isAdmin")) && !text(record, "ownerId").equals(p.get("userId")))
                continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", text(record, lead ? "id" : "accountId"));
            item.addProperty("name", text(record, lead ? "name" : "accountName"));
            result.add(item);
        }
        return wrap("result", result);
    }

    private static JsonObject inquiryHomeData(Map<String, String> p) {
        List<JsonObject> inquiries = filtered(p);
        JsonArray result = new JsonArray();
        double expected = 0, actual = 0, lost = 0, closure = 0;
        for (JsonObject stage : records("stages")) {
            int count = 0;
            for (JsonObject inquiry : inquiries) {
                if (!text(inquiry, "stageId").equals(text(stage, "inquiryStatusId")))
                    continue;
                count++;
                double amount = Double.parseDouble(text(inquiry, "amount"));
                switch (text(stage, "terminationState")) {
                    case "0":
                        expected += amount;
                        closure += amount * Double.parseDouble(text(stage, "probability")) / 100;
                        break;
                    case "1": actual += amount; break;
                    case "2": lost += amount; break;
                }
            }
            JsonObject row = stage.deepCopy();
            row.addProperty("cnt", String.valueOf(count));
            result.add(row);
        }
        double target = 0;
        for (JsonObject user : records("users"))
            if (inScope(text(user, "userid"), p))
                target += Double.parseDouble(text(user, "target"));
        JsonObject totals = new JsonObject();
        totals.addProperty("totalCnt", String.valueOf(inquiries.size()));
        totals.addProperty("actualTraget", amount(target));
        totals.addProperty("expectedRevenue", amount(expected));
        totals.addProperty("actualAmt", amount(actual));
        totals.addProperty("inqLostAmt", amount(lost));
        totals.addProperty("expectClosureAmt", amount(closure));
        JsonObject last = new JsonObject();
        last.add("result1", totals);
        result.add(last);
        return wrap("result", result);
    }

    private static JsonObject pipelineDetail(Map<String, String> p) {
        JsonArray result = new JsonArray();
        for (JsonObject inquiry : filtered(p)) {
            if (!text(inquiry, "stageId").equals(p.get("inqStage")))
                continue;
            boolean lead = "lead".equals(text(inquiry, "relatedTo"));
            JsonObject related = lead ? find("leads", "id", text(inquiry, "relatedId"))
                    : find("accounts", "accountId", text(inquiry, "relatedId"));
            JsonObject item = new JsonObject();
            item.addProperty("inquiryId", text(inquiry, "inquiryId"));
            item.addProperty("subject", text(inquiry, "subject"));
            item.addProperty("relatedName", related == null ? null : text(related, lead ? "name" : "accountName"));
            item.addProperty("amount", text(inquiry, "amount"));
            result.add(item);
        }
        return wrap("result", result);
    }

    /** Stores a new inquiry of the user's, in their territory, at the first stage, active, dated today. */
    private static JsonObject addInquiry(Map<String, String> p) {
        JsonObject user = find("users", "userid", p.get("userId"));
        Double.parseDouble(p.get("amount"));
        JsonArray inquiries = data.getAsJsonArray("inquiries");
        String id = String.valueOf(inquiries.size() + 1);
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("inquiryId", id);
        inquiry.addProperty("subject", p.get("subject"));
        inquiry.addProperty("amount", p.get("amount"));
        inquiry.addProperty("ownerId", text(user, "userid"));
        inquiry.addProperty("territoryId", text(user, "territoryId"));
        inquiry.addProperty("stageId", text(records("stages").get(0), "inquiryStatusId"));
        inquiry.addProperty("status", "1");
        inquiry.addProperty("date", LocalDate.now().toString());
        inquiries.add(inquiry);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "1");
        answer.addProperty("inquiryId", id);
        return answer;
    }

    /** The inquiries in the user's scope that pass every filter that is not "all". */
    private static List<JsonObject> filtered(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject inquiry : records("inquiries")) {
            if (!inScope(text(inquiry, "ownerId"), p))
                continue;
            if (!all(p, "territory") && !p.get("territory").equals(text(inquiry, "territoryId")))
                continue;
            if (!all(p, "estRevenue")) {
                String[] range = p.get("estRevenue").split("-");
                double amount = Double.parseDouble(text(inquiry, "amount"));
                if (amount < Double.parseDouble(range[0]) || amount > Double.parseDouble(range[1]))
                    continue;
            }
            if (!all(p, "period")) {
                String[] range = p.get("period").split(",");
                String date = text(inquiry, "date");
                if (date.compareTo(range[0]) < 0 || date.compareTo(range[1]) > 0)
                    continue;
            }
            if (!all(p, "status") && !p.get("status").equals(text(inquiry, "status")))
                continue;
            String accountId = p.get("accountId");
            if (accountId.equals("accountall") ? !"account".equals(text(inquiry, "relatedTo"))
                    : accountId.equals("leadall") ? !"lead".equals(text(inquiry, "relatedTo"))
                    : !accountId.equals("all") && !accountId.equals(text(inquiry, "relatedId")))
                continue;
            list.add(inquiry);
        }
        return list;
    }

    /** A user whose userType is not "1" sees only their own; an admin sees the chosen owner's, or all. */
    private static boolean inScope(String ownerId, Map<String, String> p) {
        if (!"1".equals(p.get("userType")))
            return ownerId.equals(p.get("userId"));
        return p.get("owner").equals("all") || p.get("owner").equals(ownerId);
    }

    private static boolean all(Map<String, String> p, String key) {
        return p.get(key).equals("all");
    }

    private static JsonObject ofAccount(String kind, Map<String, String> p) {
        JsonArray result = new JsonArray();
        for (JsonObject record : records(kind))
            if (text(record, "leadId").equals(p.get("leadId")))
                result.add(record);
        return wrap("response", result);
    }

    private static List<JsonObject> records(String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(kind))
            list.add(element.getAsJsonObject());
        return list;
    }

    private static JsonObject find(String kind, String key, String value) {
        for (JsonObject record : records(kind))
            if (text(record, key).equals(value))
                return record;
        return null;
    }

    /** The field as text, or null where the record has none (an added inquiry is related to nothing). */
    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject message(String error) {
        JsonObject object = new JsonObject();
        object.addProperty("error", error);
        return object;
    }
}
