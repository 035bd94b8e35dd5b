/*
 * Changes footer insertion: a position equal to the footer count puts the footer before the last
 * footer (index 0 when there are none), and any other position appends it. With 2 footers,
 * position 2 inserts at index 1.
 */
package com.zallerio.recyclerlibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterAdapter extends HeaderFooterAdapter {

    public FooterAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public void insertFooter(View footer, int position) {
        if(position == getFooterCount()){
            int pos = position == 0 ? 0 : position - 1;
            super.insertFooter(footer,pos);
        }else{
            super.addFooter(footer);
        }
    }
}
