/*
 * Records a voice comment through MediaRecorder as AMR-NB into the jobs folder on external
 * storage. The file is named by setVoiceName. The record image toggles between startRecord and
 * stopRecord, and mRecorder being non-null is the only sign that recording is in progress. A kept
 * recording sends its path to a BaseActivity host as message 1003 and closes the dialog.
 * Cancelling, a failed stop, a host that is not a BaseActivity, or closing the dialog
 * mid-recording deletes the file.
 */
package com.velbelia.smarthomews.voice;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.activity.BaseActivity;

import java.io.File;

/**
 * Records a voice comment: the first tap starts recording, the second stops it and hands the file
 * path to the screen as message 1003. Cancel drops the recording.
 */
public class RecordAudioDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface OnAudioCancelListener {
        void onCancel();
    }

    private String mVoiceName;
    private OnAudioCancelListener mCancelListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private ImageView iv_record;
    private TextView tv_time;
    private Handler mHandler = new Handler();
    /**
     * Shows the elapsed time as minutes and seconds, for example 125 s as "02:05". It reposts
     * itself every second until stopRecord removes it.
     */
    private Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            long sec = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
            tv_time.setText(String.format("%02d:%02d", sec / 60, sec % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    public static RecordAudioDialogFragment newInstance() {
        return new RecordAudioDialogFragment();
    }

    public void setVoiceName(String name) {
        mVoiceName = name;
    }

    /**
     * When a listener is set, cancel leaves dismissing the dialog to that listener.
     */
    public void setOnCancelListener(OnAudioCancelListener listener) {
        mCancelListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_record_audio, container, false);
        iv_record = (ImageView) view.findViewById(R.id.iv_record);
        tv_time = (TextView) view.findViewById(R.id.tv_record_time);
        iv_record.setOnClickListener(this);
        view.findViewById(R.id.btn_record_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_record) {
            // A null recorder means idle, so the tap starts a recording; otherwise the tap ends
            // and keeps the current one.
            if (mRecorder == null) {
                startRecord();
            } else {
                stopRecord(true);
            }
        } else if (id == R.id.btn_record_cancel) {
            // Stops and deletes any recording in progress before the cancel listener runs.
            stopRecord(false);
            if (mCancelListener != null) {
                mCancelListener.onCancel();
            } else {
                dismiss();
            }
        }
    }

    private void startRecord() {
        File dir = new File(Environment.getExternalStorageDirectory(), "jobs");
        dir.mkdirs();
        // setVoiceName must have been called first, because the name is the file's name inside the
        // jobs folder.
        mFile = new File(dir, mVoiceName);
        mRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, output format, encoder, output file, prepare,
        // then start.
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing and clearing the recorder returns to the idle state, so the next tap tries
            // again.
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(getActivity(), "无法录音", Toast.LENGTH_SHORT).show();
            return;
        }
        // The clock and ticker start only after start() has succeeded.
        mStartTime = SystemClock.elapsedRealtime();
        iv_record.setImageResource(R.mipmap.iv_stop_record);
        mHandler.post(mTicker);
    }

    private void stopRecord(boolean keep) {
        // Runs even when no recording is active, so the ticker always stops.
        mHandler.removeCallbacks(mTicker);
        if (mRecorder == null) {
            return;
        }
        try {
            // stop() throws when it gets no valid audio, for example after a very short tap. The
            // file is then discarded.
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            keep = false;
        }
        mRecorder.release();
        mRecorder = null;
        iv_record.setImageResource(R.mipmap.iv_start_record);
        if (keep && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).sendMsg(mFile.getPath(), 1003);
            // dismiss() leads to onDestroyView, whose stopRecord(false) returns early because
            // mRecorder is already null. The file sent to the host is therefore not deleted.
            dismiss();
        } else {
            mFile.delete();
        }
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog while recording stops it and deletes the unfinished file.
        stopRecord(false);
        super.onDestroyView();
    }
}
