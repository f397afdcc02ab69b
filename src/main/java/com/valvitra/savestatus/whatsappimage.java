package com.valvitra.savestatus;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;

/**
 * Shows the received WhatsApp images in a grid. sentimage, whatsappvideo and sentvideo show their
 * own folder the same way; the class name is the "activity" that the image screen reads.
 */
public class whatsappimage extends AppCompatActivity {
    String storagePath = String.valueOf(Environment.getExternalStorageDirectory());

    String folder() {
        return "/WhatsApp/Media/WhatsApp Images/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // listFiles() as it comes: the image screen lists the folder again and opens the same index.
        File[] files = new File(storagePath + folder()).listFiles();
        if (files == null)
            files = new File[0];
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new StatusRecyclerAdapter(this, files, getClass().getSimpleName()));
    }
}
