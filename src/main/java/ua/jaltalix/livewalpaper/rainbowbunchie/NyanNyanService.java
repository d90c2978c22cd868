/*
 * Runs a live wallpaper that loops an animated GIF, centred on a solid background and redrawn
 * every 20 ms while visible. The engine decodes a default Movie in its constructor and then
 * applies preferences. These pick the GIF, background colour, touch rings and tap sound, and every
 * change reloads the GIF and calls scale to fit it to the screen. Each frame runs nyan, then tick,
 * then nyanNyan, then drawCircle, and the shared static handler reposts nyan. Dragging grows
 * coloured rings from the finger, and a finger down plays one of three clips held in players on
 * the service.
 */
package ua.jaltalix.livewalpaper.rainbowbunchie;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ua.cysatix.livewalpaper.blackandwhitegif.R;

public class NyanNyanService extends WallpaperService {
	
	static final String TAG = "NYAN";
	/**
	 * Created once for the class and shared by every engine; onDestroy and the hidden case of
	 * onVisibilityChanged remove this engine's pending redraw from it.
	 */
	static final Handler mNyanHandler = new Handler();

    public static final String SHARED_PREFS_NAME = "StarFieldsSettings";

	/**
	 * Replaced during engine construction by onSharedPreferenceChanged, with "anim" when the key
	 * is unset.
	 */
	String bgStyle = "colored";
	boolean decodeFromStream = true;
	String soundOne = "soundOne",soundTwo = "soundTwo",soundThree = "soundThree";
	String sound;
	/**
	 * One player per clip; playSound releases and recreates only the one it plays, and stopSound
	 * stops whichever are playing without releasing them.
	 */
	MediaPlayer bloopPlayer,slapPlayer,pausePlayer;
	/**
	 * Written by drags in onTouchEvent and used by drawCircle as the ring centre.
	 */
	float mTouchX;
	float mTouchY;

	public void onCreate() {

		super.onCreate(); // Always call superclass
	}

	/**
	 * The engine constructor throws when the default GIF can't be opened; the service then logs
	 * the error, stops itself and returns null.
	 */
	public WallpaperService.Engine onCreateEngine() {
		try {
			return new NyanEngine();
		} catch (IOException e) {
			Log.w(TAG, "Error creating NyanEngine", e);
			stopSelf();
		}
		return null;
	}
	
	 /**
	  * Copies the stream in 1024-byte chunks until read returns -1; an IOException ends the copy
	  * and returns the bytes read so far.
	  */
	 private static byte [] streamToBytes(InputStream is) 
	 {
	     ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
	     byte [] buffer = new byte[1024];
	     int len;
	     try
	     {
			while ((len = is.read(buffer)) >= 0) 
			{
			    os.write(buffer, 0, len);
			}
		} 
	     catch (IOException e) {}
	    return os.toByteArray();
	 }
	 /**
	  * Shared by the engine constructor and newGif; each opens a raw resource into it and closes
	  * it once decoding is done.
	  */
	 InputStream is;
	 
	 /**
	  * The "sound" preference picks the clip, and any unknown value falls back to bloop. A new
	  * player replaces the field on every call, the one it replaces is released, and a null from
	  * create is skipped.
	  */
	 public void playSound() throws IOException {

	     // sound is loaded from preferences in the engine constructor, with soundOne when unset,
	     // before any touch can reach here.
	     if(sound.equals(soundOne)){

	    	 if (bloopPlayer != null) bloopPlayer.release();
	    	 bloopPlayer =  MediaPlayer.create(this, R.raw.bloop);  

	    	 if (bloopPlayer != null ) {
	        	  if (!bloopPlayer.isPlaying()) {
	        		  bloopPlayer.start();
	        	  }
	        	  else bloopPlayer.stop();
	          }
	  }
	     else if(sound.equals(soundTwo)){

	    	 if (slapPlayer != null) slapPlayer.release();
	    	 slapPlayer =  MediaPlayer.create(this, R.raw.slap);  
	    	 
	    	 if (slapPlayer != null ) {
	        	  if (!slapPlayer.isPlaying()) {
	        		  slapPlayer.start();
	        	  }
	        	  else slapPlayer.stop();
	          }
	    	 
	     }
	     else if(sound.equals(soundThree)){
		  
	    	 if (pausePlayer != null) pausePlayer.release();
	    	 pausePlayer =  MediaPlayer.create(this, R.raw.pause);    

	    	 if (pausePlayer != null ) {
	        	  if (!pausePlayer.isPlaying()) {
	        		  pausePlayer.start();
	        	  }
	        	  else pausePlayer.stop();
	          }
	     	}
	     
	     	else{
	     		 if (bloopPlayer != null) bloopPlayer.release();
	     		 bloopPlayer =  MediaPlayer.create(this, R.raw.bloop);

		    	 if (bloopPlayer != null ) {
		        	  if (!bloopPlayer.isPlaying()) {
		        		  bloopPlayer.start();
		        	  }
		        	  else bloopPlayer.stop();
		          }
		    	 
	         }

	       }

