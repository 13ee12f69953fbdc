/*
 * Part of the stand-in for the app's backend (stubs/server): the data loaded from
 * stubs/server/data at start (books, sites, authors, articles, app settings, users) and the state
 * that requests change in memory (users, shelves, purchases, collections, SMS codes, orders,
 * the book each user viewed last).
 * Callers hold the Store's lock (StubServer handles one request at a time per store).
 */
package com.alnedex.hmreader.stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Store {

    final File dir;
    final JSONObject app;
    final JSONObject content;
    final JSONObject copyright;
    final Map<String, JSONObject> books = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> sites = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> articles = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> authors = new LinkedHashMap<String, JSONObject>();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, String> guests = new HashMap<String, String>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    final Map<String, Set<String>> participations = new HashMap<String, Set<String>>();
    /** The book whose detail each user opened last, by user id. */
    final Map<String, String> viewed = new HashMap<String, String>();
    private final Random random = new Random();
    private long nextUserId = 100000000100L;
    private int nextOrder = 1;

    Store(File dir) throws IOException {
        this.dir = dir;
        try {
            JSONObject bookData = read("books.json");
            JSONArray list = bookData.getJSONArray("books");
            for (int i = 0; i < list.length(); i++) {
                JSONObject b = list.getJSONObject(i);
                books.put(b.getString("id"), b);
            }
            JSONArray siteList = bookData.getJSONArray("sites");
            for (int i = 0; i < siteList.length(); i++) {
                JSONObject s = siteList.getJSONObject(i);
                sites.put(s.getString("siteId"), s);
            }
            copyright = bookData.getJSONObject("copyright");
            content = read("content.json");
            JSONArray arts = content.getJSONArray("articles");
            for (int i = 0; i < arts.length(); i++) {
                articles.put(arts.getJSONObject(i).getString("id"), arts.getJSONObject(i));
            }
            JSONArray auths = content.getJSONArray("authors");
            for (int i = 0; i < auths.length(); i++) {
                authors.put(auths.getJSONObject(i).getString("id"), auths.getJSONObject(i));
            }
            app = read("app.json");
            JSONArray userList = read("users.json").getJSONArray("users");
            for (int i = 0; i < userList.length(); i++) {
                User u = new User(userList.getJSONObject(i));
                users.put(u.userId, u);
            }
        } catch (JSONException e) {
            throw new IOException("bad data in " + dir, e);
        }
    }

    private JSONObject read(String name) throws IOException, JSONException {
        byte[] bytes = Files.readAllBytes(new File(dir, name).toPath());
        return new JSONObject(new String(bytes, Media.UTF8));
    }

    // ---- books and chapters ----

    JSONObject book(String id) {
        return id == null ? null : books.get(id.startsWith("jz_") ? id.substring(3) : id);
    }

    JSONObject bookByContentId(String contentId) {
        for (JSONObject b : books.values()) {
            if (b.optString("id").equals(contentId) || b.optString("contentId").equals(contentId)) {
                return b;
            }
        }
        return null;
    }

    static boolean isSiteBook(JSONObject book) {
        return book.optString("sourceSite").length() > 0;
    }

    /** Chapters the book has: for a site book, those its current site holds. */
    static int chapterCount(JSONObject book) {
        return book.optJSONArray("chapters").length();
    }

    JSONObject chapter(JSONObject book, int no) {
        return book.optJSONArray("chapters").optJSONObject(no - 1);
    }

    /** A chapter's id is its number: the app counts with ids (free chapters, lock marks, bookmarks). */
    static int chapterId(JSONObject book, int no) {
        return no;
    }

    /** The chapter number (1-based) for a chapter id, or for a plain chapter number; -1 if none. */
    static int chapterNo(JSONObject book, String chapterId) {
        int v;
        try {
            v = (int) Double.parseDouble(chapterId.trim());
        } catch (Exception e) {
            return -1;
        }
        int base = Integer.parseInt(book.optString("id")) * 100;
        int no = v > base ? v - base : v;
        return no >= 1 && no <= chapterCount(book) ? no : -1;
    }

    static int chapterPrice(JSONObject book, int no) {
        if ("0".equals(book.optString("chargeMode"))) {
            return 0;
        }
        int start = book.optInt("startChargeChapter", 0);
        return start > 0 && no >= start ? book.optInt("price", 0) : 0;
    }

    static int words(String text) {
        return text.replace("\n", "").length();
    }

    /** Whether the user may read chapter no: free, bought, the book bought, or VIP on a VIP-free book. */
    boolean canRead(User u, JSONObject book, int no) {
        if (chapterPrice(book, no) == 0) {
            return true;
        }
        if (u == null) {
            return false;
        }
        String id = book.optString("id");
        if (u.boughtBooks.contains(id) || u.purchasedOf(id).contains(chapterId(book, no))) {
            return true;
        }
        return "1".equals(book.optString("vipBookType")) && u.isVip();
    }

    JSONObject site(String siteId) {
        return siteId == null ? null : sites.get(siteId);
    }

    /** Chapters a site holds for a book (0 when it has none). */
    static int siteChapters(JSONObject site, String bookId) {
        JSONObject map = site.optJSONObject("books");
        return map == null ? 0 : map.optInt(bookId, 0);
    }

    static String ruleInfo() {
        try {
            JSONObject rule = new JSONObject();
            rule.put("titleXPath", Pages.TITLE_XPATH);
            rule.put("contentXPath", Pages.CONTENT_XPATH);
            return rule.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users ----

    /** A known user by id, or null. */
    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phoneNum)) {
                return u;
            }
        }
        return null;
    }

    User userByAuth(String key) {
        for (User u : users.values()) {
            if (u.authKeys.contains(key)) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User(String.valueOf(nextUserId++));
        users.put(u.userId, u);
        return u;
    }

    /** The guest user of a device, created on first call. */
    User guest(String deviceId) {
        String id = guests.get(deviceId);
        if (id == null || !users.containsKey(id)) {
            id = newUser().userId;
            guests.put(deviceId, id);
        }
        return users.get(id);
    }

    String issueSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return code;
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks and uses up the code issued for phone. */
    boolean takeSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        if (issued != null && issued.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    String newOrderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
    }

    /** All orders created so far (recharge and VIP), by order number; none is ever paid. */
    public Map<String, JSONObject> orders() {
        return orders;
    }

    /** The app settings of data/app.json (sysconfig, update, promoted app, ...), for tests that vary them. */
    public JSONObject app() {
        return app;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A user of the stand-in and what belongs to them. */
    public static final class User {
        public final String userId;
        public String phoneNum = "";
        public String nickName = "";
        public String sex = "";
        public String birthday = "";
        public String region = "";
        public String signature = "";
        public String iconUrl = "";
        public boolean register;
        public int balance;
        public int vouBalance;
        public long vipExpire;
        public final Map<String, Set<Integer>> purchased = new HashMap<String, Set<Integer>>();
        public final Set<String> boughtBooks = new LinkedHashSet<String>();
        /** Shelf entries by book id: bookId, chapterId, listened, progress, updateTime. */
        public final Map<String, JSONObject> shelf = new LinkedHashMap<String, JSONObject>();
        public final Set<String> collections = new LinkedHashSet<String>();
        public final List<JSONObject> recharges = new ArrayList<JSONObject>();
        public final List<JSONObject> consumes = new ArrayList<JSONObject>();
        public final List<JSONObject> gifts = new ArrayList<JSONObject>();
        public final JSONObject appAuths = new JSONObject();
        final Set<String> authKeys = new LinkedHashSet<String>();
        public JSONArray tags = new JSONArray();
        public byte[] avatar;

        User(String userId) {
            this.userId = userId;
        }

        User(JSONObject o) throws JSONException {
            this(o.getString("userId"));
            phoneNum = o.optString("phoneNum");
            nickName = o.optString("nickName");
            sex = o.optString("sex");
            birthday = o.optString("birthday");
            region = o.optString("region");
            signature = o.optString("signature");
            iconUrl = o.optString("iconUrl");
            register = o.optBoolean("register");
            balance = o.optInt("balance");
            vouBalance = o.optInt("vouBalance");
            vipExpire = o.optLong("vipExpire");
            JSONObject bought = o.optJSONObject("purchased");
            if (bought != null) {
                Iterator<String> keys = bought.keys();
                while (keys.hasNext()) {
                    String bookId = keys.next();
                    JSONArray ids = bought.getJSONArray(bookId);
                    for (int i = 0; i < ids.length(); i++) {
                        purchasedOf(bookId).add(ids.getInt(i));
                    }
                }
            }
            JSONArray list = o.optJSONArray("shelf");
            for (int i = 0; list != null && i < list.length(); i++) {
                shelf.put(list.getJSONObject(i).getString("bookId"), list.getJSONObject(i));
            }
            list = o.optJSONArray("collections");
            for (int i = 0; list != null && i < list.length(); i++) {
                collections.add(list.getString(i));
            }
            list = o.optJSONArray("recharges");
            for (int i = 0; list != null && i < list.length(); i++) {
                recharges.add(list.getJSONObject(i));
            }
            list = o.optJSONArray("gifts");
            for (int i = 0; list != null && i < list.length(); i++) {
                gifts.add(list.getJSONObject(i));
            }
        }

        public Set<Integer> purchasedOf(String bookId) {
            Set<Integer> set = purchased.get(bookId);
            if (set == null) {
                set = new LinkedHashSet<Integer>();
                purchased.put(bookId, set);
            }
            return set;
        }

        public boolean isVip() {
            return vipExpire > System.currentTimeMillis();
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("userId", userId);
            o.put("iconUrl", iconUrl);
            o.put("nickName", nickName);
            o.put("sex", sex);
            o.put("birthday", birthday);
            o.put("region", region);
            o.put("signature", signature);
            o.put("phoneNum", phoneNum);
            o.put("register", register);
            o.put("balance", String.valueOf(balance));
            o.put("appAuths", appAuths);
            return o;
        }
    }
}
