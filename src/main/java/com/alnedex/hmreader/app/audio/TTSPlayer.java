/*
 * Drives a SpeechSynthesizer to read a long text aloud chunk by chunk and reports progress,
 * highlight ranges, state changes and errors to a PlayerCallback. A start (speak, speakFrom or
 * TTSRetryTask) asks StringUtils.getSentencesRangeByOffset2 for the chunk at the start offset,
 * speaks it and preloads the following chunk as next_text. Each successful onCompleted moves
 * currentRange to nextRange and looks one chunk ahead again until none remains. The synthesizer
 * callbacks keep currentOffset current, and pause, resume, setAnchor, setSpeed and retries restart
 * from it. Internal states 6 and 7 reach the listener as 4 and 5, and a main-looper handler counts
 * seconds while speech runs.
 */
package com.alnedex.hmreader.app.audio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.ExceptionHandler;

/**
 * 封装SpeechSynthesizer的朗读功能
 */
public class TTSPlayer implements SynthesizerListener {

    private static final String TAG = "TTSPlayer";
    private SpeechSynthesizer synthesizer;
    private TTSPlayerParams params;
    private Context context;
    private PlayTimerHandler timer;
    private int playerId;
    private PlayerCallback listener;
    private long lastRetryTime = 0;
    /**
     * currentRange is the [begin, end) slice of text being spoken. nextRange is the preloaded
     * following slice, or null when the current chunk is the last one. highlightRange is the range
     * last sent to the listener and is cleared by each speakText.
     */
    private int[] currentRange = new int[]{0, 0}, nextRange = new int[]{0, 0}, highlightRange;
    private String currentSentence;
    /**
     * Internal state value; 6 and 7 exist only internally and pass through toExternalState before
     * the listener or getPlayState sees them.
     */
    private int playState = 0;
    /**
     * Limits the progress-type-3 callback to once per fresh start, since onSpeakBegin fires for
     * every chunk.
     */
    private boolean beginNotified = false;
    /**
     * Set when the anchor or speed changes in state 5, so resume restarts from currentOffset
     * instead of resuming audio made with the old settings.
     */
    private boolean needRestart = false;
    /**
     * True when pause arrived in state 3, after a fresh start but before onSpeakBegin; resume then
     * restarts instead of calling resumeSpeaking.
     */
    private boolean wasSpeakingOnPause = false;
    /**
     * text and currentOffset are package-visible so TTSRetryTask can restart from them;
     * currentOffset is an absolute offset into text.
     */
    String text;
    int currentOffset = 0;
    private boolean speaking;
    /**
     * Last speakOffset sent to the listener; progress callbacks that yield the same value are
     * dropped.
     */
    private int lastHighlightOffset = 0;

    /**
     * The synthesizer is created here, so state 1 is set before any listener can be attached and
     * no state callback is sent for it.
     */
    public TTSPlayer(Context context, TTSPlayerParams ttsPlayerParams, int playerId) {
        if (ttsPlayerParams == null) {
            Logging.e(TAG, "ttsPlayerParams == null");
        }
        this.playerId = playerId;
        this.context = context;
        timer = new PlayTimerHandler();
        this.params = ttsPlayerParams;
        initSynthesizer(context);
    }

