/*
 * Extracts text from HTML pages by path expressions. buildString decodes the raw bytes as GBK,
 * then decodes them again with any charset a meta tag declares. parseHTMLByPath marks each exact
 * "<br />" with a marker string and parses the text with JXDocument. It then evaluates every path, joins
 * the matched items with newlines, turns the markers back into the caller's separator and strips
 * blank lines. Results are keyed by path. The test methods feed a local file or a fetched page
 * through the same call, and the private helpers normalise a node's own text and line breaks.
 */
package com.iflytek.lab.util;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cn.wanghaomiao.xpath.model.JXDocument;
import cn.wanghaomiao.xpath.model.JXNode;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.helper.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * HTML解析器, 使用的是{@link JXDocument}.
 */
public class HtmlUtils {

    /**
     * Charset used for the first decode and as the baseline that a meta-declared charset is
     * compared against.
     */
    private static final String DEFAULT_ENCODE = "GBK";

    /**
     * Captures the value after charset=, skipping spaces and an opening quote and stopping at
     * whitespace, a semicolon or a quote; for "text/html; charset=gbk" group 1 is "gbk".
     */
    private static final Pattern charsetPattern = Pattern
            .compile("(?i)\\bcharset=\\s*\"?([^\\s;\"]*)");

    /**
     * Marker that replaces each "<br />" during parsing so line breaks survive extraction; page
     * text that already contains this run of dollar signs would also turn into a line break.
     */
    private static final String BR = "$$$$$$$$$$";

    public static final void test() {
        testFile();
        testUrl();
    }

