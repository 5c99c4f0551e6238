/*
 * A search field with clear, microphone and search buttons that reports to a single
 * SearchbarEventListener. Typing, the clear button, two key codes and three editor actions end in
 * onInputClear or onIMESearchClick, and a search also hides the soft keyboard. Speech input is off
 * until enableMic creates the recognizer dialog and shows the mic button. The dialog's results
 * then reach the field through the RecognizerDialogListener callbacks.
 */
package com.quavivio.app.bus.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.util.ResUtil;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class SearchBar extends LinearLayout implements RecognizerDialogListener {
	private Button delBtn;
	private Button micBtn;
	private Button searchBtn;
	private AutoCompleteTextView input;
	private InputMethodManager imm;
	/**
	 * Only enableMic creates this; it stays null otherwise.
	 */
	private RecognizerDialog isrDialog = null;
	private boolean isEnableMic = false;
	/**
	 * May be null; each call site checks it before notifying.
	 */
	private SearchbarEventListener mSearchbarEventListener;

	public interface SearchbarEventListener {
		public void onInputClear();
		public void onIMESearchClick();
	}

	public SearchBar(Context context) {
		super(context);
		init(context);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Button getDelBtn() {
		return delBtn;
	}

	public AutoCompleteTextView getInputEditText() {
		return input;
	}

	public void setSearchbarEventListener(SearchbarEventListener listener) {
		mSearchbarEventListener = listener;
	}

	private void init(final Context context) {
		imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		LayoutInflater.from(getContext()).inflate(ResUtil.getInstance(context).layout("cx_search_bar_layout"), this, true);
		delBtn = (Button) this.findViewById(ResUtil.getInstance(context).id("cx_del_button"));
		micBtn = (Button) this.findViewById(ResUtil.getInstance(context).id("cx_mic_button"));
		searchBtn = (Button) this.findViewById(ResUtil.getInstance(context).id("cx_search_button"));
		input = (AutoCompleteTextView) this.findViewById(ResUtil.getInstance(context).id("cx_keyword"));
		// Suggestions start after one typed character.
		input.setThreshold(1);
		// 清空输入框
		delBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text on a non-empty field also triggers afterTextChanged, which
				// already sends onInputClear and hides this button, so the listener hears it once
				// more below.
				input.setText("");
				if (mSearchbarEventListener != null) {
					mSearchbarEventListener.onInputClear();
				}
			}
		});

		micBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog exists only after enableMic, which is also what makes this button
				// visible.
				isrDialog.show();
			}
		});
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearchClick();
			}
		});
		input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is visible exactly while the field has text. Each change that
				// leaves the field empty sends onInputClear.
				if (input.getText().toString().length() > 0) {
					delBtn.setVisibility(VISIBLE);
				} else {
					if (mSearchbarEventListener != null) {
						mSearchbarEventListener.onInputClear();
					}
					delBtn.setVisibility(GONE);
				}
			}
		});
		input.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the key-down event of these two codes starts a search. It is consumed so
				// default handling does not repeat it, while other keys return false and keep
				// their usual effect.
				if ((null != event) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					if ((keyCode == 84) || (keyCode == 66)) {
						doSearchClick();
						return true;
					}
				}
				return false;
			}
		});
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Search, none and done all start a search and are consumed; any other action
				// falls through to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NONE
						|| actionId == EditorInfo.IME_ACTION_DONE)
					doSearchClick();
				else
					return false;

				return true;
			}
		});

	}

	public void enableMic() {
		// The flag turns repeat calls into no-ops, so only one dialog is ever created.
		if (!isEnableMic) {
			isEnableMic = true;

			isrDialog = new RecognizerDialog(getContext(), "appid=YOUR_APP_ID");
			isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
			isrDialog.setEngine("sms", "ptt=0", null);
			// Results and the end event come back to onResults and onEnd on this view.
			isrDialog.setListener(this);

			micBtn.setVisibility(View.VISIBLE);
			input.setBackgroundResource(ResUtil.getInstance(getContext()).drawable("cx_searchbar_middle"));
		}
	}

	/**
	 * Notifies the listener first, then hides the soft keyboard for the field's window.
	 */
	private void doSearchClick() {
		if (mSearchbarEventListener != null) {
			mSearchbarEventListener.onIMESearchClick();
		}
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		// Joins the result fragments in order and appends them after any existing text, then puts
		// the cursor at the end.
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		input.append(builder);
		input.setSelection(input.length());
	}

	@Override
	public void onEnd(SpeechError error) {
		if (error != null) {
			// Without an error, the field takes focus and the keyboard is forced open.
			Toast.makeText(getContext(), error.getErrorDesc(), Toast.LENGTH_LONG).show();
		} else {
			input.requestFocus();
			imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
		}
	}

	/**
	 * A dialog exists only if enableMic ran; otherwise there is nothing to release.
	 */
	public void destroy() {
		if (null != isrDialog)
			isrDialog.destory();
	}
}
