/*
 * The -Dstorage folder is copied in before the activity is built, because the list shows the files
 * present when the screen starts. It runs with native graphics at a 360×800 dp size, so drawing
 * the decor view gives real pixels.
 */
package com.valvitra.savestatus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start command's host, the phone's part and no more: copies the folder named by -Dstorage
 * into Robolectric's external storage, starts the launcher, writes the screen to target/screen.png
 * and prints the rows that the list shows. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class Start {
    @Test
    public void start() throws IOException {
        // Without -Dstorage the property is null, and new File(null) throws NullPointerException.
        copy(new File(System.getProperty("storage")), Environment.getExternalStorageDirectory());
        SaveStatus activity = Robolectric.buildActivity(SaveStatus.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is set once visible() has
        // attached the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and the target folder must
        // already exist.
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + png.getAbsolutePath());

        ListView list = activity.findViewById(R.id.lst);
        // Children are only the rows on screen, while getCount counts every file, so the two
        // numbers can differ.
        System.out.println("rows shown: " + list.getChildCount() + " of " + list.getCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean picture = row.findViewById(R.id.imageView).getVisibility() == View.VISIBLE;
            // Adding the first visible position maps each on-screen child back to its index in
            // statusFiles.
            System.out.println("  " + activity.statusFiles[list.getFirstVisiblePosition() + i].getName()
                    + "  " + ((TextView) row.findViewById(R.id.text)).getText()
                    + "  " + (picture ? "picture" : "video"));
        }
    }

    static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles())
                copy(child, new File(to, child.getName()));
        } else {
            // COPY_ATTRIBUTES keeps each file's modified time, which the rows show as their date;
            // REPLACE_EXISTING lets an existing file be overwritten.
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
    }
}
