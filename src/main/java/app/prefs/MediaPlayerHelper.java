/*
 * Plays an audio file from the app's assets through one MediaPlayer held in a public field. play
 * releases any previous player, opens the asset, and then either only prepares it or prepares,
 * starts and loops it. stop and release act on whatever player is current. Exceptions from
 * opening, preparing or starting are printed and swallowed, so the caller gets no signal that
 * playback failed.
 */
package app.prefs;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MediaPlayerHelper {

    public MediaPlayer player;

    public void prepare() {
        try {
            player.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void restartAndPlay() {
        Log.i("LFMediaPlayer", "restartPrepareAndPlay");
        prepare();
        try {
            player.start();
            player.setLooping(true);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void play(Context context, String assetsPath, boolean isRestart) {
        synchronized (this) {
            // Releasing first stops and frees the earlier player before the field is replaced with
            // a new one.
            release();
            AssetManager assetMg = context.getAssets();

            try {
                AssetFileDescriptor afd = assetMg.openFd(assetsPath);
                player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

                if (isRestart) {
                    restartAndPlay();
                } else {
                    prepare();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }
}
