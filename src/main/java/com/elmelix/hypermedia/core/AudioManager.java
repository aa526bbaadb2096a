/*
 * Plays, pauses, resumes and stops audio clips, records from the microphone and runs one
 * background music track, all through static state. Clips live in two registries: audioInfos,
 * filled by the path-only playAudio, and audioInfoMap keyed by caller id, filled by the id-based
 * playAudio, either directly or through an async task for web URLs. stopAllAudio, pauseAllAudio
 * and resumeAllAudio act on both registries, while the per-id methods use only the map. One shared
 * playStatus holds the most recent transition of any clip, so isPlaying, isPause and isStop
 * describe the last call rather than a particular clip. Completion listeners report to CoreLib and
 * drop finished entries, while recording and background music keep their own flags and players.
 */
package com.elmelix.hypermedia.core;

import android.Manifest;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Patterns;

import com.elmelix.hypermedia.data.AudioInfo;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AudioManager {
    /**
     * Clips started by the id-based playAudio, keyed by the caller's id; playing again with the
     * same id replaces the entry.
     */
    static Map<Integer, AudioInfo> audioInfoMap = new HashMap<Integer, AudioInfo>();
    /**
     * Clips started by playAudio(String, float); each entry's id is its player's hashCode, so no
     * caller-chosen id reaches these entries.
     */
    static ArrayList<AudioInfo> audioInfos = new ArrayList<>();

    /**
     * Suffix that getRecordPath appends to every recording name.
     */
    private static String RECORD_FILE = "record.3gp";
    /**
     * Blocks a second startRecord while one is running and gates endRecord and curRecordVolume.
     */
    private static boolean isRecording = false;
    private static MediaRecorder mediaRecorder;

    /**
     * Player for the background track only, separate from the clip players; null before the first
     * start and after stopBackGroundMusic.
     */
    private static MediaPlayer mediaPlayer;

    private final static int STATE_STOP = 0;
    private final static int STATE_PLAYING = 1;
    private final static int STATE_PAUSE = 2;
    private final static int STATE_RESUME = 3;

    /**
     * One value for all clips: whatever the latest play, pause, resume or stop call on any clip
     * set.
     */
    private static int playStatus = STATE_STOP;

    private final static int STATE_BACKGROUND_STOP = 0;
    private final static int STATE_BACKGROUND_PLAYING = 1;
    private final static int STATE_BACKGROUND_PAUSE = 2;
    private final static int STATE_BACKGROUND_RESUME = 3;

    /**
     * Background-track state, independent of playStatus; the guards in the four BackGroundMusic
     * methods read it.
     */
    private static int BACKGROUND_STATUS = STATE_BACKGROUND_STOP;

    /**
     * Plays a file from the content directory as an anonymous clip, with startTime in seconds.
     * Every list clip flagged playing is stopped, released and removed first, so these clips
     * replace one another. If the file does not exist, those clips are still stopped and nothing
     * else happens. Setup failures report code 2303 to MTopLayout's error listener when one is
     * set.
     */
    public static void playAudio(String strAudio, float startTime) {
        try {
            MAudioMediaPlayer audioPlayer = new MAudioMediaPlayer();
            audioPlayer.setId(audioPlayer.hashCode());
            for (int  i = 0 ; i < audioInfos.size() ; i++) {
                if (audioInfos.get(i).isPlaying) {
                    audioInfos.get(i).player.stop();
                    audioInfos.get(i).player.release();
                    // The i-- undoes the index shift after a removal, so the element that moved
                    // into slot i is not skipped.
                    audioInfos.remove(i--);
                }
            }
            File file_Audio = new File(MTopLayout.getContentDir() + "/" + strAudio);
            if (file_Audio.exists()) {
                // The player is given the open stream's file descriptor rather than the path.
                FileInputStream fis = new FileInputStream(MTopLayout.getContentDir() + "/" + strAudio);
                FileDescriptor fd = fis.getFD();
                audioPlayer.setDataSource(fd);
                audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mp instanceof MAudioMediaPlayer) {
                            MAudioMediaPlayer audioPlayer = (MAudioMediaPlayer) mp;
                            // On completion, CoreLib hears the stop, then the list entry with this
                            // player's id is marked not playing, released and removed.
                            CoreLib.notifyAudioStopped(audioPlayer.getId());
                            if (audioInfos.size() > 0) {
                                for (int i = 0; i < audioInfos.size(); i++) {
                                    if (audioInfos.get(i).id == audioPlayer.getId()) {
                                        if (audioInfos.get(i) != null) {
                                            audioInfos.get(i).setPlaying(false);
                                            audioInfos.get(i).player.release();
                                            audioInfos.remove(audioInfos.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                // prepare() blocks until the file is ready and must come before start().
                audioPlayer.prepare();
                playStatus = STATE_PLAYING;
                audioPlayer.start();
                // The seek happens after start and converts seconds to milliseconds, e.g. 2.5
                // becomes 2500.
                if (startTime != 0) {
                    audioPlayer.seekTo((int) (startTime * 1000));
                }
                // The entry is added only after start succeeds, so a clip whose setup threw never
                // enters the list.
                AudioInfo audioObject = new AudioInfo();
                audioObject.setId(audioPlayer.getId());
                audioObject.path = strAudio;
                audioObject.player = audioPlayer;
                audioObject.setPlaying(true);
                audioInfos.add(audioObject);
            }
        } catch (IllegalArgumentException e) {
            if (MTopLayout.mOnErrorListener != null) {
                MTopLayout.mOnErrorListener.onError(2303);
            }
            e.printStackTrace();
        } catch (IllegalStateException e) {
            if (MTopLayout.mOnErrorListener != null) {
                MTopLayout.mOnErrorListener.onError(2303);
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (MTopLayout.mOnErrorListener != null) {
                MTopLayout.mOnErrorListener.onError(2303);
            }
            e.printStackTrace();
        }
    }


    /**
     * Returning false marks the error as unhandled, which makes MediaPlayer call the completion
     * listener, so an errored id-based clip is cleaned up the same way as one that finished.
     */
    public static MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    /**
     * Plays a clip under a caller-chosen id, looping when repeat is set, with startTime in
     * seconds. There are three sources: a recording (path is ignored and filename goes through
     * getRecordPath), a web URL (prepared off the UI thread by ExtractAudioPreparingTaskIn), or a
     * path relative to the content directory. The id enters the map only once playback has
     * started.
     */
    public static void playAudio(final int id, final String path, final boolean repeat, float startTime, boolean isRecordFile, final String filename) {
        final MAudioMediaPlayer audioMediaPlayer = new MAudioMediaPlayer();
        audioMediaPlayer.setId(id);
        // An earlier entry with the same id is always removed from the map, but its player is
        // stopped and released only if it is playing at that moment.
        AudioInfo cachedObject = audioInfoMap.get(id);
        if (cachedObject != null) {
            if (cachedObject.getPlayer().isPlaying()) {
                cachedObject.getPlayer().stop();
                cachedObject.getPlayer().release();
            }
            audioInfoMap.remove(id);
        }

        final AudioInfo audioObject = new AudioInfo();
        audioObject.setId(id);
        audioObject.setPath(path);
        audioObject.setPlayer(audioMediaPlayer);
        audioObject.setRepeat(repeat);

        audioMediaPlayer.setOnErrorListener(errorListener);
        audioMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp instanceof MAudioMediaPlayer) {
                    MAudioMediaPlayer audioPlayer = (MAudioMediaPlayer) mp;
                    CoreLib.notifyAudioStopped(audioPlayer.getId());
                    // Marks the map entry for this id as not playing, then releases the player and
                    // removes the id from the map.
                    AudioInfo audioObject = audioInfoMap.get(id);
                    if (audioObject != null)
                        audioObject.setPlaying(false);
                    audioPlayer.release();
                    audioInfoMap.remove(new Integer(audioPlayer.getId()));
                }
            }
        });

        // This test comes before the URL check because playRecorded passes a null path, which the
        // URL matcher would throw on.
        if (isRecordFile) {

            try {
                //Use file in record folder
                audioMediaPlayer.setDataSource(getRecordPath(filename));
                audioMediaPlayer.prepare();

                // Volume comes from CoreLib per id and is applied equally to both channels. In
                // this branch repeat and startTime are not applied, and an IOException is only
                // printed.
                float volume = CoreLib.getAudioVolume(id);
                audioMediaPlayer.setVolume(volume, volume);
                playStatus = STATE_PLAYING;
                audioMediaPlayer.start();
                audioObject.setPlaying(true);
                CoreLib.notifyAudioPlayed(id);
                audioInfoMap.put(id, audioObject);
            } catch (IOException e) {
                e.printStackTrace();
            }


        } else if (Patterns.WEB_URL.matcher(path).matches()) {          // internet audio file


            // The task registers the entry only in onPostExecute. Until then, this id has no map
            // entry, because any earlier entry was already removed above.
            new ExtractAudioPreparingTaskIn(audioMediaPlayer, path, audioObject, repeat, id, startTime).execute();

        } else {

            // If the file is missing, nothing is registered, notified or reported.
            File file_Audio = new File(MTopLayout.getContentDir() + "/" + path);
            if (file_Audio.exists()) {
                try {

                    audioMediaPlayer.setDataSource(file_Audio.getPath());
                    // Looping is set before prepare. The seek after start turns, for example, 12.0
                    // seconds into 12000 ms.
                    audioMediaPlayer.setLooping(repeat);
                    audioMediaPlayer.prepare();

                    float volume = CoreLib.getAudioVolume(id);
                    audioMediaPlayer.setVolume(volume, volume);
                    audioMediaPlayer.start();
                    playStatus = STATE_PLAYING;
                    audioObject.setPlaying(true);
                    audioInfoMap.put(id, audioObject);
                    if (startTime != 0) {
                        audioMediaPlayer.seekTo((int) (startTime * 1000));
                    }
                    CoreLib.notifyAudioPlayed(id);
                    // Only this local-file branch informs the OnAudioListener.
                    if (mOnAudioListener != null) {
                        mOnAudioListener.onAudioAdded(id);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (MTopLayout.mOnErrorListener != null) {
                        MTopLayout.mOnErrorListener.onError(2303);
                    }

                }
            }

        }
    }

    /**
     * Stops a clip only if its player reports that it is playing. A paused or finished clip stays
     * in the map unchanged. CoreLib is notified before the stop.
     */
    public static void stopAudio(int id) {
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr1 = c.iterator();
        while (itr1.hasNext()) {
            AudioInfo object = (AudioInfo) itr1.next();
            if (object.id == id) {
                // The player is fetched again by id rather than taken from the matched object.
                MAudioMediaPlayer mediaPlayer = (MAudioMediaPlayer) audioInfoMap.get(id).getPlayer();

                if (mediaPlayer.isPlaying()) {
                    CoreLib.notifyAudioStopped(id);
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        audioInfoMap.get(id).setPlaying(false);
                        audioInfoMap.remove(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    playStatus = STATE_STOP;
                    // The loop breaks right after the removal, so the values iterator is never
                    // advanced after the map has changed.
                    break;

                } else {
                    continue;
                }
            }
        }
    }

    /**
     * Stops and releases every clip in both registries. The map is cleared after its loop rather
     * than during it, so that iteration is undisturbed. A failing map player is printed and
     * skipped. A failure in the list loop ends the method, leaving the remaining list clips
     * unstopped and the list uncleared.
     */
    public static void stopAllAudio() {
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();
        try {
            while (itr.hasNext()) {
                AudioInfo object = (AudioInfo) itr.next();
                MediaPlayer mediaPlayer = audioInfoMap.get(object.id).getPlayer();
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    audioInfoMap.get(object.id).setPlaying(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                playStatus = STATE_STOP;
            }

            audioInfoMap.clear();


            // List clips are stopped without notifying CoreLib.
            for (AudioInfo audioObject:audioInfos) {
                audioObject.getPlayer().stop();
                audioObject.getPlayer().release();
                playStatus = STATE_STOP;
                audioObject.setPlaying(false);

            }

            audioInfos.clear();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restarts every list clip regardless of its flag, but only map clips flagged not playing.
     * Each restarted clip is reported to CoreLib as resumed.
     */
    public static void resumeAllAudio() {
        for (AudioInfo audioObject : audioInfos) {
            audioObject.player.start();
            playStatus = STATE_RESUME;
            CoreLib.notifyAudioResumed(audioObject.id);
            audioObject.setPlaying(true);

        }
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();

        while (itr.hasNext()) {
            AudioInfo object = (AudioInfo) itr.next();
            if (object.isPlaying == false) {
                playStatus = STATE_RESUME;
                ((MAudioMediaPlayer) object.getPlayer()).start();
                CoreLib.notifyAudioResumed(object.id);
                object.setPlaying(true);
            }
        }
    }


    /**
     * List clips flagged playing are paused but not reported, and they keep their playing flag.
     * Map clips are reported to CoreLib and marked not playing.
     */
    public static void pauseAllAudio() {
        for (AudioInfo audioObject : audioInfos) {
            if (audioObject.isPlaying) {
                audioObject.getPlayer().pause();
                playStatus = STATE_PAUSE;
            }
        }

        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();
        while (itr.hasNext()) {
            AudioInfo object = (AudioInfo) itr.next();
            if (object.isPlaying) {
                object.player.pause();
                CoreLib.notifyAudioPaused(object.id);
                playStatus = STATE_PAUSE;
                object.setPlaying(false);

            }

        }



    }

    /**
     * Pauses one map clip if it is flagged playing, notifying CoreLib first. Nothing happens for
     * an unknown or already paused id.
     */
    public static void pauseAudio(int id) {
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();
        while (itr.hasNext()) {
            AudioInfo object = (AudioInfo) itr.next();
            if (id == object.id) {
                if (audioInfoMap.get(id).isPlaying) {
                    CoreLib.notifyAudioPaused(id);
                    audioInfoMap.get(id).getPlayer().pause();
                    audioInfoMap.get(id).setPlaying(false);
                    playStatus = STATE_PAUSE;
                    break;
                }
            }
        }
    }

    /**
     * Resumes one map clip flagged not playing, notifying CoreLib first. The loop ends at the
     * first match.
     */
    public static void resumeAudio(int id) {
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();
        while (itr.hasNext()) {
            AudioInfo object = (AudioInfo) itr.next();
            if (id == object.id) {
                if (!audioInfoMap.get(id).isPlaying) {

                    CoreLib.notifyAudioResumed(id);
                    audioInfoMap.get(id).getPlayer().start();
                    audioInfoMap.get(id).setPlaying(true);
                    playStatus = STATE_RESUME;

                    break;
                }
            }
        }
    }

    /**
     * A quiet variant that restarts every map clip flagged not playing. It sends no CoreLib
     * notice, leaves playStatus untouched and ignores list clips.
     */
    public static void resumeAudio() {
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();
        while (itr.hasNext()) {
            AudioInfo audioObject = (AudioInfo) itr.next();
            MAudioMediaPlayer mediaPlayer = (MAudioMediaPlayer) audioInfoMap.get(audioObject.id).getPlayer();
            if (audioInfoMap.get(audioObject.id).isPlaying == false && mediaPlayer != null) {
                mediaPlayer.start();
                audioInfoMap.get(audioObject.id).setPlaying(true);
            }
        }

    }

    /**
     * A quiet variant that pauses every map clip flagged playing. It sends no CoreLib notice,
     * leaves playStatus untouched and ignores list clips.
     */
    public static void pauseAudio() {
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();
        while (itr.hasNext()) {
            AudioInfo audioObject = (AudioInfo) itr.next();
            MAudioMediaPlayer mediaPlayer = (MAudioMediaPlayer) audioInfoMap.get(audioObject.id).getPlayer();
            if (audioInfoMap.get(audioObject.id).isPlaying == true && mediaPlayer != null) {
                mediaPlayer.pause();
                audioInfoMap.get(audioObject.id).setPlaying(false);
            }
        }
    }

    /**
     * 2 is STATE_PAUSE.
     */
    public static boolean isPause() {
        return playStatus == 2;
    }

    /**
     * 0 is STATE_STOP.
     */
    public static boolean isStop() {
        return playStatus == 0;
    }

    /**
     * 1 is STATE_PLAYING and 3 is STATE_RESUME.
     */
    public static boolean isPlaying() {
        return playStatus == 3 || playStatus == 1;
    }

    /**
     * Returns the stored flag rather than asking the player, and returns false for an id not in
     * the map.
     */
    public static boolean isPlaying(int id) {
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();
        while (itr.hasNext()) {
            AudioInfo object = (AudioInfo) itr.next();
            if (id == object.id) {
                MAudioMediaPlayer mp = (MAudioMediaPlayer) audioInfoMap.get(id).getPlayer();
                return audioInfoMap.get(id).isPlaying;
            }
        }

        return false;
    }


    /**
     * Returns the playback position in milliseconds, or 0 for an id not in the map.
     */
    public static int currentTime(int id) {
        Collection<AudioInfo> c = audioInfoMap.values();
        Iterator itr = c.iterator();
        while (itr.hasNext()) {
            AudioInfo object = (AudioInfo) itr.next();
            if (id == object.id) {
                return ((MAudioMediaPlayer) audioInfoMap.get(id).getPlayer()).getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * Returns the duration in seconds by dividing getDuration's milliseconds by 1000, e.g. 83500
     * becomes 83.5. Returns 0 for an unknown id or when getDuration throws.
     */
    public static float duration(int id) {
        Collection<AudioInfo> c = audioInfoMap.values();

        Iterator itr = c.iterator();

        float total_time = 0;

        while (itr.hasNext()) {
            AudioInfo object = (AudioInfo) itr.next();
            if (id == object.id) {
                MAudioMediaPlayer mp = (MAudioMediaPlayer) audioInfoMap.get(id).getPlayer();
                try {
                    total_time = mp.getDuration() / 1000.0f;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return total_time;
    }

    /**
     * Quietly does nothing without RECORD_AUDIO permission or while already recording. If prepare
     * fails, the recorder is released and isRecording is cleared.
     */
    public static void startRecord(String filename) {
        if (!MTopLayout.checkPermission(Manifest.permission.RECORD_AUDIO)) {
            return;
        }

        if (isRecording) return;
        // The flag is set before the recorder is built, so a second call returns early even during
        // setup.
        isRecording = true;
        try {
            mediaRecorder = new MediaRecorder();
            // Uses the default source, a 3GP container and AMR-NB encoding, matching the
            // record.3gp suffix. MediaRecorder needs this order: source, format, encoder, output
            // file, then prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(getRecordPath(filename));
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            isRecording = false;
        }
    }

    /**
     * MediaRecorder.stop throws if no valid audio was captured, so reset and release sit in
     * finally. isRecording is cleared even when nothing was recording.
     */
    public static void endRecord() {
        if (isRecording && mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaRecorder.reset();
                mediaRecorder.release();
            }
        }
        isRecording = false;
    }

    /**
     * Builds <content>/record/<filename>record.3gp and creates the folder if it is missing; for
     * example, "take1" gives <content>/record/take1record.3gp. startRecord and the recording
     * branch of playAudio both resolve names here, so they agree on the file.
     */
    private static String getRecordPath(String filename) {
        File record_file = new File(MTopLayout.getContentDir() + "/record");
        if (!record_file.exists()) {
            record_file.mkdirs();
        }
        return (record_file.getPath().toString() + "/" + filename + RECORD_FILE);
    }


    /**
     * Passes a null path and a start of 0 with isRecordFile set, so playback always takes the
     * recording branch.
     */
    public static void playRecorded(final int id, final boolean repeat, String filename) {
        playAudio(id, null, repeat, 0.0f, true, filename);
    }

    /**
     * Scans the map's keys for the id and sets the same volume on both channels. An unknown id has
     * no effect.
     */
    public static void setVolume(int id, float val) {
        Set<Integer> set = audioInfoMap.keySet();
        Iterator<Integer> iterator = set.iterator();
        while (iterator.hasNext()) {
            Integer object = iterator.next();
            if (id == object) {
                ((MAudioMediaPlayer) audioInfoMap.get(id).getPlayer()).setVolume(val, val);
            }
        }
    }

    /**
     * Applies to map clips only; list clips keep their volume.
     */
    public static void setAllVolume(float val) {
        Set<Integer> set = audioInfoMap.keySet();
        Iterator<Integer> iterator = set.iterator();
        while (iterator.hasNext()) {
            Integer id = iterator.next();
            audioInfoMap.get(id).getPlayer().setVolume(val, val);
        }
    }

    /**
     * getMaxAmplitude returns the peak since the previous call. Dividing by 32767, the largest
     * 16-bit sample, scales it to 0..1, e.g. 16384 gives about 0.5. The result is 0 when not
     * recording.
     */
    public static float curRecordVolume() {
        float curVal = 0;
        if (isRecording && mediaRecorder != null) {
            int val = mediaRecorder.getMaxAmplitude();
            curVal = val / 32767.0f;
        }
        return curVal;
    }

    /**
     * Starts only when the track is not already playing or resumed and no video is playing.
     * CoreLib.getBKGround must be non-empty, but the file played is always the fixed path below.
     * If that file is missing, the status stays unchanged.
     */
    public static void startBackGroundMusic() {
        if ((BACKGROUND_STATUS != STATE_BACKGROUND_PLAYING) && (BACKGROUND_STATUS != STATE_BACKGROUND_RESUME) && !VideoManager.isPlaying()) {
            if (TextUtils.isEmpty(CoreLib.getBKGround())) return;

            try {
                mediaPlayer = new MediaPlayer();

                String path = MTopLayout.getContentDir() + "/DBR File/BackGround.mp3";
                File file = new File(path);
                if (file.exists()) {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                    BACKGROUND_STATUS = STATE_BACKGROUND_PLAYING;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulls the player so the pause and resume guards skip until the next start.
     */
    public static void stopBackGroundMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            BACKGROUND_STATUS = STATE_BACKGROUND_STOP;
        }
    }

    /**
     * Resumes only from the paused state and only while no video is playing.
     */
    public static void resumeBackGroundMusic() {
        if ((BACKGROUND_STATUS == STATE_BACKGROUND_PAUSE) && !VideoManager.isPlaying() && mediaPlayer != null) {

            mediaPlayer.start();

            BACKGROUND_STATUS = STATE_BACKGROUND_RESUME;
        }
    }

    /**
     * Pauses only from the playing or resumed state.
     */
    public static void pauseBackGroundMusic() {
        if (((BACKGROUND_STATUS == STATE_BACKGROUND_RESUME) || (BACKGROUND_STATUS == STATE_BACKGROUND_PLAYING)) && mediaPlayer != null) {

            mediaPlayer.pause();

            BACKGROUND_STATUS = STATE_BACKGROUND_PAUSE;
        }
    }

    public static boolean isBackgroundPause() {
        return BACKGROUND_STATUS == STATE_BACKGROUND_PAUSE;
    }

    /**
     * Called with the id when a content-directory clip starts through the id-based playAudio.
     */
    public interface OnAudioListener {
        void onAudioAdded(int id);
    }

    private static OnAudioListener mOnAudioListener;

    /**
     * Holds a single listener that each call replaces; null turns notifications off.
     */
    public static void setAudioLisener(OnAudioListener audioLisener) {
        mOnAudioListener = audioLisener;
    }


    /**
     * Prepares and starts a web-URL clip off the UI thread while a spinner dialog shows.
     * onPostExecute then finishes setup on the UI thread and registers the clip, or cleans up on
     * failure.
     */
    public static class ExtractAudioPreparingTaskIn extends AsyncTask<String, Void, String> {
        MAudioMediaPlayer mp;
        String url;
        AudioInfo audioObject;
        boolean repeat;
        int id;
        private ProgressDialog progressDialog;
        float startTime;

        public ExtractAudioPreparingTaskIn(MAudioMediaPlayer mp, String url, AudioInfo audioObject, boolean repeat, int id, float startTime) {
            this.mp = mp;
            this.url = url;
            this.audioObject = audioObject;
            this.repeat = repeat;
            this.id = id;
            this.startTime = startTime;
        }

        /**
         * Runs on a worker thread: resets the player, reads its source from the AudioInfo path
         * (the same URL given to playAudio), selects the music stream, prepares over the network
         * (blocking) and starts. Any exception yields "Fail".
         */
        @Override
        protected String doInBackground(String... strings) {

            String s;
            try {
                // set stream parameters and start
                mp.reset();
                mp.setDataSource(audioObject.getPath());
                mp.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
                mp.prepare();
                mp.start();
                s= "Success";

            } catch (Exception e) {
                e.printStackTrace();
                s= "Fail";
            }
            return s;
        }

        /**
         * Runs on the UI thread before doInBackground, and the dialog needs MTopLayout.mActivity
         * to be set.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MTopLayout.mActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

        }

        /**
         * On success the clip is already playing, so looping, seek and volume are applied after
         * start, and then the clip is registered and reported. On failure the cleanup (stop
         * notice, release, removal of the id, error 2303) runs only if the dialog is still
         * showing.
         */
        @Override
        protected void onPostExecute(String is) {
            super.onPostExecute(is);
            if (is == "Success") {
                progressDialog.dismiss();
                mp.setLooping(repeat);
                if (startTime != 0) {
                    mp.seekTo((int) (startTime * 1000));
                }
                float volume = CoreLib.getAudioVolume(id);
                mp.setVolume(volume, volume);
                audioInfoMap.put(id, audioObject);
                CoreLib.notifyAudioPlayed(id);
                if (audioObject != null) {
                    audioObject.setPlaying(true);
                }

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                    CoreLib.notifyAudioStopped(mp.getId());
                    if (audioObject != null) {
                        audioObject.setPlaying(false);
                    }
                    mp.release();
                    if (audioInfoMap.containsKey(id)) {
                        audioInfoMap.remove(id);
                    }
                    if (MTopLayout.mOnErrorListener != null) {
                        MTopLayout.mOnErrorListener.onError(2303);
                    }

                }
            }
        }

    }


}
