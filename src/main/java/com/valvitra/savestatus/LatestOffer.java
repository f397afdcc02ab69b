/*
 * Shows a vertical list of offers whose pictures, titles and links all come from string-array
 * resources. It passes them to LinkRecyclerAdapter and keeps no state of its own.
 */
package com.valvitra.savestatus;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lists the offers shipped in res/values: a picture and a title each, and the link they open.
 */
public class LatestOffer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Resources res = getResources();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The arrays go in as pictures, titles, links, so entry i of each array must describe the
        // same offer.
        recyclerView.setAdapter(new LinkRecyclerAdapter(this, res.getStringArray(R.array.offer_images),
                res.getStringArray(R.array.offer_titles), res.getStringArray(R.array.offer_links)));
    }
}
