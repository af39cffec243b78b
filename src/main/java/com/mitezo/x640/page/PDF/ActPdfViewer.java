/*
 * Shows a PDF whose path and title arrive as intent extras, paged vertically with swipe and
 * double-tap zoom. When the "type" extra starts with "help", the share button is hidden and
 * disabled. The activity closes at once if the file does not exist. The back handler finishes the
 * activity, and the share handler passes the file's absolute path to ShareFileUtils.
 */
package com.mitezo.x640.page.PDF;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.mybasemodule.utils.other.ShareFileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.mitezo.x640.R;

import java.io.File;

public class ActPdfViewer extends AppCompatActivity {

    PDFView pdfView;
    String pdfPath;
    TextView pdfViewTitleText;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_act_pdf_viewer);
        // With edge-to-edge on, content draws behind the system bars. Padding the root by their
        // insets keeps the views clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Intent serverIntent = getIntent();

        String type = serverIntent.getStringExtra("type");
        // A missing "type" extra leaves the share button visible and enabled.
        if(type != null && type.startsWith("help")){
            ImageButton shareBtn = findViewById(R.id.pdfViewShare);
            shareBtn.setEnabled(false);
            shareBtn.setVisibility(View.INVISIBLE);
        }

        title = serverIntent.getStringExtra("title");
        pdfPath = serverIntent.getStringExtra("pdfPath");

        pdfViewTitleText = findViewById(R.id.pdfViewTitleText);
        pdfViewTitleText.setText(title);

        File pdfFile = new File(pdfPath);
        // A missing file closes the activity before the PDFView is touched.
        if(!pdfFile.exists()){
            finish();
            return;
        }

        pdfView = findViewById(R.id.pdfView);
        pdfView.fromFile(pdfFile)
                .enableSwipe(true) // 启用滑动
                .swipeHorizontal(false) // 是否水平滑动
                .enableDoubletap(true) // 启用双击放大
                .defaultPage(0) // 默认显示的页码
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        //加载完成回调
                    }
                }) // 加载完成监听
                .load(); // 加载文件
    }

    public void pdfViewBacClick(View v){
        finish();
    }

    public void pdfViewShareClick(View v){
        // Checks again because the file may have been removed after the viewer opened. If it is
        // gone, the tap does nothing.
        File pdfFile = new File(pdfPath);
        if(!pdfFile.exists()){
            return;
        }

        ShareFileUtils.shareFile(this, pdfFile.getAbsolutePath());
    }
}
