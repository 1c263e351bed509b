/*
 * Replacement server, meetings part: the signed-in user's meetings (urls[6]). Data:
 * stubs/server/seed/meetings.json ("meetings"): each meeting names its users and its day as "days"
 * from the day the server runs, with its "time" (HH:mm), so the seed always falls on the calendar's
 * current and next month.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.ReplacementServer.Reply;
import server.ReplacementServer.Request;

final class MeetingEndpoints {

    private static final String[] FIELDS = {"meetName", "compere", "organizeName", "meetRoom", "attendInfor",
            "content", "demand", "attachmentStr"};

    private MeetingEndpoints() {
    }

    static void register(ReplacementServer s) {
        s.route("meeting/meetingInfor.do?method=list_m", req -> list(s, req));
    }

    /** list_m: the meetings the user is in, by date, as {"rows": [...]} with "meetDate" "yyyy-MM-dd HH:mm". */
    private static Reply list(ReplacementServer s, Request req) {
        List<JsonObject> rows = new ArrayList<>();
        if (req.session != null) {
            String user = ReplacementServer.str(req.session.user, "userName");
            LocalDate today = LocalDate.now();
            for (JsonElement e : s.list("meetings")) {
                JsonObject meeting = e.getAsJsonObject();
                if (!meeting.getAsJsonArray("users").contains(new JsonPrimitive(user))) continue;
                JsonObject row = new JsonObject();
                row.add("meetId", meeting.get("meetId"));
                for (String field : FIELDS) {
                    row.add(field, meeting.get(field));
                }
                row.addProperty("meetDate", today.plusDays(meeting.get("days").getAsLong()) + " "
                        + ReplacementServer.str(meeting, "time"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(r -> r.get("meetDate").getAsString()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        JsonObject answer = new JsonObject();
        answer.add("rows", out);
        return Reply.json(answer);
    }
}
