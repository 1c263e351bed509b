/*
 * Replacement server, workflow part: the user's to-do list, the flow lists by flow, the
 * supervised tasks, the instance detail with its approval layers, the opinion submits, the search,
 * and the instances' attachments. Data: stubs/server/seed/workflow.json ("flowInstances",
 * "supervisedTasks", used while the seed holds no work-tracking "workTasks"); opinions are recorded on the instances in memory while the server runs.
 *
 * Who may check: a user whose checker entry in the current layer (the first layer with an entry not
 * yet commented) has no comment yet (_CanCheck, by that entry's checkId), or the department manager
 * or vice manager of the instance whose word is still missing (_CanDepCheck). An instance is on the
 * user's to-do list while either holds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;

final class WorkflowEndpoints {

    /** The flow ids of the system circulation (txlz) family: list_File lists them, a search by one finds all. */
    static final List<Integer> TXLZ = Arrays.asList(90, 92, 93, 94, 95, 96, 98, 99, 100);

    private final ReplacementServer server;

    private WorkflowEndpoints(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        WorkflowEndpoints w = new WorkflowEndpoints(s);
        s.route("mobile/mobile_m.do?method=getMobileAgency", w::agency);
        s.route("workflow/instanceInfor.do?method=list_m", req -> w.page(req, w.ofFlow(req.intParam("flowId", -1))));
        s.route("workflow/instanceInfor.do?method=list_File", req -> w.page(req, w.ofFlow(100)));
        s.route("workflow/instanceInfor.do?method=search_m", req -> w.page(req,
                matching(w.ofFlow(req.intParam("flowId", -1)), "instanceTitle", req.param("keyWord"))));
        s.route("workflow/instanceInfor.do?method=view_m", w::view);
        s.route("workflow/instanceInfor.do?method=check_m", w::check);
        s.route("workflow/instanceInfor.do?method=depCheck_m", w::depCheck);
        s.route("supervise/superviseInfor.do?method=getTaskInfor_m", req -> w.page(req,
                matching(w.tasks(), "taskName", req.param("keyWord"))));
        for (JsonElement e : s.list("flowInstances")) {
            for (JsonElement f : array(e.getAsJsonObject(), "files")) {
                JsonObject file = f.getAsJsonObject();
                s.route(ReplacementServer.str(file, "path"), req -> new Reply(200, ReplacementServer.str(file, "text")));
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** getMobileAgency (token): the instances the user may check now, newest first; no list without a session. */
    private Reply agency(Request req) {
        JsonObject out = new JsonObject();
        JsonArray mlist = new JsonArray();
        if (req.session == null) {
            out.addProperty("resultCode", 0);
            out.addProperty("msg", "请重新登录");
        } else {
            String user = ReplacementServer.str(req.session.user, "userName");
            for (JsonObject inst : sorted(server.list("flowInstances"), "updateTime")) {
                if (pendingCheck(inst, user) == null && pendingDep(inst, user) == null) continue;
                JsonObject row = new JsonObject();
                row.add("instanceId", inst.get("instanceId"));
                row.add("flowId", inst.get("flowId"));
                copy(inst, row, "instanceTitle", "flowName");
                row.addProperty("startData", ReplacementServer.str(inst, "updateTime"));
                row.addProperty("personIconUrl", ReplacementServer.str(inst, "applierPhoto"));
                row.addProperty("personName", ReplacementServer.str(inst, "applier"));
                mlist.add(row);
            }
            out.addProperty("resultCode", 1);
            out.addProperty("msg", "");
            out.add("mlist", mlist);
        }
        return Reply.json(out);
    }

    /** view_m (instanceId): the instance, its layers and form, and what the signed-in user may do. */
    private Reply view(Request req) {
        JsonObject inst = find(req.intParam("instanceId", -1));
        if (inst == null) return Reply.notFound();
        String user = req.session == null ? "" : ReplacementServer.str(req.session.user, "userName");
        JsonObject check = pendingCheck(inst, user);
        JsonObject out = new JsonObject();
        out.addProperty("_CanCheck", check != null);
        out.addProperty("_CanDepCheck", pendingDep(inst, user) != null);
        out.addProperty("_CheckId", check == null ? 0 : check.get("checkId").getAsInt());

        JsonObject instance = new JsonObject();
        instance.add("flowId", inst.get("flowId"));
        copy(inst, instance, "instanceTitle", "applierName", "chargerName", "managerName", "managerWord", "checkTimeStr",
                "viceManagerName", "viceManagerWord", "viceCheckTimeStr", "managerAttachment", "viceManagerAttachment");
        instance.addProperty("managerChecked", bool(inst, "managerChecked"));
        instance.addProperty("viceManagerChecked", bool(inst, "viceManagerChecked"));
        StringBuilder attach = new StringBuilder();
        for (JsonElement f : array(inst, "files")) {
            if (attach.length() > 0) attach.append('|');
            attach.append(ReplacementServer.str(f.getAsJsonObject(), "path"));
        }
        instance.addProperty("attach", attach.toString());
        JsonArray layers = new JsonArray();
        for (JsonElement l : array(inst, "layers")) {
            JsonObject layer = l.getAsJsonObject();
            JsonObject mLayer = new JsonObject();
            mLayer.add("layer", layer.get("layer"));
            copy(layer, mLayer, "layerName", "startTimeStr", "endTimeStr");
            JsonArray infors = new JsonArray();
            for (JsonElement c : array(layer, "checkers")) {
                JsonObject infor = new JsonObject();
                copy(c.getAsJsonObject(), infor, "checkerName", "checkComment", "endDateStr");
                infors.add(infor);
            }
            mLayer.add("MCheckInfors", infors);
            layers.add(mLayer);
        }
        instance.add("MLayers", layers);
        out.add("_Instance", instance);
        JsonObject form = inst.getAsJsonObject("form");
        out.add("_CustomDatas", ReplacementServer.array(form == null ? new JsonObject() : form.deepCopy()));
        return Reply.json(out);
    }

    /** check_m (instanceId, checkId, checkComment): the user's opinion in the current layer. */
    private Reply check(Request req) {
        JsonObject inst = find(req.intParam("instanceId", -1));
        String comment = req.param("checkComment");
        int done = 0;
        if (inst != null && req.session != null && comment != null && !comment.trim().isEmpty()) {
            synchronized (server) {
                JsonObject check = pendingCheck(inst, ReplacementServer.str(req.session.user, "userName"));
                if (check != null && check.get("checkId").getAsInt() == req.intParam("checkId", -1)) {
                    check.addProperty("checkComment", comment);
                    check.addProperty("endDateStr", now());
                    inst.addProperty("updateTime", now());
                    done = 1;
                }
            }
        }
        return rtn(done);
    }

    /** depCheck_m (instanceId, checkWord): the department (vice) manager's word. */
    private Reply depCheck(Request req) {
        JsonObject inst = find(req.intParam("instanceId", -1));
        String word = req.param("checkWord");
        int done = 0;
        if (inst != null && req.session != null && word != null && !word.trim().isEmpty()) {
            synchronized (server) {
                String who = pendingDep(inst, ReplacementServer.str(req.session.user, "userName"));
                if (who != null) {
                    inst.addProperty(who + "Word", word);
                    inst.addProperty(who + "Checked", true);
                    inst.addProperty("manager".equals(who) ? "checkTimeStr" : "viceCheckTimeStr", now());
                    inst.addProperty("updateTime", now());
                    done = 1;
                }
            }
        }
        return rtn(done);
    }

    /** A list page: page and rows as asked (all rows on one page without them), total = page count. */
    private Reply page(Request req, List<JsonObject> items) {
        int rows = req.intParam("rows", 0);
        int page = Math.max(1, req.intParam("page", 1));
        if (rows <= 0) rows = Math.max(1, items.size());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(items.size(), page * rows); i++) {
            JsonObject item = items.get(i);
            JsonObject row = new JsonObject();
            for (String key : item.keySet()) {
                JsonElement v = item.get(key);
                if (v.isJsonPrimitive()) row.add(key, v);
            }
            out.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", (items.size() + rows - 1) / rows);
        result.add("rows", out);
        return Reply.json(result);
    }

    // ---------------------------------------------------------------- rules

    /** The user's uncommented checker entry in the current layer, or null. */
    static JsonObject pendingCheck(JsonObject inst, String user) {
        for (JsonElement l : array(inst, "layers")) {
            boolean open = false;
            JsonObject mine = null;
            for (JsonElement c : array(l.getAsJsonObject(), "checkers")) {
                JsonObject checker = c.getAsJsonObject();
                if (ReplacementServer.str(checker, "checkComment").isEmpty()) {
                    open = true;
                    if (ReplacementServer.str(checker, "user").equals(user)) mine = checker;
                }
            }
            if (open) return mine;
        }
        return null;
    }

    /** "manager" or "viceManager" when the user's department word on the instance is still missing. */
    static String pendingDep(JsonObject inst, String user) {
        if (user.isEmpty()) return null;
        if (ReplacementServer.str(inst, "managerUser").equals(user) && !bool(inst, "managerChecked")) return "manager";
        if (ReplacementServer.str(inst, "viceManagerUser").equals(user) && !bool(inst, "viceManagerChecked")) {
            return "viceManager";
        }
        return null;
    }

    /** The instances of a flow (of the txlz family for any of its ids), newest first. */
    private List<JsonObject> ofFlow(int flowId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject inst : sorted(server.list("flowInstances"), "updateTime")) {
            int id = inst.get("flowId").getAsInt();
            if (id == flowId || (TXLZ.contains(id) && TXLZ.contains(flowId))) out.add(inst);
        }
        return out;
    }

    /**
     * The supervised tasks, newest first: the work-tracking part's tasks ("workTasks", whose detail
     * that part serves) when the seed holds them, else this part's own "supervisedTasks".
     */
    private List<JsonObject> tasks() {
        JsonArray work = server.list("workTasks");
        if (work.size() == 0) return sorted(server.list("supervisedTasks"), "createDateStr");
        JsonArray rows = new JsonArray();
        for (JsonElement e : work) {
            JsonObject task = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("taskId", task.get("taskId"));
            copy(task, row, "taskName", "categoryName", "operatorName");
            row.addProperty("createDateStr", ReplacementServer.str(task, "createDate"));
            row.addProperty("applierPhoto", ReplacementServer.str(task, "operatorPhoto"));
            rows.add(row);
        }
        return sorted(rows, "createDateStr");
    }

    private static List<JsonObject> matching(List<JsonObject> items, String key, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return items;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            if (ReplacementServer.str(item, key).contains(keyword.trim())) out.add(item);
        }
        return out;
    }

    private static List<JsonObject> sorted(JsonArray items, String dateKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) out.add(e.getAsJsonObject());
        out.sort((a, b) -> ReplacementServer.str(b, dateKey).compareTo(ReplacementServer.str(a, dateKey)));
        return out;
    }

    private JsonObject find(int instanceId) {
        for (JsonElement e : server.list("flowInstances")) {
            if (e.getAsJsonObject().get("instanceId").getAsInt() == instanceId) return e.getAsJsonObject();
        }
        return null;
    }

    private static Reply rtn(int tag) {
        JsonObject out = new JsonObject();
        out.addProperty("_RtnTag", tag);
        return Reply.json(out);
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) to.addProperty(key, ReplacementServer.str(from, key));
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonArray a = o.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