    /**
     * Reads a fixed file path and logs the title and content found at two paths.
     */
    public static final void testFile() {
        try {
            byte[] html = FileUtils.readFile("/sdcard/test/quanben.html");
            // 段落移除<br />后的间隔符
            String lineSeparator = "\n";
            String titleXPath = "//body/div[@id='header']/div[@id='content']/div[@class='wrapper_main']/div[@class='h1title']/h1";
            String contentXPath = "//body/div[@id='header']/div[@id='content']/div[@class='wrapper_main']/div[@id='htmlContent']";
            Map<String, String> map = HtmlUtils
                    .parseHTMLByPath(html, lineSeparator, titleXPath, contentXPath);
            String title = map.get(titleXPath);
            String content = map.get(contentXPath);
            Log.d("title", title);
            Log.d("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void testUrl() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://www.ybdu.com/xiaoshuo/15/15162/4928509.html").build();
        Call call = client.newCall(request);
        // The request runs asynchronously and onResponse is invoked on an OkHttp worker thread;
        // only status 200 is parsed, and the empty onFailure drops errors.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    try {
                        byte[] html = response.body().bytes();
                        // 段落移除<br />后的间隔符
                        String lineSeparator = "\n";
                        String titleXPath = "//body/div[@id='header']/div[@id='content']/div[@class='wrapper_main']/div[@class='h1title']/h1";
                        String contentXPath = "//body/div[@id='header']/div[@id='content']/div[@class='wrapper_main']/div[@id='htmlContent']";
                        Map<String, String> map = HtmlUtils.parseHTMLByPath(html, lineSeparator,
                                titleXPath, contentXPath);
                        String title = map.get(titleXPath);
                        String content = map.get(contentXPath);
                        Log.d("title", title);
                        Log.d("content", content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    response.body().close();
                }
            }
        });
    }

    /**
     * xPath解析HTML.<br />
     * 
     * @param html HTML二进制数据
     * @param paths xPath路径
     * @throws UnsupportedEncodingException
     */
    public static final Map<String, String> parseHTMLByPath(byte[] html, String lineSeparator,
            String... paths) throws UnsupportedEncodingException {
        // Wraps the varargs into a list and delegates; blank entries are skipped later.
        return parseHTMLByPath(html, lineSeparator, ListUtils.toList(paths));
    }

    /**
     * xPath解析HTML.<br />
     * 
     * @param html HTML二进制数据
     * @param paths xPath路径
     * @throws UnsupportedEncodingException
     */
    public static final Map<String, String> parseHTMLByPath(byte[] html, String lineSeparator,
            List<String> paths) throws UnsupportedEncodingException {
        // Returns null, not an empty map, when there is no HTML or no path.
        if (ListUtils.isEmpty(html) || ListUtils.isEmpty(paths)) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        String content = buildString(html);
        // 保留<br />的段落
        content = content.replace("<br />", BR);
        // At this point only exact "<br />" tags have been replaced by BR, while "<br>" or "<br/>"
        // remain markup; replacing before parsing keeps those breaks inside the extracted text.
        JXDocument doc = new JXDocument(content);
        for (String xPath : paths) {
            if (StringUtils.isBlank(xPath)) {
                continue;
            }
            Log.d("xpath", "path = " + xPath);
            try {
                // Each path is handled on its own; an exception anywhere in this block drops only
                // this path, through the catch below.
                List<Object> lsts = doc.sel(xPath);
                if (ListUtils.isEmpty(lsts)) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                boolean first = true;
                // Items are converted by type, null items and unknown types are skipped, and the
                // converted items are joined with "\n" and no leading separator.
                for (Object object : lsts) {
                    if (object == null) {
                        continue;
                    } else if (object instanceof Element) {
                        object = ((Element) object).text();
                    } else if (object instanceof String) {
                        object = (String) object;
                    } else if (object instanceof JXNode) {
                        object = ((JXNode) object).getTextVal();
                    } else {
                        Log.d("HtmlParser", "不认识的类型: " + object.getClass());
                        continue;
                    }
                    if (first) {
                        first = false;
                        builder.append(object);
                    } else {
                        builder.append("\n").append(object);
                    }
                }
                String result = builder.toString();
                // 还原<br />的段落
                result = result.replace(BR, lineSeparator);
                result = removeBlankLines(result);
                // Paths whose text ends up blank get no entry in the map.
                if (!StringUtils.isBlank(result)) {
                    map.put(xPath, result);
                }
            } catch (Exception ex) {
                // 解析失败的路径忽略
            }
        }
        return map;
    }

    /**
     * 去除空行
     */
    private static String removeBlankLines(String text) {
        // Returns null for blank input instead of an empty string.
        if (StringUtils.isBlank(text)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String str : text.split("\n")) {
            if (StringUtils.isBlank(str)) {
                continue;
            }
            str = str.trim(); // 移除头尾空格
            // 移除开头空格
            while (true) {
                if (str.startsWith(" ")) {
                    str = str.substring(" ".length());
                } else if (str.startsWith("\u00a0")) {
                    str = str.substring("\u00a0".length());
                } else {
                    break;
                }
            }
            // A line that held only such spaces is empty after stripping and is dropped here.
            if (!StringUtils.isBlank(str)) {
                if (first == true) {
                    first = false;
                    builder.append(str);
                } else {
                    builder.append("\n").append(str);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Gets the CHARSET value from a Content-Type header, or marker.
     * 
     * @param contentType text from a Content-Type header
     * @return the CHARSET value, or null if not found.
     */
    private static String getCharsetFromContentType(String contentType) {
        if (contentType == null) {
            return null;
        }
        Matcher m = charsetPattern.matcher(contentType);
        // Tries the name as written, then upper-cased with the English locale so the result does
        // not depend on the device locale; an unsupported name yields null.
        if (m.find()) {
            String charset = m.group(1).trim();
            if (Charset.isSupported(charset)) {
                return charset;
            }
            charset = charset.toUpperCase(Locale.ENGLISH);
            if (Charset.isSupported(charset)) {
                return charset;
            }
        }
        return null;
    }

    /**
     * 获取编码后的字符串.
     * <p>
     * 1, 以默认编码GBK解码.<br />
     * 2, 如果存在&lt;meta charset=&quot;XXX&quot;&gt;, 且XXX有效时, 重新赋值.
     * <p>
     * 
     * @param html HTML的二进制数据.
     * @throws UnsupportedEncodingException
     */
    public static String buildString(byte[] html) throws UnsupportedEncodingException {
        // GBK keeps ASCII bytes unchanged, so the meta tags can be read from this first decode;
        // the bytes are decoded again only when a different charset is declared.
        String text = new String(html, DEFAULT_ENCODE);
        Charset charset = Charset.forName(DEFAULT_ENCODE);
        Element meta = Jsoup.parse(text).select("meta[http-equiv=content-type], meta[charset]").first();
        if (meta != null) {
            String foundCharset;
            // A meta element with http-equiv carries the charset inside its content value, which
            // is parsed with charsetPattern; otherwise the charset attribute is used directly.
            if (meta.hasAttr("http-equiv")) {
                foundCharset = getCharsetFromContentType(meta.attr("content"));
            } else {
                foundCharset = meta.attr("charset");
            }
            // Decodes again only when the declared name is non-empty and names a different
            // charset; for example, a meta charset of utf-8 causes a second decode.
            try {
                if (foundCharset != null && foundCharset.length() != 0
                        && !Charset.forName(foundCharset).equals(charset)) { // need to re-decode
                    text = new String(html, foundCharset);
                }
            } catch (IllegalArgumentException e) {
                // unknown or malformed charset name: keep the default decode
            }
        }
        return text;
    }

    /**
     * Gets the text owned by this element.
     * 
     * @return the text, with &lt;br&gt;s replaced by the line separator.
     */
    private static String ownText(Element element, String lineSeparator) {
        // Walks only the direct children, so text in nested elements is left out, while a br child
        // can add lineSeparator.
        List<Node> childNodes = element.childNodes();
        StringBuilder textBuilder = new StringBuilder();
        for (Node child : childNodes) {
            if (child instanceof TextNode) {
                appendNormalisedText(textBuilder, (TextNode) child);
            } else if (child instanceof Element) {
                Element childElement = (Element) child;
                appendWhitespaceIfBr(childElement, textBuilder, lineSeparator);
            }
        }
        return textBuilder.toString();
    }

    private static void appendNormalisedText(StringBuilder textBuilder, TextNode textNode) {
        String text = textNode.getWholeText();
        if (!preserveWhitespace(textNode.parentNode())) {
            text = StringUtil.normaliseWhitespace(text);
            // Leading whitespace of the collapsed text is dropped when the builder already ends in
            // a space, which avoids a double space.
            if (textBuilder.length() != 0 && textBuilder.charAt(textBuilder.length() - 1) == ' ') {
                text = text.replaceFirst("^\\s+", ""); // avoid doubled spaces after a trailing space
            }
        }
        textBuilder.append(text);
    }

    private static void appendWhitespaceIfBr(Element element, StringBuilder textBuilder,
            String lineSeparator) {
        // Adds the separator only when the name matches "br" and the builder is empty or does not
        // end with a space.
        if (element.tag().getName().equals("br")
                && (textBuilder.length() == 0 || textBuilder.charAt(textBuilder.length() - 1) != ' ')) {
            textBuilder.append(lineSeparator);
        }
    }

    /**
     * Checks only the given node and its direct parent, and returns false for null or non-element
     * nodes.
     */
    static boolean preserveWhitespace(Node node) {
        // looks only at this element and its parent
        if (node != null && node instanceof Element) {
            Element el = (Element) node;
            if (el.tag().preserveWhitespace() || el.parent() != null && el.parent().tag().preserveWhitespace()) {
                return true;
            }
        }
        return false;
    }
}
