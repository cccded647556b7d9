/*
 * Sets up and runs the game loop inside an Android view and forwards input to the game. The first
 * onDraw uses the canvas size to prepare platform data, starts the application data and clears the
 * static start flag. Each later onDraw steps the game while it is running and asks the handler to
 * redraw one millisecond later, so frames keep coming. Key presses and releases are translated
 * from Android codes to game codes, with the D-pad direction flags mirrored on the shared
 * MainCanvas, and passed to MsgManager. Touches are passed on with their coordinates.
 */
package calsalio.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import calsalio.core.ApplicationData;
import calsalio.core.MsgManager;
import calsalio.graphic2d.Graphic2D;

/**
 * Listens to its own touch events and must be focusable to receive key events.
 */
public class DrawView extends View implements View.OnTouchListener {
	
	Paint paint = new Paint();
	 
    public DrawView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        
		// While the static flag is still set, meaning no view has drawn yet, constructing a view
		// creates a new Application, and with it a new shared MainCanvas that the key handlers
		// write to.
		if( m_bWaitForStart == true )
		{
			Application.instance = new Application();
		}		
    }
    
    public void update()
    {
        // The handler drops any pending redraw before posting a new one, so at most one redraw is
        // queued at a time.
        mRedrawHandler.sleep(1);
    }

    /**
     * Cleared by the first onDraw; because it is static it stays cleared for any DrawView created
     * afterwards.
     */
    static private boolean m_bWaitForStart = true;
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Gives Graphic2D this frame's canvas before any game code runs in this call.
        Graphic2D.SetDrawContext(canvas);
        
        // The screen size is read from the canvas on every frame, so a size change is picked up on
        // the next draw.
        ApplicationData.screenWidth = canvas.getWidth();
        ApplicationData.screenHeight= canvas.getHeight();
        
        if( m_bWaitForStart == true )
        {
        	Platform.PrepareData( ApplicationData.screenWidth, ApplicationData.screenHeight);
        	ApplicationData.Start();
        	m_bWaitForStart = false;
        	requestFocus();
        	bringToFront();
            // The first frame only starts the game; this invalidate causes the next draw, which
            // takes the else branch and then keeps itself going through update().
            invalidate();
        }
        else
        {
            // When the game is not running, the frame still calls update, so redraws continue
            // without stepping the game.
            if( ApplicationData.gameRunning )
                ApplicationData.Step();
            update();
        }
        
    }

    public boolean onKeyUp (int keyCode, KeyEvent msg)
    {
    	boolean bRet = super.onKeyUp(keyCode, msg);

    	int key = keyCode;
        
    	// The soft-key checks are separate ifs ahead of the D-pad chain, and a soft key matches
    	// nothing in that chain. Any unmapped key is passed on as its raw Android code.
    	if( keyCode == KeyEvent.KEYCODE_SOFT_LEFT )
    		key = ApplicationData.SoftButton1_Code;
        if(keyCode ==KeyEvent.KEYCODE_SOFT_RIGHT )
    		key = ApplicationData.SoftButton2_Code;
        if(keyCode ==KeyEvent.KEYCODE_DPAD_CENTER )
        	key = ApplicationData.FIRE;
        else if(keyCode ==KeyEvent.KEYCODE_DPAD_LEFT )
        {
        	key = ApplicationData.LEFT;
			// Clearing the flag on release pairs with onKeyDown setting it, so the MainCanvas
			// getters report whether a direction key is held.
			Application.gameCanvas.isLeftPressed = false;
        }
        else if(keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT )
        {
        	key = ApplicationData.RIGHT;
			Application.gameCanvas.isRightPressed = false;
        }
        else if(keyCode ==KeyEvent.KEYCODE_DPAD_UP )
        {
        	key = ApplicationData.UP;
			Application.gameCanvas.isUpPressed = false;
        }
        else if(keyCode ==KeyEvent.KEYCODE_DPAD_DOWN )
        {
        	key = ApplicationData.DOWN;
			Application.gameCanvas.isDownPressed = false;
        }

        MsgManager.onKey(key, false);
    	// Returns whatever View returned, so handling the key here does not by itself mark the
    	// event as consumed.
    	return bRet ;
    }

    public boolean onKeyDown (int keyCode, KeyEvent msg)
    {
    	boolean bRet = super.onKeyDown(keyCode, msg);

    	int key = keyCode;
        
    	if( keyCode == KeyEvent.KEYCODE_SOFT_LEFT )
    	{
    		key = ApplicationData.SoftButton1_Code;
    	}
        if(keyCode ==KeyEvent.KEYCODE_SOFT_RIGHT )
        	key = ApplicationData.SoftButton2_Code;
        if(keyCode ==KeyEvent.KEYCODE_DPAD_CENTER )
        	key = ApplicationData.FIRE;
        else if(keyCode ==KeyEvent.KEYCODE_DPAD_LEFT )
        {
        	key = ApplicationData.LEFT;
			Application.gameCanvas.isLeftPressed = true;
        }
        else if(keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT )
        {
        	key = ApplicationData.RIGHT;
			Application.gameCanvas.isRightPressed = true;
        }
        else if(keyCode ==KeyEvent.KEYCODE_DPAD_UP )
        {
        	key = ApplicationData.UP;
			Application.gameCanvas.isUpPressed = true;
        }
        else if(keyCode ==KeyEvent.KEYCODE_DPAD_DOWN )
        {
        	key = ApplicationData.DOWN;
			Application.gameCanvas.isDownPressed = true;
        }

        MsgManager.onKey(key, true);
    	return bRet ;
    }
    
	@SuppressWarnings("deprecation")
	public boolean onTouch( View view, MotionEvent event)
    {
		ApplicationData.isTouchScreen = true;
    	// Only down and up actions are forwarded; moves and other actions are dropped but still
    	// consumed by returning true.
    	if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            MsgManager.onTouch( (int)event.getX(), (int)event.getY(), true );
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            MsgManager.onTouch( (int)event.getX(), (int)event.getY(), false );
        }
    	return true;
	}

    /**
     * Created at field initialisation with the default Handler constructor, so it posts to the
     * looper of the thread that constructs the view.
     */
    class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {              
                DrawView.this.invalidate();
        }

        /**
         * Schedules a redraw of the view after the given delay
         */
        public void sleep(long delayMillis) {
                this.removeMessages(0);
                // Message code 0 is the only one used, which lets removeMessages(0) cancel the
                // previous redraw.
                sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    };

    private RefreshHandler mRedrawHandler = new RefreshHandler();    
}
