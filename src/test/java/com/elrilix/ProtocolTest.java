/*
 * Runs ProtocolManager against a local HttpServer on a free loopback port. Each test registers
 * canned bodies by path, fires a request or an image load, pumps the main looper through
 * Pictures.settle, and then asserts on what reached the listener, the saved settings, the screens
 * or the disk cache. The server records each method and path it receives. setUp rebuilds the
 * manager singleton and points the saved base address at the server before any test body runs.
 */
package com.elrilix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.elrilix.cache.CacheFileUtils;
import com.elrilix.entity.ResponseMessage;
import com.elrilix.protocol.ProtocolEnum;
import com.elrilix.protocol.ProtocolManager;
import com.elrilix.tool.SettingUtil;
import com.elrilix.ui.acitivity.CutPicActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProtocolTest {

    private HttpServer server;
    /**
     * Canned response bodies keyed by URL path. A path with no entry gets status 500 and no body,
     * which failuresReachTheListener relies on after clearing the map.
     */
    private final Map<String, byte[]> answers = new HashMap<>();
    /**
     * Guarded by its own lock because the server thread appends to it while the test thread reads
     * it.
     */
    private final List<String> requests = new ArrayList<>();
    private ActivityController<CutPicActivity> screen;
    private ProtocolManager protocol;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // base address is saved.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + path);
            }
            byte[] body = answers.get(path);
            // A length of -1 tells HttpServer there is no body. An empty array is sent the same
            // way, so answer(URL_TEST, "") yields a 200 with zero bytes, while a missing entry
            // yields a 500.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null || body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        // This activity is the context handed to the manager and is also the screen that the exit
        // and not-office tests expect to be finished.
        screen = Robolectric.buildActivity(CutPicActivity.class).setup();
        // Clearing the private static mInstance through reflection makes getInstance build a new
        // manager bound to this test's activity, instead of reusing one left over from an earlier
        // test.
        Field instance = ProtocolManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null); // a new process
        protocol = ProtocolManager.getInstance(screen.get());
        // The base address carries the random port. requestsGoToTheSavedBaseWithTheirMethod checks
        // that requests really land here.
        SettingUtil.saveBaseIp("http://127.0.0.1:" + server.getAddress().getPort());
        SettingUtil.saveIsOffice(true);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Resets the base address so no later test inherits a dead port, and sets the office flag
        // back to true because the not-office test clears it.
        SettingUtil.saveBaseIp("");
        SettingUtil.saveIsOffice(true);
    }

    private void answer(ProtocolEnum url, String body) {
        // Keyed by the enum's value, which the recorded requests show is the request path, for
        // example "/test.txt" for URL_TEST.
        answers.put(url.value, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The listener's outcome: the answer's code and message, or "failed: " and the reason. */
    private String request(ProtocolEnum url) throws InterruptedException {
        // Collects every callback, so the size check below catches a listener that is called twice
        // or gets both success and failure.
        List<String> outcome = new ArrayList<>();
        protocol.setRequest(url, new ProtocolManager.RequestListener() {
            @Override
            public void onRequestSucess(ResponseMessage msg) {
                outcome.add(msg.getErrorCode() + " " + msg.getMessage());
            }

            @Override
            public void onRequestFiled(String errorMsg) {
                outcome.add("failed: " + errorMsg);
            }
        }, new RequestParams());
        // Waits until a callback arrives or settle gives up. If none arrives, the size assertion
        // fails instead of the test hanging.
        Pictures.settle(() -> !outcome.isEmpty());
        assertEquals(1, outcome.size());
        return outcome.get(0);
    }

    @Test
    public void requestsGoToTheSavedBaseWithTheirMethod() throws Exception {
        answer(ProtocolEnum.URL_TEST, "{\"errorCode\":\"0000\",\"message\":\"ok\"}");
        answer(ProtocolEnum.URL_EDIT_NAME, "{\"errorCode\":\"0000\",\"message\":\"posted\"}");
        answer(ProtocolEnum.URL_PUBLISH, "{\"errorCode\":\"0000\",\"message\":\"file\"}");
        assertEquals("0000 ok", request(ProtocolEnum.URL_TEST));
        assertEquals("0000 posted", request(ProtocolEnum.URL_EDIT_NAME));
        assertEquals("0000 file", request(ProtocolEnum.URL_PUBLISH));
        // The recorded order matches the call order: URL_TEST is sent as GET, and the name edit
        // and publish are sent as POST.
        assertEquals(List.of("GET /test.txt", "POST /user/updateNickNameV300", "POST /drawing/postDrawingV240"), requests);
    }

    @Test
    public void answerCodesReachTheListener() throws Exception {
        answer(ProtocolEnum.URL_TEST, "{\"errorCode\":\"E0002\",\"message\":\"login\"}");
        assertEquals("E0002 login", request(ProtocolEnum.URL_TEST));
        answer(ProtocolEnum.URL_TEST, "{\"errorCode\":\"E0001\",\"message\":\"params\"}");
        assertEquals("E0001 params", request(ProtocolEnum.URL_TEST));
        // Here the JSON is wrapped in a callback(...) call, and the test expects the listener to
        // get the inner errorCode and message anyway.
        answer(ProtocolEnum.URL_TEST, "callback({\"errorCode\":\"E2001\",\"message\":\"{img}\"});");
        assertEquals("E2001 {img}", request(ProtocolEnum.URL_TEST));
    }

    @Test
    public void notOfficeAnswerSavesTheNoticeAndClosesTheScreens() throws Exception {
        // An E4444 answer is expected to store its message and redirect URL in the settings, clear
        // the office flag and finish the registered screens.
        answer(ProtocolEnum.URL_TEST,
                "{\"errorCode\":\"E4444\",\"message\":\"请使用正式版\",\"redictURL\":\"http://127.0.0.1/get\"}");
        assertEquals("E4444 请使用正式版", request(ProtocolEnum.URL_TEST));
        assertFalse(SettingUtil.isOffice());
        assertEquals("请使用正式版", SettingUtil.getOfficeTips());
        assertEquals("http://127.0.0.1/get", SettingUtil.getOfficeUrl());
        // Idling runs any finish that was posted to the main looper before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void failuresReachTheListener() throws Exception {
        // An empty body and a body that is not valid JSON are both expected to give the same
        // empty-data failure text.
        answer(ProtocolEnum.URL_TEST, "");
        assertEquals("failed: 返回数据为空", request(ProtocolEnum.URL_TEST));
        answer(ProtocolEnum.URL_TEST, "{oops}");
        assertEquals("failed: 返回数据为空", request(ProtocolEnum.URL_TEST));
        // With no answers left, the handler returns 500, and the listener receives the status
        // reason phrase.
        answers.clear();
        assertEquals("failed: Internal Server Error", request(ProtocolEnum.URL_TEST));

        ConnectivityManager manager = (ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the manager report no connection. The test expects a
        // failure text and a separate toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("failed: 网络未连接~", request(ProtocolEnum.URL_TEST));
        assertEquals("请检查网络连接~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesEveryRegisteredScreen() {
        Activity second = Robolectric.buildActivity(CutPicActivity.class).setup().get();
        ActivityController<CutPicActivity> closed = Robolectric.buildActivity(CutPicActivity.class).setup();
        // This screen is destroyed before exit. The test expects exit to finish both live screens
        // and leave the destroyed one untouched.
        closed.pause().stop().destroy();
        protocol.exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(closed.get().isFinishing());
    }

    /**
     * Solid green PNG bytes served as remote pictures. The tests use the width to tell which
     * picture was decoded and how it was scaled.
     */
    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff00ff00);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap shown(ImageView view) throws InterruptedException {
        // Waits until the view holds a bitmap that was not created from the loading_bg
        // placeholder, meaning the real picture has replaced it.
        Pictures.settle(() -> view.getDrawable() instanceof BitmapDrawable
                && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.loading_bg);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void picturesAndFilesLoad() throws Exception {
        String base = SettingUtil.getBaseIp();
        answers.put("/pic.png", png(50, 40));
        answers.put("/avatar.png", png(400, 400));

        ImageView picture = new ImageView(screen.get());
        protocol.loadImage(picture, base + "/pic.png");
        // Right after the call the placeholder is showing, because the real picture arrives
        // asynchronously.
        assertEquals(R.drawable.loading_bg, Pictures.shownRes(picture));
        assertEquals(50, shown(picture).getWidth());

        ImageView avatar = new ImageView(screen.get());
        protocol.loadAvatarImage(avatar, base + "/avatar.png");
        // The avatar is served 400 px wide and is expected to be shown 200 px wide, so the avatar
        // loader halves this picture's width.
        assertEquals(200, shown(avatar).getWidth());

        ImageView local = new ImageView(screen.get());
        protocol.loadSdcardImage(local, Pictures.write("local.png", 30, 20, 0xff0000ff));
        assertEquals(30, shown(local).getWidth());

        File target = new File(CacheFileUtils.getSDImagePath("download.png"));
        List<File> downloaded = new ArrayList<>();
        protocol.loadFile(base + "/avatar.png", target.getPath(), false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                downloaded.add(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
        Pictures.settle(() -> !downloaded.isEmpty());
        // The downloaded file must match the served bytes exactly.
        assertArrayEquals(answers.get("/avatar.png"), Files.readAllBytes(downloaded.get(0).toPath()));

        File diskCache = new File(CacheFileUtils.getSDImagePath("sdimages"));
        // After the two remote loads, the test expects two entries in the sdimages disk cache, and
        // none after cleanCache.
        assertEquals(2, diskCache.list().length);
        protocol.cleanCache();
        assertEquals(0, diskCache.list().length);
        // After release, getInstance is called again, and that instance must still be able to load
        // a local picture.
        protocol.release();
        ImageView again = new ImageView(screen.get());
        ProtocolManager.getInstance(screen.get()).loadSdcardImage(again, Pictures.write("again.png", 30, 20, 0xff0000ff));
        assertEquals(30, shown(again).getWidth());
    }
}
