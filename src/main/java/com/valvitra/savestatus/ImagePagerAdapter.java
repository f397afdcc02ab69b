/*
 * Supplies a ViewPager with one page per file. Each page is inflated from a layout, gets the
 * decoded bitmap of its file, and is given pinch-zoom through PhotoViewAttacher. The pager calls
 * instantiateItem to build and attach a page and destroyItem to detach it. isViewFromObject works
 * because the page view itself is the key object that instantiateItem returns.
 */
package com.valvitra.savestatus;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    View pageView;
    PhotoViewAttacher attacher;
    private Integer[] placeholders = {R.drawable.folder, R.drawable.folder, R.drawable.folder};
    File [] files;
    public ImagePagerAdapter(Context context, File [] files) {
        this.context = context;
        this.files=files;
    }

    @Override public int getCount() {
        // The page count follows the array given at construction, so a null array throws here.
        return files.length;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {

        try
        {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pageView = inflater.inflate(R.layout.customelayout5, null);
        }catch (Exception e){}
try {
    ImageView imageView = (ImageView) pageView.findViewById(R.id.imageView);
    // decodeFile reads the whole image at full size and returns null when the file cannot be
    // decoded, which leaves the page blank.
    Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(files[position]));

    imageView.setImageBitmap(bitmap);
    attacher = new PhotoViewAttacher(imageView);
    ((ViewPager) container).addView(pageView, 0);
}catch (Exception e){}
        // The view returned here is the key that the pager later hands to destroyItem and
        // isViewFromObject.
        return pageView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object view) {
        try {
            ((ViewPager) container).removeView((View) view);
        } catch (Exception e) {
        }
    }


    @Override public boolean isViewFromObject(View view, Object object) {
        // The identity check matches because each page's key object is the page view itself.
        return view == object;
    }
}
