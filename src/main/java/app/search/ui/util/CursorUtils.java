/*
 * setCursorColor reads the current cursor drawable, tints a mutated copy and writes it back, while
 * setCursorDrawable loads a resource and writes it directly. Both writes go through applyCursor,
 * which picks the public setter or the private-field path by SDK level.
 */
package app.search.ui.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.reflect.Field;

/**
 * Sets an EditText's cursor drawable or colour. API 29 and later have public setters; older
 * versions are reached through the framework's private fields, and a failure there is logged and
 * leaves the cursor as it was.
 */
public final class CursorUtils {
    private static final String TAG = "CursorUtils";

    private CursorUtils() {
    }

    /**
     * Does nothing when the current cursor can't be read, so a failed reflective read on an older
     * version leaves the colour as it was.
     */
    public static void setCursorColor(EditText editText, @ColorInt int color) {
        Drawable cursor = currentCursor(editText);
        if (cursor == null) return;
        // mutate() keeps the tint from reaching other users of the same drawable resource, and
        // wrap() lets DrawableCompat tint it on versions without native tint support.
        cursor = DrawableCompat.wrap(cursor.mutate());
        DrawableCompat.setTint(cursor, color);
        applyCursor(editText, cursor);
    }

    public static void setCursorDrawable(EditText editText, @DrawableRes int drawableRes) {
        applyCursor(editText, ContextCompat.getDrawable(editText.getContext(), drawableRes));
    }

    private static Drawable currentCursor(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return editText.getTextCursorDrawable();
        try {
            // Below API 29 the cursor is read as the resource id in TextView's private field and
            // loaded again through the context.
            Field res = TextView.class.getDeclaredField("mCursorDrawableRes");
            res.setAccessible(true);
            return ContextCompat.getDrawable(editText.getContext(), res.getInt(editText));
        } catch (Exception e) {
            Log.e(TAG, "cursor drawable not readable", e);
            return null;
        }
    }

    private static void applyCursor(EditText editText, Drawable cursor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(cursor);
            return;
        }
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);
            // API 28 gets the one drawable written into a single field, while older levels get an
            // array of two with the same drawable in both slots.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                Field field = editor.getClass().getDeclaredField("mDrawableForCursor");
                field.setAccessible(true);
                field.set(editor, cursor);
            } else {
                Field field = editor.getClass().getDeclaredField("mCursorDrawable");
                field.setAccessible(true);
                field.set(editor, new Drawable[]{cursor, cursor});
            }
        } catch (Exception e) {
            Log.e(TAG, "cursor drawable not settable", e);
        }
    }
}
