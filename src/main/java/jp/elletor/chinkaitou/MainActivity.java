/*
 * Runs the title screen. It loads a banner ad and has a sound button that toggles looping
 * background music from the bundled "bgm_01.mp3" asset. A second button opens the app's store
 * listing, and the start button measures the display and opens the stage selection screen with the
 * width and height as extras. The music player lives in one field shared by audioPlay, audioSetup
 * and audioStop; it is created on demand and released on stop.
 */
package jp.elletor.chinkaitou;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    Intent intent;
    Display disp;
    Point realSize;
    WindowManager wm;
    ImageButton start01;
    private MediaPlayer mediaPlayer;
    int full_width = 0;
    int full_height = 0;
    private AdView mAdView;
    /**
     * Sound toggle state: 1 means music off, which is the starting state, and 0 means playing.
     * Each tap flips it and swaps the icon to match.
     */
    int sound_i = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //画面を縦向きで固定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //AdMob
        // 広告
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        start01 = findViewById(R.id.start01);
        // レイアウトからサウンドボタン01を取得する
        ImageButton button001 = findViewById(R.id.soundButton01);
        button001.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(sound_i == 1) {
                    sound_i = 0;
                    button001.setImageResource(R.drawable.icon_sound01);
                    audioPlay();
                } else {
                    sound_i = 1;
                    button001.setImageResource(R.drawable.icon_sound02);
                    audioStop();
                }
            }
        });

        // レイアウトからペンボタン01を取得する
        ImageButton button002 = findViewById(R.id.penButton01);
        button002.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the app's own store listing through whatever app handles ACTION_VIEW for
                // this URI.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.elletor.chinkaitou");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // スタートボタン01
        start01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // メインアクティビティから全画面サイズを渡す
                wm = (WindowManager)getSystemService(WINDOW_SERVICE);
                disp = wm.getDefaultDisplay();
                realSize = new Point();
                disp.getSize(realSize);
                full_width = realSize.x;
                full_height = realSize.y;

                intent = new Intent(getApplication(), Select01Activity.class);
                intent.putExtra("full_width", full_width);
                intent.putExtra("full_height", full_height);
                // onActivityResult below only passes results to the superclass, so nothing the
                // selection screen returns is used here.
                startActivityForResult(intent, 1000);
            }
        });
    }
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // Leaving the title screen frees the player, so the music does not outlive it.
        if (this.mediaPlayer != null) {
            audioStop();
        }
        super.onDestroy();
    }
    private void audioPlay(){
        // A null field means no player exists, so audioSetup builds and prepares one. If loading
        // the asset fails, the method returns without playing.
        if(this.mediaPlayer == null) {
            if (!audioSetup()) {
                return;
            }
        } else {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
        }
        this.mediaPlayer.setLooping(true);
        this.mediaPlayer.start();
        this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("debug", "end of audio");
                audioStop();
            }
        });
    }
    private boolean audioSetup(){
        MediaPlayer mp = new MediaPlayer();
        this.mediaPlayer = mp;
        // try-with-resources closes the asset descriptor when the block ends, after setDataSource
        // and prepare have run.
        try (AssetFileDescriptor afdescripter = getAssets().openFd("bgm_01.mp3")) {

            mp.setDataSource(afdescripter.getFileDescriptor(),
                    afdescripter.getStartOffset(), afdescripter.getLength());

            // Makes the hardware volume keys adjust the music stream while this activity is in
            // front.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // prepare is synchronous and blocks the UI thread until the player is ready.
            mp.prepare();
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Expects a non-null player. Setting the field to null afterwards lets the next audioPlay
     * build a new one through audioSetup.
     */
    private void audioStop(){
        this.mediaPlayer.stop();
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }
}
