/*
 * Tests the support screen. open stores the values that sign-in leaves in the "NXToy" preferences
 * and then launches the screen with a meta extra. The first page loaded is an auth URL built from
 * those values. Finishing the support root page then loads a javascript: URL that carries the
 * device info and the account email.
 */
package kr.co.callalin.toy.android.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NXToyCSActivityTest {
	private static final String PAGES = NXToyRequestType.getPageServerURL();

	/** Stores what sign-in leaves behind, then opens the screen as the host does. */
	private static NXToyCSActivity open(int loginType, String meta) {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes the values synchronously, so they are stored before onCreate reads them.
		app.getSharedPreferences("NXToy", Context.MODE_PRIVATE).edit()
				.putString("serviceClientId", "client7").putLong("npsn", 1234L)
				.putString("nptoken", "tok9").putString("accountId", "kim@mail.test")
				.putInt("type", loginType).commit();
		Intent intent = new Intent(app, NXToyCSActivity.class).putExtra("meta", meta);
		// setup runs the activity through create, start and resume, so the first URL has already
		// been loaded.
		return Robolectric.buildActivity(NXToyCSActivity.class, intent).setup().get();
	}

	/** Finishes a page as the WebView would; gives what the screen injected. */
	private static String finish(NXToyCSActivity activity, String url) {
		// Robolectric's WebView loads no pages, so the test calls the client directly; any script
		// the client injects becomes the last loaded URL.
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	@Test
	public void opensTheSupportPageWithTheStoredSessionAndTellsItAboutTheClient() {
		// With login type 4 the account id is sent as emailAddr.
		NXToyCSActivity activity = open(4, "{\"stage\":5}");
		assertEquals(PAGES + "/auth?client_id=client7&npsn=1234&np_token=tok9&redirect_uri=/cc",
				shadowOf(activity.webView).getLastLoadedUrl());

		String script = finish(activity, PAGES + "/cc");
		assertTrue(script.startsWith("javascript:npaInfo = { "));
		// Language and country come from Locale.getDefault in the test runtime.
		assertTrue(script.contains("{\"language\":\"en\",\"country\":\"US\",\"os\":\"Android 15\","));
		assertTrue(script.contains("\"sdk\":\"1.3.13\",\"gameMetaInfo\":{\"stage\":5}}"));
		assertTrue(script.contains("{\"emailAddr\":\"kim@mail.test\"}"));
	}

	@Test
	public void metaThatIsNotJsonStillGivesTheOtherFieldsAndOtherLoginsNoEmail() {
		// When meta is not JSON, gameMetaInfo is left out entirely, so "sdk" becomes the last
		// field; with login type 1, emailAddr is empty.
		String script = finish(open(1, "stage 5"), PAGES + "/cc");
		assertTrue(script.contains("\"sdk\":\"1.3.13\"}"));
		assertFalse(script.contains("gameMetaInfo"));
		assertTrue(script.contains("{\"emailAddr\":\"\"}"));
	}

	@Test
	public void backShowsOnceTheViewCanGoBackAndHidesOnTheSupportRoot() {
		NXToyCSActivity activity = open(4, null);
		assertEquals(View.GONE, activity.btnBack.getVisibility());

		// Makes the screen's check see page history it could go back to.
		shadowOf(activity.webView).setCanGoBack(true);
		finish(activity, PAGES + "/cc/faq");
		assertEquals(View.VISIBLE, activity.btnBack.getVisibility());
		activity.btnBack.performClick();
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());

		// On the support root the button hides again and the history is cleared, so back cannot
		// leave the root.
		finish(activity, PAGES + "/cc");
		assertEquals(View.GONE, activity.btnBack.getVisibility());
		assertTrue(shadowOf(activity.webView).wasClearHistoryCalled());
	}
}
