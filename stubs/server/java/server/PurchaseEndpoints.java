/*
 * Replacement server, purchase part: the category lists and their search, the user's purchase
 * to-do, each type's detail with its check history by layer, the single-item check (types 21-26), the
 * packages and the batch check (types 28-31), and the attachments the details link to.
 *
 * Data: stubs/server/seed/purchase.json. "purchaseItems" holds one entry per item: id, type (the app's
 * codes: 21 三方比价, 22 合同变更, 23 招投标, 24 单一供方, 26 委托招标, 28 一般采购, 29 业务采购,
 * 30 零星工程, 31 工程采购), title, applier, applyTm, the type's own fields ("form"), packageId (28 and 30)
 * and its check layers, each a list of checkers by user name. A layer may be a leader's ("leader": the
 * return then reads 不同意 and is sent as 2), a step done on the web page only ("web"), or grant a wider
 * check right ("checkType", sent back by type 24). The current layer is the first with a checker who has
 * not checked; an item with a return is closed. Checks are recorded in these objects while the server runs.
 * "purchasePackages" names the packages, "purchaseFiles" the served attachments.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class PurchaseEndpoints {

    private static final String PURCHASE = "purchase/purchase_m.do";
    private static final String MOBILE = "mobile/purchase_m.do";

    private static final String AGREE = "同意";
    private static final String RETURN = "退回";
    private static final String DISAGREE = "不同意";

    private final ReplacementServer server;

    private PurchaseEndpoints(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        PurchaseEndpoints p = new PurchaseEndpoints(s);
        String[] lists = {"sfList", "contractList", "bidList", "singleList", null, "entrustInforList"};
        String[] details = {"sfDetail", "contractDetail", "bidDetail", "singleDetail", null, "entrustDetail"};
        String[] detailIds = {"sfId", "contractId", "bidId", "singleId", null, "entrustId"};
        String[] checks = {"sfCheck", "contractCheck", "bidCheck", "singleCheck", null, "entrustCheck"};
        String[] checkIds = {"deelId", "deelId", "deelId", "singleId", null, "entrustId"};
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] == null) continue;
            final int type = 21 + i;
            final String detailId = detailIds[i];
            final String checkId = checkIds[i];
            s.route(PURCHASE + "?method=" + lists[i], req -> p.list(req, type));
            s.route(PURCHASE + "?method=" + details[i], req -> p.detail(req, req.param(detailId), type));
            s.route(PURCHASE + "?method=" + checks[i], req -> p.check(req, req.param(checkId), type));
        }
        s.route(PURCHASE + "?method=purchasedeel", p::todo);
        s.route(MOBILE + "?method=getDetail", req -> p.detail(req, req.param("purchaseId"), 0));
        s.route(MOBILE + "?method=getPackage", p::packageItems);
        s.route(MOBILE + "?method=dealPurchase", p::dealPurchase);
        for (JsonElement e : s.list("purchaseFiles")) {
            final String text = ReplacementServer.str(e.getAsJsonObject(), "text");
            s.route(ReplacementServer.str(e.getAsJsonObject(), "path"), req -> new ReplacementServer.Reply(200, text));
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** sfList...: a category's items, newest first, by page and rows; keyWord narrows by title or applier. msg = pages. */
    private ReplacementServer.Reply list(ReplacementServer.Request req, int type) {
        if (req.session == null) return reply(0, "请先登录");
        String keyWord = req.param("keyWord");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items()) {
            if (type(item) != type) continue;
            if (keyWord != null && !keyWord.trim().isEmpty()
                    && !str(item, "title").contains(keyWord.trim()) && !str(item, "applier").contains(keyWord.trim())) {
                continue;
            }
            found.add(item);
        }
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "applyTm")).reversed());
        int rows = Math.max(1, req.intParam("rows", 10));
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray mlist = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(found.size(), page * rows); i++) {
            mlist.add(row(found.get(i), req.session));
        }
        JsonObject out = result(1, "" + (found.size() + rows - 1) / rows);
        out.add("mlist", mlist);
        return ReplacementServer.Reply.json(out);
    }

    /** purchasedeel: the items waiting for this user's check, one row per package for 28 and 30. */
    private ReplacementServer.Reply todo(ReplacementServer.Request req) {
        if (req.session == null) return reply(0, "请先登录");
        String user = user(req.session);
        List<JsonObject> rows = new ArrayList<>();
        List<Integer> packagesDone = new ArrayList<>();
        for (JsonObject item : items()) {
            JsonObject layer = currentLayer(item);
            if (layer == null || pendingChecker(layer, user) == null) continue;
            int packageId = item.has("packageId") ? item.get("packageId").getAsInt() : 0;
            if (packageId == 0) {
                rows.add(row(item, req.session));
            } else if (!packagesDone.contains(packageId)) {
                packagesDone.add(packageId);
                JsonObject pack = findPackage(packageId);
                JsonObject row = row(item, req.session);
                row.addProperty("deelId", packageId);
                row.addProperty("deelTitle", str(pack, "packageName"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "startTm")).reversed());
        JsonArray mlist = new JsonArray();
        rows.forEach(mlist::add);
        JsonObject out = result(1, "1");
        out.add("mlist", mlist);
        return ReplacementServer.Reply.json(out);
    }

    /** sfDetail... (type given) and getDetail (types 28-31): the item's fields, its check layers and the user's check right. */
    private ReplacementServer.Reply detail(ReplacementServer.Request req, String id, int type) {
        if (req.session == null) return reply(0, "请先登录");
        JsonObject item = find(id);
        if (item == null || (type != 0 ? type(item) != type : type(item) < 28)) return reply(0, "未找到该流程");
        JsonObject out = result(1, "");
        out.add("mdata", detailOf(item, req.session));
        return ReplacementServer.Reply.json(out);
    }

    /** sfCheck...: checkResult 1 agrees, 0 returns; checkOption is the opinion, checkType the right (24). */
    private ReplacementServer.Reply check(ReplacementServer.Request req, String id, int type) {
        if (req.session == null) return reply(0, "请先登录");
        JsonObject item = find(id);
        if (item == null || type(item) != type) return reply(0, "未找到该流程");
        String state = req.param("checkResult");
        if (!"1".equals(state) && !"0".equals(state)) return reply(0, "请选择审核意见");
        JsonObject checker = checkableBy(item, user(req.session));
        if (checker == null) return reply(0, "您无权审核该流程");
        record(checker, "1".equals(state) ? AGREE : RETURN, req.param("checkOption"));
        if (req.param("checkType") != null) checker.addProperty("checkType", req.param("checkType"));
        return reply(1, "审核成功");
    }

    /** dealPurchase: checkState 1 agree, 3 return, 2 disagree (a leader's layer) for every id in purchaseIds. */
    private ReplacementServer.Reply dealPurchase(ReplacementServer.Request req) {
        if (req.session == null) return reply(0, "登录已失效，请重新登录");
        String state = req.param("checkState");
        String text = "1".equals(state) ? AGREE : "3".equals(state) ? RETURN : "2".equals(state) ? DISAGREE : null;
        if (text == null) return reply(0, "请选择审核意见");
        List<JsonObject> checkers = new ArrayList<>();
        String ids = req.param("purchaseIds") == null ? "" : req.param("purchaseIds");
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject item = find(id.trim());
            if (item == null || type(item) < 28) return reply(0, "未找到采购项 " + id.trim());
            JsonObject checker = checkableBy(item, user(req.session));
            if (checker == null) return reply(0, "您无权审核采购项 " + str(item, "title"));
            checkers.add(checker);
        }
        if (checkers.isEmpty()) return reply(0, "请先选择审批项");
        for (JsonObject checker : checkers) {
            record(checker, text, req.param("checkOption"));
        }
        return reply(1, "提交成功");
    }

    /** getPackage: the package's open items this user has still to check; canCheck "1" where it is the user's turn now. */
    private ReplacementServer.Reply packageItems(ReplacementServer.Request req) {
        if (req.session == null) return reply(0, "登录已失效，请重新登录");
        String user = user(req.session);
        JsonArray mlist = new JsonArray();
        for (JsonObject item : items()) {
            if (!item.has("packageId") || !item.get("packageId").getAsString().equals(req.param("packageId"))) continue;
            JsonObject current = currentLayer(item);
            if (current == null) continue;
            boolean waiting = false;
            boolean reached = false;
            for (JsonElement l : item.getAsJsonArray("layers")) {
                reached |= l == current;
                waiting |= reached && pendingChecker(l.getAsJsonObject(), user) != null;
            }
            if (waiting) mlist.add(detailOf(item, req.session));
        }
        JsonObject out = result(1, "");
        out.add("mlist", mlist);
        return ReplacementServer.Reply.json(out);
    }

    // ---------------------------------------------------------------- the items

    private List<JsonObject> items() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("purchaseItems")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String id) {
        if (id == null) return null;
        for (JsonObject item : items()) {
            if (str(item, "id").equals(id.trim())) return item;
        }
        return null;
    }

    private JsonObject findPackage(int packageId) {
        for (JsonElement e : server.list("purchasePackages")) {
            if (e.getAsJsonObject().get("packageId").getAsInt() == packageId) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static int type(JsonObject item) {
        return item.get("type").getAsInt();
    }

    private static String typeName(int type) {
        switch (type) {
            case 21: return "三方比价";
            case 22: return "合同变更";
            case 23: return "招投标";
            case 24: return "单一供方";
            case 26: return "委托招标";
            case 28: return "一般采购";
            case 29: return "业务采购";
            case 30: return "零星工程";
            default: return "工程采购";
        }
    }

    /** The first layer with a checker who has not checked; null once the item is through or returned. */
    private static JsonObject currentLayer(JsonObject item) {
        for (JsonElement l : item.getAsJsonArray("layers")) {
            for (JsonElement c : l.getAsJsonObject().getAsJsonArray("checkers")) {
                String state = str(c.getAsJsonObject(), "checkStates");
                if (RETURN.equals(state) || DISAGREE.equals(state)) return null;
            }
        }
        for (JsonElement l : item.getAsJsonArray("layers")) {
            if (pendingChecker(l.getAsJsonObject(), null) != null) return l.getAsJsonObject();
        }
        return null;
    }

    /** The layer's checker entry of this user (any user when null) that has not checked yet. */
    private static JsonObject pendingChecker(JsonObject layer, String user) {
        for (JsonElement c : layer.getAsJsonArray("checkers")) {
            JsonObject checker = c.getAsJsonObject();
            if (str(checker, "checkStates").isEmpty() && (user == null || str(checker, "userName").equals(user))) {
                return checker;
            }
        }
        return null;
    }

    /** The user's open check on the item at its current layer, if the app may do it (not a web-only step). */
    private static JsonObject checkableBy(JsonObject item, String user) {
        JsonObject layer = currentLayer(item);
        if (layer == null || layer.has("web")) return null;
        return pendingChecker(layer, user);
    }

    /** The check right the app is told: "" none, "0" only on the web page, else the layer's checkType ("1" by default). */
    private static String canCheck(JsonObject item, String user) {
        JsonObject layer = currentLayer(item);
        if (layer == null || pendingChecker(layer, user) == null) return "";
        if (layer.has("web")) return "0";
        return layer.has("checkType") ? str(layer, "checkType") : "1";
    }

    private static void record(JsonObject checker, String state, String option) {
        checker.addProperty("checkStates", state);
        checker.addProperty("checkOption", option == null ? "" : option);
        checker.addProperty("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    // ---------------------------------------------------------------- JSON the app reads

    /** A PurchaseDeel row. */
    private JsonObject row(JsonObject item, ReplacementServer.Session session) {
        int type = type(item);
        JsonObject row = new JsonObject();
        row.add("deelId", item.get("id"));
        row.addProperty("deelType", type >= 28 ? 4 : type == 21 ? 1 : type == 23 ? 2 : type == 22 ? 3 : type == 24 ? 5 : 6);
        row.addProperty("deelTypeStr", typeName(type));
        row.addProperty("deelTitle", str(item, "title"));
        row.addProperty("startTm", str(item, "applyTm"));
        row.addProperty("applier", str(item, "applier"));
        row.addProperty("status", currentLayer(item) != null ? "审核中" : closedState(item));
        String canCheck = canCheck(item, user(session));
        row.addProperty("canCheck", "0".equals(canCheck) ? "" : canCheck);
        return row;
    }

    private static String closedState(JsonObject item) {
        for (JsonElement l : item.getAsJsonArray("layers")) {
            for (JsonElement c : l.getAsJsonObject().getAsJsonArray("checkers")) {
                String state = str(c.getAsJsonObject(), "checkStates");
                if (!AGREE.equals(state)) return state;
            }
        }
        return "已通过";
    }

    /** The type's detail object (SfMobileDetail, ContractDetail, BidDetail, SingleDetailVo, EntrustDetail, PurchaseVo). */
    private JsonObject detailOf(JsonObject item, ReplacementServer.Session session) {
        int type = type(item);
        JsonObject d = item.has("form") ? item.getAsJsonObject("form").deepCopy() : new JsonObject();
        String title = str(item, "title");
        String applier = str(item, "applier");
        String applyTm = str(item, "applyTm");
        String user = user(session);
        switch (type) {
            case 21: d.addProperty("sfTitle", title); break;
            case 22: d.addProperty("contractTitle", title); break;
            case 23: d.addProperty("bidTitle", title); break;
            case 24:
                d.add("singleSourceId", item.get("id"));
                d.addProperty("projectTitle", title);
                d.addProperty("applierName", applier);
                d.addProperty("startTm", applyTm);
                break;
            case 26:
                d.add("entrustId", item.get("id"));
                d.addProperty("entrustTitle", title);
                break;
            default:
                d.add("purchaseId", item.get("id"));
                if (!d.has("title")) d.addProperty("title", title);
                if (!d.has("purchaseGood")) d.addProperty("purchaseGood", title);
                d.addProperty("purchaseType", type);
                JsonObject layer = currentLayer(item);
                d.addProperty("leaderCheck", layer != null && layer.has("leader") ? "1" : "0");
                if (item.has("packageId")) {
                    d.addProperty("packageName", str(findPackage(item.get("packageId").getAsInt()), "packageName"));
                }
                break;
        }
        if (type != 24) {
            d.addProperty("applier", applier);
            d.addProperty("applyTm", applyTm);
        }
        d.add(type >= 28 ? "checkLayers" : "layers", layers(item));
        d.addProperty("canCheck", canCheck(item, user));
        return d;
    }

    /** MobileCheckLayer list: layerName, layerLevel, checkers (LayerChecker: person, state, time, opinion, attachment). */
    private JsonArray layers(JsonObject item) {
        JsonArray out = new JsonArray();
        int level = 1;
        for (JsonElement l : item.getAsJsonArray("layers")) {
            JsonObject layer = new JsonObject();
            layer.addProperty("layerName", str(l.getAsJsonObject(), "layerName"));
            layer.addProperty("layerLevel", level++);
            JsonArray checkers = new JsonArray();
            for (JsonElement c : l.getAsJsonObject().getAsJsonArray("checkers")) {
                JsonObject seed = c.getAsJsonObject();
                JsonObject person = server.findUser(str(seed, "userName"));
                JsonObject checker = new JsonObject();
                checker.add("personId", person.get("person_id"));
                checker.addProperty("personName", str(person.getAsJsonObject("person"), "personName"));
                checker.addProperty("checkWord", str(seed, "checkOption"));
                checker.addProperty("checkOption", str(seed, "checkOption"));
                checker.addProperty("checkTime", str(seed, "checkTime"));
                checker.addProperty("checkStates", str(seed, "checkStates"));
                checker.addProperty("checkAttach", str(seed, "checkAttach"));
                checkers.add(checker);
            }
            layer.add("checkers", checkers);
            out.add(layer);
        }
        return out;
    }

    private static String user(ReplacementServer.Session session) {
        return session == null ? "" : str(session.user, "userName");
    }

    private static ReplacementServer.Reply reply(int code, String msg) {
        return ReplacementServer.Reply.json(result(code, msg));
    }

    private static JsonObject result(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("msg", msg);
        return out;
    }

    private static String str(JsonObject o, String key) {
        return ReplacementServer.str(o, key);
    }
}
