/*
 * Receives the synthesizer's initialization result and logs the code as an error when it is
 * nonzero; success does nothing.
 */
package com.alnedex.hmreader.app.audio;

import com.iflytek.cloud.InitListener;
import com.iflytek.lab.util.Logging;

class TTSInitListener implements InitListener {

    final TTSPlayer owner;

    TTSInitListener(TTSPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onInit(int code) {

        if (code != 0) {
            Logging.e("TTSPlayer", "初始化失败,错误码：MscSpeechLog " + code);
        }
    }
}
