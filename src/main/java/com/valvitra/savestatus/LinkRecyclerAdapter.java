/*
 * Shows a list of link cards, each with a title and an image that Glide loads from a URL. Tapping
 * either view opens the matching link through an ACTION_VIEW intent. The three arrays are read by
 * the same position, so they must line up index by index and be at least as long as imageUrls,
 * which sets the item count. After a tap, both views of the card are disabled, and a background
 * thread has the main thread turn them back on 400 ms later.
 */
package com.valvitra.savestatus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class LinkRecyclerAdapter extends RecyclerView.Adapter<LinkRecyclerAdapter.LinkViewHolder> {
    private Context context;
    View inflatedView;
    /**
     * Parallel arrays: entry i of each one describes row i.
     */
    String [] imageUrls,titles,links;
    int index =0;

    public LinkRecyclerAdapter(Context context, String [] imageUrls, String[] titles, String[] links) {
        this.context = context;
        this.imageUrls=imageUrls;
        this.titles=titles;
        this.links=links;
    }

    @Override
    public LinkRecyclerAdapter.LinkViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        try {
            // Inflating against the parent with attachToRoot false lets the layout's params apply
            // while RecyclerView adds the view itself.
            inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customelayout3, viewGroup, false);
        }
        catch (Exception r)
        { }
        return new LinkViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final LinkViewHolder holder, final int position)
    {

        holder.titleView.setText(titles[position]);
        // Glide loads the image off the main thread and sets it on this ImageView; taking the
        // context from the view ties the request to that view's lifecycle.
        Glide.with(holder.imageView.getContext()).load(imageUrls[position]).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both views are disabled before launching so that a quick second tap cannot open
                // the link twice. The thread below has the main thread turn them back on.
                holder.imageView.setEnabled(false);
                holder.titleView.setEnabled(false);

                try {
                    // Prepending an empty string turns a null entry into the text "null" instead
                    // of throwing at this step.
                    String url=""+links[position];
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If no installed app can handle the URI, startActivity throws, the catch
                    // drops it, and the tap has no visible effect beyond the short disable.
                    context.startActivity(intent);
                }catch (Exception e){}
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // This 400 ms pause is the window in which further taps on the card
                            // are ignored.
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Views are touched on the main thread only.
                        holder.imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                holder.imageView.setEnabled(true);
                                holder.titleView.setEnabled(true);
                            }
                        });
                    }
                }.start();
            }
        });

        // The title listener repeats the image listener, so a tap on the title opens the same link
        // and disables the same pair of views.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.imageView.setEnabled(false);
                holder.titleView.setEnabled(false);

                try {
                    String url=""+links[position];
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }catch (Exception e){}
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Views are touched on the main thread only.
                        holder.imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                holder.imageView.setEnabled(true);
                                holder.titleView.setEnabled(true);
                            }
                        });
                    }
                }.start();
            }
        });


    }
    @Override
    public int getItemCount() {
        // The count comes from imageUrls alone; if titles or links is shorter, onBindViewHolder
        // throws for the extra rows.
        return imageUrls.length;
    }

    /**
     * Holds the two views, looked up once per inflated row, so that each bind skips the lookups.
     */
    public class LinkViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;
        TextView titleView;




        public LinkViewHolder(final View itemView) {
            super(itemView);
            try{
            imageView=(ImageView)itemView.findViewById(R.id.imageView);
            titleView=(TextView)itemView.findViewById(R.id.titles);
            // The row's own click listener does nothing; only the image and the title respond to
            // taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });}catch (Exception e){}

        }

    }

}
