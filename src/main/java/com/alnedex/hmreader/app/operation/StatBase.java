package com.alnedex.hmreader.app.operation;

import android.os.Bundle;

import com.iflytek.lab.util.StringUtils;
import com.iflytek.statssdk.Logger;
import com.alnedex.hmreader.app.audio.TTSPlayerParams;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSrcInfo;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.util.GsonUtils;

import java.util.HashMap;

public class StatBase {
    /** 页面路径 */
    public static final String D_PATH = "d_path";
    /** 当前用户余额 */
    public static final String I_BALANCE = "i_balance";
    /** 当前用户代金券 */
    public static final String I_BALANCE_VOU = "i_balance_vou";

    // 运营活动
    /** 运营活动的ID */
    public static final String D_ACTIVITY_ID = "d_activity_id";
    /** 运营活动的名称 */
    public static final String D_ACTIVITY_NAME = "d_activity_name";
    public static final String D_ACT_LIST = "d_act_list";
    public static final String D_ACTIVITY_TYPE = "d_activity_type";
    /** 当前位图对应的运营位 */
    public static final String D_OPERATE_POS_ID = "d_operate_pos_id";
    /** 领取红包结果 */
    public static final String D_GIFT_RESULT = "d_gift_result";
    /** 活动的结束时间 */
    public static final String D_ACTIVITY_END_TIME = "d_activity_end_t";

    /** 运营活动曝光的时候运营图片是否加载 */
    public static final String D_ACTYVITY_IMG_IS_SHOW = "d_activity_img_is_show";
    /** 活动待跳转链接 */
    public static final String I_LINK_URL = "i_link_url";

    /** 用户Id或设备Id或IMEI */
    public static final String I_USER_ID = "i_user_id";
    /** 用户状态标识 */
    public static final String I_USER_STATUS = "i_user_status";

    /**
     * 从bundle取出活动信息并写入参数
     */
    public static void putActivityInfo(Bundle bundle, HashMap<String, String> param) {
        if (bundle != null) {
            OppAct oppAct = (OppAct) bundle.getSerializable("log.activityInfo");
            if (oppAct != null) {
                putActivityParams(oppAct, param);
            }
        }
    }

    public static void sendEvent(String eventId, HashMap<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        String userId = UserManager.getInstance().getUserId();
        param.put(I_USER_ID, userId);

        //set user_status
        param.put(I_USER_STATUS, GsonUtils.toJson(UserManager.getInstance().getUserTags()));

        Logger.onEvent("oplog", eventId, param);
    }

    public static void putActivityParams(OppAct oppAct, HashMap<String, String> param) {
        if (oppAct != null) {
            param.put(D_ACTIVITY_ID, String.valueOf(oppAct.id));
            param.put(D_ACTIVITY_NAME, String.valueOf(oppAct.title));
            param.put(D_ACTIVITY_TYPE, String.valueOf(oppAct.type));
            param.put(D_OPERATE_POS_ID, String.valueOf(oppAct.posId));
            param.put(D_ACTIVITY_END_TIME, String.valueOf(oppAct.endTime));
        }
    }

    public static void putActivityShowParams(OppAct oppAct, boolean isDecodeSuccess, HashMap<String, String> param) {
        if (oppAct != null) {
            putActivityParams(oppAct, param);
            param.put(D_ACTYVITY_IMG_IS_SHOW, isDecodeSuccess ? "1" : "0");

            if (oppAct.type == OppAct.TYPE_OPPACT_BOOKS) {
                param.put("", oppAct.content);
            } else if (oppAct.type == OppAct.TYPE_OPPACT_SPECIAL) {
                param.put(I_LINK_URL, oppAct.linkUrl);
            } else if (oppAct.type == OppAct.TYPE_OPPACT_APPLICATION) {
                param.put(I_LINK_URL, oppAct.linkUrl);
            }
        }
    }

    public static void putBookActivityParams(OppAct oppAct, boolean isDecodeSuccess, HashMap<String, String> param) {
        if (oppAct != null) {
            putActivityParams(oppAct, param);
            param.put(D_ACTYVITY_IMG_IS_SHOW, isDecodeSuccess ? "1" : "0");

            if (oppAct.type == OppAct.TYPE_OPPACT_BOOKS) {
                param.put("", oppAct.content);
                param.put("i_book_rec_type", String.valueOf(oppAct.bookRecType));
            } else if (oppAct.type == OppAct.TYPE_OPPACT_SPECIAL) {
                param.put(I_LINK_URL, oppAct.linkUrl);
            } else if (oppAct.type == OppAct.TYPE_OPPACT_APPLICATION) {
                param.put(I_LINK_URL, oppAct.linkUrl);
            }
        }
    }

    /**
     * 设置三个点信息
     * @param param
     * @param bookSrcInfo
     */
    public static void putBookSrcParams(HashMap<String, String> param, BookSrcInfo bookSrcInfo) {
        if (bookSrcInfo != null) {
            param.put("d_book_src_type", bookSrcInfo.getBookSrcType());
            param.put("d_book_src_id", bookSrcInfo.getBookSrcId());
            param.put("d_book_src_name", bookSrcInfo.getBookSrcName());
            param.put("d_book_src_dtl_type", bookSrcInfo.getBookSrcDetailType());
            param.put("d_book_src_ext", bookSrcInfo.getBookSrcExt());
        }
    }
    public static void putBookParams(HashMap<String, String> param, Book book) {
        if (book != null) {
            // i_source：bookId的类型，是在线还是本地书
            param.put("i_source", book.storageMedium);
            param.put("i_bookid", book.bookId);
            param.put("d_bookname", book.name);
            param.put("d_authorname", book.author);
        }
    }
    public static String formatBalance() {
        User user = UserManager.getInstance().getUser();
        return user != null ? StringUtils.formatMoney(user.getBalance()) : "0.00";
    }

    public static String formatVoucherBalance() {
        User user = UserManager.getInstance().getUser();
        return user != null ? StringUtils.formatMoney(String.valueOf(user.getVouBalance())) : "0.00";
    }

    public static final String I_HOST_TYPE = "i_host_type";
    public static final String I_HOST_ID = "i_host_id";
    public static final String I_HOST_EFFECT = "i_host_effect";
    public static final String I_HOST_STATE = "i_host_state";
    public static final String I_HOST_SPEED = "i_host_speed";

    /**
     * STATS_FUNS#播放器信息
     */
    public static void putPlayerParams(HashMap<String, String> param, PlayerService playerService) {
        VirtualAnchorRepository.VirtualAnchorSelection source = playerService.getSource();
        String host_type = null;
        String host_id = null;
        String host_effect = null;
        String host_state = null;
        String currentSpeed;
        if (source != null) {
            host_type = PlayerService.isAudioActive() ? "1" : "0";
            host_effect = source.identifier.isNewEffect() ? "1" : "0";
            host_state = source.identifier.isOffline() ? "1" : "0";
            host_id = source.identifier.voiceId;
        }
        currentSpeed = TTSPlayerParams.speedLabel(PlayerService.currentSpeed());
        param.put(I_HOST_TYPE, host_type);
        param.put(I_HOST_ID, host_id);
        param.put(I_HOST_EFFECT, host_effect);
        param.put(I_HOST_STATE, host_state);
        param.put(I_HOST_SPEED, currentSpeed);
    }
}
