/*
 * Wraps a platform Dialog that shows a loading layout in a custom style, and passes show, cancel
 * and cancelability straight to it. The window is kept from construction so that setTitle can look
 * up the title view inside that layout.
 */
package com.telmelix.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telmelix.R;

public class KLLoadingDialog {
	private Dialog  dialog;
	
	private Context mCon;
	
	private Window window;
	
	public KLLoadingDialog(Context mCon){
		
		this.mCon = mCon;
		dialog = new Dialog(mCon, R.style.dialog);
		dialog.setContentView(View.inflate(mCon, R.layout.kl_loading_dialog, null));
		window = dialog.getWindow();
	}
	
	public Context getContext(){
		return mCon;
	}
	
	public void cancel(){
		dialog.cancel();
	}
	
	public void setCancelable(boolean cancelable){
		
		dialog.setCancelable(cancelable);
		
	}
	
	public KLLoadingDialog setTitle(String title){
		// Makes the title view visible, sets its text and returns this, so a title can be set and
		// the dialog shown in one chain.
		TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
		dialog_title.setVisibility(View.VISIBLE);
		dialog_title.setText(title);
		return this;
	}
	
	public void show(){
		dialog.show();
	}
}
