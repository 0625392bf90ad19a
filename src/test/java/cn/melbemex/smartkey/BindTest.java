/*
 * Runs the scooter-binding flow against StandInServer: scanning a QR code or typing a serial
 * number, binding it, activating the offered insurance, and refusing unknown or already bound
 * serials. Camera preview frames are built with ZXing and fed through the shadow camera. The
 * surfaces the camera screens wait for are faked with surfaceUp. Album tests seed Robolectric's
 * MediaStore and register a MediaScanner provider so the camera cell's capture intent can be
 * created. Server state is changed directly through stored before signing in when a test needs the
 * scooter to be owned already.
 */
package cn.melbemex.smartkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import cn.melbemex.smartkey.entity.IDCardEntity;
import cn.melbemex.smartkey.entity.common.AlbumItem;
import cn.melbemex.smartkey.plugs.camera.CameraActivity;
import cn.melbemex.smartkey.ui.activity.HomeActivity;
import cn.melbemex.smartkey.ui.activity.common.AlbumActivity;
import cn.melbemex.smartkey.ui.activity.login.BindActivity;
import cn.melbemex.smartkey.ui.activity.login.InsFirstActivity;
import cn.melbemex.smartkey.ui.activity.login.InsIntroActivity;
import cn.melbemex.smartkey.ui.activity.login.InsUserInfoActivity;
import cn.melbemex.smartkey.ui.activity.login.MipCaptureActivity;
import cn.melbemex.smartkey.ui.activity.login.SNActivity;
import cn.melbemex.smartkey.utils.UserUtil;
import standin.StandInServer;

/** Bind a scooter, activate the free insurance, ID-card OCR, album picker. */
public class BindTest extends AppTest {

