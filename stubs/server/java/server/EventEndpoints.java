/*
 * Replacement server, events part: the club events (list by page, detail with the caller's rights and
 * state, registration, sign-in, a manager's state change, the shared page, each event's picture and
 * sign-in QR code) and the address book. Data: stubs/server/seed/events.json ("events": status 0
 * paused .. 5 ended, "limit" places (0: no limit), "managers", "registered" user names, "signed"
 * {userName, location}; "contactPeople": people without an app account) and the seed's users.
 * Registrations, sign-ins and state changes are kept in memory while the server runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;

final class EventEndpoints {

    /** Picture colours, by actId. */
    private static final int[] COLOURS = {0x00897B, 0x3949AB, 0xF4511E, 0x7CB342, 0x8E24AA, 0x6D4C41, 0xFDD835};

    private EventEndpoints() {
    }

    static void register(ReplacementServer s) {
        JsonArray events = s.list("events");
        s.route("club/actInfor.do?method=list_m", req -> list(events, req));
        s.route("club/actInfor.do?method=view_m", req -> view(s, events, req));
        s.route("club/actRegisterInfor.do?method=register_m", req -> registration(events, req));
        s.route("club/actAttendInfor.do?method=saveAttend", req -> signIn(events, req));
        s.route("club/actInfor.do?method=changeStatus_m", req -> changeStatus(events, req));
        s.route("share/clubInfor.do?method=viewSharedClubInfor", req -> sharedPage(events, req));
        s.route("mobile/mobile_m.do?method=getContacts_m", req -> contacts(s, req));
        for (JsonElement e : events) {
            int id = e.getAsJsonObject().get("actId").getAsInt();
            int colour = COLOURS[Math.floorMod(id - 1, COLOURS.length)];
            s.route(mainPic(id), req -> Reply.file(png(colour, 320, 160), "image/png"));
            s.route(twoPic(id), req -> Reply.file(qrCode(signInText(id)), "image/png"));
        }
        for (JsonObject person : people(s)) {
            String photo = ReplacementServer.str(person, "photoAttachment");
            int colour = person.get("gender").getAsInt() == 2 ? 0xD81B60 : 0x1E88E5;
            if (!photo.isEmpty()) s.route(photo, req -> Reply.file(png(colour, 64, 64), "image/png"));
        }
    }

    static String mainPic(int actId) {
        return "upload/club/act" + actId + ".png";
    }

    static String twoPic(int actId) {
        return "upload/club/code" + actId + ".png";
    }

    /** What an event's QR code holds: its sign-in request, to which the app appends the location. */
    static String signInText(int actId) {
        return "club/actAttendInfor.do?method=saveAttend&actId=" + actId + "&attLocation=";
    }

    /** urls[17] through GetEventsLinker: page and rows, ordered by sidx (actId) and sord. */
    private static Reply list(JsonArray events, Request req) {
        List<JsonObject> all = new ArrayList<>();
        synchronized (events) {
            for (JsonElement e : events) all.add(e.getAsJsonObject());
        }
        int sign = "desc".equalsIgnoreCase(req.param("sord")) ? -1 : 1;
        all.sort((a, b) -> sign * Integer.compare(a.get("actId").getAsInt(), b.get("actId").getAsInt()));
        int rows = Math.max(1, req.intParam("rows", 20));
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray out = new JsonArray();
        synchronized (events) {
            for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
                JsonObject e = all.get(i);
                int id = e.get("actId").getAsInt();
                JsonObject row = new JsonObject();
                row.addProperty("actId", id);
                row.add("actTitle", e.get("actTitle"));
                row.add("actPlace", e.get("actPlace"));
                row.add("actTimeStr", e.get("actTime"));
                row.add("toTimeStr", e.get("toTime"));
                row.add("cutDateStr", e.get("cutDate"));
                row.add("beginSignDateStr", e.get("beginSignDate"));
                row.addProperty("mainPicStr", mainPic(id));
                row.addProperty("registerCount", e.getAsJsonArray("registered").size());
                row.add("status", e.get("status"));
                out.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("records", all.size());
        reply.addProperty("page", page);
        reply.addProperty("total", (all.size() + rows - 1) / rows);
        reply.add("rows", out);
        return Reply.json(reply);
    }

    /** urls[16] + actId: the event, who signed in and registered, and the caller's rights and state. */
    private static Reply view(ReplacementServer s, JsonArray events, Request req) {
        JsonObject out = new JsonObject();
        JsonArray info = new JsonArray();
        JsonArray attenders = new JsonArray();
        JsonArray registers = new JsonArray();
        synchronized (events) {
            JsonObject e = find(events, req.intParam("actId", -1));
            String user = user(req);
            if (e != null) {
                int id = e.get("actId").getAsInt();
                JsonObject base = new JsonObject();
                for (String key : new String[] {"actId", "actTitle", "actItem", "actPlace", "registerWay", "actTime",
                        "toTime", "cutDate", "beginSignDate", "actRule", "status"}) {
                    base.add(key, e.get(key));
                }
                base.addProperty("mainPic", mainPic(id));
                base.addProperty("twoPic", twoPic(id));
                info.add(base);
                for (JsonElement r : e.getAsJsonArray("registered")) registers.add(person(s, r.getAsString()));
                for (JsonElement a : e.getAsJsonArray("signed")) {
                    attenders.add(person(s, ReplacementServer.str(a.getAsJsonObject(), "userName")));
                }
                out.addProperty("_IsManager", contains(e.getAsJsonArray("managers"), user));
                out.addProperty("_Reged", contains(e.getAsJsonArray("registered"), user));
                out.addProperty("_CanReg", canRegister(e, user));
                out.addProperty("_Signed", signed(e, user));
                out.addProperty("_CanSign", canSign(e, user));
            }
        }
        out.add("_ClubInfor", info);
        out.add("_Attenders", attenders);
        out.add("_Registers", registers);
        return Reply.json(out);
    }

    /** urls[18] + actId: registers the caller while registration is open, not yet registered and places are left. */
    private static Reply registration(JsonArray events, Request req) {
        synchronized (events) {
            JsonObject e = find(events, req.intParam("actId", -1));
            String user = user(req);
            boolean ok = e != null && canRegister(e, user);
            if (ok) e.getAsJsonArray("registered").add(user);
            return tag(ok);
        }
    }

    /**
     * The QR code's text (or a manager's confirm) + location "lng,lat|address": signs the caller in
     * while the event is going on, once, if registered.
     */
    private static Reply signIn(JsonArray events, Request req) {
        synchronized (events) {
            JsonObject e = find(events, req.intParam("actId", -1));
            String user = user(req);
            boolean ok = e != null && canSign(e, user);
            if (ok) {
                JsonObject sign = new JsonObject();
                sign.addProperty("userName", user);
                String location = req.param("attLocation");
                sign.addProperty("location", location == null ? "" : location);
                e.getAsJsonArray("signed").add(sign);
            }
            return tag(ok);
        }
    }

    /** urls[20] + actId + status: a manager moves the event on to the next state (1..5). */
    private static Reply changeStatus(JsonArray events, Request req) {
        synchronized (events) {
            JsonObject e = find(events, req.intParam("actId", -1));
            int status = req.intParam("status", -1);
            boolean ok = e != null && contains(e.getAsJsonArray("managers"), user(req))
                    && status == e.get("status").getAsInt() + 1 && status >= 2 && status <= 5;
            if (ok) e.addProperty("status", status);
            return tag(ok);
        }
    }

    /** The link a share hands on: the event as a small web page, no sign-in needed. */
    private static Reply sharedPage(JsonArray events, Request req) {
        synchronized (events) {
            JsonObject e = find(events, req.intParam("actId", -1));
            if (e == null) return Reply.notFound();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + ReplacementServer.str(e, "actTitle")
                    + "</title></head><body><h3>" + ReplacementServer.str(e, "actTitle") + "</h3><p>"
                    + ReplacementServer.str(e, "actTime") + " - " + ReplacementServer.str(e, "toTime") + "<br/>"
                    + ReplacementServer.str(e, "actPlace") + "</p><img src=\"/" + mainPic(e.get("actId").getAsInt())
                    + "\"/><p>" + ReplacementServer.str(e, "actItem") + "</p></body></html>";
            return Reply.file(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        }
    }

    /** urls[1]: everyone in the address book, for a signed-in caller. */
    private static Reply contacts(ReplacementServer s, Request req) {
        JsonArray rows = new JsonArray();
        if (req.session != null) {
            for (JsonObject person : people(s)) rows.add(person);
        }
        JsonObject out = new JsonObject();
        out.addProperty("records", rows.size());
        out.add("rows", rows);
        return Reply.json(out);
    }

    /** The users' persons with their departments, then the people without an account. */
    private static List<JsonObject> people(ReplacementServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement u : s.list("users")) {
            JsonObject user = u.getAsJsonObject();
            JsonObject p = user.getAsJsonObject("person");
            JsonObject row = new JsonObject();
            for (String key : new String[] {"personName", "mobile", "email", "gender", "photoAttachment", "officePhone"}) {
                row.add(key, p.get(key));
            }
            row.add("organizeName", user.get("organizeName"));
            out.add(row);
        }
        for (JsonElement p : s.list("contactPeople")) out.add(p.getAsJsonObject());
        return out;
    }

    private static boolean canRegister(JsonObject e, String user) {
        int limit = e.get("limit").getAsInt();
        JsonArray registered = e.getAsJsonArray("registered");
        return user != null && e.get("status").getAsInt() == 2 && !contains(registered, user)
                && (limit == 0 || registered.size() < limit);
    }

    private static boolean canSign(JsonObject e, String user) {
        return user != null && e.get("status").getAsInt() == 4 && contains(e.getAsJsonArray("registered"), user)
                && !signed(e, user);
    }

    private static boolean signed(JsonObject e, String user) {
        for (JsonElement a : e.getAsJsonArray("signed")) {
            if (ReplacementServer.str(a.getAsJsonObject(), "userName").equals(user)) return true;
        }
        return false;
    }

    private static JsonObject find(JsonArray events, int actId) {
        for (JsonElement e : events) {
            if (e.getAsJsonObject().get("actId").getAsInt() == actId) return e.getAsJsonObject();
        }
        return null;
    }

    private static String user(Request req) {
        return req.session == null ? null : ReplacementServer.str(req.session.user, "userName");
    }

    private static boolean contains(JsonArray names, String name) {
        for (JsonElement n : names) {
            if (n.getAsString().equals(name)) return true;
        }
        return false;
    }

    private static JsonObject person(ReplacementServer s, String userName) {
        JsonObject user = s.findUser(userName);
        JsonObject out = new JsonObject();
        out.addProperty("personName", user == null ? userName
                : ReplacementServer.str(user.getAsJsonObject("person"), "personName"));
        return out;
    }

    private static Reply tag(boolean ok) {
        JsonObject out = new JsonObject();
        out.addProperty("_RtnTag", ok ? 1 : 0);
        return Reply.json(out);
    }

    private static byte[] png(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        return encode(image);
    }

    private static byte[] qrCode(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return encode(image);
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
