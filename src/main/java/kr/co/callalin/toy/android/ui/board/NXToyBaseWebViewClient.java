package kr.co.callalin.toy.android.ui.board;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The screens' web client: once a page finishes, the screen decides whether back is shown.
 */
public abstract class NXToyBaseWebViewClient extends WebViewClient {

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		checkCanGoBack(view, url);
	}

	public abstract void checkCanGoBack(WebView view, String url);
}
