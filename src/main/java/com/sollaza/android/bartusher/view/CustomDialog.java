/*
 * Shows a titled dialog whose body is HTML rendered in a web view, with four buttons that all
 * report to one click listener given by the caller. The listener is stored at construction and
 * attached in onCreate once the layout is inflated. setDisplayContent uses the title and web views
 * looked up in onCreate, so it only works after the dialog has been created.
 */
package com.sollaza.android.bartusher.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.sollaza.android.bartusher.R;

/**
 * Has a title text view
 * Has 4 buttons sharing one click listener
 * A web view where the content is shown
 */
public class CustomDialog extends Dialog
{
	private WebView dialogContent;
	private TextView dialogTitle;
	/**
	 * Shared by all four buttons; the listener receives the clicked Button as its view argument,
	 * which is how it can tell them apart.
	 */
	private View.OnClickListener btnListener;
	
	public CustomDialog(Context context, View.OnClickListener listener)
	{
		super(context, R.style.Style_CustomDialog);
		this.btnListener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.custom_dialog_view);
		dialogTitle = (TextView) this.findViewById(R.id.CustomDialogTitle);
		
		dialogContent = (WebView) this.findViewById(R.id.CustomDialogContent);
		// Opaque black backs the light green text that setDisplayContent writes.
		dialogContent.setBackgroundColor(0xFF000000);
		dialogContent.setWebChromeClient(new WebChromeClient());
		
		dialogContent.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Returning false lets the web view load any followed link itself rather than
				// passing it to another app.
				return false;
			}
			
		});
		
		dialogContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		Button closeBtn = (Button) this.findViewById(R.id.closeView);
		Button getEarlierBtn = (Button) this.findViewById(R.id.getEarlier);
		Button getLaterBtn = (Button) this.findViewById(R.id.getLater);
		Button shareBtn = (Button) this.findViewById(R.id.shareTrip);
		
		closeBtn.setOnClickListener(btnListener);
		getEarlierBtn.setOnClickListener(btnListener);
		getLaterBtn.setOnClickListener(btnListener);
		shareBtn.setOnClickListener(btnListener);
	}
	
	public void setDisplayContent(String content, String title)
	{
		dialogTitle.setText(title);
		// The content is placed inside a fixed HTML page with a light green font and loaded with
		// no base URL, so it is rendered as given.
		dialogContent.loadDataWithBaseURL(null, "<html><body><font color=\"#CCFB5D\">" + content + "</font></body></html>", "text/html", "utf-8", null);
	}
}
