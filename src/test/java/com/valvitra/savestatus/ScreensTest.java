/*
 * Robolectric tests for the screens the launcher leads to: the recent-status list, the folder
 * grids, the picture viewer, the video player and the offers list. They reuse SaveStatusTest's
 * write, start and started. Files therefore go under each test's own external storage, and each
 * started intent is read once.
 */
package com.valvitra.savestatus;

import static com.valvitra.savestatus.SaveStatusTest.start;
import static com.valvitra.savestatus.SaveStatusTest.started;
import static com.valvitra.savestatus.SaveStatusTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void recentStatusSavesAStatusIntoSaveStatus() throws IOException {
        File status = write("WhatsApp/Media/.Statuses", "a.jpg");
        // One file in the status folder gives one row, so child 0 is that status.
        RecentStatus activity = start(RecentStatus.class, null);
        ListView list = activity.findViewById(R.id.lst);
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);

        // btn1 copies the status into DCIM/Save Status, which starting the screen made, and the
        // original stays in place.
        row.findViewById(R.id.btn1).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Save Status/a.jpg");
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("status saved", ShadowToast.getTextOfLatestToast());
        assertTrue(status.exists());
        // btn2 still opens the status by its path, as on the launcher rows.
        row.findViewById(R.id.btn2).performClick();
        assertEquals(status.getAbsolutePath(), started(activity).getStringExtra("path"));
    }

    @Test
    public void imageFoldersOpenTheImagePagerAtTheTappedPicture() throws IOException {
        write("WhatsApp/Media/WhatsApp Images", "a.jpg");
        write("WhatsApp/Media/WhatsApp Images/Sent", "b.jpg");
        // whatsappimage lists a.jpg and the Sent folder, two entries, so last is 1; sentimage
        // lists only b.jpg, so last is 0.
        for (Class<? extends whatsappimage> type : java.util.Arrays.asList(whatsappimage.class, sentimage.class)) {
            RecyclerView grid = start(type, null).findViewById(R.id.recyclerView);
            // The received folder also lists its Sent folder: the last entry is tapped either way.
            int last = grid.getAdapter().getItemCount() - 1;
            View cell = grid.findViewHolderForAdapterPosition(last).itemView;
            cell.findViewById(R.id.imageView).performClick();
            Intent open = started((Activity) grid.getContext());
            assertEquals(image.class.getName(), open.getComponent().getClassName());
            // The pager gets the tapped adapter position and the grid screen's simple class name.
            assertEquals(last, open.getIntExtra("position", -1));
            assertEquals(type.getSimpleName(), open.getStringExtra("activity"));
        }
    }

    @Test
    public void videoFoldersOpenTheTappedVideo() throws IOException {
        File received = write("WhatsApp/Media/WhatsApp Video", "a.mp4");
        File sent = write("WhatsApp/Media/WhatsApp Video/Sent", "b.mp4");
        Object[][] folders = {{whatsappvideo.class, received}, {sentvideo.class, sent}};
        for (Object[] folder : folders) {
            // The table holds the classes as Object, so the cast to Class<Activity> is unchecked.
            @SuppressWarnings("unchecked")
            Activity activity = start((Class<Activity>) folder[0], null);
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            // Every cell whose video view shows is tapped; started() then reads the first intent,
            // which must open the folder's own video file.
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                View cell = grid.findViewHolderForAdapterPosition(i).itemView;
                if (cell.findViewById(R.id.video).getVisibility() == View.VISIBLE)
                    cell.findViewById(R.id.video).performClick();
            }
            Intent open = started(activity);
            assertEquals(zoom.class.getName(), open.getComponent().getClassName());
            assertEquals(((File) folder[1]).getAbsolutePath(), open.getStringExtra("path"));
        }
    }

    @Test
    public void aReusedCellShowsItsNewFile() throws IOException {
        write("WhatsApp/Media/WhatsApp Images", "a.jpg");
        write("WhatsApp/Media/WhatsApp Images", "b.mp4");
        write("WhatsApp/Media/WhatsApp Images/Sent", "c.jpg");
        RecyclerView grid = start(whatsappimage.class, null).findViewById(R.id.recyclerView);
        StatusRecyclerAdapter adapter = (StatusRecyclerAdapter) grid.getAdapter();
        // Finds b.mp4's index, since listFiles gives no fixed order among a.jpg, b.mp4 and the
        // Sent folder.
        int video = 0;
        while (!adapter.files[video].getName().equals("b.mp4"))
            video++;
        // One holder is created and then rebound repeatedly, as a recycled cell would be.
        StatusRecyclerAdapter.StatusViewHolder cell = adapter.createViewHolder(grid, 0);
        // Each file in turn, after the video and before it.
        for (int i = 0; i < adapter.files.length; i++)
            for (int bound : new int[] {video, i, video}) {
                // Three entries give nine binds: video, entry i, video again, so every entry
                // follows a video and a video follows every entry; the video view must show only
                // when the bound entry is the video.
                adapter.bindViewHolder(cell, bound);
                View shown = cell.itemView.findViewById(bound == video ? R.id.video : R.id.imageView);
                // The file name is the failure message, naming the entry that showed the wrong
                // view.
                assertEquals(adapter.files[bound].getName(), View.VISIBLE, shown.getVisibility());
            }
    }

    @Test
    public void imagesShowsThePictureAtThePath() throws IOException {
        File picture = write("DCIM/Save Status", "a.jpg");
        images activity = start(images.class, new Intent().putExtra("path", picture.getAbsolutePath()));
        // A drawable shows the written JPEG was decoded from the path.
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void zoomPlaysTheVideoAtThePath() throws IOException {
        File video = write("DCIM/Save Status", "b.mp4");
        zoom activity = start(zoom.class, new Intent().putExtra("path", video.getAbsolutePath()));
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.video));
        assertEquals(video.getAbsolutePath(), player.getVideoPath());
        // The shadow records the path handed to the view and that start() was called.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void latestOfferShowsOffersAndOpensTheirLinksOnceIn400ms() throws InterruptedException {
        LatestOffer activity = start(LatestOffer.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The offer resources hold two entries, and row 1 is the one titled Our other app.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        TextView title = row.findViewById(R.id.titles);
        ImageView picture = row.findViewById(R.id.imageView);
        assertEquals("Our other app", title.getText().toString());
        // The picture arrives after layout, so the loop sleeps real time and idles the main looper
        // up to 50 times, about one second, until a drawable appears.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(picture.getDrawable());

        // A title tap opens the offer's link and at once disables the picture, so a second tap
        // cannot open it again.
        title.performClick();
        Uri link = Uri.parse("https://play.google.com/store/apps/details?id=com.example.secondapp");
        assertEquals(link, started(activity).getData());
        assertFalse(picture.isEnabled());
        // After 600 ms, longer than the 400 ms in the test name, both views are enabled again and
        // a picture tap opens the same link.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picture.isEnabled() && title.isEnabled());
        picture.performClick();
        assertEquals(link, started(activity).getData());
    }
}
