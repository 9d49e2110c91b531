/*
 * Fills the screen with a WebView loading the extra's address and turns on the action bar's up
 * arrow, which onOptionsItemSelected answers with finish.
 */
package briredor.asia.andriod;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

/**
 * Shows the page of the "weburl" extra; the action bar's up closes it.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up returns to whichever screen opened this one.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
