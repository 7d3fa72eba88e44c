// Stand-in for the Alivc video player SDK (a renderer, not rebuilt here). It draws no video; it keeps
// the player's state as its callers read it. prepareAndPlay reads the HLS playlist at the URL for the
// duration (the sum of its #EXTINF; 0 for a live playlist without #EXT-X-ENDLIST; an rtmp:// stream is
// live), then calls onPrepared on the main thread and plays: the position advances with the clock
// while playing, and onCompleted comes at the end. A seek ends in onSeekCompleted. A playlist that
// can't be read gives onError. Like the app, it sends its requests to the server that the system
// property fentavex.server names, when one is set.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class AliVcMediaPlayer implements MediaPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerStopedListener stopedListener;

    private int duration;
    private int errorCode;
    private boolean playing;
    private long positionAtStart;
    private long startedAt;
    private int generation;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            positionAtStart = duration;
            playing = false;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        }
    };

    /**
     * Context and view are ignored, whereas the real player renders into the given SurfaceView.
     */
    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) {
        preparedListener = l;
    }

    public void setErrorListener(MediaPlayerErrorListener l) {
        errorListener = l;
    }

    public void setInfoListener(MediaPlayerInfoListener l) {
        infoListener = l;
    }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setCompletedListener(MediaPlayerCompletedListener l) {
        completedListener = l;
    }

    /**
     * The listener is dropped, so no size change is ever reported. The real player reports the
     * video's width and height.
     */
    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener l) {
    }

    /**
     * Dropped as well: no buffering percentage ever arrives, unlike with the real player.
     */
    public void setBufferingUpdateListener(MediaPlayerBufferingUpdateListener l) {
    }

    public void setStopedListener(MediaPlayerStopedListener l) {
        stopedListener = l;
    }

    /**
     * Has no effect here; the real player switches between hardware and software decoding.
     */
    public void setDefaultDecoder(int decoder) {
    }

    public void enableNativeLog() {
    }

    public void prepareAndPlay(final String url) {
        reset();
        final int token = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int[] result = readDuration(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token != generation) {
                            return;
                        }
                        if (result == null) {
                            errorCode = 4001;
                            if (errorListener != null) {
                                errorListener.onError(errorCode, 0);
                            }
                            return;
                        }
                        duration = result[0];
                        if (preparedListener != null) {
                            preparedListener.onPrepared();
                        }
                        play();
                        if (infoListener != null) {
                            infoListener.onInfo(3, 0);
                        }
                    }
                });
            }
        }).start();
    }

    private static int[] readDuration(String url) {
        if (url.startsWith("rtmp://")) {
            return new int[]{0};
        }
        URL target;
        try {
            target = new URL(url);
            String server = System.getProperty("fentavex.server");
            if (server != null && !server.isEmpty()) {
                URL host = new URL(server);
                target = new URL(host.getProtocol(), host.getHost(), host.getPort(), target.getFile());
            }
        } catch (java.net.MalformedURLException e) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(target.openStream(), "UTF-8"))) {
            double seconds = 0;
            boolean ended = false;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    ended = true;
                }
            }
            return new int[]{ended ? (int) Math.round(seconds * 1000) : 0};
        } catch (Exception e) {
            return null;
        }
    }

    public void play() {
        if (playing) {
            return;
        }
        if (duration > 0 && positionAtStart >= duration) {
            positionAtStart = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void pause() {
        if (playing) {
            positionAtStart = getCurrentPosition();
            playing = false;
            main.removeCallbacks(complete);
        }
    }

    public void stop() {
        boolean wasActive = playing || positionAtStart > 0;
        playing = false;
        positionAtStart = 0;
        main.removeCallbacks(complete);
        if (wasActive && stopedListener != null) {
            stopedListener.onStopped();
        }
    }

    public void reset() {
        generation++;
        playing = false;
        positionAtStart = 0;
        duration = 0;
        main.removeCallbacks(complete);
    }

    public void destroy() {
        reset();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        long position = positionAtStart + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    public void seekToAccurate(int ms) {
        positionAtStart = duration > 0 ? Math.max(0, Math.min(ms, duration)) : Math.max(0, ms);
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekCompleted();
                }
            }
        });
    }

    private void scheduleCompletion() {
        main.removeCallbacks(complete);
        if (playing && duration > 0) {
            main.postDelayed(complete, Math.max(0, duration - positionAtStart));
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Always returns the default, whatever the key, while the real player reports the current
     * value of the requested property.
     */
    public double getPropertyDouble(int key, double defaultValue) {
        return defaultValue;
    }

    /**
     * These surface calls do nothing here, whereas the real player draws into, resizes and
     * releases the surface.
     */
    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void releaseVideoSurface() {
    }
}
