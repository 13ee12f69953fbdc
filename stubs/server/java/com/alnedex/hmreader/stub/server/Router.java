/*
 * Part of the stand-in for the app's backend (stubs/server): picks the answer for a request by
 * host and path. Hosts that the code names (statistics, ads, third-party novel sites) arrive
 * through the JVM proxy setting and are told apart by host; everything on this machine goes to the
 * raw files (chapter text, catalogue files, audio, lyrics, fonts, images, apks), the H5 pages or
 * the JSON API.
 */
package com.alnedex.hmreader.stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alnedex.hmreader.stub.server.StubServer.Req;
import com.alnedex.hmreader.stub.server.StubServer.Resp;

final class Router {

    private static final String BINARY = "application/octet-stream";

    private Router() {
    }

    static Resp route(Store s, Req req) throws Exception {
        String host = req.host;
        if (host.endsWith("datasvc.example") || host.endsWith("cloudsvc.example")) {
            return Stats.handle(req);
        }
        if (host.equals("cs.voiceads.cn") || host.equals("adtest.example")) {
            StubServer.record("ad", req);
            JSONObject noAd = new JSONObject();
            noAd.put("rc", 70200);
            noAd.put("info", "no ad");
            noAd.put("batch_ma", new JSONArray());
            return Resp.json(noAd);
        }
        for (JSONObject site : s.sites.values()) {
            if (host.equals(site.optString("host"))) {
                return Pages.sitePage(s, site, req);
            }
        }
        if (!isLocal(host)) {
            return Resp.notFound();
        }
        Resp file = file(s, req);
        if (file != null) {
            return file;
        }
        if (req.path.startsWith("pages/")) {
            return Pages.page(s, req);
        }
        Resp api = Api.handle(s, req);
        return api != null ? api : Resp.notFound();
    }

    private static boolean isLocal(String host) {
        return host.length() == 0 || host.equals("127.0.0.1") || host.equals("localhost") || host.equals("10.0.2.2");
    }

