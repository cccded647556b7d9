/*
 * Runs the game in a full-screen, untitled activity whose only view is a DrawView. A screen-bright
 * wake lock is taken on create and resume and released on pause and destroy. Pausing also pauses
 * the app's data through ApplicationData. Destroying the activity ends the whole process.
 */
package calsalio.allstarsspeedway;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import calsalio.core.ApplicationData;
import calsalio.system.DrawView;

public class AppActivity extends Activity {
	public DrawView drawView;
	PowerManager.WakeLock wl;

    /**
     * Both statics are set at the start of onCreate to the newest activity, so other code can
     * reach it without a reference passed in.
     */
    public static Context context = null;
	public static AppActivity instance = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		context = this;
		instance = this;
		super.onCreate(savedInstanceState);
		
		// keep the screen on and bright while the game runs
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
	    wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "FRLock");
	    // Not reference counted, so one release in onPause or onDestroy frees the lock however
	    // many times it was acquired; onResume acquires it again.
	    wl.setReferenceCounted(false);
	    wl.acquire();
	    
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before any content view is set, so this
		// must stay above setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		drawView= new DrawView(this);
		setContentView(drawView);
		drawView.requestFocus();
	}

	@Override
	protected void onResume() {

		// Returning to the foreground always clears the incoming-call flag before the wake lock is
		// retaken.
		ApplicationData.incomingCall = false;
		wl.acquire();
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		ApplicationData.pauseApp();
		wl.release();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wl != null) {
		   wl.release();
		}
		System.runFinalizersOnExit(true);
		// Ends the process rather than leaving it cached, so static state such as instance,
		// context and ApplicationData starts fresh on the next launch.
		System.exit(0);
	}

    @Override
    public void finish() {
    	drawView.clearAnimation();
    	super.finish();
    }
}
