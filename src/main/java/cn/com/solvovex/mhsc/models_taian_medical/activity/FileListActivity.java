/*
 * Shows a list of downloadable documents and opens the one the user taps. initView sets the title
 * and back button, then fetches the code list "TAYBYWBGXZ" through BusinessRequests.getCode. On
 * success the reply is parsed into FileList, and its ds list backs a new FileListAdapter that
 * reports taps to this activity. A tap starts PdfPreviewActivity with that entry's code and uses
 * its content as the title.
 */
package cn.com.solvovex.mhsc.models_taian_medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian_medical.adapter.FileListAdapter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class FileListActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    
    /**
     * Set only in the success callback; onItemCLick reads it, which works because rows and their
     * taps exist only after the adapter is built from this object.
     */
    FileList fileList;
    
    FileListAdapter adapter;
    
    private void initView() {
        // Falls back to "文件" when the caller gives no "title" extra.
        tvTitle.setText(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "文件");
        ivBack.setOnClickListener(this);
        
        BusinessRequests.getCode(this, "TAYBYWBGXZ", true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                fileList = JsonUtils.fromJson(data, FileList.class);
                
                // The adapter and layout manager are attached only once data arrives, so until
                // then the RecyclerView has no adapter and shows nothing.
                adapter = new FileListAdapter(fileList.getDs(), FileListActivity.this);
                adapter.setItemClickListener(FileListActivity.this);
                rvList.setAdapter(adapter);
                rvList.setLayoutManager(new LinearLayoutManager(FileListActivity.this));
            }
            
            // A failed request is ignored, so the screen stays as an empty list with no message.
            @Override
            public void onError(String msg) {
            
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        ButterKnife.bind(this);
        
        initView();
    }
    
    @Override
    public void onItemCLick(Object object, int position) {
        Intent intent = new Intent(this, PdfPreviewActivity.class);
        // Position indexes the same ds list the adapter was built from, so the tapped row and the
        // looked-up entry match.
        intent.putExtra("code", fileList.getDs().get(position).getCode());
        intent.putExtra("title", fileList.getDs().get(position).getContent());
        startActivity(intent);
    }
    
    /**
     * Parsed shape of the code-list reply: the entries sit under ds.
     */
    public class FileList extends JsonUtils {
        List<File> ds;
        
        public List<File> getDs() {
            return ds;
        }
        
        public void setDs(List<File> ds) {
            this.ds = ds;
        }
    }
    
    /**
     * One document entry. Here code becomes the preview's "code" extra and content becomes its
     * title; xh is not read in this activity.
     */
    public class File extends JsonUtils {
        String xh;
        String content;
        String code;
        
        public String getXh() {
            return xh;
        }
        
        public void setXh(String xh) {
            this.xh = xh;
        }
        
        public String getContent() {
            return content;
        }
        
        public void setContent(String content) {
            this.content = content;
        }
        
        public String getCode() {
            return code;
        }
        
        public void setCode(String code) {
            this.code = code;
        }
    }
}
