/*
 * Entry screen with two centered buttons that open the 4D and Toto screens. The buttons are sized
 * from the screen's pixel size, and a banner ad is loaded on creation.
 */
package blue.green.app.luckytoto;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
	private Button button4D,buttonToto;	
	
	int Screenwidth,Screenheight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_main);
		
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    DisplayMetrics displayMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Screenwidth=displayMetrics.widthPixels;
		Screenheight=displayMetrics.heightPixels;
		
		button4D=findViewById(R.id.Button4D);
		buttonToto=findViewById(R.id.TotoButton);
		// Uses the same integer sizing as the 4D screen: on 1080x1920 each button is 405 by 169
		// px, with a left margin of 337.
		float buttonHeight=Screenheight*75/850;
		float buttonWidth=Screenwidth*180/480;
		LayoutParams lp1 = new LayoutParams((int)(buttonWidth),(int)(buttonHeight));
		// The 4D button's top is half the height minus two button heights, 960 - 338 = 622, so it
		// ends at 791. The Toto button's top is 960 + 84 = 1044.
		lp1.setMargins((int)(Screenwidth/2.0-buttonWidth/2.0f), Screenheight/2-(int)(buttonHeight*2), 0, 0);
		button4D.setLayoutParams(lp1);
		button4D.setTextSize(TypedValue.COMPLEX_UNIT_PX,Screenheight*5/85);
		
		LayoutParams lp2 = new LayoutParams((int)(buttonWidth),(int)(buttonHeight));
		lp2.setMargins((int)(Screenwidth/2.0-buttonWidth/2.0f), Screenheight/2+(int)(buttonHeight/2), 0, 0);
		buttonToto.setLayoutParams(lp2);
		buttonToto.setTextSize(TypedValue.COMPLEX_UNIT_PX,Screenheight*5/85);
					
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Called with the tapped view. Each of the two methods starts its target activity, which
	 * leaves this screen underneath it on the back stack.
	 */
	public void MainMethod4D(View v){
		Intent intent4D=new Intent(this, Class4D.class);
		startActivity(intent4D);
	}
	public void MainMethodToto(View vw){
		Intent intentToto=new Intent(this, ClassToto.class);
		startActivity(intentToto);
	}
	public void onResume() {
		new AdRequest.Builder().build();
		super.onResume();
	}
	@Override
	public void onPause() {
		
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		displayInterstitial();
		super.onBackPressed();
	}
	public void displayInterstitial() {
		  
}
}
