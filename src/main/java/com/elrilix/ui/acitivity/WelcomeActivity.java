/*
 * Runs a welcome screen that swaps the image in iv_pic once a second, plays background music
 * through SoundPlayer with an on/off button, and lets the user take a photo with the camera or
 * pick one from the gallery. The chosen picture's file path goes into DataConstants.picUri, and
 * MainActivity is then started. The frame loop is a Handler message that posts itself again while
 * flag is true. onResume clears any pending message and starts the loop, and onStop clears flag so
 * the loop ends after one more step. Each resume also shows a notice dialog when
 * SettingUtil.isOffice() returns false.
 */
package com.elrilix.ui.acitivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.task.PriorityAsyncTask;
import com.elrilix.BaseActivity;
import com.elrilix.R;
import com.elrilix.cache.CacheFileUtils;
import com.elrilix.cache.DataConstants;
import com.elrilix.manager.LogManager;
import com.elrilix.tool.SettingUtil;
import com.elrilix.tool.SoundPlayer;
import com.elrilix.tool.Utils;

import java.io.File;

/**
 * 进入欢迎界面1
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    public ImageView iv_pic;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell
     * camera results from gallery results.
     */
    private static final int RETURN_IMAGE_FROM_CAMERA = 1001;
    private static final int RETURN_IMAGE_FROM_PHOTO = 1002;
    /**
     * Keeps the frame loop alive; it is set in onCreate and onResume and cleared in onStop.
     */
    private boolean flag = true;
    /**
     * Remembers the user's choice from the music button, so onResume restarts music only if it was
     * left on; onStop pauses without changing it.
     */
    private boolean sholdPlay = true;
    Button bt_camera;
    Button bt_photo;
    ImageView iv_on_off;
    private AlertDialog alertDialog;

    int mAlpha = 1;
    private int mFramePosition = 0;
    private int[] frames;

    /**
     * Message 1 drives the frame animation: each one shows the next image and, while flag is true,
     * posts the next step one second later.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The frame index wraps at the number of frames, while mFramePosition keeps
                    // counting up.
                    int id = mFramePosition % DataConstants.frames.length;
                    if (frames!=null) {
                        // For example, with 5 frames and mFramePosition at 7, the image at index 2
                        // is shown.
                        iv_pic.setImageResource(DataConstants.frames[id]);
                    }
                    mFramePosition++;
                    if(flag){
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ihywelcome);
        flag = true;
        // Loaded here, before onResume starts the loop, so the null check in the handler passes.
        frames = getResources().getIntArray(R.array.frames);
        for (int i = 0; i < frames.length; i++) {
            LogManager.d("zzy", "frames=/n" + frames[i]);
        }
        initView();
        // Only prepares the track; playback starts in onResume when sholdPlay is true.
        SoundPlayer.init(this,R.raw.elrilix_m07);
    }

    private void initView() {
        iv_pic = findViewById(R.id.iv_pic);
        bt_camera = findViewById(R.id.bt_camera);
        bt_photo = findViewById(R.id.bt_photo);
        iv_on_off = findViewById(R.id.iv_on_off);

        iv_on_off.setOnClickListener(this);
        bt_camera.setOnClickListener(this);
        bt_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_camera:
                callCamera();
                break;
            case R.id.bt_photo:
                callPhoto();
                break;
            case R.id.iv_on_off:
                // The button toggles on the player's actual state and stores the result in
                // sholdPlay, so the choice survives onStop and onResume.
                if (SoundPlayer.isPlaying()) {
                    sholdPlay = false;
                    SoundPlayer.pauseMusic();
                    iv_on_off.setImageResource(R.drawable.music_off);
                } else {
                    sholdPlay = true;
                    SoundPlayer.startMusic();
                    iv_on_off.setImageResource(R.drawable.music_on);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        flag = true;
        // A message still pending from before onStop would run a second loop beside this one.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        if(sholdPlay){
            iv_on_off.setImageResource(R.drawable.music_on);
            SoundPlayer.startMusic();
        }
        // Checked on every resume, so the notice comes back each time the screen returns while the
        // condition holds.
        if (!SettingUtil.isOffice()) {
            alertUpdate(SettingUtil.getOfficeUrl(), SettingUtil.getOfficeTips());

        }
    }

    /**
     * 弹出官方提醒对话框，确定后打开链接
     */
    private void alertUpdate(final String url, String content) {
        try {
            // The dialog is built once and reused, so its text and link stay those of the first
            // call; the isShowing check below keeps it from being shown twice.
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(this).
                        setTitle("画咖官方提醒").
                        setMessage(content).
                        setCancelable(false).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // Opens the link with ACTION_VIEW. The dialog is not cancelable, so
                            // the user must pick this button or 退出, which finishes the activity.
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse(url);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            }
                        }).
                        setNegativeButton("退出", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .create();

            }
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        } catch (Exception e1) {
            // Any failure while building or showing the dialog is only logged, and the welcome
            // screen stays usable.
            e1.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result without data, for example when the user backs out, is ignored. The
        // camera case does not look at resultCode; cameraBack decides by whether the output file
        // exists.
        if (requestCode == RETURN_IMAGE_FROM_PHOTO) {
            if (data != null) {
                photoBack(data);
            }
        } else if (requestCode == RETURN_IMAGE_FROM_CAMERA) {
            cameraBack();
        }
    }

    private void callCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target path is stored in the static DataConstants.picUri before launch, so
        // cameraBack can find the file when the result arrives.
        DataConstants.picUri = CacheFileUtils.getUpLoadPhotosPath();
        Uri uri = Uri.fromFile(new File(DataConstants.picUri));
        // EXTRA_OUTPUT asks the camera app to write the full image to this file rather than return
        // a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, RETURN_IMAGE_FROM_CAMERA);
    }

    private void callPhoto() {

        // Opens a picker over external image media; the chosen item's content Uri comes back as
        // the result's data.
        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picture, RETURN_IMAGE_FROM_PHOTO);
    }

    private void photoBack(Intent data) {
        final Uri selectedImage = data.getData();

        PriorityAsyncTask<Object, String, String> task = new PriorityAsyncTask<Object, String, String>() {

            @Override
            protected String doInBackground(Object... arg0) {
                String[] filePathColumns = {MediaStore.Images.Media.DATA, "orientation"};
                // Runs off the UI thread; the DATA column holds the picked image's file path,
                // which checkPic later opens with BitmapFactory.
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                String picturePath = null;
                if (c != null) {
                    // Only the first row of the result is read; an empty result or one without
                    // the column leaves the path null.
                    try {
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        if (c.moveToFirst() && columnIndex >= 0) {
                            picturePath = c.getString(columnIndex);
                        }
                    } finally {
                        c.close();
                    }
                }
                return picturePath;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Runs on the UI thread with the path from doInBackground; null means the query
                // gave nothing usable.
                if (result == null) {
                    Utils.showToast(WelcomeActivity.this, "请重新选择！");
                } else {// 查询从相册接收到的文件长宽比，太大的不能接受
                    // Only a picture that passes checkPic replaces DataConstants.picUri and opens
                    // MainActivity; a rejected one leaves the previous path in place.
                    if (checkPic(result)) {
                        DataConstants.picUri = result;
                        trunToMainActivity(result);
                    }
                }
            }
        };
        task.setPriority(Priority.UI_TOP);
        // 不管什么类型，先执行一下
        task.execute(new String());
    }

    /**
     * Reads only the image bounds, without loading pixels. It then rejects pictures at least three
     * times taller than wide, or under 100 px on either side, showing a toast in each case. The
     * ratio uses integer division: 900x300 (height x width) gives 3 and is rejected, while 899x300
     * gives 2 and passes. Wide pictures are not limited by the ratio test.
     */
    private boolean checkPic(String uri) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, option);
        if (option.outHeight / option.outWidth >= 3) {
            Utils.showToast(WelcomeActivity.this, "宽高比不能超过3:1请重新新选择！");
        } else if (option.outHeight < 100 || option.outWidth < 100) {
            Utils.showToast(WelcomeActivity.this, "宽高不能小于100px");
            return false;
        } else {
            return true;
        }
        // Reached only from the ratio branch, which shows its toast and then rejects.
        return false;
    }

    private void cameraBack() {
        // Whether the file at the path set in callCamera exists is what tells a finished shot from
        // a cancelled one.
        if (CacheFileUtils.isExists(DataConstants.picUri)) {
            trunToMainActivity(DataConstants.picUri);
        } else {
            Utils.showToast(WelcomeActivity.this, "请拍照或从相册选择~");
        }
    }

    /**
     * Starts MainActivity without extras; each caller has already left the chosen path in
     * DataConstants.picUri.
     */
    private void trunToMainActivity(String funUri) {
        // 切换到拍照界面
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses rather than stops so onResume can continue the track. Clearing flag lets the
        // frame loop end after its pending message.
        SoundPlayer.pauseMusic();
        flag = false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The music is stopped for good only when the activity is destroyed.
        SoundPlayer.stopMusic();
    }
}