	void stopSound()
	{
		  if(bloopPlayer != null&&bloopPlayer.isPlaying()){
			  bloopPlayer.stop();		  
		  	}

		  if(pausePlayer != null&&pausePlayer.isPlaying()){
			  pausePlayer.stop();		  
		  	}
		  
		  if(slapPlayer != null&&slapPlayer.isPlaying()){
			  slapPlayer.stop();		  
		  	}
		  


		  }
	
	/**
	 * Keeps the decoded Movie, its on-screen placement and the ring state; drawing and
	 * rescheduling all go through nyan.
	 */
	class NyanEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		
		private boolean useSound =false;
				
		/**
		 * The display size starts at 0, and onSharedPreferenceChanged takes that as a sign that no
		 * size has been read yet.
		 */
		int dispWhith,dispHigh,rectWhith,rectHigh;
		float destGif;
		Rect clear = new Rect(),
	    blackRect = new Rect();
	    Paint black = new Paint(), blackRectPaint = new Paint();
		private final Paint mPaint = new Paint();
		Boolean useTouch = true;
		float mScaleX,mScaleY;
		/**
		 * Screen-pixel offset of the Movie's top-left corner, set by scale to centre it.
		 */
		float  gifX =0,gifY=0;
		private Movie mNyan;
		private int mNyanDuration;
		long mStart;
		/**
		 * Playback position in ms within the Movie; -1 makes the next tick record the start time.
		 */
		int mWhen;
		private int[] rectColor = {0xffbfbfbf,0xffbfbf00,0xff00bfbf,0xff00bf00,0xffbf00bf,0xffbf0000,0xff0000bf,0xff000000};
		/**
		 * Position in rectColor for the next ring; drawCircle wraps it to 0 once it passes 7.
		 */
		private int mRectCount = 1;
		Boolean isTouch =false;
		/**
		 * radius, radiusDif and StrokeWidth are the growing ring's state, reset by toDefault.
		 */
		float  radius;
		float radiusDif = 1;
		float StrokeWidth = 4;
		int circleCount = 3;
		GradientDrawable mGradient;
		int bgcolor;

	    private SharedPreferences mPrefs;
		
		private final Runnable mNyanNyan = new Runnable() {
			public void run() {
				nyan();
			}
		};

		/**
		 * A Movie must exist before preferences are read, because onSharedPreferenceChanged calls
		 * scale, which divides by the Movie's width and height.
		 */
		NyanEngine() throws IOException {
			
			
			// Stroke-only, round-capped paint for the rings; drawCircle changes its width and
			// colour for each ring.
			mPaint.setColor(0xffff0000);
	        mPaint.setAntiAlias(true);
	        mPaint.setStrokeWidth(4);
	        mPaint.setStrokeCap(Paint.Cap.ROUND);
	        mPaint.setStyle(Paint.Style.STROKE);
			
		
			is = getResources().openRawResource(R.raw.bow);
	       
	        if(is == null) throw new IOException("Unable to open R.raw.nyan");
	        
	        try
	        {
	        	if(decodeFromStream){
	        	mNyan = null;
	        	mNyan = Movie.decodeStream(is);
		       	mNyanDuration = mNyan.duration();
	        	}
	        	else
	        	{
				    byte [] array = streamToBytes(is);
				    mNyan = Movie.decodeByteArray(array, 0, array.length);	        		
	        	}
	        
	        }
	        
	        finally 
	        {
	        // Runs even if decoding throws, so the resource stream is not left open.
	        is.close();	  
	        }
	        	       
	        mWhen= -1;
	        
	        mPrefs = NyanNyanService.this.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	        mPrefs.registerOnSharedPreferenceChangeListener(this);
	        // Calling the listener with a null key applies the stored settings once at start-up.
	        onSharedPreferenceChanged(mPrefs, null);
	        
		}

