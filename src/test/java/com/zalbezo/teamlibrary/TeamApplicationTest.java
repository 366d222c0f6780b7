/*
 * Builds a TeamApplication by hand under Robolectric and runs attachBaseContext and onCreate
 * itself, with the analytics key and channel set beforehand. It then checks the static state that
 * start-up leaves behind: the singleton and app context, PathConfig's URL, directories and
 * no-media file, the ImageLoader, the dispatcher's access URL and the extras map. Finally it
 * builds two BaseActivity subclasses and checks ActivityStack's singleton as it finishes
 * activities down to a class and then finishes all of them.
 */
package com.zalbezo.teamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.brivabex.analyticslib.config.AnalyticsConfig;
import com.brivabex.analyticslib.dispatch.AnalyticsDispatcher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalbezo.teamlibrary.activity.BaseActivity;
import com.zalbezo.teamlibrary.config.PathConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** TeamApplication start-up, then the ActivityStack of the library's activities. */
@RunWith(RobolectricTestRunner.class)
public class TeamApplicationTest {
	/**
	 * FirstActivity uses the one-argument BaseActivity constructor and SecondActivity uses the
	 * two-argument one, so both constructor forms end up on the stack.
	 */
	public static class FirstActivity extends BaseActivity {
		public FirstActivity() {
			super(R.layout.team_web);
		}
	}

	public static class SecondActivity extends BaseActivity {
		public SecondActivity() {
			super(R.layout.team_web, true);
		}
	}

	@Test
	public void startsUpAndStacksActivities() {
		Application base = RuntimeEnvironment.getApplication();
		AnalyticsConfig.setAppKey("test-key");
		AnalyticsConfig.setChannel("test");
		// The application is created with new rather than taken from Robolectric, so the protected
		// attachBaseContext is reached by reflection; without a base, ContextWrapper calls on app
		// would have nothing to delegate to.
		TeamApplication app = new TeamApplication();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
				ClassParameter.from(Context.class, base));
		app.onCreate();

		assertSame(app, TeamApplication.getInstance());
		assertSame(base, TeamApplication.getAppContext());
		assertEquals(base.getString(R.string.debug_head_url), PathConfig.headUrl);
		// Each path is also the assertion message, so a failure names the directory that is
		// missing.
		for (String dir : new String[] { PathConfig.cacheDir, PathConfig.imageDir, PathConfig.examImageDir,
				PathConfig.recordDir, PathConfig.dubbingDir }) {
			assertTrue(dir, new File(dir).isDirectory());
		}
		// noMediaDir must exist as a plain file, not as a directory.
		assertTrue(new File(PathConfig.noMediaDir).isFile());
		assertTrue(ImageLoader.getInstance().isInited());
		// accessUrl is a static field read by reflection, and it must be headUrl with the online
		// record address appended.
		assertEquals(PathConfig.headUrl + base.getString(R.string.online_record_address),
				ReflectionHelpers.getStaticField(AnalyticsDispatcher.class, "accessUrl"));
		app.putExtra("unit", 3);
		assertEquals(3, app.getExtra("unit"));

		ActivityStack stack = ActivityStack.getInstance();
		// setup() runs create, start and resume, and the test expects each activity to register
		// itself there, so SecondActivity, built last, is on top.
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
		assertSame(second, stack.peekTop());
		// Only activities above FirstActivity are expected to finish; FirstActivity itself stays
		// and becomes the top.
		stack.finishUntil(FirstActivity.class);
		assertTrue(second.isFinishing());
		assertSame(first, stack.peekTop());
		stack.finishAll();
		assertTrue(first.isFinishing());
		assertNull(stack.peekTop());
	}
}
