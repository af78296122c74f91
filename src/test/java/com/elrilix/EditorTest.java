/*
 * Robolectric tests for the framing editor MainActivity, the crop screen and the bitmap helpers.
 * setUp writes a 400x300 blue picture as DataConstants.picUri, runs async tasks inline and idles
 * the looper so that the first composition exists. The tests read the composed bitmap's size and
 * sample pixels after frame, paper-colour and mat-width choices from the horizontal list. They
 * also cover submit saving the picture and opening DoneActivity, the crop round trip through
 * CutPicActivity, and BitmapUtil's scaling rules.
 */
package com.elrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrilix.cache.DataConstants;
import com.elrilix.tool.BitmapUtil;
import com.elrilix.tool.MD5Utils;
import com.elrilix.ui.acitivity.CutPicActivity;
import com.elrilix.ui.acitivity.DoneActivity;
import com.elrilix.ui.acitivity.MainActivity;
import com.elrilix.ui.widget.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * Native graphics mode gives drawn bitmaps real pixels for the getPixel checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private static final int BLUE = 0xff0000ff;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Set before the activity is built, so the editor opens on this picture.
        DataConstants.picUri = Pictures.write("photo.png", 400, 300, BLUE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap composed() {
        return activity.fiv_frame.getmFinalPic();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a single tap for the list's
        // gesture detector.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list until the item shows, then taps its middle. */
    private void tapItem(int position) {
        HorizontalListView list = activity.hlv_list;
        // Each pass drags 180 px leftwards (from x 200 to 20), raising the list's offset until the
        // item's right edge is inside the view.
        while (list.getChildAt(position).getRight() > list.getWidth()) {
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 40, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 40, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 20, 40, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 20, 40, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        View item = list.getChildAt(position);
        // The tap uses list coordinates, which the list matches against child left and right
        // edges.
        tap(list, (item.getLeft() + item.getRight()) / 2f, item.getHeight() / 2f);
    }

    @Test
    public void picturIsComposedWithMatFrameAndStrip() {
        Bitmap pic = composed();
        // frame 500 wide, strip 20 high, mat 50: picture 360x270, composition 500x410 plus 10 of shadow
        assertEquals(510, pic.getWidth());
        assertEquals(420, pic.getHeight());
        assertEquals(0xff202020, pic.getPixel(5, 100));
        assertEquals(0xffffffff, pic.getPixel(40, 100));
        assertEquals(BLUE, pic.getPixel(250, 200));
        assertEquals(0xff161616, pic.getPixel(250, 400));
        assertEquals(pic, ((android.graphics.drawable.BitmapDrawable) activity.fiv_frame.getDrawable()).getBitmap());
    }

    @Test
    public void tappedFrameIsComposedAndMarked() {
        // All 32 frame items exist as children because the list lays out every item.
        assertEquals(32, activity.hlv_list.getChildCount());
        tapItem(3);
        assertEquals(0xff3c3c3c, composed().getPixel(5, 100));
        for (int i = 0; i < 32; i++) {
            View line = activity.hlv_list.getChildAt(i).findViewById(R.id.tv_bottom_line);
            // Only the tapped item shows its bottom line.
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, line.getVisibility());
        }
        tapItem(30);
        assertEquals(0xff141414, composed().getPixel(5, 100));
    }

    @Test
    public void tappedPaperColourIsComposed() {
        activity.iv_paper.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The paper list has 21 items; a choice changes the mat colour while the picture stays
        // blue.
        assertEquals(21, activity.hlv_list.getChildCount());
        tapItem(5);
        assertEquals(0xfff4e5c4, composed().getPixel(40, 100));
        assertEquals(BLUE, composed().getPixel(250, 200));
    }

    @Test
    public void eachMatWidthKeepsTheFrameWidthAndAPicture() {
        activity.iv_cut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.hlv_list.getChildCount());
        int[] widths = {0, 25, 50, 75, 100};
        for (int i = widths.length - 1; i >= 0; i--) {
            tapItem(i);
            int mat = widths[i];
            // The picture keeps its 4:3 shape; with mat 100 it is 260 wide and 195 high, so the
            // height is 195 + 200 + 40 + 10 = 445.
            int picWidth = 500 - 40 - 2 * mat;
            Bitmap pic = composed();
            assertEquals(510, pic.getWidth());
            assertEquals(Math.round(picWidth * 0.75f) + 2 * mat + 40 + 10, pic.getHeight());
            // The sample lies 10 px below the picture's top edge, at its horizontal centre.
            assertEquals(BLUE, pic.getPixel(20 + mat + picWidth / 2, 20 + mat + 10));
            TextView label = activity.hlv_list.getChildAt(i).findViewById(R.id.tv_width);
            assertEquals(String.valueOf(mat), label.getText().toString());
            assertEquals(R.drawable.pic_select, shadowOf(label.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void submitSavesAnnouncesAndOpensDone() {
        activity.submit.performClick();
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        File saved = new File(done.getStringExtra(MainActivity.FIEL_URI_FLAG));
        // Saved under a 32-hex-digit name, the shape of an MD5 hex digest.
        assertTrue(saved.getName().matches("[0-9a-f]{32}\\.png"));
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(510, file.getWidth());
        assertEquals(BLUE, file.getPixel(250, 200));
        // The first broadcast asks the media scanner to index the saved file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
        activity.ib_back_button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void croppedSquareComesBackIntoTheFrame() {
        activity.startCutPic();
        Intent cut = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop screen receives the editor's picture path under CutPicActivity's extra key.
        assertEquals(DataConstants.picUri, cut.getStringExtra("picUrl"));
        CutPicActivity crop = Robolectric.buildActivity(CutPicActivity.class, cut).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming crops the square that ClipView leaves clear and returns its path.
        crop.findViewById(R.id.bt_sure).performClick();
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap square = BitmapFactory.decodeFile(result.getStringExtra("picUrl"));
        assertEquals(square.getWidth(), square.getHeight());
        assertEquals(BLUE, square.getPixel(2, 2));

        shadowOf(activity).receiveResult(cut, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(510, composed().getWidth());
        // A square picture makes the composition square, 500x500 plus 10 of shadow on each axis.
        assertEquals(510, composed().getHeight());

        CutPicActivity cancelled = Robolectric.buildActivity(CutPicActivity.class, cut).setup().get();
        cancelled.findViewById(R.id.bt_cancle).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // Cancelling sets no result intent.
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void scaledCopyRules() {
        String source = DataConstants.picUri;
        // Scaling 400x300 to width 200 gives a height of round(300 * 200 / 400) = 150.
        Bitmap half = BitmapFactory.decodeFile(BitmapUtil.getFileToPhotos(source, false, false, 200));
        assertEquals(200, half.getWidth());
        assertEquals(150, half.getHeight());
        // A width that is not positive keeps the picture's own 400.
        Bitmap unscaled = BitmapFactory.decodeFile(BitmapUtil.getFileToPhotos(source, false, false, -100));
        assertEquals(400, unscaled.getWidth());
        // A path with no readable picture gives null.
        assertNull(BitmapUtil.getFileToPhotos(source + ".missing", false, false, 200));
        // The digest is 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.md5(""));
    }
}
