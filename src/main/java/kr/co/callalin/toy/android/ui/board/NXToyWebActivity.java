/*
 * Builds a screen that loads one web page. onCreate creates the preference, session and account
 * helpers, builds the layout, then attaches the subclass's web client and loads the subclass's
 * URL. getViewType, getURL and getWebViewClient all run inside super.onCreate, so a subclass must
 * not rely on its own onCreate code having run yet.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.callalin.npaccount.NPAccount;

import kr.co.callalin.toy.preference.NXToyCommonPreferenceController;
import kr.co.callalin.toy.session.NXToySessionManager;

/**
 * A screen that shows one web page: each screen gives its view type, URL and web client.
 */
public abstract class NXToyWebActivity extends Activity {

	protected NXToyCommonPreferenceController commonPrefCtl;
	protected NXToySessionManager sessionManager;
	protected NPAccount npAccount;
	protected WebView webView;
	// only view type 1 has a back button; it stays null for the others
	protected Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout and the URL so that the subclass hooks can read the stored
		// session and settings.
		commonPrefCtl = new NXToyCommonPreferenceController(this);
		sessionManager = new NXToySessionManager(this);
		npAccount = new NPAccount(sessionManager);

		// Must run first: it creates webView, which the next two lines use.
		initContentView();
		webView.setWebViewClient(getWebViewClient());
		webView.loadUrl(getURL());
	}

	protected abstract int getViewType();

	public abstract String getURL();

	public abstract WebViewClient getWebViewClient();

	protected void initContentView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (getViewType() == 1) {
			btnBack = new Button(this);
			btnBack.setText("Back");
			// Hidden until a finished page lets the web client decide whether back applies.
			btnBack.setVisibility(View.GONE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Steps back through the page history instead of closing the screen.
					webView.goBack();
				}
			});
			layout.addView(btnBack);
		}
		webView = new WebView(this);
		// Needed for the pages' scripts and for any javascript: URL a subclass loads.
		webView.getSettings().setJavaScriptEnabled(true);
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);
	}
}
