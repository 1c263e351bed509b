/*
 * Replacement server, home part: the home page's slider images, the pending counts CwService polls and
 * the to-do list AgencyService counts. Each count comes from the part that holds the list: the to-do
 * from the workflow instances the user may check now (WorkflowEndpoints' rules), the work trace from
 * the tasks awaiting the user's review (the work-tracking part's list with autoGet=1), the purchase
 * to-do and the meetings (from today on) from the lists their parts serve. Data of its own
 * (stubs/server/seed/home.json; an item is pending for its userName while "done" is false):
 * homeFinance, since no other part holds finance. The seed's indexImages are the slider.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;

final class HomeEndpoints {

    /** Slider picture colours, by the image's order (1 first). */
    private static final int[] COLOURS = {0x2E7D32, 0x1565C0, 0xC62828, 0x6A1B9A, 0xEF6C00};

    private HomeEndpoints() {
    }

    static void register(ReplacementServer s) {
        // Each index image the login names is served as a small picture of one colour.
        for (JsonElement e : s.list("indexImages")) {
            JsonObject image = e.getAsJsonObject();
            int order = image.get("imgOrder").getAsInt();
            s.route(ReplacementServer.str(image, "attachment"),
                    req -> Reply.file(png(COLOURS[Math.floorMod(order - 1, COLOURS.length)]), "image/png"));
        }
        s.route("mobile/mobile_m.do?method=getDeelCount", req -> counts(s, req));
        // The to-do list (urls[4]) as AgencyService reads it; without a session no rows, as getDeelCount.
        s.route("workflow/instanceInfor.do?method=getAgency_m", req -> {
            JsonArray rows = toDo(s, req);
            JsonObject out = new JsonObject();
            if (req.session == null) {
                out.addProperty("resultCode", 0);
                return Reply.json(out);
            }
            out.addProperty("total", rows.size());
            out.add("rows", rows);
            return Reply.json(out);
        });
    }

    /** getDeelCount: the signed-in user's pending items of each kind and their total, in mdata (AgencyCount). */
    private static Reply counts(ReplacementServer s, Request req) throws IOException {
        JsonObject out = new JsonObject();
        if (req.session == null) {
            out.addProperty("resultCode", 0);
            return Reply.json(out);
        }
        int agency = toDo(s, req).size();
        int workTrace = listed(s, req, "supervise/superviseInfor.do?method=getAppTasks_m", "_AppTasks", "autoGet").size();
        int purchase = listed(s, req, "purchase/purchase_m.do?method=purchasedeel", "mlist").size();
        int meet = fromToday(listed(s, req, "meeting/meetingInfor.do?method=list_m", "rows"));
        int cw = pending(s.list("homeFinance"), req).size();
        JsonObject mdata = new JsonObject();
        mdata.addProperty("agencyCount", agency);
        mdata.addProperty("workTraceCount", workTrace);
        mdata.addProperty("purchaseCount", purchase);
        mdata.addProperty("meetCount", meet);
        mdata.addProperty("cwCount", cw);
        mdata.addProperty("totalCount", agency + workTrace + purchase + meet + cw);
        out.addProperty("resultCode", 1);
        out.add("mdata", mdata);
        return Reply.json(out);
    }

    /** The workflow instances the session's user may check now (their plain fields); none without a session. */
    private static JsonArray toDo(ReplacementServer s, Request req) {
        JsonArray out = new JsonArray();
        if (req.session == null) return out;
        String user = ReplacementServer.str(req.session.user, "userName");
        for (JsonElement e : s.list("flowInstances")) {
            JsonObject inst = e.getAsJsonObject();
            if (WorkflowEndpoints.pendingCheck(inst, user) == null && WorkflowEndpoints.pendingDep(inst, user) == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : inst.keySet()) {
                if (inst.get(key).isJsonPrimitive()) row.add(key, inst.get(key));
            }
            out.add(row);
        }
        return out;
    }

    /**
     * The list another part's endpoint answers this request's user with (flags: parameters set to 1), or null
     * while no part serves it.
     */
    private static JsonArray listed(ReplacementServer s, Request req, String key, String listKey, String... flags)
            throws IOException {
        ReplacementServer.Endpoint endpoint = s.endpoint(key);
        if (endpoint == null) return null;
        Map<String, String> params = new HashMap<>();
        for (String flag : flags) params.put(flag, "1");
        Reply reply = endpoint.answer(new Request(req.path, params, req.session, req.host, req.context, new byte[0], null));
        JsonArray list = JsonParser.parseString(reply.body).getAsJsonObject().getAsJsonArray(listKey);
        return list == null ? new JsonArray() : list;
    }

    /** The meetings of the list dated today or later. */
    private static int fromToday(JsonArray meetings) {
        String today = LocalDate.now().toString();
        int n = 0;
        for (JsonElement e : meetings) {
            if (ReplacementServer.str(e.getAsJsonObject(), "meetDate").compareTo(today) >= 0) n++;
        }
        return n;
    }

    /** The items of the list still pending for the session's user; none without a session. */
    static JsonArray pending(JsonArray list, Request req) {
        JsonArray out = new JsonArray();
        if (req.session == null) return out;
        String user = ReplacementServer.str(req.session.user, "userName");
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            if (user.equals(ReplacementServer.str(item, "userName"))
                    && !(item.has("done") && item.get("done").getAsBoolean())) {
                out.add(item);
            }
        }
        return out;
    }

    /** A 320 x 180 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
