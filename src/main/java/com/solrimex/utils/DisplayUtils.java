package com.solrimex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solrimex.R;
import com.solrimex.adapters.CategoryGridAdapter;
import com.solrimex.activities.CommentsActivity;
import com.solrimex.activities.CropActivity;
import com.solrimex.activities.SearchResultActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.fragments.StationFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.CropSquareTransformation;
import com.solrimex.ui.CustomFontTextView$LocalLinkMovementMethod;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for views, fonts, local photos, categories and screen navigation.
 */
public class DisplayUtils {

    private static final String TAG = "DisplayUtils";

    /**
     * File names under getFilesDir(). Callers load these through getFileStreamPath, so the names
     * must stay as they are.
     */
    private static final String AVATAR_FILE = "myAvatar.png";
    private static final String COVER_FILE = "myCover.png";
    private static final String BROADCAST_COVER_FILE = "myBroadcastCover.png";

    private static final String FONT_FOLDER = "fonts/";
    private static final String DEFAULT_FONT = "roboto_regular.ttf";

    /**
     * Typefaces are loaded once per name. Every createFromAsset call would otherwise allocate a new
     * native font.
     */
    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

    /**
     * Icons by category id, id 1 at index 0. Same mapping as CategoryActivity.
     */
    private static final int[] CATEGORY_ICONS = {
            R.drawable.ic_cat_56_films,
            R.drawable.ic_cat_56_extreme,
            R.drawable.ic_cat_56_spiritual,
            R.drawable.ic_cat_56_art,
            R.drawable.ic_cat_56_corporate,
            R.drawable.ic_cat_56_marriage,
            R.drawable.ic_cat_56_nature,
            R.drawable.ic_cat_56_sport,
            R.drawable.ic_cat_56_auto,
            R.drawable.ic_cat_56_personal,
            R.drawable.ic_cat_56_health,
            R.drawable.ic_cat_56_travel,
            R.drawable.ic_cat_56_aroundme,
            R.drawable.ic_cat_56_games,
            R.drawable.ic_cat_56_event,
            R.drawable.ic_cat_56_app,
            R.drawable.ic_cat_56_animals
    };

    /**
     * A tag or a mention starts at the beginning of the text or after white space.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("(?<!\\S)#[\\p{L}\\p{N}_]+");
    private static final Pattern MENTION_PATTERN = Pattern.compile("(?<!\\S)@[A-Za-z0-9_]+");

    /**
     * Link URIs. SearchResultActivity reads the query from the fourth "/" token and
     * StationActivity reads the user name from the third, dropping the "@".
     */
    private static final String TAG_URI_PREFIX = "solrimex://search/";
    private static final String MENTION_URI_PREFIX = "solrimex://";

    /**
     * A plain count in a tab title, e.g. "12" in "12\nfollowers". Abbreviated counts such as
     * "1.2K" also match, with the fraction or suffix group set.
     */
    private static final Pattern COUNT_PATTERN = Pattern.compile("(\\d+)([.,]\\d+)?([KM])?");

    /**
     * The photo a crop is for. Each kind has its own request codes: the camera and gallery codes
     * come back to the caller's onActivityResult, which then calls crop, and the crop code is the
     * CropActivity result code for that kind.
     */
    public enum PhotoCrop {
        AVATAR(1, 2, CropActivity.AVATAR_CROP),
        PROFILE_COVER(3, 4, CropActivity.COVER_CROP),
        BROADCAST_COVER(3, 4, CropActivity.BROADCAST_COVER_CROP);

        public final int cameraRequestCode;
        public final int galleryRequestCode;
        public final int cropRequestCode;

        PhotoCrop(int cameraRequestCode, int galleryRequestCode, int cropRequestCode) {
            this.cameraRequestCode = cameraRequestCode;
            this.galleryRequestCode = galleryRequestCode;
            this.cropRequestCode = cropRequestCode;
        }
    }

