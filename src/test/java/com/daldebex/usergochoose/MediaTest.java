/*
 * Robolectric tests of the media flows: photo capture through CameraActivity, picking from the
 * gallery, image preview, video choice and playback, and the feedback and repair forms that upload
 * photos and report to the backend held by Screens. setUp gives each test granted storage and
 * camera permissions, an activity that answers the image capture intent, and the Gallery provider
 * registered under the MediaStore authority, so the pickers list only the files a test adds. The
 * helpers run each screen started for a result by hand: they build the child activity from the
 * captured intent, act in it, and pass its result code and intent back to the host. Reports and
 * uploads are read from the backend's state while holding its lock.
 */
package com.daldebex.usergochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldebex.usergochoose.ui.activity.CameraActivity;
import com.daldebex.usergochoose.ui.activity.FeedBackActivity;
import com.daldebex.usergochoose.ui.activity.ImagePreviewActivity;
import com.daldebex.usergochoose.ui.activity.ImageSelectActivity;
import com.daldebex.usergochoose.ui.activity.ReportForRepairActivity;
import com.daldebex.usergochoose.ui.activity.VideoPlayActivity;
import com.daldebex.usergochoose.ui.activity.VideoSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Camera, image and video pickers, preview, player, feedback and repair reports. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    /** The device's media store: the pictures and videos on it. */
    public static class Gallery extends ContentProvider {
        /**
         * The paths returned by query(); each test adds its own after setUp registers a new
         * instance.
         */
        final List<String> images = new ArrayList<>(), videos = new ArrayList<>();

        /**
         * Serves video paths for any URI whose path contains "/video/" and image paths otherwise.
         * Every column of a row is filled with 3000L, then column 0 gets the path, so the first
         * projected column must be the file path, and every other column the picker asks for (a
         * video's duration, for example) reads 3000.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : uri.getPath().contains("/video/") ? videos : images) {
                Object[] row = new Object[projection.length];
                Arrays.fill(row, 3000L);
                row[0] = path;
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The Robolectric application that the tests launch intents from and grant permissions to.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Gallery gallery;

    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    /** FileProvider keeps the roots it read first; each test has its own storage folders. */
    static void forgetFileRoots() throws Exception {
        // FileProvider caches the roots it has read in the static map sCache; clearing it makes
        // the next provider call read the roots again against this test's storage folders, not
        // against an earlier test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        // The roots are forgotten before external storage is moved, so no provider call can reuse
        // roots built from an earlier folder.
        forgetFileRoots();
        // External storage is set to the parent of the public DCIM folder, so paths under DCIM and
        // the file provider's external roots lie in the same tree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the app finds a camera to start when
        // it asks the package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // setupContentProvider registers the provider under the MediaStore authority and returns
        // the created instance, whose lists the tests then fill.
        gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    private static File picture(File file) throws Exception {
        // Writes a real 40x30 JPEG at quality 90, so image decoding in the app and the uploaded
        // file length are both non-empty.
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private File picture(String name) throws Exception {
        return picture(new File(app.getCacheDir(), name));
    }

    /**
     * The form view's first child is taken as its EditText; the cast fails at once if the layout
     * changes.
     */
    private static void type(View form, String text) {
        ((EditText) ((ViewGroup) form).getChildAt(0)).setText(text);
    }

    /** The cell at this position of a grid, laid out. */
    private static View cell(RecyclerView grid, int position) {
        // Idles first so the grid has laid out its rows; a position that has no laid-out row has
        // no view holder.
        Screens.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add cell of a photo grid (after the photos). */
    private static void addCell(RecyclerView grid) {
        // The last cell of a photo grid is the add cell, and its view with id delete_btn is the
        // one that responds to the tap.
        cell(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.delete_btn).performClick();
        Screens.idle();
    }

    /** Android's camera app answers the capture screen: a picture taken, or backed out of. */
    private File camera(Activity host, boolean take) throws Exception {
        // Two result hops are driven here: the host starts CameraActivity, which starts the
        // capture intent with an output URI from the app's file provider. The camera's result goes
        // back to CameraActivity, whose own result code and intent are then handed to the host.
        IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(CameraActivity.class, opened.intent).setup().get();
        IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.daldebex.usergochoose.provider", output.getAuthority());
        // The file passed in the "file" extra is where the app expects the picture that the output
        // URI points to.
        File file = (File) opened.intent.getSerializableExtra("file");
        if (take) {
            picture(file); // where the URI points (the JVM cannot hand out the provider's descriptor)
        }
        // The data intent is null, as from a camera app that writes only to the output URI;
        // CameraActivity must finish on both OK and cancel.
        shadowOf(screen).receiveResult(capture.intent, take ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.idle();
        return file;
    }

    /** Picks the picture at this place of the picker the host opened, or backs out of it. */
    private static void pick(Activity host, Integer position) throws Exception {
        // A null position backs out of the picker instead of choosing a cell, so the host receives
        // the picker's cancel result.
        IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        ImageSelectActivity picker = (ImageSelectActivity) Robolectric.buildActivity(ImageSelectActivity.class, opened.intent).setup().get();
        if (position != null) {
            cell(picker.findViewById(R.id.rv_image_select_list), position).performClick();
        } else {
            picker.onBackPressed();
        }
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.idle();
    }

    /** What the last report of this kind from this mobile said, or null. */
    private static JsonObject report(String kind, String mobile) {
        // Walks every report and keeps the last match, so a later report of the same kind and
        // mobile replaces an earlier one; null when there is none.
        synchronized (Screens.backend().state) {
            JsonObject found = null;
            for (Map<String, Object> report : Screens.backend().state.reports) {
                found = kind.equals(report.get("kind")) && mobile.equals(report.get("mobile")) ? (JsonObject) report.get("params") : found;
            }
            return found;
        }
    }

    /**
     * True when any stored upload has exactly this URL, which shows the reported URL came from a
     * real upload and was not made up by the app.
     */
    private static boolean uploaded(JsonElement url) {
        synchronized (Screens.backend().state) {
            return Screens.backend().state.uploads.values().stream().anyMatch(u -> u.url.equals(url.getAsString()));
        }
    }

    /**
     * The repair screen is started from a FeedBackActivity host, and the helper waits for the part
     * list to hold four entries loaded from the server before returning.
     */
    private ReportForRepairActivity repair(String vehicle) throws Exception {
        Activity host = Screens.launch(new Intent(app, FeedBackActivity.class));
        ReportForRepairActivity.start(host, vehicle, "1");
        ReportForRepairActivity activity = (ReportForRepairActivity) Screens.next(host);
        Screens.waitFor(() -> activity.partAdapter.getItemCount() == 4);
        return activity;
    }

    @Test
    public void photoTakenOrCancelledReachesTheCaller() throws Exception {
        // After a photo is taken: one path is kept, its file has content, the file the camera
        // wrote is gone, and the grid shows that photo plus the add cell, so two items. After a
        // cancel, the prepared file does not exist and the path count stays at one.
        ReportForRepairActivity activity = repair("310000001");
        RecyclerView photos = activity.findViewById(R.id.rv_photo);
        addCell(photos);
        File taken = camera(activity, true);
        assertEquals(1, activity.imagePaths.size());
        assertTrue(new File(activity.imagePaths.get(0)).length() > 0);
        assertFalse(taken.exists());
        assertEquals(2, photos.getAdapter().getItemCount());

        addCell(photos);
        File cancelled = camera(activity, false);
        assertFalse(cancelled.exists());
        assertEquals(1, activity.imagePaths.size());
    }

    @Test
    public void imagesChosenFromGalleryOrPickerCancelled() throws Exception {
        // Two pictures in the gallery; the picker chooses position 1 of the two, then a second
        // pick is backed out of.
        gallery.images.add(picture("first.jpg").getPath());
        gallery.images.add(picture("second.jpg").getPath());
        FeedBackActivity feedback = (FeedBackActivity) Screens.launch(new Intent(app, FeedBackActivity.class));
        addCell(feedback.imageRecycler);
        pick(feedback, 1);
        // One chosen picture fills both the path list and the file list; the back-out below adds
        // nothing.
        assertEquals(1, feedback.imagePaths.size());
        assertEquals(1, feedback.imageFiles.size());

        addCell(feedback.imageRecycler);
        pick(feedback, null);
        assertEquals(1, feedback.imagePaths.size());
    }

    @Test
    public void previewShowsPictureOrListAtIndex() throws Exception {
        gallery.images.add(picture("shown.jpg").getPath());
        FeedBackActivity feedback = (FeedBackActivity) Screens.launch(new Intent(app, FeedBackActivity.class));
        addCell(feedback.imageRecycler);
        pick(feedback, 0);
        // In a photo cell, the view with id delete_btn opens the preview; a single image hides the
        // page indicator.
        cell(feedback.imageRecycler, 0).findViewById(R.id.delete_btn).performClick();
        Activity preview = Screens.next(feedback);
        ViewPager pager = preview.findViewById(R.id.vp_image_preview_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, preview.findViewById(R.id.tv_image_preview_indicator).getVisibility());

        // For three images opened at index 1, the pager starts on item 1 and the indicator counts
        // from 1, showing "2/3".
        ImagePreviewActivity.start(feedback, Arrays.asList("a.png", "b.png", "c.png"), 1);
        preview = Screens.next(feedback);
        pager = preview.findViewById(R.id.vp_image_preview_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.texts(preview).contains("2/3"));
    }

    @Test
    public void videoChosenThenPlayed() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // An empty file is enough; its duration of 3000 comes from the Gallery row, not from the
        // file.
        new FileOutputStream(clip).close();
        gallery.videos.add(clip.getPath());
        Activity host = Screens.launch(new Intent(app, FeedBackActivity.class));
        List<List<VideoSelectActivity.VideoInfo>> chosen = new ArrayList<>();
        // The chosen list is delivered to the callback chosen::add only once the host receives the
        // picker's result below.
        VideoSelectActivity.start((FeedBackActivity) host, 1, chosen::add);
        IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(VideoSelectActivity.class, opened.intent).setup().get();
        cell(picker.findViewById(R.id.rv_video_select_list), 0).performClick();
        Screens.click(picker, R.id.tv_video_select_commit);
        shadowOf(host).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        VideoSelectActivity.VideoInfo video = chosen.get(0).get(0);
        assertEquals(clip.getPath(), video.getPath());
        assertEquals(3000L, video.getDuration());

        VideoPlayActivity.start(host, video.getPath(), clip.getName());
        Activity player = Screens.next(host);
        assertTrue(Screens.texts(player).contains("clip.mp4"));
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(R.id.video_player)).getChildAt(0);
        assertEquals(clip.getPath(), shadowOf(view).getVideoPath());
        // The shadow records the path handed to the VideoView, and isPlaying shows the player
        // starts playback as soon as it opens.
        assertTrue(view.isPlaying());
    }

    @Test
    public void feedbackUploadsPhotoAndReachesServer() throws Exception {
        // A logged-in account is needed so the report is stored under this mobile.
        Screens.loginAs("13600000201", true);
        gallery.images.add(picture("broken.jpg").getPath());
        FeedBackActivity feedback = (FeedBackActivity) Screens.launch(new Intent(app, FeedBackActivity.class));
        addCell(feedback.imageRecycler);
        pick(feedback, 0);
        type(feedback.contentEdit, "刹车坏了请处理");
        Screens.click(feedback, R.id.tv_commit);
        Screens.waitFor(feedback::isFinishing);

        // The content is sent as typed, and the first image URL in the report must match an upload
        // the server stored.
        JsonObject params = report("feedback", "13600000201");
        assertEquals("刹车坏了请处理", params.get("content").getAsString());
        assertTrue(uploaded(params.getAsJsonArray("imgUrls").get(0)));
    }

    @Test
    public void repairReportUploadsPhotoAndReachesServer() throws Exception {
        Screens.loginAs("13600000202", true);
        ReportForRepairActivity activity = repair("310000002");
        // Cell 1 of the damage list is chosen; the report's first part must then be named "刹车".
        cell(activity.recyclerView, 1).performClick();
        addCell(activity.partRecyclerView);
        camera(activity, true);
        type(activity.contentEdit, "刹车失灵");
        Screens.click(activity, R.id.submitBtn);
        Screens.waitFor(activity::isFinishing);
        assertEquals("报修成功", Screens.lastToast());

        JsonObject params = report("repair", "13600000202");
        assertEquals("310000002", params.get("vehicleCode").getAsString());
        assertEquals("刹车", params.getAsJsonArray("repairPartModelList").get(0).getAsJsonObject().get("partTypeName").getAsString());
        // The photo reported with the repair must be one that was uploaded.
        assertTrue(uploaded(params.getAsJsonArray("repairOamPhotoModelList").get(0).getAsJsonObject().get("url")));
    }

    @Test
    public void incompleteFormsAreRefusedBeforeUpload() throws Exception {
        Screens.loginAs("13600000203", true);
        FeedBackActivity feedback = (FeedBackActivity) Screens.launch(new Intent(app, FeedBackActivity.class));
        type(feedback.contentEdit, "坏了");
        Screens.click(feedback, R.id.tv_commit);
        assertEquals("描述不能少于3个文字", Screens.lastToast());
        type(feedback.contentEdit, "刹车坏了");
        Screens.click(feedback, R.id.tv_commit);
        assertEquals("请上传一张图片，以方便我们为您审核~", Screens.lastToast());

        ReportForRepairActivity repair = repair("310000003");
        type(repair.contentEdit, "车锁打不开");
        Screens.click(repair, R.id.submitBtn);
        assertEquals("请选择损坏位置", Screens.lastToast());
        cell(repair.recyclerView, 2).performClick();
        Screens.click(repair, R.id.submitBtn);
        assertEquals("请上传至少一张图片", Screens.lastToast());
        // After a second of idling neither screen has finished and no report reached the server,
        // so the checks stop the flow before any upload or request.
        Screens.idleFor(1000);
        assertFalse(feedback.isFinishing() || repair.isFinishing());
        assertNull(report("feedback", "13600000203"));
        assertNull(report("repair", "13600000203"));
    }
}
