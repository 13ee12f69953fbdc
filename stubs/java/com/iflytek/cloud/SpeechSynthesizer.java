/*
 * Stand-in for the iflytek MSC speech SDK's SpeechSynthesizer (the SDK is not served by Maven
 * Central). It makes no sound: startSpeaking walks through the given text one character a step
 * (200 ms at the normal speed 50, faster or slower with the "speed" parameter) on the main thread,
 * and reports to the SynthesizerListener as an engine would: buffer progress running a little
 * ahead, the begin of speaking, speak progress (percent on the "tts_proc_scale" scale, default 100,
 * with the begin and end position of the clause being spoken) and completion. Pause, resume and
 * stop work; empty text is reported as an error.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** Error code for empty text. */
    public static final int ERROR_EMPTY_TEXT = 10118;

    private static final int STEP_MS = 200;
    private static final int NORMAL_SPEED = 50;
    private static final int BUFFER_AHEAD = 20;
    private static final String CLAUSE_ENDS = "，。！？；：、…,.!?;:\n";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Session session;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        if (text == null || text.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(ERROR_EMPTY_TEXT, "文本为空"));
                }
            });
            return ERROR_EMPTY_TEXT;
        }
        session = new Session(text, listener);
        handler.postDelayed(session, stepDelay());
        return 0;
    }

    public void pauseSpeaking() {
        final Session current = session;
        if (current == null || current.paused) {
            return;
        }
        current.paused = true;
        handler.removeCallbacks(current);
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.listener.onSpeakPaused();
            }
        });
    }

    public void resumeSpeaking() {
        final Session current = session;
        if (current == null || !current.paused) {
            return;
        }
        current.paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.listener.onSpeakResumed();
            }
        });
        handler.postDelayed(current, stepDelay());
    }

    public void stopSpeaking() {
        session = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isSpeaking() {
        Session current = session;
        return current != null && !current.paused;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    private long stepDelay() {
        int speed = parseInt(params.get("speed"), NORMAL_SPEED);
        if (speed < 1) {
            speed = 1;
        }
        return (long) STEP_MS * NORMAL_SPEED / speed;
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** One text being spoken; each run is one step. */
    private final class Session implements Runnable {

        final String text;
        final SynthesizerListener listener;
        boolean paused;
        boolean begun;
        int position;
        int buffered;

        Session(String text, SynthesizerListener listener) {
            this.text = text;
            this.listener = listener;
        }

        @Override
        public void run() {
            int length = text.length();
            if (!begun) {
                begun = true;
                reportBuffer(length);
                if (session != this) {
                    return;
                }
                listener.onSpeakBegin();
            } else if (position >= length) {
                session = null;
                listener.onCompleted(null);
                return;
            } else {
                position++;
                reportBuffer(length);
                if (session != this) {
                    return;
                }
                int index = position - 1;
                int begin = index;
                while (begin > 0 && CLAUSE_ENDS.indexOf(text.charAt(begin - 1)) < 0) {
                    begin--;
                }
                int end = index;
                while (end < length - 1 && CLAUSE_ENDS.indexOf(text.charAt(end)) < 0) {
                    end++;
                }
                int scale = parseInt(params.get("tts_proc_scale"), 100);
                listener.onSpeakProgress((int) ((long) position * scale / length), begin, end);
            }
            if (session == this && !paused) {
                handler.postDelayed(this, stepDelay());
            }
        }

        private void reportBuffer(int length) {
            int target = Math.min(length, position + BUFFER_AHEAD);
            if (target > buffered) {
                int begin = buffered;
                buffered = target;
                listener.onBufferProgress(buffered * 100 / length, begin, buffered, null);
            }
        }
    }
}
