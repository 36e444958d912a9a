// Stand-in for the backend's H5 exam page: the ability exam (type=2) and the level exam (type=1), scored on submit.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.State.User;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.*;

class Exam {
    static String page(StubServer srv, StubServer.Req r, String path) {
        State st = srv.state;
        User u = r.optUser();
        if (u == null) return html("考试", "<p>请先登录后再参加考试</p>");
        boolean ability = r.i("type") == 2;
        JsonObject exam = st.seed.getAsJsonObject("exam");
        JsonArray qs = ability ? exam.getAsJsonArray("ability") : exam.getAsJsonObject("level").getAsJsonArray(String.valueOf(u.collegeLevel));
        String title = ability ? "能力测评" : "等级考试";
        if (qs == null) return html(title, "<p>您已达到最高等级</p>");
        if (!r.method.equals("POST")) {
            StringBuilder b = new StringBuilder("<form method=\"post\" action=\"" + path + "\">");
            b.append("<input type=\"hidden\" name=\"token\" value=\"").append(r.token).append("\">");
            b.append("<input type=\"hidden\" name=\"type\" value=\"").append(r.i("type")).append("\">");
            for (int i = 0; i < qs.size(); i++) {
                JsonObject q = qs.get(i).getAsJsonObject();
                b.append("<fieldset><legend>").append(i + 1).append(". ").append(str(q, "question")).append("</legend>");
                JsonArray opts = q.getAsJsonArray("options");
                for (int j = 0; j < opts.size(); j++)
                    b.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j).append("\">")
                            .append(opts.get(j).getAsString()).append("</label><br>");
                b.append("</fieldset>");
            }
            return html(title, b.append("<button type=\"submit\">提交</button></form>").toString());
        }
        int right = 0;
        Map<String, int[]> dims = new LinkedHashMap<>();
        for (int i = 0; i < qs.size(); i++) {
            JsonObject q = qs.get(i).getAsJsonObject();
            boolean ok = r.p.containsKey("q" + i) && r.i("q" + i) == num(q, "answer");
            right += ok ? 1 : 0;
            if (ability) {
                int[] d = dims.computeIfAbsent(str(q, "dimension"), k -> new int[2]);
                d[0]++;
                d[1] += ok ? 1 : 0;
            }
        }
        int score = Math.round(100f * right / qs.size());
        if (ability) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, int[]> e : dims.entrySet())
                list.add(o("name", e.getKey(), "kd_question_number", e.getValue()[0], "right_answer_number", e.getValue()[1]));
            u.ability = o("exam_time", State.fmt(System.currentTimeMillis()), "score", score, "total_score", 100, "knowledge_dimension_list", list);
            return html(title, "<p>测评完成，得分 " + score + " / 100</p>");
        }
        boolean pass = right >= Math.ceil(qs.size() * st.setting().get("level_pass_rate").getAsDouble());
        if (pass) u.collegeLevel++;
        return html(title, pass ? "<p>恭喜通过，已升至 L" + u.collegeLevel + "</p>" : "<p>未通过（答对 " + right + " 题），请继续学习后再试</p>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
