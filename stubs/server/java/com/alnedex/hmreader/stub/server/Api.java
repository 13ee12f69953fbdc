/*
 * Part of the stand-in for the app's backend (stubs/server): the JSON API under serviceUrl. Every
 * answer is the envelope {"returnCode","returnMsg","data"} with lists under the node names the
 * app's parsers read; errors carry the codes the app checks (1010 SMS code, 2004 no audio,
 * 8001 balance short, 8002 already ordered, 8101 activity ended, 8108 no vouchers).
 * Extra parameters are accepted and the sign is not checked.
 */
package com.alnedex.hmreader.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alnedex.hmreader.stub.server.Store.User;
import com.alnedex.hmreader.stub.server.StubServer.Req;
import com.alnedex.hmreader.stub.server.StubServer.Resp;

final class Api {

    private Api() {
    }

    static Resp handle(Store s, Req req) throws Exception {
        String base = req.base;
        User u = s.user(req.get("userId"));
        switch (req.path) {
            // ---- bootstrap, app settings, operations ----
            case "app/sysconfig": {
                StubServer.record("sysconfig", req);
                JSONObject c = copy(s.app.getJSONObject("config"));
                c.remove("chargeSys");
                c.put("serviceUrl", base);
                c.put("pageUrl", base);
                c.put("ossUrl", base);
                c.put("fastdfsUrl", base);
                c.put("sysTime", System.currentTimeMillis());
                for (String key : new String[]{"bookShareUrl", "articleShareUrl", "authorShareUrl"}) {
                    c.put(key, base + c.getString(key));
                }
                return ok(new JSONObject().put("config", c));
            }
            case "app/update": {
                JSONObject up = copy(s.app.getJSONObject("update"));
                up.put("updateUrl", base + up.getString("updateUrl"));
                if (compareVersions(req.get("version"), up.getString("updateVersion")) >= 0) {
                    up.put("updateType", 1);
                }
                return ok(up);
            }
            case "app/flowconfig":
                return ok(copy(s.app.getJSONObject("flowconfig")));
            case "app/advertconfig":
                return ok(copy(s.app.getJSONObject("advertconfig")));
            case "app/mallconfig": {
                JSONObject mall = copy(s.app.getJSONObject("mall"));
                mall.put("url", base + mall.getString("url"));
                return ok(mall);
            }
            case "app/location":
                StubServer.record("location", req);
                return ok(new JSONObject().put("chargeSys", s.app.optInt("locationChargeSys", 1)));
            case "opPos/list": {
                JSONArray positions = new JSONArray(s.app.getJSONArray("opPos").toString());
                for (int i = 0; i < positions.length(); i++) {
                    JSONArray contents = positions.getJSONObject(i).getJSONArray("posContent");
                    for (int j = 0; j < contents.length(); j++) {
                        JSONObject act = contents.getJSONObject(j).optJSONObject("activity");
                        if (act != null) {
                            act.remove("gift");
                            act.put("iconUrl", base + act.optString("iconUrl"));
                            act.put("linkUrl", base + act.optString("linkUrl"));
                        }
                    }
                }
                return ok(new JSONObject().put("opPosList", positions));
            }
            case "opPos/activity/check":
            case "opPos/activity/participate":
                return activity(s, req, u);
            case "app/feedback":
                // the app reads the reply as a plain string (Gson): no data object
                StubServer.record("feedback", req);
                return Resp.json(new JSONObject().put("returnCode", "0000").put("returnMsg", ""));
            case "app/fonts": {
                JSONArray fonts = s.app.getJSONArray("fonts");
                JSONArray out = new JSONArray();
                for (int i = 0; i < fonts.length(); i++) {
                    JSONObject f = fonts.getJSONObject(i);
                    java.io.File file = new java.io.File(new java.io.File(s.dir, "fonts"), f.getString("file"));
                    out.put(new JSONObject().put("id", f.getString("id")).put("name", f.getString("name"))
                            .put("downloadUrl", base + "fonts/" + f.getString("file"))
                            .put("iconUrl", base + "img/font/" + f.getString("id") + ".png")
                            .put("size", file.length()));
                }
                return ok(new JSONObject().put("fonts", out));
            }
            case "anchor/virtuals": {
                JSONObject data = copy(s.app.getJSONObject("anchors"));
                JSONArray anchors = data.getJSONArray("anchors");
                for (int i = 0; i < anchors.length(); i++) {
                    JSONObject a = anchors.getJSONObject(i);
                    a.remove("color");
                    a.put("iconUrl", base + "img/anchor/" + a.getString("id") + ".png");
                    JSONArray ids = a.getJSONArray("identifers");
                    for (int j = 0; j < ids.length(); j++) {
                        ids.getJSONObject(j).put("offlineUrl", base + "voice/" + ids.getJSONObject(j).getString("identiferId") + ".jet");
                    }
                }
                return ok(data);
            }
            case "app/upload": {
                if (u == null) {
                    return noUser();
                }
                byte[] file = req.files.get("file");
                if (file == null || file.length == 0) {
                    return err("1002", "没有收到图片");
                }
                u.avatar = file;
                u.iconUrl = base + "upload/avatar/" + u.userId + ".png";
                StubServer.record("upload", req);
                return ok(new JSONObject().put("iconUrl", u.iconUrl));
            }

            // ---- bookstore, search, articles, authors ----
            case "channel/pages": {
                JSONArray channels = s.content.getJSONArray("channels");
                JSONArray out = new JSONArray();
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject c = channels.getJSONObject(i);
                    out.put(new JSONObject().put("id", c.getString("id")).put("pageTitle", c.getString("pageTitle"))
                            .put("pageLink", base + c.getString("pageLink")));
                }
                return ok(new JSONObject().put("pages", out));
            }
            case "channel/quick/books":
                return ok(new JSONObject().put("books", books(s, page(new ArrayList<JSONObject>(s.books.values()), req), base)));
            case "book/guessYouLike": {
                // books of the category that the app sends, less the one whose detail this user opened last (the one shown)
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject b : s.books.values()) {
                    if (b.optString("firstCategoryId").equals(req.get("firstCategoryId")) && !b.optString("id").equals(s.viewed.get(req.get("userId")))) {
                        list.add(b);
                    }
                }
                JSONArray out = books(s, page(list, req), base);
                for (int i = 0; i < out.length(); i++) {
                    // read by Gson into the Book bean: also under its field names
                    out.getJSONObject(i).put("bookId", out.getJSONObject(i).getString("id"))
                            .put("description", out.getJSONObject(i).getString("summary"));
                }
                return ok(new JSONObject().put("books", out));
            }
            case "book/recommend": {
                JSONObject current = s.book(req.get("bookId"));
                if (current == null) {
                    return noBook();
                }
                StringBuilder ids = new StringBuilder();
                for (JSONObject b : related(s, current, current.getString("id"))) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(b.getString("id"));
                }
                return ok(new JSONObject().put("bookId", current.getString("id")).put("h5Url", base + "pages/recommend.html?")
                        .put("recommendIds", ids.toString()).put("recommendType", "1"));
            }
            case "search/hotWords":
                return ok(new JSONObject().put("hotWords", s.content.getJSONArray("hotWords")));
            case "search/suggestion":
                return ok(new JSONObject().put("suggestions", suggestions(s, req.get("keyword").trim())));
            case "search/contents": {
                String keyword = req.get("keyword").trim();
                if ("2".equals(req.get("type"))) {
                    List<JSONObject> found = new ArrayList<JSONObject>();
                    for (JSONObject a : s.articles.values()) {
                        String author = s.authors.get(a.getString("authorId")).getString("name");
                        if (keyword.length() > 0 && (a.getString("title").contains(keyword) || author.contains(keyword)
                                || a.getString("text").contains(keyword))) {
                            found.add(a);
                        }
                    }
                    return ok(new JSONObject().put("articles", articles(s, page(found, req), u, base)));
                }
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject b : s.books.values()) {
                    if (keyword.length() > 0 && (b.getString("name").contains(keyword) || b.getString("author").contains(keyword)
                            || b.getString("summary").contains(keyword) || b.getString("secondCategory").contains(keyword))) {
                        found.add(b);
                    }
                }
                return ok(new JSONObject().put("books", books(s, page(found, req), base)));
            }
            case "article/articles":
                return ok(new JSONObject().put("articles", articles(s, page(new ArrayList<JSONObject>(s.articles.values()), req), u, base)));
            case "article/baseinfo": {
                JSONObject a = s.articles.get(req.get("articleId"));
                if (a == null) {
                    return err("3003", "文章不存在");
                }
                return ok(new JSONObject().put("article", articleJson(s, a, u, base)));
            }
            case "author/baseinfo": {
                JSONObject a = s.authors.get(req.get("authorId"));
                if (a == null) {
                    return err("3004", "作者不存在");
                }
                return ok(new JSONObject().put("author", new JSONObject().put("id", a.getString("id")).put("name", a.getString("name"))
                        .put("iconUrl", base + "img/author/" + a.getString("id") + ".png").put("summary", a.getString("summary"))
                        .put("pviews", a.optInt("pviews"))));
            }
            case "author/articles": {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject a : s.articles.values()) {
                    if (a.getString("authorId").equals(req.get("authorId"))) {
                        found.add(a);
                    }
                }
                return ok(new JSONObject().put("articles", articles(s, page(found, req), u, base)));
            }
            case "author/books": {
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject b : s.books.values()) {
                    if (b.getString("authorId").equals(req.get("authorId"))) {
                        found.add(b);
                    }
                }
                return ok(new JSONObject().put("books", books(s, page(found, req), base)));
            }
            case "article/collect":
            case "article/cancelCollect": {
                if (u == null) {
                    return noUser();
                }
                String id = req.get("articleId");
                if (!s.articles.containsKey(id)) {
                    return err("3003", "文章不存在");
                }
                if (req.path.equals("article/collect")) {
                    u.collections.add(id);
                } else {
                    u.collections.remove(id);
                }
                return ok();
            }
            case "user/collections": {
                if (u == null) {
                    return noUser();
                }
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (String id : u.collections) {
                    found.add(s.articles.get(id));
                }
                return ok(new JSONObject().put("articles", articles(s, found, u, base)));
            }

            // ---- book detail, catalogue, chapters, audio ----
            case "book/v2": {
                JSONObject b = s.book(req.get("bookId"));
                if (b == null) {
                    return noBook();
                }
                s.viewed.put(req.get("userId"), b.getString("id"));
                return ok(new JSONObject().put("book", bookJson(s, b, base)).put("copyright", s.copyright));
            }
            case "book/catalog":
            case "migu/book/catalog": {
                JSONObject b = req.path.startsWith("migu") ? s.bookByContentId(req.get("contentId")) : s.book(req.get("bookId"));
                if (b == null) {
                    return noBook();
                }
                JSONArray catalog = new JSONArray();
                int sum = 0;
                for (int no = 1; no <= Store.chapterCount(b); no++) {
                    int words = Store.words(s.chapter(b, no).getString("text"));
                    int price = Store.chapterPrice(b, no);
                    catalog.put(new JSONObject().put("chapterId", Store.chapterId(b, no)).put("chapterName", s.chapter(b, no).getString("name"))
                            .put("preChaptersSumWords", sum).put("chapterWords", words).put("feeType", price > 0 ? "1" : "0")
                            .put("price", String.valueOf(price)).put("url", ""));
                    sum += words;
                }
                return ok(new JSONObject().put("bookCatalog", catalog));
            }
            case "book/chapter/address": {
                JSONObject b = s.book(req.get("bookId"));
                if (b == null) {
                    return noBook();
                }
                int no = Store.chapterNo(b, req.get("chapterId"));
                if (no < 0) {
                    return noChapter();
                }
                return ok(new JSONObject().put("chapter", chapterJson(s, b, no, u, base)));
            }
            case "migu/book/orderOrBookChapter":
                return miguChapter(s, req, u);
            case "book/chapterDownloadUrl": {
                JSONObject b = s.book(req.get("bookId"));
                if (b == null) {
                    return noBook();
                }
                List<Integer> nos = new ArrayList<Integer>();
                for (int no = 1; no <= Store.chapterCount(b); no++) {
                    if (s.canRead(u, b, no)) {
                        nos.add(no);
                    }
                }
                JSONArray urls = new JSONArray();
                for (Integer no : page(nos, req)) {
                    int id = Store.chapterId(b, no);
                    urls.put(new JSONObject().put("chapterId", id).put("chapterUrl", base + "file/chapter/" + b.getString("id") + "/" + id + ".txt"));
                }
                byte[] zipped = Media.gzip(new JSONObject().put("chapterUrls", urls).toString().getBytes(Media.UTF8));
                JSONObject env = new JSONObject().put("returnCode", "0000").put("returnMsg", "").put("data", Media.base64(zipped));
                return Resp.json(env);
            }
            case "audio/catalog": {
                JSONObject b = s.book(req.get("bookId"));
                if (b == null) {
                    return noBook();
                }
                JSONArray out = new JSONArray();
                JSONArray audio = b.optJSONArray("audio");
                for (int i = 0; audio != null && i < audio.length(); i++) {
                    out.put(audioJson(b, audio.getJSONObject(i), base));
                }
                return ok(new JSONObject().put("catalog", out));
            }
            case "audio/chapter": {
                JSONObject b = s.book(req.get("bookId"));
                if (b == null) {
                    return noBook();
                }
                int no;
                try {
                    no = (int) Math.floor(Double.parseDouble(req.get("chapterOffset")));
                } catch (NumberFormatException e) {
                    no = -1;
                }
                JSONArray audio = b.optJSONArray("audio");
                for (int i = 0; audio != null && i < audio.length(); i++) {
                    if (audio.getJSONObject(i).getInt("chapter") == no) {
                        return ok(new JSONObject().put("audioChapter", audioJson(b, audio.getJSONObject(i), base)));
                    }
                }
                return err("2004", "本章没有音频");
            }
            case "content/errTypes": {
                JSONArray all = s.content.getJSONArray("errTypes");
                JSONArray out = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (req.get("errContentType").equals(all.getJSONObject(i).optString("type"))) {
                        out.put(all.getJSONObject(i));
                    }
                }
                return ok(new JSONObject().put("errTypes", out.length() > 0 ? out : all));
            }
            case "content/errCorrection":
                StubServer.record("error", req);
                // the app reads nothing back (ActionCallback<Void>): no data node
                return Resp.json(new JSONObject().put("returnCode", "0000").put("returnMsg", ""));

            // ---- orders of chapters ----
            case "book/order":
                return order(s, req, u, base);
            case "book/chapters/order/chargeSum":
            case "book/chapters/down/chargeSum":
                return chargeSum(s, req, u);

            // ---- third-party site books ----
            case "site/sources": {
                JSONArray out = new JSONArray();
                for (JSONObject site : s.sites.values()) {
                    out.put(new JSONObject().put("siteId", site.getLong("siteId")).put("name", site.getString("name")).put("ruleInfo", Store.ruleInfo()));
                }
                return ok(new JSONObject().put("sites", out));
            }
            case "site/book/catalog": {
                JSONObject b = s.book(req.get("bookId"));
                if (b == null || !Store.isSiteBook(b)) {
                    return err("9001", "不是第三方网站的书");
                }
                String siteId = req.get("siteId").length() > 0 ? req.get("siteId") : b.getString("siteId");
                JSONObject site = s.site(siteId);
                if (site == null || Store.siteChapters(site, b.getString("id")) == 0) {
                    return err("9002", "该来源没有这本书");
                }
                return ok(new JSONObject().put("url", base + "fastdfs/catalog/" + b.getString("id") + "_" + siteId + ".json.gz")
                        .put("siteId", site.getLong("siteId")).put("ruleInfo", Store.ruleInfo()));
            }
            case "site/bookshelf": {
                JSONArray out = new JSONArray();
                for (String pair : req.get("bsites").split(",")) {
                    String[] ids = pair.trim().split("-");
                    if (ids.length == 2) {
                        for (JSONObject update : bookSites(s, ids[0])) {
                            if (update.getString("siteId").equals(ids[1])) {
                                out.put(update);
                            }
                        }
                    }
                }
                return ok(new JSONObject().put("booksites", out));
            }
            case "site/book/sources":
                return ok(new JSONObject().put("booksites", new JSONArray(bookSites(s, req.get("bookId")))));

            // ---- shelf ----
            case "shelf/books": {
                if (u == null) {
                    return noUser();
                }
                if ("DELETE".equals(req.method)) {
                    for (Map<String, String> item : req.indexed("delBooks")) {
                        u.shelf.remove(item.get("bookId"));
                    }
                    return ok(new JSONObject().put("books", latest(s, new ArrayList<String>(u.shelf.keySet()))));
                }
                JSONArray out = new JSONArray();
                for (JSONObject entry : u.shelf.values()) {
                    JSONObject b = s.book(entry.getString("bookId"));
                    if (b != null) {
                        JSONObject j = bookJson(s, b, base);
                        j.put("latestChapterNum", j.getInt("latestChapterCount")).put("latestAudioNum", j.getInt("audioLatestChapterCount"));
                        j.put("listened", entry.optInt("listened")).put("chapterId", entry.optInt("chapterId"))
                                .put("progress", entry.optString("progress")).put("updateTime", entry.optString("updateTime"));
                        out.put(j);
                    }
                }
                return ok(new JSONObject().put("books", out));
            }
            case "shelf/books/update": {
                if (u == null) {
                    return noUser();
                }
                for (Map<String, String> item : req.indexed("updBooks")) {
                    String bookId = item.get("bookId");
                    if (bookId == null || bookId.length() == 0) {
                        continue;
                    }
                    JSONObject entry = new JSONObject().put("bookId", bookId);
                    entry.put("chapterId", parseInt(item.get("chapterId"))).put("listened", parseInt(item.get("listened")))
                            .put("progress", item.get("progress") == null ? "0" : item.get("progress"))
                            .put("updateTime", item.get("updateTime") == null || item.get("updateTime").length() == 0 ? Store.now() : item.get("updateTime"));
                    u.shelf.remove(bookId);
                    u.shelf.put(bookId, entry);
                }
                return ok();
            }
            case "shelf/books/latest": {
                List<String> ids = new ArrayList<String>();
                for (String id : req.get("bookIds").split(",")) {
                    if (id.trim().length() > 0) {
                        ids.add(id.trim());
                    }
                }
                return ok(new JSONObject().put("books", latest(s, ids)));
            }
            case "shelf/syncHmBooks": {
                String id = req.get("syncBookId");
                JSONObject b = s.book(id);
                if (b == null) {
                    // taken off sale: a success with no entry, which the app reads as an off-sale book
                    // (an empty data object would hand its parser no node at all and end in a failure)
                    return Resp.json(new JSONObject().put("returnCode", "0000").put("returnMsg", ""));
                }
                if (u != null && !u.shelf.containsKey(b.getString("id"))) {
                    u.shelf.put(b.getString("id"), new JSONObject().put("bookId", b.getString("id")).put("chapterId", 0)
                            .put("listened", 0).put("progress", "0").put("updateTime", Store.now()));
                }
                JSONObject item = new JSONObject().put("book", bookJson(s, b, base)).put("vipBookType", b.optString("vipBookType"))
                        .put("endTime", "").put("sourceSite", b.optString("sourceSite"));
                return ok(new JSONObject().put(id, item));
            }

            // ---- users ----
            case "user/userId":
                return ok(new JSONObject().put("userId", s.guest(req.get("phoneString")).userId));
            case "user":
                return u == null ? noUser() : ok(u.toJson());
            case "user/verification": {
                String phone = req.get("phoneNum").trim();
                if (!phone.matches("1\\d{10}")) {
                    return err("1010", "手机号码格式不正确");
                }
                String code = s.issueSmsCode(phone);
                System.out.println("[stand-in backend] SMS code for " + phone + ": " + code);
                return ok();
            }
            case "user/login":
                return login(s, req, u);
            case "user/phone/login": {
                String phone = req.get("phoneNum").trim();
                if (!s.takeSmsCode(phone, req.get("sendCode").trim())) {
                    return err("1010", "验证码错误");
                }
                User target = s.userByPhone(phone);
                if (target == null) {
                    target = u != null && u.phoneNum.length() == 0 ? u : s.newUser();
                    target.phoneNum = phone;
                    target.register = true;
                    if (target.nickName.length() == 0) {
                        target.nickName = "读者" + phone.substring(phone.length() - 4);
                    }
                }
                return ok(new JSONObject().put("userId", target.userId));
            }
            case "user/update": {
                if (u == null) {
                    return noUser();
                }
                Map<String, String> p = req.params;
                if (p.containsKey("signature")) {
                    u.signature = p.get("signature");
                }
                if (p.containsKey("nickName")) {
                    u.nickName = p.get("nickName");
                }
                if (p.containsKey("sex")) {
                    u.sex = p.get("sex");
                }
                if (p.containsKey("birthday")) {
                    u.birthday = p.get("birthday");
                }
                if (p.containsKey("region")) {
                    u.region = p.get("region");
                }
                if (p.containsKey("iconUrl")) {
                    u.iconUrl = p.get("iconUrl");
                }
                return ok();
            }
            case "user/tags": {
                JSONArray tags = u != null ? u.tags : new JSONArray();
                try {
                    JSONArray posted = new JSONArray(req.get("tags"));
                    for (int i = 0; i < posted.length(); i++) {
                        JSONObject t = posted.getJSONObject(i);
                        boolean found = false;
                        for (int j = 0; j < tags.length(); j++) {
                            if (tags.getJSONObject(j).optString("c").equals(t.optString("c"))) {
                                tags.getJSONObject(j).put("s", t.opt("s"));
                                found = true;
                            }
                        }
                        if (!found) {
                            tags.put(t);
                        }
                    }
                } catch (JSONException e) {
                    // no tags posted
                }
                return ok(new JSONObject().put("sysTime", System.currentTimeMillis()).put("tags", tags));
            }

            // ---- account, recharge, VIP, vouchers ----
            case "account/balance":
                return u == null ? noUser() : ok(new JSONObject().put("balance", u.balance).put("vouBalance", u.vouBalance).put("vt9Balance", -1));
            case "account/recharge":
                return u == null ? noUser() : ok(new JSONObject().put("list", new JSONArray(page(u.recharges, req))));
            case "account/consume":
                return u == null ? noUser() : ok(new JSONObject().put("list", new JSONArray(page(u.consumes, req))));
            case "account/consume/single": {
                if (u == null) {
                    return noUser();
                }
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject c : u.consumes) {
                    if (c.optString("bookId").equals(req.get("bookId")) && c.has("chapterId")) {
                        found.add(c);
                    }
                }
                return ok(new JSONObject().put("costList", new JSONArray(page(found, req))));
            }
            case "migu/consumeRecord": {
                if (u == null) {
                    return noUser();
                }
                JSONArray out = new JSONArray();
                for (JSONObject c : page(u.consumes, req)) {
                    out.put(new JSONObject().put("contentName", c.optString("chargeDetail")).put("payMode", "书币")
                            .put("fee", c.optString("bookToken")).put("chargeTime", c.optString("createTime")).put("plusminus", "-"));
                }
                return ok(new JSONObject().put("consumeRecords", out));
            }
            case "migu/payUrl":
                return ok(new JSONObject().put("payUrl", base + s.app.getString("miguPayUrl")));
            case "hmpay/payOrder":
            case "vip/payOrder": {
                boolean vip = req.path.startsWith("vip");
                JSONObject item = find(s.app.getJSONArray(vip ? "vips" : "recharge"), req.get(vip ? "vipId" : "rechargeChildId"));
                if (item == null) {
                    return err("7001", vip ? "会员套餐不存在" : "充值金额不存在");
                }
                String orderNo = s.newOrderNo();
                JSONObject order = new JSONObject().put("orderNo", orderNo).put("orderId", s.orders.size() + 1)
                        .put("kind", vip ? "vip" : "recharge").put("userId", req.get("userId")).put("itemId", item.get("id"))
                        .put("money", item.getString("money")).put("channel", req.get("channel"))
                        .put("orderStatus", "01").put("createTime", Store.now());
                // the pay parameters that the app hands to its pay channel (Charge.from): a prepay
                // id, a nonce, a timestamp and their digest as the sign (no merchant key is held);
                // no pay result ever comes back, so the order stays unpaid
                String nonce = java.util.UUID.randomUUID().toString().replace("-", "");
                String prepayId = "wx" + java.util.UUID.randomUUID().toString().replace("-", "");
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                JSONObject channelResult = new JSONObject().put("prepay_id", prepayId).put("nonce_str", nonce).put("timestamp", timestamp)
                        .put("pay_sign", md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepayId + "&timestamp=" + timestamp));
                order.put("prepayId", prepayId);
                s.orders.put(orderNo, order);
                StubServer.record(vip ? "vip" : "recharge", req);
                String paySign = new JSONObject().put("channel", req.get("channel")).put("nonce_str", nonce)
                        .put("channel_result", channelResult.toString()).toString();
                return ok(new JSONObject().put("orderResult", new JSONObject().put("orderNo", orderNo).put("paySign", paySign)));
            }
            case "hmpay/syncPayResult": {
                JSONObject order = s.orders.get(req.get("orderNo"));
                if (order == null) {
                    return err("7002", "订单不存在");
                }
                return ok(new JSONObject().put("syncOrder", new JSONObject().put("orderStatus", order.getString("orderStatus"))
                        .put("orderNo", order.getString("orderNo")).put("orderId", order.getLong("orderId"))));
            }
            case "vip/status": {
                JSONObject st = new JSONObject().put("autoRenew", 0).put("renewTime", 0);
                if (u != null && u.isVip()) {
                    boolean soon = u.vipExpire - System.currentTimeMillis() < 3L * 24 * 3600 * 1000;
                    st.put("status", 1).put("detailStatus", soon ? 2 : 1).put("expireTime", u.vipExpire);
                } else {
                    st.put("status", 0).put("detailStatus", u != null && u.vipExpire > 0 ? 2 : 1).put("expireTime", u == null ? 0 : u.vipExpire);
                }
                return ok(st);
            }
            case "vip/discount":
                return ok(new JSONObject().put("discount", s.app.getString("vipDiscount")));
            case "account/gift": {
                if (u == null) {
                    return noUser();
                }
                // status as the app's voucher tabs ask: 1 usable, 2 used up, 3 expired
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject g : u.gifts) {
                    int kind = g.optInt("avlAmount") == 0 ? 2 : g.optLong("endTime") < System.currentTimeMillis() ? 3 : 1;
                    if (String.valueOf(kind).equals(req.get("status"))) {
                        found.add(g);
                    }
                }
                if (found.isEmpty()) {
                    return err("8108", "暂无书券");
                }
                return ok(new JSONObject().put("list", new JSONArray(page(found, req))));
            }
            default:
                return null;
        }
    }

    // ---- envelope ----

    static Resp ok(JSONObject data) throws JSONException {
        return Resp.json(new JSONObject().put("returnCode", "0000").put("returnMsg", "").put("data", data));
    }

    static Resp ok() throws JSONException {
        return ok(new JSONObject());
    }

    static Resp err(String code, String msg) throws JSONException {
        return Resp.json(new JSONObject().put("returnCode", code).put("returnMsg", msg).put("data", new JSONObject()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(Media.UTF8));
            return String.format("%032X", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Resp noUser() throws JSONException {
        return err("1001", "用户不存在，请先登录");
    }

    private static Resp noBook() throws JSONException {
        return err("3001", "书籍不存在");
    }

    private static Resp noChapter() throws JSONException {
        return err("3002", "章节不存在");
    }

    // ---- JSON of data items ----

    static JSONObject bookJson(Store s, JSONObject b, String base) throws JSONException {
        JSONObject j = new JSONObject();
        String id = b.getString("id");
        for (String key : new String[]{"name", "summary", "authorId", "author", "anchorId", "anchor", "serialStatus",
                "firstCategoryId", "firstCategory", "secondCategoryId", "secondCategory", "thirdCategoryId", "thirdCategory",
                "chargeSys", "contentType", "storageMedium", "chargeMode", "price", "promotionPrice", "startChargeChapter",
                "vipBookType", "updateTime"}) {
            j.put(key, b.optString(key));
        }
        int count = Store.chapterCount(b);
        if (Store.isSiteBook(b)) {
            count = Store.siteChapters(s.site(b.getString("siteId")), id);
            j.put("sourceSite", b.getString("sourceSite"));
            j.put("siteId", b.getString("siteId"));
        }
        int words = 0;
        for (int no = 1; no <= count; no++) {
            words += Store.words(s.chapter(b, no).getString("text"));
        }
        JSONArray audio = b.optJSONArray("audio");
        j.put("id", id).put("contentId", id).put("isHomePage", s.authors.containsKey(b.optString("authorId"))).put("coverUrl", base + "img/cover/" + id + ".png");
        j.put("wordSize", String.valueOf(words)).put("words", String.valueOf(words));
        j.put("latestChapterName", s.chapter(b, count).getString("name")).put("latestChapterId", Store.chapterId(b, count))
                .put("latestChapterCount", count).put("chapterUpdateTime", b.optString("updateTime"));
        j.put("isAudio", audio != null && audio.length() > 0).put("audioLatestChapterCount", audio == null ? 0 : audio.length())
                .put("audioUpdateTime", audio == null ? "" : b.optString("updateTime"));
        j.put("endTime", "");
        return j;
    }

    private static JSONArray books(Store s, List<JSONObject> list, String base) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject b : list) {
            out.put(bookJson(s, b, base));
        }
        return out;
    }

    static JSONObject articleJson(Store s, JSONObject a, User u, String base) throws JSONException {
        String id = a.getString("id");
        int seconds = a.optInt("seconds", 5);
        return new JSONObject().put("id", id).put("title", a.getString("title")).put("authorId", a.getString("authorId"))
                .put("author", s.authors.get(a.getString("authorId")).getString("name"))
                .put("anchorId", a.optString("anchorId")).put("anchor", a.optString("anchor"))
                .put("audioSize", String.valueOf(Media.wav(seconds, 0).length)).put("audioDuration", String.format("%02d:%02d", seconds / 60, seconds % 60))
                .put("isCollect", u != null && u.collections.contains(id))
                .put("coverUrl", base + "img/article/" + id + ".png").put("audioUrl", base + "media/article/" + id + ".wav")
                .put("contentUrl", base + "article/content/" + id + ".txt").put("htmlUrl", base + "pages/article.html?articleId=" + id)
                .put("updateTime", a.optString("updateTime"));
    }

    private static JSONArray articles(Store s, List<JSONObject> list, User u, String base) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject a : list) {
            out.put(articleJson(s, a, u, base));
        }
        return out;
    }

    private static JSONObject chapterJson(Store s, JSONObject b, int no, User u, String base) throws JSONException {
        int id = Store.chapterId(b, no);
        int price = Store.chapterPrice(b, no);
        boolean readable = s.canRead(u, b, no);
        return new JSONObject().put("chapterId", id).put("chapterName", s.chapter(b, no).getString("name")).put("content", "")
                .put("chargeMode", b.optString("chargeMode")).put("price", String.valueOf(readable ? 0 : price))
                .put("promotionPrice", String.valueOf(readable ? 0 : price))
                .put("vouDeduct", String.valueOf(u == null || readable ? 0 : Math.min(u.vouBalance, price)))
                .put("fileUrl", readable ? base + "file/chapter/" + b.getString("id") + "/" + id + ".txt" : "");
    }

    private static JSONObject audioJson(JSONObject b, JSONObject a, String base) throws JSONException {
        int seconds = a.optInt("seconds", 5);
        int no = a.getInt("chapter");
        String bookId = b.getString("id");
        return new JSONObject().put("audioChapterId", Store.chapterId(b, a.getInt("id")))
                .put("audioChapterName", a.getString("name"))
                .put("audioChapterUrl", base + "media/audio/" + bookId + "/" + a.getString("id") + ".wav")
                .put("lrcChapterUrl", base + "lrc/" + bookId + "/" + a.getString("id") + ".lrc")
                .put("audioChapterMins", String.format("%02d:%02d", seconds / 60, seconds % 60))
                .put("audioChapterMb", String.format("%.2f", (8000.0 * seconds + 44) / 1024 / 1024))
                .put("storageMedium", b.optString("storageMedium")).put("audioId", a.getString("id"))
                .put("startChapterNum", no + ".00").put("endChapterNum", no + ".99");
    }

    /** The sites that hold a book, as the change-source list reads them. */
    static List<JSONObject> bookSites(Store s, String bookId) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONObject b = s.book(bookId);
        if (b == null) {
            return out;
        }
        for (JSONObject site : s.sites.values()) {
            int count = Store.siteChapters(site, b.getString("id"));
            if (count > 0) {
                JSONObject last = s.chapter(b, count);
                out.add(new JSONObject().put("bookId", b.getString("id")).put("siteId", site.getLong("siteId"))
                        .put("siteName", site.getString("name")).put("count", count).put("chId", count)
                        .put("chName", last.getString("name")).put("words", Store.words(last.getString("text")))
                        .put("upTime", b.optString("updateTime")).put("status", "完结".equals(b.optString("serialStatus")) ? "完本" : "连载"));
            }
        }
        return out;
    }

    private static JSONArray latest(Store s, List<String> ids) throws Exception {
        JSONArray out = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String id : ids) {
            JSONObject b = s.book(id);
            if (b == null) {
                continue;
            }
            JSONObject j = bookJson(s, b, "");
            out.put(new JSONObject().put("id", id).put("latestAudioNum", j.getInt("audioLatestChapterCount"))
                    .put("latestChapterNum", j.getInt("latestChapterCount")).put("latestchaptername", j.getString("latestChapterName"))
                    .put("updatetime", format.parse(b.getString("updateTime")).getTime())
                    .put("startChargeChapter", j.getString("startChargeChapter")).put("chargeMode", j.getString("chargeMode"))
                    .put("price", j.getString("price")).put("promotionPrice", j.getString("promotionPrice"))
                    .put("storageMedium", j.getString("storageMedium")).put("chargeSys", j.getString("chargeSys"))
                    .put("contentType", j.getString("contentType")).put("vipBookType", j.getString("vipBookType"))
                    .put("contentId", j.getString("contentId")));
        }
        return out;
    }

    /** Other books, those of the same first category first. */
    private static List<JSONObject> related(Store s, JSONObject current, String excludeId) {
        List<JSONObject> same = new ArrayList<JSONObject>();
        List<JSONObject> other = new ArrayList<JSONObject>();
        for (JSONObject b : s.books.values()) {
            if (b.optString("id").equals(excludeId)) {
                continue;
            }
            if (current != null && b.optString("firstCategoryId").equals(current.optString("firstCategoryId"))) {
                same.add(b);
            } else {
                other.add(b);
            }
        }
        same.addAll(other);
        return same;
    }

    private static JSONArray suggestions(Store s, String prefix) throws JSONException {
        JSONArray out = new JSONArray();
        if (prefix.length() == 0) {
            return out;
        }
        List<String> seen = new ArrayList<String>();
        for (JSONObject b : s.books.values()) {
            for (String word : new String[]{b.getString("name"), b.getString("author")}) {
                if (word.startsWith(prefix) && !seen.contains(word)) {
                    seen.add(word);
                    out.put(new JSONObject().put("keyword", word).put("type", 1));
                }
            }
        }
        for (JSONObject a : s.articles.values()) {
            String word = a.getString("title");
            if (word.startsWith(prefix) && !seen.contains(word)) {
                seen.add(word);
                out.put(new JSONObject().put("keyword", word).put("type", 2));
            }
        }
        return out;
    }

    // ---- business rules ----

    private static Resp activity(Store s, Req req, User u) throws JSONException {
        JSONObject act = null;
        JSONArray positions = s.app.getJSONArray("opPos");
        for (int i = 0; i < positions.length(); i++) {
            JSONArray contents = positions.getJSONObject(i).getJSONArray("posContent");
            for (int j = 0; j < contents.length(); j++) {
                JSONObject a = contents.getJSONObject(j).optJSONObject("activity");
                if (a != null && a.optString("id").equals(req.get("activityId"))) {
                    act = a;
                }
            }
        }
        if (act == null) {
            return err("8100", "活动不存在");
        }
        long now = System.currentTimeMillis();
        if (now < act.optLong("beginTime") || now > act.optLong("endTime")) {
            return err("8101", "活动已结束");
        }
        String who = u != null ? u.userId : "device:" + req.get("deviceId");
        String today = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        Set<String> done = s.participations.get(who);
        if (done == null) {
            done = new java.util.HashSet<String>();
            s.participations.put(who, done);
        }
        String key = act.optString("id") + "@" + today;
        if (req.path.endsWith("check")) {
            // the app's OppActStatus: 1 not yet taken part, 2 taken part
            return done.contains(key) ? ok(new JSONObject().put("status", 2).put("description", "今天已经参加过了"))
                    : ok(new JSONObject().put("status", 1).put("description", act.optString("content")));
        }
        if (done.contains(key)) {
            return err("8102", "今天已经参加过了");
        }
        done.add(key);
        JSONObject gift = act.optJSONObject("gift");
        if (gift == null) {
            gift = new JSONObject().put("description", act.optString("content")).put("giftAmount", 0).put("giftExpiryDate", 0).put("giftType", 0).put("picUrl", "");
        } else {
            gift = copy(gift);
            gift.put("picUrl", req.base + gift.optString("picUrl"));
            if (u != null && gift.optInt("giftAmount") > 0) {
                u.vouBalance += gift.optInt("giftAmount");
                u.gifts.add(new JSONObject().put("type", gift.optInt("giftType")).put("beginTime", now)
                        .put("endTime", now + gift.optInt("giftExpiryDate") * 24L * 3600 * 1000).put("source", act.optString("title"))
                        .put("content", String.valueOf(gift.optInt("giftAmount"))).put("avlAmount", gift.optInt("giftAmount")).put("expireFlag", 0));
            }
        }
        StubServer.record("participate", req);
        return ok(new JSONObject().put("participate", gift));
    }

    private static Resp login(Store s, Req req, User current) throws JSONException {
        String type = req.get("loginType");
        String name = req.get("loginName").trim();
        User u;
        if ("0".equals(type) || type.length() == 0) {
            if (!s.takeSmsCode(name, req.get("sendCode").trim())) {
                return err("1010", "验证码错误");
            }
            u = s.userByPhone(name);
            if (u == null) {
                u = current != null && current.phoneNum.length() == 0 ? current : s.newUser();
                u.phoneNum = name;
                u.nickName = u.nickName.length() > 0 ? u.nickName : "读者" + name.substring(Math.max(0, name.length() - 4));
            }
        } else {
            if (name.length() == 0) {
                return err("1003", "第三方账号为空");
            }
            String key = type + ":" + name;
            u = s.userByAuth(key);
            if (u == null) {
                u = s.newUser();
                u.authKeys.add(key);
                u.nickName = req.get("appName").length() > 0 ? req.get("appName") : "读者" + u.userId.substring(u.userId.length() - 4);
            }
            u.appAuths.put(type, req.get("appName"));
        }
        // "register" tells the app that this login made the account (a new user or a guest's first login)
        boolean created = !u.register;
        u.register = true;
        return ok(u.toJson().put("register", created));
    }

    /**
     * book/order: count chapters from startChapterId (count 0, or a book sold whole, buys the
     * book). Vouchers are spent first, then the balance; 8001 when both are short, 8002 when
     * nothing is left to buy.
     */
    private static Resp order(Store s, Req req, User u, String base) throws JSONException {
        JSONObject b = s.book(req.get("bookId"));
        if (b == null) {
            return noBook();
        }
        if (u == null) {
            return noUser();
        }
        int start = Store.chapterNo(b, req.get("startChapterId"));
        if (start < 0) {
            return noChapter();
        }
        int count = req.getInt("count", 1);
        String bookId = b.getString("id");
        List<Integer> toBuy = new ArrayList<Integer>();
        int total;
        if (count == 0 || "2".equals(b.optString("chargeMode"))) {
            if (u.boughtBooks.contains(bookId) || "0".equals(b.optString("chargeMode"))) {
                return err("8002", "已经购买过了");
            }
            total = b.optInt("price");
        } else {
            total = 0;
            for (int no = start; no < start + count && no <= Store.chapterCount(b); no++) {
                if (!s.canRead(u, b, no)) {
                    toBuy.add(no);
                    total += Store.chapterPrice(b, no);
                }
            }
            if (toBuy.isEmpty()) {
                return err("8002", "章节已订购");
            }
        }
        if (u.vouBalance + u.balance < total) {
            return err("8001", "余额不足");
        }
        int vouchers = Math.min(u.vouBalance, total);
        u.vouBalance -= vouchers;
        u.balance -= total - vouchers;
        String now = Store.now();
        if (toBuy.isEmpty()) {
            u.boughtBooks.add(bookId);
            u.consumes.add(0, new JSONObject().put("bookId", bookId).put("chargeDetail", "《" + b.getString("name") + "》全本")
                    .put("bookToken", String.valueOf(total)).put("createTime", now).put("giftChargeDetail", vouchers > 0 ? vouchers + "书券" : ""));
        } else {
            for (Integer no : toBuy) {
                int price = Store.chapterPrice(b, no);
                int id = Store.chapterId(b, no);
                u.purchasedOf(bookId).add(id);
                String chapterName = s.chapter(b, no).getString("name");
                u.consumes.add(0, new JSONObject().put("bookId", bookId).put("chapterId", id).put("chapterName", chapterName)
                        .put("chargeDetail", "《" + b.getString("name") + "》" + chapterName).put("bookToken", String.valueOf(price))
                        .put("createTime", now).put("giftChargeDetail", vouchers > 0 ? vouchers + "书券" : ""));
            }
        }
        StubServer.record("order", req);
        JSONObject chapter = chapterJson(s, b, start, u, base);
        JSONObject textChapter = new JSONObject().put("name", chapter.getString("chapterName")).put("fileUrl", chapter.getString("fileUrl"))
                .put("bookId", bookId).put("chapterIndex", String.valueOf(start)).put("price", chapter.getString("price"));
        return ok(new JSONObject().put("orderedChapters", toBuy.isEmpty() ? Store.chapterCount(b) : toBuy.size())
                .put("textChapter", textChapter).put("bookId", bookId).put("chapterId", String.valueOf(Store.chapterId(b, start)))
                .put("orderType", String.valueOf(req.getInt("type", 1))));
    }

    /** Price of count chapters from startChapterId (without count: 1 and each batch size of the config). */
    private static Resp chargeSum(Store s, Req req, User u) throws JSONException {
        JSONObject b = s.book(req.get("bookId"));
        if (b == null) {
            return noBook();
        }
        int start = req.get("startChapterId").length() == 0 ? 1 : Store.chapterNo(b, req.get("startChapterId"));
        if (start < 0) {
            return noChapter();
        }
        List<Integer> counts = new ArrayList<Integer>();
        int count = req.getInt("count", -1);
        if (count >= 0) {
            counts.add(count);
        } else {
            counts.add(1);
            JSONArray scope = s.app.getJSONObject("config").getJSONArray("batchOrderChapterScope");
            for (int i = 0; i < scope.length(); i++) {
                counts.add(scope.getJSONObject(i).getInt("count"));
            }
        }
        JSONArray out = new JSONArray();
        for (int c : counts) {
            int down = 0;
            int charge = 0;
            int total = 0;
            for (int no = start; no < start + c && no <= Store.chapterCount(b); no++) {
                down++;
                if (!s.canRead(u, b, no)) {
                    charge++;
                    total += Store.chapterPrice(b, no);
                }
            }
            out.put(new JSONObject().put("bookId", b.getString("id")).put("chapterId", String.valueOf(Store.chapterId(b, start)))
                    .put("chargeMode", b.optString("chargeMode")).put("downChapters", down).put("chargeChapters", charge)
                    .put("totalPrice", String.valueOf(total)).put("totalPromotionPrice", String.valueOf(total))
                    .put("vouDeduct", String.valueOf(u == null ? 0 : Math.min(u.vouBalance, total))));
        }
        return ok(new JSONObject().put("chaptersCharge", out));
    }

    /** Vt9 chapter: the text once readable; an orderUrl to pay, or with orderUrl sent, buys it from the balance. */
    private static Resp miguChapter(Store s, Req req, User u) throws JSONException {
        JSONObject b = s.bookByContentId(req.get("contentId"));
        if (b == null) {
            b = s.book(req.get("bookId"));
        }
        if (b == null) {
            return noBook();
        }
        int no = Store.chapterNo(b, req.get("chapterId"));
        if (no < 0) {
            return noChapter();
        }
        String orderUrl = req.get("orderUrl");
        if (!s.canRead(u, b, no) && orderUrl.length() > 0 && !"download".equals(orderUrl)) {
            if (u == null) {
                return noUser();
            }
            int price = Store.chapterPrice(b, no);
            if (u.balance < price) {
                return err("8001", "余额不足");
            }
            u.balance -= price;
            u.purchasedOf(b.getString("id")).add(Store.chapterId(b, no));
            String chapterName = s.chapter(b, no).getString("name");
            u.consumes.add(0, new JSONObject().put("bookId", b.getString("id")).put("chapterId", Store.chapterId(b, no))
                    .put("chapterName", chapterName).put("chargeDetail", "《" + b.getString("name") + "》" + chapterName)
                    .put("bookToken", String.valueOf(price)).put("createTime", Store.now()).put("giftChargeDetail", ""));
            StubServer.record("order", req);
        }
        boolean readable = s.canRead(u, b, no);
        JSONObject chapter = new JSONObject().put("content", readable ? s.chapter(b, no).getString("text") : "")
                .put("chapterSort", no).put("chapterName", s.chapter(b, no).getString("name"))
                .put("chargeMode", b.optString("chargeMode")).put("price", String.valueOf(Store.chapterPrice(b, no)))
                .put("marketVipPrice", String.valueOf(Store.chapterPrice(b, no)))
                .put("orderUrl", readable ? "" : req.base + "migu/order/" + Store.chapterId(b, no));
        return ok(new JSONObject().put("bookChapter", chapter));
    }

    // ---- helpers ----

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static JSONObject find(JSONArray items, String id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static int parseInt(String v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> List<T> page(List<T> list, Req req) {
        int size = req.getInt("pageSize", 20);
        int num = req.getInt("pageNum", 1);
        if (size <= 0 || num <= 0) {
            return list;
        }
        int from = (num - 1) * size;
        if (from >= list.size()) {
            return Collections.emptyList();
        }
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** Compares dotted versions numerically ("2.0.10" > "2.0.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parseInt(pa[i].replaceAll("\\D", "")) : 0;
            int y = i < pb.length ? parseInt(pb[i].replaceAll("\\D", "")) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
