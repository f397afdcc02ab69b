/*
 * Robolectric tests for the launcher list screen and the image pager, plus the helpers that
 * ScreensTest reuses. Each test writes files under the emulated external storage with write and
 * opens a screen with start. It then taps views and checks the intents they launched through
 * started, which takes them one at a time. The @Before step runs ahead of every test so content
 * URIs are built against that test's storage root.
 */
package com.valvitra.savestatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SaveStatusTest {
    /**
     * Prefix of the app-store links the drawer opens; tests add the app id, such as firstapp or
     * secondapp.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";
    /**
     * getUriForFile works only for an authority some provider is declared under, so this must
     * match the app's provider for the share checks to pass.
     */
    static final String AUTHORITY = "com.valvitra.savestatus.fileprovider";

    /** FileProvider keeps the storage root it first saw, and each test has its own. */
    @Before
    public void forgetStorageRoots() throws ReflectiveOperationException {
        // The map is private and static, so it is reached by reflection through its field name; if
        // that name changes, getDeclaredField throws NoSuchFieldException and every test stops in
        // setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Writes a small JPEG picture, or, for any other name, a few bytes standing for a video. */
    static File write(String folder, String name) throws IOException {
        // mkdirs also makes parents, such as DCIM for DCIM/Save Status, and does no harm when they
        // already exist.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Only the suffix decides: a.jpg gets a decodable 8×8 JPEG at quality 90, while b.mp4, or
        // a name with no suffix such as Save Status, gets the eight fixed bytes.
        if (name.endsWith(".jpg"))
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        else
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        return file;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so lists and grids lay out children that tests can click.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Runs what the activity posted to the main looper, such as RecentStatus's adapter, before
        // the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent started(Activity activity) {
        // Each call removes the oldest intent not yet read, so a test that taps twice must read
        // twice; with nothing started it returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list row that shows the file. */
    static View row(SaveStatus activity, File file) {
        // Only laid-out children are searched, and child i is paired with statusFiles[i], which
        // holds while these short lists start at position 0. Rows are found by file because
        // listFiles gives no fixed order.
        ListView list = activity.findViewById(R.id.lst);
        for (int i = 0; i < list.getChildCount(); i++)
            if (activity.statusFiles[i].equals(file))
                return list.getChildAt(i);
        throw new AssertionError("no row for " + file);
    }

    @Test
    public void listsSavedPicturesAndVideosWithTheirDates() throws IOException {
        File picture = write("DCIM/Save Status", "a.jpg");
        File video = write("DCIM/Save Status", "b.mp4");
        SaveStatus activity = start(SaveStatus.class, null);

        assertEquals(2, ((ListView) activity.findViewById(R.id.lst)).getCount());
        View pictureRow = row(activity, picture);
        assertNotNull(((ImageView) pictureRow.findViewById(R.id.imageView)).getDrawable());
        // A picture row hides the video view and a video row hides the picture.
        assertEquals(View.GONE, pictureRow.findViewById(R.id.video).getVisibility());
        View videoRow = row(activity, video);
        assertEquals(View.GONE, videoRow.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.video).getVisibility());
        // The expected text uses this pattern and the default time zone, so the row must format
        // lastModified exactly as MM/dd/yyyy HH:mm:ss.
        String date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(video.lastModified());
        assertEquals(date, ((TextView) videoRow.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void makesTheMissingFolder() {
        start(SaveStatus.class, null);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Save Status").isDirectory());
    }

    @Test
    public void anUnreadableFolderListsNothing() throws IOException {
        // A plain file in the folder's place: listFiles() gives null, as it does without storage.
        write("DCIM", "Save Status");
        SaveStatus activity = start(SaveStatus.class, null);
        // The screen starts and shows an empty list rather than failing on the null listing.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lst)).getCount());
    }

    @Test
    public void rowButtonsOpenShareAndDelete() throws IOException {
        File picture = write("DCIM/Save Status", "a.jpg");
        File video = write("DCIM/Save Status", "b.mp4");
        SaveStatus activity = start(SaveStatus.class, null);
        View pictureRow = row(activity, picture);
        View videoRow = row(activity, video);

        // A tap on the picture, or btn2 on its row, opens images, while btn2 on a video row opens
        // zoom; each gets the absolute file path as its path extra.
        pictureRow.findViewById(R.id.imageView).performClick();
        Intent open = started(activity);
        assertEquals(images.class.getName(), open.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), open.getStringExtra("path"));
        pictureRow.findViewById(R.id.btn2).performClick();
        assertEquals(images.class.getName(), started(activity).getComponent().getClassName());
        videoRow.findViewById(R.id.btn2).performClick();
        open = started(activity);
        assertEquals(zoom.class.getName(), open.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), open.getStringExtra("path"));

        pictureRow.findViewById(R.id.btn3).performClick();
        // The started intent is a chooser, and the send intent it offers sits in its EXTRA_INTENT
        // extra.
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // Without the read grant, the app picked in the chooser could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the URI back through the content resolver shows the provider serves the
        // picture's own bytes.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), activity.getContentResolver().openInputStream(stream).readAllBytes());
        videoRow.findViewById(R.id.btn3).performClick();
        share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(FileProvider.getUriForFile(activity, AUTHORITY, video), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete comes last because the share checks above still read the picture.
        pictureRow.findViewById(R.id.btn1).performClick();
        assertFalse(picture.exists());
        assertEquals("file are delete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adBannerLoadsAndSetupAfterItRuns() {
        SaveStatus activity = start(SaveStatus.class, null);
        // The banner in the layout inflates as an AdView, and the checks below show the action
        // bar, list adapter and toolbar navigation icon were still set up.
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(((ListView) activity.findViewById(R.id.lst)).getAdapter());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
    }

    /** Draws the screen while the drawer slides: DrawerLayout moves only while drawn. */
    static void settle(Activity activity) {
        // Offscreen 480×800 canvas; twenty rounds of 50 ms give the drawer one second of looper
        // time, with a draw after each round.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void toggleOpensTheDrawerAndBackClosesItFirst() {
        SaveStatus activity = start(SaveStatus.class, null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The drawer toggle sits in the toolbar as an ImageButton, so each such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        settle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // With the drawer open, back only closes it and the activity keeps running; the next back,
        // with the drawer shut, finishes it.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsStartTheirScreensAndFinish() {
        // Each pair is a menu item id and the screen it must start; every item also finishes the
        // launcher, so each pair gets a fresh activity.
        Object[][] items = {{R.id.nav_camera, RecentStatus.class}, {R.id.nav_gallery, SaveStatus.class},
                {R.id.images, whatsappimage.class}, {R.id.videos, whatsappvideo.class},
                {R.id.sentimages, sentimage.class}, {R.id.sentvideos, sentvideo.class},
                {R.id.latestoffer, LatestOffer.class}};
        for (Object[] item : items) {
            SaveStatus activity = start(SaveStatus.class, null);
            ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), started(activity).getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void shareAndStoreItemsStayOnThisScreen() {
        SaveStatus activity = start(SaveStatus.class, null);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Share sends the firstapp link as text, and send and youtube open the firstapp and
        // secondapp links as data, without finishing the launcher.
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = started(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + "firstapp", share.getStringExtra(Intent.EXTRA_TEXT));
        menu.performIdentifierAction(R.id.nav_send, 0);
        assertEquals(Uri.parse(STORE + "firstapp"), started(activity).getData());
        menu.performIdentifierAction(R.id.youtube, 0);
        assertEquals(Uri.parse(STORE + "secondapp"), started(activity).getData());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void imagePagerOpensAtThePositionAndSharesThePageShown() throws IOException {
        write("WhatsApp/Media/WhatsApp Images", "a.jpg");
        write("WhatsApp/Media/WhatsApp Images", "b.jpg");
        // The test lists the folder itself to learn which file sits at index 1, because the pager
        // lists the same folder and listFiles order is not fixed.
        File[] listed = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images").listFiles();
        // The activity extra names the folder's screen by class name, and position picks the page
        // to open at: the second of two.
        image activity = start(image.class, new Intent().putExtra("activity", "whatsappimage").putExtra("position", 1));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // PhotoView's attacher takes the page's picture over for pinch-zoom.
        ImageView page = pager.getChildAt(0).findViewById(R.id.imageView);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        // The plus button shares the page shown, so the stream must be the file at index 1 of the
        // listing.
        activity.findViewById(R.id.plus).performClick();
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(activity, AUTHORITY, listed[1]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
