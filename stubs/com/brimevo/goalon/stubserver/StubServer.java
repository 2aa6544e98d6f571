package com.brimevo.goalon.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/*
 * Stands in for the Goalon REST server: the endpoints of com.brimevo.goalon.http.net.ApiService, served over
 * HTTP on a loopback port with com.sun.net.httpserver and Gson, state in memory. Replies carry status 1, or
 * another status and a message; a call without the right UserId/AccessToken headers gets HTTP 401 {"Message"}.
 *
 * Records. One upload (syncdata, syncstudentdata) is one record of the indicator_detail fields. Every string of
 * every sync_data_list is "key=value,key=value" with those field names as keys; the strings are merged with
 * total_big_touches added up and every other field taking the largest value. sync_date is the upload time unless
 * sent. The left sensor's share of the touches gives left_balance_percent (50 without touches).
 *
 * Indices of a record, with s(x, full) = min(100, round(100 * x / full)):
 *   physical_fitness_index  = s(running_distance, 10000)
 *   physical_strength_index = s(max_strength, 1000)
 *   body_mass_index         = s(energy_consumption, 1000)
 *   speed_index             = (s(max_speed, 30) + s(sprint_distance, 2000)) / 2
 *   explosive_power_index   = (s(max_explosive_power, 1000) + s(max_kick_speed, 120)) / 2
 *   overall_index           = mean of the five
 * A student's indicator_statistic is each index's mean over the student's records; a student's value of a detail
 * field (rankings, comparison, team report) is the best of the records.
 *
 * showField takes a field name in either form ("MaxSpeed" or "max_speed"), interval a number of months and
 * classCount a number of latest records (0 or empty: all).
 */
public class StubServer {

    /** Detail fields, in the order of the comparison rows (array t15): key, name, unit. */
    static final String[][] DETAILS = {
            {"running_distance", "Running distance", "m"}, {"sprint_distance", "High speed", "m"},
            {"jog_distance", "Medium speed", "m"}, {"max_speed", "Top speed", "km/h"},
            {"max_strength", "Max force", "N"}, {"max_explosive_power", "Explosive power", "W"},
            {"total_big_touches", "Ball touches", ""}, {"max_kick_speed", "Leg swing speed", "km/h"},
            {"energy_consumption", "Energy", "kcal"}};
    static final String[][] INDICES = {
            {"overall_index", "Overall index"}, {"physical_fitness_index", "Fitness"}, {"speed_index", "Speed"},
            {"explosive_power_index", "Explosive power"}, {"body_mass_index", "Body mass"},
            {"physical_strength_index", "Strength"}};
    static final int PAGE = 10;
    static final String DATE = "yyyy/MM/dd HH:mm:ss";

    /** A reply other than status 1. */
    static class Fail extends RuntimeException {
        final int mStatus;

        Fail(int status, String message) {
            super(message);
            mStatus = status;
        }

        Fail(String message) {
            this(0, message);
        }
    }

    interface Handler {
        Map<String, Object> handle(Req r);
    }

    static class Route {
        final boolean mAuth;
        final Handler mHandler;

        Route(boolean auth, Handler handler) {
            mAuth = auth;
            mHandler = handler;
        }
    }

    /** One call: query, JSON body and the caller. */
    static class Req {
        Map<String, String> mQuery = new HashMap<>();
        JsonObject mBody = new JsonObject();
        User mUser;
        String mRoleRelatedId;

        String s(String key) {
            JsonElement e = mBody.get(key);
            return e != null && !e.isJsonNull() ? e.getAsString() : mQuery.get(key);
        }

        int i(String key) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static class User {
        int id;
        String email, password, role, token, name, head_image = "", nation, nation_code, seniority, description;
        int sex;
    }

    static class Student {
        int id, sex, height, weight, is_public = 1, is_allow_sending = 1, is_default;
        User user;
        String name, head_image = "", nation, nation_code, birthday;
        String left_name, left_mac, right_name, right_mac;
        Map<Integer, Integer> allow_sync = new HashMap<>();
    }

    static class Klass {
        int id, head_coach;
        String name, head_image = "";
        List<Integer> coaches = new ArrayList<>(), students = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>();
    }

    static class Lesson {
        int id;
        String name;
    }

    static class Rec {
        int student_id, class_id, left_touches, right_touches;
        Lesson lesson;
        Map<String, Double> detail = new LinkedHashMap<>();
        String date;
    }

    static class Msg {
        int id, class_id, from_id, student_id, status, need_confirm;
        User to;
        String type, from_name, title, content, date;
    }

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random mRandom = new Random();
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final Map<Integer, Student> mStudents = new LinkedHashMap<>();
    private final Map<Integer, Klass> mClasses = new LinkedHashMap<>();
    private final List<Rec> mRecords = new ArrayList<>();
    private final List<Msg> mMessages = new ArrayList<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    private final List<String[]> mNations = new ArrayList<>();
    private int mNextId = 1;
    private int mVersionCode = 3;
    private String mVersionName = "1.1.0";
    private boolean mForcedUpgrade;
    private HttpServer mServer;

