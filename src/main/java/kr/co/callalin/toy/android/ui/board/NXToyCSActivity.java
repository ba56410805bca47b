/*
 * Customer-support web screen. It opens the page server's auth endpoint with the session
 * credentials and redirects to /cc. After each page finishes loading, it injects a npaInfo object
 * whose functions return JSON built from the locale, device, game meta and email. The back button
 * is hidden and history is cleared on /cc, so the user cannot navigate back before that landing
 * page.
 */
package kr.co.callalin.toy.android.ui.board;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.callalin.toy.NXToyVersion;
import kr.co.callalin.toy.api.request.NXToyRequestType;

import org.json.JSONException;
import org.json.JSONObject;

public class NXToyCSActivity extends NXToyWebActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getViewType() {
		return 1;
	}

	
	/**
	 * For page server S and client id C, this builds
	 * S/auth?client_id=C&npsn=N&np_token=T&redirect_uri=/cc from the current session.
	 */
	@Override
	public String getURL() {
	
		StringBuilder builder = new StringBuilder();
		
		builder.append(NXToyRequestType.getPageServerURL())
			.append("/auth?client_id=").append(commonPrefCtl.getServiceClientId())
			.append("&npsn=").append(sessionManager.getSession().getNpsn())
			.append("&np_token=").append(sessionManager.getSession().getNptoken())
			.append("&redirect_uri=").append("/cc");		
		return builder.toString();
	}

	@Override
	protected void initContentView() {
		super.initContentView();
	}

	@Override
	public WebViewClient getWebViewClient() {
		return new NXToyBaseWebViewClient() {
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// expose client info to the page's scripts
				String javascript = "javascript:npaInfo = { "
						+ "getInfoData: function()"
						+ " { return "+getMetaInfo()+"; },"
						+ "getAcceptLanguage: function() { return "+getLanguage()+"; },"
						+ "getEmailAddr: function() {return "+getEmailAddress()+"; }"
						+ " }";
				view.loadUrl(javascript);

				// Only on Android 4.x releases, it also defines toyClientJS.popImage, which
				// forwards the popup id to window.Android.open.
				if (Build.VERSION.RELEASE.startsWith("4.")) {
					javascript = "javascript:toyClientJS = { "
								+ "popImage: function(popupId) { return window.Android.open(popupId); } }";
	            view.loadUrl(javascript);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// On the /cc landing page, history is cleared and the back button is hidden. On other
			// pages, the button is shown only when history exists; otherwise its visibility is
			// left unchanged.
			@Override
			public void checkCanGoBack(WebView view, String url) {
				if(url.equals(NXToyRequestType.getPageServerURL()+"/cc")){
					view.clearHistory();					
					if(btnBack != null){
						btnBack.setVisibility(View.GONE);
					}
				}else if(view.canGoBack()) {
					if(btnBack != null){
						btnBack.setVisibility(View.VISIBLE);
					}
				}
			}
		};
	}

	/**
	 * The "meta" intent extra becomes gameMetaInfo. Null or empty meta gives {}. Meta that is not
	 * valid JSON throws, so gameMetaInfo is left out while the earlier fields are kept.
	 */
	private String getMetaInfo() {
		String meta = this.getIntent().getStringExtra("meta");

		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("language", npAccount.getLocale().getLocaleCode());
			jsonData.put("country", npAccount.getCountry().getCountryCode());
			jsonData.put("os", "Android " + Build.VERSION.RELEASE);
			jsonData.put("device", Build.MODEL);
			jsonData.put("sdk", NXToyVersion.VERSION);
			
			if(meta == null || meta.equals("")) {
				jsonData.put("gameMetaInfo", new JSONObject());
			} else {
				JSONObject gameMetaInfoJson = new JSONObject(meta);
				jsonData.put("gameMetaInfo", gameMetaInfoJson);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonData.toString();
	}

	/**
	 * The account id is used as the email only when the login type is 4; otherwise emailAddr is
	 * "".
	 */
	private String getEmailAddress() {
		JSONObject jsonData = new JSONObject();
		try{
			if (npAccount.getLoginType() == 4)
				jsonData.put("emailAddr", sessionManager.getSession().getAccountId());
			else
				jsonData.put("emailAddr", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonData.toString();
	}

	/**
	 * Returns only the language and country codes, which are the same values that getMetaInfo
	 * includes.
	 */
	private String getLanguage() {
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("language", npAccount.getLocale().getLocaleCode());
			jsonData.put("country", npAccount.getCountry().getCountryCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonData.toString();
	}
}
