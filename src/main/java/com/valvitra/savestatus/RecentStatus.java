/*
 * Reuses the saved-status list screen for the statuses folder. The parent builds the screen and
 * its rows. This class then swaps in that folder's files and an adapter whose btn1 copies the
 * file. The file array reaches the parent's row code through the inherited statusFiles field.
 */
package com.valvitra.savestatus;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Lists "WhatsApp/Media/.Statuses" the way SaveStatus lists its folder. btn1 saves the status: it
 * copies the file into "DCIM/Save Status", which SaveStatus's onCreate makes if missing.
 */
public class RecentStatus extends SaveStatus {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before SaveStatus's posted runnables read it.
        statusFiles = new File(storagePath + "/WhatsApp/Media/.Statuses/").listFiles();
        // Posted after super.onCreate, so on the main looper it runs after anything the parent
        // posted without delay during that call, and this adapter is the one left on the list.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                listView.setAdapter(new RecentStatusFileAdapter());
            }
        });
    }

    class RecentStatusFileAdapter extends SaveStatusFileAdapter {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            // The parent's row is kept and only btn1 changes: it gets a save icon, and
            // setOnClickListener replaces any listener the parent set.
            ImageView saveButton = (ImageView) row.findViewById(R.id.btn1);
            saveButton.setImageResource(R.drawable.save);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        FileChannel source = new FileInputStream(statusFiles[position]).getChannel();
                        // FileOutputStream creates the copy or truncates a saved file of the same
                        // name; if DCIM/Save Status is missing it throws, and the failure toast
                        // shows.
                        FileChannel target = new FileOutputStream(storagePath + "/DCIM/Save Status/" + statusFiles[position].getName()).getChannel();
                        target.transferFrom(source, 0, source.size());
                        source.close();
                        target.close();
                        Toast.makeText(RecentStatus.this, "status saved", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(RecentStatus.this, "status not saved", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return row;
        }
    }
}
