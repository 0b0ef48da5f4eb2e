// Stand-in for the app's server, which can't be had: the ella.home.* methods that StubServer
// answers on /api, on the in-memory state seeded from stubs/server/data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Both app generations call these methods; where the old one names a method differently
 * (getUserInfo, changePassword, getCode...) it reaches the same work. The answers carry every
 * field either generation's beans read.
 */
final class Api {

    static final String SESSION_INVALID = "HA90000001";
    static final String NEW_DEVICE = "HA90000003";
    static final String WRONG_PASSWORD = "10001002";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** An answer: the envelope, and a new session to set when the call logged in. */
    static final class Answer {
        final JsonObject json;
        final String session;

        Answer(JsonObject json, String session) {
            this.json = json;
            this.session = session;
        }
    }

    /** A call that ends in an error answer with this code. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its fields, the user of its session (null for none) and the server's address. */
    private static final class Req {
        final Map<String, String> p;
        final JsonObject me;
        final String base;

        Req(Map<String, String> p, JsonObject me, String base) {
            this.p = p;
            this.me = me;
            this.base = base;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private final File dir;
    private final JsonObject version;
    private final JsonObject daily;
    private final JsonObject homeAd;
    private final Map<String, JsonObject> kindergartens = new LinkedHashMap<>();
    private final Map<String, JsonObject> classes = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> books = new LinkedHashMap<>();
    private final List<JsonObject> wikis = new ArrayList<>();
    private final List<JsonObject> grades = new ArrayList<>();
    private final List<JsonObject> columns = new ArrayList<>();
    private final List<JsonObject> topics = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> schedules = new ArrayList<>();
    private final List<JsonObject> tasks = new ArrayList<>();
    private final List<JsonObject> answers = new ArrayList<>();
    private final List<JsonObject> reads = new ArrayList<>();
    private final List<JsonObject> vipConfigs = new ArrayList<>();
    private final Map<String, JsonObject> readCards = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, Integer> smsCount = new HashMap<>();
    private final Map<String, Float> zipSizes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final LocalDate scheduleMonth = LocalDate.now().withDayOfMonth(1);
    private int seq = 2000;

    Api(JsonObject seed, File dir) {
        this.dir = dir;
        version = seed.getAsJsonObject("version");
        daily = seed.getAsJsonObject("daily");
        homeAd = seed.getAsJsonObject("ad");
        for (JsonObject k : objects(seed, "kindergartens")) {
            kindergartens.put(str(k, "kindergartenCode"), k);
        }
        for (JsonObject c : objects(seed, "classes")) {
            classes.put(str(c, "classCode"), c);
        }
        for (JsonObject u : objects(seed, "users")) {
            u.addProperty("passwordMd5", md5(str(u, "password")));
            if (u.has("vipDays")) {
                u.addProperty("vipEnd", LocalDate.now().plusDays(u.get("vipDays").getAsInt()).format(DAY));
            }
            if (!u.has("shelf")) {
                u.add("shelf", new JsonArray());
            }
            users.put(str(u, "uid"), u);
        }
        for (JsonObject b : objects(seed, "books")) {
            books.put(str(b, "bookCode"), b);
        }
        wikis.addAll(objects(seed, "wikis"));
        grades.addAll(objects(seed, "grades"));
        columns.addAll(objects(seed, "columns"));
        topics.addAll(objects(seed, "topics"));
        banners.addAll(objects(seed, "banners"));
        schedules.addAll(objects(seed, "schedules"));
        vipConfigs.addAll(objects(seed, "vipConfigs"));
        for (JsonObject card : objects(seed, "readCards")) {
            readCards.put(str(card, "cardCode"), card);
        }
        for (JsonObject t : objects(seed, "tasks")) {
            t.addProperty("createTime", LocalDateTime.now().minusDays(t.get("daysAgo").getAsInt())
                    .withHour(9).withMinute(0).format(MINUTE));
            tasks.add(t);
        }
        for (JsonObject a : objects(seed, "answers")) {
            LocalDateTime done = LocalDateTime.now().minusDays(a.get("daysAgo").getAsInt()).withHour(20).withMinute(0);
            a.addProperty("completeTime", done.format(MINUTE));
            a.addProperty("startTime", done.minusMinutes(a.get("readTime").getAsInt()).format(MINUTE));
            a.addProperty("endTime", done.format(MINUTE));
            JsonArray pictures = new JsonArray();
            for (JsonElement name : a.getAsJsonArray("pictures")) {
                pictures.add("covers/" + name.getAsString() + ".png");
            }
            a.add("pictureFiles", pictures);
            for (JsonObject c : objects(a, "comments")) {
                c.addProperty("createTime", done.plusHours(12).format(MINUTE));
                c.addProperty("commentCode", "M" + (++seq));
            }
            answers.add(a);
        }
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Answer call(Map<String, String> params, String session, String base) {
        String method = params.getOrDefault("method", "");
        String name = method.startsWith("ella.home.") ? method.substring("ella.home.".length()) : method;
        try {
            if (name.equals("login")) {
                return login(new Req(params, null, base));
            }
            JsonObject me = session == null ? null : users.get(sessions.get(session));
            JsonElement data = publicCall(name, new Req(params, me, base));
            if (data == null) {
                if (me == null || (params.containsKey("uid") && !name.equals("delectParentFromClass")
                        && !str(me, "uid").equals(params.get("uid")))) {
                    throw new Fail(SESSION_INVALID, "登录已失效，请重新登录");
                }
                data = userCall(name, new Req(params, me, base));
            }
            JsonObject answer = ok(method, data);
            if (name.equals("getVersion")) {
                answer.addProperty("isForceUpdate", "1".equals(str(version, "enforceUpdate")) ? 1 : 0);
            }
            return new Answer(answer, null);
        } catch (Fail f) {
            return new Answer(error(method, f.code, f.getMessage()), null);
        }
    }

    static JsonObject ok(String method, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "1");
        json.addProperty("code", "0x00000000");
        json.addProperty("message", "【调用成功】");
        json.addProperty("remark", method);
        json.add("data", data);
        return json;
    }

    private static JsonObject error(String method, String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "0");
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.addProperty("remark", method);
        return json;
    }

    /**
     * Calls that need no session, the public lists among them: their uid is not looked at (the old
     * teacher library sends the parent data's, which is not the teacher's); null when the name is
     * none of them.
     */
    private JsonElement publicCall(String name, Req r) {
        switch (name) {
            case "sendMessage":
            case "getCode":
                return sendMessage(r);
            case "resetPassword":
            case "changePassword":
                return resetPassword(r);
            case "getVersion":
                return versionInfo(r);
            case "search":
                return search(r);
            case "queryPublishTopicList":
            case "queryLibTopicList":
                return topicList(r);
            default:
                return null;
        }
    }

    private JsonElement userCall(String name, Req r) {
        switch (name) {
            case "getMyselfInfo":
            case "getUserInfo":
                return userJson(r.me, r.base);
            case "addActiveUserRecord":
            case "interestCollect":
                return new JsonObject();
            case "updateMyselfInfo":
            case "setUserInfo":
                return updateMyselfInfo(r);
            case "getClassByUid":
                return classBundle(r);
            case "queryHomeTaskNum":
                return homeTaskNum(r);
            case "queryNoticeNum":
                return noticeNum(r);
            case "queryTaskBox":
                return taskBox(r);
            case "getTaskList":
                return taskList(r, page(r.i("page", 0), r.i("pageSize", 10)));
            case "getTimeTaskList":
                return taskList(r, null);
            case "getTaskAnswerList":
                return taskAnswerList(r);
            case "queryTaskAnswerInfo":
            case "getTaskAnswerInfo":
                return answerInfo(answer(r.s("answerCode")), r);
            case "addTaskComment":
                return addComment(r);
            case "addTaskFlower":
                return addFlower(r);
            case "completeHomeTask":
                return completeHomeTask(r);
            case "addTaskReadHistory":
                return addReadHistory(r);
            case "getBookTaskInfo":
                return bookTaskInfo(r);
            case "choiceCourseByTeacher":
            case "selectLessonList":
                return chooseLesson(r);
            case "createHomeTask":
            case "createTask":
                return createTask(r);
            case "classManage":
            case "getClassManage":
                return classManage(r);
            case "updateCalssName":
            case "updateClassName":
                return updateClassName(r);
            case "delectParentFromClass":
                return removeParent(r);
            case "getParentMyClassInfo":
                return parentClassInfo(r);
            case "honourWall":
                return honourWall(r);
            case "getStudyList":
            case "getBookRoom":
                return studyList(r);
            case "addBookToStudy":
                return addBookToStudy(r);
            case "appHome":
                return appHome(r);
            case "queryBookDetail":
            case "getBookDetail4Library":
                return bookJson(book(r.s("bookCode")), r);
            case "wikiBookList":
                return r.s("wikiCode") == null ? wikiList()
                        : bookPage(r, b -> has(b, "wikis", r.s("wikiCode")) && readableShelf(b));
            case "wikiBookListbyEmptyCode":
                return wikiList();
            case "getHomeFreeBook":
                return bookPage(r, b -> bool(b, "free") && readableShelf(b));
            case "queryBookByColumnCode":
                return "FREE".equals(r.s("columnCode")) ? bookPage(r, b -> bool(b, "free") && readableShelf(b))
                        : bookPage(r, b -> (has(b, "columns", r.s("columnCode")) || has(b, "wikis", r.s("columnCode")))
                        && readableShelf(b));
            case "queryBookListByDomain":
                return bookPage(r, b -> has(b, "wikis", r.s("domainCode")) && readableShelf(b));
            case "queryBookListByGrade":
                return bookPage(r, b -> (r.s("gradeCode") == null || !isGrade(r.s("gradeCode"))
                        || r.s("gradeCode").equals(str(b, "grade"))) && readableShelf(b));
            case "findMonthScheduleCount":
                return monthSchedule(r);
            case "findDayScheduleInfo":
                return daySchedule(r);
            case "getTimeTables":
                return timeTables(r);
            case "getBanner":
                return bannerList(r);
            case "queryLibIndex":
                return libIndex(r);
            case "queryLibIndexV2":
                return libIndexV2(r);
            case "getVipConfigByAppModel":
            case "getVipConfig":
                return vipConfigList();
            case "prePayOrder":
                return prePayOrder(r);
            case "activeVipCard":
                return activeVipCard(r);
            case "activeVipHistory":
                return activeVipHistory(r);
            default:
                throw new Fail("90000404", "未知的接口：" + r.p.get("method"));
        }
    }

