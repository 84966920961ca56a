package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.activities.SSOErrorActivity;

import mobile.shared.core.fragments.Refreshable;

/**
 * The single sign-on browser: shows the partner's web page inside the app. The page is the one
 * its screen was started with ("KEY_SSO_WEBVIEW_URL"); a page that cannot be loaded is replaced by
 * the SSO error screen, with the same title.
 */
public class SSOBrowserFragment extends Refreshable {

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            /** Told of errors of the page itself, not of the parts it loads. */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Bundle extras = activity.getIntent().getExtras();
                    activity.startActivity(new Intent(activity, SSOErrorActivity.class)
                            .putExtra("KEY_SSO_WEBVIEW_TITLE", extras.getString("KEY_SSO_WEBVIEW_TITLE")));
                    activity.finish();
                }
            }
        });
        Bundle extras = requireActivity().getIntent().getExtras();
        if (extras != null && extras.getString("KEY_SSO_WEBVIEW_URL") != null) {
            webView.loadUrl(extras.getString("KEY_SSO_WEBVIEW_URL"));
        }
        return webView;
    }
}
