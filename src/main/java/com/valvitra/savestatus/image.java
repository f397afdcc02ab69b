/*
 * Shows images full screen in a pager. It reads the "activity" and "position" extras, picks a
 * source folder under external storage from the activity name, lists that folder, and pages
 * through the files with ImagePagerAdapter, starting at the given position. A floating button
 * shares the image at currentPosition through FileProvider. Scroll callbacks update
 * currentPosition, which is the state that links paging and sharing.
 */
package com.valvitra.savestatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;

public class image extends AppCompatActivity {
    /**
     * mediaFiles stays null when the activity name matches neither folder or when the listing
     * fails; constructing the adapter does not touch it, but the pager's first getCount throws,
     * and that inner catch swallows the error.
     */
    File mediaDir, mediaFiles [];
    Bundle extras;
    int currentPosition;
    String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
      FloatingActionButton shareButton;
    ViewPager viewPager;
    @Override
    public void onBackPressed()
    {
        // Back only finishes this screen, which returns to whichever screen started it.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        try {
            shareButton = (FloatingActionButton) findViewById(R.id.plus);
        // getExtras returns null when the intent carries no extras; the NullPointerException that
        // follows goes to the outer catch and ends the setup.
        extras= getIntent().getExtras();
            String activityName=extras.getString("activity");
            // getInt returns 0 when there is no position extra, so the pager then starts at the
            // first file.
            int position = extras.getInt("position");
        if(activityName.equals("sentimage"))
        {
            mediaDir = new File(storagePath + "/WhatsApp/Media/WhatsApp Images/Sent/");
            mediaFiles = mediaDir.listFiles();

        }
        else if(activityName.equals("whatsappimage"))
        {
            mediaDir = new File(storagePath + "/WhatsApp/Media/WhatsApp Images/");
            mediaFiles = mediaDir.listFiles();
        }
        viewPager=(ViewPager)findViewById(R.id.viewPager);
       try{
        ImagePagerAdapter adapter = new ImagePagerAdapter(this,mediaFiles);
        viewPager.setAdapter(adapter);
        // The caller's index is applied to this screen's own listing of the chosen folder.
        viewPager.setCurrentItem(position);
       }catch(Exception e){}

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // onPageScrolled reports the leftmost visible page, so during a swipe from
                    // page 3 to page 4 this stays 3 until the pager settles on 4.
                    currentPosition = position;
                }

                @Override
                public void onPageSelected(int position) {

                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Image");
                    // The shared file is mediaFiles[currentPosition], the page that onPageScrolled
                    // last reported.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(image.this, getPackageName() + ".fileprovider", mediaFiles[currentPosition]));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Email:"));
                }
            });

        }
        catch(Exception e){}
    }
}
