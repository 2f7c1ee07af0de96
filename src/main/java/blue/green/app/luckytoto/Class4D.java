/*
 * Shows four ingot buttons stacked down the middle of the screen, with a button below them. Each
 * press of that button runs Generate4D, which drops the ingots in with staggered animations,
 * buzzes in step with them, and draws a fresh digit 0–9 for each ingot. An ingot accepts taps only
 * once its own drop animation has ended, and a tap lights it up and shows its digit. All sizes and
 * positions come from the screen's pixel size read in onCreate, and the eight sound players are
 * created there and released in onDestroy.
 */
package blue.green.app.luckytoto;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Class4D extends Activity {
	private Button yuanBao1,yuanBao2,yuanBao3,yuanBao4,button4D;
	private Random r1=new Random(),r2=new Random();
	private int ro1,ro2,ro3,ro4;
	private int rm1,rm2,rm3,rm4;
	private Vibrator vibrator;
	/**
	 * Vibrator pattern of wait, buzz, wait: buzz at once for 150 ms on each tap.
	 */
	private long tapPattern[]={0,150,0};
	private Animation anim1,anim2,anim3,anim4;
	int Screenwidth,Screenheight;

	/**
	 * Each ingot has its own open player and drop player, so sounds from different ingots can
	 * overlap.
	 */
	private MediaPlayer fcmsound1,fcmsound2,fcmsound3,fcmsound4,Dropsound1,Dropsound2,Dropsound3,Dropsound4;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Makes the volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class4_d);

		fcmsound1 = MediaPlayer.create(this, R.raw.yuanopen2);
		fcmsound2 = MediaPlayer.create(this, R.raw.yuanopen2);
		fcmsound3 = MediaPlayer.create(this, R.raw.yuanopen2);
		fcmsound4 = MediaPlayer.create(this, R.raw.yuanopen2);
		Dropsound1 = MediaPlayer.create(this, R.raw.yuandrop);
		Dropsound2= MediaPlayer.create(this, R.raw.yuandrop);
		Dropsound3= MediaPlayer.create(this, R.raw.yuandrop);
		Dropsound4= MediaPlayer.create(this, R.raw.yuandrop);
		
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    DisplayMetrics displayMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Screenwidth=displayMetrics.widthPixels;
		Screenheight=displayMetrics.heightPixels;
		
	    yuanBao1=findViewById(R.id.YuanBao4DView1);
	    yuanBao2=findViewById(R.id.YuanBao4DView2);
		yuanBao3=findViewById(R.id.YuanBao4DView3);
		yuanBao4=findViewById(R.id.YuanBao4DView4);
		yuanBao1.setBackgroundResource(R.drawable.ic_yuanbao);
		yuanBao2.setBackgroundResource(R.drawable.ic_yuanbao);
		yuanBao3.setBackgroundResource(R.drawable.ic_yuanbao);
		yuanBao4.setBackgroundResource(R.drawable.ic_yuanbao);
		
		// The ingots are square, with a side of a seventh of the screen height after integer
		// division, so 1920/7 gives 274.
		float YuanBaoheight=Screenheight/7;
		LayoutParams lp1 = new LayoutParams((int)(YuanBaoheight),(int)(YuanBaoheight));
		LayoutParams lp2 = new LayoutParams((int)(YuanBaoheight),(int)(YuanBaoheight));
		LayoutParams lp3 = new LayoutParams((int)(YuanBaoheight),(int)(YuanBaoheight));
		LayoutParams lp4 = new LayoutParams((int)(YuanBaoheight),(int)(YuanBaoheight));
		// Centers each ingot: on a 1080-wide screen the left margin is 540 - 137 = 403. The top
		// margins step by 15/85 of the height, so on 1920 px the tops are 0, 338, 677 and 1016,
		// which leaves about 64 px between 274-px ingots.
		lp1.setMargins((int)(Screenwidth/2.0-YuanBaoheight/2.0f), 0, 0, 0);
		yuanBao1.setLayoutParams(lp1);
		lp2.setMargins((int)(Screenwidth/2.0-YuanBaoheight/2.0f), Screenheight*15/85, 0, 0);
		yuanBao2.setLayoutParams(lp2);
		lp3.setMargins((int)(Screenwidth/2.0-YuanBaoheight/2.0f), Screenheight*30/85, 0, 0);
		yuanBao3.setLayoutParams(lp3);
		lp4.setMargins((int)(Screenwidth/2.0-YuanBaoheight/2.0f), Screenheight*45/85, 0, 0);
		yuanBao4.setLayoutParams(lp4);
		
		
		button4D=findViewById(R.id.button4d);
		// Integer division happens before the float store. For example, 1920*75/850 = 169 and
		// 1080*180/480 = 405.
		float buttonHeight=Screenheight*75/850;
		float buttonWidth=Screenwidth*180/480;
		LayoutParams lp = new LayoutParams((int)(buttonWidth),(int)(buttonHeight));
		// Puts the button below the fourth ingot: on 1920 px its top is 960 + 320 + 84 = 1364. Its
		// text size is 1920*5/85 = 112 px.
		lp.setMargins((int)(Screenwidth/2.0-buttonWidth/2.0f), Screenheight/2+Screenheight/6+(int)(buttonHeight/2), 0, 0);
		button4D.setLayoutParams(lp);
		button4D.setTextSize(TypedValue.COMPLEX_UNIT_PX,Screenheight*5/85);
	}
	
	
	/**
	 * Starts a new round. The four animations are reloaded on each call, so every round gets new
	 * animation objects with fresh offsets and listeners.
	 */
	public void Generate4D(View vw){ 
		vibrator= (Vibrator)getSystemService(VIBRATOR_SERVICE);
		anim1=AnimationUtils.loadAnimation(this, R.anim.animationtrans4d);
		anim2=AnimationUtils.loadAnimation(this, R.anim.animationtrans4d);
		anim3=AnimationUtils.loadAnimation(this, R.anim.animationtrans4d);
		anim4=AnimationUtils.loadAnimation(this, R.anim.animationtrans4d);
		yuanBao1.setBackgroundResource(R.drawable.ic_yuanbao);
		yuanBao2.setBackgroundResource(R.drawable.ic_yuanbao);
		yuanBao3.setBackgroundResource(R.drawable.ic_yuanbao);
		yuanBao4.setBackgroundResource(R.drawable.ic_yuanbao);
		yuanBao1.setText("");
		yuanBao2.setText("");
		yuanBao3.setText("");
		yuanBao4.setText("");
		// Drops the last round's taps, so an ingot ignores taps until it lands again.
		yuanBao1.setOnClickListener(null);
		yuanBao2.setOnClickListener(null);
		yuanBao3.setOnClickListener(null);
		yuanBao4.setOnClickListener(null);
		
		button4D.setText("Next");
		r2.nextInt(4);
		int nextt=1;
		// rm1..rm3 first act as drop multipliers in 1–3, giving delays of 300, 600 or 900 ms. They
		// are overwritten with the digits only after the delays have been worked out.
		rm1=r1.nextInt(3)+1;
		rm2=r1.nextInt(3)+1;
		rm3=r1.nextInt(3)+1;		

		long delay1=rm1*300;
		long delay2=rm2*300;
		long delay3=rm3*300;
		
		// Drop the ingots one after another, bottom first
		anim3.setStartOffset(delay3);
		anim2.setStartOffset(delay3+delay2);
		// The offsets add up. With rm3=2, rm2=1 and rm1=3 the delays are 600, 300 and 900 ms, so
		// ingots 3, 2 and 1 start at 600, 900 and 1800 ms. anim4 has no offset and starts at once.
		anim1.setStartOffset(delay3+delay2+delay1);

		
		// The pattern alternates wait and buzz times. It waits 1200 ms, then gives four pulses
		// separated by the same delays as the start offsets: 100 ms for the first two pulses and
		// 50 ms for the last two. A repeat index of -1 plays the pattern once.
		long dropPattern[]=new long[]{1200,100,delay3,100,delay2,50,delay1,50,0};
		yuanBao1.startAnimation(anim1);
		yuanBao2.startAnimation(anim2);
		yuanBao3.startAnimation(anim3);		
		yuanBao4.startAnimation(anim4);
		vibrator.vibrate(dropPattern,-1);
		// These are the digits shown on tap, each in 0–9. The click handlers read these fields
		// when tapped, which is after this point, so they see the digits and not the delay
		// multipliers.
		rm1=r1.nextInt(10);
		rm2=r1.nextInt(10);
		rm3=r1.nextInt(10);
		rm4=r1.nextInt(10);
		
		// An ro value of 1 makes a tapped ingot show its digit on the bright image. Any other
		// value shows the other bright image with no text.
		if(nextt==1){		
			ro1=1;	ro2=1;ro3=1;ro4=1;
		}
		else{
				ro1=r2.nextInt(2);
				ro2=r2.nextInt(2);
				ro3=r2.nextInt(2);
				ro4=r2.nextInt(2);
		}
		
		// Each listener holds its own click handler and attaches it only in onAnimationEnd, after
		// playing the drop sound. Later taps replay the sound and vibration and redraw the same
		// digit until the next round.
		anim1.setAnimationListener(new AnimationListener() {
			final OnClickListener yuan1=new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					vibrator.vibrate(tapPattern,-1);
					
					fcmsound1.start();
					if(ro1==1){
						yuanBao1.setBackgroundResource(R.drawable.ic_yuanbaobright);
						yuanBao1.setText(""+rm1);
					}
					else {
						yuanBao1.setText("");
						yuanBao1.setBackgroundResource(R.drawable.ic_yuanbaobrightcai);				
					}
				}
			};	
			@Override
			public void onAnimationStart(Animation animation) {	}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				Dropsound1.start();			
				yuanBao1.setOnClickListener(yuan1);		
			}
		});
		anim2.setAnimationListener(new AnimationListener() {
			final OnClickListener yuan2=new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					vibrator.vibrate(tapPattern,-1);				
					fcmsound2.start();				
					if(ro2==1){
						yuanBao2.setBackgroundResource(R.drawable.ic_yuanbaobright);
						yuanBao2.setText(""+rm2);
					}
					else {
						yuanBao2.setText("");
						yuanBao2.setBackgroundResource(R.drawable.ic_yuanbaobrightcai);				
					}
				}
			};
				@Override
				public void onAnimationStart(Animation animation) {	}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					Dropsound2.start();			
					yuanBao2.setOnClickListener(yuan2);		
				}
		});
		anim3.setAnimationListener(new AnimationListener() {
			final OnClickListener yuan3=new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					vibrator.vibrate(tapPattern,-1);				
					fcmsound3.start();				
					if(ro3==1){
						yuanBao3.setBackgroundResource(R.drawable.ic_yuanbaobright);
						yuanBao3.setText(""+rm3);
					}
					else {
						yuanBao3.setText("");
						yuanBao3.setBackgroundResource(R.drawable.ic_yuanbaobrightcai);				
					}
				}
			};
				@Override
				public void onAnimationStart(Animation animation) {	}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					Dropsound3.start();			
					yuanBao3.setOnClickListener(yuan3);		
				}
		});
		anim4.setAnimationListener(new AnimationListener() {
			final OnClickListener yuan4=new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					vibrator.vibrate(tapPattern,-1);				
					fcmsound4.start();				
					if(ro4==1){
						yuanBao4.setBackgroundResource(R.drawable.ic_yuanbaobright);
						yuanBao4.setText(""+rm4);
					}
					else {
						yuanBao4.setText("");
						yuanBao4.setBackgroundResource(R.drawable.ic_yuanbaobrightcai);				
					}
				}
			};
				@Override
				public void onAnimationStart(Animation animation) {	}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					Dropsound4.start();			
					yuanBao4.setOnClickListener(yuan4);		
				}
		});	
		
	}
	
	
	/**
	 * Each resume builds and loads a new interstitial in place of the last one. onBackPressed
	 * shows it through displayInterstitial only if loading has finished.
	 */
	public void onResume() {
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequestIN = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestIN);
		super.onResume();
	}
	public void onPause() {	
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		fcmsound1.release();
		fcmsound2.release();
		fcmsound3.release();
		fcmsound4.release();
		Dropsound1.release();
		Dropsound2.release();
		Dropsound3.release();
		Dropsound4.release();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		displayInterstitial();
		super.onBackPressed();
	}
	public void displayInterstitial() {
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
		}

}
