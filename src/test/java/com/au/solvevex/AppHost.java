package com.au.solvevex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Splash;
import com.au.solvevex.helpers.common.CommonVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Does the host's part for the tests: the back-end stand-in on a free port of this machine, the
 * app's requests pointed at it, and AsyncTasks run in order on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	public static final String EMAIL = "ann.citizen@example.com", PASSWORD = "Solve123", MOBILE = "0400111222";
	protected BackendServer server;
	protected Application app;

	@Before
	public void startBackend() throws Exception {
		server = BackendServer.start(0, new File("stubs/backend/backend-data.json"));
		System.setProperty("solvevex.server", "http://127.0.0.1:" + server.port());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		CommonVariables.logged_in = false;
	}

	@After
	public void stopBackend() {
		server.stop();
		System.clearProperty("solvevex.server");
	}

	/** Runs the main thread until the condition holds, for at most five seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("timed out");
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Splash startSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle();
		return splash;
	}

	/** Types the account into Login, logs in and follows the app to Main. */
	public static Main login(Splash splash, String email, String password, String mobile) {
		((EditText) splash.findViewById(R.id.etEmail)).setText(email);
		((EditText) splash.findViewById(R.id.etPassword)).setText(password);
		((EditText) splash.findViewById(R.id.etMobile)).setText(mobile);
		splash.findViewById(R.id.btnLogin).performClick();
		waitFor(splash::isFinishing);
		return (Main) next(splash, Main.class);
	}

	public Main login() {
		return login(startSplash(), EMAIL, PASSWORD, MOBILE);
	}

	/** Starts the activity that the given one started, as Android would. */
	public static Activity next(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
		idle();
		return activity;
	}

	/** The texts that the view shows, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			sb.append(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]").append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
