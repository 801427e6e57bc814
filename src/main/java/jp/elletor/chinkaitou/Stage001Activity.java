/*
 * Shows one quiz question. The "stage" extra picks a string array from ARRAY_MULTI: its first five
 * entries fill the question and the four answer labels, and its sixth holds the number of the
 * correct choice. Each answer button compares its own number with that entry. It then opens either
 * the correct-answer screen (request 1000) or the wrong-answer screen (request 2000). When that
 * screen closes, onActivityResult clears the images and finishes this one, returning a result code
 * that carries the stage to play next.
 */
package jp.elletor.chinkaitou;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Stage001Activity extends AppCompatActivity {

    TypedArray typedArray;
    int length;
    int resourceId;
    String[] qword1;
    Intent intent;
    ImageButton return01, kaitou01, kaitou02, kaitou03, kaitou04;
    TextView mondaitext01, kaitoutext01, kaitoutext02, kaitoutext03, kaitoutext04;
    ImageView image01;
    /**
     * Zero-based stage index; it stays 0 when the launching intent has no "stage" extra.
     */
    int stage = 0;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage001);

        //画面を縦向きで固定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //AdMob
        // 広告
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        intent = getIntent();
        stage = intent.getIntExtra("stage", 0);

        mondaitext01 = findViewById(R.id.mondaitext01);
        kaitoutext01 = findViewById(R.id.kaitoutext01);
        kaitoutext02 = findViewById(R.id.kaitoutext02);
        kaitoutext03 = findViewById(R.id.kaitoutext03);
        kaitoutext04 = findViewById(R.id.kaitoutext04);
        image01 = findViewById(R.id.image01);

        return01 = findViewById(R.id.return01);
        kaitou01 = findViewById(R.id.kaitou01);
        kaitou02 = findViewById(R.id.kaitou02);
        kaitou03 = findViewById(R.id.kaitou03);
        kaitou04 = findViewById(R.id.kaitou04);

        // Must run after the text views are looked up, since setGame writes into them.
        setGame();

        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        kaitou01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // qword1[5] holds the correct choice as a digit from 1 to 4. With "3", for
                // example, this button leads to the wrong-answer screen and the third button to
                // the correct one. A non-numeric entry would make parseInt throw.
                if(Integer.parseInt(qword1[5]) == 1) {
                    intent = new Intent(getApplication(), Correct01Activity.class);
                    intent.putExtra("stage", stage);
                    // Passes the stage on so the correct-answer screen can save it as cleared and
                    // show its explanation.
                    startActivityForResult(intent, 1000);
                } else {
                    intent = new Intent(getApplication(), Gameover01Activity.class);
                    intent.putExtra("stage", stage);
                    // Request code 2000 makes onActivityResult hand back the unchanged stage.
                    startActivityForResult(intent, 2000);
                }
            }
        });
        kaitou02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Integer.parseInt(qword1[5]) == 2) {
                    intent = new Intent(getApplication(), Correct01Activity.class);
                    intent.putExtra("stage", stage);
                    startActivityForResult(intent, 1000);
                } else {
                    intent = new Intent(getApplication(), Gameover01Activity.class);
                    intent.putExtra("stage", stage);
                    startActivityForResult(intent, 2000);
                }
            }
        });
        kaitou03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Integer.parseInt(qword1[5]) == 3) {
                    intent = new Intent(getApplication(), Correct01Activity.class);
                    intent.putExtra("stage", stage);
                    startActivityForResult(intent, 1000);
                } else {
                    intent = new Intent(getApplication(), Gameover01Activity.class);
                    intent.putExtra("stage", stage);
                    startActivityForResult(intent, 2000);
                }
            }
        });
        kaitou04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Integer.parseInt(qword1[5]) == 4) {
                    intent = new Intent(getApplication(), Correct01Activity.class);
                    intent.putExtra("stage", stage);
                    startActivityForResult(intent, 1000);
                } else {
                    intent = new Intent(getApplication(), Gameover01Activity.class);
                    intent.putExtra("stage", stage);
                    startActivityForResult(intent, 2000);
                }
            }
        });
    }
    private void setGame() {

        typedArray = getResources().obtainTypedArray(R.array.ARRAY_MULTI);
        length = typedArray.length();
        // Reads the resource id of this stage's string array from entry number stage. The
        // TypedArray is recycled as soon as the id has been read.
        resourceId = typedArray.getResourceId(stage, 0);
        typedArray.recycle();
        // Array layout: 0 is the question, 1 to 4 are the answer labels, 5 is the correct choice
        // number, and 6 is the explanation shown by the correct-answer screen.
        qword1 = getResources().getStringArray(resourceId);
        mondaitext01.setText(qword1[0]);
        kaitoutext01.setText(qword1[1]);
        kaitoutext02.setText(qword1[2]);
        kaitoutext03.setText(qword1[3]);
        kaitoutext04.setText(qword1[4]);
    }
    /**
     * Runs when the answer screen finishes. Any request code other than 1000 or 2000 is ignored,
     * and this screen stays open.
     */
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            // 正解: 次のステージ番号を返す
            releaseImageView();
            // The result code itself carries the stage, so clearing stage 4 sends back 5 to
            // whichever screen started this one.
            setResult(stage + 1, new Intent());
            finish();
        } else if (requestCode == 2000) {
            // 不正解: 同じステージ番号を返す
            releaseImageView();
            setResult(stage, new Intent());
            finish();
        }
    }
    /**
     * Drops the drawables from the picture and the four answer buttons before this screen
     * finishes.
     */
    private void releaseImageView() {
        if (image01 != null) image01.setImageDrawable(null);
        if (kaitou01 != null) kaitou01.setImageDrawable(null);
        if (kaitou02 != null) kaitou02.setImageDrawable(null);
        if (kaitou03 != null) kaitou03.setImageDrawable(null);
        if (kaitou04 != null) kaitou04.setImageDrawable(null);
    }
}
