/*
 * Lists the media files in a saved-status folder under DCIM on external storage, with a navigation
 * drawer that switches to the app's other screens. onCreate creates the folder if needed and reads
 * its file list once into statusFiles. It then makes two posts to the main thread's queue: the
 * first builds the list adapter and the second attaches it. SaveStatusFileAdapter treats .jpg
 * files as images and every other file as a video, and each row's buttons delete, open or share
 * that file. A delete re-reads the folder and refreshes the list, so statusFiles is the state that
 * the row buttons and getCount share.
 */
package com.valvitra.savestatus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.text.SimpleDateFormat;

public class SaveStatus extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private AdView adView;
    /**
     * This is the folder that onCreate lists; the delete buttons on image rows re-list it through
     * this field.
     */
    File statusDir;
    /**
     * Holds the current directory listing, which may be null; the adapter treats null as empty.
     * Each delete replaces it.
     */
    File[] statusFiles;
    ListView listView;
    /**
     * Every getView call reassigns these fields, so after a layout pass they refer to the views of
     * the last row built.
     */
    ImageView deleteButton, openButton, shareButton;
    VideoView videoView;
    SaveStatusFileAdapter adapter;
    /**
     * Holds the external storage root as text; folder paths are built by appending to it.
     */
    String storagePath = String.valueOf(Environment.getExternalStorageDirectory());

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intent;
        // Screen targets fall through to the shared start-and-finish code at the end. Share, the
        // two store links and unknown ids instead return early after closing the drawer, so this
        // activity stays open.
        int id = item.getItemId();
        if (id == R.id.nav_camera) {
            intent=new Intent(this,RecentStatus.class);
        } else if (id == R.id.nav_gallery) {
            // Choosing this screen starts a fresh copy of this activity and finishes the current
            // one, which re-reads the folder.
            intent =new Intent(this,SaveStatus.class);
        } else if (id == R.id.images) {
            intent=new Intent(this,whatsappimage.class);
        } else if (id == R.id.videos) {
            intent=new Intent(this,whatsappvideo.class);
        }
        else if (id == R.id.sentimages) {
            intent=new Intent(this,sentimage.class);
        }
        else if (id == R.id.sentvideos) {
            intent=new Intent(this,sentvideo.class);
        } else if (id == R.id.nav_share) {
            String downloadlink = "https://play.google.com/store/apps/details?id=com.example.firstapp";
            // A plain-text ACTION_SEND lets the user pick any app to share the store link.
            Intent sharingintent = new Intent();
            sharingintent.setAction(Intent.ACTION_SEND);
            sharingintent.putExtra(Intent.EXTRA_TEXT, downloadlink);
            sharingintent.setType("text/plain");
            startActivity(sharingintent);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
            return true;
        } else if (id == R.id.nav_send) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.firstapp");
            intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
            return true;
        }else if (id == R.id.youtube) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.secondapp");
            intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
            return true;
        } else if (id == R.id.latestoffer) {
            intent=new Intent(this,LatestOffer.class);
        }else {
            // An unknown id only closes the drawer.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
            return true;
        }
        // finish() takes this screen off the back stack, so Back from the new screen does not
        // return here.
        startActivity(intent);
        finish();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_status);
        try {
            // The ads are set up before the file list. An exception here or later in this block
            // goes to the outer catch, which skips the rest of the setup, including the list and
            // the drawer.
            MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            try {
                // mkdirs also creates any missing parent folders. A failure only logs a warning,
                // and the listing below still runs.
                File statusDir1 = new File(storagePath+"/DCIM/Save Status/");
                if(!statusDir1.exists())
                    statusDir1.mkdirs();
            } catch (Exception e) {
                Log.w("creating file error",e.toString());
            }

            statusDir=new File(storagePath+"/DCIM/Save Status/");
            // listFiles() gives null when the path is not a readable directory, which getCount
            // counts as no files. The list is taken here and after a delete, so files added
            // later show up only after onCreate runs again.
            statusFiles=statusDir.listFiles();

            listView=(ListView)findViewById(R.id.lst);
            // Both Handlers are created on the main thread and post to its queue, so the runnables
            // run in post order after onCreate returns; the adapter therefore exists before
            // setAdapter uses it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    adapter=new SaveStatusFileAdapter();
                }
            });

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.setAdapter(adapter);
                }
            });

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the drawer to the toolbar's home button, and syncState sets the
            // button's icon to match the drawer's current state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            // Sends drawer taps to onNavigationItemSelected above.
            navigationView.setNavigationItemSelectedListener(this);
        }
        catch (Exception e)
        {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recent_status, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Falls back to the default handling; no menu item is handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the activity's statusFiles field on every call, so replacing that field and calling
     * notifyDataSetChanged is enough to redraw the list.
     */
    class SaveStatusFileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return statusFiles == null ? 0 : statusFiles.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built from the position alone, so nothing in the list depends on this value
            // or on getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                // A new row is inflated on every call, so the recycled convertView is not reused.
                // Passing a null root means the layout's own layout params are not applied.
                convertView = getLayoutInflater().inflate(R.layout.customelayout, null);
            }
            catch (Exception e) {
            }


                try {

                    ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
                    videoView = (VideoView) convertView.findViewById(R.id.video);
                    deleteButton = (ImageView) convertView.findViewById(R.id.btn1);
                    openButton = (ImageView) convertView.findViewById(R.id.btn2);
                    shareButton= (ImageView) convertView.findViewById(R.id.btn3);
                    deleteButton.setImageResource(R.drawable.delete);

                    TextView texts =(TextView) convertView.findViewById(R.id.text);
                    // Only a lowercase .jpg suffix selects the image branch; any other name, such
                    // as photo.png or photo.JPG, is shown as a video.
                    if(statusFiles[position].toString().endsWith(".jpg")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        videoView.stopPlayback();
                        videoView.setVisibility(View.GONE);
                        // lastModified returns milliseconds since the epoch, or 0 when the file is
                        // missing. The pattern prints month first with a 24-hour clock.
                        texts.setText(sdf.format(statusFiles[position].lastModified()));
                        // BitmapDrawable decodes the file from its path at full size each time the
                        // row is built.
                        BitmapDrawable d = new BitmapDrawable(getResources(), statusFiles[position].getAbsolutePath());
                        imageView.setImageDrawable(d);
                        videoView.destroyDrawingCache();
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SaveStatus.this, images.class);
                                // The absolute path is the only extra that the image viewer screen
                                // receives.
                                intent.putExtra("path", statusFiles[position].getAbsolutePath());
                                startActivity(intent);
                            }
                        });
                        deleteButton=(ImageView)convertView.findViewById(R.id.btn1);
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The folder is listed again, so the list drops the deleted file.
                                boolean deleted = statusFiles[position].delete();
                                // The re-listing uses the statusDir field, which is the folder
                                // that onCreate set up.
                                statusFiles = statusDir.listFiles();
                                // notifyDataSetChanged makes the ListView call getCount and
                                // getView again, so the positions match the new listing.
                                notifyDataSetChanged();
                                // deleted is false when the file is already gone or cannot be
                                // removed; the list is refreshed in either case.
                                Toast.makeText(SaveStatus.this, deleted ? "file are delete" : "file not deleted", Toast.LENGTH_SHORT).show();

                            }
                        });
                        openButton=(ImageView)convertView.findViewById(R.id.btn2);
                        openButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SaveStatus.this, images.class);
                                intent.putExtra("path", statusFiles[position].getAbsolutePath());
                                startActivity(intent);
                            }
                        });
                        shareButton=(ImageView)convertView.findViewById(R.id.btn3);
                        shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view)
                            {
                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Image");
                                // getUriForFile converts the file into a content URI under the
                                // authority packageName + ".fileprovider". That authority must
                                // match a provider declared in the manifest whose paths cover this
                                // folder; otherwise the call throws IllegalArgumentException.
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SaveStatus.this, getPackageName() + ".fileprovider", statusFiles[position]));
                                // The read grant lets the receiving app open the content URI
                                // without a storage permission of its own.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Wrapping the intent in a chooser shows the app picker on every
                                // share, with the given text as its title.
                                startActivity(Intent.createChooser(intent, "Email:"));
                            }
                        });
                    }
                    else
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        // The image view is hidden and cleared, so a video row shows only its
                        // VideoView.
                        imageView.setVisibility(View.GONE);
                        imageView.setImageResource(0);
                        texts.setText(sdf.format(statusFiles[position].lastModified()));
                        final String savePath=statusFiles[position].getAbsolutePath();
                        storagePath = String.valueOf(Environment.getExternalStorageDirectory());
                        // This local File shadows the statusDir field and names the same folder;
                        // the delete listener on video rows re-lists this local File.
                        File statusDir=new File(storagePath+"/DCIM/Save Status/");
                        videoView.setKeepScreenOn(true);
                        // setVideoPath starts preparing the file, and seekTo(5) requests the
                        // position 5 ms into it; nothing here starts playback.
                        videoView.setVideoPath(savePath);
                        videoView.seekTo(5);
                        videoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SaveStatus.this, zoom.class);
                                // savePath is fixed when the row is bound, so open and tap use
                                // this row's file. Delete and share read statusFiles[position] at
                                // click time, so they use whatever file the current listing holds
                                // at that index.
                                intent.putExtra("path", savePath);
                                startActivity(intent);
                            }
                        });
                        deleteButton=(ImageView)convertView.findViewById(R.id.btn1);
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the same delete, re-list and refresh flow as the image
                                // rows.
                                boolean deleted = statusFiles[position].delete();
                                statusFiles = statusDir.listFiles();
                                notifyDataSetChanged();
                                Toast.makeText(SaveStatus.this, deleted ? "file are delete" : "file not deleted", Toast.LENGTH_SHORT).show();

                            }
                        });

                        openButton=(ImageView)convertView.findViewById(R.id.btn2);
                        openButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SaveStatus.this, zoom.class);
                                intent.putExtra("path", savePath);
                                startActivity(intent);
                            }
                        });
                        shareButton=(ImageView)convertView.findViewById(R.id.btn3);
                        shareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                // Uses the same share flow as the image rows, with a video MIME
                                // type and subject.
                                intent.setType("video/*");
                                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Video");
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SaveStatus.this, getPackageName() + ".fileprovider", statusFiles[position]));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(intent, "Email:"));
                            }
                        });
                    }
                } catch (Exception e) {
                }

            // If inflation threw, the method returns the convertView that was passed in, which may
            // be null.
            return convertView;
        }

    }

}
