/*
 * Routes push messages either into the running Unity game or into the system notification bar. GCM
 * intents reach onHandleIntent, and local pushes reach onLocalPush. Both use isRunningForeground
 * to choose a path. If the screen is on and the launcher activity is the top activity, the extras
 * become a JSON string sent to the Unity object "NPAccount". Otherwise sendNotification posts a
 * notification that opens MedalMastersActivity. The static NOTIFICATION_BAR_ID counter is shared
 * by every caller and gives each notification its own ID.
 */
package com.callalin.medalmasters;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.List;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
	/**
	 * Each posted notification takes the current value and then increments it, so IDs run 1, 2, 3…
	 * and a new notification never replaces an earlier one.
	 */
	public static int NOTIFICATION_BAR_ID = 1;
	
	public static final String TAG = "GCM Demo";
	
	NotificationCompat.Builder builder;
	
	public GcmIntentService() {
		super("GcmIntentService");
	}
	

	/**
	 * Acts only on intents with non-empty extras and a GCM message type of "gcm". Any other intent
	 * falls straight through to completeWakefulIntent.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		
		
		Bundle extras = intent.getExtras();
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty() && "gcm".equals(messageType)) {
			// Intents that have a CMD key and a "from" value containing "google" are only logged,
			// never shown or forwarded.
			if(isFromGoogle(intent)) {
				Log.i(TAG, "Messsage from google");
			}
			else {
				if (isRunningForeground(this)) {

					String msg = convertBundleToJsonString(extras);
					UnityPlayer.UnitySendMessage("NPAccount", "OnReceiveNotification", msg);
				} else {
					sendNotification(this, extras);
				}

			}

			Log.i(TAG, "Received: " + extras.toString());
		}
		// Runs on every path, including ignored intents, so the wakeful start begun by the
		// receiver is always completed.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	/**
	 * Uses the same foreground-or-notification routing as onHandleIntent, but skips the
	 * message-type and origin checks.
	 */
	public static void onLocalPush(Context context, Bundle extras) {
		if (isRunningForeground(context)) {
			String msg = convertBundleToJsonString(extras);
			UnityPlayer.UnitySendMessage("NPAccount", "OnReceiveNotification", msg);
		} else {
			sendNotification(context, extras);
		}
	}
	    

	private static void sendNotification(Context ctx, Bundle bundle) {
		NotificationManager mNotificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ID is copied before the increment, so the first call posts with 1 and leaves the
		// counter at 2.
		int curNotiID = NOTIFICATION_BAR_ID;
		NOTIFICATION_BAR_ID++;

		Intent intent = new Intent(ctx, MedalMastersActivity.class);
		// The notification ID doubles as the request code, which keeps each PendingIntent distinct
		// from earlier ones.
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, curNotiID,
				intent, 0);
		
		String mDrawableName = "app_icon";
		int resID = ctx.getResources().getIdentifier(mDrawableName , "drawable", "com.callalin.medalmasters");

		// The title is resolved by the resource name "app_name". The "message" extra fills both
		// the collapsed text and the expanded big-text view.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx)
				.setSmallIcon(R.drawable.noti_small)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)	
				.setAutoCancel(true)									
		        .setContentTitle(ctx.getResources().getString(ctx.getResources()
		        		.getIdentifier("app_name", "string", "com.callalin.medalmasters")))
		        .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("message")))
		        .setContentText(bundle.getString("message"));

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(curNotiID, mBuilder.build());
	}



	/**
	 * Missing string extras become "". Missing int and boolean extras read as 0 and false. For
	 * example, a bundle holding only message "hi" yields msgType "", senderNPSN "", notificationID
	 * 0, repeat false and isLocalPush false.
	 */
	private static String convertBundleToJsonString(Bundle extras) {
		JSONObject rootObject = new JSONObject();

		String meta = extras.getString("meta");
		String msgType = extras.getString("msgType");
		String senderNPSN = extras.getString("senderNPSN");
		String message = extras.getString("message");
		int notificationID = extras.getInt("notificationID");
		boolean repeat = extras.getBoolean("repeat");
		boolean isLocalPush = extras.getBoolean("isLocalPush");

		try {

			if (msgType == null)
				msgType = "";
			rootObject.put("msgType", msgType);
			if (senderNPSN == null)
				senderNPSN = "";
			rootObject.put("senderNPSN", senderNPSN);
			if (message == null)
				message = "";
			rootObject.put("message", message);
			rootObject.put("notificationID", notificationID);
			rootObject.put("repeat", repeat);
			rootObject.put("isLocalPush", isLocalPush);

			// meta is embedded as an object when it parses as JSON, otherwise as plain text
			try {
				JSONObject object = new JSONObject(meta);
				rootObject.put("meta", object);
			} catch (JSONException je) {
				rootObject.put("meta", meta);
			}catch (Exception e) {
				// Any non-JSON exception from parsing meta stores an empty string instead.
				rootObject.put("meta", "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rootObject.toString();
	}

	private static boolean isRunningForeground(Context context) {
		// Only the launcher activity counts as foreground; any other activity of the app on top
		// sends a notification instead. When there are no tasks, getTopActivity returns null,
		// equals gives false, and a notification is posted.
		return (isScreenOn(context) && getMainActivity(context).equals(getTopActivity(context)));
	}

	private static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
	
	private static String getTopActivityPackageName(Context con) {
		ActivityManager manager = (ActivityManager) con
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		// no visible task: nothing of this app is on top
		if (tasks.isEmpty())
			return null;
		ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
		ComponentName componentInfo = runningTaskInfo.topActivity;

		return componentInfo.getPackageName();
	}
	
	private static String getTopActivity(Context con) {
		ActivityManager manager = (ActivityManager) con
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		// no visible task: nothing of this app is on top
		if (tasks.isEmpty())
			return null;
		ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
		ComponentName componentInfo = runningTaskInfo.topActivity;
				
		return componentInfo.getClassName();
	}
	
	/**
	 * Class name of the activity that the package manager launches for this package, which is
	 * compared against the top activity.
	 */
	private static String getMainActivity(Context ctx) {
		String pName = ctx.getPackageName();
		Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(pName);
		return launchIntent.getComponent().getClassName();
	}

	/**
	 * All three must hold: extras exist, a CMD key is present, and the "from" string contains
	 * "google". For example, CMD plus from "google.com/iid" returns true, while from "12345"
	 * returns false.
	 */
	public static boolean isFromGoogle(Intent intent) {

		Bundle extra = intent.getExtras();
		if(extra == null)
			return false;

		if(extra.containsKey("CMD") == false)
			return false;

		if(extra.containsKey("from") == false)
			return false;

		if(extra.getString("from").contains("google") == false)
			return false;

		return true;
	}

}
