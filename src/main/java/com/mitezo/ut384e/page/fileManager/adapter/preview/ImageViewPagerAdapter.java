/*
 * Feeds a ViewPager2 with one page per previewImageItem, choosing per file between a video player,
 * a .uir preview and a decoded bitmap. On bind, the file's last 20 bytes are read into a shared
 * buffer. For .uir files they are prefix-matched against the Device strings of Config_640X and
 * Config_640H to pick the holder's init method. Video background drawables are cached on the item
 * so later binds reuse them. Paging and deletion helpers work on the same list through viewPager's
 * current item, and each holder's Destroy runs on recycle.
 */
package com.mitezo.ut384e.page.fileManager.adapter.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.Config_640H;
import com.mitezo.ut384e.config.Config_640X;
import com.mitezo.ut384e.page.fileManager.bean.preview.previewImageItem;
import com.mitezo.ut384e.util.MyFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

public class ImageViewPagerAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    /**
     * Held by reference, so removals here also change the caller's list.
     */
    private List<previewImageItem> imagePaths;
    private Activity activity;
    private ViewPager2 viewPager;




    public ImageViewPagerAdapter(List<previewImageItem> imagePaths, Activity activity, ViewPager2 viewPager) {
        this.imagePaths = imagePaths;
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ut384e_preview_holder_layout, parent, false);
        return new ImageViewHolder(view);
    }

    // 读取文件末尾的设备描述
     String checkFile(File f) {
        Arrays.fill(endingDescription, (byte) 0);
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            raf.seek(raf.length() - endingDescription.length);
            raf.read(endingDescription);
        } catch (IOException e) {
            return "";
        }
        return BytesUtils.byteArrayToAsciiString(endingDescription);
    }

    /**
     * Static, so all adapter instances share one buffer.
     */
    private static byte[] endingDescription = new byte[20];

    /**
     * The holder most recently bound, overwritten on every bind.
     */
    ImageViewHolder holder;

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        this.holder = holder;

        String file = imagePaths.get(position).getPath();

        File f = new File(file);

        // Read before the existence check; for a missing file the holder is then left unchanged.
        String check = checkFile(f);

        if (f.exists()) {
            // Extensions are matched case-insensitively, so CLIP.MP4 plays as video.
            if (f.getAbsolutePath().toLowerCase().endsWith(".mp4")) {
                holder.videoView.setVideoPath(file);
                //获取焦点
                holder.videoView.requestFocus();
                holder.mStart.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);

                int duration = holder.videoView.getDuration();
                holder.mSeek_Bar.setMax(duration);

                holder.visible = true;
                holder.mStart.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                holder.isPlaying = false;

                // A drawable cached on the item is reused; otherwise one is built from
                // MyFileUtil.getFileBitmap and stored when non-null, so later binds skip that
                // work.
                if (imagePaths.get(position).drawable != null) {
                    holder.videoView.setBackground(imagePaths.get(position).drawable);
                } else {
                    Bitmap firstFrameBitmap = MyFileUtil.getFileBitmap(activity, new File(file), false);
                    if (firstFrameBitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), firstFrameBitmap);
                        holder.videoView.setBackground(bitmapDrawable);
                        imagePaths.get(position).drawable = bitmapDrawable;
                    }

                }

                holder.ly_UirPreView.setVisibility(View.GONE);
                holder.videoFrameLayout.setVisibility(View.VISIBLE);
                holder.imageFrameLayout.setVisibility(View.GONE);
            } else if (f.getAbsolutePath().toLowerCase().endsWith(".uir")) {

                // An unrecognised trailer hides all three containers and leaves the page blank.
                if (check.startsWith(Config_640X.Device)) {
                    holder.initUir(file, activity);
                    holder.ly_UirPreView.setVisibility(View.VISIBLE);
                    holder.videoFrameLayout.setVisibility(View.GONE);
                    holder.imageFrameLayout.setVisibility(View.GONE);
                } else if (check.startsWith(Config_640H.Device)) {
                    holder.initUir_UTi640H(file, activity);
                    holder.ly_UirPreView.setVisibility(View.VISIBLE);
                    holder.videoFrameLayout.setVisibility(View.GONE);
                    holder.imageFrameLayout.setVisibility(View.GONE);
                } else {
                    holder.ly_UirPreView.setVisibility(View.GONE);
                    holder.videoFrameLayout.setVisibility(View.GONE);
                    holder.imageFrameLayout.setVisibility(View.GONE);
                }

            } else {
                // Any other extension is decoded as a full-size bitmap.
                Bitmap decodedImage = BitmapFactory.decodeFile(f.getAbsolutePath());
                holder.imageView.setImageBitmap(decodedImage);

                holder.ly_UirPreView.setVisibility(View.GONE);
                holder.videoFrameLayout.setVisibility(View.GONE);
                holder.imageFrameLayout.setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    public void onViewRecycled(ImageViewHolder holder) {
        super.onViewRecycled(holder);
        // Calls the holder's Destroy each time ViewPager2 recycles a page.
        holder.Destroy();
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    void thisPage(int position) {
    }

    public void setCurrentPage(int pageIndex) {
        // Out-of-range indices are ignored; passing false jumps without smooth scrolling.
        if (pageIndex >= 0 && pageIndex < imagePaths.size()) {
            viewPager.setCurrentItem(pageIndex, false);
        }
    }

    public String getCurrentImage() {
        int index = viewPager.getCurrentItem();
        // Returns null when the pager's index is not below the list size.
        if (index < imagePaths.size()) {
            return imagePaths.get(index).getPath();
        }
        return null;
    }

    public String getImagePath(int position) {
        if (position >= 0 && position < imagePaths.size()) {
            return imagePaths.get(position).getPath();
        }
        return null;
    }

    /**
     * Removes only the list entry, not the file; notifyItemRemoved shifts later pages down, so
     * removing index 2 of 5 leaves 4 pages and old index 3 becomes 2.
     */
    public void deleteImage(int position) {
        if (position >= 0 && position < imagePaths.size()) {
            imagePaths.remove(position);
            notifyItemRemoved(position); // 通知Adapter数据已更改
        }
    }

    public void deleteThisImage() {
        // Removes whichever page the pager currently shows.
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position < imagePaths.size()) {
            imagePaths.remove(position);
            notifyItemRemoved(position); // 通知Adapter数据已更改
        }
    }

    public void updataUI(){
    }

}
