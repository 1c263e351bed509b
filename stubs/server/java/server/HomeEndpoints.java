/*
 * Replacement server, issue 6: the home page's slider images, the pending counts CwService polls and
 * the two lists AgencyService and WorkTrackingService count. Data: stubs/server/seed/home.json
 * (homeAgencies, homeWorkTasks, homePurchases, homeMeetings, homeFinance; an item is pending for its
 * userName while "done" is false) and the seed's indexImages.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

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
                    req -> Reply.bytes("image/png", png(COLOURS[Math.floorMod(order - 1, COLOURS.length)])));
        }
        s.route("mobile/mobile_m.do?method=getDeelCount", req -> counts(s, req));
        // The to-do list (urls[4]) and the work-tracking list (urls[23]) as the two services read them.
        s.route("workflow/instanceInfor.do?method=getAgency_m", req -> {
            JsonArray rows = pending(s.list("homeAgencies"), req);
            JsonObject out = new JsonObject();
            out.addProperty("total", rows.size());
            out.add("rows", rows);
            return Reply.json(out);
        });
        s.route("supervise/superviseInfor.do?method=getAppTasks_m", req -> {
            JsonObject out = new JsonObject();
            out.add("_AppTasks", pending(s.list("homeWorkTasks"), req));
            return Reply.json(out);
        });
    }

    /** getDeelCount: the signed-in user's pending items of each kind and their total, in mdata (AgencyCount). */
    private static Reply counts(ReplacementServer s, Request req) {
        JsonObject out = new JsonObject();
        if (req.session == null) {
            out.addProperty("resultCode", 0);
            return Reply.json(out);
        }
        int agency = pending(s.list("homeAgencies"), req).size();
        int workTrace = pending(s.list("homeWorkTasks"), req).size();
        int purchase = pending(s.list("homePurchases"), req).size();
        int meet = pending(s.list("homeMeetings"), req).size();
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
