/*
 * Runs a lottery-style screen with seven firecracker buttons, two columns of three plus one in the
 * centre, and a main button that starts each round. onCreate measures the screen once and stores
 * the sizes that both the layout code and the tap handlers read. Generatetoto resets the crackers,
 * draws seven distinct numbers from 1 to 49 into the rm fields and reveal flags into the ro
 * fields, then chains listeners. When a drop animation ends, it arms its crackers' tap handlers,
 * and when a tap's burst animation ends, that cracker shows its number. The media players built in
 * onCreate serve every round and are released in onDestroy, while onResume loads an interstitial
 * ad that a back press shows if it is ready.
 */
package blue.green.app.luckytoto;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class ClassToto extends Activity{

    /**
     * The drawn numbers, one per cracker by index. Each round rewrites them, and the burst
     * listeners read them only when a burst ends.
     */
    private int rm1,rm2,rm3,rm4,rm5,rm6,rm7;
    /**
     * Reveal flags, one per cracker. When a burst ends, 1 shows the number on the r_p background,
     * and any other value blanks the text and uses r_pwan.
     */
    private int ro1, ro2, ro3, ro4, ro5, ro6, ro7;
    private Button paozhu1, paozhu2, paozhu3, paozhu4, paozhu5, paozhu6, paozhu7, buttonToto;
    /**
     * Drop animations, shared in pairs: anim1 moves crackers 1 and 2, anim2 moves 3 and 4, anim3
     * moves 5 and 6, and anim4 moves 7 alone. Each one's end listener arms the taps of exactly
     * those crackers.
     */
    private Animation anim1, anim2, anim3, anim4;
    /**
     * Burst animations, one per cracker, so each cracker's end listener reveals only its own
     * number.
     */
    private Animation animFC1, animFC2, animFC3, animFC4, animFC5, animFC6, animFC7;
    private Vibrator vibrator;
    /**
     * One 200 ms buzz with no lead-in or trailing wait, played on every tap.
     */
    private long[] tapPattern = {0, 200, 0};
    /**
     * Each holds 1 to 3, and each step is worth 300 ms of drop delay.
     */
    private int delayStep1, delayStep2, delayStep3;
    /**
     * One player per cracker for bursts and one per drop animation for landings. Separate
     * instances let overlapping sounds play together instead of restarting a shared player.
     */
    private MediaPlayer fcmsound1, fcmsound2, fcmsound3,fcmsound4, fcmsound5, fcmsound6, fcmsound7,paodropsound1,paodropsound2,paodropsound3,paodropsound4;
    /**
     * r1 draws the numbers, r2 the reveal flags and r3 the delay steps.
     */
    private Random r1 = new Random();
    private Random r2 = new Random();
    private Random r3 = new Random();
    /**
     * Both sizes come from integer division of the screen size, so the fraction is lost before the
     * float stores it. For example, 1080 / 7 gives 154.0, not 154.29.
     */
    float paozhuheight;
    float paozhuwidth;
    private InterstitialAd interstitial;
    /**
     * Full display size in pixels, filled in onCreate before any layout math or tap handler reads
     * it.
     */
    int Screenwidth;
    int Screenheight;






    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Routes the hardware volume keys to the media stream, so they adjust the players used
        // here.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_toto);


        // Starts loading the banner ad once, when the screen is created. The interstitial is
        // handled separately in onResume.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the display size in pixels. Every size below is a fraction of these two values, so
        // the layout scales with the screen instead of using fixed units.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Screenwidth = displayMetrics.widthPixels;
        Screenheight = displayMetrics.heightPixels;




        // All players are created once here and replayed each round with start(), and onDestroy
        // releases them.
        fcmsound1 = MediaPlayer.create(this, R.raw.fcsound2);
        fcmsound2 = MediaPlayer.create(this, R.raw.fcsound2);
        fcmsound3 = MediaPlayer.create(this, R.raw.fcsound2);
        fcmsound4 = MediaPlayer.create(this, R.raw.fcsound2);
        fcmsound5 = MediaPlayer.create(this, R.raw.fcsound2);
        fcmsound6 = MediaPlayer.create(this, R.raw.fcsound2);
        fcmsound7 = MediaPlayer.create(this, R.raw.fcsound2);
        paodropsound1= MediaPlayer.create(this, R.raw.baozhudrop);
        paodropsound2 = MediaPlayer.create(this, R.raw.baozhudrop);
        paodropsound3 = MediaPlayer.create(this, R.raw.baozhudrop);
        paodropsound4= MediaPlayer.create(this, R.raw.yuandropsin1);


        paozhu1 = findViewById(R.id.YuanBaoTotoView1);
        paozhu2 = findViewById(R.id.YuanBaoTotoView2);
        paozhu3 = findViewById(R.id.YuanBaoTotoView3);
        paozhu4 = findViewById(R.id.YuanBaoTotoView4);
        paozhu5 = findViewById(R.id.YuanBaoTotoView5);
        paozhu6 = findViewById(R.id.YuanBaoTotoView6);
        paozhu7 = findViewById(R.id.YuanBaoTotoView7);
        paozhu1.setBackgroundResource(R.drawable.pao_z);
        paozhu2.setBackgroundResource(R.drawable.pao_z);
        paozhu3.setBackgroundResource(R.drawable.pao_z);
        paozhu4.setBackgroundResource(R.drawable.pao_z);
        paozhu5.setBackgroundResource(R.drawable.pao_z);
        paozhu6.setBackgroundResource(R.drawable.pao_z);
        paozhu7.setBackgroundResource(R.drawable.pao_z);


        // Example on a 1080 x 1920 screen: the height is 1920 / 6 = 320 and the width is 1080 / 7
        // = 154, so each cracker is 154 px wide and 320 px tall.
        paozhuheight=Screenheight/6;
        paozhuwidth=Screenwidth/7;
        RelativeLayout.LayoutParams lpYB1 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB2 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB3 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB4 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB5 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB6 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB7 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);


        // The margins run left, top, right, bottom. The left column sits half a cracker width in
        // (77 px on a 1080 px screen), and rows sit at the top, a quarter and half the screen
        // height. The right column starts at 1080 - 4*154/3 ≈ 874 px. Cracker 7 is centred
        // horizontally at 540 - 77 = 463 px, in the middle row.
        lpYB1.setMargins((int) (paozhuwidth/2), 0, 0, 0);
        paozhu1.setLayoutParams(lpYB1);
        lpYB2.setMargins((int) (Screenwidth-4*paozhuwidth/3), 0, Screenwidth, 0);
        paozhu2.setLayoutParams(lpYB2);
        lpYB3.setMargins((int) (paozhuwidth/2), Screenheight/4, 0, 0);
        paozhu3.setLayoutParams(lpYB3);
        lpYB4.setMargins((int) (Screenwidth-4*paozhuwidth/3), Screenheight/4, Screenwidth, 0);
        paozhu4.setLayoutParams(lpYB4);
        lpYB5.setMargins((int) (paozhuwidth/2), Screenheight/2, 0, 0);
        paozhu5.setLayoutParams(lpYB5);
        lpYB6.setMargins((int) (Screenwidth-4*paozhuwidth/3), Screenheight/2, Screenwidth, 0);
        paozhu6.setLayoutParams(lpYB6);
        lpYB7.setMargins((int) (Screenwidth/2.0-paozhuwidth/2), Screenheight/4, (int) paozhuwidth, 0);
        paozhu7.setLayoutParams(lpYB7);
        // Text is sized in raw pixels to nine tenths of the cracker width, 138.6 px for a 154 px
        // width, so a number fills the cracker at any screen density.
        paozhu1.setTextSize(TypedValue.COMPLEX_UNIT_PX, paozhuwidth*9/10);
        paozhu2.setTextSize(TypedValue.COMPLEX_UNIT_PX, paozhuwidth*9/10);
        paozhu3.setTextSize(TypedValue.COMPLEX_UNIT_PX, paozhuwidth*9/10);
        paozhu4.setTextSize(TypedValue.COMPLEX_UNIT_PX, paozhuwidth*9/10);
        paozhu5.setTextSize(TypedValue.COMPLEX_UNIT_PX, paozhuwidth*9/10);
        paozhu6.setTextSize(TypedValue.COMPLEX_UNIT_PX, paozhuwidth*9/10);
        paozhu7.setTextSize(TypedValue.COMPLEX_UNIT_PX, paozhuwidth*9/10);



        buttonToto = findViewById(R.id.buttontoto);
        // Scales a 180 by 75 button from a 480 by 850 reference screen. On 1080 x 1920, integer
        // math gives 169 px high and 405 px wide. The left margin is 540 - 202.5, truncated to
        // 337. The top is 960 + 320 + 84 = 1364, which puts the button below the last row.
        float buttonHeight=Screenheight*75/850;
        float buttonWidth=Screenwidth*180/480;
        RelativeLayout.LayoutParams lpButton = new RelativeLayout.LayoutParams((int) buttonWidth, (int) buttonHeight);
        lpButton.setMargins((int) (Screenwidth/2.0-buttonWidth/2), Screenheight/2+Screenheight/6+(int)(buttonHeight/2), 0, 0);
        buttonToto.setLayoutParams(lpButton);
        // Integer division again: 1920 * 5 / 85 gives a 112 px text size.
        buttonToto.setTextSize(TypedValue.COMPLEX_UNIT_PX, Screenheight*5/85);






    }

    /**
     * Runs one round each time it is called. It puts the crackers back to their unrevealed state,
     * draws new numbers and flags, starts the staggered drops and vibration, and wires the
     * listeners that make each cracker tappable once it lands. The view parameter is not read.
     */
    public void Generatetoto(View view){

        // Rebuilds the rectangular layout from onCreate, because a tap in an earlier round
        // replaced that cracker's layout with a square one.
        RelativeLayout.LayoutParams lpYB1 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB2 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB3 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB4 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB5 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB6 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lpYB7 = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);
        RelativeLayout.LayoutParams lp7Transparent = new RelativeLayout.LayoutParams((int) paozhuwidth, (int) paozhuheight);


        lpYB1.setMargins((int) (paozhuwidth/2), 0, 0, 0);
        paozhu1.setLayoutParams(lpYB1);
        lpYB2.setMargins((int) (Screenwidth-4*paozhuwidth/3), 0, Screenwidth, 0);
        paozhu2.setLayoutParams(lpYB2);
        lpYB3.setMargins((int) (paozhuwidth/2), Screenheight/4, 0, 0);
        paozhu3.setLayoutParams(lpYB3);
        lpYB4.setMargins((int) (Screenwidth-4*paozhuwidth/3), Screenheight/4, Screenwidth, 0);
        paozhu4.setLayoutParams(lpYB4);
        lpYB5.setMargins((int) (paozhuwidth/2), Screenheight/2, 0, 0);
        paozhu5.setLayoutParams(lpYB5);
        lpYB6.setMargins((int) (Screenwidth-4*paozhuwidth/3), Screenheight/2, Screenwidth, 0);
        paozhu6.setLayoutParams(lpYB6);
        lpYB7.setMargins((int) (Screenwidth/2.0-paozhuwidth/2), Screenheight/4, (int) paozhuwidth, 0);
        paozhu7.setLayoutParams(lpYB7);

        // Puts the unrevealed image back over whatever r_p or r_pwan background the last round
        // left.
        paozhu1.setBackgroundResource(R.drawable.pao_z);
        paozhu2.setBackgroundResource(R.drawable.pao_z);
        paozhu3.setBackgroundResource(R.drawable.pao_z);
        paozhu4.setBackgroundResource(R.drawable.pao_z);
        paozhu5.setBackgroundResource(R.drawable.pao_z);
        paozhu6.setBackgroundResource(R.drawable.pao_z);
        paozhu7.setBackgroundResource(R.drawable.pao_z);




        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Animations are reloaded every round, so the offsets and listeners set below apply to
        // fresh objects rather than the ones the last round configured.
        anim1 = AnimationUtils.loadAnimation(this, R.anim.animationtrans4d);
        anim2 = AnimationUtils.loadAnimation(this, R.anim.animationtrans4d);
        anim3 = AnimationUtils.loadAnimation(this, R.anim.animationtrans4d);
        anim4 = AnimationUtils.loadAnimation(this, R.anim.animationtrans4d);
        animFC1 = AnimationUtils.loadAnimation(this, R.anim.animationscalefirecracker);
        animFC2 = AnimationUtils.loadAnimation(this, R.anim.animationscalefirecracker);
        animFC3 = AnimationUtils.loadAnimation(this, R.anim.animationscalefirecracker);
        animFC4 = AnimationUtils.loadAnimation(this, R.anim.animationscalefirecracker);
        animFC5 = AnimationUtils.loadAnimation(this, R.anim.animationscalefirecracker);
        animFC6 = AnimationUtils.loadAnimation(this, R.anim.animationscalefirecracker);
        animFC7 = AnimationUtils.loadAnimation(this, R.anim.animationscalefirecracker);


        // draw seven distinct numbers from 1 to 49
        rm1 = r1.nextInt(49) + 1;
        // Starting every later slot equal to rm1 forces each loop below to run at least once. Each
        // loop keeps redrawing its slot until it differs from every earlier slot, so the seven
        // values end up distinct. With 49 choices, even the last slot succeeds on each try with
        // probability 43/49.
        rm2 = rm1;
        rm3 = rm1;
        rm4 = rm1;
        rm5 = rm1;
        rm6 = rm1;
        rm7 = rm1;

        while (rm1 == rm2) {
            rm2 = r1.nextInt(49) + 1;
        }

        while (rm3 == rm2||rm1==rm3) {
            rm3 = r1.nextInt(49) + 1;
        }
        while (rm1 == rm4||rm4==rm3||rm4==rm2) {
            rm4 = r1.nextInt(49) + 1;
        }
        while (rm1 == rm5||rm4==rm5||rm5==rm2||rm5==rm3) {
            rm5 = r1.nextInt(49) + 1;
        }
        while (rm1 == rm6||rm6==rm5||rm4==rm6||rm6==rm2||rm6==rm3) {
            rm6 = r1.nextInt(49) + 1;
        }
        while (rm1 == rm7||rm7==rm6||rm7==rm5||rm4==rm7||rm7==rm2||rm7==rm3) {
            rm7 = r1.nextInt(49) + 1;
        }


        // Clears the previous round's numbers before the crackers drop again.
        paozhu1.setText("");
        paozhu2.setText("");
        paozhu3.setText("");
        paozhu4.setText("");
        paozhu5.setText("");
        paozhu6.setText("");
        paozhu7.setText("");
        // Drops the last round's taps, so a cracker ignores taps until it lands again.
        paozhu1.setOnClickListener(null);
        paozhu2.setOnClickListener(null);
        paozhu3.setOnClickListener(null);
        paozhu4.setOnClickListener(null);
        paozhu5.setOnClickListener(null);
        paozhu6.setOnClickListener(null);
        paozhu7.setOnClickListener(null);

        // After the first round, the main button reads "Next".
        buttonToto.setText("Next");

        // Each step is 1, 2 or 3, so each delay is 300, 600 or 900 ms. Example: steps 2, 1, 3 give
        // delay1 = 600, delay2 = 300 and delay3 = 900. Crackers 3 and 4 then start at 900 ms,
        // crackers 1 and 2 at 1200 ms, and cracker 7 at 1800 ms. anim3 keeps whatever offset its
        // resource defines, because none is set here.
        delayStep1 = r3.nextInt(3) + 1;
        delayStep2 = r3.nextInt(3) + 1;
        delayStep3 = r3.nextInt(3) + 1;

        long delay1 = delayStep1 * 300;
        long delay2 = delayStep2 * 300;
        long delay3 = delayStep3 * 300;

        anim2.setStartOffset(delay3);
        anim1.setStartOffset(delay2 + delay3);
        anim4.setStartOffset(delay1 + delay2 + delay3);

        // One Animation object drives both crackers of a pair, so the pair moves in step and one
        // listener arms them both.
        paozhu1.startAnimation(anim1);
        paozhu2.startAnimation(anim1);

        paozhu3.startAnimation(anim2);
        paozhu4.startAnimation(anim2);

        paozhu5.startAnimation(anim3);

        paozhu6.startAnimation(anim3);

        paozhu7.startAnimation(anim4);


        // Values alternate wait and buzz, starting with a wait. After the first 1200 ms, the gaps
        // between buzzes use the same delay3, delay2, delay1 spacing as the start offsets above.
        // With repeat -1 the pattern plays once.
        long[] dropPattern = {1200, 100, delay3, 100, delay2, 50, delay1, 50, 0};

        // The pattern plays on its own timer. Drops that run long or short are not kept in step
        // with it.
        vibrator.vibrate(dropPattern, -1);

        // Fixes every reveal flag to 1, so each burst in this round ends by showing its number.
        int ro=1;

        if(ro==1) {
            ro1 = 1;
            ro2 = 1;
            ro3 = 1;
            ro4 = 1;
            ro5 = 1;
            ro6 = 1;
            ro7 = 1;
        }else{

        ro1 = r2.nextInt(2);
        ro2 = r2.nextInt(2);
        ro3 = r2.nextInt(2);
        ro4 = r2.nextInt(2);
        ro5 = r2.nextInt(2);
        ro6 = r2.nextInt(2);
        ro7 = r2.nextInt(2);}




        // The listeners are attached after startAnimation. This works because the animation runs
        // on later frames, and its end callback looks up the listener only when it finishes.
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Landing sound for crackers 1 and 2. Only after this point do taps on them do
                // anything, because their click listeners were cleared at the start of the round.
                paodropsound1.start();

                // A tap buzzes, swaps the cracker to a square of side paozhuheight with the burst
                // image, and plays the burst animation and sound. Cracker 1's square sits flush at
                // the top-left corner.
                paozhu1.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {

                        vibrator.vibrate(tapPattern, -1);
                        RelativeLayout.LayoutParams lp1pc = new RelativeLayout.LayoutParams((int) paozhuheight,  (int) paozhuheight);
                        lp1pc.setMargins(0,0, 0, 0);
                        paozhu1.setLayoutParams(lp1pc);

                        paozhu1.setBackgroundResource(R.drawable.fire_cracker2);

                        paozhu1.startAnimation(animFC1);
                        fcmsound1.start();

                        animFC1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            // Reads ro1 and rm1 at the moment the burst ends, so a burst still
                            // running when a new round starts shows that new round's values.
                            @Override
                            public void onAnimationEnd(Animation animation) {

                                if (ro1 == 1) {
                                    paozhu1.setBackgroundResource(R.drawable.r_p);
                                    paozhu1.setText(""+rm1);
                                }else{
                                    paozhu1.setText("");
                                    paozhu1.setBackgroundResource(R.drawable.r_pwan);}


                            }
                        });
                    }

                });

                // The right-column square is placed one side length in from the right edge. With
                // paozhuheight 320 on a 1080 px screen, it starts at 760.
                paozhu2.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {

                        vibrator.vibrate(tapPattern, -1);

                        RelativeLayout.LayoutParams lp2pc = new RelativeLayout.LayoutParams((int) paozhuheight,  (int) paozhuheight);
                        lp2pc.setMargins((int)(Screenwidth-paozhuheight),0,Screenwidth,  0);
                        paozhu2.setLayoutParams(lp2pc);
                        paozhu2.setBackgroundResource(R.drawable.fire_cracker2);
                        paozhu2.startAnimation(animFC2);
                        fcmsound2.start();

                        animFC2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (ro2 == 1) {
                                    paozhu2.setBackgroundResource(R.drawable.r_p);
                                    paozhu2.setText(""+rm2);
                                }else{
                                    paozhu2.setText("");
                                    paozhu2.setBackgroundResource(R.drawable.r_pwan);
                                }

                            }
                        });
                    }

                });
            }
        });



        // Landing for crackers 3 and 4 in the middle row. It arms their taps the same way the
        // first pair's listener does.
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                paodropsound2.start();

                paozhu3.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {

                        vibrator.vibrate(tapPattern, -1);

                        RelativeLayout.LayoutParams lp3pc = new RelativeLayout.LayoutParams((int) paozhuheight,  (int) paozhuheight);
                        // Left-column square at the quarter-height row.
                        lp3pc.setMargins(0,Screenheight/4,0,  0);
                        paozhu3.setLayoutParams(lp3pc);
                        paozhu3.setBackgroundResource(R.drawable.fire_cracker2);
                        paozhu3.startAnimation(animFC3);
                        fcmsound3.start();

                        animFC3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (ro3 == 1) {
                                    paozhu3.setBackgroundResource(R.drawable.r_p);
                                    paozhu3.setText(""+rm3);
                                }else{
                                    paozhu3.setText("");
                                    paozhu3.setBackgroundResource(R.drawable.r_pwan);
                                }

                            }
                        });
                    }

                });

                paozhu4.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {

                        vibrator.vibrate(tapPattern, -1);

                        RelativeLayout.LayoutParams lp4pc = new RelativeLayout.LayoutParams((int) paozhuheight,  (int) paozhuheight);
                        // Right-column square at the quarter-height row, using the same right-edge
                        // offset as cracker 2.
                        lp4pc.setMargins((int)(Screenwidth-paozhuheight),Screenheight/4,Screenwidth,  0);
                        paozhu4.setLayoutParams(lp4pc);
                        paozhu4.setBackgroundResource(R.drawable.fire_cracker2);
                        paozhu4.startAnimation(animFC4);
                        fcmsound4.start();

                        animFC4.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (ro4 == 1) {
                                    paozhu4.setBackgroundResource(R.drawable.r_p);
                                    paozhu4.setText(""+rm4);
                                }else{
                                    paozhu4.setText("");
                                    paozhu4.setBackgroundResource(R.drawable.r_pwan);
                                }

                            }
                        });
                    }

                });
            }
        });

        // Landing for crackers 5 and 6 in the bottom row.
        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                paodropsound3.start();

                paozhu5.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {

                        vibrator.vibrate(tapPattern, -1);

                        RelativeLayout.LayoutParams lp5pc = new RelativeLayout.LayoutParams((int) paozhuheight,  (int) paozhuheight);
                        // Left-column square at the half-height row.
                        lp5pc.setMargins(0,Screenheight/2,0,  0);
                        paozhu5.setLayoutParams(lp5pc);
                        paozhu5.setBackgroundResource(R.drawable.fire_cracker2);
                        paozhu5.startAnimation(animFC5);
                        fcmsound5.start();

                        animFC5.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (ro5 == 1) {
                                    paozhu5.setBackgroundResource(R.drawable.r_p);
                                    paozhu5.setText(""+rm5);
                                }else{
                                    paozhu5.setText("");
                                    paozhu5.setBackgroundResource(R.drawable.r_pwan);
                                }

                            }
                        });
                    }

                });

                paozhu6.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {

                        vibrator.vibrate(tapPattern, -1);

                        RelativeLayout.LayoutParams lp6pc = new RelativeLayout.LayoutParams((int) paozhuheight,  (int) paozhuheight);
                        // Right-column square at the half-height row.
                        lp6pc.setMargins((int)(Screenwidth-paozhuheight),Screenheight/2,Screenwidth,  0);
                        paozhu6.setLayoutParams(lp6pc);
                        paozhu6.setBackgroundResource(R.drawable.fire_cracker2);
                        paozhu6.startAnimation(animFC6);
                        fcmsound6.start();

                        animFC6.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (ro6 == 1) {
                                    paozhu6.setBackgroundResource(R.drawable.r_p);
                                    paozhu6.setText(""+rm6);
                                }else{
                                    paozhu6.setText("");
                                    paozhu6.setBackgroundResource(R.drawable.r_pwan);
                                }

                            }
                        });
                    }

                });
            }
        });


        // Landing for the centre cracker, with its own sound resource. With the offsets above, it
        // is always the last of the timed drops to start.
        anim4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // paodropsound4 is the only landing sound built from a different raw resource.
                paodropsound4.start();

                paozhu7.setOnClickListener(new Button.OnClickListener() {
                    public void onClick(View v) {

                        vibrator.vibrate(tapPattern, -1);
                        RelativeLayout.LayoutParams lp7pc = new RelativeLayout.LayoutParams((int) paozhuheight,  (int) paozhuheight);
                        // Re-centres using the square's side instead of the old width. With a 320
                        // px side on a 1080 px screen, the left margin becomes 540 - 160 = 380.
                        lp7pc.setMargins((int)(Screenwidth / 2.0 - paozhuheight / 2),Screenheight/4, (int) paozhuwidth, 0);
                        paozhu7.setLayoutParams(lp7pc);
                        paozhu7.setBackgroundResource(R.drawable.fire_cracker2);
                        paozhu7.startAnimation(animFC7);
                        fcmsound7.start();

                        animFC7.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Same reveal rule as the other crackers, using ro7 and rm7.
                                if (ro7 == 1) {
                                    paozhu7.setBackgroundResource(R.drawable.r_p);
                                    paozhu7.setText(""+rm7);
                                }else{
                                    paozhu7.setText("");
                                    paozhu7.setBackgroundResource(R.drawable.r_pwan);
                                }

                            }
                        });
                    }

                });
            }
        });



    }



    @Override
    public void onResume() {

        // A new interstitial is built and starts loading on every resume, so returning to the
        // screen begins a fresh load. displayInterstitial relies on this having run first.
        interstitial = new InterstitialAd(this);

        // Insert the Ad Unit ID

        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // The ad request is built with default settings and no extra targeting.
        AdRequest adRequestIN = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequestIN);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases every player created in onCreate. After this they must not be started again, so
        // no round can run once the screen is destroyed.
        fcmsound1.release();
        fcmsound2.release();
        fcmsound3.release();
        fcmsound4.release();
        fcmsound5.release();
        fcmsound6.release();
        fcmsound7.release();
        paodropsound1.release();
        paodropsound2.release();
        paodropsound3.release();
        paodropsound4.release();

       super.onDestroy();
    }

    /**
     * Tries to show the interstitial first, then lets the default back handling close the screen.
     */
    public void onBackPressed() {
        displayInterstitial();
        super.onBackPressed();
    }

    /**
     * Shows the ad only if loading has finished. Otherwise the back press goes ahead without an
     * ad.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

}
