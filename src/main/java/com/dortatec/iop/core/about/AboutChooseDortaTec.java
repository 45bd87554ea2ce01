/*
 * Lists two text entries in a vertical RecyclerView with dividers, and tapping a row opens one of
 * two about screens chosen by its position. onCreate runs initLayout to set the content view,
 * title and back action. Next, initView binds the RecyclerView, and initData then builds the
 * adapter. initAdapter must run after initView, since it uses recyclerView directly.
 */
package com.dortatec.iop.core.about;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关于页
 */
public class AboutChooseDortaTec extends GeneralToolbarActivity {

    private RecyclerView recyclerView;
    /**
     * Adapter from the com.zhy recyclerview library, holding one String per row.
     */
    private com.zhy.adapter.recyclerview.CommonAdapter<String> adapter;

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        // Each row inflates the shared item layout and takes its text from the list createItems()
        // returns; convert fills in one bound row.
        adapter = new com.zhy.adapter.recyclerview.CommonAdapter<String>(this,R.layout.activity_choose_parking_item,createItems()){
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String item, final int position) {
                ImageView imageView = holder.getView(R.id.iv_choose);
                LinearLayout linearLayout = holder.getView(R.id.choose_parking);
                // Every row gets the same icon drawable; only the text differs.
                imageView.setBackgroundResource(R.drawable.ic_about_right);
                holder.setText(R.id.tv_choose_text, item);
                // A fresh listener is attached on each bind, capturing that bind's position as a
                // final value.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions follow the order of createItems(): 0 opens AboutDortaTec
                        // and 1 opens AboutDortaTecUser. Reordering the list means changing
                        // these checks.
                        if(position==0){
                            startActivity(AboutDortaTec.class);
                        }
                        if(position==1){
                            startActivity(AboutDortaTecUser.class);
                        }
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new two-entry list on each call; it is called once, when the adapter is created.
     */
    private List<String> createItems() {
        List<String> list = new ArrayList<>();
        list.add("关于示例平台管理");
        list.add("用户使用协议");
        return list;
    }


    /** The old base's order: layout, views, then data. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        initAdapter();

    }

    protected void initView() {
        recyclerView = (RecyclerView)findViewById(R.id.rv_more);
    }

    protected void initLayout() {
        setContentView(R.layout.activity_more_lists);
        setTitle(R.string.title_more_text);
        enableLeftBackAction(null);
    }

    /**
     * Closes this screen without starting anything else.
     */
    public void onLeftClickListener(View view) {
        finish();
    }
}
