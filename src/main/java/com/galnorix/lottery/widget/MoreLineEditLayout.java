/*
 * A LinearLayout that inflates a layout holding an EditText and a remaining-characters label. The
 * editor is sized from the my_lines and my_maxLength XML attributes. A text watcher updates the
 * label on every edit, and the public methods pass hint, text and background calls to the inflated
 * views.
 */
package com.galnorix.lottery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnorix.lottery.R;

public class MoreLineEditLayout extends LinearLayout {

	private EditText editText;
	private int lines = 1;
	private LayoutInflater inflater;
	TextView countView;

	/**
	 * Defaults to Integer.MAX_VALUE when the attribute is absent, which leaves the length filter
	 * effectively unlimited.
	 */
	int maxLength = Integer.MAX_VALUE;

	private RelativeLayout layout;

	public MoreLineEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.MoreLineEditLayout);
		// 第一个属性为行数，第二个为最大字数
		lines = array.getInt(R.styleable.MoreLineEditLayout_my_lines, 1);
		maxLength = array.getInt(R.styleable.MoreLineEditLayout_my_maxLength, Integer.MAX_VALUE);
		array.recycle();

		inflater = LayoutInflater.from(context);
		// Must follow the attribute reads, since initViews applies lines and maxLength as soon as
		// the views exist.
		initViews();
	}

	private void initViews() {

		layout = (RelativeLayout) inflater.inflate(R.layout.moreline_edittext,
				null);
		editText = (EditText) layout.findViewById(R.id.moreline_edit);
		editText.setLines(lines);
		// The filter caps both typed and programmatic text at maxLength, so the remaining count
		// never goes negative.
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
		editText.setFilters(filters);

		countView = (TextView) layout.findViewById(R.id.moreline_count);
		countView.setText("剩余" + maxLength + "个字");

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Recomputed from the full length on each change; with maxLength 140 and 12
				// characters entered the label shows 128.
				countView.setText("剩余" + (maxLength - s.length()) + "个字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The layout was inflated with no parent, so these explicit params decide its size inside
		// this layout.
		addView(layout, lp);
	}

	public String getText() {
		if (editText != null) {
			return editText.getText().toString();
		}
		return "";
	}
	
	public void setBackGroupRes(int res){
		if(layout != null){
			layout.setBackgroundResource(res);
		}
	}

	public void setHint(CharSequence text) {
		if (editText != null) {
			editText.setHint(text);
		}
	}

	public void setHint(int resid) {
		if (editText != null) {
			editText.setHint(resid);
		}
	}

	public void setText(CharSequence text) {
		if (editText != null) {
			editText.setText(text);
		}
	}
}
