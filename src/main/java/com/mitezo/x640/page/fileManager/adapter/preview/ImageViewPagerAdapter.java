/*
 * Feeds a ViewPager2 with one preview page per entry of a caller-supplied item list. At bind time
 * each page chooses between a video player, a .uir preview and a plain bitmap image. Binding first
 * reads the file's last 20 bytes through checkFile into a shared static buffer. It then picks the
 * layout from the lowercase file extension and, for .uir files, from which device prefix those
 * bytes start with. The ViewPager2 passed in answers the current-page queries and deletions. The
 * constructor's list is kept and edited in place.
 */
package com.mitezo.x640.page.fileManager.adapter.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.mitezo.x640.R;
import com.mitezo.x640.config.h640Config;
import com.mitezo.x640.config.x640Config;
import com.mitezo.x640.page.fileManager.bean.preview.previewImageItem;
import com.mitezo.x640.utils.MyFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.List;

public class ImageViewPagerAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    private List<previewImageItem> imagePaths;

    private Activity activity;

    /**
     * One 20-byte buffer shared by every instance. checkFile zeroes and refills it on each call,
     * so its contents reflect only the latest call.
     */
    private static byte[] endingDescription = new byte[20];

    private ViewPager2 viewPager;

    public ImageViewPagerAdapter(@NonNull List<previewImageItem> imagePaths, Activity activity,ViewPager2 viewPager) {
        this.imagePaths = imagePaths;
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_holder_layout, parent, false);
        return new ImageViewHolder(view);
    }




    /**
     * Returns the file's last 20 bytes as an ASCII string via BytesUtils. A missing file, or one
     * shorter than 20 bytes (its seek position goes negative), raises an IOException and yields
     * "". If fewer bytes are read, the rest stay zero from the fill.
     */
    String checkFile( File file)  {

        Arrays.fill(endingDescription, (byte) 0);


        // 初始化读取器
        try (RandomAccessFile reader = new RandomAccessFile(file, "r")) {
            // 定位至文件末尾前 20 字节
            long keyPosition = reader.length() - endingDescription.length;
            reader.seek(keyPosition);

            // 读取剩余的 20 字节
            reader.read(endingDescription);

            String res = BytesUtils.byteArrayToAsciiString(endingDescription);
            return res;


        } catch (IOException e) {
            return "";
        }

    }



    /**
     * Set to the most recently bound holder on each bind.
     */
    ImageViewHolder holder;

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        this.holder = holder;

        String file1 = imagePaths.get(position).getPath();


        File file = new File(file1);

        // The trailer is read for every file, though only the .uir branch uses it.
        String fileEndingDescription = checkFile(file);




        // When the file is missing, the holder's views and visibility stay as they were from its
        // previous binding.
        if(file.exists()){


            // The path is lowercased before the extension checks, so .MP4 and .UIR match too.
            if(file.getAbsolutePath().toLowerCase().endsWith(".mp4")){


                holder.videoView.setVideoPath(file1);
                holder.videoView.requestFocus();
                holder.mStart.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                int mTotalTime = holder.videoView.getDuration();
                holder.mSeek_Bar.setMax(mTotalTime);

                holder.visible = true;
                holder.mStart.setImageResource(com.example.mybasemodule.R.drawable.ic_player_start);
                holder.isPlaying = false;



                // The video thumbnail is built once with MyFileUtil and cached on the item, so
                // rebinding the same page reuses it. If no bitmap comes back, nothing is cached
                // and the next bind tries again.
                if( imagePaths.get(position).drawable!=null) {
                    holder.videoView.setBackground( imagePaths.get(position).drawable);
                }
                else {

                    Bitmap bmT = MyFileUtil.getFileBitmap(activity,new File(file1), false);

                    if(bmT!=null) {

                        BitmapDrawable dw = new BitmapDrawable(activity.getResources(), bmT);

                        holder.videoView.setBackground(dw);


                        imagePaths.get(position).drawable = dw;
                    }
                }



                // Each branch sets all three layouts, because a recycled holder may still have a
                // different one visible.
                holder.ly_UirPreView.setVisibility(View.GONE);
                holder.videoFrameLayout.setVisibility(View.VISIBLE);
                holder.imageFrameLayout.setVisibility(View.GONE);



            } else if(file.getAbsolutePath().toLowerCase().endsWith(".uir") ){



                // .uir files are dispatched by trailer prefix; if neither device matches,
                // every layout is hidden.
                if(fileEndingDescription.startsWith(x640Config.Device)){
                    // x640Config is checked before h640Config, so a trailer matching both prefixes
                    // goes to initUir.
                    holder.initUir(file1, activity);
                    holder.ly_UirPreView.setVisibility(View.VISIBLE);
                    holder.videoFrameLayout.setVisibility(View.GONE);
                    holder.imageFrameLayout.setVisibility(View.GONE);
                }
                else if(fileEndingDescription.startsWith(h640Config.Device)){
                    holder.initUir_UTi640H(file1, activity);
                    holder.ly_UirPreView.setVisibility(View.VISIBLE);
                    holder.videoFrameLayout.setVisibility(View.GONE);
                    holder.imageFrameLayout.setVisibility(View.GONE);

                }
                else {
                    holder.ly_UirPreView.setVisibility(View.GONE);
                    holder.videoFrameLayout.setVisibility(View.GONE);
                    holder.imageFrameLayout.setVisibility(View.GONE);
                }

            } else {

                // decodeFile returns null for data it cannot decode, and setImageBitmap(null) then
                // leaves the image view empty.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                holder.imageView.setImageBitmap(bitmap);




                holder.ly_UirPreView.setVisibility(View.GONE);
                holder.videoFrameLayout.setVisibility(View.GONE);
                holder.imageFrameLayout.setVisibility(View.VISIBLE);


            }

        }
    }



    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        super.onViewRecycled(holder);
        // 清理资源，释放内存
        holder.Destroy();
    }


    @Override
    public int getItemCount() {
        return imagePaths.size();
    }


    public void updataUI(){

    }


    /**
     * Jumps without animation; out-of-range indexes are ignored.
     */
    public void setCurrentPage(int i) {
        if (i >= 0 && i < imagePaths.size()) {
            viewPager.setCurrentItem(i, false);
        }
    }

    /**
     * Returns null when the pager's index is at or past the end of the list.
     */
    public String getCurrentImage() {
        int currentPosition = viewPager.getCurrentItem();
        if (currentPosition < imagePaths.size()) {
            return imagePaths.get(currentPosition).getPath();
        } else {
            return null;
        }
    }


    public String getImagePath(int i) {
        if (i >= 0 && i < imagePaths.size()) {
            return imagePaths.get(i).getPath();
        } else {
            return null;
        }
    }





    /**
     * Removes from the same list object the constructor received, so the caller's list shrinks
     * too. notifyItemRemoved lets ViewPager2 shift the later pages.
     */
    public void deleteImage(int position) {
        if (position >= 0 && position < imagePaths.size()) {
            imagePaths.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Same as deleteImage, applied to the page ViewPager2 currently shows.
     */
    public void deleteThisImage() {
        int currentPosition = viewPager.getCurrentItem();
        if (currentPosition >= 0 && currentPosition < imagePaths.size()) {
            imagePaths.remove(currentPosition);
            notifyItemRemoved(currentPosition);
        }
    }


    void thisPage(int i){
    }

}
