/*
 * Gives code in this package a named int constant for view id resources. Every field copies the
 * R.id value of the same name from com.tl.parcel.delivery.tracker.R, so ViewIds.x and R.id.x hold
 * the same number at run time. The class holds no state beyond these constants and has no methods,
 * so no call order matters. Fields are listed in plain character-code order of their names, and
 * that order decides where a new field belongs.
 */
package app.search.ui;

import com.tl.parcel.delivery.tracker.R;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but every member is static, so callers read ViewIds.name without creating an
 * instance.
 */
public final class ViewIds {
    /**
     * Uppercase names sort first. By character code 'N' is 78 and 'a' is 97, so NO_DEBUG precedes
     * accelerate, and the SHOW_ fields follow NO_DEBUG because 'N' precedes 'S'.
     */
    public static final int NO_DEBUG = R.id.NO_DEBUG;
    public static final int SHOW_ALL = R.id.SHOW_ALL;
    public static final int SHOW_PATH = R.id.SHOW_PATH;
    public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;
    /**
     * From here on every name starts in lowercase. Each field keeps the exact spelling and case of
     * its R.id counterpart, so renaming a resource id breaks compilation here until the matching
     * field is renamed too.
     */
    public static final int accelerate = R.id.accelerate;
    /**
     * accessibility_action_clickable_span comes before the custom actions because 'a' in action
     * precedes 'c' in custom.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The custom action ids run from suffix 0 through 31, thirty-two fields in all, ordered as
     * text rather than as numbers. _1 is a prefix of _10, so it comes first, and _19 precedes _2
     * because the character '1' (49) is below '2' (50).
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    /**
     * Suffix 2 lands after 19 for that reason, and 20 through 29 follow it. A suffix such as 32
     * would sort after 31 and before 4, since '3' precedes '4'.
     */
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    /**
     * Only 30 and 31 share the leading digit 3, so after them the list moves to 4, and suffixes 5
     * through 9 close the accessibility block.
     */
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * action_bar precedes action_bar_activity_content because a name that is a prefix of another
     * sorts first. The same rule puts action_mode_bar ahead of action_mode_bar_stub.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    /**
     * action_text precedes actions because, after the shared prefix action, '_' (95) is below 's'
     * (115).
     */
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int alertTitle = R.id.alertTitle;
    public static final int anticipate = R.id.anticipate;
    /**
     * asConfigured precedes async because uppercase 'C' (67) sorts below lowercase 'y' (121). Case
     * is never folded when placing a field.
     */
    public static final int asConfigured = R.id.asConfigured;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int bar = R.id.bar;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int bounce = R.id.bounce;
    /**
     * The four button fields sort by the letter after button: Clear, Menu, Panel and Scan, running
     * from 'C' to 'S'.
     */
    public static final int buttonClear = R.id.buttonClear;
    public static final int buttonMenuBack = R.id.buttonMenuBack;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int buttonScan = R.id.buttonScan;
    public static final int card = R.id.card;
    public static final int center = R.id.center;
    /**
     * checkbox precedes checked since 'b' sorts below 'e' after the shared prefix check.
     */
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    /**
     * chip, chipSettings, chipStatus, chip_group and chipsSortBy show three rules at once: the
     * bare prefix first, then uppercase 'S' (83) before '_' (95), then '_' before lowercase 's'
     * (115).
     */
    public static final int chip = R.id.chip;
    public static final int chipSettings = R.id.chipSettings;
    public static final int chipStatus = R.id.chipStatus;
    public static final int chip_group = R.id.chip_group;
    public static final int chipsSortBy = R.id.chipsSortBy;
    public static final int chronometer = R.id.chronometer;
    /**
     * container precedes content because 'a' precedes 'e' at the fifth letter, and contentPanel
     * follows content because content is its prefix.
     */
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int coordinator = R.id.coordinator;
    public static final int cos = R.id.cos;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int cut = R.id.cut;
    public static final int decelerate = R.id.decelerate;
    /**
     * decor_content_parent comes before default_activity_button because their third letters are
     * 'c' and 'f'.
     */
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int deltaRelative = R.id.deltaRelative;
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    /**
     * design_menu_item_action_area_stub follows action_area by the prefix rule, and
     * design_menu_item_text comes next because 'a' sorts below 't'.
     */
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int dialog_button = R.id.dialog_button;
    /**
     * The four drag fields run Down, Left, Right, Up, in the alphabetical order of their capital
     * letters.
     */
    public static final int dragDown = R.id.dragDown;
    public static final int dragLeft = R.id.dragLeft;
    public static final int dragRight = R.id.dragRight;
    public static final int dragUp = R.id.dragUp;
    /**
     * easeIn precedes easeInOut by the prefix rule, and easeOut follows both because 'I' (73) is
     * below 'O' (79).
     */
    public static final int easeIn = R.id.easeIn;
    public static final int easeInOut = R.id.easeInOut;
    public static final int easeOut = R.id.easeOut;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int expand_activities_button = R.id.expand_activities_button;
    /**
     * expanded_menu follows expand_activities_button because, right after expand, '_' (95) is
     * below 'e' (101).
     */
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int fade = R.id.fade;
    /**
     * fill is a prefix of filled, so it comes first, and filled precedes filter_chip because 'l'
     * sorts below 't'.
     */
    public static final int fill = R.id.fill;
    public static final int filled = R.id.filled;
    public static final int filter_chip = R.id.filter_chip;
    public static final int fixed = R.id.fixed;
    public static final int flip = R.id.flip;
    public static final int forever = R.id.forever;
    public static final int ghost_view = R.id.ghost_view;
    /**
     * Like every field, gone holds the value of R.id.gone, an id resource. It is a separate
     * constant from the View.GONE flag that SearchTextWatcher passes to setVisibility.
     */
    public static final int gone = R.id.gone;
    public static final int group_divider = R.id.group_divider;
    public static final int home = R.id.home;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int image = R.id.image;
    public static final int info = R.id.info;
    public static final int invisible = R.id.invisible;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int jumpToEnd = R.id.jumpToEnd;
    public static final int jumpToStart = R.id.jumpToStart;
    public static final int labeled = R.id.labeled;
    /**
     * labeled precedes largeLabel because 'b' is below 'r', and largeLabel precedes left since 'a'
     * is below 'e'.
     */
    public static final int largeLabel = R.id.largeLabel;
    public static final int left = R.id.left;
    /**
     * line1 and line3 come before linear because digits (48 to 57) sort below lowercase letters.
     */
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linear = R.id.linear;
    /**
     * listMode precedes list_item because uppercase 'M' (77) is below '_' (95).
     */
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int masked = R.id.masked;
    public static final int message = R.id.message;
    public static final int mini = R.id.mini;
    /**
     * The three mtrl_ fields sort by the segment after mtrl_ (card, child, internal). multiply
     * follows them because, at the second letter, 't' precedes 'u'.
     */
    public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int multiply = R.id.multiply;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int outline = R.id.outline;
    public static final int packed = R.id.packed;
    public static final int parallax = R.id.parallax;
    /**
     * parent, parentPanel, parentRelative and parent_matrix repeat the order seen with chip: bare
     * prefix, then uppercase, then '_'. path and pathRelative follow because 'r' precedes 't'.
     */
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parentRelative = R.id.parentRelative;
    public static final int parent_matrix = R.id.parent_matrix;
    public static final int path = R.id.path;
    public static final int pathRelative = R.id.pathRelative;
    public static final int percent = R.id.percent;
    public static final int pin = R.id.pin;
    public static final int position = R.id.position;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int radio = R.id.radio;
    public static final int rectangles = R.id.rectangles;
    public static final int reverseSawtooth = R.id.reverseSawtooth;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int rounded = R.id.rounded;
    /**
     * The save_ fields are followed by sawtooth, since 'e' in save sorts below 'w'.
     */
    public static final int save_image_matrix = R.id.save_image_matrix;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_scale_type = R.id.save_scale_type;
    public static final int sawtooth = R.id.sawtooth;
    public static final int scale = R.id.scale;
    public static final int screen = R.id.screen;
    /**
     * scrollIndicatorDown and scrollIndicatorUp precede scrollView because 'I' (73) is below 'V'
     * (86), and every uppercase letter precedes the lowercase 'a' of scrollable.
     */
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int scrollable = R.id.scrollable;
    /**
     * searchContainer and searchEditText precede every search_ field, because their uppercase
     * letters sort below '_'.
     */
    public static final int searchContainer = R.id.searchContainer;
    public static final int searchEditText = R.id.searchEditText;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    /**
     * select_dialog_listview precedes selected because, after the shared select, '_' (95) is below
     * 'e' (101).
     */
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int shortcut = R.id.shortcut;
    public static final int sin = R.id.sin;
    public static final int slide = R.id.slide;
    public static final int smallLabel = R.id.smallLabel;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int spacer = R.id.spacer;
    /**
     * spline precedes split_action_bar because 'n' sorts below 't' at the fifth letter.
     */
    public static final int spline = R.id.spline;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int square = R.id.square;
    /**
     * The three src_ fields run atop, in, over, and standard follows them since 'r' is below 't'.
     */
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    /**
     * start, startHorizontal and startVertical follow the prefix rule, then 'H' (72) before 'V'
     * (86).
     */
    public static final int start = R.id.start;
    public static final int startHorizontal = R.id.startHorizontal;
    public static final int startVertical = R.id.startVertical;
    public static final int stretch = R.id.stretch;
    /**
     * submenuarrow precedes submit_area because 'e' is below 'i' at the fifth letter.
     */
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    /**
     * The tag_ fields follow tabMode because 'b' precedes 'g' at the third letter. Within the
     * group, the tag_accessibility_ names come before tag_screen_reader_focusable,
     * tag_transition_group and the tag_unhandled_key_ pair.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    /**
     * text comes first as the bare prefix, then text2 with the digit '2' (50), then the textSpacer
     * fields with uppercase 'S' (83), then the textinput_ fields with lowercase 'i' (105).
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int time = R.id.time;
    /**
     * title, titleDividerNoCustom and title_template show again that uppercase letters sort below
     * '_'.
     */
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int toggle = R.id.toggle;
    /**
     * top precedes topPanel by the prefix rule, and touch_outside follows because 'p' is below
     * 'u'.
     */
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int touch_outside = R.id.touch_outside;
    /**
     * transitionToEnd and transitionToStart come before the transition_ fields, because uppercase
     * 'T' (84) is below '_' (95).
     */
    public static final int transitionToEnd = R.id.transitionToEnd;
    public static final int transitionToStart = R.id.transitionToStart;
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    public static final int triangle = R.id.triangle;
    /**
     * unchecked, uniform and unlabeled sort by their third letters, 'c', 'i' and 'l', and up
     * follows since 'n' precedes 'p'.
     */
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int up = R.id.up;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int visible = R.id.visible;
    /**
     * wrap precedes wrap_content by the prefix rule. Any field added here must match an existing
     * R.id name, or this class will not compile.
     */
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
}