    // ------------------------------------------------------------------ account

    private Answer login(Req r) {
        JsonObject u = byMobile(r.s("customerName"));
        if (u == null) {
            throw new Fail("10001001", "账号不存在");
        }
        if (!str(u, "passwordMd5").equalsIgnoreCase(String.valueOf(r.s("password")))) {
            throw new Fail(WRONG_PASSWORD, "密码错误，请重新输入");
        }
        String device = r.s("deviceId") == null ? "" : r.s("deviceId");
        if (!u.has("devices")) {
            u.add("devices", new JsonArray());
        }
        JsonArray devices = u.getAsJsonArray("devices");
        if (devices.size() > 0 && !devices.contains(new JsonPrimitive(device))) {
            if (r.s("checkCode") == null) {
                throw new Fail(NEW_DEVICE, "您在新设备上登录，请验证手机号");
            }
            useSmsCode(str(u, "mobile"), r.s("checkCode"));
        }
        if (!devices.contains(new JsonPrimitive(device))) {
            devices.add(device);
        }
        String token = new BigInteger(130, random).toString(32);
        sessions.put(token, str(u, "uid"));
        return new Answer(ok(r.p.get("method"), userJson(u, r.base)), token);
    }

    private JsonElement sendMessage(Req r) {
        String mobile = r.s("mobile");
        if (byMobile(mobile) == null) {
            throw new Fail("10001001", "该手机号尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        smsCount.merge(mobile, 1, Integer::sum);
        System.out.println("[stub sms] " + mobile + " code " + code);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("num", String.valueOf(smsCount.get(mobile)));
        return data;
    }

    private void useSmsCode(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000) {
            throw new Fail("10001003", "验证码错误或已过期");
        }
        smsCodes.remove(mobile);
    }

    private JsonElement resetPassword(Req r) {
        JsonObject u = byMobile(r.s("customerName"));
        if (u == null) {
            throw new Fail("10001001", "账号不存在");
        }
        if (r.s("password") == null) {
            throw new Fail("10001004", "请输入新密码");
        }
        useSmsCode(str(u, "mobile"), r.s("checkCode"));
        u.addProperty("passwordMd5", r.s("password").toLowerCase());
        sessions.values().removeIf(uid -> uid.equals(str(u, "uid")));
        return new JsonObject();
    }

    private JsonElement updateMyselfInfo(Req r) {
        String name = r.p.get("name");
        if (name != null && name.trim().isEmpty()) {
            throw new Fail("10002001", "昵称不能为空");
        }
        if (name != null) {
            r.me.addProperty("name", name.trim());
        }
        if (r.s("icon") != null) {
            r.me.addProperty("icon", r.s("icon"));
        }
        return new JsonObject();
    }

    private JsonElement versionInfo(Req r) {
        JsonObject v = new JsonObject();
        String file = "ella-" + str(version, "versionNum") + ".apk";
        v.addProperty("id", 1);
        v.addProperty("versionResource", "android");
        v.addProperty("versionNum", str(version, "versionNum"));
        v.addProperty("versionCode", version.get("versionCode").getAsInt());
        v.addProperty("versionAddtime", System.currentTimeMillis());
        v.addProperty("versionFilepath", "apk");
        v.addProperty("versionUrl", r.base + "apk/" + file);
        v.addProperty("versionFilename", file);
        v.addProperty("versionDescription", str(version, "versionDescription"));
        v.addProperty("enforceUpdate", str(version, "enforceUpdate"));
        return v;
    }

    // ------------------------------------------------------------------ classes

    private JsonElement classBundle(Req r) {
        JsonObject cls = currentClass(r);
        JsonObject data = new JsonObject();
        JsonArray course = new JsonArray();
        int weekCount = 0;
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // the coming courses of every class the user has, each with its classCode (the app picks
        // its current class's); the week's count is the current class's
        for (JsonObject c : classesOf(r.me)) {
            for (JsonObject s : schedulesOf(str(c, "classCode"))) {
                LocalDate day = scheduleDay(s);
                if (c == cls && !day.isBefore(monday) && day.isBefore(monday.plusDays(7))) {
                    weekCount++;
                }
                if (!day.isBefore(today)) {
                    course.add(scheduledBook(s, r));
                }
            }
        }
        data.addProperty("weekCourseCount", weekCount);
        data.add("course", course);
        JsonArray infos = new JsonArray();
        for (JsonObject c : classesOf(r.me)) {
            infos.add(classInfoJson(c));
        }
        data.add("classInfo", infos);
        return data;
    }

    private JsonElement classManage(Req r) {
        JsonObject cls = ownClass(r);
        JsonArray teachers = new JsonArray();
        JsonArray parents = new JsonArray();
        for (JsonObject u : membersOf(str(cls, "classCode"))) {
            JsonObject role = new JsonObject();
            role.addProperty("uid", str(u, "uid"));
            role.addProperty("name", str(u, "name"));
            role.addProperty("icon", icon(u, r.base));
            // a parent's role is how the class knows them ("乐乐妈妈"); a teacher's, the user type
            role.addProperty("role", "PARENT".equals(str(u, "userType")) ? str(u, "name") : str(u, "userType"));
            role.addProperty("isVip", isVip(u) ? "YES" : "NO");
            role.addProperty("vipType", isVip(u) ? vipType(u) : "");
            ("PARENT".equals(str(u, "userType")) ? parents : teachers).add(role);
        }
        JsonObject num = new JsonObject();
        num.addProperty("parentNum", parents.size());
        num.addProperty("teacherNum", teachers.size());
        JsonObject data = new JsonObject();
        data.add("teacherInfo", teachers);
        data.add("parentInfo", parents);
        data.add("userNum", num);
        return data;
    }

    private JsonElement updateClassName(Req r) {
        JsonObject cls = ownClass(r);
        String name = r.p.get("className");
        if (name == null || name.trim().isEmpty()) {
            throw new Fail("10003001", "班级名称不能为空");
        }
        cls.addProperty("className", name.trim());
        return new JsonObject();
    }

    private JsonElement removeParent(Req r) {
        JsonObject cls = ownClass(r);
        JsonObject parent = users.get(r.s("uid"));
        if (parent == null || !"PARENT".equals(str(parent, "userType"))
                || !parent.getAsJsonArray("classCodes").remove(new JsonPrimitive(str(cls, "classCode")))) {
            throw new Fail("10003002", "该家长不在本班级");
        }
        return new JsonObject();
    }

    private JsonElement parentClassInfo(Req r) {
        JsonObject cls = classes.get(r.s("classCode"));
        if (cls == null || !inClass(r.me, str(cls, "classCode"))) {
            throw new Fail("10003003", "您还没有加入班级");
        }
        JsonArray teachers = new JsonArray();
        for (JsonObject u : membersOf(str(cls, "classCode"))) {
            if ("TEACHER".equals(str(u, "userType"))) {
                teachers.add(str(u, "name"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("kindergartenName", str(kindergartens.get(str(cls, "kindergartenCode")), "kindergartenName"));
        data.addProperty("className", str(cls, "className"));
        data.add("teacherNames", teachers);
        return data;
    }

    private JsonElement honourWall(Req r) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonObject a : answers) {
            if (str(a, "uid").equals(str(r.me, "uid")) && flowers(a) > 0) {
                JsonObject h = new JsonObject();
                h.addProperty("bookName", str(book(str(task(str(a, "taskCode")), "bookCode")), "bookName"));
                h.addProperty("flowersNum", flowers(a));
                total += flowers(a);
                list.add(h);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("flowersNum", total);
        data.add("honourList", list);
        return data;
    }

    // ------------------------------------------------------------------ tasks

    private JsonElement homeTaskNum(Req r) {
        int finished = 0;
        int unfinished = 0;
        for (JsonObject t : tasksOf(r.me)) {
            if (answerOf(t, r.me) == null) {
                unfinished++;
            } else {
                finished++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unfinished", String.valueOf(unfinished));
        data.addProperty("finished", String.valueOf(finished));
        return data;
    }

    private JsonElement noticeNum(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tasksOf(r.me)) {
            if (answerOf(t, r.me) == null) {
                JsonObject item = bookJson(book(str(t, "bookCode")), r);
                item.addProperty("id", list.size() + 1);
                item.addProperty("taskCode", str(t, "taskCode"));
                item.addProperty("classCode", str(t, "classCode"));
                item.addProperty("taskType", str(t, "taskType"));
                item.addProperty("taskWorth", String.valueOf(t.get("taskWorth").getAsInt()));
                item.addProperty("taskDetail", str(t, "taskDetail"));
                item.addProperty("createTime", millis(str(t, "createTime")));
                item.addProperty("updateTime", millis(str(t, "createTime")));
                item.addProperty("state", "UNFINISHED");
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unfinished", String.valueOf(list.size()));
        data.add("unfinishedList", list);
        return data;
    }

    private JsonElement taskBox(Req r) {
        JsonArray finished = new JsonArray();
        JsonArray unfinished = new JsonArray();
        for (JsonObject t : tasksOf(r.me)) {
            JsonObject a = answerOf(t, r.me);
            (a == null ? unfinished : finished).add(taskBean(t, a, r));
        }
        JsonObject data = new JsonObject();
        data.add("finished", numList(finished));
        data.add("unfinished", numList(unfinished));
        data.addProperty("month", "本月");
        data.add("task", new JsonArray());
        return data;
    }

    /**
     * The tasks of the named class (of all the teacher's classes when none is named) by month,
     * newest first; page null gives every month.
     */
    private JsonElement taskList(Req r, int[] page) {
        String classCode = r.s("classCode") == null ? null : str(ownClass(r), "classCode");
        Map<String, JsonArray> months = new LinkedHashMap<>();
        String thisMonth = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年M月"));
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (classCode == null ? inClass(r.me, str(t, "classCode")) : str(t, "classCode").equals(classCode)) {
                own.add(t);
            }
        }
        own.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        for (JsonObject t : slice(own, page)) {
            String month = LocalDate.parse(str(t, "createTime").substring(0, 10))
                    .format(DateTimeFormatter.ofPattern("yyyy年M月"));
            if (month.equals(thisMonth)) {
                month = "本月";
            }
            JsonObject bean = taskBean(t, null, r);
            bean.addProperty("month", month);
            bean.addProperty("showType", 0);
            months.computeIfAbsent(month, m -> new JsonArray()).add(bean);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : months.entrySet()) {
            JsonObject m = new JsonObject();
            m.addProperty("month", e.getKey());
            m.add("task", e.getValue());
            list.add(m);
        }
        return list;
    }

    private JsonElement taskAnswerList(Req r) {
        JsonObject t = task(r.s("taskCode"));
        JsonArray done = new JsonArray();
        JsonArray undone = new JsonArray();
        for (JsonObject u : membersOf(str(t, "classCode"))) {
            if (!"PARENT".equals(str(u, "userType"))) {
                continue;
            }
            JsonObject a = answerOf(t, u);
            JsonObject item = new JsonObject();
            item.addProperty("icon", icon(u, r.base));
            item.addProperty("nickName", str(u, "name"));
            item.addProperty("answerCode", a == null ? "" : str(a, "answerCode"));
            item.addProperty("completeTime", a == null ? "" : str(a, "completeTime"));
            (a == null ? undone : done).add(item);
        }
        JsonObject data = new JsonObject();
        data.add("finished", numList(done));
        data.add("unfinished", numList(undone));
        data.addProperty("month", "本月");
        data.add("homeTask", taskBean(t, null, r));
        return data;
    }

    private JsonElement answerInfo(JsonObject a, Req r) {
        JsonObject parent = users.get(str(a, "uid"));
        JsonObject t = task(str(a, "taskCode"));
        JsonObject answer = new JsonObject();
        answer.addProperty("icon", icon(parent, r.base));
        answer.addProperty("nickName", str(parent, "name"));
        answer.addProperty("answerCode", str(a, "answerCode"));
        answer.addProperty("taskType", str(a, "taskType"));
        answer.addProperty("answerInfo", str(a, "answerInfo"));
        answer.addProperty("startTime", str(a, "startTime"));
        answer.addProperty("endTime", str(a, "endTime"));
        answer.addProperty("readTime", String.valueOf(a.get("readTime").getAsInt()));
        answer.addProperty("readPage", String.valueOf(a.get("readPage").getAsInt()));
        answer.addProperty("completeTime", str(a, "completeTime"));
        answer.addProperty("flowerNum", String.valueOf(flowers(a)));
        List<String> urls = new ArrayList<>();
        if (!"NO".equals(r.s("isPictures"))) {
            for (JsonElement f : a.getAsJsonArray("pictureFiles")) {
                urls.add(f.getAsString().startsWith("http") ? f.getAsString() : r.base + f.getAsString());
            }
        }
        answer.addProperty("pictureUrl", String.join(",", urls));
        answer.addProperty("pictureNum", String.valueOf(urls.size()));
        answer.addProperty("voiceUrl", str(a, "voiceUrl"));
        answer.addProperty("voiceDuration", a.has("voiceDuration") ? a.get("voiceDuration").getAsInt() : 0);
        JsonArray flowerList = new JsonArray();
        for (JsonObject f : objects(a, "flowers")) {
            JsonObject item = new JsonObject();
            item.addProperty("teacherName", str(users.get(str(f, "uid")), "name"));
            item.addProperty("flowerNum", String.valueOf(f.get("num").getAsInt()));
            item.addProperty("answerCode", str(a, "answerCode"));
            flowerList.add(item);
        }
        JsonArray commentList = new JsonArray();
        for (JsonObject c : objects(a, "comments")) {
            JsonObject teacher = users.get(str(c, "uid"));
            JsonObject item = new JsonObject();
            item.addProperty("icon", icon(teacher, r.base));
            item.addProperty("teacherName", str(teacher, "name"));
            item.addProperty("commentContent", str(c, "content"));
            item.addProperty("createTime", str(c, "createTime"));
            item.addProperty("commentCode", str(c, "commentCode"));
            commentList.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("answer", answer);
        data.add("flowers", flowerList);
        data.add("comments", commentList);
        data.addProperty("bookName", str(book(str(t, "bookCode")), "bookName"));
        return data;
    }

    private JsonElement addComment(Req r) {
        JsonObject a = answer(r.s("answerCode"));
        teacherOf(str(task(str(a, "taskCode")), "classCode"), r.me);
        String content = r.p.get("commentContent");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail("10004001", "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("uid", str(r.me, "uid"));
        c.addProperty("content", content.trim());
        c.addProperty("createTime", LocalDateTime.now().format(MINUTE));
        c.addProperty("commentCode", "M" + (++seq));
        array(a, "comments").add(c);
        return new JsonObject();
    }

    private JsonElement addFlower(Req r) {
        JsonObject a = answer(r.s("answerCode"));
        teacherOf(str(task(str(a, "taskCode")), "classCode"), r.me);
        if (flowers(a) >= 5) {
            throw new Fail("10004002", "最多送 5 朵小红花");
        }
        for (JsonObject f : objects(a, "flowers")) {
            if (str(f, "uid").equals(str(r.me, "uid"))) {
                f.addProperty("num", f.get("num").getAsInt() + 1);
                return new JsonObject();
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("uid", str(r.me, "uid"));
        f.addProperty("num", 1);
        array(a, "flowers").add(f);
        return new JsonObject();
    }

    private JsonElement completeHomeTask(Req r) {
        JsonObject t = task(r.s("taskCode"));
        if (!inClass(r.me, str(t, "classCode")) || !"PARENT".equals(str(r.me, "userType"))) {
            throw new Fail("10004003", "只有本班家长可以提交作业");
        }
        if (answerOf(t, r.me) != null) {
            throw new Fail("10004004", "作业已经提交过了");
        }
        String type = r.s("taskType") == null ? str(t, "taskType") : r.s("taskType");
        JsonArray pictures = new JsonArray();
        if (r.s("pictureUrl") != null) {
            for (String url : r.s("pictureUrl").split(",")) {
                if (!url.trim().isEmpty()) {
                    pictures.add(url.trim());
                }
            }
        }
        if ("voice".equals(type) ? r.s("voiceUrl") == null : pictures.size() == 0) {
            throw new Fail("10004005", "voice".equals(type) ? "请先录音" : "请先上传照片");
        }
        JsonObject a = new JsonObject();
        a.addProperty("answerCode", "A" + (++seq));
        a.addProperty("taskCode", str(t, "taskCode"));
        a.addProperty("uid", str(r.me, "uid"));
        a.addProperty("taskType", type);
        a.addProperty("answerInfo", str(r.p, "answerInfo"));
        a.add("pictureFiles", pictures);
        a.addProperty("voiceUrl", r.s("voiceUrl"));
        a.addProperty("voiceDuration", r.i("voiceDuration", 0));
        a.addProperty("readTime", r.i("readTime", 1));
        a.addProperty("readPage", r.i("readPages", r.i("readPage", 0)));
        String now = LocalDateTime.now().format(MINUTE);
        a.addProperty("startTime", r.s("startTime") == null ? now : r.s("startTime"));
        a.addProperty("endTime", r.s("endTime") == null ? now : r.s("endTime"));
        a.addProperty("completeTime", now);
        a.add("flowers", new JsonArray());
        a.add("comments", new JsonArray());
        answers.add(a);
        JsonObject data = new JsonObject();
        data.addProperty("answerCode", str(a, "answerCode"));
        return data;
    }

    private JsonElement addReadHistory(Req r) {
        JsonObject read = new JsonObject();
        read.addProperty("uid", str(r.me, "uid"));
        read.addProperty("taskCode", r.s("taskCode"));
        read.addProperty("bookCode", r.s("bookCode"));
        read.addProperty("startTime", r.s("startTime"));
        read.addProperty("endTime", r.s("endTime"));
        read.addProperty("readTime", r.i("readTime", 0));
        reads.add(read);
        return new JsonObject();
    }

    private JsonElement bookTaskInfo(Req r) {
        JsonObject b = book(r.s("bookCode"));
        String type = r.s("type") == null ? "photo" : r.s("type");
        JsonObject data = new JsonObject();
        data.addProperty("id", 1);
        data.addProperty("bookCode", str(b, "bookCode"));
        data.addProperty("status", "NORMAL");
        data.addProperty("taskType", type);
        data.addProperty("taskContent", "voice".equals(type)
                ? "和孩子一起朗读《" + str(b, "bookName") + "》，把故事讲给老师听。"
                : "读完《" + str(b, "bookName") + "》后，请孩子画出最喜欢的一页，拍照上传。");
        data.addProperty("createTime", LocalDateTime.now().format(MINUTE));
        data.addProperty("updateTime", LocalDateTime.now().format(MINUTE));
        return data;
    }

    /**
     * The class's lessons: released, the books it has tasks on (scheduleTime: the last release);
     * unreleased, its scheduled books without a task yet (scheduleTime: the lesson's time).
     */
    private JsonElement chooseLesson(Req r) {
        String classCode = str(ownClass(r), "classCode");
        Map<String, JsonObject> released = new LinkedHashMap<>();
        for (JsonObject t : tasks) {
            JsonObject b = book(str(t, "bookCode"));
            if (str(t, "classCode").equals(classCode) && readableShelf(b)) {
                JsonObject j = released.computeIfAbsent(str(b, "bookCode"), code -> bookJson(b, r));
                if (!j.has("releaseTime") || str(t, "createTime").compareTo(str(j, "releaseTime")) > 0) {
                    j.addProperty("releaseTime", str(t, "createTime"));
                    j.addProperty("scheduleTime", str(t, "createTime"));
                }
            }
        }
        Map<String, JsonObject> unreleased = new LinkedHashMap<>();
        for (JsonObject s : schedulesOf(classCode)) {
            if (!released.containsKey(str(s, "bookCode")) && readableShelf(book(str(s, "bookCode")))) {
                unreleased.putIfAbsent(str(s, "bookCode"), scheduledBook(s, r));
            }
        }
        JsonArray releasedList = new JsonArray();
        released.values().forEach(releasedList::add);
        JsonArray unreleasedList = new JsonArray();
        unreleased.values().forEach(unreleasedList::add);
        JsonObject data = new JsonObject();
        data.add("Release", releasedList);
        data.add("unRelease", unreleasedList);
        return data;
    }

    private JsonElement createTask(Req r) {
        JsonObject cls = ownClass(r);
        JsonObject b = book(r.s("bookCode"));
        if (r.s("taskType") == null) {
            throw new Fail("10004006", "请选择任务类型");
        }
        JsonObject t = new JsonObject();
        t.addProperty("taskCode", "T" + (++seq));
        t.addProperty("classCode", str(cls, "classCode"));
        t.addProperty("uid", str(r.me, "uid"));
        t.addProperty("bookCode", str(b, "bookCode"));
        t.addProperty("taskType", r.s("taskType"));
        t.addProperty("taskWorth", r.i("taskWorth", 2));
        t.addProperty("taskDetail", r.s("taskDetail") == null ? "" : r.s("taskDetail"));
        t.addProperty("createTime", LocalDateTime.now().format(MINUTE));
        tasks.add(t);
        JsonObject data = new JsonObject();
        data.addProperty("taskCode", str(t, "taskCode"));
        return data;
    }

    // ------------------------------------------------------------------ books

    /**
     * The user's shelf in the class the call names (else their first one): a course book only
     * when that class has it scheduled.
     */
    private JsonElement studyList(Req r) {
        JsonObject cls = currentClass(r);
        JsonArray list = new JsonArray();
        for (JsonElement code : r.me.getAsJsonArray("shelf")) {
            JsonObject b = book(code.getAsString());
            if (!bool(b, "course") || cls != null && schedulesOf(str(cls, "classCode")).stream()
                    .anyMatch(s -> str(s, "bookCode").equals(code.getAsString()))) {
                list.add(bookJson(b, r));
            }
        }
        return list;
    }

    private JsonElement addBookToStudy(Req r) {
        JsonObject b = book(r.s("bookCode"));
        JsonArray shelf = r.me.getAsJsonArray("shelf");
        shelf.remove(new JsonPrimitive(str(b, "bookCode")));
        JsonArray updated = new JsonArray();
        updated.add(str(b, "bookCode"));
        updated.addAll(shelf);
        r.me.add("shelf", updated);
        return new JsonObject();
    }

    private JsonElement appHome(Req r) {
        JsonArray parts = new JsonArray();

        JsonObject banner = part("P01", "BANNER", null, "", null);
        JsonArray bannerList = new JsonArray();
        for (JsonObject b : banners) {
            JsonObject item = new JsonObject();
            item.addProperty("bannerImageUrl", r.base + "covers/" + str(b, "image") + ".png");
            item.addProperty("targetPage", str(b, "targetPage"));
            bannerList.add(item);
        }
        banner.add("bannerList", bannerList);
        parts.add(banner);

        JsonObject wiki = part("P02", "WIKI", null, "绘本分类", "ellafamily://common.library.allcategory");
        JsonArray wikiList = new JsonArray();
        for (JsonObject w : wikis) {
            JsonObject item = new JsonObject();
            item.addProperty("id", wikiList.size() + 1);
            item.addProperty("sortCode", str(w, "wikiCode"));
            item.addProperty("sortTitle", str(w, "wikiName"));
            item.addProperty("imageUrl", r.base + "covers/wiki_" + str(w, "wikiCode") + ".png");
            item.addProperty("targetType", "PAGE");
            item.addProperty("targetPage", "ellafamily://common.library.allcategory?code=" + str(w, "wikiCode"));
            item.addProperty("status", "NORMAL");
            item.addProperty("updateTime", System.currentTimeMillis());
            wikiList.add(item);
        }
        wiki.add("wikiList", wikiList);
        parts.add(wiki);

        JsonObject free = part("P03", "FREE", null, "免费绘本",
                "ellafamily://common.library.bookWaterFall?columnCode=FREE&title=免费绘本&method=ella.home.getHomeFreeBook");
        free.add("bookList", books(b -> bool(b, "free") && readableShelf(b), r));
        parts.add(free);

        JsonObject topic = topics.get(0);
        JsonObject subject = part("P04", "SUBJECT", null, "专题推荐", "ellafamily://common.library.subject");
        subject.add("subjectDetails", subjectDetails(topic, r));
        parts.add(subject);

        int n = 5;
        for (JsonObject c : columns) {
            JsonObject custom = part("P0" + n++, "CUSTOM", str(c, "style"), str(c, "title"),
                    "ellafamily://common.library.commonBookList?columnCode=" + str(c, "columnCode") + "&title="
                            + str(c, "title") + "&method=ella.home.queryBookByColumnCode");
            custom.add("bookList", books(b -> has(b, "columns", str(c, "columnCode")) && readableShelf(b), r));
            parts.add(custom);
        }

        JsonObject ad = part("P0" + n, "AD", null, "", null);
        JsonObject adBook = book(str(homeAd, "bookCode"));
        JsonObject adDetails = new JsonObject();
        adDetails.addProperty("id", 1);
        adDetails.addProperty("adCode", str(homeAd, "adCode"));
        adDetails.addProperty("imageTitle", str(adBook, "bookName"));
        adDetails.addProperty("imageDesc", str(homeAd, "imageDesc"));
        adDetails.addProperty("imageUrl", r.base + "covers/ad_" + str(adBook, "bookCode") + ".png");
        adDetails.addProperty("targetType", "PAGE");
        adDetails.addProperty("targetPage", "ellafamily://parent.book.summary?bookCode=" + str(adBook, "bookCode"));
        adDetails.addProperty("status", "NORMAL");
        adDetails.addProperty("updateTime", System.currentTimeMillis());
        ad.add("adDetails", adDetails);
        parts.add(ad);
        return parts;
    }

    private static JsonObject part(String code, String type, String style, String title, String targetPage) {
        JsonObject p = new JsonObject();
        p.addProperty("partCode", code);
        p.addProperty("partTitle", title);
        p.addProperty("partSourceNum", 6);
        p.addProperty("partType", type);
        p.addProperty("partStyle", style == null ? "" : style);
        p.addProperty("partSource", "");
        p.addProperty("partMoveType", "");
        p.addProperty("targetType", "PAGE");
        p.addProperty("targetPage", targetPage);
        p.addProperty("targetDesc", targetPage == null ? "" : "更多");
        return p;
    }

    private JsonElement wikiList() {
        JsonArray list = new JsonArray();
        for (JsonObject w : wikis) {
            JsonObject item = new JsonObject();
            item.addProperty("wikiCode", str(w, "wikiCode"));
            item.addProperty("wikiName", str(w, "wikiName"));
            list.add(item);
        }
        return list;
    }

    /** One page of the matching books: {"bookList", "count", "total", "pageIndex"}. */
    private JsonElement bookPage(Req r, Predicate<JsonObject> filter) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject b : books.values()) {
            if (filter.test(b)) {
                all.add(b);
            }
        }
        int index = r.i("pageIndex", r.i("pageNo", 1));
        JsonArray list = new JsonArray();
        for (JsonObject b : slice(all, page(index - 1, r.i("pageSize", 15)))) {
            list.add(bookJson(b, r));
        }
        JsonObject data = new JsonObject();
        data.add("bookList", list);
        data.addProperty("count", all.size());
        data.addProperty("total", all.size());
        data.addProperty("pageIndex", index);
        return data;
    }

    private JsonElement search(Req r) {
        String keyword = r.s("keyword") == null ? null : r.s("keyword").trim();
        return bookPage(r, b -> keyword != null && !keyword.isEmpty() && readableShelf(b)
                && (str(b, "bookName").contains(keyword) || str(b, "author").contains(keyword)
                || str(b, "tags").contains(keyword)));
    }

    private JsonElement topicList(Req r) {
        int index = r.i("pageIndex", r.i("pageNo", 1));
        JsonArray list = new JsonArray();
        for (JsonObject t : slice(topics, page(index - 1, r.i("pageSize", 15)))) {
            list.add(subjectDetails(t, r));
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        data.addProperty("total", topics.size());
        return data;
    }

    private JsonObject subjectDetails(JsonObject t, Req r) {
        JsonObject s = new JsonObject();
        s.addProperty("id", str(t, "topicCode"));
        s.addProperty("topicCode", str(t, "topicCode"));
        s.addProperty("topicTitle", str(t, "topicTitle"));
        s.addProperty("topicSubTitle", str(t, "topicSubTitle"));
        s.addProperty("topicDesc", str(t, "topicSubTitle"));
        s.addProperty("topicContent", str(t, "topicSubTitle"));
        s.addProperty("topicImg", r.base + "covers/topic_" + str(t, "topicCode") + ".png");
        s.addProperty("insertImg", r.base + "covers/topic_" + str(t, "topicCode") + ".png");
        s.addProperty("targetPage", r.base + "h5/topic?code=" + str(t, "topicCode"));
        s.addProperty("publishFlag", "YES");
        s.addProperty("status", "NORMAL");
        s.addProperty("type", "TOPIC");
        s.addProperty("idx", topics.indexOf(t));
        return s;
    }

    /** The topic's page: its title and its books, each linking to the book's detail. */
    synchronized String topicPage(String code, String base) {
        for (JsonObject t : topics) {
            if (str(t, "topicCode").equals(code)) {
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                        .append(str(t, "topicTitle")).append("</title></head><body><h1>")
                        .append(str(t, "topicTitle")).append("</h1><p>").append(str(t, "topicSubTitle")).append("</p>");
                for (JsonElement bookCode : t.getAsJsonArray("bookCodes")) {
                    JsonObject b = books.get(bookCode.getAsString());
                    // the new screens route through their script object "WebView"; the old ones
                    // have none, so the link itself leads on, with the code as book_code
                    html.append("<p><a href=\"ellafamily://parent.book.summary?book_code=").append(str(b, "bookCode"))
                            .append("\" onclick=\"WebView.routeToTargetPage('ellafamily://parent.book.summary?bookCode=")
                            .append(str(b, "bookCode")).append("'); return false;\"><img src=\"").append(base).append("covers/cover_")
                            .append(str(b, "bookCode")).append(".png\" width=\"80\"/>").append(str(b, "bookName"))
                            .append("</a></p>");
                }
                return html.append("</body></html>").toString();
            }
        }
        return null;
    }

    private JsonElement bannerList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : banners) {
            JsonObject item = new JsonObject();
            item.addProperty("bannerImageUrl", r.base + "covers/" + str(b, "image") + ".png");
            // the old screens' banners know two kinds of target: a book (its code in the query
            // parameter book_code) and an H5 page
            String page = str(b, "oldTargetPage");
            item.addProperty("targetType", str(b, "oldTargetType"));
            item.addProperty("targetPage", page.contains("://") ? page : r.base + page);
            list.add(item);
        }
        return list;
    }

    private JsonElement libIndex(Req r) {
        JsonArray gradeList = new JsonArray();
        for (JsonObject g : grades) {
            gradeList.add(g.deepCopy());
        }
        JsonObject dailyBook = book(str(daily, "bookCode"));
        JsonObject today = new JsonObject();
        today.addProperty("dailyTitle", "每日一读：" + str(dailyBook, "bookName"));
        today.addProperty("dailyImg", r.base + "covers/daily_" + str(dailyBook, "bookCode") + ".png");
        today.addProperty("targetPage", r.base + "h5/topic?code=" + str(daily, "topicCode"));
        JsonArray domains = new JsonArray();
        for (JsonObject w : wikis) {
            JsonObject d = new JsonObject();
            d.addProperty("domainCode", str(w, "wikiCode"));
            d.addProperty("domainName", str(w, "wikiName"));
            d.addProperty("level", "1");
            JsonObject sub = new JsonObject();
            sub.addProperty("domainCode", str(w, "wikiCode"));
            sub.addProperty("domainName", str(w, "wikiName"));
            sub.addProperty("parentCode", "");
            sub.addProperty("level", "1");
            sub.addProperty("idx", domains.size());
            JsonArray subs = new JsonArray();
            subs.add(sub);
            d.add("subDomainClazz", subs);
            d.add("bookList", books(b -> has(b, "wikis", str(w, "wikiCode")) && readableShelf(b), r));
            domains.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("gradeList", gradeList);
        data.add("dailyBook", today);
        data.add("domainClassList", domains);
        return data;
    }

    private JsonElement libIndexV2(Req r) {
        JsonObject data = new JsonObject();
        data.add("kindergarten", kindergartenJson(kindergartens.get(str(r.me, "kindergartenCode")), r.base));
        data.add("freeBookList", books(b -> bool(b, "free") && readableShelf(b), r));
        // the home's four entry tiles: all categories, then the first three wikis
        JsonArray tiles = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("wikiCode", "");
        all.addProperty("wikiName", "全部分类");
        tiles.add(all);
        for (JsonElement w : wikiList().getAsJsonArray()) {
            if (tiles.size() < 4) {
                tiles.add(w);
            }
        }
        data.add("wikiList", tiles);
        JsonArray wikiBooks = new JsonArray();
        for (JsonObject w : wikis) {
            JsonObject item = new JsonObject();
            item.addProperty("wikiCode", str(w, "wikiCode"));
            item.addProperty("wikiName", str(w, "wikiName"));
            item.add("bookList", books(b -> has(b, "wikis", str(w, "wikiCode")) && readableShelf(b), r));
            wikiBooks.add(item);
        }
        data.add("wikiBookList", wikiBooks);
        return data;
    }

    // ------------------------------------------------------------------ schedules

    private JsonElement monthSchedule(Req r) {
        JsonArray counts = new JsonArray();
        String classCode = r.s("classCode") != null ? r.s("classCode") : str(r.me, "classCode");
        if (r.i("year", 0) == scheduleMonth.getYear() && r.i("month", 0) == scheduleMonth.getMonthValue()) {
            Map<Integer, Integer> days = new java.util.TreeMap<>();
            for (JsonObject s : schedulesOf(classCode)) {
                days.merge(s.get("day").getAsInt(), 1, Integer::sum);
            }
            for (Map.Entry<Integer, Integer> e : days.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("day", e.getKey());
                item.addProperty("count", e.getValue());
                counts.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("dayCount", counts);
        return data;
    }

    private JsonElement daySchedule(Req r) {
        JsonArray list = new JsonArray();
        if (r.i("year", 0) == scheduleMonth.getYear() && r.i("month", 0) == scheduleMonth.getMonthValue()) {
            for (JsonObject s : schedulesOf(r.s("classCode"))) {
                if (s.get("day").getAsInt() == r.i("day", 0)) {
                    list.add(scheduledBook(s, r));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("dayScheduleInfo", list);
        return data;
    }

    private JsonElement timeTables(Req r) {
        JsonObject cls = currentClass(r);
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        JsonArray last = new JsonArray();
        JsonArray next = new JsonArray();
        for (JsonObject s : cls == null ? new ArrayList<JsonObject>() : schedulesOf(str(cls, "classCode"))) {
            JsonObject b = book(str(s, "bookCode"));
            LocalDate day = scheduleDay(s);
            JsonObject item = new JsonObject();
            item.addProperty("bookCode", str(b, "bookCode"));
            item.addProperty("bookName", str(b, "bookName"));
            item.addProperty("coverUrl", r.base + "covers/cover_" + str(b, "bookCode") + ".png");
            item.addProperty("weekName", "第" + ((day.getDayOfMonth() - 1) / 7 + 1) + "周");
            boolean thisWeek = !day.isBefore(monday) && day.isBefore(monday.plusDays(7));
            item.addProperty("nowWeek", thisWeek ? "1" : "0");
            (day.isBefore(monday) ? last : next).add(item);
        }
        JsonObject lastPart = new JsonObject();
        lastPart.addProperty("title", "已学课程");
        lastPart.add("courseList", last);
        JsonObject nextPart = new JsonObject();
        nextPart.addProperty("title", "本学期课程");
        nextPart.add("courseList", next);
        JsonObject data = new JsonObject();
        data.addProperty("semester", scheduleMonth.getYear() + "学年");
        data.add("LASTSEMESTER", lastPart);
        data.add("NEXTSEMESTER", nextPart);
        return data;
    }

    // ------------------------------------------------------------------ VIP

    private JsonElement vipConfigList() {
        JsonArray list = new JsonArray();
        for (JsonObject c : vipConfigs) {
            JsonObject card = new JsonObject();
            card.addProperty("id", list.size() + 1);
            card.addProperty("cardCode", str(c, "cardCode"));
            card.addProperty("title", str(c, "title"));
            card.addProperty("remark", str(c, "remark"));
            card.addProperty("priceContent", "¥" + c.get("price").getAsInt() / 100);
            card.addProperty("marketPriceContent", "¥" + c.get("marketPrice").getAsInt() / 100);
            card.addProperty("type", "HOME_VIP");
            card.addProperty("status", "NORMAL");
            card.addProperty("price", c.get("price").getAsInt());
            card.addProperty("idx", list.size());
            card.addProperty("createTime", System.currentTimeMillis());
            card.addProperty("divideType", "");
            card.addProperty("divideMoney", "");
            card.addProperty("activeTime", c.get("activeTime").getAsInt());
            card.addProperty("appModel", "ANDROID");
            list.add(card);
        }
        return list;
    }

    private JsonElement prePayOrder(Req r) {
        JsonObject config = null;
        for (JsonObject c : vipConfigs) {
            if (str(c, "cardCode").equals(r.s("cardCode"))) {
                config = c;
            }
        }
        if (config == null) {
            throw new Fail("30002001", "请选择会员套餐");
        }
        String orderNo = "O" + System.currentTimeMillis() + (++seq);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("uid", str(r.me, "uid"));
        order.addProperty("cardCode", str(config, "cardCode"));
        order.addProperty("activeTime", config.get("activeTime").getAsInt());
        order.addProperty("status", "UNPAID");
        orders.put(orderNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        data.addProperty("orderInfo", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                + "&total_amount=" + String.format("%.2f", config.get("price").getAsInt() / 100.0)
                + "&subject=" + str(config, "title"));
        data.addProperty("paymentPlantform", r.s("payType") == null ? "ALIPAY" : r.s("payType"));
        return data;
    }

    synchronized void payOrder(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order != null && "UNPAID".equals(str(order, "status"))) {
            order.addProperty("status", "PAID");
            extendVip(users.get(str(order, "uid")), order.get("activeTime").getAsInt(), "VIP_NORMAL");
        }
    }

    private JsonElement activeVipCard(Req r) {
        String code = r.s("cardCode") == null ? "" : r.s("cardCode").replace("-", "").trim();
        JsonObject card = readCards.get(code);
        if (card == null) {
            throw new Fail("30001001", "兑换码无效，请检查后重新输入");
        }
        if (card.has("usedBy")) {
            throw new Fail("30001002", "该兑换码已被使用");
        }
        extendVip(r.me, card.get("activeDays").getAsInt(), "VIP_NORMAL");
        card.addProperty("usedBy", str(r.me, "uid"));
        card.addProperty("useTime", LocalDateTime.now().format(MINUTE));
        card.addProperty("vipEndTime", str(r.me, "vipEnd"));
        return new JsonPrimitive(String.valueOf(card.get("activeDays").getAsInt()));
    }

    private JsonElement activeVipHistory(Req r) {
        List<JsonObject> used = new ArrayList<>();
        for (JsonObject card : readCards.values()) {
            if (str(r.me, "uid").equals(str(card, "usedBy"))) {
                JsonObject item = new JsonObject();
                item.addProperty("useTime", str(card, "useTime"));
                item.addProperty("activeDays", card.get("activeDays").getAsInt());
                item.addProperty("vipEndTime", str(card, "vipEndTime"));
                item.addProperty("itemType", 0);
                item.addProperty("footerName", "");
                used.add(0, item);
            }
        }
        JsonArray list = new JsonArray();
        used.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("parent", userJson(r.me, r.base));
        data.add("historyList", list);
        return data;
    }

    private void extendVip(JsonObject u, int days, String type) {
        LocalDate from = isVip(u) ? LocalDate.parse(str(u, "vipEnd")) : LocalDate.now();
        u.addProperty("vipEnd", from.plusDays(days).format(DAY));
        u.addProperty("vipType", type);
    }

    // ------------------------------------------------------------------ uploads and hooks

    /** The answer to an upload: the file's URL, or the list of them for "ella.home.UpFiles". */
    synchronized JsonObject uploaded(Map<String, String> fields, String session, List<String> urls) {
        String method = fields.getOrDefault("method", "upload");
        if (session == null || !sessions.containsKey(session)) {
            return error(method, SESSION_INVALID, "登录已失效，请重新登录");
        }
        if (urls.isEmpty()) {
            return error(method, "10005001", "没有收到文件");
        }
        if ("ella.home.UpFiles".equals(method)) {
            JsonArray list = new JsonArray();
            for (String url : urls) {
                list.add(url);
            }
            return ok(method, list);
        }
        return ok(method, new JsonPrimitive(urls.get(0)));
    }

    synchronized String smsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    synchronized void setVersion(int versionCode, String versionNum) {
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionNum", versionNum);
    }

    /**
     * The zip of a book the data holds, null for another code (or, for "parenting", a book that
     * is no course book): the sample's files in books/folder, each book.json given the book's
     * code, name and page count.
     */
    synchronized byte[] bookZip(String code, String folder) throws IOException {
        JsonObject b = books.get(code);
        if (b == null || folder.equals("parenting") && !bool(b, "course")) {
            return null;
        }
        JsonObject bookJson = new JsonObject();
        bookJson.addProperty("bookCode", code);
        bookJson.addProperty("bookName", str(b, "bookName"));
        bookJson.addProperty("pageCount", b.get("pages").getAsInt());
        return StubServer.zip(new File(new File(dir, "books"), folder), bookJson);
    }

    // ------------------------------------------------------------------ JSON of the app's beans

    private JsonObject userJson(JsonObject u, String base) {
        JsonObject j = new JsonObject();
        List<JsonObject> own = classesOf(u);
        j.addProperty("uid", str(u, "uid"));
        j.addProperty("mobile", str(u, "mobile"));
        j.addProperty("name", str(u, "name"));
        j.addProperty("userType", str(u, "userType"));
        j.addProperty("icon", icon(u, base));
        int flowers = 0;
        for (JsonObject a : answers) {
            if (str(a, "uid").equals(str(u, "uid"))) {
                flowers += flowers(a);
            }
        }
        j.addProperty("flowersNum", String.valueOf(flowers));
        j.add("kindergartenData", kindergartenJson(kindergartens.get(str(u, "kindergartenCode")), base));
        j.addProperty("classCode", own.isEmpty() ? "" : str(own.get(0), "classCode"));
        j.addProperty("hasClass", own.isEmpty() ? "0" : "1");
        JsonArray infos = new JsonArray();
        for (JsonObject c : own) {
            infos.add(classInfoJson(c));
        }
        j.add("classInfo", infos);
        boolean vip = isVip(u);
        j.addProperty("isVip", vip ? "YES" : "NO");
        j.addProperty("vipType", vip ? vipType(u) : "");
        j.addProperty("vipENdTime", vip ? str(u, "vipEnd") : "");
        j.addProperty("vipDesc", vip ? "会员有效期至 " + str(u, "vipEnd") : "开通会员，畅读全部绘本");
        return j;
    }

    private JsonObject kindergartenJson(JsonObject k, String base) {
        JsonObject j = new JsonObject();
        j.addProperty("id", 1);
        j.addProperty("kindergartenCode", str(k, "kindergartenCode"));
        j.addProperty("kindergartenName", str(k, "kindergartenName"));
        j.addProperty("appName", str(k, "appName"));
        j.addProperty("saleType", str(k, "saleType"));
        j.addProperty("scheduleStatus", str(k, "scheduleStatus"));
        j.addProperty("introduction", str(k, "introduction"));
        j.addProperty("telephone", str(k, "telephone"));
        j.addProperty("phone", str(k, "telephone"));
        j.addProperty("kindergartenAddress", str(k, "kindergartenAddress"));
        j.addProperty("appLogoUrl", base + "covers/logo_" + str(k, "kindergartenCode") + ".png");
        j.addProperty("indexPictureUrl", base + "covers/index_" + str(k, "kindergartenCode") + ".png");
        j.addProperty("icon", base + "covers/logo_" + str(k, "kindergartenCode") + ".png");
        j.addProperty("status", "NORMAL");
        j.addProperty("nature", "PRIVATE");
        j.addProperty("maxClassNum", 20);
        j.addProperty("maxTeacherNum", 50);
        j.addProperty("createTime", 0L);
        j.addProperty("updateTime", 0L);
        return j;
    }

    private JsonObject classInfoJson(JsonObject c) {
        JsonObject j = new JsonObject();
        int parents = 0;
        for (JsonObject u : membersOf(str(c, "classCode"))) {
            if ("PARENT".equals(str(u, "userType"))) {
                parents++;
            }
        }
        j.addProperty("classCode", str(c, "classCode"));
        j.addProperty("className", str(c, "className"));
        j.addProperty("classGrade", str(c, "classGrade"));
        j.addProperty("kindergartenCode", str(c, "kindergartenCode"));
        j.addProperty("parentNum", parents);
        return j;
    }

    /** A book as the viewer r.me sees it: readable ("useStatus") when free, for VIP or for staff. */
    private JsonObject bookJson(JsonObject b, Req r) {
        String code = str(b, "bookCode");
        boolean free = bool(b, "free");
        boolean course = bool(b, "course");
        JsonObject j = new JsonObject();
        j.addProperty("id", Integer.parseInt(code.substring(1)));
        j.addProperty("bookCode", code);
        j.addProperty("bookName", str(b, "bookName"));
        j.addProperty("bookSeriesName", "");
        j.addProperty("bookType", "BOOK");
        j.addProperty("bookMode", "BOOK_READ");
        j.addProperty("bookScore", 5);
        j.addProperty("scoreNum", 20);
        j.addProperty("readNum", b.get("readNum").getAsInt());
        j.addProperty("realReadNum", b.get("readNum").getAsInt());
        j.addProperty("openNum", b.get("readNum").getAsInt());
        j.addProperty("downloadNum", b.get("readNum").getAsInt() / 2);
        j.addProperty("buyNum", 0);
        j.addProperty("bookStartAge", 3);
        j.addProperty("bookEndAge", 6);
        j.addProperty("bookPublish", "绘本出版社");
        j.addProperty("bookPressCode", "P01");
        j.addProperty("language", "zh");
        j.addProperty("pinyin", "");
        j.addProperty("createTime", 0L);
        j.addProperty("updateTime", 0L);
        j.addProperty("status", "NORMAL");
        j.addProperty("bookStatus", "NORMAL");
        j.addProperty("homeStatus", "NORMAL");
        j.addProperty("state", "NORMAL");
        j.addProperty("versionNumber", "1");
        j.addProperty("versionUpdateTime", "");
        j.addProperty("issue", 1);
        j.addProperty("time", 0);
        j.addProperty("isVip", free ? "NO" : "YES");
        j.addProperty("homeFree", free ? "YES" : "NO");
        j.addProperty("copyrightStatus", bool(b, "expired") ? "SHELVES_OFF" : "SHELVES_ON");
        j.addProperty("shelvesFlag", bool(b, "offShelf") ? "SHELVES_OFF" : "SHELVES_ON");
        j.addProperty("copyrightValidityStart", "2020-01-01");
        j.addProperty("copyrightValidityEnd", bool(b, "expired") ? LocalDate.now().minusMonths(1).format(DAY) : "2099-12-31");
        boolean staff = r.me != null && !"PARENT".equals(str(r.me, "userType"));
        j.addProperty("useStatus", free || staff || (r.me != null && isVip(r.me)) ? "READ_YES" : "READ_NO");
        j.addProperty("useStartTime", 0L);
        j.addProperty("useEndTime", "");
        j.addProperty("readStatus", "NO_READ");
        // may be downloaded (old screens): readable by this user and still on sale
        j.addProperty("downloadStatus", "READ_YES".equals(str(j, "useStatus")) && readableShelf(b) ? "YES" : "NO");
        j.addProperty("coverUrl", r.base + "covers/cover_" + code + ".png");
        j.addProperty("previewUrl", r.base + "covers/preview_" + code + ".png");
        JsonArray previews = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("previewUrl", r.base + "covers/preview_" + code + "_" + i + ".png");
            previews.add(p);
        }
        j.add("previewResource", previews);
        j.addProperty("resourcesUrl", r.base + "books/" + code + ".zip");
        j.addProperty("bookSize", size(code, "book"));
        j.addProperty("teachModeResource", course ? r.base + "books/" + code + "-parenting.zip" : "");
        j.addProperty("teachModeResourceSize", course ? size(code, "parenting") : 0f);
        j.addProperty("bookPage", b.get("pages").getAsInt());
        j.addProperty("bookPages", b.get("pages").getAsInt());
        j.addProperty("author", str(b, "author"));
        j.addProperty("authorName", str(b, "author"));
        j.addProperty("gradeName", gradeName(str(b, "grade")));
        j.addProperty("classGrade", str(b, "grade"));
        j.addProperty("applicableClass", gradeName(str(b, "grade")));
        j.addProperty("tags", str(b, "tags"));
        j.addProperty("tag", str(b, "tags"));
        j.addProperty("bookIntroduction", str(b, "intro"));
        j.addProperty("remark", str(b, "intro"));
        j.addProperty("courseStatus", course ? "NORMAL" : "NONE");
        j.addProperty("released", readableShelf(b) ? "1" : "0");
        j.addProperty("target", str(b, "target"));
        j.addProperty("preparation", str(b, "preparation"));
        j.addProperty("process", str(b, "process"));
        j.addProperty("activityExtension", str(b, "activityExtension"));
        j.addProperty("uid", r.me == null ? "" : str(r.me, "uid"));
        j.addProperty("userType", r.me == null ? "" : str(r.me, "userType"));
        JsonObject cls = r.me == null ? null : currentClass(r);
        j.addProperty("classCode", cls == null ? "" : str(cls, "classCode"));
        if (course && r.me != null) {
            for (JsonObject c : classesOf(r.me)) {
                for (JsonObject s : schedulesOf(str(c, "classCode"))) {
                    if (str(s, "bookCode").equals(code) && !j.has("scheduleTime")) {
                        j.addProperty("scheduleTime", scheduleDay(s).format(DAY) + " 09:30");
                        j.addProperty("timeSchedule", scheduleDay(s).format(DAY));
                    }
                }
            }
        }
        return j;
    }

    private JsonObject scheduledBook(JsonObject s, Req r) {
        JsonObject j = bookJson(book(str(s, "bookCode")), r);
        j.addProperty("scheduleTime", scheduleDay(s).format(DAY) + " 09:30");
        j.addProperty("timeSchedule", scheduleDay(s).format(DAY));
        j.addProperty("classCode", str(s, "classCode"));
        return j;
    }

    /** A task as TaskBean; with the viewing parent's answer when a is given. */
    private JsonObject taskBean(JsonObject t, JsonObject a, Req r) {
        JsonObject b = book(str(t, "bookCode"));
        JsonObject teacher = users.get(str(t, "uid"));
        JsonObject j = new JsonObject();
        j.addProperty("taskCode", str(t, "taskCode"));
        j.addProperty("taskType", str(t, "taskType"));
        j.addProperty("taskDetail", str(t, "taskDetail"));
        j.addProperty("taskWorth", t.get("taskWorth").getAsInt());
        j.addProperty("createTime", str(t, "createTime"));
        j.addProperty("status", a == null ? "unfinish" : "finish");
        j.addProperty("answerCode", a == null ? "" : str(a, "answerCode"));
        j.addProperty("teacherName", str(teacher, "name"));
        j.addProperty("teacherIcon", icon(teacher, r.base));
        j.addProperty("bookCode", str(b, "bookCode"));
        j.addProperty("bookName", str(b, "bookName"));
        j.addProperty("coverUrl", r.base + "covers/cover_" + str(b, "bookCode") + ".png");
        j.addProperty("tags", str(b, "tags"));
        j.addProperty("author", str(b, "author"));
        j.addProperty("bookPages", b.get("pages").getAsInt());
        j.addProperty("copyrightStatus", bool(b, "expired") ? "SHELVES_OFF" : "SHELVES_ON");
        j.addProperty("teachingModelUrl", bool(b, "course") ? r.base + "books/" + str(b, "bookCode") + "-parenting.zip" : "");
        JsonObject read = null;
        for (JsonObject x : reads) {
            if (str(x, "taskCode").equals(str(t, "taskCode")) && r.me != null && str(x, "uid").equals(str(r.me, "uid"))) {
                read = x;
            }
        }
        j.addProperty("readStatus", read != null || a != null ? "HAS_READ" : "NO_READ");
        j.addProperty("startTime", read == null ? "" : str(read, "startTime"));
        j.addProperty("endTime", read == null ? "" : str(read, "endTime"));
        j.addProperty("readTime", a != null ? a.get("readTime").getAsInt() : read == null ? 0 : read.get("readTime").getAsInt());
        int done = 0;
        for (JsonObject x : answers) {
            if (str(x, "taskCode").equals(str(t, "taskCode"))) {
                done++;
            }
        }
        j.addProperty("completeNum", done);
        return j;
    }

    private static JsonObject numList(JsonArray list) {
        JsonObject j = new JsonObject();
        j.addProperty("num", String.valueOf(list.size()));
        j.add("list", list);
        return j;
    }

    // ------------------------------------------------------------------ look-ups

    private JsonArray books(Predicate<JsonObject> filter, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject b : books.values()) {
            if (filter.test(b)) {
                list.add(bookJson(b, r));
            }
        }
        return list;
    }

    /** Neither expired nor off the shelf: what the library lists. */
    private static boolean readableShelf(JsonObject b) {
        return !bool(b, "expired") && !bool(b, "offShelf");
    }

    private boolean isGrade(String code) {
        for (JsonObject g : grades) {
            if (str(g, "gradeCode").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private String gradeName(String code) {
        for (JsonObject g : grades) {
            if (str(g, "gradeCode").equals(code)) {
                return str(g, "gradeName");
            }
        }
        return "";
    }

    /** The size in MiB of a book's zip (see bookZip), as the app reckons download progress. */
    private float size(String code, String folder) {
        return zipSizes.computeIfAbsent(code + "/" + folder, f -> {
            try {
                return bookZip(code, folder).length / 1024f / 1024f;
            } catch (IOException e) {
                return 0f;
            }
        });
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (str(u, "mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject book(String code) {
        JsonObject b = code == null ? null : books.get(code);
        if (b == null) {
            throw new Fail("20001001", "书籍不存在");
        }
        return b;
    }

    private JsonObject task(String code) {
        for (JsonObject t : tasks) {
            if (str(t, "taskCode").equals(code)) {
                return t;
            }
        }
        throw new Fail("20002001", "任务不存在");
    }

    private JsonObject answer(String code) {
        for (JsonObject a : answers) {
            if (str(a, "answerCode").equals(code)) {
                return a;
            }
        }
        throw new Fail("20003001", "作业不存在");
    }

    private JsonObject answerOf(JsonObject task, JsonObject parent) {
        for (JsonObject a : answers) {
            if (str(a, "taskCode").equals(str(task, "taskCode")) && str(a, "uid").equals(str(parent, "uid"))) {
                return a;
            }
        }
        return null;
    }

    /** The tasks of the user's classes, newest first. */
    private List<JsonObject> tasksOf(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (inClass(u, str(t, "classCode"))) {
                list.add(0, t);
            }
        }
        return list;
    }

    private List<JsonObject> classesOf(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement code : u.getAsJsonArray("classCodes")) {
            JsonObject c = classes.get(code.getAsString());
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    private List<JsonObject> membersOf(String classCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (inClass(u, classCode)) {
                list.add(u);
            }
        }
        return list;
    }

    private static boolean inClass(JsonObject u, String classCode) {
        return u.getAsJsonArray("classCodes").contains(new JsonPrimitive(String.valueOf(classCode)));
    }

    /** The class the call names, or the user's first one; null when the user has none. */
    private JsonObject currentClass(Req r) {
        if (r.s("classCode") != null && inClass(r.me, r.s("classCode"))) {
            return classes.get(r.s("classCode"));
        }
        List<JsonObject> own = classesOf(r.me);
        return own.isEmpty() ? null : own.get(0);
    }

    /** The class the call names, which must be one the (staff) user teaches. */
    private JsonObject ownClass(Req r) {
        JsonObject cls = classes.get(String.valueOf(r.s("classCode")));
        if (cls == null) {
            throw new Fail("10003004", "班级不存在");
        }
        teacherOf(str(cls, "classCode"), r.me);
        return cls;
    }

    private void teacherOf(String classCode, JsonObject u) {
        if ("PARENT".equals(str(u, "userType")) || !inClass(u, classCode)) {
            throw new Fail("10003005", "您不是该班级的老师");
        }
    }

    private List<JsonObject> schedulesOf(String classCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : schedules) {
            if (str(s, "classCode").equals(classCode)) {
                list.add(s);
            }
        }
        list.sort((a, b) -> a.get("day").getAsInt() - b.get("day").getAsInt());
        return list;
    }

    private LocalDate scheduleDay(JsonObject s) {
        return scheduleMonth.withDayOfMonth(Math.min(s.get("day").getAsInt(), scheduleMonth.lengthOfMonth()));
    }

    private static int flowers(JsonObject answer) {
        int n = 0;
        for (JsonObject f : objects(answer, "flowers")) {
            n += f.get("num").getAsInt();
        }
        return n;
    }

    private static boolean isVip(JsonObject u) {
        return u.has("vipEnd") && !LocalDate.parse(str(u, "vipEnd")).isBefore(LocalDate.now());
    }

    private static String vipType(JsonObject u) {
        return u.has("vipType") ? str(u, "vipType") : "VIP_NORMAL";
    }

    private static String icon(JsonObject u, String base) {
        return u.has("icon") ? str(u, "icon") : base + "covers/avatar_" + str(u, "uid") + ".png";
    }

    private static int[] page(int index, int size) {
        return new int[]{Math.max(index, 0), size <= 0 ? 15 : size};
    }

    private static <T> List<T> slice(List<T> all, int[] page) {
        if (page == null) {
            return all;
        }
        int from = Math.min(page[0] * page[1], all.size());
        return all.subList(from, Math.min(from + page[1], all.size()));
    }

    private static long millis(String minute) {
        return LocalDateTime.parse(minute, MINUTE).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static boolean has(JsonObject o, String key, String value) {
        return o.has(key) && o.getAsJsonArray(key).contains(new JsonPrimitive(String.valueOf(value)));
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String str(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
