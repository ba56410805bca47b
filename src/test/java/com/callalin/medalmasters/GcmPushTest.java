/*
 * Tests the push path from the GCM broadcast through the service it starts. With the game's
 * activity on top of the running task, a push is logged as a message to Unity under the
 * "UnityPlayer" tag. Otherwise, or with no task at all, it is shown as a notification that opens
 * the game. GcmIntentService.NOTIFICATION_BAR_ID is static state shared by every test, so it is
 * reset before each one and notification ids count up from 1.
 */
package com.callalin.medalmasters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.toy.android.ui.board.NXToyCSActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {
	private static final String TO_UNITY = "NPAccount.OnReceiveNotification: ";

	private Application app = RuntimeEnvironment.getApplication();
	private NotificationManager notificationManager =
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void freshStart() {
		// Without this reset, ids left over from an earlier test would break the
		// getNotification(1), (2) and (3) lookups.
		GcmIntentService.NOTIFICATION_BAR_ID = 1;
	}

	/** Puts the activity on top of the only running task, or leaves no task when it is null. */
	private void onTop(Class<?> activity) {
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		if (activity != null) {
			tasks.add(new ActivityManager.RunningTaskInfo());
			tasks.get(0).topActivity = new ComponentName(app, activity);
		}
		// An empty list stands for no running task at all.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	private static Intent push(String message) {
		// Uses the action and category that GCM broadcasts to this package, so the receiver picks
		// it up.
		return new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory("com.callalin.medalmasters").putExtra("message", message);
	}

	/** Broadcasts the push as GCM does, runs the service that the receiver starts, and checks
	 * that the receiver's wake lock is released. */
	private void deliver(Intent push) {
		app.sendOrderedBroadcast(push, null);
		// Running the main looper makes the receiver handle the broadcast and queue the service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// Robolectric does not run the started service by itself, so the test builds it from the
		// queued intent and calls handleIntent directly.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
		// The wake lock taken by startWakefulService must be released once the service finishes.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	private static JSONObject sentToUnity() throws Exception {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
		// Expects exactly one message to Unity; the text after the prefix must be JSON.
		assertEquals(1, logs.size());
		assertTrue(logs.get(0).msg.startsWith(TO_UNITY));
		return new JSONObject(logs.get(0).msg.substring(TO_UNITY.length()));
	}

	private static String text(Notification notification, String key) {
		return notification.extras.getCharSequence(key).toString();
	}

	@Test
	public void pushWithTheGameInFrontGoesToUnity() throws Exception {
		onTop(MedalMastersActivity.class);
		// notificationID is an int extra and meta is a JSON string, which must reach Unity as a
		// nested object rather than as text.
		deliver(push("Gold!").putExtra("msgType", "medal").putExtra("senderNPSN", "77")
				.putExtra("notificationID", 5).putExtra("meta", "{\"medal\":3}"));

		JSONObject json = sentToUnity();
		assertEquals("Gold!", json.getString("message"));
		assertEquals("medal", json.getString("msgType"));
		assertEquals("77", json.getString("senderNPSN"));
		assertEquals(5, json.getInt("notificationID"));
		assertEquals(3, json.getJSONObject("meta").getInt("medal"));
		// A push that goes to Unity must not also raise a notification.
		assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
	}

	@Test
	public void pushWithAnotherScreenInFrontBecomesANotificationThatOpensTheGame() {
		onTop(NXToyCSActivity.class);
		deliver(push("first"));
		deliver(push("second"));

		// Two pushes give two separate notifications, with ids 1 and 2, rather than one that
		// replaces the other.
		assertEquals(2, shadowOf(notificationManager).getAllNotifications().size());
		Notification first = shadowOf(notificationManager).getNotification(1);
		Notification second = shadowOf(notificationManager).getNotification(2);
		assertEquals("MedalMasters", text(first, Notification.EXTRA_TITLE));
		assertEquals("first", text(first, Notification.EXTRA_TEXT));
		assertEquals("first", text(first, Notification.EXTRA_BIG_TEXT));
		assertEquals("second", text(second, Notification.EXTRA_TEXT));
		// The mask keeps only the auto-cancel bit, so other flags do not matter.
		assertEquals(Notification.FLAG_AUTO_CANCEL, first.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(MedalMastersActivity.class.getName(),
				shadowOf(second.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());

		// with no running task to look at, the push is still shown and the wake lock released
		onTop(null);
		deliver(push("third"));
		assertEquals("third", text(shadowOf(notificationManager).getNotification(3),
				Notification.EXTRA_TEXT));
	}

	@Test
	public void pushesFromGoogleOrOfAnotherTypeShowNothing() {
		onTop(MedalMastersActivity.class);
		// A push with these extras, although it carries a message, is expected to produce neither
		// output.
		deliver(push("sync").putExtra("CMD", "RST_FULL").putExtra("from", "google.com/iid"));
		// Here getMessageType returns "deleted_messages" instead of "gcm".
		deliver(push("gone").putExtra("message_type", "deleted_messages"));

		assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());
		assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
	}

	@Test
	public void localPushIsRoutedLikeAGcmPush() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("message", "Come back");
		extras.putBoolean("isLocalPush", true);

		onTop(NXToyCSActivity.class);
		// Bypasses the broadcast and the service, so there is no wake lock to check.
		GcmIntentService.onLocalPush(app, extras);
		assertEquals("Come back", text(shadowOf(notificationManager).getNotification(1),
				Notification.EXTRA_TEXT));

		// a meta that is not JSON goes as text; missing strings go as ""
		extras.putString("meta", "level 3");
		onTop(MedalMastersActivity.class);
		// The log builds up over a test; the earlier local push raised a notification, so this
		// call must be the only message sent to Unity.
		GcmIntentService.onLocalPush(app, extras);
		JSONObject json = sentToUnity();
		assertTrue(json.getBoolean("isLocalPush"));
		assertEquals("level 3", json.getString("meta"));
		// senderNPSN was never put in the extras.
		assertEquals("", json.getString("senderNPSN"));
	}
}
