/*
 * Replacement server, work tracking: the signed-in user's tracked tasks (urls[23]), a task with its
 * reports (urls[24]), the three reviews of a report (urls[25] check, [26] judgement, [27] the company leader's
 * final check with the completion rating) and the tasks' attachments as files.
 *
 * Data: stubs/server/seed/worktracking.json, "workTasks" and "workTrackingFiles". A task names its members (who
 * track it) and its reviewers: checkBy checks reports (types 1 and 2), judgeBy judges a checked completion report
 * (type 2), leaderBy gives the final check (type 5). Which report a user may review is worked out from these and
 * the report's state; a review is kept in memory on the report and the task while the server runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class WorkTrackingEndpoints {

    static final String NOT_REVIEWED = "未审核";
    static final String PASSED = "通过";
    static final String NOT_PASSED = "不通过";
    static final String JUDGE_PASSED = "预判通过";
    static final String LEADER_OPINION = "公司领导意见";

    /** Report keys the app reads, with "" when the seed leaves one out. */
    private static final String[] REPORT_KEYS = {"reportTypeTitle", "createTime", "operator", "content", "memo",
            "attachment", "managerAdvice", "managerTime", "isPassed", "isJudgePassed", "judgeTime", "delayDateStr",
            "delayTag", "operateName"};
    private static final String[] TASK_KEYS = {"workType", "taskName", "categoryName", "dutyDepartment",
            "contactPerson", "departmentName", "managerName", "finishDateStr", "operatorName", "reportPeriod", "memo",
            "attachment", "endTimeStr", "leaderNames", "createDate"};

    private final ReplacementServer server;

    private WorkTrackingEndpoints(ReplacementServer server) {
        this.server = server;
    }

    static void register(ReplacementServer s) {
        WorkTrackingEndpoints w = new WorkTrackingEndpoints(s);
        s.route("supervise/superviseInfor.do?method=getAppTasks_m", w::tasks);
        s.route("supervise/superviseInfor.do?method=view_m", w::task);
        s.route("supervise/superviseReport.do?method=saveCheck_m", w::saveCheck);
        s.route("supervise/superviseReport.do?method=saveJudge_m", w::saveJudge);
        s.route("supervise/superviseReport.do?method=saveNameScore_m", w::saveNameScore);
        for (JsonElement e : s.list("workTrackingFiles")) {
            JsonObject file = e.getAsJsonObject();
            s.route(ReplacementServer.str(file, "path"),
                    req -> new ReplacementServer.Reply(200, ReplacementServer.str(file, "text")));
        }
    }

    /** urls[23]: the user's tasks, newest first; with autoGet=1 (the polling service) only those awaiting the user's review. */
    private synchronized ReplacementServer.Reply tasks(ReplacementServer.Request req) {
        String user = userOf(req);
        boolean awaiting = "1".equals(req.param("autoGet"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.list("workTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (isMember(task, user) && (!awaiting || reviewable(task, user))) mine.add(task);
        }
        mine.sort((a, b) -> ReplacementServer.str(b, "createDate").compareTo(ReplacementServer.str(a, "createDate")));
        JsonArray rows = new JsonArray();
        for (JsonObject task : mine) {
            JsonObject row = new JsonObject();
            row.add("taskId", task.get("taskId"));
            for (String key : new String[] {"taskName", "createDate", "operatorName", "operatorPhoto"}) {
                row.addProperty(key, ReplacementServer.str(task, key));
            }
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("_AppTasks", rows);
        return ReplacementServer.Reply.json(out);
    }

    /** urls[24] + taskId: the task's fields and its reports, each with what this user may do with it. */
    private synchronized ReplacementServer.Reply task(ReplacementServer.Request req) {
        String user = userOf(req);
        JsonObject task = findTask(req.intParam("taskId", -1));
        if (task == null || !isMember(task, user)) return rtn(0);
        JsonObject out = new JsonObject();
        for (String key : TASK_KEYS) out.addProperty(key, ReplacementServer.str(task, key));
        JsonArray reports = new JsonArray();
        for (JsonElement e : task.getAsJsonArray("reportVos")) {
            JsonObject report = e.getAsJsonObject();
            JsonObject vo = new JsonObject();
            vo.add("reportId", report.get("reportId"));
            vo.add("reportType", report.get("reportType"));
            for (String key : REPORT_KEYS) vo.addProperty(key, ReplacementServer.str(report, key));
            boolean check = canCheck(task, report, user);
            boolean judge = canJudge(task, report, user);
            vo.addProperty("canCheckReport", check);
            vo.addProperty("canJudge", judge);
            vo.addProperty("canFinalCheck", canFinalCheck(task, report, user));
            // The review the user may give, named on the submit button.
            if (check || judge) vo.addProperty("operateName", check ? "部门审核" : "预判审核");
            reports.add(vo);
        }
        out.add("reportVos", reports);
        JsonObject wrap = new JsonObject();
        wrap.add("_Task", out);
        return ReplacementServer.Reply.json(wrap);
    }

    /** urls[25]: the check of a progress (1) or completion (2) report: isPassed 1/0 and the opinion. */
    private synchronized ReplacementServer.Reply saveCheck(ReplacementServer.Request req) {
        String user = userOf(req);
        int reportId = req.intParam("reportId", -1);
        JsonObject task = taskOfReport(reportId);
        JsonObject report = task == null ? null : findReport(task, reportId);
        String result = verdict(req.intParam("isPassed", -1), PASSED);
        if (report == null || result == null || !canCheck(task, report, user)) return rtn(0);
        report.addProperty("isPassed", result);
        report.addProperty("managerAdvice", advice(req));
        report.addProperty("managerTime", now());
        // A passed completion report goes on to the judgement.
        if (report.get("reportType").getAsInt() == 2 && result.equals(PASSED)) {
            report.addProperty("isJudgePassed", NOT_REVIEWED);
        }
        return rtn(1);
    }

    /** urls[26]: the judgement of a checked completion report; a passed one puts the final check on the task. */
    private synchronized ReplacementServer.Reply saveJudge(ReplacementServer.Request req) {
        String user = userOf(req);
        int reportId = req.intParam("reportId", -1);
        JsonObject task = taskOfReport(reportId);
        JsonObject report = task == null ? null : findReport(task, reportId);
        String result = verdict(req.intParam("isJudgePassed", -1), JUDGE_PASSED);
        if (report == null || result == null || !canJudge(task, report, user)) return rtn(0);
        report.addProperty("isJudgePassed", result);
        report.addProperty("judgeTime", now());
        if (result.equals(JUDGE_PASSED)) {
            JsonObject finalCheck = new JsonObject();
            finalCheck.addProperty("reportId", nextReportId());
            finalCheck.addProperty("reportType", 5);
            finalCheck.addProperty("reportTypeTitle", "");
            finalCheck.addProperty("operateName", "公司领导审批");
            finalCheck.addProperty("isPassed", NOT_REVIEWED);
            finalCheck.addProperty("isJudgePassed", result);
            task.getAsJsonArray("reportVos").add(finalCheck);
        }
        return rtn(1);
    }

    /**
     * urls[27]: the company leader's final check of the task: isPassed 1/0, the opinion and, on a pass, the
     * completion rating nameScore (1 done, 0 mostly done). A pass without a rating is refused. A pass finishes
     * the task (finishDateStr, nameScore).
     */
    private synchronized ReplacementServer.Reply saveNameScore(ReplacementServer.Request req) {
        String user = userOf(req);
        JsonObject task = findTask(req.intParam("taskId", -1));
        JsonObject report = null;
        if (task != null) {
            for (JsonElement e : task.getAsJsonArray("reportVos")) {
                if (canFinalCheck(task, e.getAsJsonObject(), user)) report = e.getAsJsonObject();
            }
        }
        int passed = req.intParam("isPassed", -1);
        String result = verdict(passed, PASSED);
        int score = req.intParam("nameScore", -1);
        if (report == null || result == null || (passed == 1 && score != 0 && score != 1)) return rtn(0);
        report.addProperty("reportTypeTitle", LEADER_OPINION);
        report.addProperty("operator", ReplacementServer.str(server.findUser(user).getAsJsonObject("person"), "personName"));
        report.addProperty("isPassed", result);
        report.addProperty("managerAdvice", advice(req));
        report.addProperty("managerTime", now());
        report.addProperty("createTime", now());
        if (passed == 1) {
            task.addProperty("nameScore", score);
            task.addProperty("finishDateStr", now().substring(0, 10));
        }
        return rtn(1);
    }

    // ---------------------------------------------------------------- rules

    static boolean canCheck(JsonObject task, JsonObject report, String user) {
        int type = report.get("reportType").getAsInt();
        return (type == 1 || type == 2) && is(task, "checkBy", user)
                && NOT_REVIEWED.equals(ReplacementServer.str(report, "isPassed"));
    }

    static boolean canJudge(JsonObject task, JsonObject report, String user) {
        return report.get("reportType").getAsInt() == 2 && is(task, "judgeBy", user)
                && PASSED.equals(ReplacementServer.str(report, "isPassed"))
                && NOT_REVIEWED.equals(ReplacementServer.str(report, "isJudgePassed"));
    }

    static boolean canFinalCheck(JsonObject task, JsonObject report, String user) {
        return report.get("reportType").getAsInt() == 5 && is(task, "leaderBy", user)
                && NOT_REVIEWED.equals(ReplacementServer.str(report, "isPassed"));
    }

    private static boolean reviewable(JsonObject task, String user) {
        for (JsonElement e : task.getAsJsonArray("reportVos")) {
            JsonObject r = e.getAsJsonObject();
            if (canCheck(task, r, user) || canJudge(task, r, user) || canFinalCheck(task, r, user)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    private static String userOf(ReplacementServer.Request req) {
        return req.session == null ? null : ReplacementServer.str(req.session.user, "userName");
    }

    private static boolean is(JsonObject task, String key, String user) {
        return user != null && user.equals(ReplacementServer.str(task, key));
    }

    private static boolean isMember(JsonObject task, String user) {
        JsonArray members = task.getAsJsonArray("members");
        return user != null && members != null && members.contains(new JsonPrimitive(user));
    }

    /** 1 agree, 0 disagree; anything else (no choice made) is no verdict. */
    private static String verdict(int value, String passText) {
        return value == 1 ? passText : value == 0 ? NOT_PASSED : null;
    }

    private static String advice(ReplacementServer.Request req) {
        String a = req.param("managerAdvice");
        return a == null ? "" : a;
    }

    private JsonObject findTask(int taskId) {
        for (JsonElement e : server.list("workTasks")) {
            if (e.getAsJsonObject().get("taskId").getAsInt() == taskId) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject taskOfReport(int reportId) {
        for (JsonElement e : server.list("workTasks")) {
            if (findReport(e.getAsJsonObject(), reportId) != null) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject findReport(JsonObject task, int reportId) {
        for (JsonElement e : task.getAsJsonArray("reportVos")) {
            if (e.getAsJsonObject().get("reportId").getAsInt() == reportId) return e.getAsJsonObject();
        }
        return null;
    }

    private int nextReportId() {
        int max = 0;
        for (JsonElement t : server.list("workTasks")) {
            for (JsonElement r : t.getAsJsonObject().getAsJsonArray("reportVos")) {
                max = Math.max(max, r.getAsJsonObject().get("reportId").getAsInt());
            }
        }
        return max + 1;
    }

    private static ReplacementServer.Reply rtn(int tag) {
        JsonObject out = new JsonObject();
        out.addProperty("_RtnTag", tag);
        return ReplacementServer.Reply.json(out);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