    /**
     * Gets the Facebook option of the photo dialog. Without a listener the option is not shown.
     */
    public interface OnAvatarDialogListener {
        public void onFacebookImport();
    }

    /////////////// Toasts and dialogs ///////////////

    /**
     * Shows a short toast from any thread. A null activity, e.g. from a detached fragment, shows
     * nothing.
     */
    public static void showToastOnUIThread(final Activity activity, final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the avatar options dialog of the own station, unless it is already showing or the
     * fragment is detached.
     */
    public static void showEditDialog(Fragment fragment, Dialog dialog) {
        if (fragment == null || dialog == null || !fragment.isAdded()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Offers camera, gallery and, with a listener, Facebook as the photo source. The camera and
     * gallery results come back to the fragment's onActivityResult with the request codes of crop.
     */
    public static void showPhotoDialog(Fragment fragment, PhotoCrop crop,
            OnAvatarDialogListener listener) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        showPhotoDialog(fragment.getActivity(), fragment, crop, listener);
    }

    /**
     * Same as the fragment version, with the results going to the activity.
     */
    public static void showPhotoDialog(Activity activity, PhotoCrop crop,
            OnAvatarDialogListener listener) {
        if (activity == null) {
            return;
        }
        showPhotoDialog(activity, null, crop, listener);
    }

    private static void showPhotoDialog(final Activity activity, final Fragment fragment,
            final PhotoCrop crop, final OnAvatarDialogListener listener) {
        ArrayList<String> options = new ArrayList<String>();
        options.add(activity.getString(R.string.photo_option_camera));
        options.add(activity.getString(R.string.photo_option_gallery));
        if (listener != null) {
            options.add(activity.getString(R.string.photo_option_facebook));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(options.toArray(new String[options.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                // The camera writes to the temp file, where crop(..., crop)
                                // without a Uri looks for it.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        StorageUtils.getTempUri(activity));
                                startForResult(activity, fragment, intent, crop.cameraRequestCode);
                            } break;
                            case 1: {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startForResult(activity, fragment, intent, crop.galleryRequestCode);
                            } break;
                            case 2:
                                listener.onFacebookImport();
                                break;
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void startForResult(Activity activity, Fragment fragment, Intent intent,
            int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity for " + intent.getAction());
            showToastOnUIThread(activity, activity.getString(R.string.error_general));
        }
    }

    /////////////// Crop ///////////////

    /**
     * Crops the photo at uri in CropActivity. The result comes back to the fragment with the
     * crop's cropRequestCode. A null uri crops the camera's temp file.
     */
    public static void crop(Fragment fragment, Uri uri, PhotoCrop crop) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = getCropIntent(fragment.getActivity(), uri, crop);
        fragment.startActivityForResult(intent, crop.cropRequestCode);
    }

    /**
     * Crops the photo the camera saved to the temp file.
     */
    public static void crop(Fragment fragment, PhotoCrop crop) {
        crop(fragment, null, crop);
    }

    public static void crop(Activity activity, Uri uri, PhotoCrop crop) {
        if (activity == null) {
            return;
        }
        Intent intent = getCropIntent(activity, uri, crop);
        activity.startActivityForResult(intent, crop.cropRequestCode);
    }

    public static void crop(Activity activity, PhotoCrop crop) {
        crop(activity, null, crop);
    }

    private static Intent getCropIntent(Context context, Uri uri, PhotoCrop crop) {
        if (uri == null) {
            uri = StorageUtils.getTempUri(context);
        }
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(CropActivity.ARG_IMAGE_URI, uri != null ? uri.toString() : null);
        intent.putExtra(CropActivity.ARG_IS_AVATAR, crop == PhotoCrop.AVATAR);
        intent.putExtra(CropActivity.ARG_IS_PROFILE_COVER, crop == PhotoCrop.PROFILE_COVER);
        return intent;
    }

    /**
     * Returns the file path behind a file or media content Uri, or null if there is none.
     */
    public static String getActualPathFromURI(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme)) {
            return null;
        }

        String path = null;
        Cursor cursor = null;
        try {
            String[] projection = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Could not resolve " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /////////////// Local photos ///////////////

    /**
     * Saves the avatar as a PNG to the app's private files, where haveLocalAvatar finds it.
     * recycle frees the bitmap afterwards, so pass false while the bitmap is still needed.
     */
    public static boolean storeAvatar(Context context, Bitmap bitmap, boolean recycle) {
        return storeBitmap(context, bitmap, AVATAR_FILE, recycle);
    }

    public static boolean storeCover(Context context, Bitmap bitmap, boolean recycle) {
        return storeBitmap(context, bitmap, COVER_FILE, recycle);
    }

    public static boolean storeBroadcastCover(Context context, Bitmap bitmap, boolean recycle) {
        return storeBitmap(context, bitmap, BROADCAST_COVER_FILE, recycle);
    }

    private static boolean storeBitmap(Context context, Bitmap bitmap, String fileName,
            boolean recycle) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        boolean stored = false;
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            stored = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Could not store " + fileName + ": " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    stored = false;
                }
            }
        }
        if (recycle) {
            bitmap.recycle();
        }
        return stored;
    }

