/*
 * Shows HTML in a WebView chosen by the fragment's arguments: a url, a path under the app's
 * assets, or a raw resource id read on a background executor. The factories put the argument and
 * the title in a Bundle and also set the static loadMode. onCreateView wires a back button and the
 * title, plus a WebViewClient that fades a loading overlay in and out. The client also retries a
 * missing privacy policy page once with a suffix from AppConfig, keeps content-host links in the
 * WebView and hands other http and mailto links to external apps. onViewCreated then starts the
 * load, once the WebView exists.
 */
package com.dralatix.meter.ui.screen;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralatix.meter.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AppConfig;
import unnamed.ExecutorProvider;
import unnamed.IoUtils;
import unnamed.AppLog;

public class WebFragment extends Fragment {

    public ImageView backButton;
    public String title;
    public TextView titleView;
    /* Kind of argument the last created instance loads:
     * source - asset
     * url - web page
     * only "url" retries the privacy policy with a fallback address*/
    public static String loadMode;
    public WebView webView;
    public View loadingView;
    /**
     * Guards the privacy policy retry so a fallback page that also returns 404 is not retried
     * again; cleared by any other HTTP error on a url instance.
     */
    public Boolean fallbackUsed = false;


    /**
     * Sets the static loadMode, which reflects whichever factory ran last, not necessarily this
     * fragment.
     */
    public static WebFragment newAssetInstance(String source, String title) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        // The Bundle is attached before the title goes into it; setArguments keeps the same Bundle
        // object, so the later putString still reaches getArguments.
        fragment.setArguments(args);
        loadMode = "source";
        // Kept in the arguments too, so a recreated fragment still shows it.
        fragment.title = title;
        args.putString("title", title);
        return fragment;
    }

    public static WebFragment newUrlInstance(String url, String title) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        loadMode = "url";
        fragment.title = title;
        args.putString("title", title);
        return fragment;
    }

    public static String getLoadMode() {
        return loadMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_web_view,
                container,
                false);


        /*Finds the loading screen*/
        loadingView = root.findViewById(R.id.loadingScreen);
        webView = root.findViewById(R.id.webView);

        // Clears the activity title; this screen shows its own title view instead.
        getActivity().setTitle(null);

        backButton = root.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Pops synchronously; with an empty back stack nothing happens.
                getFragmentManager().popBackStackImmediate();
            }
        });

        titleView = root.findViewById(R.id.title);
        // Read back from the arguments so a recreated fragment, whose title field starts null,
        // still shows it.
        title = getArguments().getString("title");
        titleView.setText(title);

        //Intercept URL in defined format and show loading screen
        webView.setWebViewClient(new WebViewClient() {
              @Override
              public void onPageStarted(WebView view, String url, Bitmap favicon) {
                  Log.d("n7.WebFragment", "URL: " + url);
                  // The overlay fades in on each page start and fades out on finish or on either
                  // error callback, so a failed load does not leave it covering the page.
                  loadingView.animate().alpha(1f);
              }
              @Override
              public void onPageFinished(WebView view, String url) {
                  loadingView.animate().alpha(0f);
              }
              @Override
              public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
                  loadingView.animate().alpha(0f);
              }

              @Override
              public void onReceivedHttpError(
                  WebView view,
                  WebResourceRequest request,
                  WebResourceResponse errorResponse) {
                // Only url instances take part in the fallback; asset and resource loads just hide
                // the overlay.
                if (getArguments().getString("url") != null) {
                    // Example: the first 404 on a privacy policy URL sets fallbackUsed and loads
                    // the policy base plus AppConfig's suffix plus ".html"; if that page also
                    // returns 404, the flag is already true, so the else branch logs and resets
                    // it.
                    if (!fallbackUsed && errorResponse.getStatusCode() == 404 && request.getUrl().toString().startsWith("https://content.example/mobile/privacypolicy")) {
                        fallbackUsed = true;
                        webView.loadUrl("https://content.example/mobile/privacypolicy" + AppConfig.getPolicySuffix() + ".html");

                    } else {
                        fallbackUsed = false;
                        AppLog.error("n7.WebFragment", "Not found Privacy Policy file.");
                    }
                }
                loadingView.animate().alpha(0f);
              }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {
                Context context = view.getContext();
                Uri url = Uri.parse(stringUrl);

                if (stringUrl.startsWith("https://content.example")) {
                    webView.loadUrl(stringUrl);
                    return true;
                } else if (stringUrl.startsWith("http")) {
                    // Returns false when no app handles the link, which lets the WebView open it
                    // in place.
                    return openHttpLink(context, url);
                } else if (stringUrl.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(url);
                    // When no app takes the SENDTO intent, everything after the seven-character
                    // "mailto:" prefix is copied, including any query part.
                    if (!startIntentFromFragment(context, intent)) {
                        // Assume no mail client: copy to clipboard
                        copyText(context, stringUrl.substring(7));
                        Toast.makeText(context, R.string.message_mail_address_copied, Toast.LENGTH_SHORT).show();
                    }
                    // The mail link is always consumed, whether or not a mail app opened it.
                    return true;
                }
                return false;
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The load waits until the view exists, because loadContent uses the webView field set in
        // onCreateView.
        loadContent(getArguments());
    }

    /**
     * Precedence is url, then source, then resource; a Bundle with none of these leaves the
     * WebView empty, and neither factory in this class sets "resource".
     */
    public final void loadContent(Bundle args) {
        String url = args.getString("url");
        if (url != null) {
            AppLog.debug("n7.WebFragment", "Load url: " + url);
            webView.loadUrl(url);
            return;
        }
        String source = args.getString("source");
        if (source != null) {
            AppLog.debug("n7.WebFragment", "Load asset: " + source);
            webView.loadUrl("file:///android_asset/" + source);
            return;
        }

        // 0 is the default because no valid resource id is zero.
        int resource = args.getInt("resource", 0);
        if (resource != 0) {
            AppLog.debug("n7.WebFragment", "Load resource: " + getResources().getResourceName(resource));
            ExecutorProvider execProvider = ExecutorProvider.get();
            // The raw resource is read off the main thread, and the HTML is then posted back to
            // the WebView, which must be used on the UI thread.
            execProvider.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        InputStream stream = getResources().openRawResource(resource);
                        final String content = IoUtils.readText(stream);
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // With a null base URL, relative links in the resource resolve
                                // against about:blank.
                                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                            }
                        });
                    } catch (IOException e) {
                        // A read failure is only logged; the WebView stays as it was.
                        AppLog.warn("n7.WebFragment", "Could not load resource " + getResources().getResourceName(resource), e);
                    }
                }
            });
        }
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    public final boolean openHttpLink(Context context, Uri url) {
        return startIntentFromFragment(context, new Intent(Intent.ACTION_VIEW, url));
    }

    /**
     * Checks that some activity resolves the intent first, so no launch is tried without a
     * handler; the boolean tells callers whether it launched.
     */
    public final boolean startIntentFromFragment(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
            return true;
        }
        return false;
    }
}
