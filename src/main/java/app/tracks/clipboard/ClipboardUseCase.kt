package app.tracks.clipboard

import android.content.ClipboardManager
import android.content.Context

/**
 * Reads the text the user last copied.
 */
class ClipboardUseCase(private val context: Context) {

    /** The primary clip's text, or null when the clipboard holds none. */
    fun getText(): String? {
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        return clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString()
    }
}
