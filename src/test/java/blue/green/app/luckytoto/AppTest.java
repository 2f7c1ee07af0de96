/*
 * Robolectric tests drive the launcher, the 4D screen and the Toto screen through real clicks,
 * then check views, animation start offsets, vibrator patterns and the sound players. The tests
 * depend on order: a tap made before idle() is checked as ignored, and only after idle() lets the
 * scheduled drops finish do taps reveal digits or numbers. The helpers share no state. launch()
 * finds the activity through the manifest, player() reads private MediaPlayer fields by name, and
 * background() reports which drawable resource a button was built from. Renaming those fields or
 * drawables in the activities breaks these tests.
 */
package blue.green.app.luckytoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void mediaLengths() {
        // The host's part: Robolectric's MediaPlayer needs to be told how long each sound is.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(10_000, 0));
    }

    @Test
    public void launcherShowsStartScreenWithBannerAndMenu() throws Exception {
        Activity main = launch().get();
        assertTrue(main instanceof MainActivity);
        Button b4d = main.findViewById(R.id.Button4D), toto = main.findViewById(R.id.TotoButton);
        assertEquals("4D", b4d.getText().toString());
        assertEquals("Toto", toto.getText().toString());
        System.out.println("Start screen of " + main.getClass().getSimpleName() + ": [" + b4d.getText() + "] [" + toto.getText() + "]");
        // Integer arithmetic scales the width from a 480-wide design, so a Screenwidth of 1080
        // gives 1080*180/480 = 405.
        assertEquals(((MainActivity) main).Screenwidth * 180 / 480, b4d.getLayoutParams().width);
        // A smaller top margin means the 4D button sits above the Toto button.
        assertTrue(((RelativeLayout.LayoutParams) b4d.getLayoutParams()).topMargin
                < ((RelativeLayout.LayoutParams) toto.getLayoutParams()).topMargin);
        // The AdView stub keeps the last request as its tag, so this proves loadAd was called with
        // a built request.
        assertTrue(main.findViewById(R.id.adView).getTag() instanceof AdRequest);
        assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
    }

    @Test
    public void startButtonsOpenTheTwoScreens() throws Exception {
        Activity main = launch().get();
        main.findViewById(R.id.Button4D).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once, in click order.
        Intent to4d = shadowOf(main).getNextStartedActivity();
        assertEquals(Class4D.class.getName(), to4d.getComponent().getClassName());
        main.findViewById(R.id.TotoButton).performClick();
        Intent toToto = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassToto.class.getName(), toToto.getComponent().getClassName());
        // Building each screen from its captured intent shows that the intent is enough to open it
        // and lay it out.
        assertNotNull(Robolectric.buildActivity(Class4D.class, to4d).setup().get().findViewById(R.id.YuanBao4DView4));
        assertNotNull(Robolectric.buildActivity(ClassToto.class, toToto).setup().get().findViewById(R.id.YuanBaoTotoView7));
    }

    @Test
    public void fourDRoundDropsIngotsAndRevealsDigits() throws Exception {
        Class4D screen = Robolectric.buildActivity(Class4D.class).setup().get();
        int[] ids = {R.id.YuanBao4DView1, R.id.YuanBao4DView2, R.id.YuanBao4DView3, R.id.YuanBao4DView4};
        Button go = screen.findViewById(R.id.button4d);
        go.performClick();
        assertEquals("Next", go.getText().toString());

        // Ingot 4 drops first, then 3, 2 and 1; the first buzz comes when ingot 4 lands.
        long o1 = offset(screen, ids[0]), o2 = offset(screen, ids[1]), o3 = offset(screen, ids[2]);
        assertEquals(0, offset(screen, ids[3]));
        assertTrue(0 < o3 && o3 < o2 && o2 < o1);
        // The gaps in the vibrator pattern are the differences between start offsets. Offsets 0,
        // 300, 600 and 900 for ingots 4 to 1 would give {1200,100,300,100,300,50,300,50,0}.
        assertArrayEquals(new long[] {1200, 100, o3, 100, o2 - o3, 50, o1 - o2, 50, 0}, vibrator(screen).getPattern());

        // A tap while the ingots fall is ignored.
        Button ingot1 = screen.findViewById(ids[0]);
        ingot1.performClick();
        assertEquals(R.drawable.ic_yuanbao, background(ingot1));
        // The drops are still pending before idle(), so the tap must neither brighten the ingot
        // nor start its sound.
        assertFalse(player(screen, "fcmsound1").isPlaying());

        // idle() lets every drop finish. Each Dropsound player should then be playing.
        idle();
        for (int i = 0; i < 4; i++) {
            Button ingot = screen.findViewById(ids[i]);
            assertTrue(player(screen, "Dropsound" + (i + 1)).isPlaying());
            ingot.performClick();
            // getPattern returns only the latest pattern, so each tap must replace the drop
            // pattern with a single 150 ms buzz.
            assertArrayEquals(new long[] {0, 150, 0}, vibrator(screen).getPattern());
            assertTrue(player(screen, "fcmsound" + (i + 1)).isPlaying());
            assertEquals(R.drawable.ic_yuanbaobright, background(ingot));
            // Each revealed value is exactly one digit.
            assertTrue(ingot.getText().toString().matches("[0-9]"));
        }

        // Another press clears the round, and a falling ingot ignores taps again.
        go.performClick();
        for (int id : ids) {
            Button ingot = screen.findViewById(id);
            assertEquals("", ingot.getText().toString());
            assertEquals(R.drawable.ic_yuanbao, background(ingot));
        }
        ingot1.performClick();
        assertEquals(R.drawable.ic_yuanbao, background(ingot1));
    }

    @Test
    public void totoRoundBurstsCrackersIntoSevenDistinctNumbers() throws Exception {
        ClassToto screen = Robolectric.buildActivity(ClassToto.class).setup().get();
        Button go = screen.findViewById(R.id.buttontoto);
        int[] ids = {R.id.YuanBaoTotoView1, R.id.YuanBaoTotoView2, R.id.YuanBaoTotoView3, R.id.YuanBaoTotoView4,
                R.id.YuanBaoTotoView5, R.id.YuanBaoTotoView6, R.id.YuanBaoTotoView7};
        // The layout is recorded before any round, so every later round can check that a burst
        // (see the Screenheight/6 width below) was undone.
        RelativeLayout.LayoutParams[] placed = new RelativeLayout.LayoutParams[7];
        for (int i = 0; i < 7; i++) {
            placed[i] = (RelativeLayout.LayoutParams) screen.findViewById(ids[i]).getLayoutParams();
        }
        // Repeating the draw 30 times catches duplicate or out-of-range numbers that one round
        // could miss.
        for (int round = 0; round < 30; round++) {
            go.performClick();
            assertEquals("Next", go.getText().toString());
            for (int i = 0; i < 7; i++) {
                Button cracker = screen.findViewById(ids[i]);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cracker.getLayoutParams();
                assertEquals(placed[i].width, lp.width);
                assertEquals(placed[i].leftMargin, lp.leftMargin);
                assertEquals(placed[i].topMargin, lp.topMargin);
                assertEquals(R.drawable.pao_z, background(cracker));
                assertEquals("", cracker.getText().toString());
            }
            // Crackers 5 and 6 drop first, then 3 and 4, 1 and 2, and 7; each landing buzzes.
            long s3 = offset(screen, ids[2]), s2 = offset(screen, ids[0]) - s3, s1 = offset(screen, ids[6]) - s3 - s2;
            assertEquals(0, offset(screen, ids[4]));
            assertTrue(s3 > 0 && s2 > 0 && s1 > 0);
            assertArrayEquals(new long[] {1200, 100, s3, 100, s2, 50, s1, 50, 0}, vibrator(screen).getPattern());

            // A tap while the crackers fall is ignored.
            Button seven = screen.findViewById(ids[6]);
            seven.performClick();
            assertEquals("round " + round, R.drawable.pao_z, background(seven));

            idle();
            // Only the first round is required to leave paodropsound4 playing.
            assertTrue(round > 0 || player(screen, "paodropsound4").isPlaying());
            Set<Integer> numbers = new HashSet<>();
            for (int i = 0; i < 7; i++) {
                Button cracker = screen.findViewById(ids[i]);
                cracker.performClick();
                assertArrayEquals(new long[] {0, 200, 0}, vibrator(screen).getPattern());
                assertTrue(player(screen, "fcmsound" + (i + 1)).isPlaying());
                assertEquals(R.drawable.fire_cracker2, background(cracker));
                // While a cracker bursts, its width is Screenheight/6 with integer division, so a
                // height of 800 gives 133.
                assertEquals(screen.Screenheight / 6, cracker.getLayoutParams().width);
                // Idling after each tap lets that burst end, which swaps in r_p and shows the
                // number.
                idle();
                assertEquals(R.drawable.r_p, background(cracker));
                int n = Integer.parseInt(cracker.getText().toString());
                assertTrue(n >= 1 && n <= 49);
                numbers.add(n);
            }
            // A set of seven proves that the seven numbers are distinct.
            assertEquals(7, numbers.size());
        }
    }

    @Test
    public void backShowsInterstitialClosesScreensAndReleasesPlayers() throws Exception {
        ActivityController<Class4D> fourD = Robolectric.buildActivity(Class4D.class).setup();
        ActivityController<ClassToto> toto = Robolectric.buildActivity(ClassToto.class).setup();
        for (ActivityController<? extends Activity> screen : java.util.List.of(fourD, toto)) {
            // Each screen must start with no toast, which is why the toast is reset at the end of
            // each pass.
            assertNull(ShadowToast.getLatestToast());
            screen.get().onBackPressed();
            // The toast comes from the InterstitialAd stub's show(), so "Ad" means the
            // interstitial was shown on back.
            assertEquals("Ad", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.get().isFinishing());
            // The player reference is taken before destroy, so its state can still be checked
            // afterwards.
            MediaPlayer sound = player(screen.get(), "fcmsound1");
            screen.pause().stop().destroy();
            // END is the state MediaPlayer enters after release(), so destroy must release the
            // player.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
            ShadowToast.reset();
        }
        Activity main = launch().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent resolves the launcher activity from the manifest, so the test follows
        // the manifest instead of naming a class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Idling runs work the activity posted during setup before callers inspect it.
        idle();
        return controller;
    }

    private static long offset(Activity a, int id) {
        // The view must have an animation set, or getAnimation() returns null and this throws. The
        // start offset is the drop's delay.
        return a.findViewById(id).getAnimation().getStartOffset();
    }

    private static ShadowVibrator vibrator(Activity a) {
        return shadowOf((Vibrator) a.getSystemService(Activity.VIBRATOR_SERVICE));
    }

    private static int background(Button b) {
        return shadowOf(b.getBackground()).getCreatedFromResId();
    }

    private static MediaPlayer player(Activity a, String name) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the sound fields must be
        // declared there under these exact names.
        Field f = a.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (MediaPlayer) f.get(a);
    }

    /** Runs the main looper until every drop and burst has ended. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
