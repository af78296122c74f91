/*
 * Drives the splash and welcome screens under Robolectric: the splash timing and hand-off, the
 * welcome animation and music toggle, camera and gallery picks with their size rules, and the
 * notice dialog shown when the saved office flag is off. A fake provider registered at the
 * MediaStore authority answers the gallery queries. setUp runs AsyncTask work inline and gives
 * every media source a 1000 ms duration with no preparation delay, so the welcome music can play.
 * Pictures written to storage feed the picker, and results are read from started intents, toasts
 * and DataConstants.picUri.
 */
package com.elrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.elrilix.cache.DataConstants;
import com.elrilix.tool.SettingUtil;
import com.elrilix.tool.SoundPlayer;
import com.elrilix.ui.acitivity.MainActivity;
import com.elrilix.ui.acitivity.SplashActivity;
import com.elrilix.ui.acitivity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashWelcomeTest {

    /**
     * The host's media provider: answers a picked Uri with the path in its last segment, and
     * scans the files that the platform hands it.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Wraps the path given as arg in a file Uri under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // "none" gives a null cursor and "empty" gives a cursor with no rows, which are the
            // picker's two failure paths. Any other segment gets one row: the decoded path in the
            // first requested column and 0 in the second. The projection must therefore have
            // exactly two columns, or MatrixCursor.addRow throws.
            if (uri.getLastPathSegment().equals("none")) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.getLastPathSegment().equals("empty")) {
                // Uri.decode undoes the Uri.encode in pick, so a full path with slashes travels as
                // a single segment and comes back intact.
                cursor.addRow(new Object[] {Uri.decode(uri.getLastPathSegment()), 0});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // A duration of 1000 ms and a preparation delay of 0 for every data source, so players
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // AsyncTask bodies run on the calling thread, so their results exist as soon as the
        // triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Gallery.class).create(info);
    }

    private WelcomeActivity welcome() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void splashStartsAnalyticsAndOpensWelcomeAfterTwoSeconds() {
        ShadowLog.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setting up the splash is expected to write at least one log line under that analytics
        // tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").size() > 0);
        // Nothing is started after 1900 ms, and the welcome screen is started by 2000 ms, which
        // places the hand-off in that last 100 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void welcomeCyclesPicturesAndTogglesMusic() throws Exception {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        ImageView pic = activity.findViewById(R.id.iv_pic);
        // The picture is expected to advance one frame per second, from frames[0] at start to
        // frames[1] after one second.
        assertEquals(DataConstants.frames[0], Pictures.shownRes(pic));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DataConstants.frames[1], Pictures.shownRes(pic));

        ImageView onOff = activity.findViewById(R.id.iv_on_off);
        assertTrue(SoundPlayer.isPlaying());
        onOff.performClick();
        assertFalse(SoundPlayer.isPlaying());
        assertEquals(R.drawable.music_off, Pictures.shownRes(onOff));
        onOff.performClick();
        assertTrue(SoundPlayer.isPlaying());
        assertEquals(R.drawable.music_on, Pictures.shownRes(onOff));

        // soundPool is a private static field, read through reflection so its shadow can report
        // load events and count playbacks.
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));
        // One call comes before the load is reported and one after. The test expects both to be
        // counted as playbacks.
        SoundPlayer.playSound(R.raw.elrilix_m07);
        sounds.notifyResourceLoaded(R.raw.elrilix_m07, true);
        SoundPlayer.playSound(R.raw.elrilix_m07);
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.elrilix_m07).size());

        controller.pause().stop();
        // After pause and stop, five idle seconds leave the picture at frames[2] and no further
        // along.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(DataConstants.frames[2], Pictures.shownRes(pic));
    }

    @Test
    public void cameraPhotoOpensEditorAndMissingPhotoToasts() throws Exception {
        WelcomeActivity activity = welcome();
        activity.findViewById(R.id.bt_camera).performClick();
        // The camera request must carry an EXTRA_OUTPUT Uri under /elrilix/photos/. Clearing the
        // started activities lets the later null check see only new starts.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().contains("/elrilix/photos/"));
        shadowOf(activity).clearNextStartedActivities();

        // A cancelled capture shows a toast asking for a photo, and no editor is opened.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("请拍照或从相册选择~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.bt_camera).performClick();
        camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Renaming a freshly written PNG to the EXTRA_OUTPUT path stands in for the camera's file.
        // RESULT_OK then opens MainActivity and stores that absolute path.
        new File(Pictures.write("shot.png", 400, 300, 0xff0000ff)).renameTo(photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), DataConstants.picUri);
    }

    /**
     * Clicks the gallery button and checks the ACTION_PICK request against the external images
     * Uri. It then answers with a content Uri whose last segment is the encoded path, idles, and
     * returns the next started activity, or null if the pick was rejected.
     */
    private Intent pick(WelcomeActivity activity, String path) {
        activity.findViewById(R.id.bt_photo).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cleared so that the intent returned below can only be one started after the result.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picked/" + Uri.encode(path))));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void galleryPickIsCheckedBeforeTheEditorOpens() throws Exception {
        WelcomeActivity activity = welcome();
        String good = Pictures.write("good.png", 400, 300, 0xff00ff00);
        Intent opened = pick(activity, good);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(good, DataConstants.picUri);

        // 100×300 is exactly 3:1 and is rejected, while 100×299 passes, so the ratio must stay
        // strictly below 3. 300×99 is rejected because one side is under 100 px.
        assertNull(pick(activity, Pictures.write("tall.png", 100, 300, 0xff00ff00)));
        assertEquals("宽高比不能超过3:1请重新新选择！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                pick(activity, Pictures.write("tallish.png", 100, 299, 0xff00ff00)).getComponent().getClassName());
        assertNull(pick(activity, Pictures.write("small.png", 300, 99, 0xff00ff00)));
        assertEquals("宽高不能小于100px", ShadowToast.getTextOfLatestToast());
        // A null cursor and an empty cursor both produce the reselect toast. Resetting ShadowToast
        // first proves the second toast is new and not left over from the first.
        assertNull(pick(activity, "none"));
        assertEquals("请重新选择！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(pick(activity, "empty"));
        assertEquals("请重新选择！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeShowsSavedTipsAndOpensUrlOrExits() {
        // Only created here, so the flag, tips and URL are saved before start and resume, where
        // the test expects the notice dialog to appear.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).create();
        SettingUtil.saveIsOffice(false);
        SettingUtil.saveOfficeTips("请使用正式版");
        SettingUtil.saveOfficeUrl("http://127.0.0.1/notice");
        try {
            WelcomeActivity activity = controller.start().resume().visible().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("请使用正式版", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://127.0.0.1/notice", view.getDataString());

            // A pause and resume shows the dialog again, and its negative button is expected to
            // finish the screen.
            controller.pause().resume();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            // Restores office mode even if an assertion fails, so later tests do not open with the
            // notice.
            SettingUtil.saveIsOffice(true);
        }
    }
}
