/*
 * Highlights flagged words in an EditText in red, using a word list taken from a server reply.
 * hasSensitives parses that reply and, when it reports sensitive words, stores them and redraws
 * the field. From then on the filter, which the constructor registers as the field's TextWatcher,
 * redraws on each text change, so the highlighting follows the user's edits.
 */
package net.tellador.Job0575.Util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能:敏感词汇过滤
 */
public class SensitiveFilter implements TextWatcher {
	private EditText editText;

	private List<String> sensitiveList = new ArrayList<String>();

	public SensitiveFilter(EditText editText) {
		this.editText = editText;
		editText.addTextChangedListener(this);
	}

	/**
	 * @param result
	 * @return 是否存在敏感词汇
	 */
	public boolean hasSensitives(String result) {
		// Returns true only when msg equals "敏感词"; malformed JSON, or a missing or unreadable word
		// array, ends in the catch and returns false without the toast.
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("msg")
					&& "敏感词".equals(jsonObject.optString("msg"))) {
				JSONArray jsonArray = jsonObject.optJSONArray("word");
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(jsonArray.getString(i));
				}
				setSensitiveList(list);
				Toast.makeText(editText.getContext(), "你输入的内容存在敏感词,请修改",
						Toast.LENGTH_SHORT).show();
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setSensitiveList(List<String> sensitiveList) {
		this.sensitiveList = sensitiveList;
		addSensitiveFilter();
	}

	private void addSensitiveFilter() {
		// Nothing is drawn until a non-empty list is set, so typing before the first flagged reply
		// leaves the text as it is.
		if (sensitiveList == null || sensitiveList.isEmpty()) {
			return;
		}
		String contentStr = editText.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(contentStr);

		// A black span over the whole text is the base that the red spans then override at each
		// match.
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
		// 将所有文字设置为默认黑色
		builder.setSpan(blackSpan, 0, contentStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		for (String key : sensitiveList) {
			// 判断文本中是否存在 指定敏感词
			int start = contentStr.indexOf(key);
			// Resuming the search one character past the last hit also finds overlapping matches:
			// the key "aa" in "aaa" gets spans at 0 and 1.
			while (start >= 0) {
				// 将找到的敏感词标为红色
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				// 添加span到span便签
				builder.setSpan(redSpan, start, start + key.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 重新定位开始位置
				start = contentStr.indexOf(key, ++start);
			}
		}
		// 获取当前的输入框的光标位置
		int selectionStart = editText.getSelectionStart();
		// The selection is saved before setText, which moves the cursor.
		int selectionEnd = editText.getSelectionEnd();

		// setText would fire onTextChanged and call this method again without end, so the watcher
		// is detached around it.
		editText.removeTextChangedListener(this);
		editText.setText(builder);
		editText.addTextChangedListener(this);

		// The rebuilt text has the same length as before, so the saved offsets stay in range.
		editText.setSelection(selectionStart, selectionEnd);
	}

	/**
	 * 文本改变后出发，用于时时监听红色提示
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		addSensitiveFilter();
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

}
