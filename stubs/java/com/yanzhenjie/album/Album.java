// Stand-in for the Album 1.x entry point (com.yanzhenjie.album.Album), written from the app's
// callers: opens AlbumActivity, a plain picker of the image files on the device's storage, and
// reads the chosen paths back from its result.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * {@code Album.album(activity or fragment).requestCode(..).title(..).selectCount(..).camera(..)
 * .start()} starts the picker for a result with that request code, delivered to the activity or
 * fragment given; {@code Album.parseResult(data)} returns the paths chosen there.
 */
public final class Album {
    static final String KEY_TITLE = "album.title";
    static final String KEY_SELECT_COUNT = "album.select_count";
    static final String KEY_CAMERA = "album.camera";
    static final String KEY_COLUMN_COUNT = "album.column_count";
    static final String KEY_STATUS_BAR_COLOR = "album.status_bar_color";
    static final String KEY_TOOL_BAR_COLOR = "album.tool_bar_color";
    static final String KEY_RESULT_PATHS = "album.result_paths";

    private Album() {
    }

    public static Picker album(Activity activity) {
        return new Picker(activity, null);
    }

    public static Picker album(Fragment fragment) {
        return new Picker(null, fragment);
    }

    /** The paths of the images chosen in the picker (empty if there are none). */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_RESULT_PATHS);
        return paths == null ? new ArrayList<String>() : paths;
    }

    /** The picker's settings, then start(). */
    public static final class Picker {
        private final Activity activity;
        private final Fragment fragment;
        private int requestCode;
        private final Intent intent = new Intent();

        private Picker(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Picker requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Picker title(String title) {
            intent.putExtra(KEY_TITLE, title);
            return this;
        }

        /** The most images that can be chosen. */
        public Picker selectCount(int count) {
            intent.putExtra(KEY_SELECT_COUNT, count);
            return this;
        }

        /** Whether the picker offers taking a new picture with the camera. */
        public Picker camera(boolean camera) {
            intent.putExtra(KEY_CAMERA, camera);
            return this;
        }

        public Picker columnCount(int count) {
            intent.putExtra(KEY_COLUMN_COUNT, count);
            return this;
        }

        public Picker statusBarColor(int color) {
            intent.putExtra(KEY_STATUS_BAR_COLOR, color);
            return this;
        }

        public Picker toolBarColor(int color) {
            intent.putExtra(KEY_TOOL_BAR_COLOR, color);
            return this;
        }

        public void start() {
            Context context = activity != null ? activity : fragment.getActivity();
            intent.setClass(context, AlbumActivity.class);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }
}
