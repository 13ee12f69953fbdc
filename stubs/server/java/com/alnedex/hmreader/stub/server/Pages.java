/*
 * Part of the stand-in for the app's backend (stubs/server): the H5 pages the app opens (channel
 * pages, recharge, pay, my VIP, disclaimer, change source, category list, voucher rules,
 * recommendations, article and share pages), in plain HTML built from the data, whose links and
 * buttons call the app's JS bridge (window.Client); and the chapter pages of the third-party novel
 * sites, in the layout the site rules' XPaths read.
 */
package com.alnedex.hmreader.stub.server;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alnedex.hmreader.stub.server.StubServer.Req;
import com.alnedex.hmreader.stub.server.StubServer.Resp;

final class Pages {

    static final String TITLE_XPATH = "//body/div[@id='header']/div[@id='content']/div[@class='wrapper_main']/div[@class='h1title']/h1";
    static final String CONTENT_XPATH = "//body/div[@id='header']/div[@id='content']/div[@class='wrapper_main']/div[@id='htmlContent']";

    private static final String HTML = "text/html; charset=utf-8";

    private Pages() {
    }

    static Resp page(Store s, Req req) throws Exception {
        String path = req.path;
        String user = req.get("userId");
        if (path.equals("pages/sub/disclaimer.html") || path.equals("pages/sub/gift/ticket_rule.html")) {
            File f = new File(new File(s.dir, "pages"), path.substring(path.lastIndexOf('/') + 1));
            return new Resp(200, HTML, Router.readFile(f));
        }
        if (path.startsWith("pages/channel/")) {
            return channel(s, req, path);
        }
        StringBuilder b = new StringBuilder();
        String title;
        if (path.equals("pages/sub/recharge.html")) {
            title = "充值";
            Store.User u = s.user(user);
            if (u == null || !u.register) {
                b.append(button("登录后充值", "Client.loginBtnClick()"));
            } else {
                b.append("<p>余额：").append(u.balance).append(" 书币</p>");
            }
            JSONArray items = s.app.getJSONArray("recharge");
            b.append("<ul>");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject order = new JSONObject();
                order.put("id", item.getInt("id"));
                order.put("money", item.getString("money"));
                b.append("<li>").append(esc(item.optString("note")))
                        .append(button("充值" + item.getString("money") + "元", call("selecetRechargeAmount", order.toString())))
                        .append("</li>");
            }
            b.append("</ul>");
        } else if (path.equals("pages/sub/pay.html")) {
            title = "选择支付方式";
            b.append("<p>充值金额：").append(esc(req.get("money"))).append(" 元</p>");
            JSONArray channels = s.app.getJSONArray("payChannels");
            for (int i = 0; i < channels.length(); i++) {
                JSONObject c = new JSONObject();
                c.put("rechageChannel", channels.getJSONObject(i).getString("channel"));
                b.append("<p>").append(button(channels.getJSONObject(i).getString("name"),
                        call("selectRechargeChannel", c.toString()))).append("</p>");
            }
        } else if (path.equals("pages/sub/vip/my_vip.html")) {
            title = "我的会员";
            Store.User u = s.user(user);
            if (u == null || !u.register) {
                b.append(button("登录开通会员", "Client.openVipLoginBtnClick()"));
            } else if (u.isVip()) {
                b.append("<p>会员有效期至 ").append(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(u.vipExpire))).append("</p>");
            } else {
                b.append("<p>你还不是会员</p>");
            }
            JSONArray vips = s.app.getJSONArray("vips");
            JSONArray channels = s.app.getJSONArray("payChannels");
            b.append("<ul>");
            for (int i = 0; i < vips.length(); i++) {
                JSONObject vip = vips.getJSONObject(i);
                b.append("<li>").append(esc(vip.optString("note"))).append(" ").append(esc(vip.optString("money"))).append("元<br>");
                for (int j = 0; j < channels.length(); j++) {
                    JSONObject order = new JSONObject();
                    order.put("vip", vip);
                    order.put("channel", channels.getJSONObject(j));
                    b.append(button(channels.getJSONObject(j).getString("name"), call("openVIP", order.toString())));
                }
                b.append("</li>");
            }
            b.append("</ul>");
        } else if (path.equals("pages/sub/changeSource.html")) {
            title = "换源";
            String bookId = req.get("bookId");
            b.append("<ul>");
            for (JSONObject update : Api.bookSites(s, bookId)) {
                boolean current = update.optString("siteId").equals(req.get("siteId"));
                b.append("<li>").append(esc(update.optString("siteName"))).append("：")
                        .append(esc(update.optString("chName"))).append("（共").append(update.optInt("count")).append("章）");
                b.append(current ? " 当前来源" : button("换到这里", call("readBook", update.toString())));
                b.append("</li>");
            }
            b.append("</ul>");
        } else if (path.equals("pages/sub/sortList.html")) {
            String second = req.get("secondCategoryId");
            String third = req.get("thirdCategoryId");
            List<JSONObject> found = new ArrayList<JSONObject>();
            title = "分类";
            for (JSONObject book : s.books.values()) {
                if (book.optString("secondCategoryId").equals(second)
                        && (third.length() == 0 || book.optString("thirdCategoryId").equals(third))) {
                    found.add(book);
                    title = third.length() == 0 ? book.optString("secondCategory") : book.optString("thirdCategory");
                }
            }
            b.append(bookList(s, found, null));
        } else if (path.equals("pages/recommend.html")) {
            title = "读完了，再看看这些";
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (String id : req.get("bookId").split(",")) {
                if (s.book(id.trim()) != null) {
                    found.add(s.book(id.trim()));
                }
            }
            b.append(bookList(s, found, req.base));
        } else if (path.equals("pages/article.html")) {
            JSONObject article = s.articles.get(req.get("articleId"));
            if (article == null) {
                return Resp.notFound();
            }
            title = article.optString("title");
            b.append("<p>").append(esc(s.authors.get(article.optString("authorId")).optString("name"))).append("</p>");
            b.append(paragraphs(article.optString("text")));
        } else if (path.equals("pages/share/book.html") && s.book(req.get("bookId")) != null) {
            JSONObject book = s.book(req.get("bookId"));
            title = book.optString("name");
            b.append("<p>").append(esc(book.optString("author"))).append("</p><p>").append(esc(book.optString("summary"))).append("</p>");
        } else if (path.equals("pages/share/article.html") && s.articles.containsKey(req.get("articleId"))) {
            JSONObject article = s.articles.get(req.get("articleId"));
            title = article.optString("title");
            b.append(paragraphs(article.optString("text")));
        } else if (path.equals("pages/share/author.html") && s.authors.containsKey(req.get("authorId"))) {
            JSONObject author = s.authors.get(req.get("authorId"));
            title = author.optString("name");
            b.append("<p>").append(esc(author.optString("summary"))).append("</p>");
        } else if (path.equals("pages/welfare.html")) {
            title = "福利";
            JSONArray positions = s.app.getJSONArray("opPos");
            b.append("<ul>");
            for (int i = 0; i < positions.length(); i++) {
                JSONArray contents = positions.getJSONObject(i).getJSONArray("posContent");
                for (int j = 0; j < contents.length(); j++) {
                    JSONObject act = contents.getJSONObject(j).optJSONObject("activity");
                    if (act != null) {
                        JSONObject target = new JSONObject();
                        target.put("url", act.optString("linkUrl"));
                        target.put("title", act.optString("title"));
                        b.append("<li>").append(button(act.optString("title"), call("newPage", target.toString()))).append("</li>");
                    }
                }
            }
            b.append("</ul>");
        } else if (path.equals("pages/activity/sign.html")) {
            title = "每日签到";
            b.append("<p id=\"r\">每天签到领书券</p>");
            JSONObject request = new JSONObject();
            request.put("url", req.base + "opPos/activity/participate");
            request.put("okcb", "signDone");
            request.put("failcb", "signFail");
            JSONArray params = new JSONArray();
            params.put(new JSONObject().put("k", "activityId").put("v", "501"));
            params.put(new JSONObject().put("k", "deviceId").put("v", "h5"));
            request.put("params", params);
            b.append(button("签到", call("httpGet", request.toString())));
            b.append("<script>function signDone(body){var o=typeof body=='string'?JSON.parse(body):body;"
                    + "document.getElementById('r').innerText=o.returnCode=='0000'?o.data.participate.description:o.returnMsg;}"
                    + "function signFail(){document.getElementById('r').innerText='签到失败';}</script>");
        } else {
            return Resp.notFound();
        }
        return new Resp(200, HTML, fill(s, title, b.toString()));
    }

    private static Resp channel(Store s, Req req, String path) throws Exception {
        JSONArray channels = s.content.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            if (path.equals(channel.optString("pageLink"))) {
                String filter = channel.optString("filter");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject book : s.books.values()) {
                    boolean free = "0".equals(book.optString("chargeMode"));
                    if ("all".equals(filter) || ("free".equals(filter) && free)
                            || ("audio".equals(filter) && book.optBoolean("isAudio"))
                            || ("vip".equals(filter) && "1".equals(book.optString("vipBookType")))) {
                        found.add(book);
                    }
                }
                return new Resp(200, HTML, fill(s, channel.optString("pageTitle"), bookList(s, found, null)));
            }
        }
        return Resp.notFound();
    }

    /** Books as a list: the name opens the detail page; with a base address given, a button reads chapter 1. */
    private static String bookList(Store s, List<JSONObject> books, String base) throws JSONException {
        StringBuilder b = new StringBuilder("<ul>");
        for (JSONObject book : books) {
            b.append("<li><a href=\"#\" onclick=\"").append(esc(call("openBookDetail", book.optString("id")) + ";return false;"))
                    .append("\">").append(esc(book.optString("name"))).append("</a> ")
                    .append(esc(book.optString("author"))).append("<br><small>").append(esc(book.optString("summary"))).append("</small>");
            if (base != null) {
                JSONObject read = Api.bookJson(s, book, base);
                read.put("chapterIndex", 1);
                b.append("<br>").append(button("开始阅读", call("readBookChapter", read.toString())));
            }
            b.append("</li>");
        }
        if (books.isEmpty()) {
            b.append("<li>暂无书籍</li>");
        }
        return b.append("</ul>").toString();
    }

    // ---- third-party novel sites ----

    static String siteChapterUrl(JSONObject site, String bookId, int no) {
        return "http://" + site.optString("host") + "/book/" + bookId + "/" + no + ".html";
    }

    /** A site's chapter page (book/<id>/<n>.html) or chapter list (book/<id>/), in the site's charset. */
    static Resp sitePage(Store s, JSONObject site, Req req) throws Exception {
        String[] p = req.path.split("/");
        if (p.length < 2 || !"book".equals(p[0])) {
            return Resp.notFound();
        }
        String bookId = p[1];
        JSONObject book = s.book(bookId);
        int count = Store.siteChapters(site, bookId);
        if (book == null || count == 0) {
            return Resp.notFound();
        }
        String charset = site.optString("charset", "UTF-8");
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html>\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=")
                .append(charset.toLowerCase()).append("\">");
        if (p.length == 2) {
            b.append("<title>").append(esc(book.optString("name"))).append("</title></head><body><h1>")
                    .append(esc(book.optString("name"))).append("</h1><ul>");
            for (int no = 1; no <= count; no++) {
                b.append("<li><a href=\"").append(no).append(".html\">").append(esc(s.chapter(book, no).optString("name"))).append("</a></li>");
            }
            b.append("</ul></body></html>");
        } else {
            int no;
            try {
                no = Integer.parseInt(p[2].replace(".html", ""));
            } catch (NumberFormatException e) {
                return Resp.notFound();
            }
            if (no < 1 || no > count) {
                return Resp.notFound();
            }
            JSONObject chapter = s.chapter(book, no);
            b.append("<title>").append(esc(chapter.optString("name"))).append("_").append(esc(site.optString("name"))).append("</title></head>\n<body>\n");
            b.append("<div id=\"header\"><div class=\"nav\"><a href=\"/\">").append(esc(site.optString("name"))).append("</a></div>\n");
            b.append("<div id=\"content\"><div class=\"wrapper_main\">\n<div class=\"h1title\"><h1>")
                    .append(esc(chapter.optString("name"))).append("</h1></div>\n<div id=\"htmlContent\">\n");
            for (String line : chapter.optString("text").split("\n")) {
                b.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(esc(line)).append("<br />\n");
            }
            b.append("</div>\n<div class=\"pager\">");
            if (no > 1) {
                b.append("<a href=\"").append(no - 1).append(".html\">上一章</a> ");
            }
            b.append("<a href=\"./\">目录</a>");
            if (no < count) {
                b.append(" <a href=\"").append(no + 1).append(".html\">下一章</a>");
            }
            b.append("</div>\n</div></div></div>\n<div class=\"footer\">").append(esc(site.optString("name"))).append("</div>\n</body></html>\n");
        }
        return new Resp(200, "text/html; charset=" + charset.toLowerCase(), b.toString().getBytes(Charset.forName(charset)));
    }

    // ---- helpers ----

    private static byte[] fill(Store s, String title, String body) throws Exception {
        String template = new String(Router.readFile(new File(new File(s.dir, "pages"), "page.html")), Media.UTF8);
        return template.replace("{{title}}", esc(title)).replace("{{body}}", body).getBytes(Media.UTF8);
    }

    private static String paragraphs(String text) {
        StringBuilder b = new StringBuilder();
        for (String line : text.split("\n")) {
            b.append("<p>").append(esc(line)).append("</p>");
        }
        return b.toString();
    }

    /** JS that calls the bridge method with one string argument. */
    private static String call(String method, String arg) {
        return "Client." + method + "('" + arg.replace("\\", "\\\\").replace("'", "\\'") + "')";
    }

    private static String button(String label, String js) {
        return "<button onclick=\"" + esc(js) + "\">" + esc(label) + "</button>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
