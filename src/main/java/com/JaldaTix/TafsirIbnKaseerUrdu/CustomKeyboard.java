/*
 * Replaces the system soft keyboard with a KeyboardView from the host's layout for chosen EditText
 * fields. The constructor binds that view to a keyboard layout and sends key events to one
 * listener. The listener edits whichever EditText holds window focus at that moment, not a stored
 * field. registerEditText hooks focus and click on a field: gaining focus or a tap shows the view
 * and hides the system input, and losing focus hides it. The constructor looks the view up by id,
 * so it has to run after the host has set its content view.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The Urdu on-screen keyboard shown in a KeyboardView of the host activity. A registered field
 * shows it when focused or tapped, in place of the system keyboard; a key types its letter at the
 * cursor of the focused field, and the delete key removes the letter before the cursor.
 */
public class CustomKeyboard {
	private final Activity mHostActivity;
	private final KeyboardView mKeyboardView;

	private final KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// The target is looked up on every key, so one listener serves all registered fields.
			// A key pressed while no EditText has focus is dropped.
			View focus = mHostActivity.getWindow().getCurrentFocus();
			if (!(focus instanceof EditText)) return;
			EditText edittext = (EditText) focus;
			Editable editable = edittext.getText();
			int start = edittext.getSelectionStart();
			// getSelectionStart gives -1 when the field has no cursor, so typing then appends at
			// the end of the text.
			if (start < 0) start = editable.length();
			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				// At position 0 there is nothing before the cursor, so nothing is deleted. Only
				// the character just before the selection start goes: with 3 to 7 selected, the
				// character at index 2 is removed and the selected range is kept.
				if (start > 0) editable.delete(start - 1, start);
			} else {
				// The key code is cast to a single UTF-16 char, so each key in the layout must
				// carry the code of one character. The text is inserted at start, and a selected
				// range is not replaced.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		@Override public void onPress(int primaryCode) {}
		@Override public void onRelease(int primaryCode) {}
		@Override public void onText(CharSequence text) {}
		@Override public void swipeLeft() {}
		@Override public void swipeRight() {}
		@Override public void swipeDown() {}
		@Override public void swipeUp() {}
	};

	public CustomKeyboard(Activity host, int viewid, int layoutid) {
		mHostActivity = host;
		mKeyboardView = (KeyboardView) host.findViewById(viewid);
		mKeyboardView.setKeyboard(new Keyboard(host, layoutid));
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
	}

	public boolean isCustomKeyboardVisible() {
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}

	private void showCustomKeyboard(View v) {
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
		((InputMethodManager) mHostActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void hideCustomKeyboard() {
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
	}

	public void registerEditText(int resid) {
		EditText edittext = (EditText) mHostActivity.findViewById(resid);
		// Stops the system keyboard from opening when the field gains focus; showCustomKeyboard
		// also hides any system keyboard that is already open.
		edittext.setShowSoftInputOnFocus(false);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) showCustomKeyboard(v);
				else hideCustomKeyboard();
			}
		});
		// Tapping a field that already has focus fires no focus change, so this click listener
		// brings the view back after hideCustomKeyboard was called elsewhere.
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomKeyboard(v);
			}
		});
	}
}
