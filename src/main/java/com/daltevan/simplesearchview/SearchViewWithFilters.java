package com.daltevan.simplesearchview;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;


import app.common.ui.UiUtils;
import app.tracklist.adapter.SearchFilterListener;
import app.tracklist.adapter.TracksListViewModel;
import app.tracklist.adapter.TracksListState;
import app.search.ui.SearchTextWatcher;
import app.search.ui.ViewIds;
import app.search.ui.SelectionListenerAdapter;
import app.search.ui.util.CursorUtils;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.tl.parcel.delivery.tracker.R;

public class SearchViewWithFilters extends LinearLayout {

	public int animationDuration = 250;
	public int tabLayoutHeight;
	// 1 is the rounded card style
	public int cardStyle = 1;

	public boolean open = false;
	public boolean focusBlocked = false;
	public boolean showVoiceIcon = false;
	public boolean sortByChecked;
	public boolean statusChecked;

	public Point revealAnimationCenter;

	public Context context;
	public ViewGroup container;
	public EditText searchEditText;
	public ImageButton backButton;
	public ImageButton clearButton;
	public ImageButton scanButton;
	public Chip sortByChip;
	public Chip statusChip;
	public TabLayout tabLayout;

	public OnQueryTextListener queryListener;
	public OnSearchViewListener searchViewListener;

	public MaterialMenuDrawable menuDrawable;
	public CharSequence query;
	public CharSequence text;


	public SearchViewWithFilters(Context context) {
		this(context, null);
	}

