/*
 * Shows a Done button that closes the screen. When the host intent carries a "Privacy url" extra,
 * that URL is loaded into the webview, and PrivacyWebViewClient keeps followed links in the same
 * view.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.banking.bankinglibrary.R;

import app.core.shared.activities.fragment.MFAInfoWebviewFragment;

public class MFAInfoWebviewFragmentTab extends MFAInfoWebviewFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return rootView = getThemedInflater(inflater).inflate(R.layout.mfa_info_webview, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The Btn_Logout view is reused, relabelled Done and made visible. onClick here closes the
		// screen for it and passes other views to the parent.
		Button btnDone = (Button) findView(R.id.Btn_Logout);
		btnDone.setVisibility(View.VISIBLE);
		btnDone.setText(R.string.KeyboardButton_Done);
		btnDone.setOnClickListener(this);

		if (getHostIntent().hasExtra("Privacy url"))
		{
			Bundle bundle = getHostIntent().getExtras();
			String url = bundle.getString("Privacy url");
			WebView webview = (WebView) findView(R.id.webview);
			webview.setWebViewClient(new PrivacyWebViewClient());
			webview.setWebChromeClient(new WebChromeClient());
			webview.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.Btn_Logout)
		{
			closeScreen();
		}
		else
		{
			super.onClick(v);
		}
	}

	public class PrivacyWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true after loading the URL itself keeps navigation inside this WebView
			// instead of handing the link to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{

		}

		@Override
		public void onPageFinished(WebView view, String url)
		{

		}
	}
}
