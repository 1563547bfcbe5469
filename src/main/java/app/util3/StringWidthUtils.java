/*
 * Measures the display width of text, counting characters at or above U+00FF as two columns and
 * all others as one, and cuts text to fit a width budget. The three truncating methods share one
 * loop that steps through the text a code point at a time and stops at the first one that does not
 * fit. They differ only in whether and how an ellipsis is added.
 */
package app.util3;

import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class StringWidthUtils{
	/**
	 * Null gives 0, and a surrogate pair counts as 4 because each half lies above U+00FF.
	 */
	public static int getStringWidth(String text) 
	{
		if(text == null){
			return 0;
		}
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char chr = text.charAt(i);
			if (StringWidthUtils.isWideChar(chr)) {
				count += 2;
			} else {
				count += 1;
			}
		}
		return count;
	}

	protected static boolean isWideChar(char c) {
		boolean result = false;
		if (c >= 255 || c < 0) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * addThreeStars appends … when the text is cut, and with removeTwoChar the last two kept chars
	 * are dropped first. For "ab中文" at width 4, a, b and 中 fill the budget, 文 does not fit, and
	 * the result is "a…".
	 */
	public static String truncateToWidth(String text, final int mwidth,
			boolean addThreeStars, boolean removeTwoChar) {
		if(text == null){
			return "";
		}
		final int width = mwidth;
		StringBuilder result = new StringBuilder();
		int count = 0;
		Charset cs= Charset.forName("UTF-16");
        // The UTF-16 round trip yields a CharBuffer to scan, and a high surrogate is taken
        // together with the next char so that pairs are never split.
        CharBuffer out=cs.decode(cs.encode(text));
        int len=out.length();
        int i=0;
        String ch=null;

    	while(i < len) {  
    		ch=null;
    		char c = out.charAt(i);  
    		if (Character.isHighSurrogate(c)) {  
    			ch = out.subSequence(i,i+2).toString();
    			i += 2;  
    		} else {  
    			ch = out.subSequence(i,i+1).toString();
    			i += 1;  
    		}  
    		int charWidth = StringWidthUtils.getStringWidth(ch);
    		// Text that fits entirely is returned whole, with no ellipsis.
    		if (width >= count + charWidth) {
    			count += charWidth;
    			result.append(ch);
    		} else {
    			if (addThreeStars && removeTwoChar) {
    				result.delete(Math.max(0, result.length() - 2), result.length());
    				result.append("…");
    			} else {
    				if (addThreeStars)
    					result.append("…");
    			}
    			break;
    		}
    	}
		
		return result.toString();
	}
	
	/**
	 * 将一个字符串按照字符数（汉字、全角字符算作两个字符）来截取字符串，若字符超过指定长度，则末尾添加(…) 
	 */
	public static String truncateToWidthWithEllipsis(String str,final int mwidth){
		if(str == null){
			return "";
		}
		final int width = mwidth;
		StringBuilder result = new StringBuilder();
		int count = 0;
		Charset cs= Charset.forName("UTF-16");
        CharBuffer out=cs.decode(cs.encode(str));
        int len=out.length();
        int i=0;
        String ch=null;

    	while(i < len) {
    		ch=null;
    		char c = out.charAt(i);  
    		if (Character.isHighSurrogate(c)) {  
    			ch = out.subSequence(i,i+2).toString();
    			i += 2;  
    		} else {  
    			ch = out.subSequence(i,i+1).toString();
    			i += 1;  
    		}
    		int charWidth = StringWidthUtils.getStringWidth(ch);
    		if (width >= count + charWidth) {
    			count += charWidth;
    			result.append(ch);
    		} else {
    			// Room is always made by dropping two chars, whatever their width, so "ab中文" at
    			// width 4 again gives "a…".
    			result.delete(Math.max(0, result.length() - 2), result.length());
    			result.append("…");
    			break;
    		}
    	}
		
		return result.toString();
	}
	
	/**
	 * 将一个字符串按照字符数（汉字、全角字符算作两个字符）来截取字符串，若字符超过指定长度，则末尾添加(…) 
	 */
	public static String truncateToWidthOptionalEllipsis(String str,final int mwidth,boolean withellipsis){
		if(str == null){
			return "";
		}
		// withellipsis false cuts the text without an ellipsis.
		if(!withellipsis){
			return truncateToWidth(str,mwidth,false,false);
		}
		final int width = mwidth;
		StringBuilder result = new StringBuilder();
		int count = 0;
		Charset cs= Charset.forName("UTF-16");
        CharBuffer out=cs.decode(cs.encode(str));
        int len=out.length();
        int i=0;
        String ch=null;

    	while(i < len) {
    		ch=null;
    		char c = out.charAt(i);  
    		if (Character.isHighSurrogate(c)) {  
    			ch = out.subSequence(i,i+2).toString();
    			i += 2;  
    		} else {  
    			ch = out.subSequence(i,i+1).toString();
    			i += 1;  
    		}
    		int charWidth = StringWidthUtils.getStringWidth(ch);
    		if (width >= count + charWidth) {
    			count += charWidth;
    			result.append(ch);
    		} else {
    			// The ellipsis is added after the kept text without removing anything, so the
    			// result can run one ellipsis past the width.
    			result.append("…");
    			break;
    		}
    	}
		
		return result.toString();
	}

}
