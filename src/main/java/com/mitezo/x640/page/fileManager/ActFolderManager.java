/*
 * Shows a two-column grid of photo albums and lets the user create, rename, select and delete
 * them. loading() fills the shared itemList in a fixed order: the all-pictures folder, favorites,
 * the PDF folder, the FTP album, then user albums held in MKV slots "photo_album_0" to
 * "photo_album_29". reLoading() leaves selection mode, clears the list and runs loading() again;
 * updateItem() posts the adapter refresh to the main looper. Selection is kept by the adapter, and
 * the popup's buttons act on adapter.getChoosePaths(). The FTP album's icon and count are filled
 * in later by a background thread guarded by ThreadBusy.
 */
package com.mitezo.x640.page.fileManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mybasemodule.utils.other.DBHelper;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.popup.EditTextDialog;
import com.example.mybasemodule.utils.popup.SwitchPopup;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.fileManager.adapter.MyAdapter;
import com.mitezo.x640.page.fileManager.bean.FileViewItem;
import com.mitezo.x640.page.fileManager.bean.vLinkInfo;
import com.mitezo.x640.page.fileManager.bean.vLinkUtils;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.widget.ftpLoginDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActFolderManager extends BaseActivity
{
    TitleBarView titleBar;
    MyAdapter adapter;
    protected EditTextDialog editTextDialog_rename;
    RecyclerView rv_folderList;
    List<FileViewItem> itemList;
    /**
     * Half the screen width in pixels, used as the square box for every album icon; a 1080 px wide
     * screen gives 540.
     */
    int Max_Width;
    /**
     * Folder whose entries are counted for the all-pictures album and whose first listed file can
     * supply that album's icon.
     */
    String mIrPath = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH);
    /**
     * Bound to the main looper so the FTP thread can post adapter refreshes through updateItem().
     */
    Handler updateItem_Handler;
    vLinkUtils vLink;
    SwitchPopup switchPopup;
    ImageButton ib_select_all;
    ImageButton ib_rename;
    ImageButton ib_delete;

    /**
     * Volatile because the FTP thread clears it while the UI thread reads it in connectToFtp to
     * refuse a second connection.
     */
    volatile boolean ThreadBusy = false;
    /**
     * Kept as a field so the FTP thread can change this item's icon and count after loading() has
     * already added it.
     */
    FileViewItem item_FTP;
    String FTP_user ;
    String FTP_password ;
    ftpLoginDialog loginDialog;
    /**
     * Set on each connectToFtp call and read later by the thread to decide whether a failed
     * connection shows a toast.
     */
    boolean isErrorToast = false;
    Thread ftpConnectThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_folder_manager);
        // Must exist before any loading() call, which reads favorites and user albums through it.
        vLink = new vLinkUtils(context);
        initUi();

        // The first back press only leaves selection mode; back finishes the activity only when
        // nothing is being selected.
        setBackPressed(()->
        {
            if (adapter.isChooseMode())
            {
                cancelChoseMode();
            }
            else finish();
        });
    }

    void initUi()
    {
        // ======= 标题栏 =======
        titleBar = findViewById(R.id.titleBar_ActFolderManager);
        titleBar.r_Mode = 2;
        titleBar.initUi(context);
        titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_new_folder);
        titleBar.ib_rightBt_2.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
        titleBar.setTitleText(getString(R.string.photo_manager));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressed();
            }
        });
        titleBar.ib_rightBt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelChoseMode();
                // The 30-album cap matches the 30 MKV slots that registerNewFolder fills, so a new
                // name always finds a free slot here.
                if (getAlbumCnt() >= 30) {
                    showToast(getString(R.string.toast_message_album_max));
                    return;
                }
                showEditTextPopup();
                // Pre-fills the inherited dialog, set up in registerNewFolder, with the default
                // new-album name.
                editTextDialog.setText(getString(R.string.album_new));
            }
        });
        titleBar.ib_rightBt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode this enters it with nothing selected; inside it, the same
                // button leaves.
                if (!adapter.mChooseMode)
                    setAllSelect(false);
                else
                    cancelChoseMode();
            }
        });

        switchPopup = new SwitchPopup(activity);
        switchPopup.setSheet(1);
        ib_select_all = new ImageButton(activity);
        ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
        switchPopup.addImageButton(ib_select_all,"ib_select_all",1);
        ib_rename = new ImageButton(activity);
        ib_rename.setImageResource(com.example.mybasemodule.R.drawable.ic_rename_);
        // Rename starts hidden; the item check callback shows it only while exactly one item is
        // chosen.
        ib_rename.setVisibility(View.GONE);
        switchPopup.addImageButton(ib_rename,"ib_rename",2);
        ib_delete = new ImageButton(activity);
        ib_delete.setImageResource(com.example.mybasemodule.R.drawable.ic_delete_);
        switchPopup.addImageButton(ib_delete,"ib_delete",3);
        switchPopup.registerCallback(new SwitchPopup.Callback()
        {
            @Override
            public void onCallback(String tag) {
                DebugLog.d(tag+" is Click!");
                if (Objects.equals(tag,"ib_select_all"))
                {
                    // Toggles select-all, then syncs the popup icon with the adapter's allChoose
                    // flag.
                    setAllSelect(!adapter.allChoose);
                    checkSwitchPopupSheet();
                }
                else if (Objects.equals(tag,"ib_rename"))
                    editTextDialog_rename.show();
                else if (Objects.equals(tag,"ib_delete")) {
                    // For each chosen path, the text after "vLink_" is the MKV key, so
                    // "vLink_photo_album_3" frees slot "photo_album_3". Every path, prefixed or
                    // not, also has its database table cleared, and reLoading rebuilds the grid.
                    ArrayList<String> list = adapter.getChoosePaths();
                    DBHelper dbHelper = new DBHelper(context);
                    for (int i=0;i<list.size();i++)
                    {
                        String path = list.get(i);
                        if (path.startsWith("vLink_"))
                        {
                            MKV.removeString(path.substring("vLink_".length()));
                        }
                        dbHelper.clearTable(path);
                    }
                    reLoading();
                }
            }
        });
        updateItem_Handler = new Handler(Looper.getMainLooper());

        // 注册dialog回调
        registerNewFolder();
        registerReNameFolder();

        //=======初始化数据=======
        // 图标最大宽度
        Max_Width = ScreenUtils.getScreenWidth(context)/2;

        // 初始化 RecyclerView
        rv_folderList = findViewById(R.id.rv_folderList);
        rv_folderList.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rv_folderList.setItemAnimator(null); // 关闭动画
        rv_folderList.setNestedScrollingEnabled(false); // 关闭滑动，与ScrollView同运行
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        rv_folderList.setLayoutManager(gridLayoutManager);
        rv_folderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                }
            }
        });

        itemList = new ArrayList<>();

        // 屏幕
        DisplayMetrics displayMetric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetric);
        int screenWidth = displayMetric.widthPixels;
        adapter = new MyAdapter(this,itemList,screenWidth);
        rv_folderList.setAdapter(adapter);
        adapter.updateList();

        //监听器
        listenerItemClick();
    }

    private void checkSwitchPopupSheet() {
        if (adapter.allChoose) ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
        else ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
    }

    private void registerNewFolder()
    {
        // ======= 注册 EditTextDialog =======
        editTextDialog.setTitle(getString(R.string.album_new));
        editTextDialog.setCancelBtText(getString(R.string.dialog_bt_cancel));
        editTextDialog.setConfirmBtText(getString(R.string.dialog_bt_confirm));
        editTextDialog.registerYesCallback(new EditTextDialog.YesCallback()
        {
            @Override
            public void onCallback() {
                String editTextStr = editTextDialog.editTextStr;
                // An empty name is refused with a toast and the dialog stays open.
                if (Objects.equals(editTextStr,""))
                {
                    showToast(getString(R.string.toast_message_input_null));
                    return;
                }
                // Any of the 30 slots holding the same name blocks creation, so album names stay
                // unique.
                for (int i=0;i<30;i++)
                {
                    String str = MKV.getString(String.format("photo_album_%d",i),"");
                    if (!Objects.equals(str,""))
                    {
                        if (Objects.equals(editTextStr,str))
                        {
                            showToast(getString(R.string.toast_message_album_exists));
                            return;
                        }
                    }
                }
                editTextDialog.dismiss();
                // The name goes into the first empty slot; with slots 0 and 1 used and 2 empty, it
                // is stored under "photo_album_2". If no slot is empty, nothing is written, yet
                // the dialog still closes.
                for (int i = 0;i<30;i++)
                {
                    if (Objects.equals(MKV.getString(String.format("photo_album_%d",i),""), ""))
                    {
                        MKV.putString(String.format("photo_album_%d",i),editTextStr);
                        break;
                    }
                }
                reLoading();
            }
        });
    }

    private void registerReNameFolder()
    {
        // ======= 注册 EditTextDialog =======
        editTextDialog_rename = new EditTextDialog(activity);
        editTextDialog_rename.setTitle(getString(R.string.dialog_message_edit_text));
        editTextDialog_rename.setCancelBtText(getString(R.string.dialog_bt_cancel));
        editTextDialog_rename.setConfirmBtText(getString(R.string.dialog_bt_confirm));
        editTextDialog_rename.registerYesCallback(new EditTextDialog.YesCallback()
        {
            @Override
            public void onCallback() {
                // Applies the same empty-name and duplicate checks as album creation.
                String editTextStr = editTextDialog_rename.editTextStr;
                if (Objects.equals(editTextStr,""))
                {
                    showToast(getString(R.string.toast_message_input_null));
                    return;
                }
                for (int i=0;i<30;i++)
                {
                    String str = MKV.getString(String.format("photo_album_%d",i),"");
                    if (!Objects.equals(str,""))
                    {
                        if (Objects.equals(editTextStr,str))
                        {
                            showToast(getString(R.string.toast_message_album_exists));
                            return;
                        }
                    }
                }

                // 重命名
                String path = adapter.getChoosePaths().get(0);
                if (path.startsWith("vLink_"))
                {
                    MKV.putString(path.substring("vLink_".length()),editTextStr);
                }
                editTextDialog_rename.dismiss();
                reLoading();
            }
        });
    }

    private void listenerItemClick()
    {
        // Credentials depend on the device type: some types read saved values from MKV with config
        // defaults, others use a fixed root account, and any other type leaves both fields null.
        if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640X || DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi640XH)
        {
            FTP_user = MKV.getString("ftp_user",DeviceConfig.FTP_USERNAME);
            FTP_password = MKV.getString("ftp_password",DeviceConfig.FTP_PASSWORD);
        }
        else
        {
            if (DeviceConfig.deviceType==DeviceConfig.DeviceType.UTi640H)
            {
                FTP_user = "root";
                FTP_password = "YOUR_FTP_PASSWORD";
            }
            else if (DeviceConfig.deviceType==DeviceConfig.DeviceType.UTi640Ex)
            {
                FTP_user = "root";
                FTP_password = "YOUR_FTP_PASSWORD";
            }
            else if (DeviceConfig.deviceType==DeviceConfig.DeviceType.UTi384X || DeviceConfig.deviceType==DeviceConfig.DeviceType.UTi740X)
            {
                FTP_user = MKV.getString("ftp_user",DeviceConfig.FTP_USERNAME);
                FTP_password = MKV.getString("ftp_password",DeviceConfig.FTP_PASSWORD);
            }
            else if (DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi384H) {
                FTP_user = "root";
                FTP_password = "YOUR_FTP_PASSWORD";
            }
        }
        loginDialog = new ftpLoginDialog(activity,FTP_user,FTP_password);
        loginDialog.registerYesCallback(new ftpLoginDialog.YesCallback()
        {
            @Override
            public void onCallback(String user, String password)
            {
                // Saves the entered credentials so the next launch uses them as defaults, then
                // connects with error toasts on.
                MKV.putString("ftp_user",user);
                MKV.putString("ftp_password",password);
                // 连接数据
                connectToFtp(user,password,false,true);
            }
        });

        adapter.registerItemClickCallback(new MyAdapter.ItemClickCallback() {
            @Override
            public void onCallback(FileViewItem fileViewItem) {
                // T 挂载FTP
                if (Objects.equals(fileViewItem.getName(),"FTP"))
                {
                    // The FTP album opens only when ftpManager is already connected; otherwise the
                    // login dialog is shown instead. Once connected, it falls through to the photo
                    // screen.
                    if (!ftpManager.checkConnect())
                    {
                        loginDialog.show();
                        return;
                    }
                }
                else if (Objects.equals(fileViewItem.getLB_text(),"0"))
                {
                    showToast(getString(R.string.toast_message_album_null));
                    return;
                }
                // Passes either a real folder path or a "vLink_" marker to the photo screen under
                // the "FilePath" key.
                toActivity(ActPhotoManager.class,"FilePath",fileViewItem.getFilePath());
            }
        });
        adapter.registerItemCheckCallback(new MyAdapter.ItemCheckCallback() {
            @Override
            public void onCallback(FileViewItem fileViewItem, boolean check) {
                // Runs after each check change, so the rename button follows the current number of
                // chosen paths.
                if (adapter.getChoosePaths().size()==1)
                {
                    ib_rename.setVisibility(View.VISIBLE);
                    DebugLog.e(fileViewItem.getName());
                }
                else {
                    ib_rename.setVisibility(View.GONE);
                }
            }
        });
        adapter.registerChoseModeCallback(new MyAdapter.ChoseModeCallback()
        {
            @Override
            public void onCallback(boolean chooseMode)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                    }
                });
            }
        });

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every resume so albums changed in other screens are shown. This runs on the
        // main thread; the adapter is refreshed through updateItem's handler.
        runOnUiThread(()->{
            reLoading();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup together with the activity so it is not left over the destroyed window.
        switchPopup.dismiss();
    }

    /**
     * Resets the title icon and select-all state and hides the popup; quitMode is called only if
     * the adapter is still in selection mode. reLoading calls this first, so every rebuild leaves
     * selection mode.
     */
    public void cancelChoseMode()
    {
        titleBar.ib_rightBt_2.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
        switchPopup.dismiss();
        adapter.allChoose = false;
        checkSwitchPopupSheet();
        if (adapter.isChooseMode()) adapter.quitMode();
    }
    /**
     * Shows the action popup over the decor view and puts the adapter into selection mode; false
     * enters the mode with nothing preselected.
     */
    public void setAllSelect(boolean selectAll)
    {
        titleBar.ib_rightBt_2.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
        switchPopup.show(getWindow().getDecorView());

        adapter.allChoose = selectAll;
        adapter.setSelectMode();
    }


    public void loading()
    {
        File[] mIrFiles = new File(mIrPath).listFiles();
        // Files ending in "uir" in the app's external media folder are added to the all-pictures
        // count.
        File[] mUirFiles = new File(PathUtils.getExternalFilesDir(activity,DeviceConfig.MEDIA_PATH) + "/").listFiles();
        int cnt_uirFiles = 0;
        for (File file : mUirFiles)
        {
            if (file.getName().endsWith("uir")) cnt_uirFiles++;
        }
        // 检查是否有权限
        if (mIrFiles==null)
        {
            DebugLog.e("mIrFiles==null");
            return;
        }

        /**
         * add 手机文件夹1
         */
        Bitmap b;
        // A cached thumbnail for the all-pictures album; it is deleted when the folder is empty so
        // an old picture is not shown.
        File mFile = new File(PathUtils.getThumbnailFolder(context),"theNewPicThumbnail.jpg");
        if (mIrFiles.length==0)
        {
            DebugLog.e("mIrFiles.length == 0");
            b = createNullBitmap();
            if (mFile.exists()) mFile.delete();
        }
        else if (mFile.exists())
        {
            b = BitmapFactory.decodeFile(mFile.getAbsolutePath());
            DebugLog.d("解析主相册的缩略图");
        }
        else
        {
            // Without the cached thumbnail, the icon comes from whichever file listFiles returned
            // first.
            b = BitmapFactory.decodeFile(mIrFiles[0].getAbsolutePath());
        }

        FileViewItem item = new FileViewItem(FileViewItem.Type.Folder_system,0,getString(R.string.album_all));

        // Every album icon is rounded with radius 30, then scaled to fit the Max_Width square.
        b = MyBitmapUtils.cutImageWithRoundCorner(b,30);
        // The label adds both counts; 12 pictures and 3 uir files give "15".
        item.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,Max_Width,Max_Width),String.valueOf(mIrFiles.length + cnt_uirFiles));
        item.setFilePath(mIrPath);
        itemList.add(item);

        /**
         * add 手机文件夹 2 - 收藏
         */
        item = new FileViewItem(FileViewItem.Type.Folder_system,1,getString(R.string.album_mask));
        // Uses the newest favorites file for the icon and its size as the count.
        vLinkInfo vLinkInfo = vLink.get_vLink_TheNewFile("vLink_FAVORITE");
        if (vLinkInfo.size==0)
        {
            b = MyBitmapUtils.cutImageWithRoundCorner(createNullBitmap(),30);
            b = MyBitmapUtils.cutImageWithRoundCorner(b,30);
        }
        else
        {
            b = MyFileUtil.getFileBitmap(context,vLinkInfo.file,true);
            b = MyBitmapUtils.cutImageWithRoundCorner(b,30);
        }
        // This overload also attaches the small favorite badge from createFavoriteBitmap.
        item.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,Max_Width,Max_Width),String.valueOf(vLinkInfo.size), createFavoriteBitmap());

        item.setFilePath("vLink_FAVORITE");
        itemList.add(item);

        /**
         * add 手机文件夹 4 - PDF
         */
        String pdfPath = PathUtils.getPdfFolder(activity);
        // Counts every entry in the PDF folder. Both branches draw the same icon and differ only
        // in the count label.
        int cnt_PDF = 0;
        File pdfFolder = new File(pdfPath);
        if (pdfFolder.exists() && pdfFolder.isDirectory())
        {
            File[] listFiles = pdfFolder.listFiles();
            if (listFiles!=null)
            {
                cnt_PDF = listFiles.length;
            }
        }
        item = new FileViewItem(FileViewItem.Type.Folder_system,3,getString(R.string.album_pdf));
        if (cnt_PDF==0)
        {
            b = createPdfBitmap();
            item.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,Max_Width,Max_Width),("0"));
        }
        else
        {
            b = createPdfBitmap();
            item.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,Max_Width,Max_Width),String.valueOf(cnt_PDF));
        }
        item.setFilePath("vLink_PDF");
        itemList.add(item);

        /**
         * add ftp文件夹
         */
        item_FTP = new FileViewItem(FileViewItem.Type.Folder_system,4,getString(R.string.album_ftp));
        b = createNullBitmap();
        b = MyBitmapUtils.cutImageWithRoundCorner(b,30);
        item_FTP.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,Max_Width,Max_Width),String.valueOf(0));
        item_FTP.setFilePath("vLink_FTP");
        itemList.add(item_FTP);

        // 尝试链接FTP相册，并获取相册图标
        connectToFtp(FTP_user,FTP_password,false,false);

        /**
         * add 虚拟文件夹
         */
        for (int i=0;i<30;i++)
        {
            String file_name = String.format("photo_album_%d",i);
            String name = MKV.getString(file_name,"");
            if (!Objects.equals(name, ""))
            {
                String vLink_mark = "vLink_"+file_name;
                vLinkInfo vLinkInfo_i = vLink.get_vLink_TheNewFile(vLink_mark);
                if (vLinkInfo_i.size==0)
                {
                    b = MyBitmapUtils.cutImageWithRoundCorner(createNullBitmap(),30);
                }
                else
                {
                    b = MyFileUtil.getFileBitmap(context,vLinkInfo_i.file,true);
                }
                item = new FileViewItem(FileViewItem.Type.Folder,i+4, name);
                b = MyBitmapUtils.cutImageWithRoundCorner(b,30);
                item.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,Max_Width,Max_Width),String.valueOf(vLinkInfo_i.size));
                // The "vLink_photo_album_i" path ties the item to its MKV slot, which delete and
                // rename strip back to the key.
                item.setFilePath(vLink_mark);
                itemList.add(item);
            }
        }

        // Runs after all synchronous items are added; the FTP thread may trigger another refresh
        // later.
        updateItem();
    }

    void connectToFtp(String user,String password,boolean connectToAll,boolean errorToast)
    {
        // A second call while a connection is running only shows a wait toast; this also happens
        // when a reload starts before the previous connection finishes.
        if (ThreadBusy)
        {
            showToast(getString(R.string.connect_wait));
            return;
        }
        isErrorToast = errorToast;
        ThreadBusy = true;
        // On the thread: connect, list files, take the last thumbnail name, and reuse the local
        // copy if present or download it otherwise. Then decode it and set item_FTP's icon with
        // the number of thumbnails as its count.
        ftpConnectThread = new Thread(()-> {
            if (ftpManager.connect(DeviceConfig.FTP_HOST,DeviceConfig.FTP_PORT,user,password))
            {
                ftpManager.listAllFile(connectToAll);
                List<String> ftpThumbnailList = ftpManager.getFtpThumbnailList();
                if (!ftpThumbnailList.isEmpty())
                {
                    // The last entry of the thumbnail list is the one used for the album icon.
                    String ftpTNUrl = DeviceConfig.FTP_FOLDER_THUMBNAIL+"/"+ftpThumbnailList.get(ftpThumbnailList.size()-1);
                    File thumbnailFolder = new File(PathUtils.getThumbnailFolder(context), "");
                    File thumbnail = new File(PathUtils.getThumbnailFolder(context), ftpThumbnailList.get(ftpThumbnailList.size()-1));
                    // The download happens only if the target resolves inside the thumbnail
                    // folder; a name such as "../x" makes result false and skips both the download
                    // and the icon.
                    boolean result = isInFolder(thumbnailFolder, thumbnail);
                    // An existing local file keeps result true, so nothing is downloaded again.
                    if (result && !thumbnail.exists()) result = ftpManager.downloadFile("/"+ftpTNUrl, thumbnail);
                    if (result)
                    {
                        // T ftp设置ICON
                        Bitmap b;
                        b = BitmapFactory.decodeFile(thumbnail.getAbsolutePath());
                        b = MyBitmapUtils.cutImageWithRoundCorner(b,30);
                        item_FTP.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,Max_Width,Max_Width),String.valueOf(ftpThumbnailList.size()));
                        updateItem();
                    }
                }
            }
            else if (isErrorToast)
                showToast(getString(R.string.ftp_connect_error));

            // Cleared on both the success and failure paths so the next connectToFtp call can
            // start a thread.
            ThreadBusy = false;
        });
        ftpConnectThread.start();
    }


    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that folder "/a/thumb" does not match "/a/thumbs/x". Any IOException counts as outside.
     */
    private static boolean isInFolder(File folder, File file)
    {
        try
        {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    // 刷新数据
    void reLoading()
    {
        cancelChoseMode();
        itemList.clear();
        loading();
    }

    /**
     * Counts non-empty album slots among the 30; used by the create button to enforce the cap.
     */
    public static int getAlbumCnt()
    {
        int cnt = 0;
        for (int i = 0;i<30;i++)
        {
            // T 虚拟相册上限
            String str = MKV.getString(String.format("photo_album_%d",i),"");
            if (!Objects.equals(str,""))
            {
                cnt++;
            }
        }
        return cnt;
    }

    // 更新条目
    void updateItem()
    {
        // Posting to the main looper lets the FTP thread call this, while the notify itself runs
        // on the main thread.
        updateItem_Handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
    // 更新某条目
    void updateItem(int position)
    {
        // Same posting as updateItem(), but it reports one inserted position instead of a full
        // reset.
        updateItem_Handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemInserted(position);
            }
        });
    }

    /**
     * Draws the PDF icon, scaled into 75% of Max_Width, centered on a dark rounded square
     * Max_Width wide. With Max_Width 540, the icon fits a 405 box, and a square icon is offset
     * (540-405)/2 = 67 px each way.
     */
    public Bitmap createPdfBitmap()
    {
        Bitmap b = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_pdf_png_);
        b = MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,(int)(Max_Width*0.75f),(int)(Max_Width * 0.75f));

        Bitmap nullBitmap = Bitmap.createBitmap(Max_Width,Max_Width, Bitmap.Config.ARGB_8888);
        // Dark fill drawn before rounding, so the corners cut by radius 20 show the album
        // background behind the icon.
        nullBitmap.eraseColor(0xFF242424); // 填充颜色

        nullBitmap = MyBitmapUtils.cutImageWithRoundCorner(nullBitmap,20);
        Paint p = new Paint();
        Canvas newBitmapCanvas = new Canvas(nullBitmap);

        newBitmapCanvas.drawBitmap(b,
                nullBitmap.getWidth()/2 - b.getWidth()/2,
                nullBitmap.getHeight()/2 - b.getHeight()/2,
                p);
        return nullBitmap;
    }
    /**
     * Builds the empty-album placeholder the same way as createPdfBitmap, from the placeholder
     * drawable.
     */
    public Bitmap createNullBitmap()
    {
        Bitmap b = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.bg_null_image_);
        b = MyBitmapUtils.scaleBitmapMaintainAspectRatio(b,(int)(Max_Width*0.75f),(int)(Max_Width * 0.75f));

        Bitmap nullBitmap = Bitmap.createBitmap(Max_Width,Max_Width, Bitmap.Config.ARGB_8888);
        nullBitmap.eraseColor(0xFF242424); // 填充颜色

        nullBitmap = MyBitmapUtils.cutImageWithRoundCorner(nullBitmap,20);
        Paint p = new Paint();
        Canvas newBitmapCanvas = new Canvas(nullBitmap);

        newBitmapCanvas.drawBitmap(b,
                nullBitmap.getWidth()/2 - b.getWidth()/2,
                nullBitmap.getHeight()/2 - b.getHeight()/2,
                p);
        return nullBitmap;
    }
    /**
     * Builds a 25 dp square badge for the favorites album, converted to pixels for the current
     * screen.
     */
    public Bitmap createFavoriteBitmap()
    {
        int size = ScreenUtils.dip2px(context,25);
        return MyBitmapUtils.scaleBitmapMaintainAspectRatio(BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_favorite_png),size,size);
    }
    /**
     * Builds a cloud badge at the same 25 dp size as the favorite badge.
     */
    public Bitmap createCloudBitmap()
    {
        int size = ScreenUtils.dip2px(context,25);
        return MyBitmapUtils.scaleBitmapMaintainAspectRatio(BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_cloud_png_),size,size);
    }

}
