/*
 * Checks drawing and number helpers using a CutPicActivity as context: the submit progress
 * dialog's text, DotsView pixels before and after moving the selection, the watermark and
 * padded-background bitmaps from WaterMarkUtils, and NumberUtil's rounding, scope and parsing
 * rules. Native graphics mode makes the pixel reads reflect real rendering.
 */
package com.elrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.elrilix.tool.NumberUtil;
import com.elrilix.tool.WaterMarkUtils;
import com.elrilix.ui.acitivity.CutPicActivity;
import com.elrilix.ui.widget.DotsView;
import com.elrilix.ui.widget.SubmitProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(CutPicActivity.class).setup().get();

    @Test
    public void progressDialogShowsItsText() {
        SubmitProgressDialog dialog = new SubmitProgressDialog(activity);
        dialog.show();
        // The text is set after show, once the dialog's content exists for findViewById.
        dialog.setProgressText("正在保存");
        TextView text = dialog.findViewById(R.id.progress_text);
        assertEquals("正在保存", text.getText().toString());
        assertTrue(dialog.isShowing());
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A black fill first, so any pixel the view leaves unpainted reads 0xff000000 and white
        // dots stand out.
        canvas.drawColor(0xff000000);
        view.draw(canvas);
        return bitmap;
    }

    @Test
    public void dotsViewDrawsItsDotsAndMovesTheSelection() {
        DotsView dots = new DotsView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mDotsCount, "4").addAttribute(R.attr.mSelectDot, "0").build());
        dots.layout(0, 0, 500, 30);
        // dots at x = 100, 200, 300, 400; the selected one has radius 10, the others 7
        Bitmap before = draw(dots);
        // Row 23 falls inside the radius-10 selected dot but outside the radius-7 ones, which
        // separates the two sizes. At row 15 the unselected dot at x=300 still shows through, with
        // some tolerance for edge blending.
        assertEquals(0xffffffff, before.getPixel(100, 23));
        assertEquals(0xff000000, before.getPixel(300, 23));
        assertTrue((before.getPixel(300, 15) & 0xff) > 0x40);
        // Moving the selection to index 2 swaps the sizes, so the dot at x=300 grows and the one
        // at x=100 shrinks.
        dots.updateDot(2);
        Bitmap after = draw(dots);
        assertEquals(0xff000000, after.getPixel(100, 23));
        assertEquals(0xffffffff, after.getPixel(300, 23));
    }

    private static Bitmap blue(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff0000ff);
        return bitmap;
    }

    @Test
    public void watermarkSitsBottomRightAndPaddingCentresThePicture() {
        WaterMarkUtils marks = WaterMarkUtils.getInstence(activity);
        Bitmap marked = marks.createNewBitmap(blue(300, 200));
        // For a 300×200 source, the red mark covers (250,175) but not x=205 or y=195, so it sits
        // in the lower right, inside the picture's edges.
        assertEquals(0xffd32f2f, marked.getPixel(250, 175));
        assertEquals(0xff0000ff, marked.getPixel(205, 175));
        assertEquals(0xff0000ff, marked.getPixel(250, 195));

        // A 200×400 source padded to a 640 square shows white at the top edge and the picture 30
        // px down. The narrow side is centred with white beside it, blue by x=180.
        Bitmap portrait = marks.createNewBitmapWithSpecialBG(blue(200, 400), 640);
        assertEquals(640, portrait.getHeight());
        assertEquals(0xffffffff, portrait.getPixel(320, 10));
        assertEquals(0xff0000ff, portrait.getPixel(320, 30));
        assertEquals(0xffffffff, portrait.getPixel(160, 320));
        assertEquals(0xff0000ff, portrait.getPixel(180, 320));

        // The landscape case mirrors this: the margin is on the left, and the picture is centred
        // vertically.
        Bitmap landscape = marks.createNewBitmapWithSpecialBG(blue(400, 200), 640);
        assertEquals(0xffffffff, landscape.getPixel(10, 320));
        assertEquals(0xff0000ff, landscape.getPixel(30, 320));
        assertEquals(0xffffffff, landscape.getPixel(320, 160));
        assertEquals(0xff0000ff, landscape.getPixel(320, 180));

        // A negative target size and a null source both return null.
        assertNull(marks.createNewBitmapWithSpecialBG(blue(10, 10), -1));
        assertNull(marks.createNewBitmap(null));
    }

    @Test
    public void numberRules() {
        // 2.345 rounds up to 2.35 at two places, and 2.349 goes to 2.3 at one place.
        assertEquals(2.35, NumberUtil.round(2.345, 2), 0);
        assertEquals(2.3, NumberUtil.round(2.349, 1), 0);
        // Boundary pairs for numScopes: 0–40 gives 1, 41–60 gives 2, 61–100 gives 3, and anything
        // outside 0–100 gives 0.
        int[][] scopes = {{-1, 0}, {0, 1}, {40, 1}, {41, 2}, {60, 2}, {61, 3}, {100, 3}, {101, 0}};
        for (int[] scope : scopes) {
            assertEquals("score " + scope[0], scope[1], NumberUtil.numScopes(scope[0]));
        }
        // numScopes1 bands: 0–2 gives 1, 3 gives 2, 4–5 gives 3, and anything outside 0–5 gives 0.
        int[][] scopes1 = {{-1, 0}, {0, 1}, {2, 1}, {3, 2}, {4, 3}, {5, 3}, {6, 0}};
        for (int[] scope : scopes1) {
            assertEquals("count " + scope[0], scope[1], NumberUtil.numScopes1(scope[0]));
        }
        assertEquals(12, NumberUtil.strToInt("12"));
        // A decimal, an empty string and null all give -1 from strToInt.
        assertEquals(-1, NumberUtil.strToInt("1.5"));
        assertEquals(-1, NumberUtil.strToInt(""));
        assertEquals(-1, NumberUtil.strToInt(null));
        // strToLong accepts values past the int range, such as eleven digits.
        assertEquals(12345678901L, NumberUtil.strToLong("12345678901"));
        assertEquals(-1, NumberUtil.strToLong("x"));
        assertEquals(1.5, NumberUtil.strToDouble("1.5"), 0);
        assertEquals(-1, NumberUtil.strToDouble("x"), 0);
    }
}