    /** Raw files: no envelope. */
    private static Resp file(Store s, Req req) throws Exception {
        String[] p = req.path.split("/");
        String last = p[p.length - 1];
        String name = last.indexOf('.') > 0 ? last.substring(0, last.indexOf('.')) : last;
        if (req.path.startsWith("file/chapter/") && p.length == 4) {
            JSONObject book = s.book(p[2]);
            int no = book == null ? -1 : Store.chapterNo(book, name);
            if (no < 0) {
                return Resp.notFound();
            }
            // a page whose title is the chapter's name, as TextChapter.setContent and the offline loaders read it
            JSONObject chapter = s.chapter(book, no);
            return Resp.text("text/html; charset=utf-8", "<html><head><title>" + chapter.optString("name")
                    + "</title></head><body><p>" + chapter.optString("text").replace("\n", "</p><p>") + "</p></body></html>");
        }
        if (req.path.startsWith("fastdfs/catalog/") && p.length == 3) {
            String[] ids = name.split("_");
            JSONObject book = s.book(ids[0]);
            JSONObject site = ids.length > 1 ? s.site(ids[1]) : null;
            if (book == null || site == null || Store.siteChapters(site, ids[0]) == 0) {
                return Resp.notFound();
            }
            JSONArray items = new JSONArray();
            for (int no = 1; no <= Store.siteChapters(site, ids[0]); no++) {
                JSONObject item = new JSONObject();
                item.put("chapterId", Store.chapterId(book, no));
                item.put("chapterName", s.chapter(book, no).optString("name"));
                item.put("url", Pages.siteChapterUrl(site, ids[0], no));
                items.put(item);
            }
            return new Resp(200, BINARY, Media.gzip(items.toString().getBytes(Media.UTF8)));
        }
        if (req.path.startsWith("media/audio/") && p.length == 4) {
            JSONObject audio = audioChapter(s.book(p[2]), name);
            return audio == null ? Resp.notFound()
                    : new Resp(200, "audio/wav", Media.wav(audio.optInt("seconds", 5), audio.optInt("id")));
        }
        if (req.path.startsWith("media/article/") && p.length == 3) {
            JSONObject article = s.articles.get(name);
            return article == null ? Resp.notFound()
                    : new Resp(200, "audio/wav", Media.wav(article.optInt("seconds", 5), name.hashCode()));
        }
        if (req.path.startsWith("lrc/") && p.length == 3) {
            JSONObject book = s.book(p[1]);
            JSONObject audio = audioChapter(book, name);
            return audio == null ? Resp.notFound() : Resp.text("text/plain; charset=utf-8", lyrics(s, book, audio));
        }
        if (req.path.startsWith("article/content/") && p.length == 3) {
            JSONObject article = s.articles.get(name);
            return article == null ? Resp.notFound() : Resp.text("text/plain; charset=utf-8", article.optString("text"));
        }
        if (req.path.startsWith("fonts/") && p.length == 2 && !last.contains("..")) {
            File f = new File(new File(s.dir, "fonts"), last);
            return f.isFile() ? new Resp(200, "font/ttf", Files.readAllBytes(f.toPath())) : Resp.notFound();
        }
        if (req.path.startsWith("img/") && p.length == 3) {
            StubServer.record("image", req);
            return new Resp(200, "image/png", Media.png(24, 32, imageColor(s, p[1], name)));
        }
        if (req.path.startsWith("apk/")) {
            return new Resp(200, "application/vnd.android.package-archive",
                    Media.zip("README.txt", "hmreader " + s.app.optJSONObject("update").optString("updateVersion")));
        }
        if (req.path.startsWith("voice/")) {
            return new Resp(200, BINARY, Media.zip(name + ".txt", "voice " + name));
        }
        if (req.path.startsWith("upload/avatar/") && p.length == 3) {
            Store.User u = s.user(name);
            return u == null || u.avatar == null ? Resp.notFound() : new Resp(200, "image/png", u.avatar);
        }
        return null;
    }

    static JSONObject audioChapter(JSONObject book, String audioId) {
        JSONArray audio = book == null ? null : book.optJSONArray("audio");
        for (int i = 0; audio != null && i < audio.length(); i++) {
            if (audio.optJSONObject(i).optString("id").equals(audioId)) {
                return audio.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Lyrics for one narrated chapter, made from the text chapter it reads: a range line
     * "(n.00-n.99)", then one "[mm:ss:00](nnn.pp)text" line per paragraph, spread over its length.
     */
    static String lyrics(Store s, JSONObject book, JSONObject audio) {
        int no = audio.optInt("chapter");
        String[] lines = s.chapter(book, no).optString("text").split("\n");
        int seconds = audio.optInt("seconds", 5);
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("(%d.00-%d.99)\n", no, no));
        for (int i = 0; i < lines.length; i++) {
            int t = seconds * i / lines.length;
            int pct = Math.min(99, 100 * i / lines.length);
            sb.append(String.format("[%02d:%02d:00](%03d.%02d)%s\n", t / 60, t % 60, no, pct, lines[i]));
        }
        return sb.toString();
    }

    private static String imageColor(Store s, String kind, String id) throws JSONException {
        JSONObject owner = null;
        if ("cover".equals(kind)) {
            owner = s.book(id);
        } else if ("author".equals(kind)) {
            owner = s.authors.get(id);
        } else if ("anchor".equals(kind)) {
            JSONArray anchors = s.app.getJSONObject("anchors").getJSONArray("anchors");
            for (int i = 0; i < anchors.length(); i++) {
                if (anchors.getJSONObject(i).optString("id").equals(id)) {
                    owner = anchors.getJSONObject(i);
                }
            }
        }
        if (owner != null && owner.has("color")) {
            return owner.optString("color");
        }
        return String.format("%06x", (kind + id).hashCode() & 0x7f7f7f);
    }

    static byte[] readFile(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }
}
