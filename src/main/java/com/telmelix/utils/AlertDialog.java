/*
 * Builds a two-button prompt on a Dialog styled R.style.dialog. The Builder inflates the layout
 * and wires both buttons in its constructor. Each setter fills a text or background and returns
 * the Builder for chaining, and show() displays the dialog. Either button dismisses the dialog
 * first and then calls the matching listener method, so a listener has to be set before a button
 * is clicked.
 */
package com.telmelix.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmelix.R;

/**
 * 标题、内容、取消和确定两个按钮的提示框；点任一按钮都会关闭它。
 */
public class AlertDialog {

	/**
	 * Callbacks for the two buttons; each one runs after the dialog has already been dismissed.
	 */
	public interface OnButtonClickListener {
		void onConfirmed();

		void onCanceled();
	}

	public static class Builder {
		private Dialog dialog;
		private TextView tvTitle;
		private TextView tvContent;
		private Button btnCancel;
		private Button btnConfirm;
		/**
		 * Read when a button is clicked, not when it is set, so setting it after show() still
		 * takes effect.
		 */
		private OnButtonClickListener listener;

		public Builder(Context context) {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.bairui_alert_dialog);
			tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
			tvContent = (TextView) dialog.findViewById(R.id.tv_content);
			btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
			btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
			btnConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onConfirmed();
				}
			});
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onCanceled();
				}
			});
		}

		public Builder setTitle(String title) {
			tvTitle.setText(title);
			return this;
		}

		public Builder setContent(String content) {
			tvContent.setText(content);
			return this;
		}

		public Builder setConfirmText(String text) {
			btnConfirm.setText(text);
			return this;
		}

		public Builder setCancelText(String text) {
			btnCancel.setText(text);
			return this;
		}

		/** 两个按钮用红色背景 */
		public Builder setBtnBg() {
			btnCancel.setBackgroundResource(R.drawable.bg_red_selector);
			btnConfirm.setBackgroundResource(R.drawable.bg_red_selector);
			return this;
		}

		public Builder setOnButtonClickListener(OnButtonClickListener listener) {
			this.listener = listener;
			return this;
		}

		public void show() {
			dialog.show();
		}
	}
}
