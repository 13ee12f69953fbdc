/*
 * Callbacks for joining an activity: one when the attempt starts, then a ParticipateOppActivity on
 * success or an IflyException on failure.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ParticipateOppActivity;

/**
 * 参加运营活动接口
 */
public interface OppParticipateListener {
    void onParticipateOppActSuccess(ParticipateOppActivity participateOppActivity);

    void onParticipateOppActFailed(IflyException e);

    void onParticipateOppActStart();
}
