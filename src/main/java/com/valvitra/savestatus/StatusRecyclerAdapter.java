/*
 * Binds an array of files to rows that show a decoded image, a VideoView set to the file, or a
 * folder icon, chosen by the file-name suffix. Taps open a full viewer. The image view sends the
 * file's path, its position and the caller's activityName to the image pager screen, and the video
 * view sends the path and activityName to the zoom screen. activityName passes through unchanged,
 * and the image screen uses it to choose which folder to page through.
 */
package com.valvitra.savestatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.File;

public class StatusRecyclerAdapter extends RecyclerView.Adapter<StatusRecyclerAdapter.StatusViewHolder> {
    private Context context;
    View inflatedView;
    File[] files;
    int index=0;
    /**
     * The image screen compares this value with "sentimage" and "whatsappimage" to pick its
     * folder.
     */
    String activityName;

    public StatusRecyclerAdapter(Context context, File[] files,String activityName) {
        this.context = context;
        this.files=files;
        this.activityName=activityName;
    }

    @Override
    public StatusRecyclerAdapter.StatusViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        try {
            inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customelayout1, viewGroup, false);
        }
        catch (Exception r)
        { }
        return new StatusViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final StatusViewHolder holder, final int position)
    {
        // The suffix checks are case-sensitive: a.JPG falls through to the folder branch, while
        // both .mp4 and .MP4 count as video.
        if(files[position].toString().endsWith(".jpg")||files[position].toString().endsWith(".jpeg")||files[position].toString().endsWith(".png")||files[position].toString().endsWith(".gif")) {
            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(files[position]));
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
        }
        else if(files[position].toString().endsWith(".mp4")||files[position].toString().endsWith(".3gp")||files[position].toString().endsWith(".MP4"))
        {
            holder.imageView.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.VISIBLE);
            // Setting the path starts preparing the video, and seekTo(2) requests the position 2
            // ms into it; nothing here starts playback.
            holder.videoView.setVideoPath(files[position].getAbsolutePath());
            holder.videoView.setKeepScreenOn(true);
            holder.videoView.seekTo(2);
        }
        else
        {
            // A file with any other suffix shows the folder drawable in the image view.
            holder.imageView.setImageResource(R.drawable.folder);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.drawable.folder);
        }

        // This listener is set on every row, including folder rows, so tapping a folder icon also
        // opens the image viewer with that path.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, image.class);
                intent.putExtra("path", files[position].getAbsolutePath());
                // The image screen opens its pager at this index in its own listing, which points
                // at the same file only if that listing has the same order as this array.
                intent.putExtra("position", position);
                intent.putExtra("activity", activityName);
                context.startActivity(intent);
            }
        });

        holder.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,zoom.class);
                intent.putExtra("path", files[position].getAbsolutePath());
                intent.putExtra("activity", activityName);
                context.startActivity(intent);
            }
        });


    }
    @Override
    public int getItemCount() {
        // A null array throws here.
        return files.length;
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder
    {
        VideoView videoView;
        ImageView imageView;
        RelativeLayout rootLayout;

        /**
         * The views are looked up once per inflated row and reused across binds.
         */
        public StatusViewHolder(final View itemView) {
            super(itemView);
            imageView =(ImageView)itemView.findViewById(R.id.imageView);
            videoView =(VideoView) itemView.findViewById(R.id.video);
            rootLayout= (RelativeLayout) itemView.findViewById(R.id.rview);
        }
    }


}
