/*
 * Handles one HTTP response of requestChapter on the executor. A non-200 status is reported as
 * "-9998" with the code. A 200 body is read, parsed by the site and sent to the listener on the UI
 * thread, then saved to disk when the parsed content is non-blank.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import okhttp3.Response;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.TextChapter;

/**
 * 子线程解析html
 */
class ParseTask implements Runnable {
    final ChapterHttpCallback task;
    final Response response;

    ParseTask(ChapterHttpCallback task, Response response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        int code = response.code();
        if (code != 200) {
            // Closed here because the body is never read on this branch.
            response.close();
            task.loader.notifyError("-9998", "Http错误: " + code, null, task.listener);
        } else {
            try {
                byte[] data = response.body().bytes();
                //3、解析TextChapter
                TextChapter chapter = task.site.parseHtml(data, task.book, task.chapterInfo);
                //4、切换ui线程显示
                Dispatch.getInstance().postByUIThread(new NotifyParsed(this, chapter));
                //5、把内容保存本地
                if (StringUtils.isNotBlank(chapter.content())) {
                    // Runs after the success post, so the listener may see the chapter before the
                    // file is written; only chapters with non-blank content are written for
                    // LocalLoadTask to read later.
                    task.loader.saveChapterData(data, task.book, String.valueOf(task.site.siteId), task.chapterInfo.getChapterId(), task.loader.cacheEnabled);
                }
            } catch (Exception e) {
                // Read, parse and save errors all become "-9997" with the cause attached.
                task.loader.notifyError("-9997", "解析网页异常", e, task.listener);
            }
        }
    }
}