	    /**
	     * Rereads all four settings whatever key changed, so start-up and later edits take the
	     * same path, and each call reloads the GIF.
	     */
	    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	    {
	    	bgStyle = prefs.getString("trolKey", "anim");
	    	useTouch =prefs.getBoolean("touch", true);
	    	sound = prefs.getString("sound", soundOne);
	    	useSound = prefs.getBoolean("useSound", true);
	    	
	    	// No surface size is known during construction, so the display metrics give scale a
	    	// size to work with.
	    	if (dispWhith == 0) initFrameParams();
	    	scale();

			try {
				newGif();
			} catch (IOException e) {
				e.printStackTrace();
			}

	    };
		
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this, onTouchEvent receives no drags or taps.
			setTouchEventsEnabled(true);
		}

		public void onDestroy() {
			super.onDestroy();
			// Stops the static handler from calling nyan on an engine that has been destroyed.
			mNyanHandler.removeCallbacks(mNyanNyan);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				nyan();
			} else {
				// Hiding resets the ring so it doesn't resume mid-growth, and removing the
				// callback ends the draw loop until the wallpaper is visible again.
				toDefault();
				mNyanHandler.removeCallbacks(mNyanNyan);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
		    // initFrameParams resets radius from the display width, and then the surface size
		    // replaces its width and height for scale and drawing.
		    initFrameParams();
			dispWhith = width;
		    dispHigh = height;
		    	        
	    	scale();
			nyan();
		
		}


		@Override
		public void onTouchEvent(MotionEvent event) {
			// A drag moves the ring centre and starts a ring; a tap without movement only plays
			// the sound.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mTouchX = event.getX();
				mTouchY = event.getY();
				isTouch = true;
	        }
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(useSound)
					try {
						playSound();
					} catch (IOException e) {
						e.printStackTrace();
					}
	        }
	        super.onTouchEvent(event);
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			// Redraws at once on a page scroll; the offsets themselves are not used.
			nyan();
		}

		/**
		 * Draws one frame and schedules the next. Visibility, surface and offset changes also call
		 * nyan, so removing any pending callback first keeps a single 20 ms chain.
		 */
		void nyan() {
			tick();
			final SurfaceHolder surfaceHolder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas();
				// lockCanvas may return null when the surface isn't ready; the frame is then
				// skipped but the next one is still scheduled.
				if (canvas != null) nyanNyan(canvas);
			} 
			finally {
				if (canvas != null) surfaceHolder.unlockCanvasAndPost(canvas);
			}
			mNyanHandler.removeCallbacks(mNyanNyan);
			if (isVisible()) {
				mNyanHandler.postDelayed(mNyanNyan, 20);
			}
		}

		void tick()
		{
			// For a 1000 ms Movie, 2350 ms after the first tick mWhen is 2350 % 1000 = 350, which
			// makes the animation loop.
			if (mWhen == -1)
			{
				mWhen = 0;
				mStart = SystemClock.uptimeMillis();
			} 
			else 
			{
				long diff = SystemClock.uptimeMillis() - mStart;
				// A zero duration becomes 1 ms so the modulo can't divide by zero, and mWhen then
				// stays 0.
				if (mNyanDuration == 0)
				{
					mNyanDuration= mNyanDuration+1;
				}
				mWhen = (int) (
				diff % mNyanDuration
			);

			}
		}

		void nyanNyan(Canvas canvas)
		{
			canvas.save();
			blackRectPaint.setColor(bgcolor);
	    	blackRect.set(0, 0, rectWhith, rectHigh);
            // Fills the whole display before scaling, which also covers the bars beside or above
            // the centred Movie.
            canvas.drawRect(0, 0, dispWhith,dispHigh,blackRectPaint);

			 canvas.scale(destGif, destGif);

			mNyan.setTime(mWhen);
			// gifX and gifY are screen pixels, so they are divided by the scale.
			mNyan.draw(canvas, gifX / destGif, gifY / destGif);
			// Restoring before drawCircle keeps the rings in unscaled screen pixels, matching the
			// touch coordinates.
			canvas.restore();
			drawCircle(canvas);
			
		}

        /**
         * Maps bgStyle to a raw GIF and a background colour, and an unknown style gets the same as
         * "anim". The finally block calls scale so the placement matches the new Movie's size.
         */
        void newGif() throws IOException
        {
        	is = null;
        	if(bgStyle.equals("anim"))
        	{
        	is = getResources().openRawResource(R.raw.white);
        	bgcolor = Color.BLACK;
        	}
        	else if(bgStyle.equals("nyao"))
        	{
        	is = getResources().openRawResource(R.raw.black);
           	bgcolor = Color.BLACK;
        	}
        	else if(bgStyle.equals("rainbow")) 
        	{
        	is = getResources().openRawResource(R.raw.bals);
          	bgcolor = Color.BLACK;
        	}
        	else if(bgStyle.equals("bunchie"))
        	{
        	is = getResources().openRawResource(R.raw.blob);
          	bgcolor = Color.WHITE;
        	}
        	else if(bgStyle.equals("colored"))
        	{
        		is = getResources().openRawResource(R.raw.bow);
          	bgcolor = Color.WHITE;
        	}
        	else  {
        		is = getResources().openRawResource(R.raw.white);	
        		bgcolor = Color.BLACK;
			}
        	
        	 if(is == null) throw new IOException("Unable to open R.raw.nyan");
        	 try
 	        {
 	        	if(decodeFromStream){
 	        	mNyan = null;
 	        	mNyan = Movie.decodeStream(is);
 		       	mNyanDuration = mNyan.duration();
 	        	}
 	        	else
 	        	{
 				    byte [] array = streamToBytes(is);
 				    mNyan = Movie.decodeByteArray(array, 0, array.length);	        		
 	        	}
 	        
 	        }
 	        
 	        finally 
 	        {
 	        is.close();	   
 	        scale();
 	        }	    	
        }
		
		/**
		 * Fits the movie to the shorter display side and centres it. For example, on a 1920x1080
		 * landscape display with a 500x500 GIF, destGif is 2.16 and gifX is (1920-1080)/2 = 420.
		 */
		void scale()
        {
        	 mScaleX = dispWhith / (1.0f * mNyan.width());
 	        mScaleY = dispHigh / (1.0f * mNyan.height());
        	
        	// Landscape fits the height and centres horizontally; portrait or square fits the
        	// width and centres vertically.
        	if(dispWhith > dispHigh)
        	{
        		destGif = dispHigh / (1.0f * mNyan.height());
        		gifX = (dispWhith - mNyan.width() * destGif) / 2;
        		gifY = 0.0f;
        		rectWhith = dispWhith;
        		rectHigh= dispHigh;

        	}
        	else
        	{
        		destGif = dispWhith / (1.0f * mNyan.width());
        		gifY = (dispHigh - mNyan.height() * destGif) / 2;
        		gifX = 0.0f;
        		rectWhith = dispHigh;
        		rectHigh= dispWhith;
 
        	}
	   		
        }
		
		/**
		 * Grows the ring circleCount times per frame. Each step adds radiusDif and then sets it to
		 * a tenth of the new radius, so growth compounds by about 10%: from radius 45 and
		 * radiusDif 4.5 the radii go 49.5, then 54.45. The stroke widens by 1/40 each step.
		 */
		void drawCircle(Canvas canvas)
		{
		
		if(useTouch){
		
		float x = mTouchX;
	    float y = mTouchY;


	        for(int i =0;i<circleCount;i++)
	        {

	        	if (isTouch)
		    	{
		        mPaint.setStrokeWidth(StrokeWidth);
		        radius = radius + radiusDif;
		        radiusDif = radius / 10;
		        StrokeWidth = StrokeWidth + (StrokeWidth / 40);
		        if (mRectCount > 7) 
		        {
		        	mRectCount = 0;
		        }
		        // Leaves the paint on rectColor[mRectCount - 1]; right after a wrap to 0 nothing
		        // is set, and the previous ring's colour is kept.
		        for (int j = 0; j < mRectCount; j++)
		        {
		        	 mPaint.setColor(rectColor[j]);
		        }
		        canvas.drawCircle(x, y, radius, mPaint);
	            mRectCount++;
		    	}
	        	
	        	// Once the ring is larger than both display sides it goes back to its start size
	        	// and waits for the next drag.
	        	if((radius > dispWhith)&(radius > dispHigh))
	        	{
	        		toDefault();
	        	}
	        }
		}
		}
		
		void toDefault(){
			// Integer division of the width: 1080 / 24 = 45, so radiusDif restarts at 4.5.
			radius = dispWhith/24;
			radiusDif = radius / 10;
			StrokeWidth = 4;
			isTouch = false;
		}
		
		/**
		 * Reads the default display's full pixel size; onSurfaceChanged later overwrites it with
		 * the surface size.
		 */
		void initFrameParams(){
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay(); 
			display.getMetrics(metrics);
			dispWhith = metrics.widthPixels;
			dispHigh =  metrics.heightPixels; 
			radius = dispWhith/24;
		}

	}
}
