package com.elrilix.ui.acitivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elrilix.BaseActivity;
import com.elrilix.R;
import com.elrilix.cache.CacheFileUtils;
import com.elrilix.tool.MD5Utils;
import com.elrilix.ui.widget.ClipView;

/**
 * Shows the picture of the extra "picUrl" under ClipView's square; 确定 crops that square and
 * returns the cropped file's path under the same extra, 取消 returns nothing.
 */
public class CutPicActivity extends BaseActivity implements View.OnClickListener {

	public static final String PIC_URL = "picUrl";

	private ImageView src_pic;
	private ClipView clipview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_pic);
		src_pic = findViewById(R.id.src_pic);
		clipview = findViewById(R.id.clipview);
		// decodeFile gives null for a missing or unreadable path, which leaves the view empty.
		src_pic.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(PIC_URL)));
		findViewById(R.id.bt_cancle).setOnClickListener(this);
		findViewById(R.id.bt_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_sure) {
			Intent result = new Intent();
			// The cropped file's path goes back under the same key that carried the source.
			result.putExtra(PIC_URL, cropPic());
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * Draws the picture as it is shown and cuts out the square that ClipView leaves clear.
	 */
	private String cropPic() {
		// The view is drawn rather than the file decoded, so the crop takes the picture as shown,
		// scaled. ClipView's coordinates are used on this drawing, so both views must cover the
		// same area.
		Bitmap shown = Bitmap.createBitmap(src_pic.getWidth(), src_pic.getHeight(), Bitmap.Config.ARGB_8888);
		src_pic.draw(new Canvas(shown));
		// The square's side is ClipView's width less BORDERDISTANCE on each side, and it is
		// centred vertically. Width 500 with a distance of 50 gives a side of 400.
		int border = clipview.getWidth() - 2 * ClipView.BORDERDISTANCE;
		Bitmap cropped = Bitmap.createBitmap(shown, ClipView.BORDERDISTANCE, (clipview.getHeight() - border) / 2,
				border, border);
		String path = CacheFileUtils.getSDImagePath(MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png");
		CacheFileUtils.saveBitmapToSdcard(path, cropped);
		return path;
	}
}
