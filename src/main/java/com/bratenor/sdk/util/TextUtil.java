/*
 * Static helpers for strings and string buffers: null-or-empty and case-insensitive equality
 * checks, wrapping text in double quotes, clearing or resetting buffers, and shortening text to a
 * pixel width with a trailing ellipsis. Quoting reuses one shared static buffer, and cropping
 * reuses one shared static Paint, each reconfigured on every call.
 */
package com.bratenor.sdk.util;

import android.graphics.Paint;

public class TextUtil
{
    static Paint paint = new Paint();
    static StringBuffer workBuffer = new StringBuffer(30);

    public static boolean isEmpty(String textString)
    {
        if (textString == null || textString.length() == 0)
            return true;
        return false;

    }

    /**
     * The string must be non-null. Only the first character is checked, so "abc" becomes
     * "\"abc\"", "\"abc" is returned unchanged, and "" becomes "\"\"".
     */
    public static String convertToQuotedString(String string)
    {
        String result = string;
        if (string.length() == 0 || string.charAt(0) != '"')
        {
            empty(workBuffer);
            workBuffer.append("\"");
            workBuffer.append(string);
            workBuffer.append("\"");
            result = workBuffer.toString();
        }
        return result;
    }

    /**
     * Returns false when either argument is null, even when both are null.
     */
    public static boolean strEqual(String str1, String str2)
    {
        if (str1 == null || str2 == null)
            return false;
        if (str1.compareToIgnoreCase(str2) == 0)
            return true;
        return false;
    }

    public static void setStr(StringBuffer stringBuffer, String strToSet)
    {
        stringBuffer.delete(0, stringBuffer.length());
        stringBuffer.append(strToSet);
    }

    public static void empty(StringBuffer stringBuffer)
    {
        stringBuffer.delete(0, stringBuffer.length());
    }

    public static void empty(StringBuilder sb)
    {
        sb.delete(0, sb.length());
    }

    /**
     * With removeQMarks set, the first and last characters are dropped whatever they are, but only
     * for text longer than two characters. A zero width or text size skips measuring, so the text
     * is returned uncropped.
     */
    public static String cropText(String text, float availableWidth, float textSize,
            boolean removeQMarks)
    {
        String croppedText = text;
        if (croppedText.length() != 0)
        {
            if (removeQMarks && croppedText.length() > 2)
            {
                croppedText = croppedText.substring(1, text.length() - 1);
            }
            if (availableWidth != 0 && textSize != 0)
            {
                paint.setAntiAlias(true);
                paint.setTextSize(textSize);
                int allowed = paint.breakText(croppedText, true, availableWidth, null);

                // If not every character fits, the width of "..." is reserved and the text is
                // broken again, so the ellipsis plus the kept prefix stays within availableWidth.
                if (allowed < croppedText.length())
                {
                    float ellipsisWidth = paint.measureText("...");
                    float availableWidthLeft = availableWidth - ellipsisWidth;
                    allowed = paint.breakText(croppedText, true, availableWidthLeft, null);
                    croppedText = croppedText.substring(0, allowed);
                    croppedText = croppedText + "...";
                }
            }
        }
        return croppedText;
    }
}
