/*
 * Replacement server, notices (announcements): the lists by category, page by page, the search by
 * keyword, a notice's detail, likes (once per user), comments, and the files the notices name
 * (attachments, only with a session; pictures in the content, open). Data: stubs/server/seed/notices.json
 * ("notices", "noticeComments"); files: stubs/server/seed/infor/, served under upload/infor/.
 * Likes and comments are kept in memory while the server runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;

final class NoticeEndpoints {

    /** The category of the announcements: the home tile's list asks without a category. */
    static final int ANNOUNCEMENT_CATEGORY = 2;
    static final int DEFAULT_ROWS = 20;
    static final String FILE_PATH = "upload/infor/";
    static final String FILE_DIR = "stubs/server/seed/infor";

    private final ReplacementServer server;

    private NoticeEndpoints(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        NoticeEndpoints n = new NoticeEndpoints(s);
        s.route("infor/inforDocument_m.do?method=list_m", n::list);
        s.route("infor/inforDocument_m.do?method=search_m", n::search);
        s.route("infor/inforDocument_m.do?method=view_m", n::view);
        s.route("infor/inforComment_m.do?method=list_m", n::comments);
        s.route("infor/inforComment_m.do?method=save_m", n::saveComment);
        s.route("infor/inforPraise_m.do?method=praise_m", n::praise);
        n.registerFiles();
    }

    // ---------------------------------------------------------------- lists and search

    /** urls[2]/urls[3] (GetNewsLinker): the category's notices, sorted by sidx/sord, one page of rows. */
    private Reply list(Request req) {
        if (req.session == null) return forbidden();
        int category = req.intParam("categoryId", ANNOUNCEMENT_CATEGORY);
        List<JsonObject> all = sorted(inCategory(category), "desc".equalsIgnoreCase(req.param("sord")));
        return Reply.json(page(all, req.intParam("page", 1), req.intParam("rows", DEFAULT_ROWS)));
    }

    /** urls[14] + categoryId + "&keyWord=": the category's notices whose title or text holds the keyword. */
    private Reply search(Request req) {
        if (req.session == null) return forbidden();
        String keyWord = req.param("keyWord") == null ? "" : req.param("keyWord").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!keyWord.isEmpty()) {
            for (JsonObject n : inCategory(req.intParam("categoryId", ANNOUNCEMENT_CATEGORY))) {
                String text = ReplacementServer.str(n, "inforTitle") + "\n" + plainText(ReplacementServer.str(n, "inforContent"));
                if (text.toLowerCase(Locale.ROOT).contains(keyWord)) found.add(n);
            }
        }
        List<JsonObject> rows = sorted(found, true);
        return Reply.json(page(rows, 1, Math.max(rows.size(), 1)));
    }

    /** The page'th slice of rows (pages from 1); total is the number of pages. */
    static JsonObject page(List<JsonObject> all, int page, int rows) {
        if (rows <= 0) rows = DEFAULT_ROWS;
        page = Math.max(page, 1);
        JsonObject out = new JsonObject();
        out.addProperty("total", (all.size() + rows - 1) / rows);
        JsonArray array = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(page * rows, all.size()); i++) {
            array.add(row(all.get(i)));
        }
        out.add("rows", array);
        return out;
    }

    private static JsonObject row(JsonObject n) {
        JsonObject r = new JsonObject();
        r.add("inforId", n.get("inforId"));
        for (String key : new String[] {"inforTitle", "inforContent", "personName", "issueUnit", "attachment",
                "photoAttachment"}) {
            if (n.has(key)) r.add(key, n.get(key));
        }
        r.add("startDateStr", n.get("startDate"));
        return r;
    }

    private List<JsonObject> inCategory(int category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("notices")) {
            if (e.getAsJsonObject().get("categoryId").getAsInt() == category) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** By date (createTime), newest first unless asked otherwise. */
    private static List<JsonObject> sorted(List<JsonObject> notices, boolean newestFirst) {
        Comparator<JsonObject> byDate = Comparator.comparing(n -> ReplacementServer.str(n, "startDate"));
        notices.sort(newestFirst ? byDate.reversed() : byDate);
        return notices;
    }

    private static String plainText(String html) {
        return html.replaceAll("<[^>]*>", "");
    }

    // ---------------------------------------------------------------- detail, likes, comments

    /** urls[7] + inforId. Carries no _RtnTag: the app routes its replies by that key. */
    private Reply view(Request req) {
        if (req.session == null) return forbidden();
        JsonObject n = find(req.intParam("inforId", 0));
        JsonObject out = new JsonObject();
        if (n == null) return Reply.json(out);
        synchronized (this) {
            out.addProperty("_CommentCount", commentsOf(n).size());
            out.addProperty("_PraisedCount", praisedBy(n).size());
            out.addProperty("_HasPraised", praisedBy(n).contains(new JsonPrimitive(userName(req))));
        }
        JsonObject doc = new JsonObject();
        for (String key : new String[] {"inforTitle", "inforContent", "attachment"}) {
            if (n.has(key)) doc.add(key, n.get(key));
        }
        doc.add("startDate", n.get("startDate"));
        out.add("_InforDocument", ReplacementServer.array(doc));
        return Reply.json(out);
    }

    /** urls[9] + inforId + "&tag=": tag 1 likes (once per user), tag 0 takes the like back. */
    private Reply praise(Request req) {
        if (req.session == null) return forbidden();
        JsonObject n = find(req.intParam("inforId", 0));
        JsonObject out = new JsonObject();
        synchronized (this) {
            if (n != null) {
                JsonArray by = praisedBy(n);
                JsonPrimitive me = new JsonPrimitive(userName(req));
                if (req.intParam("tag", -1) == 1 && !by.contains(me)) by.add(me);
                if (req.intParam("tag", -1) == 0) by.remove(me);
            }
            out.addProperty("_RtnTag", n == null ? 0 : 1);
            out.addProperty("_PraisedCount", n == null ? 0 : praisedBy(n).size());
        }
        return Reply.json(out);
    }

    /** urls[8] + inforId: the notice's comments, oldest first. */
    private Reply comments(Request req) {
        if (req.session == null) return forbidden();
        JsonObject n = find(req.intParam("inforId", 0));
        JsonArray out = new JsonArray();
        synchronized (this) {
            if (n != null) {
                for (JsonObject c : commentsOf(n)) {
                    JsonObject user = server.findUser(ReplacementServer.str(c, "userName"));
                    JsonObject person = user == null ? new JsonObject() : user.getAsJsonObject("person");
                    JsonObject o = new JsonObject();
                    o.add("inforId", c.get("inforId"));
                    o.add("commentId", c.get("commentId"));
                    o.add("content", c.get("content"));
                    o.addProperty("operaterName", ReplacementServer.str(person, "personName"));
                    o.add("operateTime", c.get("operateTime"));
                    o.addProperty("operaterId", user == null ? 0 : user.get("person_id").getAsInt());
                    o.addProperty("operaterIcon", ReplacementServer.str(person, "photoAttachment"));
                    out.add(o);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("_Comments", out);
        return Reply.json(reply);
    }

    /** urls[10] + inforId + "&content=": keeps a non-blank comment of the signed-in user. */
    private Reply saveComment(Request req) {
        if (req.session == null) return forbidden();
        JsonObject n = find(req.intParam("inforId", 0));
        String content = req.param("content") == null ? "" : req.param("content").trim();
        JsonObject out = new JsonObject();
        synchronized (this) {
            boolean ok = n != null && !content.isEmpty();
            if (ok) {
                int id = 0;
                for (JsonElement e : server.list("noticeComments")) {
                    id = Math.max(id, e.getAsJsonObject().get("commentId").getAsInt());
                }
                JsonObject c = new JsonObject();
                c.add("inforId", n.get("inforId"));
                c.addProperty("commentId", id + 1);
                c.addProperty("userName", userName(req));
                c.addProperty("content", content);
                c.addProperty("operateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
                comments().add(c);
            }
            out.addProperty("_RtnTag", ok ? 1 : 0);
            out.addProperty("_CommentCount", n == null ? 0 : commentsOf(n).size());
        }
        return Reply.json(out);
    }

    private JsonObject find(int inforId) {
        for (JsonElement e : server.list("notices")) {
            if (e.getAsJsonObject().get("inforId").getAsInt() == inforId) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray praisedBy(JsonObject n) {
        if (!n.has("praisedBy")) n.add("praisedBy", new JsonArray());
        return n.getAsJsonArray("praisedBy");
    }

    private JsonArray comments() {
        return server.list("noticeComments");
    }

    private List<JsonObject> commentsOf(JsonObject n) {
        List<JsonObject> out = new ArrayList<>();
        int id = n.get("inforId").getAsInt();
        for (JsonElement e : comments()) {
            if (e.getAsJsonObject().get("inforId").getAsInt() == id) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String userName(Request req) {
        return ReplacementServer.str(req.session.user, "userName");
    }

    private static Reply forbidden() {
        return new Reply(403, "");
    }

    // ---------------------------------------------------------------- files

    /**
     * Every file the notices name under upload/infor/: an attachment only with a session (DownloadUtils
     * sends it), a picture in the content without one (the web view and the image viewer send none).
     */
    private void registerFiles() {
        Pattern src = Pattern.compile("src=\"(" + Pattern.quote(FILE_PATH) + "[^\"]+)\"");
        for (JsonElement e : server.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            for (String path : ReplacementServer.str(n, "attachment").split("\\|")) {
                if (path.startsWith(FILE_PATH)) server.route(path, req -> req.session == null ? forbidden() : file(path));
            }
            Matcher m = src.matcher(ReplacementServer.str(n, "inforContent"));
            while (m.find()) {
                String path = m.group(1);
                server.route(path, req -> file(path));
            }
        }
    }

    private Reply file(String path) throws IOException {
        File f = new File(new File(server.baseDir, FILE_DIR), path.substring(FILE_PATH.length()));
        if (!f.isFile()) return Reply.notFound();
        String name = f.getName().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".txt") ? "text/plain;charset=UTF-8" : "application/octet-stream";
        return Reply.file(Files.readAllBytes(f.toPath()), type);
    }
}
