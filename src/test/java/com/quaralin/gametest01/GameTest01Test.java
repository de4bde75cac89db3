/*
 * Robolectric tests drive the GameTest01 activity through its lifecycle, touch dispatch, menu,
 * dialog and sensor callbacks, and move time forward by idling the main Looper, which runs the
 * engine's frame loop. setUp builds the activity and keeps the dialog shown at launch. The helpers
 * find characters by scanning the scene's top layer and read private fields of the activity by
 * reflection. The first group of tests checks what the player sees and does; the second checks the
 * smaller rules those jobs depend on.
 */
package com.quaralin.gametest01;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape.Type;
import com.quaralin.gametest01.events.SpriteEvent;
import com.quaralin.gametest01.events.SpriteEventConstants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnectorManager;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest01Test {
	private GameTest01 activity;
	private AlertDialog dialog;

	@Before
	public void setUp() {
		SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// The accelerometer is added before the activity is built, so it already exists while the
		// activity starts; tiltSetsGravity later fetches this same sensor with getDefaultSensor.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setup() takes the activity through create, start and resume, so the engine and the
		// welcome dialog exist before any test body runs.
		activity = Robolectric.buildActivity(GameTest01.class).setup().get();
		// The cast assumes the dialog shown during start-up is an AlertDialog; the tests use its
		// buttons and message.
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void play(long millis) {
		// idleFor advances the Looper clock and runs every runnable that falls due, including each
		// 16 ms engine frame; play(2000) therefore runs about 125 frames.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private boolean touch(MotionEvent event) {
		return activity.dispatchTouchEvent(event);
	}

	private static MotionEvent event(int action, float x, float y) {
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
	}

	/**
	 * Only TouchSprite entries are kept, so other shapes on the top layer, such as the ball at
	 * index 1, are skipped; the list follows layer order.
	 */
	private List<TouchSprite> characters() {
		List<TouchSprite> characters = new ArrayList<>();
		for (Shape entity : activity.getEngine().getScene().getTopLayer()) {
			if (entity instanceof TouchSprite) {
				characters.add((TouchSprite) entity);
			}
		}
		return characters;
	}

	private TouchSprite firstCharacter() {
		// This polls in 16 ms steps for at most 1000 steps, about 16 s of game time. If no
		// character appears, get(0) throws and the test fails.
		for (int i = 0; i < 1000 && characters().isEmpty(); i++) {
			play(16);
		}
		return characters().get(0);
	}

	private PhysicsWorld physicsWorld() {
		// The field is read by name, so renaming mPhysicsWorld or bouncer in GameTest01 breaks
		// these helpers at run time, not at compile time.
		return ReflectionHelpers.getField(activity, "mPhysicsWorld");
	}

	private Body bouncer() {
		return ReflectionHelpers.getField(activity, "bouncer");
	}

	// Jobs

	@Test
	public void launchShowsWelcomeDialogAndRunsEngine() {
		assertTrue(activity.getEngine().isRunning());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(activity.getString(R.string.app_description), shadowOf(dialog).getMessage().toString());
		assertEquals("web ->", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		// The click only posts its work, so the Looper must be idled before the dialog is seen as
		// dismissed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void webButtonOpensStudioPage() {
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://studio.example", intent.getDataString());
	}

	@Test
	public void optionsMenuPausesEngineShowsInstructionsAndQuits() {
		// Opening the options menu pauses the engine, and closing it resumes the engine; the
		// assertions check both.
		activity.openOptionsMenu();
		assertFalse(activity.getEngine().isRunning());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.instructions));
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast.startsWith("Tap a character"));
		// The toast text must contain no '<', so any markup in the instruction text has to be gone
		// by the time it is shown.
		assertFalse(toast.contains("<"));
		activity.closeOptionsMenu();
		assertTrue(activity.getEngine().isRunning());
		shadowOf(activity).clickMenuItem(R.id.quit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapScoresOnceShowsScoreAndBlowsCharacterUp() {
		TouchSprite character = firstCharacter();
		PhysicsConnectorManager connectors = physicsWorld().getPhysicsConnectorManager();
		// The point is 32 px right of and below the sprite's top-left corner, so it lies inside
		// the sprite's box as long as both scaled sides are over 32.
		float x = character.getX() + 32;
		float y = character.getY() + 32;
		assertTrue(touch(event(MotionEvent.ACTION_DOWN, x, y)));
		assertEquals(1, activity.mScore);
		assertEquals(0.5f, character.getAlpha(), 0);
		// A second press at the same spot must leave the score at 1, so each character scores
		// once.
		touch(event(MotionEvent.ACTION_DOWN, x, y));
		assertEquals(1, activity.mScore);
		// Two seconds of frames let the effects run out. After that the sprite must be gone from
		// the layer and its body gone from the connectors, leaving four bodies plus one per
		// connector.
		play(2000);
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		assertEquals("SCORE: 1", ((ChangeableText) camera.getHUD().getTopLayer().get(0)).getText());
		assertFalse(characters().contains(character));
		assertNull(connectors.findBodyByShape(character));
		assertEquals(4 + connectors.size(), bouncer().getWorld().getBodyCount());
	}

	@Test
	public void charactersSpawnInTurnFallAndStopAtEight() {
		TouchSprite first = firstCharacter();
		PhysicsConnectorManager connectors = physicsWorld().getPhysicsConnectorManager();
		// Falling, unless it was born on the ground.
		assertTrue(connectors.findBodyByShape(first).getLinearVelocity().y > 0 || first.getY() + 64 >= 477);
		play(20000);
		List<TouchSprite> characters = characters();
		assertEquals(8, characters.size());
		for (int i = 0; i < characters.size(); i++) {
			Type type = connectors.findBodyByShape(characters.get(i)).getFixtureList().get(0).getType();
			// In top-layer order, characters at even indexes have polygon fixtures and those at
			// odd indexes have circle fixtures.
			assertEquals(i % 2 == 0 ? Type.Polygon : Type.Circle, type);
		}
	}

	@Test
	public void dragAimsAndLaunchesBouncerUntilLifted() {
		// The lift at (500, 300) sets the reference point. The launch velocity is 10 times the
		// pixel offset to the move's current point, divided by 32: x = 10 × (600 − 500) / 32 =
		// 31.25 and y = 10 × (360 − 300) / 32 = 18.75.
		touch(event(MotionEvent.ACTION_UP, 500, 300));
		long time = SystemClock.uptimeMillis();
		MotionEvent move = MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 505, 305, 0);
		move.addBatch(time + 10, 550, 330, 1, 1, 0);
		move.addBatch(time + 20, 600, 360, 1, 1, 0);
		assertTrue(touch(move));
		Line aimingLine = ReflectionHelpers.getField(activity, "aimingLine");
		assertTrue(aimingLine.isVisible());
		play(16);
		assertTrue(bouncer().isActive());
		assertEquals(10 * 100 / 32f, bouncer().getLinearVelocity().x, 0.01f);
		assertEquals(10 * 60 / 32f, bouncer().getLinearVelocity().y, 0.5f);
		Shape ball = activity.getEngine().getScene().getTopLayer().get(1);
		// The ball follows the bouncer at 32 px per metre, minus 64. A body at x = 10 m puts the
		// ball at 10 × 32 − 64 = 256.
		assertEquals(bouncer().getPosition().x * 32 - 64, ball.getX(), 0.01f);
		// A lift in the same frame as a drag still leaves the bouncer inactive.
		move.setLocation(650, 400);
		assertTrue(touch(move));
		// The drag and the lift are both dispatched before the next frame, so one frame handles
		// both. The lift must win: the bouncer ends inactive and the aiming line hidden.
		touch(event(MotionEvent.ACTION_UP, 300, 200));
		play(16);
		assertFalse(bouncer().isActive());
		assertFalse(aimingLine.isVisible());
	}

	@Test
	public void tiltSetsGravity() {
		SensorManager sensors = activity.getSystemService(SensorManager.class);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The listener runs synchronously, so no frame is needed. libGDX Vector2.equals compares
		// floats exactly, so any change in how readings map to gravity must still give exactly
		// these two results.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3, -2, 9}).build());
		assertEquals(new Vector2(0, 0.3f), bouncer().getWorld().getGravity());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-5, 4, 0}).build());
		assertEquals(new Vector2(4, -0.5f), bouncer().getWorld().getGravity());
	}

	@Test
	public void kickAppliesImpulseAndIgnoresBadData() {
		TouchSprite character = firstCharacter();
		Body body = physicsWorld().getPhysicsConnectorManager().findBodyByShape(character);
		Vector2 before = body.getLinearVelocity().cpy();
		float spin = body.getAngularVelocity();
		Vector2 arm = new Vector2(character.getX(), character.getY()).scl(1 / 32f).sub(body.getWorldCenter());
		// Data without a colon is ignored and leaves the velocity unchanged; "5:-3" becomes the
		// impulse (5, −3).
		activity.spriteEvent(new SpriteEvent(character, SpriteEventConstants.SPRITE_KICKED, "5"));
		assertEquals(before, body.getLinearVelocity());
		activity.spriteEvent(new SpriteEvent(character, SpriteEventConstants.SPRITE_KICKED, "5:-3"));
		// An impulse J changes linear velocity by J / mass. It changes spin by the cross product
		// of the arm with J, divided by the inertia. The arm runs from the body's centre to the
		// sprite's top-left corner, converted at 1/32 m per pixel.
		assertEquals(before.x + 5 / body.getMass(), body.getLinearVelocity().x, 1e-4);
		assertEquals(before.y - 3 / body.getMass(), body.getLinearVelocity().y, 1e-4);
		assertEquals(spin + arm.crs(5, -3) / body.getInertia(), body.getAngularVelocity(), 1e-3);
	}

	@Test
	public void polygonBodiesAreSizedFromTheShape() {
		// A separate world is used, so nothing in the activity is affected. A 64 × 32 px shape is
		// 2 × 1 m at 32 px per metre, which gives half sizes of 1 and 0.5.
		PhysicsWorld world = new PhysicsWorld(new Vector2(), false);
		Rectangle shape = new Rectangle(0, 0, 64, 32);
		List<Vector2> triangle = vertices(GameTest01.createTriangleBody(world, shape, BodyType.DynamicBody,
				PhysicsFactory.createFixtureDef(1, 0, 0)));
		assertEquals(3, triangle.size());
		// The triangle has its apex at the top centre and its base along the bottom edge.
		// containsAll uses exact float equality, so the vertices must match to the bit.
		assertTrue(triangle.containsAll(List.of(new Vector2(0, -0.5f), new Vector2(1, 0.5f), new Vector2(-1, 0.5f))));
		List<Vector2> hexagon = vertices(GameTest01.createHexagonBody(world, shape, BodyType.DynamicBody,
				PhysicsFactory.createFixtureDef(1, 0, 0)));
		assertEquals(6, hexagon.size());
		assertTrue(hexagon.containsAll(List.of(new Vector2(0, 0.5f), new Vector2(0.921875f, -0.2421875f))));
	}

	/**
	 * The body's first fixture must hold a PolygonShape, or the cast throws. Each vertex is read
	 * into a new Vector2, so no entry in the list shares an object with another.
	 */
	private static List<Vector2> vertices(Body body) {
		PolygonShape polygon = (PolygonShape) body.getFixtureList().get(0).getShape();
		List<Vector2> vertices = new ArrayList<>();
		for (int i = 0; i < polygon.getVertexCount(); i++) {
			Vector2 vertex = new Vector2();
			polygon.getVertex(i, vertex);
			vertices.add(vertex);
		}
		return vertices;
	}

	// Rules the jobs rest on

	@Test
	public void onlyClickedDraggedAndReleasedAreValidCodes() {
		assertTrue(SpriteEventConstants.isValidCode(SpriteEventConstants.SPRITE_CLICKED));
		assertTrue(SpriteEventConstants.isValidCode(SpriteEventConstants.SPRITE_RELEASED));
		assertFalse(SpriteEventConstants.isValidCode(SpriteEventConstants.SPRITE_KICKED));
		assertFalse(SpriteEventConstants.isValidCode(-1));
	}

	@Test
	public void touchSpriteReportsOnlyDownWhileTouchable() {
		List<SpriteEvent> events = new ArrayList<>();
		TouchSprite sprite = new TouchSprite(0, 0, new TiledTextureRegion(null, 0, 0, 64, 32, 2, 1));
		sprite.setSpriteEventHandler(event -> events.add(event));
		// onAreaTouched is called directly, so the scene's hit test is skipped. Lift, cancel, and
		// a press while not touchable all return false and send no event.
		assertFalse(sprite.onAreaTouched(new TouchEvent(event(MotionEvent.ACTION_UP, 1, 1)), 1, 1));
		assertFalse(sprite.onAreaTouched(new TouchEvent(event(MotionEvent.ACTION_CANCEL, 1, 1)), 1, 1));
		sprite.isTouchable = false;
		assertFalse(sprite.onAreaTouched(new TouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1)), 1, 1));
		assertTrue(events.isEmpty());
		sprite.isTouchable = true;
		// A press while touchable returns true and delivers SPRITE_CLICKED to the handler before
		// the call returns.
		assertTrue(sprite.onAreaTouched(new TouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1)), 1, 1));
		assertEquals(SpriteEventConstants.SPRITE_CLICKED, events.get(0).mSpriteEvent);
	}

	@Test
	public void distSqTakesBothXsThenBothYs() {
		// The arguments are (x1, x2, y1, y2): (3 − 4)² + (0 − 0)² = 1 and (3 − 0)² + (4 − 0)² =
		// 25. Swapping to (x1, y1, x2, y2) would reverse the two results.
		assertEquals(25, activity.distSq(3, 0, 4, 0), 0);
		assertEquals(1, activity.distSq(3, 4, 0, 0), 0);
	}
}