    /** Robolectric never creates surfaces: tell the view's callbacks the surface is there. */
    private static void surfaceUp(SurfaceView view) {
        // The callbacks are copied to an array before surfaceCreated is called, so a callback that
        // adds or removes callbacks does not break the iteration.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            c.surfaceCreated(holder);
        }
    }

    /** A preview frame (NV21: luminance first) showing the text as a QR code, or blank. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 stores a full-size luminance plane followed by half as many chroma bytes, hence
        // width*height*3/2; filling with 255 makes every pixel white.
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 255);
        if (text != null) {
            // The code is drawn at 300 by 300 pixels, so the preview must be at least that large.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (qr.get(x, y)) {
                        // Dark modules are written into the luminance plane, centred on the frame.
                        // For a 640x480 frame the offsets are (480-300)/2=90 rows and
                        // (640-300)/2=170 columns, so module (0,0) lands at index
                        // 90*640+170=57770.
                        data[(y + (height - 300) / 2) * width + x + (width - 300) / 2] = 0;
                    }
                }
            }
        }
        return data;
    }

    private static void confirm(String message) {
        // The dialog must still be showing and carry exactly this message before its positive
        // button is clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        confirm();
    }

    /** A picture in Robolectric's MediaStore, added at the given time (seconds). */
    private static void addImage(String name, long size, long added) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.SIZE, size);
        // Name and size are inserted first, and the added time is written by a separate update to
        // the returned row.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        values.clear();
        values.put(MediaStore.Images.Media.DATE_ADDED, added);
        resolver.update(uri, values, null, null);
    }

    private static InsFirstActivity insFirst(String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsFirstActivity.class)
                .putExtra("strSN", sn).putExtra(InsFirstActivity.INTENT_FROM_BIND, true);
        // The intent says the screen was reached from binding, and the wait lets the intro text
        // loaded from the server arrive.
        InsFirstActivity ins = Robolectric.buildActivity(InsFirstActivity.class, intent).setup().get();
        waitFor(() -> text(ins, R.id.txt_ins_intro).length() > 0);
        return ins;
    }

    @Test
    public void scanQrCodeBindScooterAndGetOfferedInsurance() throws Exception {
        signIn("13800000002");
        MipCaptureActivity scan = Robolectric.buildActivity(MipCaptureActivity.class).setup().get();
        surfaceUp((SurfaceView) scan.findViewById(R.id.preview_view));
        // The camera is read from the activity's private mCamera field, so its preview size
        // matches the frames it is given.
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame must not start any activity; only the frame with a code should lead on.
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // This frame carries the serial number the rest of the test expects to see in the SN
        // field.
        shadowOf(camera).invokePreviewCallback(frame("SK20260002", size.width, size.height));

        SNActivity sn = next(SNActivity.class);
        assertTrue(scan.isFinishing());
        assertEquals("SK20260002", text(sn, R.id.edt_sn));
        click(sn, R.id.btn_confirm);
        BindActivity bind = next(BindActivity.class);
        assertEquals("车辆型号 ：S2-长续航版", text(bind, R.id.txt_mode));
        assertEquals("SN编码 ：SK20260002", text(bind, R.id.txt_sn));
        click(bind, R.id.btn_bind);
        InsFirstActivity ins = next(InsFirstActivity.class);
        // The binding is checked on the server: the scooter's owner is now the signed-in user, and
        // the serial number is also saved locally.
        assertEquals("13800000002", stored("scooters", "strSN", "SK20260002").get("owner").getAsString());
        assertEquals("SK20260002", UserUtil.getSN());
        waitFor(() -> text(ins, R.id.txt_ins_intro).length() > 0);
        assertEquals("激活后即可免费获得一份电动车盗抢险，保险金额4500元。", text(ins, R.id.txt_ins_intro));
    }

    @Test
    public void activateInsuranceWithNameAndIdNumber() {
        // The scooter is given to the user in server state before sign-in, so the insurance screen
        // starts from a bound scooter.
        stored("scooters", "strSN", "SK20260002").addProperty("owner", "13800000002");
        signIn("13800000002");
        InsFirstActivity ins = insFirst("SK20260002");
        click(ins, R.id.btn_ins_sign);
        InsUserInfoActivity info = next(InsUserInfoActivity.class);
        type(info, R.id.edt_name, "赵六");
        type(info, R.id.edt_id, "11010519491231002X");
        click(info, R.id.btn_confirm);
        next(HomeActivity.class);
        assertTrue(UserUtil.isUserInsExist());
        JsonObject policy = null;
        // If several policies match the serial number, the loop keeps the last one.
        for (JsonElement e : StandInServer.state().getAsJsonArray("policies")) {
            if (e.getAsJsonObject().get("strSN").getAsString().equals("SK20260002")) {
                policy = e.getAsJsonObject();
            }
        }
        assertEquals("赵六", policy.get("strName").getAsString());
        assertEquals("11010519491231002X", policy.get("strIdentity").getAsString());
        assertEquals("13800000002", policy.get("strPhone").getAsString());
    }

    @Test
    public void idCardPhotoIsReadByOcr() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The shutter only works once the camera surface exists.
        surfaceUp((SurfaceView) camera.findViewById(R.id.cameraView));
        click(camera, R.id.btn_shutter_camera);
        // The activity finishes once it has its OCR result; the card is then read from the
        // serializable result extra.
        waitFor(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        IDCardEntity card = (IDCardEntity) shadowOf(camera).getResultIntent()
                .getSerializableExtra(CameraActivity.INTENT_ID_CARD);
        assertEquals("王小明", card.name);
        assertEquals("320102199001011232", card.cardno);
        assertEquals("南京市玄武区中山路1号", card.address);
    }

    @Test
    public void pickPhotosFromAlbum() {
        // Three pictures with different sizes and increasing added times, one of them a .png; the
        // dialog and toast checks below rely on a limit of one photo.
        addImage("a.png", 50000, 100);
        addImage("small.jpg", 1000, 200);
        addImage("c.jpg", 30000, 300);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra(AlbumActivity.PHOTO_MAX_INTENT, 1).putExtra(AlbumActivity.PHOTO_CROP_INTENT, false);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gv_photo);
        shadowOf(Looper.getMainLooper()).idle();
        // Three cells are expected for the three seeded pictures; with nothing selected, the
        // confirm button in the title starts disabled.
        assertEquals(3, grid.getChildCount());
        assertFalse(album.findViewById(R.id.lin_title_right).isEnabled());

        // Selecting a second photo while one is already chosen is refused with a toast, and the
        // first selection stays, as the 1/1 count shows.
        grid.getChildAt(2).findViewById(R.id.img_photo_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成(1/1)", text(album, R.id.txt_action));
        grid.getChildAt(1).findViewById(R.id.img_photo_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(album.findViewById(R.id.lin_title_right).isEnabled());
        click(album, R.id.lin_title_right);
        // The activity returns result code 1002, carrying the selected path in the photo_result
        // extra; the path is taken from the adapter's item at position 2.
        assertEquals(1002, shadowOf(album).getResultCode());
        String path = ((AlbumItem) grid.getAdapter().getItem(2)).getPath();
        assertTrue(path.endsWith(".png"));
        assertEquals(path, shadowOf(album).getResultIntent().getStringExtra("photo_result"));
    }

    @Test
    public void albumCameraCellReturnsTheNewPhoto() throws Exception {
        // With external storage mounted, grid position 0 is used as the camera cell.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gv_photo);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent shoot = shadowOf(album).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        String path = ((Uri) shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // The test writes 30000 bytes where the camera would, because Robolectric does not run the
        // camera app.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[30000]);
        }
        // The capture result is delivered as the camera app would return it, and the activity
        // returns the same path.
        shadowOf(album).receiveResult(shoot, Activity.RESULT_OK, null);
        assertEquals(path, shadowOf(album).getResultIntent().getStringExtra("photo_result"));
        assertTrue(new File(path).exists());
    }

    @Test
    public void unknownSnAndScooterOfAnotherUserAreRefused() {
        signIn("13800000002");
        MipCaptureActivity scan = Robolectric.buildActivity(MipCaptureActivity.class).setup().get();
        // Manual entry opens the SN screen with an empty field.
        click(scan, R.id.txt_manual);
        SNActivity sn = next(SNActivity.class);
        assertEquals("", text(sn, R.id.edt_sn));
        type(sn, R.id.edt_sn, "SK99999999");
        click(sn, R.id.btn_confirm);
        // The refusal appears both as a dialog holding a txt_toast view and as a toast; the wait
        // needs the dialog to be showing and that view to be present.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_toast) != null);
        assertEquals("车架号不存在，请重新输入",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_toast)).getText().toString());
        assertEquals("车架号不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // This serial number exists but belongs to another seed user, so binding is refused and
        // the owner on the server stays the same.
        type(sn, R.id.edt_sn, "SK20260001");
        click(sn, R.id.btn_confirm);
        BindActivity bind = next(BindActivity.class);
        click(bind, R.id.btn_bind);
        waitFor(() -> "该车辆已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", stored("scooters", "strSN", "SK20260001").get("owner").getAsString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void skippingBindingOrInsuranceReachesHome() {
        signIn("13800000002");
        MipCaptureActivity scan = Robolectric.buildActivity(MipCaptureActivity.class).setup().get();
        // Each give-up link asks for confirmation in a dialog, and confirming it goes to home and
        // finishes the current screen.
        click(scan, R.id.txt_giveup);
        confirm("跳过绑定，将会导致核心功能无法使用!");
        next(HomeActivity.class);
        assertTrue(scan.isFinishing());

        stored("scooters", "strSN", "SK20260002").addProperty("owner", "13800000002");
        InsFirstActivity ins = insFirst("SK20260002");
        click(ins, R.id.txt_giveup);
        confirm("确定放弃保险？");
        next(HomeActivity.class);
        assertTrue(ins.isFinishing());
        // Built without extras, the info screen's give-up still leads home, and no insurance is
        // recorded.
        InsUserInfoActivity info = Robolectric.buildActivity(InsUserInfoActivity.class).setup().get();
        click(info, R.id.txt_giveup);
        confirm("确定放弃保险？");
        next(HomeActivity.class);
        assertTrue(info.isFinishing());
        assertFalse(UserUtil.isUserInsExist());
    }

    @Test
    public void idNumberMustBeValid() {
        stored("scooters", "strSN", "SK20260002").addProperty("owner", "13800000002");
        signIn("13800000002");
        // the intro screen hands the saved scooter on
        click(Robolectric.buildActivity(InsIntroActivity.class).setup().get(), R.id.btn_ins_sign);
        InsUserInfoActivity info = next(InsUserInfoActivity.class);
        click(info, R.id.btn_confirm);
        // An empty name is rejected first; after a name is typed, only the ID number is checked.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.edt_name, "赵六");
        // wrong check character, impossible birth date, too short, empty
        for (String id : new String[]{"110105194912310021", "110105194902300028", "1101051949123", ""}) {
            type(info, R.id.edt_id, id);
            click(info, R.id.btn_confirm);
            // The ID number is passed as the assertion message, so a failure shows which input got
            // through.
            assertEquals(id, "请输入合法的身份证账号", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // the old 15-digit form passes
        type(info, R.id.edt_id, "110105491231002");
        click(info, R.id.btn_confirm);
        next(HomeActivity.class);
        assertTrue(UserUtil.isUserInsExist());
    }

    /**
     * The phone's media scanner, which Android asks to scan a file:// camera output before the
     * camera starts (Robolectric's media provider has no scan call). It keeps the file's Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded; the other methods return nothing
            // and change nothing.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
