/*
 * Replacement server: the avatar upload of IconUploadActivity (urls[21]).
 * The app posts the cropped picture as multipart/form-data (part "image") with personId and
 * imageName in the query. The server keeps the picture in memory, makes it the signed-in
 * person's photoAttachment (the next login's _GLOBAL_PERSON carries it) and serves it back at
 * that path while it runs.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class AvatarEndpoints {

    private AvatarEndpoints() {
    }

    static void register(ReplacementServer s) {
        s.route("mobile/mobile_m.do?method=uploadIcon_m", req -> upload(s, req));
    }

    /** {"_RtnTag":1} once the picture is kept; 0 without a session, for another person or without a picture. */
    private static ReplacementServer.Reply upload(ReplacementServer s, ReplacementServer.Request req) {
        JsonObject out = new JsonObject();
        String name = req.param("imageName");
        byte[] image = part(req, "image");
        boolean ok = req.session != null && image != null && name != null && !name.isEmpty()
                && !name.contains("/")
                && ReplacementServer.str(req.session.user, "person_id").equals(req.param("personId"));
        if (ok) {
            String path = "upload/photo/" + name;
            String type = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            s.route(path, r -> ReplacementServer.Reply.file(image, type));
            JsonObject person = req.session.user.getAsJsonObject("person");
            synchronized (person) {
                person.addProperty("photoAttachment", path);
            }
        }
        out.addProperty("_RtnTag", ok ? 1 : 0);
        return ReplacementServer.Reply.json(out);
    }

    /** The bytes of the multipart part with the given name, or null. */
    static byte[] part(ReplacementServer.Request req, String field) {
        String type = req.contentType;
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0 || req.body == null) return null;
        String boundary = "--" + type.substring(b + "boundary=".length()).trim();
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body.
        String text = new String(req.body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int head = at + boundary.length() + 2;
            int data = text.indexOf("\r\n\r\n", head);
            int end = data < 0 ? -1 : text.indexOf("\r\n" + boundary, data + 4);
            if (end < 0) return null;
            String headers = text.substring(head, data);
            if (headers.contains("name=\"" + field + "\"")) {
                byte[] bytes = new byte[end - data - 4];
                System.arraycopy(req.body, data + 4, bytes, 0, bytes.length);
                return bytes;
            }
            at = end + 2;
        }
        return null;
    }
}
