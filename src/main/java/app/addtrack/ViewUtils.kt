/*
 * Holds shared view helpers. The ViewUtils object handles the keyboard, the support mail and the
 * version name. The top-level functions wrap Android listener interfaces in Kotlin lambdas,
 * observe LiveData, load images, play Lottie animations, dismiss dialogs, inflate rows and format
 * dates.
 */
package app.addtrack

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.tl.parcel.delivery.tracker.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View helpers shared by the screens.
 */
object ViewUtils {

    /**
     * Hiding the keyboard needs the window token of a view in the focused window; a flags value of
     * 0 sets no extra behaviour.
     */
    fun hideKeyboard(activity: Activity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens a mail to support, with the app version and the device in the body. */
    fun openFeedback(fragment: Fragment) {
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The body starts with
        // two blank lines so the user writes above the line with the version, maker, model and
        // Android release.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject))
            .putExtra(Intent.EXTRA_TEXT, "\n\n${versionName(context)}, ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")
        // The chooser uses the mail subject as its title.
        fragment.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_subject)))
    }

    /**
     * A missing versionName becomes an empty string.
     */
    fun versionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

/**
 * The observer is tied to this owner's lifecycle, so it stops receiving values when the owner is
 * destroyed.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(this, Observer { body(it) })
}

/** Observes each of the [liveDataList] with the same [body]. */
fun <T> LifecycleOwner.observe(liveDataList: List<LiveData<out T>>, body: (T) -> Unit) {
    // Each source gets its own observer, so body runs once for every change in any one of them.
    liveDataList.forEach { liveData -> liveData.observe(this, Observer { body(it) }) }
}

fun View.setOnClick(block: (View) -> Unit) = setOnClickListener { block(it) }

/**
 * With no fragment view, a new View built from the context is passed. That view is not in any
 * window.
 */
fun Fragment.hideKeyboard() = ViewUtils.hideKeyboard(requireActivity(), view ?: View(requireContext()))

/** Runs [block] for every editor action and consumes it. */
fun TextView.setOnEditorAction(block: (TextView, Int, KeyEvent?) -> Unit) =
    setOnEditorActionListener { v, actionId, event -> block(v, actionId, event); true }

/**
 * Only onTextChanged forwards text. A null s reaches block as the string "null", because Kotlin's
 * toString on null gives that.
 */
fun EditText.setOnTextChanged(block: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = block(s.toString())
    override fun afterTextChanged(s: Editable?) {}
})

/**
 * Glide.with(this) ties the request to this view's lifecycle.
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Shows the animation, runs [onEnd] when it ends, and starts it. */
fun attachListener(view: LottieAnimationView?, onEnd: () -> Unit) {
    // A null view returns without ever running onEnd.
    view ?: return
    view.visibility = View.VISIBLE
    // Each call adds another listener, so calling this twice on one view runs both onEnd blocks
    // when the animation ends.
    view.addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = onEnd()
    })
    view.playAnimation()
}

/**
 * Null dialogs and dialogs that are not showing are ignored.
 */
fun dismissDialog(dialog: Dialog?) {
    if (dialog?.isShowing == true) dialog.dismiss()
}

/**
 * With attachToRoot false, the view gets this parent's layout params but is not added to it, which
 * RecyclerView requires.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/** Day of the month, "07"; empty for no date. */
fun dayOfMonth(date: Date?): String = date?.let { SimpleDateFormat("dd", Locale.getDefault()).format(it) } ?: ""

/** Short weekday, "Mon"; empty for no date. */
fun dayOfWeek(date: Date?): String = date?.let { SimpleDateFormat("EEE", Locale.getDefault()).format(it) } ?: ""
