/*
 * Runs a small Android physics game: the activity loads textures and a font, builds a two-layer
 * scene with a sliding background, four static walls, a score HUD and a player-controlled bouncer
 * body, and keeps spawning touchable characters. Dragging a finger teleports the bouncer to the
 * drag point and sets its velocity from the drag segment, while accelerometer readings replace the
 * world gravity. Touch sprites report back through spriteEvent: a click adds a point, plays a
 * shrink modifier and then destroySprite, and a kick applies an impulse parsed from "x:y" data.
 * Box2D bodies and scene entities are changed inside runOnUpdateThread runnables, not directly
 * from the touch callbacks. mCharacterCount is shared state: addCharacter raises it, the end of a
 * dying animation lowers it, and the spawner stops adding at MAX_CHARACTERS.
 */
package com.quaralin.gametest01;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quaralin.gametest01.events.SpriteEvent;
import com.quaralin.gametest01.events.SpriteEventConstants;
import com.quaralin.gametest01.events.SpriteEventHandler;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnectorManager;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

public class GameTest01 extends BaseGameActivity implements IAccelerometerListener,
														IOnSceneTouchListener,SpriteEventHandler {
	/**
	 * Camera size in scene pixels; the four wall rectangles and the spawn range are also derived
	 * from these two values.
	 */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Live character count, used both for the spawn cap and to alternate box and circle bodies; it
	 * is only lowered once a dying animation has fully finished.
	 */
	private int mCharacterCount = 0;
	/**
	 * Raised by one per handled click and read on every engine update by the HUD handler.
	 */
	public long mScore = 0;
	private TextureRegion mLayerBack;
    private Camera mCamera;
    private Texture[] mTextures;
    private TiledTextureRegion mBoxFaceTextureRegion;
    private TiledTextureRegion mCircleFaceTextureRegion;
    private TiledTextureRegion mHexagonFaceTextureRegion;
    private TiledTextureRegion mTriangleFaceTextureRegion;
    private TiledTextureRegion mCatsTextureRegion;
    /**
     * Assigned in addCharacter whenever the count was zero before the add, so it can be reassigned
     * after all characters have died.
     */
    private BaseSprite mSecretCharacter;
    private Texture mFontTexture;
    private Texture mAutoBackgroundTexture;
    private PhysicsWorld mPhysicsWorld;
    /**
     * Aiming anchor in scene pixels: starts at 0,0, is reset to the lift point on release and
     * moves to the finger each time a drag segment passes the distance threshold.
     */
    private float mLastX;
    private float mLastY;
    private Line aimingLine;
    /**
     * Bouncer velocity in meters per second, written on the touch thread and read later by the
     * update-thread runnable, which uses whatever value is current when it runs.
     */
    private float bXVel;
    private float bYVel;
    /**
     * Player body; it is kept inactive (not simulated) except while a drag is in progress.
     */
    private Body bouncer;
	private Sprite bgSprite;
	/**
	 * Target x for the background sprite, set by touch actions not handled elsewhere and
	 * approached gradually by centerBG.
	 */
	private float newBGX;
	private float newBGY;
	private Font mFont;
	private static final int FONT_SIZE = 48;
    private static final int WELCOME_DIALOG = 0;
	/**
	 * Squared pixel distance, so a drag segment must exceed 10 pixels before it aims or moves the
	 * bouncer.
	 */
	private static final float MIN_DRAG_DISTANCE_SQ = 100;
	/**
	 * In seconds, compared against lastSpriteTime, which accumulates engine frame time.
	 */
	private static final float MIN_SPRITE_CREATE_INTERVAL = 1;
	private static final int MAX_CHARACTERS = 8;
    /**
     * Starts at the interval so that the very first frame with any elapsed time already passes the
     * strict greater-than check.
     */
    private float lastSpriteTime = MIN_SPRITE_CREATE_INTERVAL;
	/**
	 * Template that scales from 1 to 0.2 over one second; each click gets its own clone, after its
	 * listener has been set on the template.
	 */
	private SequenceModifier mBlowupModifier;
    
        
    @Override
    public Engine onLoadEngine() {
    	
    	
        // The camera starts at the origin, so scene coordinates and camera coordinates line up.
        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // Fullscreen landscape; FillResolutionPolicy stretches the 720x480 view to fill the device
        // screen.
        return new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, 
        									new FillResolutionPolicy(), mCamera));
    }
    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Shows the welcome dialog as soon as the activity is created; the dialog is built in
        // onCreateDialog.
        showDialog(WELCOME_DIALOG);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the same welcome dialog whatever id is passed; it can't be cancelled, so the user
        // must pick a button, and the start button has no listener, so it only dismisses the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.app_description)
               .setCancelable(false)
               .setPositiveButton(R.string.btn_start, null)
               .setNegativeButton("web ->", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        // Opens the web page in whatever activity handles ACTION_VIEW for that
                        // URI.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example")));
                   }
               });
        return builder.create();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/*Disable the engine when the menu is opened to disable game 
		 * updates and allow some time for the UI
		 */
		if (mEngine.isRunning()) 
			mEngine.stop();
		// Inflates the menu resource into the menu; returning true makes Android display it.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.about_menu, menu);
	    return true;
	}

    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ids not listed, so no selection falls through to
		// the default handling.
		switch (item.getItemId()) {
		case R.id.quit:
			finish();
			break;
		case R.id.instructions:
			// The HTML markup is parsed and then flattened with toString, so the toast shows plain
			// text without styling.
			Spanned marked_up = Html.fromHtml(getResources().getString(R.string.instructions_txt));
	    	Toast.makeText(this, marked_up.toString(), Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		return true;

	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		// Restarts the engine stopped in onCreateOptionsMenu, whether or not an item was picked.
		if (!mEngine.isRunning()){
			mEngine.start();
		}
		// Rebuilds the menu at the next opening, so onCreateOptionsMenu stops the engine again.
		invalidateOptionsMenu();
		super.onOptionsMenuClosed(menu);
	}

    @Override
    public void onLoadResources() {
    	// The font glyphs are rendered into their own 256x256 texture, which has to be loaded
    	// along with the font before any text can be drawn.
    	mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
    	mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), FONT_SIZE, true, Color.WHITE);
    	mEngine.getTextureManager().loadTexture(mFontTexture);
    	mEngine.getFontManager().loadFonts(mFont);
    	// Shared click modifier: 1 second, scale 1 to 0.2; only clones of it are ever attached to
    	// sprites.
    	mBlowupModifier = new SequenceModifier(new ScaleModifier(1, 1, 0.2f));

        // Two atlases: a 64x128 one for the small face strips and a 256x256 one for the four-frame
        // cats sheet.
        mTextures = new Texture[2];
        mTextures[0] = new Texture(64, 128, TextureOptions.BILINEAR);
        mTextures[1] = new Texture(256, 256, TextureOptions.BILINEAR);
        TextureRegionFactory.setAssetBasePath("gfx/");
        // Each face region is a strip of 2 columns by 1 row of frames, placed at the given x/y
        // inside the first atlas.
        this.mBoxFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextures[0], this, "sq_tiled.png", 0, 0, 2, 1);
        this.mCircleFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextures[0], this, "circ_tiled.png", 0, 0, 2, 1);
        this.mTriangleFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextures[0], this, "face_triangle_tiled.png", 0, 64, 2, 1);
        this.mHexagonFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextures[0], this, "face_hexagon_tiled.png", 0, 96, 2, 1);
        // A 2x2 grid, so cats sprites cycle through four frames.
        this.mCatsTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextures[1], this, "cats.png", 0, 0, 2, 2);

        // The background image is loaded at the origin of a 1024x512 texture, and an 854x480
        // region of it is cut out; 854 is 134 pixels wider than the camera, which leaves room for
        // the background to slide sideways.
        mAutoBackgroundTexture = new Texture(1024,512, TextureOptions.DEFAULT);
        TextureRegionFactory.createFromAsset(mAutoBackgroundTexture, this, "vicbuild_bg_old.png", 0, 0);
        mLayerBack = TextureRegionFactory.extractFromTexture(mAutoBackgroundTexture, 0, 0, 854, CAMERA_HEIGHT);

        // Regions can only be drawn after their textures are loaded through the texture manager.
        this.mEngine.getTextureManager().loadTexture(this.mTextures[0]);
        this.mEngine.getTextureManager().loadTexture(this.mTextures[1]);
        this.mEngine.getTextureManager().loadTexture(mAutoBackgroundTexture);

        //setup sensor engine now. Note: see onAccelerometerChanged() for the physics gravity.
        this.enableAccelerometerSensor(this);
    }

    @Override
    public Scene onLoadScene() {
        // Two layers: layer 0 (bottom) holds the walls and dying sprites, layer 1 (top) holds the
        // characters, the bouncer and the aiming line; destroySprite removes entities by these
        // indices.
        final Scene scene = new Scene(2);
        // x = 0 - (854 - 720) = -134, so the wider background's right edge lines up with the
        // camera's right edge.
        bgSprite = new Sprite(0 - (854-CAMERA_WIDTH), 0, this.mLayerBack);

        // The sprite is drawn over a clear color of red 0.8, green 0, blue 0.7.
        final SpriteBackground background = new SpriteBackground(0.8f, 0, 0.7f, this.bgSprite);
        newBGY = 0;
        scene.setBackground(background);

        // Placeholder endpoints and a 4-pixel width; during a drag setPosition moves it to run
        // from the anchor to the finger.
        aimingLine = new Line(0,0,1,1,4);
        // Yellow at 70% opacity.
        aimingLine.setColor(1,1,0,0.7f);

        scene.getTopLayer().addEntity(aimingLine);

        scene.setOnSceneTouchListener(this);

		HUD hud = new HUD();
        // The text capacity is the length of "SCORE:9999999999", 16 characters; the displayed
        // "SCORE: " prefix takes 7 of them, which leaves room for 9 digits.
        final ChangeableText scoreText = new ChangeableText(0, 0, mFont, 
        		"SCORE:", "SCORE:9999999999".length());
        hud.getTopLayer().addEntity(scoreText);
        mCamera.setHUD(hud);

		// Rebuilds the score string on every engine update, so any change to mScore shows up on
		// the next frame.
		this.getEngine().registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				String scoreString = String.format("SCORE: %d", mScore);
				scoreText.setText(scoreString);
		}

		@Override
		public void reset() {
		}
		});
  
        // Initial gravity points down (+y) at Earth gravity; onAccelerometerChanged replaces it
        // with each new reading.
        mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

        //set up physical rectangle boundaries:
        final Shape ground = new Rectangle(0, CAMERA_HEIGHT-2, CAMERA_WIDTH, 2);
        // The walls are 2-pixel strips along each edge of the camera rectangle, so bodies stay on
        // screen.
        final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
        final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
        final Shape right = new Rectangle(CAMERA_WIDTH-2, 0, 2, CAMERA_HEIGHT);

        // Density 0, elasticity 0.5, friction 0.5, shared by all four static wall bodies.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);

        // The rectangles are also added to the bottom layer, so the walls are drawn as well as
        // simulated.
        scene.getBottomLayer().addEntity(ground);
        scene.getBottomLayer().addEntity(roof);
        scene.getBottomLayer().addEntity(left);
        scene.getBottomLayer().addEntity(right);

        // Density 1, elasticity 0.8, no friction: the bouncer keeps most of its speed on each hit.
        final FixtureDef charFixtureDef = PhysicsFactory.createFixtureDef(1, 0.8f, 0f);
        final int startingX = 360;
        final int startingY = 240;
        
        // A 128x128 sprite at the camera center; the region is cloned so its frame state is its
        // own.
        final Sprite character = new Sprite(startingX, startingY, 128, 128, mCircleFaceTextureRegion.clone());
        bouncer = PhysicsFactory.createCircleBody(this.mPhysicsWorld, character, BodyType.DynamicBody, charFixtureDef);
        // While inactive the body neither falls nor collides; it only enters the simulation during
        // a drag.
        bouncer.setActive(false);
        scene.getTopLayer().addEntity(character);
        // The connector copies the body's position and rotation onto the sprite each step, but not
        // its velocities.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(character, bouncer, true, true, false, false));
 
        // Registering the world as a scene update handler is what steps the simulation each frame.
        scene.registerUpdateHandler(this.mPhysicsWorld);
        mEngine.registerUpdateHandler(new CharacterSpawner());
        return scene;
    }

    
    /**
     * Update handler that spawns characters at random times, sharing lastSpriteTime and the cap
     * with the activity.
     */
    class CharacterSpawner implements IUpdateHandler {

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Once more than one second has built up, each frame has a 10% chance to spawn; at 60
			// frames per second the expected wait past the interval is about 10 frames, roughly
			// 0.17 seconds.
			lastSpriteTime += pSecondsElapsed;
			if ((lastSpriteTime > MIN_SPRITE_CREATE_INTERVAL) && (Math.random() <= 0.1)) {
				// The timer resets even when addCharacter then refuses because the cap is reached.
				lastSpriteTime = 0;
				if (mPhysicsWorld != null) {
					float startX = 64;
					// Spawn x is fixed at 64, and y is random between 64 and 416, 64 pixels from
					// the top and bottom edges.
					float startY = MathUtils.random(64f, CAMERA_HEIGHT - 64f);
					addCharacter(startX, startY);
				}
			}
		}

		@Override
		public void reset() {
		}
    	
    };

    @Override
    public void onLoadComplete() {
    }
  
    
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    	// Only the default branch returns false, leaving those events unconsumed.
    	boolean consumed;

   		switch (pSceneTouchEvent.getAction()) {
        case TouchEvent.ACTION_DOWN:
            // A press changes nothing, so the first drag segment is measured from the anchor left
            // by the last release or move (0,0 before any release).
            consumed = true;
            break;
            
        case TouchEvent.ACTION_UP:
        case TouchEvent.ACTION_CANCEL:
        	// Releasing the touch takes the bouncer out of the simulation, on the update thread like
        	// the drag's body changes, and resets the aiming anchor to the lift point.
        	runOnUpdateThread(new Runnable() {
        		@Override
        		public void run() {
        			bouncer.setActive(false);
        		}
        	});
        	// The next drag starts from where the finger lifted.
        	mLastX = pSceneTouchEvent.getX();
        	mLastY = pSceneTouchEvent.getY();
        	aimingLine.setVisible(false);
            consumed = true;
        	break;
        case TouchEvent.ACTION_MOVE:
            
        	//get the historical data of a sequence of touch events within this touch event:
			MotionEvent me = pSceneTouchEvent.getMotionEvent();
			// Needs at least two batched historical samples before a move is processed.
			int lastHistoryIndex = me.getHistorySize() - 1;
			if (lastHistoryIndex > 0) {
				long currentTouchTime = me.getEventTime();
				long pastTouchTime = me.getHistoricalEventTime(lastHistoryIndex);

				// Milliseconds between the last batched sample and this event, clamped so the cast
				// to int can't overflow.
				int timeDiff = (int) Math.min(Integer.MAX_VALUE, currentTouchTime - pastTouchTime);					
				float lastX = me.getHistoricalX(lastHistoryIndex);
				float lastY = me.getHistoricalY(lastHistoryIndex);
				float newX = pSceneTouchEvent.getX();
				float newY = pSceneTouchEvent.getY();
		   
				float xVel = 0;
				float yVel = 0;
        	      
				if (timeDiff > 50) {
					timeDiff *= 0.001f;
					xVel = (me.getX() - lastX) / timeDiff;  
					yVel = (me.getY() - lastY) / timeDiff;
				} else {
					xVel = me.getX() - lastX;
					yVel = me.getY() - lastY;
        	      
				}

				// distSq takes x1, x2, y1, y2 in that order, so this is the squared distance from
				// the anchor to the finger.
				float newDistSq = distSq(newX,mLastX,newY, mLastY);
				if (newDistSq > MIN_DRAG_DISTANCE_SQ) {
					//give visual feedback in the form of drawing a line
					aimingLine.setVisible(true);
					aimingLine.setPosition(mLastX,mLastY, newX, newY);

					final float VELOCITY_MULT = 10.0f;
					// The velocity depends on segment length, not on time: a 20-pixel rightward
					// segment gives 10 * 20 / PIXEL_TO_METER_RATIO_DEFAULT meters per second in x.
					bXVel = VELOCITY_MULT * (newX - mLastX) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
					bYVel = VELOCITY_MULT * (newY - mLastY) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        	      
					// The anchor moves to the finger, so each later segment is measured from this
					// point.
					mLastX = pSceneTouchEvent.getX();
					mLastY = pSceneTouchEvent.getY();

					// The body is changed inside an update-thread runnable, like the other body
					// changes; the runnable reads mLastX, mLastY, bXVel and bYVel when it runs,
					// not when it is queued.
					runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							//reset the ball to finger origin
							bouncer.setTransform(
									new Vector2((mLastX - 64) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
									(mLastY - 64) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT),
									0);
							//activate so it notices the vector to be applied
							if (bouncer.isActive() == false) {
								// Inactive bodies are not simulated, so the body has to be
								// reactivated before the velocity can take effect.
								bouncer.setActive(true); 
							}
							bouncer.setLinearVelocity(new Vector2(bXVel,bYVel));			
						}
					});
				}
			}
			consumed = true;
			break;
        default:
        	//move the background here.
        	float wdiff = bgSprite.getWidthScaled() - CAMERA_WIDTH;
        	// Maps the touch x to a target from -167.5 (x = 0) through -134 (x = 360) to -100.5 (x
        	// = 720).
        	newBGX = 0.5f * wdiff * (pSceneTouchEvent.getX()/CAMERA_WIDTH - 0.5f) - wdiff;
        	consumed = false;
        	break;
        }
		return consumed;

    
    }

    @Override
    public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
            // Gravity x is the device y reading clamped to zero or more, so it never points left,
            // and gravity y is a tenth of the device x reading; a reading of (9.8, 0) gives
            // gravity (0, 0.98).
            this.mPhysicsWorld.setGravity(new Vector2(Math.max(0, pAccelerometerData.getY()), 0.1f * pAccelerometerData.getX()));
    }
	@Override
	public boolean spriteEvent(final SpriteEvent event) {
		// Returns true only when a click on a valid sprite is handled; kicks and other events
		// return false.
		boolean result = false;
		
		switch (event.mSpriteEvent) {
		case SpriteEventConstants.SPRITE_CLICKED: //detach request
	    	// isValid is cleared by destroySprite, which only runs when the blowup finishes; until
	    	// then, isTouchable = false below is what marks the sprite as already clicked.
	    	if (event.mSprite.isValid) {

	    		result = true;
	    		mScore += 1;
	    		event.mSprite.isTouchable = false;
	    		// Half opacity while the sprite shrinks, before it is destroyed.
	    		event.mSprite.setColor(1,1,1,0.5f);

	    		IShapeModifierListener listener = new IShapeModifierListener() {
	    			@Override
	    			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
	    				destroySprite(event.mSprite);
	    			}
	    		};
	    		// The listener is set on the shared template just before cloning, and it captures
	    		// this event's sprite for destroySprite.
	    		mBlowupModifier.setShapeModifierListener(listener);
	    		event.mSprite.addShapeModifier(mBlowupModifier.clone());
	    	}
			break;
		case SpriteEventConstants.SPRITE_KICKED: //apply impulse
			//get the velocity from the event data and apply impulse to the sprite shape:
			String[] data = event.mData.split(":");
			if (data.length > 1) {
				// Float.parseFloat throws NumberFormatException when a part is not a number.
				float xVel = Float.parseFloat(data[0]);
				float yVel = Float.parseFloat(data[1]);
				PhysicsConnectorManager pcm = mPhysicsWorld.getPhysicsConnectorManager();
				Body spriteBody = pcm.findBodyByShape(event.mSprite);
				// The impulse is applied at the sprite's x/y position converted to meters, and the
				// final true wakes the body.
				spriteBody.applyLinearImpulse(
						new Vector2(xVel,yVel), 
						new Vector2(event.mSprite.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
								event.mSprite.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), true);
			} else {
				Log.e("GameText01:spriteEvent()","Bad data length for event:" + event.mData);
			}
			
			break;
		default:
			break;
		}
		
		return result;
	}
	
	/**
	 * The touched sprite is replaced by a separate animated sprite. The real sprite's connector is
	 * unregistered right away, but its body, entity and touch area are removed on the update thread.
	 */
	private void destroySprite(final TouchSprite sprite) {
		// The dying sprite scales to twice its size.
		final int blowupFactor = 2;
		
		//spawn a new sprite to play a 'die' animation and remove it from the scene later
		final AnimatedSprite dyingSprite = new AnimatedSprite(
				sprite.getX(),sprite.getY(),64,64, mCatsTextureRegion.clone());
		final Scene scene = this.getEngine().getScene();
		
		dyingSprite.animate(100);
		scene.getBottomLayer().addEntity(dyingSprite);

		final IShapeModifierListener listener = new IShapeModifierListener() {
	
			// When the 0.4 s scale and the 0.4 s fade have both finished, about 0.8 s later, the
			// dying sprite is removed and the count is lowered, which frees a spawn slot.
			public void onModifierFinished(IShapeModifier pDurationShapeModifier, final IShape shape) {
				runOnUpdateThread(new Runnable() {
					public void run() {
						shape.clearShapeModifiers();
						//bottom layer
						scene.getLayer(0).removeEntity(dyingSprite);
						mCharacterCount--;
					}
				});
			}
		};
		ScaleModifier scm = new ScaleModifier(0.4f, 1, blowupFactor);	
		FadeOutModifier fom = new FadeOutModifier(0.4f);
		SequenceModifier sm = new SequenceModifier(scm, fom);
		sm.setShapeModifierListener(listener);
		dyingSprite.addShapeModifier(sm);

		//destroy the body and remove the physics connector. Note the call to updateThread!
		sprite.isValid = false;
		PhysicsConnectorManager pcm = mPhysicsWorld.getPhysicsConnectorManager();
		final Body deadBody = pcm.findBodyByShape(sprite);
		int i = 0;
		boolean found = false;
		// Scans the connectors for the one bound to the dead body; found stops the loop after the
		// first match.
		for (i = 0; (i < pcm.size()) && !found; i++) {
			final PhysicsConnector physicsConnector = pcm.get(i);
			
			if (physicsConnector.getBody() == deadBody) {
				found = true;
				// Unregistered right away, so the sprite no longer follows the body while removal
				// is pending.
				mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// The body is destroyed and the entity removed inside an update-thread
						// runnable, like other body changes.
						mPhysicsWorld.destroyBody(deadBody);
						//top layer, where the characters live
						scene.getLayer(1).removeEntity(sprite);
						scene.unregisterTouchArea(sprite);
					}
				});
			}
		}
	}
	

    /**
     * Spawner entry point: logs the position and applies the cap.
     */
    private void addCharacter(float pX, float pY) {
    	Log.i("GameTest01:addCharacter()", "adding character at:" + pX + "," + pY);
    	addCharacter(pX, pY, false);
    }
    
    /**
     * forceAdd skips the MAX_CHARACTERS cap; otherwise nothing is added once 8 characters are
     * live.
     */
    private void addCharacter(float pX, float pY, boolean forceAdd) {
    	if (forceAdd || (mCharacterCount < MAX_CHARACTERS)) {
	    	Scene scene = this.mEngine.getScene();
	    	
	        // Density 1, elasticity 0.5, friction 0.5, for both character shapes.
	        final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	        Body body;
	        TouchSprite character;
	        
	        //add a sprite, alternating box and circle bodies, at the given point
	        //and apply physics requirements
	        if (mCharacterCount % 2 == 0) {
	            // An even count gives a box body with the cats texture and an odd count a circle
	            // body with the circle face: counts 0, 1, 2 give box, circle, box. Deaths lower
	            // the count, so the pattern can repeat a shape.
	            character = new TouchSprite(pX, pY, 64, 64, mCatsTextureRegion.clone());
	            body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, character, BodyType.DynamicBody, objectFixtureDef);
	        } else {
	            character = new TouchSprite(pX, pY, 64, 64, mCircleFaceTextureRegion.clone());
	            body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, character, BodyType.DynamicBody, objectFixtureDef);
	        }
	    	 
	    	// Touch events from this sprite are handed back to spriteEvent on this activity.
	    	character.setSpriteEventHandler(this); 
	
	        character.animate(100);
	        character.setUpdatePhysics(true);
	        // Registering the sprite as a touch area lets the scene deliver touches to it;
	        // destroySprite unregisters it.
	        scene.registerTouchArea(character);
	        scene.getTopLayer().addEntity(character);

	        // The body drives the sprite's position and rotation.
	        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(character, body, true, true, false, false));
	        
	        mCharacterCount++;
	        //the first character added becomes the secret character.
	        if (mCharacterCount < 2) {
	        	mSecretCharacter = character;
	        }
    	}
    }

        
    /**
     * Creates a Box2D triangle {@link Body} for a passed-in Shape.
     */
    public static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        
        // Half extents in meters, because polygon vertices are given relative to the body center
        // in world units.
        final float halfWidth = pShape.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final float halfHeight = pShape.getHeightScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        
        final float top = -halfHeight;
        final float bottom = halfHeight;
        final float left = -halfWidth;
        final float right = halfWidth;
        
        // Apex at top center, base corners at the bottom: an isosceles triangle filling the
        // shape's bounding box.
        final Vector2[] vertices = {new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom)};
        
        return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
    }
    
    /**
     * Creates a Box2D hexagon {@link Body} for a passed-in Shape.
     */
    public static Body createHexagonBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        // Half extents in meters, measured from the body center.
        final float halfWidth = pShape.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final float halfHeight = pShape.getHeightScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        
        final float top = -halfHeight;
        final float bottom = halfHeight;
        // The side and mid-vertex insets are fixed meter values, so they stay the same whatever
        // the shape size.
        final float left = -halfWidth + 0.078125f;
        final float right = halfWidth - 0.078125f;
        final float bottomNMid = bottom - 0.2578125f;
        final float topNMid = top + 0.2578125f;
        
        // Six vertices going around from the top point: top, upper right, lower right, bottom,
        // lower left, upper left.
        final Vector2[] vertices = {new Vector2(0, top), new Vector2(right, topNMid), new Vector2(right, bottomNMid), new Vector2(0, bottom), new Vector2(left, bottomNMid), new Vector2(left, topNMid)};
        
        return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
    }

   
	private void centerBG() {
		// Moves 2% of the way toward newBGX per call: from -134 toward -100.5 it reaches about
		// -133.33, and y stays at 0.
		float bgx = lerp(newBGX,bgSprite.getX(), 0.02f);
		float bgy = 0;
		bgSprite.setPosition(bgx, bgy);
	}

    /**
     * The parameters come as x1, x2, y1, y2, not as point pairs: distSq(13, 10, 4, 0) = 9 + 16 =
     * 25.
     */
    public float distSq(float x1, float x2, float y1, float y2) {
    	float xdiff = x1-x2;
    	float ydiff = y1-y2;
    	return (xdiff * xdiff + ydiff * ydiff);
    }
		
	/**
	 * amt weights f1: amt 0 returns f2 and amt 1 returns f1.
	 */
	public float lerp(float f1, float f2, float amt) {
		return f1 * amt + (1.0f - amt) * f2;
	}
}
