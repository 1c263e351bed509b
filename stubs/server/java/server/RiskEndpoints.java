/*
 * Replacement server, risk part: the list of quality risk assessments with its search, one
 * record's detail, the check (agree, read or a typed opinion) and the attachments the records link to.
 *
 * Data: stubs/server/seed/risk.json. "risks" holds the records with the fields RiskVo reads and their check
 * layers (layerLevel, layerName, checkers by personId with checkStates "0" until checked). The current layer
 * is the first with a checker still at "0"; a user may check a record when they are such a checker there.
 * A check is recorded in that checker entry (state, opinion, time) while the server runs; a record whose
 * layers are all checked is passed (riskState 2); the record's entry on the user's to-do list (workflow part,
 * flow 999) is done with it. "riskFiles" are the attachments (path, text), served to a
 * signed-in session.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class RiskEndpoints {

    private static final String RISK = "mobile/risk_m.do";

    private final ReplacementServer server;

    private RiskEndpoints(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        RiskEndpoints r = new RiskEndpoints(s);
        s.route(RISK + "?method=getRiskList", r::list);
        s.route(RISK + "?method=getDetail", r::detail);
        s.route(RISK + "?method=dealRisk", r::deal);
        for (JsonElement e : s.list("riskFiles")) {
            final byte[] text = ReplacementServer.str(e.getAsJsonObject(), "text").getBytes(StandardCharsets.UTF_8);
            s.route(ReplacementServer.str(e.getAsJsonObject(), "path"), req -> req.session == null
                    ? new ReplacementServer.Reply(403, "") : ReplacementServer.Reply.file(text, "text/plain;charset=UTF-8"));
        }
    }

    /**
     * getRiskList: newest first, by page and rows; isAll "1" lists every record, else only those waiting
     * for the user's check; keyword narrows by title, property, department or applier. msg = pages.
     */
    private ReplacementServer.Reply list(ReplacementServer.Request req) {
        if (req.session == null) return reply(0, "登录已失效，请重新登录");
        int person = person(req.session);
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject risk : risks()) {
            if (!"1".equals(req.param("isAll")) && pendingChecker(risk, person) == null) continue;
            if (!keyword.isEmpty() && !(str(risk, "riskTitle") + "\n" + str(risk, "property") + "\n"
                    + str(risk, "applyDept") + "\n" + str(risk, "applyUser")).contains(keyword)) {
                continue;
            }
            found.add(risk);
        }
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "applyTm")).reversed());
        int rows = Math.max(1, req.intParam("rows", 10));
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray mlist = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(found.size(), page * rows); i++) {
            mlist.add(view(found.get(i), person));
        }
        JsonObject out = result(1, "" + (found.size() + rows - 1) / rows);
        out.add("mlist", mlist);
        return ReplacementServer.Reply.json(out);
    }

    /** getDetail: the record riskId in mlist (empty when there is none). */
    private ReplacementServer.Reply detail(ReplacementServer.Request req) {
        if (req.session == null) return reply(0, "登录已失效，请重新登录");
        JsonObject risk = find(req.param("riskId"));
        JsonObject out = result(risk == null ? 0 : 1, risk == null ? "未找到该风险评估" : "1");
        JsonArray mlist = new JsonArray();
        if (risk != null) mlist.add(view(risk, person(req.session)));
        out.add("mlist", mlist);
        return ReplacementServer.Reply.json(out);
    }

    /** dealRisk: checkState 1 passes (checkOption 同意 or 已阅), 2 records the typed checkOption. */
    private ReplacementServer.Reply deal(ReplacementServer.Request req) {
        if (req.session == null) return reply(0, "登录已失效，请重新登录");
        JsonObject risk = find(req.param("riskId"));
        if (risk == null) return reply(0, "未找到该风险评估");
        String state = req.param("checkState");
        String option = req.param("checkOption") == null ? "" : req.param("checkOption").trim();
        if (!"1".equals(state) && !"2".equals(state)) return reply(0, "请选择审核意见");
        if ("2".equals(state) && option.isEmpty()) return reply(0, "请输入审核意见");
        JsonObject checker = pendingChecker(risk, person(req.session));
        if (checker == null) return reply(0, "您无权审核该风险评估");
        checker.addProperty("checkStates", state);
        checker.addProperty("checkOption", option.isEmpty() ? "同意" : option);
        checker.addProperty("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        if (currentLayer(risk) == null) risk.addProperty("riskState", 2);
        doneInTodo(str(risk, "riskId"), ReplacementServer.str(req.session.user, "userName"), checker.get("checkOption").getAsString());
        return reply(1, "提交成功");
    }

    /**
     * The to-do list (workflow part, "flowInstances") shows a record waiting for a check as flow 999 with the
     * riskId as instanceId: the user's entry there is done with the check.
     */
    private void doneInTodo(String riskId, String user, String option) {
        for (JsonElement e : server.list("flowInstances")) {
            JsonObject inst = e.getAsJsonObject();
            if (inst.get("flowId").getAsInt() != 999 || !str(inst, "instanceId").equals(riskId)) continue;
            for (JsonElement l : inst.getAsJsonArray("layers")) {
                for (JsonElement c : l.getAsJsonObject().getAsJsonArray("checkers")) {
                    if (str(c.getAsJsonObject(), "user").equals(user)) c.getAsJsonObject().addProperty("checkComment", option);
                }
            }
        }
    }

    // ---------------------------------------------------------------- the records

    private List<JsonObject> risks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("risks")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String id) {
        if (id == null) return null;
        for (JsonObject risk : risks()) {
            if (str(risk, "riskId").equals(id.trim())) return risk;
        }
        return null;
    }

    /** The first layer with a checker who has not checked; null once every layer is through. */
    private static JsonObject currentLayer(JsonObject risk) {
        for (JsonElement l : risk.getAsJsonArray("layers")) {
            for (JsonElement c : l.getAsJsonObject().getAsJsonArray("checkers")) {
                if ("0".equals(str(c.getAsJsonObject(), "checkStates"))) return l.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's unchecked entry in the current layer, or null when it is not the user's turn. */
    private static JsonObject pendingChecker(JsonObject risk, int person) {
        JsonObject layer = currentLayer(risk);
        if (layer == null) return null;
        for (JsonElement c : layer.getAsJsonArray("checkers")) {
            JsonObject checker = c.getAsJsonObject();
            if ("0".equals(str(checker, "checkStates")) && checker.get("personId").getAsInt() == person) return checker;
        }
        return null;
    }

    /** A RiskVo: the record with canCheck "1" when the user may check it now. */
    private static JsonObject view(JsonObject risk, int person) {
        JsonObject vo = risk.deepCopy();
        vo.addProperty("canCheck", pendingChecker(risk, person) != null ? "1" : "0");
        return vo;
    }

    private static int person(ReplacementServer.Session session) {
        return session.user.get("person_id").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        return ReplacementServer.str(o, key);
    }

    private static JsonObject result(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("msg", msg);
        return out;
    }

    private static ReplacementServer.Reply reply(int code, String msg) {
        return ReplacementServer.Reply.json(result(code, msg));
    }
}
