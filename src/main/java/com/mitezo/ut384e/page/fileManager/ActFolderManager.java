/*
 * Shows a two-column grid of photo folders. `onResume` rebuilds it through `reLoading` and
 * `loading`. The grid has fixed entries for all media, favorites, PDFs and an FTP source, followed
 * by one entry for each filled `photo_album_0` to `photo_album_29` key in `MKV`. A title bar and a
 * `SwitchPopup` put the adapter into selection mode, and from there the popup buttons select all,
 * rename one album or delete the chosen ones. The new-album and rename dialogs write album names
 * into those `MKV` slots and then reload the grid. A worker thread logs in to FTP, fetches the
 * newest thumbnail and updates the FTP tile; `updateItem` posts the adapter refresh to the main
 * looper.
 */
package com.mitezo.ut384e.page.fileManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.page.fileManager.adapter.MyAdapter;
import com.mitezo.ut384e.page.fileManager.bean.FileViewItem;
import com.mitezo.ut384e.page.fileManager.bean.vLinkInfo;
import com.mitezo.ut384e.page.fileManager.bean.vLinkUtils;
import com.mitezo.ut384e.util.DisplayUtils;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.ftpManager;
import com.mitezo.ut384e.widget.ftpLoginDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActFolderManager extends BaseActivity_ut384e {
	RecyclerView rv_folderList;
	MyAdapter adapter;
	List<FileViewItem> itemList;
	TitleBarView titleBar;//标题
	vLinkUtils vLink;
	protected EditTextDialog editTextDialog_rename;//新文件名
	SwitchPopup switchPopup;
	ImageButton ib_select_all;
	ImageButton ib_rename;
	ImageButton ib_delete;
	/**
	 * Half the screen width, so each tile of the two-column grid gets a square of `Max_Width` by
	 * `Max_Width` pixels.
	 */
	int Max_Width;
	Handler updateItem_Handler;
	/**
	 * Root of the "All" folder; its files are counted and its first file is used as a fallback
	 * cover in `loading`.
	 */
	String mIrPath = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH);

	void initUi() {
		titleBar = this.findViewById(R.id.titleBar_ActFolderManager);
		this.titleBar.r_Mode = 2;
		titleBar.initUi(context);
		titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_new_folder);
		titleBar.ib_rightBt_2.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
		titleBar.setTitleText(getString(R.string.ut384e_photo_manager));
		titleBar.backBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BackPressed();
			}
		});
		titleBar.ib_rightBt_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelChoseMode();
				// The cap of 30 matches the 30 `photo_album_N` slots that `registerNewFolder`
				// fills, so a new name always finds a free slot once this check passes.
				if (getAlbumCnt() >= 30) {
					showToast(getString(R.string.ut384e_toast_message_album_max));
					return;
				}
				showEditTextPopup();
				// The text is set after the dialog is shown, so the input opens already filled
				// with the default album name.
				editTextDialog.setText(getString(R.string.ut384e_album_new));
			}
		});

		titleBar.ib_rightBt_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When not in choose mode, this enters it with nothing selected; pressing it again
				// inside choose mode leaves the mode.
				if (!adapter.mChooseMode) {
					setAllSelect(false);
				} else {
					cancelChoseMode();
				}

			}
		});

		switchPopup = new SwitchPopup(activity);
		switchPopup.setSheet(1);
		ib_select_all = new ImageButton(activity);
		ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
		switchPopup.addImageButton(ib_select_all, "ib_select_all", 1);
		ib_rename = new ImageButton(activity);
		ib_rename.setImageResource(com.example.mybasemodule.R.drawable.ic_rename_);
		ib_rename.setVisibility(View.GONE);
		switchPopup.addImageButton(ib_rename, "ib_rename", 2);
		ib_delete = new ImageButton(activity);
		ib_delete.setImageResource(com.example.mybasemodule.R.drawable.ic_delete_);
		switchPopup.addImageButton(ib_delete, "ib_delete", 3);
		switchPopup.registerCallback(new SwitchPopup.Callback() {
			@Override
			public void onCallback(String tag) {
				DebugLog.d(tag + " is Click!");
				if (Objects.equals(tag, "ib_select_all")) {
					// Toggles between selecting everything and nothing, then swaps the popup icon
					// to match the new `allChoose` state.
					setAllSelect(!adapter.allChoose);
					checkSwitchPopupSheet();
				} else if (Objects.equals(tag, "ib_rename")) {
					editTextDialog_rename.show();
				} else if (Objects.equals(tag, "ib_delete")) {
					// Only paths with the `vLink_` prefix are acted on. For "vLink_photo_album_3",
					// the `MKV` key "photo_album_3" is removed, which frees the slot, and its
					// table is cleared.
					ArrayList<String> paths = adapter.getChoosePaths();
					DBHelper dbHelper = new DBHelper(context);
					for (int i = 0; i < paths.size(); i++) {
						String path = paths.get(i);
						if (path.startsWith("vLink_")) {
							String _name = path.substring("vLink_".length());
							MKV.removeString(_name);
							// Only "vLink_" paths name a table; the "All" folder's path does not.
							dbHelper.clearTable(path);
						}
					}
					reLoading();
				}
			}
		});
		updateItem_Handler = new Handler(Looper.getMainLooper());
		// Both registrations must run after `switchPopup` and before the first reload, because
		// their callbacks call `reLoading`, which uses the popup.
		registerNewFolder();
		registerReNameFolder();
		Max_Width = ScreenUtils.getScreenWidth(context) / 2;
		rv_folderList = this.findViewById(R.id.rv_folderList);
		rv_folderList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// With no item animator, the full `notifyDataSetChanged` refreshes from `updateItem`
		// redraw without item animations.
		rv_folderList.setItemAnimator(null);
		rv_folderList.setNestedScrollingEnabled(false);
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		rv_folderList.setLayoutManager(manager);
		rv_folderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
					int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
					int totalItemCount = layoutManager.getItemCount();
				}
			}
		});

		itemList = new ArrayList<>();
		DisplayMetrics dm = new DisplayMetrics();
		Display dis = this.getWindowManager().getDefaultDisplay();
		dis.getMetrics(dm);
		int scree_with = dm.widthPixels;
		// The adapter receives the full display width in pixels, while bitmaps here are built at
		// half of it (`Max_Width`).
		adapter = new MyAdapter(this, itemList, scree_with);
		rv_folderList.setAdapter(adapter);
		adapter.updateList();
		// Runs last because it registers callbacks on the adapter created just above, and it sets
		// the FTP credentials that `loading` later passes to `connectToFtp`.
		listenerItemClick();
	}

	/**
	 * Keeps the popup's select-all icon in step with `adapter.allChoose`.
	 */
	private void checkSwitchPopupSheet() {
		if (adapter.allChoose)
			ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
		else
			ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
	}

	private void registerNewFolder() {
		// Configures the inherited `editTextDialog`; `ib_rightBt_1` shows it for album creation.
		editTextDialog.setTitle(getString(R.string.ut384e_album_new));
		editTextDialog.setCancelBtText(getString(R.string.ut384e_dialog_bt_cancel));
		editTextDialog.setConfirmBtText(getString(R.string.ut384e_dialog_bt_confirm));
		editTextDialog.registerYesCallback(new EditTextDialog.YesCallback() {
			@Override
			public void onCallback() {
				String name = editTextDialog.editTextStr;
				// An empty name is refused before any slot is read.
				if (Objects.equals(name, "")) {
					showToast(getString(R.string.ut384e_toast_message_input_null));
					return;
				}
				// The name is compared against all 30 slots, so two albums can never share a name
				// through this dialog.
				for (int i = 0; i < 30; i++) {
					String _name = MKV.getString(String.format("photo_album_%d", i), "");
					if (!Objects.equals(_name, "")) {
						if (Objects.equals(name, _name)) {
							showToast(getString(R.string.ut384e_toast_message_album_exists));
							return;
						}
					}
				}
				editTextDialog.dismiss();
				// Writes into the lowest empty slot. For example, with slots 0 and 1 filled and
				// slot 2 empty, the name is stored under "photo_album_2".
				for (int i = 0; i < 30; i++) {
					String _name = MKV.getString(String.format("photo_album_%d", i), "");
					if (Objects.equals(_name, "")) {
						MKV.putString(String.format("photo_album_%d", i), name);//默认格式：photo_album_1
						break;
					}
				}
				reLoading();
			}
		});
	}

	/**
	 * Creates its own dialog, separate from the new-album one, so the two confirm callbacks never
	 * overwrite each other.
	 */
	private void registerReNameFolder() {
		editTextDialog_rename = new EditTextDialog(activity);
		editTextDialog_rename.setTitle(getString(R.string.ut384e_dialog_message_edit_text));
		editTextDialog_rename.setCancelBtText(getString(R.string.ut384e_dialog_bt_cancel));
		editTextDialog_rename.setConfirmBtText(getString(R.string.ut384e_dialog_bt_confirm));
		editTextDialog_rename.registerYesCallback(new EditTextDialog.YesCallback() {
			@Override
			public void onCallback() {
				String name = editTextDialog_rename.editTextStr;
				if (Objects.equals(name, "")) {
					showToast(getString(R.string.ut384e_toast_message_input_null));
					return;
				}
				for (int i = 0; i < 30; i++) {
					String _name = MKV.getString(String.format("photo_album_%d", i), "");
					if (!Objects.equals(_name, "")) {
						if (Objects.equals(name, _name)) {
							showToast(getString(R.string.ut384e_toast_message_album_exists));
							return;
						}
					}
				}
				// `ib_rename` is only visible while exactly one item is chosen, so index 0 is the
				// item being renamed.
				String path = adapter.getChoosePaths().get(0);

				if (path.startsWith("vLink_")) {
					String _name = path.substring("vLink_".length());
					// Renaming overwrites the `MKV` value under the key after the prefix, for
					// example "photo_album_2". The `vLink_` path itself, and therefore its table,
					// stays the same.
					MKV.putString(_name, name);
				}
				editTextDialog_rename.dismiss();
				reLoading();
			}
		});
	}

	private void listenerItemClick() {
		// Chooses the FTP credentials by device type. Most types read the saved `MKV` values with
		// `DeviceConfig` defaults, while `UTi640H` uses fixed ones. For any other type the fields
		// stay null.
		if (DeviceConfig.deviceType == DeviceType.UTi640X) {
			FTP_user = MKV.getString("ftp_user", DeviceConfig.FTP_USERNAME);
			FTP_password = MKV.getString("ftp_password", DeviceConfig.FTP_PASSWORD);
		}
		else if (DeviceConfig.deviceType == DeviceType.UTi640H) {
			FTP_user = "root";
			FTP_password = "FTP_PASSWORD_PLACEHOLDER";
		}
		else if (DeviceConfig.deviceType == DeviceType.UT384X) {
			FTP_user = MKV.getString("ftp_user", DeviceConfig.FTP_USERNAME);
			FTP_password = MKV.getString("ftp_password", DeviceConfig.FTP_PASSWORD);
		}
		else if (DeviceConfig.deviceType == DeviceType.UT384E) {
			FTP_user = MKV.getString("ftp_user", DeviceConfig.FTP_USERNAME);
			FTP_password = MKV.getString("ftp_password", DeviceConfig.FTP_PASSWORD);
		}else if(DeviceConfig.deviceType == DeviceType.UT260W){
			FTP_user = MKV.getString("ftp_user", DeviceConfig.FTP_USERNAME);
			FTP_password = MKV.getString("ftp_password", DeviceConfig.FTP_PASSWORD);
		}
		loginDialog = new ftpLoginDialog(activity, FTP_user, FTP_password);
		loginDialog.registerYesCallback(new ftpLoginDialog.YesCallback() {
			@Override
			public void onCallback(String _name, String _pas) {
				// Credentials typed into the login dialog are saved first, so later silent
				// connects from `loading` reuse them.
				MKV.putString("ftp_user", _name);
				MKV.putString("ftp_password", _pas);
				// Connects with error toasts on, unlike the silent connect in `loading`.
				connectToFtp(_name, _pas, false, true);
			}
		});

		adapter.registerItemClickCallback(new MyAdapter.ItemClickCallback() {
			@Override
			public void onCallback(FileViewItem item) {
				// A disconnected FTP tile asks for a login instead of opening. Any other tile
				// whose count text is "0" shows an empty-album toast instead of opening.
				if (Objects.equals(item.getName(), "FTP")) {
					if (!ftpManager.checkConnect()) {
						loginDialog.show();
						return;
					}
				} else {
					if (Objects.equals(item.getLB_text(), "0")) {
						showToast(getString(R.string.ut384e_toast_message_album_null));
						return;
					}
				}
				// Opens the photo list with the tile's path, either a real folder path or a
				// `vLink_` name.
				toActivity(ActPhotoManager.class, "FilePath", item.getFilePath());
			}
		});
		adapter.registerItemCheckCallback(new MyAdapter.ItemCheckCallback() {
			@Override
			public void onCallback(FileViewItem item, boolean isSelect) {
				// Rename applies only to a single album, so `ib_rename` is hidden whenever zero or
				// several items are chosen.
				if (adapter.getChoosePaths().size() == 1) {
					ib_rename.setVisibility(View.VISIBLE);
					DebugLog.e(item.getName());
				} else {
					ib_rename.setVisibility(View.GONE);
				}
			}
		});
		adapter.registerChoseModeCallback(new MyAdapter.ChoseModeCallback() {
			@Override
			public void onCallback(boolean Mode) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated by hand so the same root view can be passed to the window-insets helper at the
		// end of `onCreate`.
		View view = View.inflate(activity, R.layout.ut384e_activity_act_folder_manager, null);
		setContentView(view);
		// `vLink` must exist before the first `loading` call, which reads the favorites and album
		// links through it.
		vLink = new vLinkUtils(context);
		initUi();
		setBackPressed(new Runnable() {
			@Override
			public void run() {
				// Back first leaves selection mode; only a second press, outside that mode, closes
				// the screen.
				if (adapter.isChooseMode()) {
					cancelChoseMode();
				} else {
					finish();
				}
			}
		});
		DisplayUtils.setOnApplyWindowInsetsListener_SysStatusBars(view, Color.parseColor("#050316"));
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Reloading runs on the main thread: cancelChoseMode touches views and the adapter reads itemList.
		reLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the popup so it does not outlive the activity whose window it was shown over.
		switchPopup.dismiss();
	}


	/**
	 * Resets the title icon, the popup and `allChoose`. `quitMode` is called only when the adapter
	 * is actually in choose mode.
	 */
	public void cancelChoseMode() {
		titleBar.ib_rightBt_2.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
		switchPopup.dismiss();
		adapter.allChoose = false;
		checkSwitchPopupSheet();
		if (adapter.isChooseMode()) {
			adapter.quitMode();
		}
	}

	/**
	 * Shows the action popup anchored to the decor view, then puts the adapter into select mode
	 * with every item chosen or none, according to `select`.
	 */
	public void setAllSelect(boolean select) {
		titleBar.ib_rightBt_2.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
		switchPopup.show(getWindow().getDecorView());
		adapter.allChoose = select;
		adapter.setSelectMode();
	}

	/**
	 * Appends tiles to `itemList` in a fixed order: All, favorites, PDF, FTP, then one tile for
	 * each filled album slot in slot order. Callers must clear the list first, as `reLoading`
	 * does.
	 */
	public void loading() {
		File[] mIrFiles = new File(mIrPath).listFiles();
		File[] UIRFiles = new File(PathUtils.getExternalFilesDir(activity, DeviceConfig.MEDIA_PATH) + "/").listFiles();
		// Counts files in the app's external media folder whose names end in "uir"; these are
		// added to the All count.
		int _uri_cnt = 0;
		if (UIRFiles != null) {
			for (File _uir : UIRFiles) {
				String name = _uir.getName();
				if (name.endsWith("uir")) _uri_cnt++;
			}
		}
		// When the media folder cannot be listed, the method returns before adding any tile, so
		// after `reLoading` the grid stays empty.
		if (mIrFiles == null) {
			DebugLog.e("mIrFiles==null");
			return;
		}
		Bitmap BG_Bitmap = null;
		File thumbnailFit = new File(PathUtils.getThumbnailFolder(context), "theNewPicThumbnail.jpg");
		// An empty media folder gets the placeholder cover, and any stale cached thumbnail is
		// deleted. Otherwise the cached thumbnail is used, with the first listed file as the
		// fallback.
		if (mIrFiles.length == 0) {
			DebugLog.e("mIrFiles.length == 0");
			BG_Bitmap = createNullBitmap();
			if (thumbnailFit.exists())
				thumbnailFit.delete();
		} else {
			if (thumbnailFit.exists()) {
				BG_Bitmap = BitmapFactory.decodeFile(thumbnailFit.getAbsolutePath());
				DebugLog.d("解析主相册的缩略图");
			} else {
				BG_Bitmap = BitmapFactory.decodeFile(mIrFiles[0].getAbsolutePath());
			}

		}
		FileViewItem _item1 = new FileViewItem(FileViewItem.Type.Folder_system, 0, getString(R.string.ut384e_album_all));
		Bitmap bg = MyBitmapUtils.cutImageWithRoundCorner(BG_Bitmap, 30);
		bg = MyBitmapUtils.scaleBitmapMaintainAspectRatio(bg, Max_Width, Max_Width);
		// The badge is the media file count plus the uir count. For example, 12 media files plus 3
		// uir files shows "15".
		_item1.setIcon(bg, String.valueOf(mIrFiles.length + _uri_cnt));
		_item1.setFilePath(mIrPath);
		itemList.add(_item1);

		FileViewItem _item2 = new FileViewItem(FileViewItem.Type.Folder_system, 1, getString(R.string.ut384e_album_mask));
		vLinkInfo info2 = vLink.get_vLink_TheNewFile("vLink_FAVORITE");
		// A favorites link with size 0 gets the placeholder; otherwise its newest file supplies
		// the cover. The small favorite icon is passed as an extra overlay.
		BG_Bitmap = info2.size == 0 ? MyBitmapUtils.cutImageWithRoundCorner(createNullBitmap(), 30) : MyFileUtil.getFileBitmap(context, info2.file, true);
		Bitmap _add = createFavoriteBitmap();
		bg = MyBitmapUtils.cutImageWithRoundCorner(BG_Bitmap, 30);
		bg = MyBitmapUtils.scaleBitmapMaintainAspectRatio(bg, Max_Width, Max_Width);
		_item2.setIcon(bg, String.valueOf(info2.size), _add);
		_item2.setFilePath("vLink_FAVORITE");
		itemList.add(_item2);

		// The PDF count is the number of entries in the PDF folder, and stays 0 when the folder is
		// missing or cannot be listed.
		int cnt3 = 0;
		String path3 = PathUtils.getPdfFolder(activity);
		File file3 = new File(path3);
		if (file3.exists() && file3.isDirectory()) {
			File[] items = file3.listFiles();
			if (items != null) {
				cnt3 = items.length;
			}
		}
		FileViewItem _item3 = new FileViewItem(FileViewItem.Type.Folder_system, 3, getString(R.string.ut384e_album_pdf));
		BG_Bitmap = createPdfBitmap();
		bg = MyBitmapUtils.scaleBitmapMaintainAspectRatio(BG_Bitmap, Max_Width, Max_Width);
		_item3.setIcon(bg, String.valueOf(cnt3));
		_item3.setFilePath("vLink_PDF");
		itemList.add(_item3);


		// The FTP tile starts with a placeholder and a count of "0". The `connectToFtp` call below
		// may replace both from its worker thread through `item_FTP`.
		item_FTP = new FileViewItem(FileViewItem.Type.Folder_system, 4, getString(R.string.ut384e_album_ftp));
		BG_Bitmap = this.createNullBitmap();
		BG_Bitmap = MyBitmapUtils.cutImageWithRoundCorner(BG_Bitmap, 30);
		item_FTP.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(BG_Bitmap, Max_Width, Max_Width), "0");
		item_FTP.setFilePath("vLink_FTP");
		itemList.add(item_FTP);

		// A silent connect, with no error toast, so opening the screen without a reachable server
		// shows nothing.
		connectToFtp(FTP_user, FTP_password, false, false);

		// Each filled slot `photo_album_i` becomes a tile whose path is "vLink_photo_album_i" and
		// whose label is the stored name.
		for (int i = 0; i < 30; i++) {
			String name = String.format("photo_album_%d", i);
			String _name = MKV.getString(name, "");
			if (!Objects.equals(_name, "")) {
				vLinkInfo info = vLink.get_vLink_TheNewFile("vLink_" + name);
				BG_Bitmap = info.size == 0 ? MyBitmapUtils.cutImageWithRoundCorner(createNullBitmap(), 30) : MyFileUtil.getFileBitmap(context, info.file, true);
				FileViewItem item = new FileViewItem(FileViewItem.Type.Folder, (i + 4), _name);
				bg = MyBitmapUtils.cutImageWithRoundCorner(BG_Bitmap, 30);
				bg = MyBitmapUtils.scaleBitmapMaintainAspectRatio(bg, Max_Width, Max_Width);
				item.setIcon(bg, String.valueOf(info.size));
				item.setFilePath("vLink_" + name);
				itemList.add(item);
			}
		}
		updateItem();
	}

	String FTP_user;
	String FTP_password;
	ftpLoginDialog loginDialog;
	FileViewItem item_FTP;
	Thread ftpConnectThread;
	/**
	 * Volatile because the UI thread checks it while the worker thread clears it.
	 */
	volatile boolean ThreadBusy = false;
	boolean isErrorToast = false;

	/**
	 * Returns at once with a "please wait" toast while an earlier connect thread is still running.
	 * `ThreadBusy` is set before the thread starts and cleared as its last step.
	 */
	void connectToFtp(String username, String password, boolean listAll, boolean rErrorToast) {
		if (ThreadBusy) {
			showToast(getString(R.string.ut384e_connect_wait));
			return;
		}
		ThreadBusy = true;
		isErrorToast = rErrorToast;
		ftpConnectThread = new Thread(() -> {
			if (ftpManager.connect(DeviceConfig.FTP_HOST, DeviceConfig.FTP_PORT, username, password)) {
				// On success the thumbnail list is read, and only its last entry is used as the
				// FTP cover. The badge shows the size of that list.
				ftpManager.listAllFile(listAll);
				List<String> items = ftpManager.getFtpThumbnailList();
				if (!items.isEmpty()) {
					String _lastName = items.get(items.size() - 1);
					// The file name comes from the server list, so it is joined to the local
					// thumbnail folder and then checked with `isInFolder` before any read or
					// download.
					File ThumbnailPath = new File(PathUtils.getThumbnailFolder(context), _lastName);
					// Use the cached thumbnail, or download it first if missing
					boolean ready = isInFolder(ThumbnailPath, new File(PathUtils.getThumbnailFolder(context), "."))
							&& (ThumbnailPath.exists()
							|| ftpManager.downloadFile("/" + DeviceConfig.FTP_FOLDER_THUMBNAIL + "/" + _lastName, ThumbnailPath));
					if (ready) {
						Bitmap bitmap = BitmapFactory.decodeFile(ThumbnailPath.getAbsolutePath());
						bitmap = MyBitmapUtils.cutImageWithRoundCorner(bitmap, 30);
						item_FTP.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(bitmap, Max_Width, Max_Width), String.valueOf(items.size()));
						// `updateItem` posts the refresh to the main looper, because this code
						// runs on the worker thread.
						updateItem();
					}
				}
			} else {
				if (isErrorToast)
					showToast(getString(R.string.ut384e_ftp_connect_error));
			}
			ThreadBusy = false;
		});
		ftpConnectThread.start();
	}


	/**
	 * Compares canonical paths with a trailing separator added to the folder. Without it,
	 * "/x/thumbs2/a.jpg" would pass for the folder "/x/thumbs". A `File(folder, ".")` argument
	 * resolves to the folder itself, and any `IOException` counts as outside.
	 */
	private static boolean isInFolder(File file, File folder) {
		try {
			String base = folder.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The order matters: choose mode is left first, because the list is about to change, and the
	 * list is cleared because `loading` only appends.
	 */
	void reLoading() {
		cancelChoseMode();
		itemList.clear();
		loading();
	}

	/**
	 * Counts the non-empty `photo_album_N` values among the 30 slots; the result ranges from 0 to
	 * 30.
	 */
	public static int getAlbumCnt() {
		int result = 0;
		for (int i = 0; i < 30; i++) {
			String name = MKV.getString(String.format("photo_album_%d", i), "");
			if (!Objects.equals(name, "")) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Posts to the main looper, so calls from `loading` on the UI thread and from the FTP worker
	 * thread both refresh the adapter on the main thread.
	 */
	void updateItem() {
		updateItem_Handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Same posting pattern as `updateItem`, but it signals a single insertion at `position`.
	 */
	void updateItem(int position) {
		updateItem_Handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.notifyItemInserted(position);
			}
		});
	}


	/**
	 * Builds a `Max_Width` square with rounded corners and the PDF icon centered, scaled to fit
	 * 75% of the side. For `Max_Width` 540 the icon fits inside 405 by 405, and its offset is 270
	 * minus half the icon's size on each axis.
	 */
	public Bitmap createPdfBitmap() {
		Bitmap icon = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_pdf_png_);
		Bitmap pdfIcon = MyBitmapUtils.scaleBitmapMaintainAspectRatio(icon, (int) (Max_Width * 0.75f), (int) (Max_Width * 0.75f));
		Bitmap result = Bitmap.createBitmap(Max_Width, Max_Width, Bitmap.Config.ARGB_8888);
		result.eraseColor(0xFF242424);
		result = MyBitmapUtils.cutImageWithRoundCorner(result, 20);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(pdfIcon, (result.getWidth() / 2) - (pdfIcon.getWidth() / 2)
				, (result.getHeight() / 2) - (pdfIcon.getHeight() / 2), paint);
		return result;
	}

	/**
	 * Same layout as `createPdfBitmap`, but draws the empty-image drawable; it is used as the
	 * cover for empty or unavailable folders.
	 */
	public Bitmap createNullBitmap() {
		Bitmap icon = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.bg_null_image_);
		Bitmap NullIcon = MyBitmapUtils.scaleBitmapMaintainAspectRatio(icon, (int) (Max_Width * 0.75f), (int) (Max_Width * 0.75f));
		Bitmap result = Bitmap.createBitmap(Max_Width, Max_Width, Bitmap.Config.ARGB_8888);
		result.eraseColor(0xFF242424);
		result = MyBitmapUtils.cutImageWithRoundCorner(result, 20);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(NullIcon, (result.getWidth() / 2) - (NullIcon.getWidth() / 2)
				, (result.getHeight() / 2) - (NullIcon.getHeight() / 2), paint);
		return result;
	}

	/**
	 * Returns the favorite icon scaled to fit a 25 dp square; `loading` passes it to the favorites
	 * tile as an overlay.
	 */
	public Bitmap createFavoriteBitmap() {
		int k = ScreenUtils.dip2px(context, 25);
		Bitmap icon = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_favorite_png);
		return MyBitmapUtils.scaleBitmapMaintainAspectRatio(icon, k, k);
	}

	/**
	 * Returns the cloud icon scaled to fit a 25 dp square, built the same way as the favorite
	 * icon.
	 */
	public Bitmap createCloudBitmap() {
		int k = ScreenUtils.dip2px(context, 25);
		Bitmap icon = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_cloud_png_);
		return MyBitmapUtils.scaleBitmapMaintainAspectRatio(icon, k, k);
	}
}
