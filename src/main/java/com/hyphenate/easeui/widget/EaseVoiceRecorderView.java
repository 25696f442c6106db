/*
 * Records AMR voice clips driven by the touch events of a press-to-speak button and shows a
 * centred hint box while recording. A down event starts the recorder, moves update the hint
 * depending on whether the finger is above the button, and an up event either discards the clip or
 * stops it and passes the file path and its length in seconds to the callback. The recorder, file
 * and start time are shared by all methods; recorder is null whenever nothing is recording, which
 * makes discarding and releasing harmless to repeat.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.ScreenUtil;
import com.hyphenate.util.PathUtil;

import java.io.File;

/**
 * Records a voice message while the press-to-speak button is held: it shows while recording,
 * sliding up off the button cancels, and a recording shorter than a second is dropped.
 */
public class EaseVoiceRecorderView extends RelativeLayout {
    private final TextView hintView;
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public EaseVoiceRecorderView(Context context) {
        this(context, null);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = ScreenUtil.instance(context).dip2px(16);
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(padding, padding, padding, padding);
        hintView.setBackgroundColor(Color.parseColor("#99000000"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(hintView, params);
        // Invisible rather than gone, so the view keeps its place in the layout and only shows up
        // while recording.
        setVisibility(INVISIBLE);
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the touched button, so a negative value means the finger is
                // above its top edge; the hint then says that letting go cancels.
                hintView.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    int length = stopRecording();
                    if (length > 0) {
                        if (recorderCallback != null) {
                            recorderCallback.onVoiceRecordComplete(voiceFile.getAbsolutePath(), length);
                        }
                    } else if (length == 0) {
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                // Any other action, such as the gesture being cancelled, throws the clip away and
                // returns false.
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        // Drops anything still recording from an earlier press, so a new press never leaves a
        // second recorder open.
        discardRecording();
        File folder = PathUtil.getInstance().getVoicePath();
        folder.mkdirs();
        // The current user id followed by the time in milliseconds keeps the names of successive
        // clips distinct.
        voiceFile = new File(folder, EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed start, recorder is null again, so the up event's stopRecording
            // returns -1 and neither the callback nor the too-short toast follows.
            releaseRecorder();
            Toast.makeText(getContext(), "录音失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after start succeeded, so the measured length leaves out the setup time.
        startTime = System.currentTimeMillis();
        hintView.setText("手指上滑，取消发送");
        setVisibility(VISIBLE);
    }

    /**
     * @return the length in seconds; 0 when too short, -1 when nothing was recorded
     */
    private int stopRecording() {
        setVisibility(INVISIBLE);
        if (recorder == null) {
            return -1;
        }
        boolean stopped = true;
        try {
            // stop throws when no audio has been taken yet, as after a very quick release; that
            // case is handled like a clip that is too short.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        // Whole seconds, rounded down: 1999 ms gives 1 and the clip is kept, 800 ms gives 0 and
        // the file is deleted.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (!stopped || seconds < 1) {
            voiceFile.delete();
            return 0;
        }
        return seconds;
    }

    private void discardRecording() {
        setVisibility(INVISIBLE);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any sound was taken
            }
            releaseRecorder();
            voiceFile.delete();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
