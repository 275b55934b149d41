/*
 * Wraps one MediaPlayer to play audio from a URL, a file path or an asset descriptor. Call init
 * with an Activity before using the URL form of play: it supplies the AudioManager used for focus,
 * the RxPermissions used to ask for storage read access, and the grant and refuse callbacks. Each
 * play requests audio focus, resets the player, sets the source and prepares it asynchronously.
 * Once prepared, it reports the duration to the LengthListener and starts. The focus listener
 * pauses on loss, and release frees the player for good.
 */
package com.bravevo.idolclock.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.bravevo.idolclock.object.HttpFileCache;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AudioUtil {

    public static final String TAG = "AudioUtil";
    private MediaPlayer mediaPlayer = null;
    private AudioManager audioManager;
    private RxPermissions rxPermissions;
    private AcceptListener acceptListener;
    private RefuseListener refuseListener;
    private LengthListener lengthListener;


    // 避免多个音频同时播放的监听
    private AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN://你已经得到了音频焦点。
                    Log.d(TAG, "AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS://你已经失去了音频焦点很长时间了。你必须停止所有的音频播放。
                    Log.d(TAG, "AUDIOFOCUS_LOSS");
                    pause();
                    if (audioManager != null)
                        audioManager.abandonAudioFocus(listener);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://你暂时失去了音频焦点，但很快就会重新得到它
                    pause();
                    Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://你暂时失去了音频焦点，但是你可以小声地继续播放音频（低音量）而不是完全扼杀音频
                    Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
            }
        }
    };


    public AudioUtil() {
        // The player is created at once and lives until release.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    public void init(Activity activity, AcceptListener acceptListener, RefuseListener refuseListener) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        rxPermissions = new RxPermissions(activity);
        this.acceptListener = acceptListener;
        this.refuseListener = refuseListener;
    }

    public void setLengthListener(LengthListener lengthListener) {
        this.lengthListener = lengthListener;
    }

    public void play(String url, PlayCompleteListener playCompleteListener) {
        // Returns with no callback on an empty url or after release. init must have been called
        // before, as rxPermissions is set only there.
        if (TextUtils.isEmpty(url) || mediaPlayer == null) return;
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean grant) {
                        // Playback is set up only when an AcceptListener was given. A grant with
                        // none set plays nothing, and a refusal reaches refuseListener if one is
                        // set.
                        if (grant && acceptListener != null) {
                            acceptListener.grant();
                            // 播放音频
                            try {
                                if (audioManager != null) {
                                    audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                                }
                                // reset moves the player back to idle from any state, so a new
                                // data source can be set even while an earlier clip is playing.
                                mediaPlayer.reset();
                                mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                                    if (playCompleteListener != null)
                                        playCompleteListener.complete();
                                });
                                // URLs starting with "http", which includes https, go through
                                // HttpFileCache's proxy so the network file is cached. Anything
                                // else is passed straight to MediaPlayer as a path or URI.
                                if (url.startsWith("http")) {
                                    //对网络音频启动缓存
                                    mediaPlayer.setDataSource(HttpFileCache.INSTANCE.getProxy().getProxyUrl(url));

                                } else {
                                    mediaPlayer.setDataSource(url);
                                }
                                // prepareAsync returns at once; playback begins only in onPrepared
                                // below.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        // The duration is in milliseconds, read from the field
                                        // rather than the callback argument; both are the same
                                        // player.
                                        if (lengthListener != null)
                                            lengthListener.length(AudioUtil.this.mediaPlayer.getDuration());
                                        AudioUtil.this.mediaPlayer.start();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Nothing will play, so the caller hears of the end at once.
                                if (playCompleteListener != null)
                                    playCompleteListener.complete();
                            }
                        } else if (!grant && refuseListener != null) {
                            refuseListener.refuse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Skips the permission request and the AcceptListener, so it works without init; without init,
     * no audio focus is requested.
     */
    public void play(AssetFileDescriptor afd, PlayCompleteListener playCompleteListener) {
        // 播放音频
        if (afd == null || mediaPlayer == null) return;
        try {
            if (audioManager != null) {
                audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                if (playCompleteListener != null)
                    playCompleteListener.complete();
            });
            // Offset and length pick out the asset's bytes inside the file the descriptor points
            // to.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (lengthListener != null)
                        lengthListener.length(AudioUtil.this.mediaPlayer.getDuration());
                    AudioUtil.this.mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing will play, so the caller is told it has ended at once, as in the URL form.
            if (playCompleteListener != null)
                playCompleteListener.complete();
        }
    }

    public void pause() {
        // Does nothing unless a clip is playing, so calling it twice is harmless.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    /**
     * Resumes from the position where pause left off.
     */
    public void restart() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    public void stop() {
        // Does nothing unless playing, and an IllegalStateException is ignored. After stop, the
        // next play resets the player before reuse.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {

            }
        }
    }

    /**
     * The field becomes null, so this instance can never play again, and getDuration() then
     * returns 0. Audio focus is given back.
     */
    public void release() {
        if (audioManager != null)
            audioManager.abandonAudioFocus(listener);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }


    /**
     * Called when storage read permission is granted, just before playback is set up.
     */
    public interface AcceptListener {

        void grant();
    }

    /**
     * Called when storage read permission is denied.
     */
    public interface RefuseListener {

        void refuse();
    }

    /**
     * Called when a clip finishes, or at once when playback setup throws.
     */
    public interface PlayCompleteListener {

        void complete();
    }

    public interface LengthListener {
        void length(int length);   //单位是毫秒

    }
}
