/*
 * Copies plain text to the system clipboard and reads it back, from either a given context or the
 * application context. Text is written as a plain-text clip with a null label.
 */
package com.sina.wabei.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sina.wabei.App;

public class ClipboardUtils {

    public static void setText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * The text on the clipboard, or null when it holds none.
     */
    public static CharSequence getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item is read, and coerceToText also turns a uri or intent item into text.
        return clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(context);
    }

    public static void copyToClipboard(String text) {
        setText(App.getAppContext(), text);
    }
}