    public StubServer() {
        route("api/login/post", false, this::login);
        route("api/register/post", false, this::register);
        route("api/register/sendverificationcode", false, this::sendCode);
        route("api/register/checkverificationcode", false, this::checkCode);
        route("api/login/resetpassword", false, this::resetPassword);
        route("api/common/getnationlist", false, this::nations);
        route("api/version/get", false, this::version);
        route("api/user/modifypassword", true, this::modifyPassword);
        route("api/user/logout", true, r -> {
            r.mUser.token = null;
            return m();
        });
        route("api/image/upload", true, this::upload);
        // student profiles and settings
        route("api/student/getuserstudents", true, this::students);
        route("api/student/addstudentaccount", true, this::addStudentAccount);
        route("api/student/setdefaultaccount", true, this::setDefault);
        route("api/student/deletestudentaccount", true, this::deleteStudentAccount);
        route("api/studentsetting/get", true, this::studentSetting);
        route("api/studentsetting/post", true, this::setStudentSetting);
        route("api/studentsetting/removecoach", true, this::quitCoach);
        route("api/studentsetting/setsync", true, r -> {
            current(r).allow_sync.put(r.i("coach_id"), r.i("is_allow_sync"));
            return m();
        });
        route("api/studentsetting/applyjoin", true, this::applyJoin);
        route("api/studentsetting/getcoachinfo", true, this::coachInfo);
        route("api/studentsetting/confirmjoin", true, this::studentConfirmJoin);
        route("api/coachsetting/get", true, this::coachSetting);
        route("api/coachsetting/post", true, this::setCoachSetting);
        route("api/coachsetting/confirmapply", true, this::confirmApply);
        route("api/coachsetting/confirmjoin", true, this::coachConfirmJoin);
        // classes and messages
        route("api/trainingcenter/get", true, this::trainingCenter);
        route("api/managementcenter/getclasslist", true, this::classList);
        route("api/managementcenter/get", true, this::management);
        route("api/managementcenter/addclass", true, this::addClass);
        route("api/managementcenter/renameclass", true, r -> {
            editable(r).name = r.s("new_class_name");
            return m();
        });
        route("api/managementcenter/changeclassimage", true, r -> {
            editable(r).head_image = r.s("new_head_image");
            return m();
        });
        route("api/managementcenter/removeclass", true, r -> {
            mClasses.remove(editable(r).id);
            return m();
        });
        route("api/managementcenter/addstudent", true, r -> invite(r, "s", "2"));
        route("api/managementcenter/addcoach", true, r -> invite(r, "c", "4"));
        route("api/managementcenter/removestudent", true, r -> {
            editable(r).students.remove((Integer) r.i("student_id"));
            return m();
        });
        route("api/managementcenter/removecoach", true, this::removeCoach);
        route("api/usermessage/get", true, this::messages);
        route("api/usermessage/getunreadcount", true, r ->
                m("unread_count", mMessages.stream().filter(g -> g.to == r.mUser && g.status == 0).count()));
        // devices, sync and data
        route("api/device/get", true, r -> devices(current(r)));
        route("api/device/bind", true, this::bind);
        route("api/device/unbind", true, this::unbind);
        route("api/datacenter/syncdata", true, r -> sync(r, current(r), 0));
        route("api/datacenter/syncstudentdata", true, this::syncStudent);
        route("api/datacenter/syncmultstudentdata", true, this::syncMult);
        route("api/datacenter/get", true, this::dataCentre);
        route("api/playingdata/get", true, this::history);
        route("api/growthcurve/get", true, this::growthCurve);
        route("api/student/get", true, this::studentData);
        route("api/student/getcurvedata", true, this::studentCurve);
        route("api/student/getclassmate", true, this::classmates);
        route("api/comparison/get", true, this::compare);
        route("api/abilityranking/getall", true, r -> rankPage(r, rankAll(r)));
        route("api/abilityranking/get", true, this::rankSelf);
        route("api/abilityranking/getstudentranking", true, this::rankStudents);
        route("api/trainingcenter/getsynccount", true, r -> m("sync_count", pending(r.i("classId")).size()));
        route("api/trainingcenter/post", true, this::generateReport);
        route("api/datacenter/getteamdata", true, this::teamData);
    }

    /** Adds an endpoint; auth = the call needs a logged-in user. */
    void route(String path, boolean auth, Handler handler) {
        mRoutes.put(path, new Route(auth, handler));
    }

    // ---------------------------------------------------------------------------------------- HTTP

