/*
 * Limits text being edited by acting as an InputFilter: a "digest" field holds at most 1000 chars,
 * and any other type holds 500. Each edit first checks the remaining room, then rejects any
 * insertion that matches the emoji pattern, then trims an overlong insertion to fit. Each
 * rejection shows a long toast, and all instances share one static toast, so a new message cancels
 * whichever one is showing.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentLimitFilter implements InputFilter {
	/**
	 * Static, so it is shared by every instance: a message from any filter first cancels the one
	 * already shown.
	 */
	private static Toast currentToast = null;
	private int maxLength = 500;
	private String contentType = "";
	private Context context;

	/**
	 * Only the exact type "digest" raises the limit to 1000; "content" and any other value keep
	 * 500, and a null type throws on equals.
	 */
	public ContentLimitFilter(Context context, String type) {
		this.context = context;
		this.contentType = type;
		if (type.equals("digest")) {
			maxLength = 1000;
		}
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int destLength = dest.length();
		int deleteLength = dend - dstart;

		// The room left is the limit minus what remains of dest once the replaced span
		// dstart..dend is removed. At zero or below, returning "" drops the whole insertion. Only
		// "digest" and "content" get a toast here; other types are refused silently.
		if (maxLength - (destLength - deleteLength) <= 0) {
			if (contentType.equals("digest")) {
				showToast("书摘最多可以输入1000字哦");
			} else if (contentType.equals("content")) {
				showToast("心得体会最多可以输入500字哦");
			}
			return "";
		}
		// This runs after the length test, so a full field reports the limit even for an emoji.
		// The pattern covers surrogate pairs led by U+D83C to U+D83E plus chars U+0080 to U+00FF,
		// and one such char rejects the whole insertion.
		Matcher matcher = emojiPattern.matcher(source);
		if (matcher.find()) {
			showToast("暂不支持表情符号哦");
			return "";
		}
		// Trims an insertion larger than the room. For example, with limit 500, a 498-char dest,
		// nothing replaced and source 0..5, keep is 2, becomes 0+2, and source[0,2) is returned.
		int keep = maxLength - (destLength - deleteLength);
		if (keep < end - start) {
			keep += start;
			// Drops a trailing high surrogate so a supplementary char is never cut in half, which
			// can leave one char fewer than the room allows.
			if (Character.isHighSurrogate(source.charAt(keep - 1))) {
				keep--;
			}
			return source.subSequence(start, keep);
		}
		// Null tells the framework to accept the source unchanged.
		return null;
	}

	private boolean isChinesePunctuation(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS) {
			return true;
		} else {
			return false;
		}
	}

	// 匹配输入的表情符号
	Pattern emojiPattern = Pattern
			.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u0080-\u00ff]");

	public boolean retrievalSmiley(String msgStr) {
		Matcher matcher = emojiPattern.matcher(msgStr);// 正则匹配到emoji标记
		if (matcher.find()) {

			return true;
		}
		return false;
	}

	private String deleteString(String fromString, char special) {
		StringBuffer b = new StringBuffer("");
		for (int i = 0; i < fromString.length(); i++) {
			if (fromString.charAt(i) != special) {
				b.append(fromString.charAt(i));
			}
		}
		return b.toString();
	}

	private void showToast(String msg) {
		toast(msg, Toast.LENGTH_LONG);
	}

	private void cancelToast() {
		if (currentToast != null) {
			currentToast.cancel();
			currentToast = null;
		}
	}

	private void toast(String msg, int length) {
		cancelToast();
		currentToast = Toast.makeText(context.getApplicationContext(), msg, length);
		currentToast.show();
	}

}
