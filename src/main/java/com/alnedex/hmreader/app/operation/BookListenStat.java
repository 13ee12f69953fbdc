package com.alnedex.hmreader.app.operation;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSrcInfo;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.audio.BookSrcInfoHelper;
import com.alnedex.hmreader.common.base.HMApp;

import java.text.DecimalFormat;
import java.util.HashMap;

public class BookListenStat extends StatBase {
    /**
     * STATS_FUNS#播放器页首次进入的页面曝光事件
     */
    public static void logEnterPlayPage(String d_path, Book book, int textChapterId, Bundle openInfo) {
        if (d_path != null) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(StatBase.D_PATH, d_path);

                putBookParams(map, book);

                map.put("i_txtchapterid", ""+textChapterId);

                if (book.hasAudio()) {
                    map.put("i_audchapterid", (book.listenAudioChapterId==0? "1" : ""+book.listenAudioChapterId));
                } else {
                    map.put("i_audchapterid", "");
                }

                putBookSrcParams(map, resolveBookSrcInfo(openInfo, d_path, book));
                Log.d("BookListenStatAPI", "onEnterBookPlayPage args = " + map);
                sendEvent("", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * STATS_FUNS#播放器开始播放时埋点
     */
    public static void logStartPlaying(String d_path, Book book, TextChapter textChapter, Bundle openInfo) {
        if (d_path != null) {
            PlayerService playerService = HMApp.getPlayerService();
            if (playerService != null) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StatBase.D_PATH, d_path);

                    putBookParams(map, book);

                    if (textChapter != null) {
                        map.put("i_txtchapterid", String.valueOf(textChapter.getChapterId()));  //当前的文字章节id
                        //point1：当前文字章节为付费章节则记为1，否则记为0
                        map.put("i_ispaychapter", TextChapter.isPayChapter(book, textChapter) ? "1" : "0");
                    }

                    //point2：获取当前播放的听书章节id；若book有分章节则为有值，否则为空
                    AudioChapter audioChapter = playerService.getAudioChapter();
                    if (audioChapter != null) {
                        map.put("i_audchapterid", String.valueOf(audioChapter.getChapterId()));
                    } else {
                        if (book.hasAudio()) {
                            map.put("i_audchapterid", "1");
                        } else {
                            map.put("i_audchapterid", "");
                        }
                    }

                    putPlayerParams(map, playerService);

                    PreferenceUtils.getInstance().putLong("start_playing_time", System.currentTimeMillis());
                    putBookSrcParams(map, resolveBookSrcInfo(openInfo, d_path, book));
                    Log.d("BookListenStatAPI", "onStartPlaying args = " + map);
                    sendEvent("", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * STATS_FUNS#播放章节变更事件
     */
    public static void logPlayingChapterChanged(String d_path, Book book, int upDateTextChapterId, Bundle openInfo) {
        if (d_path != null) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(StatBase.D_PATH, d_path);

                putBookParams(map, book);

                TextChapter textChapter = PlayerService.currentTextChapter();
                if (textChapter != null) {
                    map.put("i_txtchapterid", String.valueOf(textChapter.getChapterId()));  //当前的文字章节id
                    //point1：当前文字章节为付费章节则记为1，否则记为0
                    map.put("i_ispaychapter", TextChapter.isPayChapter(book, textChapter) ? "1" : "0");
                }

                map.put("i_txtchapterid", ""+upDateTextChapterId);

                //point2：若book有分章节则为章节的id值，否则为空
                AudioChapter audioChapter = PlayerService.currentAudioChapter();
                if (audioChapter != null) {
                    map.put("i_audchapterid", String.valueOf(audioChapter.getChapterId()));
                } else {
                    map.put("i_audchapterid", "");
                }

                PlayerService playerService = HMApp.getPlayerService();
                if (playerService != null) {
                    putPlayerParams(map, playerService);
                }
                BookSrcInfo bookSrcInfo = resolveBookSrcInfo(openInfo, d_path, book);
                if (bookSrcInfo != null) {
                    putBookSrcParams(map, bookSrcInfo);
                }
                Log.d("BookListenStatAPI", "onPlayingChapterChanged args = " + map);
                sendEvent("", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * STATS_FUNS#播放器页面离开事件
     */
    public static void logLeavePlayPage(String d_path, Book book, TextChapter textChapter) {
        if (d_path != null) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put(StatBase.D_PATH, d_path);

                putBookParams(map, book);

                PlayerService playerService = HMApp.getPlayerService();
                if (playerService != null) {
                    //point2：获取当前播放的听书章节id；若book有分章节则为有值，否则为空
                    AudioChapter audioChapter = playerService.getAudioChapter();
                    if (audioChapter != null) {
                        map.put("i_audchapterid", String.valueOf(audioChapter.getChapterId()));
                    } else {
                        map.put("i_audchapterid", "");
                    }
                } else {
                    map.put("i_audchapterid", "");
                }

                //文字章节id
                if (textChapter != null) {
                    map.put("i_txtchapterid", String.valueOf(textChapter.getChapterId()));
                }

                Log.d("BookListenStatAPI", "onLeavingPlayingPage args = " + map);
                sendEvent("", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * STATS_FUNS#播放器暂停或停止时埋点
     */
    public static void logPauseOrStop(String d_path) {
        if (d_path != null) {
            PlayerService playerService = HMApp.getPlayerService();
            if (playerService != null) {
                Book book = playerService.getBook();
                if (book != null) {
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(StatBase.D_PATH, d_path);

                        putBookParams(map, book);

                        TextChapter textChapter = PlayerService.currentTextChapter();
                        if (textChapter != null) {
                            map.put("i_txtchapterid", String.valueOf(textChapter.getChapterId()));  //当前的文字章节id
                            //point1：当前文字章节为付费章节则记为1，否则记为0
                            map.put("i_ispaychapter", TextChapter.isPayChapter(book, textChapter) ? "1" : "0");
                        }

                        //point2：获取当前播放的听书章节id；若book有分章节则为有值，否则为空
                        AudioChapter audioChapter = PlayerService.currentAudioChapter();
                        if (audioChapter != null) {
                            map.put("i_audchapterid", String.valueOf(audioChapter.getChapterId()));
                        } else {
                            map.put("i_audchapterid", "");
                        }

                        putPlayerParams(map, playerService);

                        //计算播放总时间，单位为s
                        long startPlayingTime = PreferenceUtils.getInstance().getLong("start_playing_time");
                        if (startPlayingTime != -1000) {
                            long endPlayingTime = System.currentTimeMillis();
                            long diff = endPlayingTime - startPlayingTime;
                            float space = (endPlayingTime - startPlayingTime)/1000f;
                            map.put("i_time_len", new DecimalFormat("#.#").format(space));  //用户听书的播放时间长度（s）
                        }
                        PreferenceUtils.getInstance().putLong("start_playing_time", -1000);
                        Log.d("BookListenStatAPI", "onPauseOrStopPlaying args = " + map);
                        sendEvent("", map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * 1 加入书架提示
     * STATS_FUNS#加入书架提示事件
     */
    public static void logTipAddToShelf(String d_path, Book book, TextChapter textChapter, int currentChapterId) {
        if (d_path != null) {
            try {
                HashMap<String, String> paramsMap = new HashMap<>();
                int startChargeChapter = Integer.parseInt(book.startChargeChapter);  //付费起始章节
                paramsMap.put("i_txtchapterid", "" + currentChapterId);
                paramsMap.put("i_ispaychapter", currentChapterId >= startChargeChapter ? "1" : "0");

                putChapterParams(paramsMap, d_path, book, textChapter);

                Log.d("BookListenStatAPI", "onTipAddToShelf args = " + paramsMap.toString());
                sendEvent("", paramsMap);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 2 加入书架点击
     */
    public static void logClickAddToShelf(String d_path, Book book, TextChapter textChapter, int currentChapterId) {
        if (d_path != null) {
            try {
                HashMap<String, String> paramsMap = new HashMap<>();
                int startChargeChapter = Integer.parseInt(book.startChargeChapter);  //付费起始章节
                paramsMap.put("i_txtchapterid", "" + currentChapterId);
                //付费章节标识
                paramsMap.put("i_ispaychapter", currentChapterId >= startChargeChapter ? "1" : "0");
                putChapterParams(paramsMap, d_path, book, textChapter);

                Log.d("BookListenStatAPI", "onClickAddToShelf args = " + paramsMap.toString());
                sendEvent("", paramsMap);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private static void putChapterParams(HashMap<String, String> paramsMap, String d_path, Book book, TextChapter textChapter) {
        paramsMap.put(StatBase.D_PATH, d_path);
        putBookParams(paramsMap, book);
        if (textChapter != null) {  //文字章节id
            paramsMap.put("i_txtchapterid", String.valueOf(textChapter.chapterId));
            //付费章节标识
            paramsMap.put("i_ispaychapter", TextChapter.isPayChapter(book, textChapter) ? "1" : "0");
        }
    }

    public static BookSrcInfo buildBookSrcInfo(Bundle openInfo, String d_path, Book book) {
        String entranceType = ((String) openInfo.getString("log.book_src_type"));
        String bookSrcId = "";
        String bookSrcName = "";
        String bookSrcDetailType  = "";
        // 从频道或搜索打开时扩展字段为d_path
        String bookSrcExt = d_path;
        if (entranceType != null) {
            if (entranceType.equals("1")) {
                bookSrcId = (openInfo.getString("log.channel.id"));
                bookSrcName = (openInfo.getString("log.channel.title"));
            } else if (entranceType.equals("3")) {
                bookSrcId = "";
                bookSrcName = (openInfo.getString("log.book_src_keyword"));  //search搜索结果关键词
            } else {
                bookSrcDetailType = "";
                bookSrcExt = "";
            }
        } else {
            bookSrcExt = "";
        }
        OppAct oppAct = (OppAct) openInfo.getSerializable("log.activityInfo");
        if (oppAct != null) {
            entranceType = "2";
            bookSrcId = "" + oppAct.id;
            bookSrcName = oppAct.title;
            bookSrcDetailType = "" + oppAct.posId;
            bookSrcExt = "" + oppAct.posId;
        }

        BookSrcInfo bookSrcInfo = new BookSrcInfo();
        bookSrcInfo.setBookId(book.bookId);
        bookSrcInfo.setBookSrcType(entranceType);
        bookSrcInfo.setBookSrcId(bookSrcId);
        bookSrcInfo.setBookSrcName(bookSrcName);
        bookSrcInfo.setBookSrcDetailType(bookSrcDetailType);
        bookSrcInfo.setBookSrcExt(bookSrcExt);
        return bookSrcInfo;
    }

    public static BookSrcInfo resolveBookSrcInfo(Bundle openInfo, String d_path, Book book) {
        //当前是从频道、搜索、活动打开的情况
        if (isFromChannelOrActivity(openInfo)) {
            return buildBookSrcInfo(openInfo, d_path, book);
        } else {  //否则按bookId查找
            return BookSrcInfoHelper.getInstance().findByBookId(book.bookId);
        }
    }

    public static boolean isFromChannelOrActivity(Bundle openInfo) {
        String entranceType = (openInfo.getString("log.book_src_type"));
        if (entranceType != null) {
            boolean isTabOpen = entranceType.equals("1");
            boolean isSearchOpen = entranceType.equals("3");

            OppAct oppAct = (OppAct) openInfo.getSerializable("log.activityInfo");
            boolean hasActivity = oppAct != null;
            return hasActivity || isTabOpen || isSearchOpen;
        }
        return false;
    }
}
