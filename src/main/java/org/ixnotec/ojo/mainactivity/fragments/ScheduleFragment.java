/*
 * Shows a schedule web page in a WebView and restyles it by injecting a stylesheet bundled in the
 * app's assets. onCreateView configures the WebView, installs MyWebViewClient and
 * MyWebChromeClient, then loads the page through openURL. MyWebViewClient sends links with three
 * fixed social-site prefixes to an external browser, loads every other link inside the WebView,
 * and reruns injectCSS on each page finish and resource load. MyWebChromeClient keeps the page's
 * file-upload callback and launches a picker, and onActivityResult returns the chosen files
 * through that callback and clears it.
 */
package org.ixnotec.ojo.mainactivity.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.InputStream;

import org.ixnotec.ojo.R;

public class ScheduleFragment extends Fragment {
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private WebView mWebView;
    /**
     * Pending upload callback between onShowFileChooser and onActivityResult; null when no pick is
     * waiting.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    public static ScheduleFragment getInstance(Bundle mBundle) {
        ScheduleFragment mScheduleFragment = new ScheduleFragment();
        if(mBundle != null){
            mScheduleFragment.setArguments(mBundle);
        }
        return mScheduleFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_schedule, container, false);
        mWebView = rootView.findViewById(R.id.webView);
        // JavaScript must be on for the javascript: URL built in injectCSS to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        openURL();
        return rootView;
    }

    /**
     * Base64 with NO_WRAP gives a single line with no quotes, so the stylesheet fits inside the
     * one-line JavaScript string literal. Any failure, such as a missing asset or a null context
     * after detaching, is printed and skipped, and the page keeps its own styling.
     */
    private void injectCSS() {
        try {
            InputStream inputStream = this.getContext().getAssets().open("style.css");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            // Each call appends one more style element to the document head.
            mWebView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    // The browser Base64-decodes the stylesheet
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix test is literal, so a link on another subdomain or over http misses it
            // and loads in the WebView. For a match the intent is first pinned to a browser
            // package; if that package is absent, startActivity throws ActivityNotFoundException
            // and the intent is resent without a package so any handler may take it.
            if(url.startsWith("https://www.facebook.com")) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setPackage("com.android.chrome");
                try {
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    mIntent.setPackage(null);
                    startActivity(mIntent);
                }
            } else if(url.startsWith("https://twitter.com")) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setPackage("com.android.chrome");
                try {
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    mIntent.setPackage(null);
                    startActivity(mIntent);
                }
            } else if(url.startsWith("https://www.instagram.com")) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setPackage("com.android.chrome");
                try {
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    mIntent.setPackage(null);
                    startActivity(mIntent);
                }
            } else {
                // Every other link stays in this WebView.
                view.loadUrl(url);
            }
            // Returning true tells the WebView the app handled the URL, which holds in both
            // branches since the else branch loads it itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            injectCSS();
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Fires for every subresource, so the style is applied while the page is still
            // loading, not only at the end.
            injectCSS();
            super.onLoadResource(view, url);
        }

    }

    private void openURL() {
        // The query string selects the page on the site.
        String mSite = "https://schedule-site.example/".concat("?page_id=2060");
        mWebView.loadUrl(mSite);
        // Focus lets keyboard input reach the web page.
        mWebView.requestFocus();
    }

    class MyWebChromeClient extends WebChromeClient {
        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams){
            fileChooserCallback = filePathCallback;
            // createIntent builds the picker intent from the page's input settings, and calling
            // startActivityForResult on the fragment sends the result to this fragment's
            // onActivityResult.
            startActivityForResult(fileChooserParams.createIntent(), FILECHOOSER_RESULTCODE);
            // Returning true commits the app to answering the stored callback.
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseResult returns null for a cancelled or failed pick, which tells the page nothing
        // was chosen; clearing the field afterwards means each callback is answered once.
        if(requestCode == FILECHOOSER_RESULTCODE) {
            if (fileChooserCallback == null) {
                return;
            }
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileChooserCallback = null;
        }
    }
}
