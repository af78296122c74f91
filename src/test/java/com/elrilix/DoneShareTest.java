/*
 * Robolectric tests for DoneActivity, the screen that shows a finished picture and offers a
 * new-picture menu and a share menu. setUp runs async tasks inline and registers a gallery
 * provider. It resets the ShareManager singleton, clears logs and opens the screen on a 400x300
 * blue picture. Each test opens a popup menu through a button, clicks an item and then reads
 * started intents, toasts and log lines. Together they check each share channel, the handling of
 * absent or unreadable pictures, and the ShareManager sign-in and share callbacks.
 */
package com.elrilix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrilix.cache.CacheFileUtils;
import com.elrilix.share.ShareManager;
import com.elrilix.ui.acitivity.DoneActivity;
import com.elrilix.ui.acitivity.MainActivity;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode gives decoded and drawn bitmaps real pixels, which the getPixel checks
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoneShareTest {

    private String picture;
    private DoneActivity activity;

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run on the calling thread, so work started by a menu click has finished once
        // tap idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registers the gallery provider under the media authority so that the content URIs used
        // here resolve.
        Robolectric.buildContentProvider(SplashWelcomeTest.Gallery.class).create(info);
        Field instance = ShareManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Each test then gets a ShareManager built on its own activity, not one kept from an
        // earlier test.
        instance.set(null, null); // a new process
        ShadowLog.clear();
        picture = Pictures.write("framed.png", 400, 300, 0xff0000ff);
        activity = open(picture);
    }

    private static DoneActivity open(String path) {
        Intent intent = new Intent().putExtra(MainActivity.FIEL_URI_FLAG, path);
        return Robolectric.buildActivity(DoneActivity.class, intent).setup().get();
    }

    private static PopupWindow menu(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The button shows a popup, and the newest popup window is the menu it just opened.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    private static void tap(Activity activity, int menuButton, int item) {
        menu(activity, menuButton).getContentView().findViewById(item).performClick();
        // Runs posted main-looper work so that toasts and started activities are visible to the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any log line under the tag contains the text; used for calls whose only visible
     * trace is a log line.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Makes the package manager report the app as installed, which decides the share paths
        // below.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void donePictureShowsAndNewPictureOpensTheEditor() throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_pic)).getDrawable()).getBitmap();
        // The displayed bitmap keeps the picture's own width of 400.
        assertEquals(400, shown.getWidth());

        tap(activity, R.id.rl_new, R.id.pop_2);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A pick whose URI names no readable picture gives a toast instead of opening the editor.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/empty")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请重新选择！", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.rl_new, R.id.pop_1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera intent's EXTRA_OUTPUT file must have content to count as a photo, so a
        // written picture is moved there.
        new File(Pictures.write("new.png", 300, 300, 0xff00ff00)).renameTo(photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the photo's own path, not a copy.
        assertEquals(photo.getPath(), editor.getStringExtra(MainActivity.FIEL_URI_FLAG));
    }

    @Test
    public void wechatGetsThePaddedSquareAsAnImageMessage() {
        install("com.tencent.mm");
        tap(activity, R.id.rl_share, R.id.pop_1);
        // The padded square is saved in the image folder as "share_" plus the picture's file name.
        String shared = CacheFileUtils.getSDImagePath("share_framed.png");
        Bitmap square = BitmapFactory.decodeFile(shared);
        assertEquals(640, square.getWidth());
        assertEquals(640, square.getHeight());
        // The square is 640 on a side; the sample near the top edge is white padding and the
        // centre is the blue picture.
        assertEquals(0xffffffff, square.getPixel(320, 10));
        assertEquals(0xff0000ff, square.getPixel(320, 320));
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", timeline.getComponent().getPackageName());
        // WeChat's scene value 1 is the timeline (pop_1); value 0, checked below, is a chat with a
        // friend (pop_2).
        assertEquals(1, timeline.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(timeline.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        byte[] image = timeline.getByteArrayExtra("_wximageobject_imageData");

        // a second share pads the saved picture again, not the padded square
        tap(activity, R.id.rl_share, R.id.pop_2);
        Intent friend = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, friend.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Equal image bytes show that the second share padded the saved picture again, and the 400
        // width shows the source file was left untouched.
        assertArrayEquals(image, friend.getByteArrayExtra("_wximageobject_imageData"));
        assertEquals(400, BitmapFactory.decodeFile(picture).getWidth());
    }

    @Test
    public void weiboGetsTheWatermarkedPictureAndTheSsoResult() {
        tap(activity, R.id.rl_share, R.id.pop_3);
        // Without the Weibo client, pop_3 gives a toast and starts no activity.
        assertEquals("分享失败~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.sina.weibo");
        tap(activity, R.id.rl_share, R.id.pop_3);
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiboShareSDK.ACTION_SHARE, weibo.getAction());
        byte[] image = weibo.getByteArrayExtra("image");
        Bitmap sent = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(640, sent.getWidth());
        // The red mark sits 50 px in from the right edge and 25 up from the bottom, while 95 px in
        // is still white.
        assertEquals(0xffd32f2f, sent.getPixel(640 - 50, 640 - 25));
        assertEquals(0xffffffff, sent.getPixel(640 - 95, 640 - 25));
        assertTrue(logged("MobclickAgent", "event shareSina"));

        tap(activity, R.id.rl_new, R.id.pop_1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // After a Weibo share, a later activity result is passed on to the SSO handler, which logs
        // the request and result codes (0 for cancelled).
        assertTrue(logged("SsoHandler", "authorizeCallBack 1001 0"));
    }

    @Test
    public void qqSharesToQzoneWithoutTheQQClientAndToQQWithIt() {
        tap(activity, R.id.rl_share, R.id.pop_4);
        String square = CacheFileUtils.getSDImagePath("share_framed.png");
        // Without the QQ client the square's path goes to Qzone; once the client is installed, the
        // same path goes to QQ.
        assertTrue(logged("Tencent", "shareToQzone " + square));
        assertEquals("分享成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("MobclickAgent", "event shareQQ"));

        install("com.tencent.mobileqq");
        tap(activity, R.id.rl_share, R.id.pop_4);
        assertTrue(logged("Tencent", "shareToQQ " + square));
    }

    @Test
    public void qqWeiboLogsInAndSharesOnAFreshScreen() {
        // pop_5 succeeds with no earlier sign-in on this screen.
        tap(activity, R.id.rl_share, R.id.pop_5);
        assertEquals("分享成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("MobclickAgent", "event shareQQWB"));
    }

    @Test
    public void closeItemsDismissTheMenu() {
        // The menu is reopened on each pass, and both items close it.
        for (int item : new int[] {R.id.pop_6, R.id.pop_7}) {
            PopupWindow menu = menu(activity, R.id.rl_share);
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(item).performClick();
            assertFalse(menu.isShowing());
        }
    }

    @Test
    public void missingOrUnreadablePicturesAreNotShared() throws Exception {
        // An empty path gives the missing-picture toast for both Weibo and QQ; the reset stops the
        // second check from passing on the first toast.
        DoneActivity empty = open("");
        tap(empty, R.id.rl_share, R.id.pop_3);
        assertEquals("分享的作品不存在~", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(empty, R.id.rl_share, R.id.pop_4);
        assertEquals("分享的作品不存在~", ShadowToast.getTextOfLatestToast());

        // The file has a picture name but text content, so it exists yet cannot be decoded, and
        // the failure toast is shown instead of the missing-picture one.
        File text = new File(picture + ".txt.png");
        try (FileWriter out = new FileWriter(text)) {
            out.write("not a picture");
        }
        DoneActivity unreadable = open(text.getPath());
        tap(unreadable, R.id.rl_share, R.id.pop_1);
        assertEquals("分享失败~", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(unreadable, R.id.rl_share, R.id.pop_3);
        assertEquals("分享失败~", ShadowToast.getTextOfLatestToast());

        // The file is deleted after the screen opened on it, so the share fails at send time.
        new File(picture).delete();
        ShadowToast.reset();
        tap(activity, R.id.rl_share, R.id.pop_4);
        assertEquals("分享失败~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInAndShareCallsReachTheirListeners() throws Exception {
        // Built fresh on this test's activity because setUp cleared the singleton.
        ShareManager share = ShareManager.getInstance(activity);
        List<Object> answers = new ArrayList<>();
        WeiboAuthListener weiboLogin = new WeiboAuthListener() {
            @Override public void onComplete(Bundle values) { answers.add(values.getString("access_token")); }
            @Override public void onWeiboException(WeiboException e) { answers.add(e); }
            @Override public void onCancel() { answers.add("cancel"); }
        };
        share.registSina(weiboLogin);
        share.haveRegistSina(weiboLogin);
        // registSina and haveRegistSina each call the listener once, and the first answer is the
        // access token string.
        assertEquals(2, answers.size());
        assertTrue(answers.get(0) instanceof String);

        share.getUserInfoFromWeibo(new RequestListener() {
            @Override public void onComplete(String response) { answers.add(response); }
            @Override public void onWeiboException(WeiboException e) { answers.add(e); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The third answer is the user-info JSON, carrying the request URL and a non-empty uid.
        JSONObject user = new JSONObject(answers.get(2).toString());
        assertEquals("https://api.weibo.com/2/users/show.json", user.getString("url"));
        assertTrue(user.getString("uid").length() > 0);

        share.shareSinaByHttp(activity, picture);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功~", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A path with no file behind it gives the failure toast.
        share.shareSinaByHttp(activity, picture + ".missing");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败~", ShadowToast.getTextOfLatestToast());

        share.getUserInfoFromQQ(activity, new IUiListener() {
            @Override public void onComplete(Object response) { answers.add(response); }
            @Override public void onError(UiError error) { answers.add(error); }
            @Override public void onCancel() { answers.add("cancel"); }
        });
        assertTrue(((JSONObject) answers.get(3)).getString("nickname").length() > 0);

        // With no WeChat package, both registering and opening fail; once the package and its
        // launcher activity exist, configWX lets both succeed and openWX starts that launcher.
        assertFalse(share.registWX());
        assertFalse(share.openWX());
        install("com.tencent.mm");
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, main);
        share.configWX(null);
        assertTrue(share.registWX());
        assertTrue(share.openWX());
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
