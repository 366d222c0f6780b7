/*
 * Lists announcements handed over in the launching intent's "announces" extra, in a vertical
 * RecyclerView fed by SysAnnounceAdapter, with a back image that closes the screen.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.SysAnnounceAdapter;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.annotation.FieldBinding;

import java.util.ArrayList;

public class SysAnnounceActivity extends BaseActivity {

    /**
     * Filled through the project's FieldBinding annotation; it must be non-null by the time
     * initRecycler runs in onCreate.
     */
    @FieldBinding(value = R.id.recycler)
    private RecyclerView recycler;

    private SysAnnounceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecycler();
    }

    @Override
    protected void setFullScreen() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    private void initRecycler() {

        // Read as a raw list; if the extra is absent the call returns null, and that value is
        // passed to setAnnounces unchanged.
        ArrayList data = getIntent().getParcelableArrayListExtra("announces");

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SysAnnounceAdapter(this);
        adapter.setAnnounces(data);
        recycler.setAdapter(adapter);

        findViewById(R.id.back_img).setOnClickListener(backClickListener);
    }

    /**
     * Assigned as a field initializer, so it already exists when initRecycler attaches it during
     * onCreate, even though it is declared further down.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_img:
                    finish();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_announce;
    }
}