	public SearchViewWithFilters(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchViewWithFilters(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
		container = findViewById(ViewIds.searchContainer);
		searchEditText = findViewById(ViewIds.searchEditText);
		backButton = findViewById(ViewIds.buttonMenuBack);
		clearButton = findViewById(ViewIds.buttonClear);
		scanButton = findViewById(ViewIds.buttonScan);
		sortByChip = findViewById(ViewIds.chipsSortBy);
		// Tapping the close icon acts like tapping the chip, so it toggles the checked state.
		sortByChip.setOnCloseIconClickListener(View::performClick);
		statusChip = findViewById(ViewIds.chipStatus);
		statusChip.setOnCloseIconClickListener(View::performClick);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SearchViewWithFilters, defStyleAttr, 0);
		if (a != null) {
			if (a.hasValue(R.styleable.SearchViewWithFilters_type)) {
				setCardStyle(a.getInt(
						R.styleable.SearchViewWithFilters_type, cardStyle));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_backIconAlpha)) {
				setBackIconAlpha(a.getFloat(R.styleable.SearchViewWithFilters_backIconAlpha, 0.87f));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_iconsAlpha)) {
				setIconsAlpha(a.getFloat(R.styleable.SearchViewWithFilters_iconsAlpha, 0.80f));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_backIconTint)) {
				TypedValue primaryValue = new TypedValue();
				// colorPrimary is resolved only when the tint attribute is present, and is used as
				// the fallback color.
				context.getTheme().resolveAttribute(R.attr.colorPrimary, primaryValue, true);
				setBackIconColor(a.getColor(R.styleable.SearchViewWithFilters_backIconTint,
						primaryValue.data));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_iconsTint)) {
				setIconsColor(a.getColor(R.styleable.SearchViewWithFilters_iconsTint, Color.BLACK));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_cursorColor)) {
				TypedValue accentValue = new TypedValue();
				context.getTheme().resolveAttribute(R.attr.colorAccent, accentValue, true);
				setCursorColor(a.getColor(R.styleable.SearchViewWithFilters_cursorColor,
						accentValue.data));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_hintColor)) {
				setHintTextColor(a.getColor(R.styleable.SearchViewWithFilters_hintColor,
						getResources().getColor(R.color.default_textColorHint)));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_searchBackground)) {
				setSearchBackground(a.getDrawable(R.styleable.SearchViewWithFilters_searchBackground));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_searchBackIcon)) {
				setBackIconDrawable(a.getDrawable(R.styleable.SearchViewWithFilters_searchBackIcon));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_searchClearIcon)) {
				setClearIconDrawable(a.getDrawable(R.styleable.SearchViewWithFilters_searchClearIcon));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_searchRightIcon)) {
				setVoiceIconDrawable(a.getDrawable(R.styleable.SearchViewWithFilters_searchRightIcon));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_searchShowRightIcon)) {
				setShowVoiceIcon(a.getBoolean(R.styleable.SearchViewWithFilters_searchShowRightIcon, showVoiceIcon));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_voiceSearchPrompt)) {
				setVoiceSearchPrompt(a
						.getString(R.styleable.SearchViewWithFilters_voiceSearchPrompt));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_android_hint)) {
				setHint(a.getString(R.styleable.SearchViewWithFilters_android_hint));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_android_inputType)) {
				setInputType(a.getInt(R.styleable.SearchViewWithFilters_android_inputType,
						EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_android_textColor)) {
				setTextColor(a.getColor(R.styleable.SearchViewWithFilters_android_textColor,
						getResources().getColor(R.color.default_textColor)));
			}
			if (a.hasValue(R.styleable.SearchViewWithFilters_android_fontFamily)) {
					// -1 is the default when the font attribute holds a system font name such as
					// "sans-serif" rather than a resource ID; that name is then made a typeface.
					int fontId = a.getResourceId(R.styleable.SearchViewWithFilters_android_fontFamily, -1);
					setTextFontFamily(fontId != -1 ? ResourcesCompat.getFont(context, fontId)
							: Typeface.create(a.getString(R.styleable.SearchViewWithFilters_android_fontFamily), Typeface.NORMAL));
			}
			// The TypedArray must be recycled after the last read. All attributes are read above
			// this line.
			a.recycle();
		} else {
			// setCardStyle only runs on this path. When a TypedArray exists but has no type
			// attribute, the container keeps its inflated background.
			setCardStyle(cardStyle);
		}

		searchEditText.setOnEditorActionListener((v, actionId, event) -> {
			// && binds tighter than ||. This reads as (key event with ACTION_DOWN) or (no event
			// and actionId DONE). For a hardware Enter only the down event submits. Returning true
			// consumes it, so the matching up event does not also submit.
			boolean isKeyboardSubmit = event != null && event.getAction() == KeyEvent.ACTION_DOWN
					|| event == null && actionId == EditorInfo.IME_ACTION_DONE;
			if (isKeyboardSubmit) {
				submitQuery();
				return true;
			}
			return false;
		});
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		// Gaining focus forces the keyboard open and opens the search. If the search is already
		// open, openSearch returns early.
		searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				View editText = searchEditText;
				editText.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
				}
				openSearch();
			}
		});

		clearButton.setOnClickListener((v) -> {
            // Clears the text first, then tells the listener.
            searchEditText.setText(null);
            if (queryListener != null) {
    			queryListener.onQueryCleared();
            }
		});

		// This runs after the attributes are applied, so searchShowRightIcon is already reflected.
		// A later setShowVoiceIcon call changes nothing until updateVoiceIcon runs again.
		updateVoiceIcon(true);

		// This runs after the attributes, so it replaces any drawable set from searchBackIcon.
		menuDrawable = new MaterialMenuDrawable(context, Color.BLACK, MaterialMenuDrawable.Stroke.THIN);
		backButton.setImageDrawable(menuDrawable);
	}

    public void setOnStatusCheckedChangeListener (@Nullable CompoundButton.OnCheckedChangeListener listener) {
		// Chip colors are updated before the caller's listener runs. With a null listener the chip
		// still updates its colors.
		statusChip.setOnCheckedChangeListener((chip, isChecked) -> {
			setStatusCheckedVisual(isChecked);
			if (listener != null) {
				listener.onCheckedChanged(chip, isChecked);
			}
		});
    }

    public void setOnSortByCheckedChangeListener (@Nullable CompoundButton.OnCheckedChangeListener listener) {
		sortByChip.setOnCheckedChangeListener((chip, isChecked) -> {
			setSortByCheckedVisual(isChecked);
			if (listener != null) {
				listener.onCheckedChanged(chip, isChecked);
			}
		});
    }
	/**
	 * Submits the search query
	 */
	public final void submitQuery() {
		CharSequence query = searchEditText.getText();
		// An empty or whitespace-only query does nothing: the search is not closed and no tracking
		// is added.
		if (query != null && TextUtils.getTrimmedLength(query) > 0) {
			if (queryListener != null) {
				String queryText = query.toString();
				SearchFilterListener listener = (SearchFilterListener) queryListener;
				// queryListener must be a SearchFilterListener, or this cast throws
				// ClassCastException.
				listener.fragment.addTracking(queryText);
				listener.fragment.getAmplitudeHelper().logEvent("add_tracking_from_search", false, null);
			}
			closeSearch();
			// closeSearch already clears the text when the view was open. This line also clears it
			// when the view was not open.
			searchEditText.setText(null);
		}
	}

	public void setSortByChecked(boolean sortByChecked) {
		sortByChip.setChecked(sortByChecked);
		setSortByCheckedVisual(sortByChecked);
	}

	/**
	 * Colors the sort-by chip as active or inactive
	 */
	public void setSortByCheckedVisual(boolean sortByChecked) {
		this.sortByChecked = sortByChecked;
		if (sortByChecked) {
			sortByChip.setChipBackgroundColorResource(R.color.chipActiveBackground);
			sortByChip.setChipStrokeColorResource(R.color.chipActiveBorder);
		} else {
			sortByChip.setChipBackgroundColorResource(R.color.chipInactiveBackground);
			sortByChip.setChipStrokeColorResource(R.color.chipInactiveBorder);
		}
	}

	/**
	 * Unlike setSortByChecked, this leaves the chip colors to the listener installed by
	 * setOnStatusCheckedChangeListener. A CompoundButton only notifies when the checked value
	 * actually changes.
	 */
	public void setStatusChecked(boolean statusChecked) {
		statusChip.setChecked(statusChecked);
	}

	public void setStatusCheckedVisual(boolean statusChecked) {
		this.statusChecked = statusChecked;
		if (statusChecked) {
			statusChip.setChipBackgroundColorResource(R.color.chipActiveBackground);
			statusChip.setChipStrokeColorResource(R.color.chipActiveBorder);
        } else {
			statusChip.setChipBackgroundColorResource(R.color.chipInactiveBackground);
			statusChip.setChipStrokeColorResource(R.color.chipInactiveBorder);
        }
	}

	/**
	 * Opens the search view
	 */
	public void openSearch() {
		openSearch(true);
	}

	/**
	 * Opens the search view
	 *
	 * @param animated Whether to animate or not the active state of the view
	 */
	public void openSearch(boolean animated) {
		// Calling this while open is a no-op. The text is not cleared and the host is not notified
		// again.
		if (isOpen()) return;

		searchEditText.setText(null);
		searchEditText.requestFocus();
		menuDrawable.setIconState(MaterialMenuDrawable.IconState.ARROW);

		hideTabLayout(animated);

		open = true;

		if (searchViewListener != null) {
			// searchViewListener must be a TracksListViewModel.SearchListener, or this cast throws
			// ClassCastException.
			TracksListViewModel.SearchListener listener = (TracksListViewModel.SearchListener) searchViewListener;
			// The query supplier is read before onSearchTextChanged("") resets the host query. The
			// adapter therefore gets the query that was current when the search opened.
			listener.host.tracksListAdapter.setPasteState(true, listener.querySupplier.invoke(), listener.host.getSearchSubject());
			listener.host.onSearchTextChanged("");
			listener.host.listState.setValue(new TracksListState.Visibility(false));
		}
	}

	/**
	 * Closes the search view
	 * Returns whether it was closed or not
	 */
	public boolean closeSearchIfOpen() {
		if (isOpen()) {
			closeSearch();
			return true;
		}
		return false;
	}

	/**
	 * Closes the search view
	 */
	public void closeSearch() {
		closeSearch(true);
	}

	/**
	 * Closes the search view
	 *
	 * @param animated Whether to animate or not the active state of the view
	 */
	public void closeSearch(boolean animated) {
		// Calling this while closed is a no-op, so closeSearchIfOpen and tab selection can both
		// call it safely.
		if (!isOpen()) return;

		searchEditText.setText(null);
		// The keyboard is hidden and focus dropped before the icon and tab layout switch back.
		clearFocus();
		menuDrawable.setIconState(MaterialMenuDrawable.IconState.BURGER);
		showTabLayout(animated);
		open = false;

		if (searchViewListener != null) {
			TracksListViewModel.SearchListener listener = (TracksListViewModel.SearchListener) searchViewListener;
			listener.host.tracksListAdapter.setPasteState(false, "", null);
			listener.host.listState.setValue(new TracksListState.Visibility(true));
		}
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// While focusBlocked is set this view refuses focus. During clearFocus that keeps the
		// framework from handing focus straight back to the search field, whose focus listener
		// opens the search.
		return !focusBlocked && isFocusable() && searchEditText.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	public void clearFocus() {
		// The flag is only set for the duration of this method, so focus requests are refused just
		// while focus is being dropped.
		focusBlocked = true;
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		super.clearFocus();
		searchEditText.clearFocus();
		focusBlocked = false;
	}

	/**
	 * Opens the search view when the given menu item is clicked
	 *
	 * @param menuItem {@link MenuItem} that opens the search view
	 */
	public void setMenuItem(@NonNull MenuItem menuItem) {
		menuItem.setOnMenuItemClickListener(item -> {
			openSearch();
			return true;
		});
	}

	/**
	 * Used internally to show the voice icon if we have a receiver to handle the voice search intent.
	 *
	 * Setting this to true won't turn on the voice intent button if there isn't anything to handle
	 * the intent.
	 *
	 * @param showVoiceIcon {@code true} show voice icon, {@code false} (default) do not show voice icon.
	 * @attr R.styleable#SearchViewWithFilters_searchShowRightIcon
	 * @see #setVoiceIconDrawable(Drawable)
	 */
	public void setShowVoiceIcon(boolean showVoiceIcon) {
		this.showVoiceIcon = showVoiceIcon;
	}

	/**
	 * Update voice icon based on the presence of something to receive the intent.
	 *
	 * @param firstTime {@code false} always hides the voice icon
	 */
	public void updateVoiceIcon(boolean firstTime) {
		boolean receiverExists;
		// Passing false hides the icon no matter what showVoiceIcon is.
		if (!firstTime) {
			receiverExists = false;
		} else if (isInEditMode()) {
			receiverExists = true;
		} else {
			Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// queryIntentActivities returns a list, empty when no activity handles speech
			// recognition. The icon is shown only if a handler exists and showVoiceIcon is true.
			receiverExists = !getContext().getPackageManager().queryIntentActivities(voiceIntent, 0).isEmpty();
		}
        // Update the visibility of the voice button based on the presence of receiver and preference
		if (receiverExists && showVoiceIcon) {
			scanButton.setVisibility(VISIBLE);
		} else {
			scanButton.setVisibility(GONE);
		}

	}


	/**
	 * Sets the query that will be displayed in the search view
	 *
	 * @param query  Text to set
	 * @param submit Whether to submit the query right now or only update the view.
	 *               Does nothing if given query is empty or null
	 */
	public void setQuery(CharSequence query, boolean submit) {
		searchEditText.setText(query);
		// A null query still clears the field, but the stored query keeps its previous value.
		// Otherwise the cursor moves to the end of the inserted text.
		if (query != null) {
			searchEditText.setSelection(searchEditText.length());
			// onSaveInstanceState stores this field, not the live edit text.
			this.query = query;
		}
		// submit only fires for non-empty text. submitQuery also drops text that is whitespace
		// only.
		if (submit && !TextUtils.isEmpty(query)) {
			submitQuery();
		}
	}

	/**
	 * Sets the search edit text cursor color
	 */
	public void setCursorColor(@ColorInt int color) {
		CursorUtils.setCursorColor(searchEditText, color);
	}

	/**
	 * Sets the search edit text cursor drawable resource
	 */
	public void setCursorDrawable(@DrawableRes int drawableRes) {
		CursorUtils.setCursorDrawable(searchEditText, drawableRes);
	}

	/**
	 * Sets the listener for query changes
	 */
	public void setOnQueryTextListener(OnQueryTextListener listener) {
		queryListener = listener;
	}

	/**
	 * Sets the listener for open/close actions
	 */
	public void setOnSearchViewListener(OnSearchViewListener listener) {
		searchViewListener = listener;
	}

	/**
	 * Sets a custom reveal animation center
	 */
	public void setRevealAnimationCenter(Point revealAnimationCenter) {
		this.revealAnimationCenter = revealAnimationCenter;
	}

	/**
	 * Sets a custom click listener for the voice (right hand side) icon
	 */
	public void setOnScanButtonClickListener(View.OnClickListener listener) {
		scanButton.setOnClickListener(listener);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State from another class is passed on to super unchanged.
		if (!(state instanceof SearchState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SearchState ss = (SearchState) state;
		// openSearch clears the edit text, so it has to run before setQuery. In the other order
		// the restored query would be wiped. Passing false hides the tab layout by visibility,
		// without an animation.
		if (ss.open) {
			openSearch(false);
			setQuery(ss.query, false);
		}

		// Only the labels, the colors and the cached flags are restored. setChecked is not called,
		// so no checked-change listener fires.
		statusChip.setText(ss.statusLabel);
		sortByChip.setText(ss.sortByLabel);
		if (ss.sortByChecked) {
			setSortByCheckedVisual(true);
		} else {
			setSortByCheckedVisual(false);
		}
		if (ss.statusChecked) {
			setStatusCheckedVisual(true);
		} else {
			setStatusCheckedVisual(false);
		}

		super.onRestoreInstanceState(ss.getSuperState());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SearchState ss = new SearchState(superState);
		// A null query is written as null. Parcel.writeString accepts null and readString returns
		// it.
		ss.query = query != null ? query.toString() : null;
		ss.open = open;
		ss.animationDuration = animationDuration;
		ss.statusLabel = statusChip.getText().toString();
		ss.sortByLabel = sortByChip.getText().toString();
		ss.sortByChecked = sortByChecked;
		ss.statusChecked = statusChecked;

		return ss;
	}

	private GradientDrawable getCardStyleBackground() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.WHITE);
		// 1dp is converted to pixels and then truncated by the cast. At density 2.0 the stroke is
		// 2px; at density 1.5 it is 1px.
		gradientDrawable.setStroke((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()),
				getResources().getColor(R.color.chipInactiveBorder));
		gradientDrawable.setCornerRadius(UiUtils.dpToPx(8, context));
		return gradientDrawable;
	}

	public void hideTabLayout(boolean animated) {
		if (tabLayout == null) return;
		if (animated) {
			// The animated path changes height only and the plain path changes visibility only. An
			// animated show also makes the tabs visible, so it undoes either hide.
			UiUtils.animateHeight(tabLayout, tabLayout.getHeight(), 0, animationDuration).start();
		} else {
			tabLayout.setVisibility(GONE);
		}
	}

	public void showTabLayout(boolean animated) {
		if (tabLayout == null) return;
		if (animated) {
			tabLayout.setVisibility(VISIBLE);
			UiUtils.animateHeight(tabLayout, 0, tabLayoutHeight, animationDuration).start();
		} else {
			tabLayout.setVisibility(VISIBLE);
		}
	}

	/**
	 * Sets duration of the tab layout animations
	 */
	public void setAnimationDuration(int animationDuration) {
		this.animationDuration = animationDuration;
	}

	/**
	 * Gets duration of the tab layout animations
	 */
	public int getAnimationDuration() {
		return animationDuration;
	}

	/**
	 * Sets the style for the search view.
	 * 1 uses the rounded card background, any other value a plain white one.
	 */
	public void setCardStyle(int style) {
		cardStyle = style;
		// Only 1 gets the rounded, bordered background; any other value gets plain white.
		if (style == 1) {
			container.setBackground(getCardStyleBackground());
		} else {
			container.setBackgroundColor(Color.WHITE);
		}
		// Elevation is 0 on API 21 and above.
		container.setElevation(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 1 : 0);
	}

	/**
	 * Get current style of the search view
	 *
	 * @see #setCardStyle(int)
	 */
	public int getCardStyle() {
		return cardStyle;
	}

	public Point getRevealAnimationCenter() {
		if (revealAnimationCenter == null) {
			// Computed lazily and then cached. Before layout the width is 0, and the cached x
			// stays negative. Example: width 1080 with an offset of 78px gives x = 1002.
			revealAnimationCenter = new Point((getWidth() - (UiUtils
					.dpToPx(26, context)))
					, getHeight() / 2);
		}
		return revealAnimationCenter;
	}

	public EditText getSearchEditText() {
		return searchEditText;
	}

	/**
	 * Sets the background in which the search view must be drawn.
	 */
	public void setSearchBackground(Drawable drawable) {
		container.setBackground(drawable);
	}

	/**
	 * Sets the icon of the right hand side (scan) button
	 */
	public void setVoiceIconDrawable(Drawable drawable) {
		scanButton.setImageDrawable(drawable);
	}

	/**
	 * Sets the icon for cleaning the search query
	 */
	public void setClearIconDrawable(Drawable drawable) {
		clearButton.setImageDrawable(drawable);
	}

	/**
	 * Sets the drawable for the back icon
	 */
	public void setBackIconDrawable(Drawable drawable) {
		backButton.setImageDrawable(drawable);
	}
	/**
	 * Sets the opacity of the back icon
	 *
	 * @param alpha the alpha value of the back icon
	 */
	public void setBackIconAlpha(float alpha) {
		backButton.setAlpha(alpha);
	}

	/**
	 * Sets the opacity of the right hand side icons from full transparency (0)
	 * to full opacity (1)
	 *
	 * @param alpha the alpha amount, between 0 (transparent) and 1 (opaque)
	 **/
	public void setIconsAlpha(float alpha) {
		clearButton.setAlpha(alpha);
		scanButton.setAlpha(alpha);
	}

	/**
	 * Tints the back icon with the given color
	 */
	public void setBackIconColor(@ColorInt int color) {
		ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(color));
	}


	/**
	 * Tints the right hand side icons with the given color
	 */
	public void setIconsColor(@ColorInt int color) {
		ImageViewCompat.setImageTintList(clearButton, ColorStateList.valueOf(color));
		ImageViewCompat.setImageTintList(scanButton, ColorStateList.valueOf(color));
	}

	public interface OnQueryTextListener {
		boolean onQueryCleared();
	}

	public interface OnSearchViewListener {
	}

	/**
	 * Sets the hint for the text input
	 */
	public void setHint(CharSequence text) {
		searchEditText.setHint(text);
	}

	/**
	 * Sets the input type for the text input
	 *
	 * @param inputType Type to set. Beware that some options may change the IME behavior to some undesired state
	 * @see EditText#setInputType(int)
	 */
	public void setInputType(int inputType) {
		searchEditText.setInputType(inputType);
	}

	/**
	 * Sets the text color for the text input
	 */
	public void setTextColor(@ColorInt int color) {
		searchEditText.setTextColor(color);
	}

	private void setTextFontFamily(Typeface font) {
		searchEditText.setTypeface(font);
        sortByChip.setTypeface(font);
		statusChip.setTypeface(font);
	}

	/**
	 * Sets the text color for the text hint
	 */
	public void setHintTextColor(@ColorInt int color) {
		searchEditText.setHintTextColor(color);
	}

	public void setVoiceSearchPrompt(String prompt) {
		// Intentionally does nothing
	}

	/**
	 * Sets the TabLayout which will the search view tries hide
	 */
	public void setTabLayout(TabLayout tabLayout) {
		// tabLayout must be non-null here. The null checks in hideTabLayout and showTabLayout only
		// cover the case where this was never called.
		this.tabLayout = tabLayout;
		// Captures the tab layout height once, on its first pre-draw, and then unregisters.
		// Returning true lets that frame draw. Until then tabLayoutHeight is 0, so an animated
		// show targets 0.
		this.tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				tabLayoutHeight = tabLayout.getHeight();
				tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		this.tabLayout.addOnTabSelectedListener(new SelectionListenerAdapter() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				closeSearch();
			}
		});
	}

	public TabLayout getTabLayout() {
		return tabLayout;
	}

	/**
	 * Saved view state for this widget: the open flag, the query, the chip labels and the checked
	 * flags.
	 */
	public static class SearchState extends BaseSavedState {

        public static final Parcelable.Creator<SearchState> CREATOR = new Parcelable.Creator<SearchState>() {
            @Override
            public SearchState createFromParcel(Parcel in) {
                return new SearchState(in);
            }

            @Override
            public SearchState[] newArray(int size) {
                return new SearchState[size];
            }
        };
        public String query;
        public boolean open;
        public String extra;
        public String sortByLabel;
        public String statusLabel;
		public boolean sortByChecked;
		public boolean statusChecked;
		public int animationDuration;

        public SearchState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them: query, open,
         * animationDuration, extra, sortByLabel, statusLabel, sortByChecked, statusChecked. A new
         * field has to go at the same position in both methods, or every later field is read from
         * the wrong slot. Booleans travel as ints, where 1 means true and anything else false.
         */
        public SearchState(Parcel in) {
            super(in);
            query = in.readString();
            open = in.readInt() == 1;
            animationDuration = in.readInt();
            extra = in.readString();
            sortByLabel = in.readString();
            statusLabel = in.readString();
            sortByChecked = in.readInt() == 1;
            statusChecked = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(query);
            out.writeInt(open ? 1 : 0);
            out.writeInt(animationDuration);
            out.writeString(extra);
            out.writeString(sortByLabel);
            out.writeString(statusLabel);
            out.writeInt(sortByChecked ? 1 : 0);
            out.writeInt(statusChecked ? 1 : 0);
        }
    }
}