    /**
     * Only acts while synthesizer is null: it creates the synthesizer, pushes params and enters
     * state 1. Later calls do nothing, so changed params must go through applySynthParams.
     */
    private void initSynthesizer(Context context) {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, new TTSInitListener(this));
            applySynthParams();
            setPlayState(1, "7");
        }
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        // Buffering is reported as progress type 2 with the given percent.
        if (listener != null) {
            listener.onProgress(playerId, 2, percent);
            Logging.d(TAG, "[TTS Player] onBufferProgress(" + "percent:" + percent + ", beginPos:" + beginPos + ", endPos:" + endPos + ", info:" + info + ")");
        }
    }

    @Override
    public void onSpeakBegin() {
        // beginNotified is reset only by a fresh start in speakFromOffset, so retries and later
        // chunks do not repeat this callback.
        if (!beginNotified) {
            beginNotified = true;
            if (listener != null) {
                listener.onProgress(playerId, 3, 100);
            }
        }
        speaking = true;
        setPlayState(4, "1");
        // Starts the per-second timer; the first tick runs at once, and pause and completion
        // remove the pending tick.
        timer.sendEmptyMessage(0);
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        // beginPos is relative to the chunk, so the chunk start is added to get an offset into
        // text.
        currentOffset = currentRange[0] + beginPos;

        if (listener != null) {
            int endOffset = currentRange[0] + endPos + 1;
            // The spoken position is estimated from percent over 10000. For the chunk [100, 300)
            // with percent 5000 this gives 100 + 200 * 5000 / 10000 = 200, which is then capped to
            // endOffset - 1.
            int speakOffset = currentRange[0] + (int) ((currentRange[1] - currentRange[0]) * percent / 10000f);
            if (speakOffset >= endOffset) {
                speakOffset = endOffset - 1;
            }

            if (lastHighlightOffset != speakOffset) {
                lastHighlightOffset = speakOffset;
            } else {
                return;
            }

            int beginOffset = beginPos + currentRange[0];

            int funcCallbackParam[];
            boolean hasChanged = false;
            // reuse the previous highlight range while the spoken part still lies inside it
            if (highlightRange == null || ((beginOffset < highlightRange[0] || beginOffset > highlightRange[1]) ||
                    (endOffset < highlightRange[0] || endOffset > highlightRange[1]))) {
                // A new range is computed only when either end of the spoken part leaves the
                // previous highlight, and hasChanged tells the listener so.
                hasChanged = true;
                // The sentence around currentOffset is used when found and is stretched to cover
                // endOffset; otherwise the spoken part itself becomes the highlight.
                highlightRange = StringUtils.getSentencesRangeByOffset2(text, currentOffset, -1, false);
                if (highlightRange == null) {
                    highlightRange = new int[]{beginOffset, endOffset};
                } else {
                    if (highlightRange[1] < endOffset) {
                        highlightRange[1] = endOffset;
                    }
                }

            }

            funcCallbackParam = highlightRange;
            // Sends highlight begin, highlight end, the estimated offset and whether the range is
            // new.
            listener.onPlayerEvent(playerId, funcCallbackParam[0], funcCallbackParam[1], speakOffset, hasChanged);
        }
    }

    @Override
    public void onSpeakPaused() {
        // Stops the timer so paused time is not counted.
        speaking = false;
        timer.removeMessages(0);
        setPlayState(5, "2");
    }

    @Override
    public void onSpeakResumed() {
        speaking = true;
        setPlayState(4, "3");
        timer.sendEmptyMessage(0);
    }

    @Override
    public void onCompleted(SpeechError error) {
        // Clears timer ticks and any pending retry first, so each branch below starts with nothing
        // queued.
        timer.removeCallbacksAndMessages(null);
        if (error != null) {
            ExceptionHandler.reportError(error);
            String message = error.toString();
            // network or timeout errors are retried; after 10s of retrying the playback fails
            if (error.getErrorCode() == 20002 ||
                    error.getErrorCode() == 20010 ||
                    (message != null && (message.contains("网络") || message.contains("脚本") || message.contains("超时")))) {
                // A retryable failure outside state 6 stamps lastRetryTime. Failures while
                // retrying (state 6) keep retrying until 10 s have passed since that stamp, then
                // playback ends in state 1 with an error.
                if (playState != 6) {
                    lastRetryTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - lastRetryTime >= 10 * 1000) {
                        speaking = false;
                        setPlayState(1, "4");
                        if (listener != null) {
                            Exception exception = new Exception("TTSPlayer: 播放失败, 文本:" + currentSentence, error);
                            listener.onError(playerId, 1, exception);
                        }
                        return;
                    }
                }
                Logging.d("bbb", "正在重试");
                // Retries after 100 ms; TTSRetryTask restarts from currentOffset in state 6 and
                // skips the fresh-start progress callback.
                timer.postDelayed(new TTSRetryTask(this), 100);
            } else {
                // Any other error ends playback in state 1 and reports the current anchor name
                // with the error.
                speaking = false;
                Logging.d("fgtian", error.toString());
                setPlayState(1, "5");
                if (listener != null) {
                    String voiceName = params != null ? params.anchorName : "";
                    Exception exception = new Exception("TTSPlayer: 播放失败, 当前主播:" + voiceName, error);
                    listener.onError(playerId, 1, exception);
                }
            }
        } else {
            // Success with no preloaded chunk means the text is done, so the state becomes 2.
            if (nextRange == null) {
                speaking = false;
                setPlayState(2, "6");
            } else {
                // Advances to the preloaded chunk and speaks it, then looks up the next one from
                // the new chunk's end. Its start is forced to currentRange[1] so chunks stay
                // contiguous, and a result that does not extend past that end ends the chain.
                currentRange = nextRange;
                currentSentence = text.substring(currentRange[0], currentRange[1]);
                if (synthesizer != null) {
                    synthesizer.startSpeaking(currentSentence, this);
                }
                nextRange = StringUtils.getSentencesRangeByOffset2(text, currentRange[1], 4000, true);
                if (nextRange != null && nextRange[1] > currentRange[1]) {
                    nextRange[0] = currentRange[1];
                    setNextText(text.substring(nextRange[0], nextRange[1]));
                } else {
                    nextRange = null;
                }
            }
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        Logging.d(TAG, "onEvent(" + eventType + "," + arg1 + "," + arg2 + "," + bundle + ")");
    }

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    //<editor-fold desc="Play State Manage">

    private void setPlayState(int newState, String tag) {
        // Repeated states are ignored. The listener is told only when the external value changes;
        // for example 4 to 6 changes the internal state silently, because both map to 4.
        if (playState != newState) {
            Logging.d("fgtian", "setPlayState: [" + tag + "] - " + newState);
            int oldPlayState = toExternalState(playState);
            int newPlayState = toExternalState(newState);
            int oldStatus = playState;
            playState = newState;
            if (listener != null && newPlayState != oldPlayState) {
                listener.onStateChanged(playerId, toExternalState(oldStatus), toExternalState(newState));
            }
        }
    }

    /**
     * Maps 7 to 5 and 6 to 4; every other value passes through unchanged.
     */
    private static int toExternalState(int internalState) {
        if (internalState == 7) {
            return 5;
        } else if (internalState == 6) {
            return 4;
        }
        return internalState;
    }

    public int getPlayState() {
        return toExternalState(playState);
    }

    //</editor-fold>

    //<editor-fold desc="Synth Params">

    private void applySynthParams() {
        // params must be non-null here. The engine branch decides the keys: distributed and local
        // both set tts_res_path, local sets voice_id (from voiceNameToId when blank), and cloud
        // sets voice_name plus ent only when effect is 1. Volume is always sent as 100.
        if (synthesizer != null) {
            synthesizer.setParameter("params", params.extraParams);
            String engineType = params.engineType;
            int effect = params.effect;
            String anchorName = params.anchorName;
            if ("distributed".equals(engineType)) {
                synthesizer.setParameter("engine_type", "distributed");
                synthesizer.setParameter("tts_res_path", params.resourcePath);
                synthesizer.setParameter("voice_name", anchorName);
            } else if ("local".equals(engineType)) {
                synthesizer.setParameter("engine_type", "local");
                synthesizer.setParameter("tts_res_path", params.resourcePath);
                synthesizer.setParameter("net_check", String.valueOf(params.netCheck));
                String voiceId = params.voiceId;
                if (StringUtils.isBlank(voiceId)) {
                    voiceId = voiceNameToId(anchorName);
                }
                synthesizer.setParameter("voice_id", voiceId);
            } else {
                synthesizer.setParameter("engine_type", "cloud");
                synthesizer.setParameter("voice_name", anchorName);
                if (effect == 1) {
                    synthesizer.setParameter("ent", "x");
                }
            }
            synthesizer.setParameter("speed", String.valueOf(params.speed));
            synthesizer.setParameter("pitch", params.pitch);
            synthesizer.setParameter("volume", "100");
            synthesizer.setParameter("stream_type", params.streamType);
            synthesizer.setParameter("timeout", params.timeout);
            synthesizer.setParameter("tts_proc_scale", params.ttsProcScale);
        }
    }


    /**
     * Names not listed give the empty string, and a null name throws NullPointerException from the
     * string switch.
     */
    private String voiceNameToId(String voiceName) {
        String id = "";
        switch (voiceName) {
            case "xiaoyan":
                id = "3";
                break;
            case "xiaofeng":
                id = "4";
                break;
            case "xiaohong20":
                id = "50005";
                break;
            case "xiaoyin":
                id = "51115";
                break;
            case "xiaoxi":
                id = "51210";
                break;
            case "aisyping":
                id = "51170";
                break;
            case "xiaohou":
                id = "51200";
                break;
            case "aisxchun":
                id = "51130";
                break;
        }
        return id;
    }
    //</editor-fold>

    /**
     * 传入text朗读 默认从0开始
     */
    public void speak(String text) {
        // Makes sure the synthesizer exists, then does a fresh start from offset 0.
        initSynthesizer(HMApp.getInstance());
        speakText(text, 0, false);
    }

    /**
     * @param text        要朗读的内容
     * @param startOffset 开始朗读的位置
     */
    public void speakFrom(String text, int startOffset) {
        /* cancel off-the-timer speaking */
        timer.removeCallbacksAndMessages(null);
        speakText(text, startOffset, false);
    }

    /**
     * Every start goes through here: state 3 for a fresh start, 6 for a retry. Blank text stops
     * any speech and ends in state 2 without starting the synthesizer.
     */
    final void speakText(String text, int startOffset, boolean isRetrying) {
        highlightRange = null;
        this.text = text;
        if (!isRetrying) {
            setPlayState(3, "8");
        } else {
            setPlayState(6, "9");
        }

        if (StringUtils.isBlank(text)) {
            speaking = false;
            timer.removeMessages(0);
            if (synthesizer != null)
                synthesizer.stopSpeaking();
            setPlayState(2, "10");
        } else {
            speaking = true;
            speakFromOffset(startOffset, isRetrying);
        }
    }

    /**
     * The chunk becomes [currentOffset, end of the range found at currentOffset), or keeps its old
     * end when no range is found. For example [100, 300) with currentOffset 180 and no range
     * restarts at [180, 300). When currentOffset is 0 the current sentence is spoken again whole.
     * nextRange and playState are left unchanged, and onSpeakBegin later sets state 4.
     */
    private void restartFromOffset() {
        if (currentSentence != null) {
            if (currentRange != null) {
                if (currentOffset > 0) {
                    int[] tmpCurrentRange = StringUtils.getSentencesRangeByOffset2(text, currentOffset, 4000, true);
                    int begin = currentRange[0] = currentOffset;
                    int end = (tmpCurrentRange != null ? tmpCurrentRange[1] : currentRange[1]);
                    String tmp = StringUtils.substring(text, begin, end);
                    if (tmp != null) {
                        currentSentence = tmp;
                        currentRange[1] = end;
                    }
                }
            }

            if (synthesizer != null) {
                speaking = true;
                synthesizer.startSpeaking(currentSentence, this);
            }
        }
    }

    /**
     * Negative offsets are clamped to 0. When no range or only a blank chunk is found, playback
     * ends in state 2 without speaking.
     */
    private void speakFromOffset(int startOffset, boolean isrResume) {
        initSynthesizer(HMApp.getInstance());
        if (synthesizer == null)
            return;
        if (startOffset < 0) {
            startOffset = 0;
        }
        // currentOffset is set before speaking, so a retry after an early failure restarts from
        // this same offset.
        currentRange[0] = currentRange[1] = startOffset;
        currentOffset = startOffset;
        int[] range = StringUtils.getSentencesRangeByOffset2(text, currentRange[1], 4000, false);
        if (range == null) {
            speaking = false;
            setPlayState(2, "11");
            return;
        }

        currentRange = range;
        currentSentence = StringUtils.substring(text, currentRange[0], currentRange[1]);

        if (StringUtils.isBlank(currentSentence)) {
            speaking = false;
            setPlayState(2, "12");
            return;
        }

        // Only fresh starts reset beginNotified and report progress type 1 at 0.
        if (!isrResume) {
            beginNotified = false;
            if (listener != null) {
                listener.onProgress(playerId, 1, 0);
            }
        }
        if (synthesizer != null) {
            synthesizer.startSpeaking(currentSentence, this);
        }

        // Same look-ahead as in onCompleted; a null substring also ends the chain.
        nextRange = StringUtils.getSentencesRangeByOffset2(text, currentRange[1], 4000, true);
        if (nextRange != null && nextRange[1] > currentRange[1]) {
            nextRange[0] = currentRange[1];
            String nextText = StringUtils.substring(text, nextRange[0], nextRange[1]);
            if (nextText != null) {
                setNextText(nextText);
            } else {
                nextRange = null;
            }
        } else {
            nextRange = null;
        }
    }

    public void pause() {
        /* remove off-the-timer restart */
        timer.removeCallbacksAndMessages(null);
        // The state is captured before pausing, so the retry check below sees the state from
        // before this call.
        int playState = this.playState;
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
            wasSpeakingOnPause = this.playState == 3;
        }
        speaking = false;
        // A pause while retrying (state 6) stops the synthesizer and enters state 7, which resume
        // treats as needing a restart.
        if (playState == 6) {
            if (synthesizer != null) {
                synthesizer.stopSpeaking();
            }

            setPlayState(7, "13");
        } else {
            setPlayState(5, "14");
        }
    }

    public void resume() {
        // Restarts when pause hit state 3 or 7, or when settings changed while paused. Otherwise
        // it resumes the paused audio and sets state 4 directly. Both flags are cleared either
        // way.
        if (wasSpeakingOnPause || needRestart || playState == 7) {
            restartFromOffset();
        } else {
            if (synthesizer != null) {
                speaking = true;
                synthesizer.resumeSpeaking();
                setPlayState(4, "15");
            }
        }
        wasSpeakingOnPause = false;
        needRestart = false;
    }

    public void stop() {
        // Only timer ticks are removed here; speech is then stopped and the state becomes 1.
        timer.removeMessages(0);
        speaking = false;
        if (synthesizer != null)
            synthesizer.stopSpeaking();
        setPlayState(1, "16");
    }

    public boolean isSpeaking() {
        return speaking;
    }


    /**
     * Does nothing without an identifier or before the synthesizer exists. It rewrites the shared
     * params object and pushes it to the synthesizer. In state 5 the new voice waits for resume
     * through needRestart. In states 3 or 4 speech restarts from currentOffset up to the end of
     * the range found there, or the current sentence is repeated when no range is found or the
     * offset is 0.
     */
    public void setAnchor(VirtualAnchorRepository.VirtualAnchorSelection anchorSelection) {
        if (anchorSelection == null || anchorSelection.identifier == null) {
            return;
        }

        if (synthesizer == null) {
            return;
        }

        initSynthesizer(HMApp.getInstance());

        String voiceName = anchorSelection.identifier.voiceName;

        if (anchorSelection.identifier.isOffline()) {
            params.engineType = "local";
            params.resourcePath = TTSPlayerParams.resolveResourcePath(voiceName, 2);
        } else if (anchorSelection.identifier.isDis()) {
            params.engineType = "distributed";
            params.resourcePath = TTSPlayerParams.resolveResourcePath(voiceName, 3);
        } else {
            params.engineType = "cloud";
            params.resourcePath = null;
        }

        params.effect = anchorSelection.identifier.effect;
        params.anchorName = voiceName;
        params.voiceId = anchorSelection.identifier.voiceId;

        applySynthParams();

        if (playState == 5) {
            needRestart = true;
        } else if (NumberUtils.isIn(playState, 4, 3)) {
            if (currentOffset > 0) {
                int[] range = StringUtils.getSentencesRangeByOffset2(text, currentOffset, 4000, true);
                if (range != null) {
                    currentRange = range;
                    currentRange[0] = currentOffset;
                    String newCurrentSentence = StringUtils.substring(text, currentRange[0], currentRange[1]);
                    if (newCurrentSentence != null) {
                        currentSentence = newCurrentSentence;
                    }
                    synthesizer.startSpeaking(currentSentence, this);
                } else {
                    synthesizer.startSpeaking(currentSentence, this);
                }
            } else {
                synthesizer.startSpeaking(currentSentence, this);
            }
        }
    }

    /**
     * The speed is stored in params even without a synthesizer. Returns false when there is no
     * synthesizer or it already reports this speed (an unparsable value counts as -1); otherwise
     * returns setParameter's result. A change restarts speech in states 3 or 4 and waits for
     * resume in state 5.
     */
    public boolean setSpeed(int newSpeed) {
        params.speed = newSpeed;
        if (synthesizer == null) {
            return false;
        }

        int modeSpeed = NumberUtils.parseInt(synthesizer.getParameter("speed"), -1);
        if (modeSpeed != newSpeed) {
            boolean success = synthesizer.setParameter("speed", String.valueOf(newSpeed));
            if (playState == 5)
                needRestart = true;
            if (playState == 3 || playState == 4) {
                restartFromOffset();
            }
            return success;
        }
        return false;
    }

    /**
     * 设置下一段要朗读的内容
     */
    private void setNextText(String text) {
        // The chunk is only handed over as the next_text parameter; onCompleted starts it later.
        if (synthesizer != null)
            synthesizer.setParameter("next_text", text);
    }

    /**
     * Stops and destroys the synthesizer and sets state 0. The field keeps the destroyed instance,
     * so initSynthesizer will not create a new one afterwards.
     */
    public void release() {
        timer.removeMessages(0);
        if (synthesizer != null) {
            if (synthesizer.isSpeaking() && speaking) {
            }
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
        setPlayState(0, "17");
    }

    /**
     * Returns whole ticks times 1000, so 7 ticks give 7000. The count is never reset by stop or by
     * new text.
     */
    public int getElapsedTime() {
        return timer.getElapsedMillis();
    }

    public TTSPlayerParams getParams() {
        return params;
    }

    /**
     * Runs on the main looper. Each message 0 adds one to the count and posts itself again one
     * second later, so counting continues until that message is removed.
     */
    private static class PlayTimerHandler extends Handler {

        private int elapsedSeconds = 0;

        public PlayTimerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            elapsedSeconds++;
            sendEmptyMessageDelayed(0, 1000);
        }

        int getElapsedMillis() {
            return elapsedSeconds * 1000;
        }
    }
}