    public StubServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::exchange);
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("images/") && mImages.containsKey(path)) {
                send(ex, 200, "image/jpeg", mImages.get(path));
                return;
            }
            Route route = mRoutes.get(path);
            if (route == null) {
                sendJson(ex, 404, m("Message", "No such endpoint: " + path));
                return;
            }
            Req r = new Req();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    r.mQuery.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.trim().isEmpty()) {
                r.mBody = new JsonParser().parse(body).getAsJsonObject();
            }
            r.mRoleRelatedId = ex.getRequestHeaders().getFirst("RoleRelatedId");
            if (route.mAuth) {
                User user = mUsers.get(parse(ex.getRequestHeaders().getFirst("UserId")));
                String token = ex.getRequestHeaders().getFirst("AccessToken");
                if (user == null || user.token == null || !user.token.equals(token)) {
                    sendJson(ex, 401, m("Message", "Please log in again"));
                    return;
                }
                r.mUser = user;
            }
            Map<String, Object> reply;
            try {
                reply = route.mHandler.handle(r);
                reply.putIfAbsent("status", 1);
                reply.putIfAbsent("message", "OK");
            } catch (Fail f) {
                reply = m("status", f.mStatus, "message", f.getMessage());
            }
            sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, m("Message", String.valueOf(e)));
        }
    }

    private void sendJson(HttpExchange ex, int code, Object reply) throws IOException {
        send(ex, code, "application/json; charset=utf-8", mGson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------------------------ helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat(DATE, Locale.US).format(new Date());
    }

    /** Whole numbers without a fraction, others with one decimal. */
    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
    }

    static int age(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthday));
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            return today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (Exception e) {
            return 0;
        }
    }

    static String mac(String mac) {
        return mac == null ? null : mac.replace(":", "").trim().toUpperCase();
    }

    private int id() {
        return mNextId++;
    }

    private User userByEmail(String email) {
        for (User u : mUsers.values()) {
            if (u.email.equalsIgnoreCase(String.valueOf(email).trim())) return u;
        }
        return null;
    }

    private List<Student> studentsOf(User user) {
        List<Student> list = new ArrayList<>();
        for (Student s : mStudents.values()) {
            if (s.user == user) list.add(s);
        }
        return list;
    }

    private Student defaultStudent(User user) {
        List<Student> list = studentsOf(user);
        for (Student s : list) {
            if (s.is_default == 1) return s;
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** The student profile RoleRelatedId selects, else the default one. */
    private Student current(Req r) {
        Student s = mStudents.get(parse(r.mRoleRelatedId));
        if (s == null || s.user != r.mUser) s = defaultStudent(r.mUser);
        if (s == null) throw new Fail("No student profile");
        return s;
    }

    private Student student(String id) {
        Student s = mStudents.get(parse(id));
        if (s == null) throw new Fail("No such student");
        return s;
    }

    private User coach(Req r) {
        if (!"c".equals(r.mUser.role)) throw new Fail("Only a coach can do this");
        return r.mUser;
    }

    private List<Klass> classesOf(User coach) {
        List<Klass> list = new ArrayList<>();
        for (Klass k : mClasses.values()) {
            if (k.coaches.contains(coach.id)) list.add(k);
        }
        return list;
    }

    /** The coach's class of the given id, or the first one for 0. */
    private Klass pickClass(User coach, int classId) {
        for (Klass k : classesOf(coach)) {
            if (classId == 0 || k.id == classId) return k;
        }
        return null;
    }

    /** The class of class_id, when the caller is its head coach. */
    private Klass editable(Req r) {
        Klass k = mClasses.get(r.i("class_id"));
        if (k == null || k.head_coach != r.mUser.id) throw new Fail("Only the class's head coach can change it");
        return k;
    }

    private void message(User to, String type, User from, String fromName, Klass k, int studentId, String title,
                         String content) {
        Msg g = new Msg();
        g.id = id();
        g.to = to;
        g.type = type;
        g.from_id = from.id;
        g.from_name = fromName == null ? from.name : fromName;
        g.class_id = k == null ? 0 : k.id;
        g.student_id = studentId;
        g.need_confirm = "1".equals(type) || "2".equals(type) || "4".equals(type) ? 1 : 0;
        g.title = title;
        g.content = content;
        g.date = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date());
        mMessages.add(g);
    }

    /** The caller's open message of that id and type. */
    private Msg openMessage(Req r, String type) {
        for (Msg g : mMessages) {
            if (g.id == r.i("user_message_id") && g.to == r.mUser && type.equals(g.type) && g.status != 2) return g;
        }
        throw new Fail("No such message");
    }

    // ----------------------------------------------------------------------------------- accounts

    private Map<String, Object> account(User u) {
        Student s = defaultStudent(u);
        boolean student = s != null;
        return m("user_id", String.valueOf(u.id), "access_token", u.token, "role_type", u.role,
                "role_related_id", String.valueOf(student ? s.id : u.id), "user_name", student ? s.name : u.name,
                "head_image", student ? s.head_image : u.head_image, "sex", student ? s.sex : u.sex);
    }

    private Map<String, Object> login(Req r) {
        User u = userByEmail(r.s("email"));
        if (u == null || !u.password.equals(r.s("password"))) throw new Fail("Wrong e-mail or password");
        u.token = UUID.randomUUID().toString();
        return account(u);
    }

    private Map<String, Object> sendCode(Req r) {
        String email = r.s("email");
        if (email == null || !email.contains("@")) throw new Fail("Please enter a valid e-mail");
        if (userByEmail(email) != null) throw new Fail("This e-mail is already registered");
        String code = String.format(Locale.US, "%06d", mRandom.nextInt(1000000));
        mCodes.put(email.toLowerCase(Locale.US), code);
        System.out.println("[goalon stub] verification code for " + email + ": " + code);
        return m();
    }

    private Map<String, Object> checkCode(Req r) {
        String code = mCodes.get(String.valueOf(r.s("email")).toLowerCase(Locale.US));
        if (code == null || !code.equals(r.s("verification_code"))) throw new Fail("Wrong verification code");
        mCodes.put(r.s("email").toLowerCase(Locale.US), "verified");
        return m();
    }

    private Map<String, Object> register(Req r) {
        String email = r.s("email");
        if (!"verified".equals(mCodes.get(String.valueOf(email).toLowerCase(Locale.US))))
            throw new Fail("Please verify your e-mail first");
        if (r.s("password") == null || !r.s("password").equals(r.s("confirm_password")))
            throw new Fail("The passwords don't match");
        mCodes.remove(email.toLowerCase(Locale.US));
        User u = addUser(email, r.s("password"), r.s("role_type"), r.s("user_name"), r.i("sex"));
        u.nation = r.s("nation");
        u.nation_code = r.s("nation_code");
        u.seniority = r.s("seniority");
        u.description = r.s("description");
        if ("s".equals(u.role)) {
            Student s = addStudent(u, r);
            s.is_public = r.i("is_public");
            s.is_allow_sending = r.i("is_allow_sending");
        } else {
            // a coach starts with one class: the management centre only offers "add" beside a class
            newClass(u, "Team " + u.name);
        }
        u.token = UUID.randomUUID().toString();
        return account(u);
    }

    User addUser(String email, String password, String role, String name, int sex) {
        if (userByEmail(email) != null) throw new Fail("This e-mail is already registered");
        User u = new User();
        u.id = id();
        u.email = email.trim();
        u.password = password;
        u.role = "c".equals(role) ? "c" : "s";
        u.name = name;
        u.sex = sex;
        mUsers.put(u.id, u);
        return u;
    }

    private Student addStudent(User u, Req r) {
        Student s = new Student();
        s.id = id();
        s.user = u;
        s.name = r.s("user_name");
        s.sex = r.i("sex");
        s.birthday = r.s("birthday");
        s.height = r.i("height");
        s.weight = r.i("weight");
        s.nation = u.nation;
        s.nation_code = u.nation_code;
        s.is_default = studentsOf(u).isEmpty() ? 1 : 0;
        mStudents.put(s.id, s);
        return s;
    }

    private Map<String, Object> resetPassword(Req r) {
        User u = userByEmail(r.s("email"));
        if (u == null) throw new Fail("No account with this e-mail");
        u.password = Long.toString(100000000L + mRandom.nextInt(900000000), 36);
        u.token = null;
        System.out.println("[goalon stub] new password for " + u.email + ": " + u.password);
        return m();
    }

    private Map<String, Object> modifyPassword(Req r) {
        if (!r.mUser.password.equals(r.s("old_password"))) throw new Fail("The old password is wrong");
        r.mUser.password = r.s("new_password");
        return m();
    }

    private Map<String, Object> nations(Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] n : mNations) {
            list.add(m("nation_name", n[1], "nation_image", "", "nation_code", n[0]));
        }
        return m("nation_list", list);
    }

    private Map<String, Object> version(Req r) {
        return m("have_new_version", mVersionCode > r.i("versionCode") ? 1 : 0, "current_version_code", mVersionCode,
                "current_version", mVersionName, "is_forced_upgrade", mForcedUpgrade ? 1 : 0,
                "app_store_url", "https://play.google.com/store/apps/details?id=com.brimevo.goalon");
    }

    private Map<String, Object> upload(Req r) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(String.valueOf(r.s("base64_data")));
        } catch (IllegalArgumentException e) {
            throw new Fail("The image is not base64");
        }
        if (image.length == 0) throw new Fail("The image is empty");
        String url = "images/" + id() + ".jpg";
        mImages.put(url, image);
        return m("image_url", url);
    }

    // ----------------------------------------------------------------------------------- students

    private Map<String, Object> students(Req r) {
        List<Object> list = new ArrayList<>();
        for (Student s : studentsOf(r.mUser)) {
            list.add(m("student_id", String.valueOf(s.id), "student_name", s.name, "head_image", s.head_image,
                    "age", age(s.birthday), "is_default", s.is_default, "sex", s.sex,
                    "overall_index", statistic(s).get("overall_index")));
        }
        return m("student_info_list", list);
    }

    private Map<String, Object> addStudentAccount(Req r) {
        if (!"s".equals(r.mUser.role)) throw new Fail("Only a student account has student profiles");
        addStudent(r.mUser, r);
        return m();
    }

    private Map<String, Object> setDefault(Req r) {
        Student s = own(r);
        if (r.i("is_set_default") == 1) {
            for (Student o : studentsOf(r.mUser)) o.is_default = 0;
        }
        s.is_default = r.i("is_set_default");
        return m();
    }

    private Student own(Req r) {
        Student s = mStudents.get(r.i("student_id"));
        if (s == null || s.user != r.mUser) throw new Fail("No such student");
        return s;
    }

    private Map<String, Object> deleteStudentAccount(Req r) {
        Student s = own(r);
        if (studentsOf(r.mUser).size() == 1) throw new Fail("The last student profile can't be deleted");
        mStudents.remove(s.id);
        for (Klass k : mClasses.values()) k.students.remove((Integer) s.id);
        return m();
    }

    private Map<String, Object> studentSetting(Req r) {
        Student s = current(r);
        List<Object> coaches = new ArrayList<>();
        for (Klass k : mClasses.values()) {
            if (!k.students.contains(s.id)) continue;
            for (int c : k.coaches) {
                User coach = mUsers.get(c);
                coaches.add(m("coach_id", c, "class_id", k.id, "head_image", coach.head_image, "coach_name", coach.name,
                        "allow_sync", s.allow_sync.getOrDefault(c, 1)));
            }
        }
        return m("head_image", s.head_image, "student_name", s.name, "nation", s.nation, "nation_code", s.nation_code,
                "birthday", s.birthday, "height", String.valueOf(s.height), "weight", String.valueOf(s.weight),
                "is_public", s.is_public, "is_allow_sending", s.is_allow_sending, "sex", s.sex,
                "student_coach_list", coaches);
    }

    private Map<String, Object> setStudentSetting(Req r) {
        Student s = current(r);
        if (r.s("student_name") != null) s.name = r.s("student_name");
        if (r.s("head_image") != null) s.head_image = r.s("head_image");
        if (r.s("nation") != null) s.nation = r.s("nation");
        if (r.s("nation_code") != null) s.nation_code = r.s("nation_code");
        if (r.s("birthday") != null) s.birthday = r.s("birthday");
        s.height = r.i("height");
        s.weight = r.i("weight");
        s.is_public = r.i("is_public");
        s.is_allow_sending = r.i("is_allow_sending");
        s.sex = r.i("sex");
        return m();
    }

    /** The student leaves the coach's class. */
    private Map<String, Object> quitCoach(Req r) {
        Klass k = mClasses.get(r.i("class_id"));
        Student s = current(r);
        if (k == null || !k.coaches.contains(r.i("coach_id")) || !k.students.remove((Integer) s.id))
            throw new Fail("You are not in this coach's class");
        return m();
    }

    private Map<String, Object> applyJoin(Req r) {
        User coach = userByEmail(r.s("email"));
        if (coach == null || !"c".equals(coach.role)) throw new Fail("No coach account with this e-mail");
        Student s = current(r);
        message(coach, "1", r.mUser, r.s("from_name"), null, s.id, "Application to join",
                s.name + " asks to join your class.");
        return m();
    }

    private Map<String, Object> coachInfo(Req r) {
        User c = mUsers.get(r.i("coachId"));
        if (c == null || !"c".equals(c.role)) throw new Fail("No such coach");
        return m("head_image", c.head_image, "coach_name", c.name, "nation", c.nation, "seniority", c.seniority,
                "class_count", classesOf(c).size(), "description", c.description);
    }

    private Map<String, Object> studentConfirmJoin(Req r) {
        Msg g = openMessage(r, "2");
        g.status = 2;
        Klass k = mClasses.get(g.class_id);
        Student s = current(r);
        boolean accept = r.i("is_accept_join") == 1 && k != null;
        if (accept && !k.students.contains(s.id)) k.students.add(s.id);
        if (accept) s.allow_sync.put(g.from_id, r.i("is_authorized"));
        reply(g, r.mUser, accept ? s.name + " joined " + k.name + "." : s.name + " declined the invitation.");
        return m();
    }

    private void reply(Msg g, User from, String content) {
        User to = mUsers.get(g.from_id);
        if (to != null) message(to, "0", from, null, mClasses.get(g.class_id), 0, "Reply", content);
    }

    private Map<String, Object> coachSetting(Req r) {
        User c = coach(r);
        return m("head_image", c.head_image, "coach_name", c.name, "nation", c.nation, "nation_code", c.nation_code,
                "seniority", c.seniority, "description", c.description);
    }

    private Map<String, Object> setCoachSetting(Req r) {
        User c = coach(r);
        if (r.s("head_image") != null) c.head_image = r.s("head_image");
        if (r.s("coach_name") != null) c.name = r.s("coach_name");
        if (r.s("nation") != null) c.nation = r.s("nation");
        if (r.s("nation_code") != null) c.nation_code = r.s("nation_code");
        if (r.s("seniority") != null) c.seniority = r.s("seniority");
        if (r.s("description") != null) c.description = r.s("description");
        return m();
    }

    private Map<String, Object> confirmApply(Req r) {
        Msg g = openMessage(r, "1");
        Student s = mStudents.get(g.student_id);
        Klass k = pickClass(coach(r), r.i("class_id"));
        boolean accept = r.i("is_accept_apply") == 1;
        if (accept && (k == null || r.i("class_id") == 0)) throw new Fail("Please choose one of your classes");
        g.status = 2;
        if (accept && s != null && !k.students.contains(s.id)) k.students.add(s.id);
        g.class_id = accept ? k.id : 0;
        reply(g, r.mUser, accept ? "Your application to join " + k.name + " was accepted."
                : "Your application was declined.");
        return m();
    }

    private Map<String, Object> coachConfirmJoin(Req r) {
        Msg g = openMessage(r, "4");
        g.status = 2;
        Klass k = mClasses.get(g.class_id);
        boolean accept = r.i("is_accept_join") == 1 && k != null;
        if (accept && !k.coaches.contains(r.mUser.id)) k.coaches.add(r.mUser.id);
        reply(g, r.mUser, r.mUser.name + (accept ? " joined " + k.name + "." : " declined the invitation."));
        return m();
    }

    // ------------------------------------------------------------------------------------ classes

    private Map<String, Object> classInfo(Klass k, boolean intId) {
        return m("class_id", intId ? (Object) k.id : String.valueOf(k.id), "class_name", k.name,
                "head_image", k.head_image, "student_count", k.students.size());
    }

    private Map<String, Object> trainingCenter(Req r) {
        User coach = coach(r);
        List<Object> classes = new ArrayList<>(), students = new ArrayList<>();
        for (Klass k : classesOf(coach)) classes.add(classInfo(k, false));
        Klass k = pickClass(coach, r.i("classId"));
        for (int id : k == null ? new ArrayList<Integer>() : k.students) {
            Student s = mStudents.get(id);
            int bind = s.left_mac == null && s.right_mac == null ? 0 : s.allow_sync.getOrDefault(coach.id, 1) == 0 ? 1 : 2;
            students.add(m("student_id", String.valueOf(s.id), "student_name", s.name, "head_image", s.head_image,
                    "sex", s.sex, "age", String.valueOf(age(s.birthday)), "bind_device_status", bind,
                    "left_mac_id", s.left_mac, "right_mac_id", s.right_mac));
        }
        return m("class_info_list", classes, "student_info_list", students);
    }

    private Map<String, Object> classList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Klass k : classesOf(coach(r))) list.add(m("class_id", k.id, "class_name", k.name));
        return m("class_info_list", list);
    }

    private Map<String, Object> management(Req r) {
        User coach = coach(r);
        List<Object> classes = new ArrayList<>(), coaches = new ArrayList<>(), students = new ArrayList<>();
        for (Klass k : classesOf(coach)) classes.add(classInfo(k, true));
        Klass k = pickClass(coach, r.i("classId"));
        if (k != null) {
            for (int id : k.coaches) {
                User c = mUsers.get(id);
                coaches.add(m("coach_id", c.id, "coach_name", c.name, "head_image", c.head_image,
                        "is_head_coach", k.head_coach == c.id ? 1 : 0));
            }
            for (int id : k.students) {
                Student s = mStudents.get(id);
                students.add(m("student_id", s.id, "student_name", s.name, "head_image", s.head_image, "sex", s.sex));
            }
        }
        return m("is_editable", k != null && k.head_coach == coach.id ? 1 : 0, "class_info_list", classes,
                "coach_info_list", coaches, "student_info_list", students);
    }

    private Map<String, Object> addClass(Req r) {
        String name = r.s("class_name");
        if (name == null || name.trim().isEmpty()) throw new Fail("Please enter a class name");
        Klass k = newClass(coach(r), name.trim());
        return m("class_id", k.id);
    }

    Klass newClass(User coach, String name) {
        Klass k = new Klass();
        k.id = id();
        k.name = name;
        k.head_coach = coach.id;
        k.coaches.add(coach.id);
        mClasses.put(k.id, k);
        return k;
    }

    /** An invitation by e-mail: a message the other user confirms. */
    private Map<String, Object> invite(Req r, String role, String type) {
        Klass k = editable(r);
        User to = userByEmail(r.s("email"));
        if (to == null || !role.equals(to.role))
            throw new Fail("No " + ("c".equals(role) ? "coach" : "student") + " account with this e-mail");
        if (k.coaches.contains(to.id)) throw new Fail("This coach is already in the class");
        message(to, type, r.mUser, r.s("from_name"), k, 0, "Invitation",
                (r.s("from_name") == null ? r.mUser.name : r.s("from_name")) + " invites you to join " + k.name + ".");
        return m();
    }

    private Map<String, Object> removeCoach(Req r) {
        Klass k = editable(r);
        if (r.i("coach_id") == k.head_coach) throw new Fail("The head coach can't be removed");
        k.coaches.remove((Integer) r.i("coach_id"));
        return m();
    }

    private Map<String, Object> messages(Req r) {
        List<Msg> mine = new ArrayList<>();
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            if (mMessages.get(i).to == r.mUser) mine.add(mMessages.get(i));
        }
        List<Object> list = new ArrayList<>();
        int from = (Math.max(r.i("pageIndex"), 1) - 1) * PAGE;
        for (Msg g : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE, mine.size()))) {
            Klass k = mClasses.get(g.class_id);
            list.add(m("user_message_id", g.id, "class_id", g.class_id, "from_user_name", g.from_name,
                    "to_user_name", r.mUser.name, "class_name", k == null ? "" : k.name, "message_type", g.type,
                    "message_status", g.status, "title", g.title, "content", g.content, "message_date", g.date,
                    "need_confirm", g.need_confirm));
            if (g.status == 0) g.status = 1;
        }
        return m("total_count", mine.size(), "user_message_list", list);
    }

    // ------------------------------------------------------------------------------------ devices

    private Map<String, Object> devices(Student s) {
        return m("left_device_name", s.left_name, "left_device_mac_id", s.left_mac,
                "right_device_name", s.right_name, "right_device_mac_id", s.right_mac);
    }

    private Map<String, Object> bind(Req r) {
        Student s = current(r);
        String name = r.s("device_name"), mac = mac(r.s("device_mac_id"));
        if (name == null || mac == null || mac.isEmpty()) throw new Fail("No device");
        for (Student o : mStudents.values()) {
            if (o != s && (mac.equals(o.left_mac) || mac.equals(o.right_mac)))
                return m("status", 0, "message", "This sensor is bound to " + o.name, "bind_status", 1,
                        "binded_student_name", o.name);
        }
        // the device's own rule: 'r' at index 7 of the name is the right foot
        if (name.toLowerCase(Locale.US).indexOf('r') != 7) {
            s.left_name = name;
            s.left_mac = mac;
        } else {
            s.right_name = name;
            s.right_mac = mac;
        }
        return m("bind_status", 0, "binded_student_name", s.name);
    }

    private Map<String, Object> unbind(Req r) {
        Student s = current(r);
        String mac = mac(r.s("device_mac_id"));
        if (mac != null && mac.equals(s.left_mac)) {
            s.left_name = s.left_mac = null;
        } else if (mac != null && mac.equals(s.right_mac)) {
            s.right_name = s.right_mac = null;
        } else {
            throw new Fail("This sensor is not bound");
        }
        return m();
    }

    // ----------------------------------------------------------------------------------- sync

    private Map<String, Object> syncStudent(Req r) {
        Klass k = mClasses.get(r.i("class_id"));
        Student s = student(r.s("student_id"));
        if (k == null || !k.coaches.contains(r.mUser.id) || !k.students.contains(s.id))
            throw new Fail("The student is not in your class");
        if (s.allow_sync.getOrDefault(r.mUser.id, 1) == 0) throw new Fail(s.name + " doesn't allow you to sync");
        return sync(r, s, k.id);
    }

    /** Several students at once: each item of sync_student_mac_list is one syncstudentdata upload of class_id. */
    private Map<String, Object> syncMult(Req r) {
        List<Object> synced = new ArrayList<>(), unsynced = new ArrayList<>();
        JsonElement items = r.mBody.get("sync_student_mac_list");
        for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
            Req one = new Req();
            one.mUser = r.mUser;
            one.mBody = item.getAsJsonObject();
            one.mBody.add("class_id", r.mBody.get("class_id"));
            Student s = student(one.s("student_id"));
            Map<String, Object> member = m("student_id", String.valueOf(s.id), "student_name", s.name,
                    "head_image", s.head_image, "sex", s.sex, "left_mac_id", s.left_mac, "right_mac_id", s.right_mac);
            try {
                syncStudent(one);
                synced.add(member);
            } catch (Fail f) {
                member.put("sync_message", f.getMessage());
                unsynced.add(member);
            }
        }
        return m("synced_student_list", synced, "unsync_student_list", unsynced);
    }

    /** Stores one record of the upload (see the top) and answers its details. */
    Map<String, Object> sync(Req r, Student s, int classId) {
        JsonElement macs = r.mBody.get("sync_mac_list");
        Rec rec = new Rec();
        rec.student_id = s.id;
        rec.class_id = classId;
        rec.date = now();
        String firstMac = null;
        for (JsonElement item : macs != null && macs.isJsonArray() ? macs.getAsJsonArray() : new JsonArray()) {
            JsonObject o = item.getAsJsonObject();
            String mac = o.has("sync_mac_id") ? mac(o.get("sync_mac_id").getAsString()) : "";
            if (firstMac == null) firstMac = mac;
            boolean left = s.left_mac != null || s.right_mac != null ? mac.equals(s.left_mac) : mac.equals(firstMac);
            JsonElement data = o.get("sync_data_list");
            for (JsonElement line : data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray()) {
                for (String pair : line.getAsString().split(",")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length < 2) continue;
                    String key = kv[0].trim(), value = kv[1].trim();
                    if (key.equals("sync_date")) {
                        rec.date = value;
                        continue;
                    }
                    double v;
                    try {
                        v = Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    if (key.equals("total_big_touches")) {
                        rec.detail.merge(key, v, Double::sum);
                        if (left) rec.left_touches += v;
                        else rec.right_touches += v;
                    } else if (detailName(key) != null) {
                        rec.detail.merge(key, v, Math::max);
                    }
                }
            }
        }
        if (rec.detail.isEmpty()) throw new Fail("No data to sync");
        mRecords.add(rec);
        return m("student_name", s.name, "indicator_detail", detail(rec));
    }

    // ----------------------------------------------------------------------------------- indicators

    static String detailName(String key) {
        for (String[] d : DETAILS) {
            if (d[0].equals(key)) return d[1];
        }
        return null;
    }

    /** "MaxSpeed" or "max_speed" to the field key; null gives the fallback. */
    static String field(String showField, String fallback) {
        if (showField == null || showField.isEmpty()) return fallback;
        String key = showField.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.US);
        if (detailName(key) != null) return key;
        for (String[] i : INDICES) {
            if (i[0].equals(key)) return key;
        }
        throw new Fail("Unknown field " + showField);
    }

    static String fieldName(String key) {
        for (String[] i : INDICES) {
            if (i[0].equals(key)) return i[1];
        }
        return detailName(key);
    }

    static String unit(String key) {
        for (String[] d : DETAILS) {
            if (d[0].equals(key)) return d[2];
        }
        return "";
    }

    static int s(Rec rec, String key, double full) {
        return (int) Math.min(100, Math.round(100 * rec.detail.getOrDefault(key, 0.0) / full));
    }

    /** The indices of one record, by the formula at the top. */
    static Map<String, Integer> indices(Rec rec) {
        Map<String, Integer> i = new LinkedHashMap<>();
        i.put("physical_fitness_index", s(rec, "running_distance", 10000));
        i.put("physical_strength_index", s(rec, "max_strength", 1000));
        i.put("body_mass_index", s(rec, "energy_consumption", 1000));
        i.put("speed_index", (s(rec, "max_speed", 30) + s(rec, "sprint_distance", 2000)) / 2);
        i.put("explosive_power_index", (s(rec, "max_explosive_power", 1000) + s(rec, "max_kick_speed", 120)) / 2);
        i.put("overall_index", (int) Math.round(i.values().stream().mapToInt(Integer::intValue).average().orElse(0)));
        return i;
    }

    /** One record's value of a field. */
    static double value(Rec rec, String key) {
        Integer index = indices(rec).get(key);
        return index != null ? index : rec.detail.getOrDefault(key, 0.0);
    }

    static Map<String, Object> detail(Rec rec) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sync_date", rec.date);
        for (String[] f : DETAILS) {
            if (rec.detail.containsKey(f[0])) d.put(f[0], fmt(rec.detail.get(f[0])));
        }
        return d;
    }

    /** The student's records, oldest first (by sync_date). */
    List<Rec> records(Student s) {
        List<Rec> list = new ArrayList<>();
        for (Rec rec : mRecords) {
            if (rec.student_id == s.id) list.add(rec);
        }
        // a record may carry an earlier sync_date than the ones uploaded before it
        list.sort(Comparator.comparing(rec -> rec.date));
        return list;
    }

    /** Means of the indices over the records; empty without records. */
    Map<String, Object> statistic(Student s) {
        List<Rec> recs = records(s);
        Map<String, Object> stat = new LinkedHashMap<>();
        for (String[] i : INDICES) {
            if (!recs.isEmpty())
                stat.put(i[0], fmt(Math.round(recs.stream().mapToDouble(rec -> value(rec, i[0])).average().orElse(0))));
        }
        return stat;
    }

    /** The student's value of a field: an index's mean, a detail's best; null without a value. */
    Double studentValue(Student s, String key) {
        List<Rec> recs = records(s);
        if (recs.isEmpty()) return null;
        if (detailName(key) == null) return Double.valueOf((String) statistic(s).get(key));
        return recs.stream().filter(rec -> rec.detail.containsKey(key)).map(rec -> rec.detail.get(key))
                .max(Double::compare).orElse(null);
    }

    String balance(Student s) {
        int left = 0, all = 0;
        for (Rec rec : records(s)) {
            left += rec.left_touches;
            all += rec.left_touches + rec.right_touches;
        }
        return String.valueOf(all == 0 ? 50 : Math.round(100f * left / all));
    }

    // ----------------------------------------------------------------------------------- data

    private Map<String, Object> dataCentre(Req r) {
        Student s = current(r);
        List<Rec> recs = records(s);
        return m("left_mac_id", s.left_mac, "right_mac_id", s.right_mac, "student_name", s.name,
                "head_image", s.head_image, "indicator_statistic", statistic(s), "left_balance_percent", balance(s),
                "indicator_detail", recs.isEmpty() ? null : detail(recs.get(recs.size() - 1)));
    }

    private Map<String, Object> history(Req r) {
        Student s = r.s("studentId") == null ? current(r) : student(r.s("studentId"));
        List<Rec> recs = records(s);
        int index = recs.size() - Math.max(r.i("pageIndex"), 1);
        return m("total_count", String.valueOf(recs.size()), "indicator_detail", index >= 0 ? detail(recs.get(index)) : null);
    }

    private Map<String, Object> growthCurve(Req r) {
        String key = field(r.s("showField"), "running_distance");
        Calendar since = Calendar.getInstance();
        since.add(Calendar.MONTH, -r.i("interval"));
        List<Integer> points = new ArrayList<>();
        for (Rec rec : records(current(r))) {
            try {
                if (r.i("interval") > 0 && new SimpleDateFormat(DATE, Locale.US).parse(rec.date).before(since.getTime()))
                    continue;
            } catch (Exception e) {
                // a record with an unreadable date counts as recent
            }
            points.add((int) Math.round(value(rec, key)));
        }
        return m("field_name", fieldName(key), "show_unit", unit(key), "growth_curve_data", points);
    }

    /** The five index series of the records. */
    private void indexSeries(Map<String, Object> reply, List<Rec> recs) {
        for (String[] i : INDICES) {
            if (i[0].equals("overall_index")) continue;
            List<Integer> series = new ArrayList<>();
            for (Rec rec : recs) series.add(indices(rec).get(i[0]));
            reply.put(i[0] + "_data", series);
        }
    }

    private Map<String, Object> studentData(Req r) {
        Student s = student(r.s("studentId"));
        Map<String, Object> reply = m("student_id", s.id, "student_name", s.name, "head_image", s.head_image,
                "sex", s.sex, "indicator_statistic", statistic(s), "left_balance_percent", balance(s));
        indexSeries(reply, records(s));
        return reply;
    }

    private Map<String, Object> studentCurve(Req r) {
        String key = field(r.s("showField"), "overall_index");
        List<Rec> recs = records(student(r.s("studentId")));
        int count = r.i("classCount");
        if (count > 0 && recs.size() > count) recs = recs.subList(recs.size() - count, recs.size());
        Map<String, Object> reply = m("show_unit", unit(key));
        if (key.equals("overall_index")) {
            indexSeries(reply, recs);
        } else {
            List<Integer> series = new ArrayList<>();
            for (Rec rec : recs) series.add((int) Math.round(value(rec, key)));
            reply.put("training_curve_data", series);
        }
        return reply;
    }

    private Map<String, Object> classmate(Student s) {
        return m("student_id", String.valueOf(s.id), "student_name", s.name, "head_image", s.head_image,
                "age", age(s.birthday), "is_default", s.is_default, "sex", s.sex,
                "overall_index", statistic(s).get("overall_index"));
    }

    private Map<String, Object> classmates(Req r) {
        Student s = student(r.s("studentId"));
        List<Object> list = new ArrayList<>();
        for (Student o : mStudents.values()) {
            if (o == s) continue;
            for (Klass k : mClasses.values()) {
                if (k.students.contains(s.id) && k.students.contains(o.id)) {
                    list.add(classmate(o));
                    break;
                }
            }
        }
        return m("classmate_list", list);
    }

    private Map<String, Object> compare(Req r) {
        Student self = student(r.s("selfStudentId")), other = student(r.s("otherStudentId"));
        List<Object> rows = new ArrayList<>();
        for (String[] d : DETAILS) {
            Double a = studentValue(self, d[0]), b = studentValue(other, d[0]);
            rows.add(m("self_value", a == null ? null : fmt(a), "other_value", b == null ? null : fmt(b),
                    "compared_result", a == null || b == null ? 0 : Double.compare(a, b)));
        }
        return m("self_comparison_item", compareItem(self), "other_comparison_item", compareItem(other),
                "detail_comparison_list", rows);
    }

    private Map<String, Object> compareItem(Student s) {
        return m("student_name", s.name, "head_image", s.head_image, "sex", s.sex, "indicator_statistic", statistic(s));
    }

    // ----------------------------------------------------------------------------------- rankings

    /** Ranking rows of the students with records, best first. */
    private List<Map<String, Object>> ranking(List<Student> students, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Student s : students) {
            Double v = studentValue(s, key);
            if (v == null) continue;
            String[] nation = nation(s.nation_code);
            rows.add(m("student_id", String.valueOf(s.id), "position", 0, "student_name", s.name,
                    "head_image", s.head_image, "age", age(s.birthday), "sex", s.sex, "show_value", fmt(v),
                    "show_unit", unit(key), "nation", s.nation == null ? nation[1] : s.nation, "nation_code", s.nation_code,
                    "nation_image", "", "value", v));
        }
        rows.sort(Comparator.comparingDouble(row -> -(Double) row.get("value")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("position", i + 1);
            rows.get(i).remove("value");
        }
        return rows;
    }

    private String[] nation(String code) {
        for (String[] n : mNations) {
            if (n[0].equals(code)) return n;
        }
        return new String[]{code, ""};
    }

    /** Public students, and the caller's, filtered by same age and same region. */
    private List<Map<String, Object>> rankAll(Req r) {
        Student self = current(r);
        List<Student> list = new ArrayList<>();
        for (Student s : mStudents.values()) {
            if (s.is_public != 1 && s != self) continue;
            if (r.i("isSameAge") == 1 && age(s.birthday) != age(self.birthday)) continue;
            if (r.i("isSameRegion") == 1 && !String.valueOf(s.nation_code).equals(String.valueOf(self.nation_code)))
                continue;
            list.add(s);
        }
        return ranking(list, field(r.s("showField"), "overall_index"));
    }

    private Map<String, Object> rankPage(Req r, List<Map<String, Object>> rows) {
        int from = Math.min((Math.max(r.i("pageIndex"), 1) - 1) * PAGE, rows.size());
        return m("ranking_item_list", new ArrayList<>(rows.subList(from, Math.min(from + PAGE, rows.size()))),
                "total_count", rows.size());
    }

    /** The caller's row; without a value, position 0 (the app shows "--"). */
    private Map<String, Object> rankSelf(Req r) {
        Student s = current(r);
        String self = String.valueOf(s.id);
        for (Map<String, Object> row : rankAll(r)) {
            if (self.equals(row.get("student_id"))) return m("self_ranking_item", row);
        }
        return m("self_ranking_item", m("student_id", self, "position", 0, "student_name", s.name,
                "head_image", s.head_image, "age", age(s.birthday), "sex", s.sex, "show_value", "",
                "show_unit", unit(field(r.s("showField"), "overall_index"))));
    }

    private Map<String, Object> rankStudents(Req r) {
        User coach = coach(r);
        List<Student> list = new ArrayList<>();
        for (Student s : mStudents.values()) {
            boolean mine = false;
            for (Klass k : classesOf(coach)) mine |= k.students.contains(s.id);
            if (r.i("isSameClass") == 1 ? mine : s.is_public == 1 || mine) list.add(s);
        }
        return rankPage(r, ranking(list, field(r.s("showField"), "overall_index")));
    }

    // ----------------------------------------------------------------------------------- team report

    /** The class's records since its last report. */
    private List<Rec> pending(int classId) {
        List<Rec> list = new ArrayList<>();
        for (Rec rec : mRecords) {
            if (rec.class_id == classId && rec.lesson == null) list.add(rec);
        }
        return list;
    }

    private Map<String, Object> generateReport(Req r) {
        Klass k = pickClass(coach(r), r.i("class_id"));
        if (k == null || r.i("class_id") == 0) throw new Fail("No such class");
        List<Rec> recs = pending(k.id);
        if (recs.isEmpty()) throw new Fail("No data synced since the last report");
        Lesson lesson = new Lesson();
        lesson.id = id();
        lesson.name = "Lesson " + (k.lessons.size() + 1) + " " + now().substring(0, 10);
        k.lessons.add(0, lesson);
        for (Rec rec : recs) rec.lesson = lesson;
        return report(coach(r), k, lesson, "running_distance");
    }

    private Map<String, Object> teamData(Req r) {
        User coach = coach(r);
        Klass k = pickClass(coach, parse(r.s("classId")));
        Lesson lesson = null;
        for (Lesson l : k == null ? new ArrayList<Lesson>() : k.lessons) {
            if (lesson == null || l.id == parse(r.s("lessonId"))) lesson = l;
            if (l.id == parse(r.s("lessonId"))) break;
        }
        return report(coach, k, lesson, field(r.s("showField"), "running_distance"));
    }

    /** Each student's best value of the field in the lesson, best first. */
    private Map<String, Object> report(User coach, Klass k, Lesson lesson, String key) {
        List<Object> classes = new ArrayList<>(), lessons = new ArrayList<>();
        for (Klass c : classesOf(coach)) classes.add(classInfo(c, false));
        Map<Integer, Double> best = new LinkedHashMap<>();
        if (k != null) {
            for (Lesson l : k.lessons) lessons.add(m("lesson_id", String.valueOf(l.id), "lesson_name", l.name));
            for (Rec rec : mRecords) {
                if (rec.lesson == lesson && lesson != null && mStudents.containsKey(rec.student_id))
                    best.merge(rec.student_id, value(rec, key), Math::max);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        best.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue())).forEach(e -> {
            Student s = mStudents.get(e.getKey());
            items.add(m("sex", s.sex, "student_name", s.name, "head_image", s.head_image,
                    "show_value", String.valueOf(Math.round(e.getValue()))));
        });
        Map<String, Object> reply = m("current_class_id", k == null ? "" : String.valueOf(k.id),
                "current_lesson_id", lesson == null ? "" : String.valueOf(lesson.id), "field_name", fieldName(key),
                "show_unit", unit(key), "class_list", classes, "lesson_list", lessons);
        if (!best.isEmpty()) {
            reply.put("max_value", String.valueOf(Math.round(best.values().stream().mapToDouble(d -> d).max().orElse(0))));
            reply.put("average_value", String.valueOf(Math.round(best.values().stream().mapToDouble(d -> d).average().orElse(0))));
        }
        String[] places = {"first_detail_data", "second_detail_data", "third_detail_data"};
        for (int i = 0; i < items.size() && i < 3; i++) reply.put(places[i], items.get(i));
        reply.put("other_detail_data_list", items.size() > 3 ? items.subList(3, items.size()) : new ArrayList<>());
        return reply;
    }

    // ----------------------------------------------------------------------------------- start

    /** Reads "CODE,Name" lines. */
    public StubServer nations(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String[] n = line.split(",", 2);
            if (n.length == 2) mNations.add(new String[]{n[0].trim(), n[1].trim()});
        }
        return this;
    }

    public StubServer version(int code, String name) {
        mVersionCode = code;
        mVersionName = name;
        return this;
    }

    public StubServer forced(boolean forced) {
        mForcedUpgrade = forced;
        return this;
    }

    /** A coach and a student (password 123456) in one class, with three synced records. */
    public StubServer seed() {
        User coach = addUser("coach@goalon.test", "123456", "c", "Coach Carter", 1);
        coach.nation = "United States";
        coach.nation_code = "USA";
        coach.seniority = "5";
        coach.description = "Youth coach";
        User user = addUser("student@goalon.test", "123456", "s", "Sam", 1);
        user.nation = "Spain";
        user.nation_code = "ESP";
        Req r = new Req();
        r.mBody = mGson.fromJson("{user_name:'Sam',sex:1,birthday:'05/20/2008',height:160,weight:50}", JsonObject.class);
        Student s = addStudent(user, r);
        Klass k = newClass(coach, "Goalon FC");
        k.students.add(s.id);
        for (int i = 1; i <= 3; i++) {
            r.mBody = mGson.fromJson("{sync_mac_list:[{sync_mac_id:'L',sync_data_list:['running_distance=" + (4000 + 500 * i)
                    + ",sprint_distance=" + (600 + 100 * i) + ",jog_distance=1500,energy_consumption=" + (400 + 50 * i)
                    + ",max_speed=" + (20 + i) + ",max_explosive_power=" + (500 + 50 * i) + ",max_strength=" + (600 + 20 * i)
                    + ",max_kick_speed=" + (70 + 5 * i) + ",total_big_touches=" + (20 + i) + "']},"
                    + "{sync_mac_id:'R',sync_data_list:['total_big_touches=" + (25 + i) + "']}]}", JsonObject.class);
            sync(r, s, k.id);
        }
        return this;
    }

    /** Arguments: port [--seed] [--version CODE[:NAME]] [--nations FILE]. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        String nations = "stubs/com/brimevo/goalon/stubserver/nations.csv";
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--seed")) {
                server.seed();
            } else if (args[i].equals("--version")) {
                String[] v = args[++i].split(":", 2);
                server.version(Integer.parseInt(v[0]), v.length > 1 ? v[1] : v[0]);
            } else if (args[i].equals("--nations")) {
                nations = args[++i];
            }
        }
        server.nations(nations).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Goalon stub server on http://127.0.0.1:" + server.getPort() + "/");
    }
}