    public static boolean haveLocalAvatar(Context context) {
        return context.getFileStreamPath(AVATAR_FILE).exists();
    }

    public static boolean haveLocalCover(Context context) {
        return context.getFileStreamPath(COVER_FILE).exists();
    }

    /**
     * Deletes the cropped broadcast cover. Nothing happens if there is none.
     */
    public static void deleteLocalBroadcastCover(Context context) {
        if (context != null) {
            context.deleteFile(BROADCAST_COVER_FILE);
        }
    }

    /**
     * Returns the cropped broadcast cover, or null if there is none.
     */
    public static Bitmap getBroadcastCoverBitmap(Context context) {
        File file = context.getFileStreamPath(BROADCAST_COVER_FILE);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Returns the cover stored at the given absolute path, e.g. a local broadcast's copied cover,
     * or null if the file is missing or cannot be decoded.
     */
    public static Bitmap getBroadcastCoverFromDirectory(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /////////////// Fonts ///////////////

    /**
     * Loads a font from assets/fonts, e.g. "roboto_regular.ttf", and caches it. Throws if the
     * name is empty or the asset does not exist.
     */
    public static Typeface getTypeface(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("No typeface name");
        }
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(name);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_FOLDER + name);
                TYPEFACES.put(name, typeface);
            }
            return typeface;
        }
    }

    /**
     * Returns the title with the given font applied, for action bar titles and tabs. A null
     * typefaceName uses roboto_regular.ttf.
     */
    public static SpannableString changeAbFont(Context context, CharSequence title,
            String typefaceName) {
        SpannableString spannable = new SpannableString(title == null ? "" : title);
        String font = typefaceName == null ? DEFAULT_FONT : typefaceName;
        spannable.setSpan(new TypefaceSpan(context, font), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Sets roboto_regular.ttf on a view that cannot take the font from a layout attribute, e.g. a
     * tab title.
     */
    public static void changeTextFont(Context context, TextView textView) {
        if (textView != null) {
            textView.setTypeface(getTypeface(context, DEFAULT_FONT));
        }
    }

    /////////////// Text ///////////////

    /**
     * Turns #tags and @mentions in the view's current text into links. A tag opens its search
     * results and a mention opens that user's station. Call it after setText. Touches outside a
     * link still reach the parent, so list rows stay clickable.
     */
    public static void findTags(TextView textView) {
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        SpannableString text = new SpannableString(textView.getText());
        // Links from an earlier call on the same text are replaced, not doubled.
        for (LinkSpan span : text.getSpans(0, text.length(), LinkSpan.class)) {
            text.removeSpan(span);
        }
        int linkColor = textView.getResources().getColor(R.color.blue_link);

        boolean found = addLinks(text, TAG_PATTERN, TAG_URI_PREFIX, SearchResultActivity.class,
                linkColor);
        found |= addLinks(text, MENTION_PATTERN, MENTION_URI_PREFIX, StationActivity.class,
                linkColor);
        if (!found) {
            return;
        }

        // Setting the movement method makes the view clickable and focusable. That is undone
        // unless the view has its own click listener, so only touches on a link are taken.
        textView.setMovementMethod(CustomFontTextView$LocalLinkMovementMethod.getInstance());
        if (!textView.hasOnClickListeners()) {
            textView.setClickable(false);
            textView.setLongClickable(false);
        }
        textView.setFocusable(false);
        textView.setText(text);
    }

    private static boolean addLinks(SpannableString text, Pattern pattern, String uriPrefix,
            Class<?> target, int color) {
        boolean found = false;
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            Uri uri = Uri.parse(uriPrefix + matcher.group());
            text.setSpan(new LinkSpan(uri, target, color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        return found;
    }

    /**
     * Opens the target activity with the link's Uri as intent data.
     */
    private static class LinkSpan extends ClickableSpan {
        private final Uri uri;
        private final Class<?> target;
        private final int color;

        LinkSpan(Uri uri, Class<?> target, int color) {
            this.uri = uri;
            this.target = target;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            Intent intent = new Intent(context, target);
            intent.setData(uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Replaces any length limit of the view with maxLength.
     */
    public static void setMaxLength(TextView textView, int maxLength) {
        ArrayList<InputFilter> filters = new ArrayList<InputFilter>();
        InputFilter[] current = textView.getFilters();
        if (current != null) {
            for (InputFilter filter : current) {
                if (!(filter instanceof InputFilter.LengthFilter)) {
                    filters.add(filter);
                }
            }
        }
        filters.add(new InputFilter.LengthFilter(maxLength));
        textView.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    /**
     * Formats a count for the station tabs: 999 stays "999", 1234 becomes "1.2K" and 2500000
     * becomes "2.5M". The fraction is cut, not rounded, and ".0" is left out.
     */
    public static String formatFollowNum(int num) {
        if (num < 1000) {
            return String.valueOf(num);
        } else if (num < 1000000) {
            return formatTenths(num / 100, "K");
        } else {
            return formatTenths(num / 100000, "M");
        }
    }

    private static String formatTenths(int tenths, String suffix) {
        int whole = tenths / 10;
        int fraction = tenths % 10;
        if (fraction == 0) {
            return whole + suffix;
        }
        return whole + "." + fraction + suffix;
    }

    /**
     * Rounds value down to a multiple of num, e.g. 2345 plays with num 1000 gives 2000. Values
     * below num are returned as they are.
     */
    public static int roundToNum(int value, int num) {
        if (num <= 0 || value < num) {
            return value;
        }
        return value - value % num;
    }

    /////////////// Follow ///////////////

    /**
     * Shows the follow button as "Following" or "Follow".
     */
    public static void changeFollowingView(Context context, Button button, boolean isFollowing) {
        if (button == null) {
            return;
        }
        Resources res = context.getResources();
        if (isFollowing) {
            button.setText(R.string.following);
            button.setBackgroundResource(R.drawable.bg_btn_green);
            button.setTextColor(res.getColorStateList(R.color.text_green));
        } else {
            button.setText(R.string.action_follow);
            button.setBackgroundResource(R.drawable.bg_btn_gray);
            button.setTextColor(res.getColorStateList(R.color.text_dark_gray));
        }
    }

    /**
     * Callback for follow and unfollow requests from lists. The caller updates followingNames
     * when it sends the request; a successful reply saves the set to preferences.
     */
    public static FutureCallback<Response<String>> getSubscriptionCallback(Activity activity,
            HashSet<String> followingNames) {
        return new SubscriptionCallback(activity, followingNames);
    }

    /**
     * Callback for the follow button of a station. wasFollowing is the state before the click. A
     * successful reply moves the count in the Followers tab (child 2) by one.
     */
    public static FutureCallback<Response<String>> getMainSubscriptionCallback(Activity activity,
            TabHost tabHost, boolean wasFollowing) {
        return new MainSubscriptionCallback(activity, tabHost, wasFollowing);
    }

    private static boolean isSuccess(Exception e, Response<String> result) {
        if (e != null || result == null || result.getHeaders() == null) {
            return false;
        }
        int code = result.getHeaders().getResponseCode();
        return code >= 200 && code < 300;
    }

    private static class SubscriptionCallback implements FutureCallback<Response<String>> {
        private final Activity activity;
        private final HashSet<String> followingNames;

        SubscriptionCallback(Activity activity, HashSet<String> followingNames) {
            this.activity = activity;
            this.followingNames = followingNames;
        }

        @Override
        public void onCompleted(Exception e, Response<String> result) {
            if (activity == null) {
                return;
            }
            if (isSuccess(e, result)) {
                InstaradSession.updateFollowingToPreferences(activity, followingNames);
            } else {
                showToastOnUIThread(activity, activity.getString(R.string.error_general));
            }
        }
    }

    private static class MainSubscriptionCallback implements FutureCallback<Response<String>> {
        private final Activity activity;
        private final TabHost tabHost;
        private final boolean wasFollowing;

        MainSubscriptionCallback(Activity activity, TabHost tabHost, boolean wasFollowing) {
            this.activity = activity;
            this.tabHost = tabHost;
            this.wasFollowing = wasFollowing;
        }

        @Override
        public void onCompleted(Exception e, Response<String> result) {
            if (activity == null) {
                return;
            }
            if (!isSuccess(e, result)) {
                showToastOnUIThread(activity, activity.getString(R.string.error_general));
                return;
            }
            // The station's user joins or leaves the stored following set, as with a list's button.
            HashSet<String> following = new HashSet<String>(InstaradSession.getFollowingFromPreferences(activity));
            String userName = StationFragment.getUser(StationActivity.getStationFragment((StationActivity) activity)).userName;
            if (wasFollowing) {
                following.remove(userName);
            } else {
                following.add(userName);
            }
            InstaradSession.updateFollowingToPreferences(activity, following);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateFollowerCount();
                }
            });
        }

        private void updateFollowerCount() {
            if (tabHost == null || tabHost.getTabWidget().getChildCount() < 3) {
                return;
            }
            TextView title = (TextView) tabHost.getTabWidget().getChildAt(2)
                    .findViewById(android.R.id.title);
            if (title == null) {
                return;
            }
            // Only an exact count can be moved. An abbreviated one, e.g. "1.2K", or a title
            // without a count is left for the next refresh.
            Matcher matcher = COUNT_PATTERN.matcher(title.getText());
            if (!matcher.find() || matcher.group(2) != null || matcher.group(3) != null) {
                return;
            }
            int count = Integer.parseInt(matcher.group(1)) + (wasFollowing ? -1 : 1);
            title.setText(LocaleUtils.addFollowerPrefix(activity, Math.max(count, 0)));
        }
    }

    /////////////// Navigation ///////////////

    /**
     * Opens the station of the given user.
     */
    public static void launchProfile(Context context, User user) {
        if (context == null || user == null) {
            return;
        }
        Intent intent = new Intent(context, StationActivity.class);
        intent.putExtra(StationActivity.ARG_USER_ID, user.id);
        intent.putExtra(StationActivity.ARG_USER_NAME, user.userName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the comments of a broadcast. isAuthor is true when the current user posted it.
     */
    public static void openComment(Context context, int broadcastId, boolean isAuthor) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(CommentsActivity.ARGS_BROADCAST_ID, broadcastId);
        intent.putExtra(CommentsActivity.ARGS_IS_AUTHOR, isAuthor);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /////////////// Images and drawables ///////////////

    public static CircleTransformation getCircleTransformation() {
        return new CircleTransformation();
    }

    /**
     * Centre square crop, scaled down to size x size if larger.
     */
    public static CropSquareTransformation getSquareTransformation(int size) {
        return new CropSquareTransformation(size);
    }

    /**
     * Returns the id of the drawable with the given name, e.g. "flag_fr", or 0 if there is none.
     */
    public static int getResId(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * A size x size drawable with a right triangle in the top left corner, used behind category
     * badges.
     */
    public static Drawable drawTriangle(Context context, int size, int color) {
        int side = Math.max(size, 1);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(side, 0);
        path.lineTo(0, side);
        path.close();
        canvas.drawPath(path, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A size x size drawable with a filled circle.
     */
    public static Drawable drawCircle(Context context, int size, int color) {
        int side = Math.max(size, 1);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        float radius = side / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The height of the action bar from the theme, or 0 if the theme has none.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /////////////// Categories ///////////////

    private static int getCategoryCover(int categoryId) {
        if (categoryId > 0 && categoryId <= CategoryGridAdapter.coverResIds.length) {
            return CategoryGridAdapter.coverResIds[categoryId - 1];
        }
        return R.drawable.cat_other;
    }

    private static int getCategoryIcon(int categoryId) {
        if (categoryId > 0 && categoryId <= CATEGORY_ICONS.length) {
            return CATEGORY_ICONS[categoryId - 1];
        }
        return R.drawable.cat_other_sm;
    }

    /**
     * The view's fixed layout height, or the category badge size if the layout has none.
     */
    private static int getBadgeSize(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            return params.height;
        }
        return context.getResources().getDimensionPixelSize(R.dimen.category_badge_size);
    }

    /**
     * Loads the category's cover into a broadcast cover view, centre cropped to width x height.
     */
    public static void setCategoryCover(Context context, int categoryId, ImageView coverView,
            int width, int height) {
        Picasso.with(context).load(getCategoryCover(categoryId))
                .resize(width, height).centerCrop().into(coverView);
    }

    /**
     * Loads the category's cover unscaled, for the zoomable full screen view.
     */
    public static void setCategoryCoverInFullScreen(Context context, int categoryId,
            ImageView imageView) {
        imageView.setImageResource(getCategoryCover(categoryId));
    }

    /**
     * The corner badge of a broadcast: a coloured triangle with the category icon on top.
     */
    public static void setCategoryBadge(Context context, int categoryId, ImageView bgView,
            ImageView badgeView) {
        int size = getBadgeSize(context, bgView);
        bgView.setImageDrawable(drawTriangle(context, size,
                context.getResources().getColor(R.color.pink)));
        // Picasso also cancels an older request into the same view, e.g. from a recycled row.
        Picasso.with(context).load(getCategoryIcon(categoryId)).into(badgeView);
    }

    /**
     * The category of a suggested station: the icon on a coloured circle.
     */
    public static void setCategoryIcon(Context context, int categoryId, ImageView bgView,
            ImageView iconView) {
        int size = getBadgeSize(context, bgView);
        bgView.setImageDrawable(drawCircle(context, size,
                context.getResources().getColor(R.color.pink)));
        Picasso.with(context).load(getCategoryIcon(categoryId)).into(iconView);
    }

    /**
     * A row of the category picker: the category cover behind the category icon.
     */
    public static void setCategoryPickerItem(Context context, int categoryId, View bgView,
            ImageView iconView) {
        if (bgView instanceof ImageView) {
            Picasso.with(context).load(getCategoryCover(categoryId)).fit().centerCrop()
                    .into((ImageView) bgView);
        } else {
            bgView.setBackgroundResource(getCategoryCover(categoryId));
        }
        Picasso.with(context).load(getCategoryIcon(categoryId)).into(iconView);
    }
}
