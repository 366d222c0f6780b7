/*
 * Binds the five views of a BookListAdapter.ViewHolder (name, read count, cover, favorite count
 * and info text) by id and expected type, and nulls them on unbind.
 */
package com.syvarix.project.module.funlevelreading.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BookListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BookListAdapter.ViewHolder target;

    @UiThread
    public BookListAdapter$ViewHolder_ViewBinding(BookListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Any id missing from the item layout, or tied to a view of another class, throws when the
        // holder is constructed.
        target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
        target.studyCountText = Utils.findRequiredViewAsType(source, R.id.study_count_text, "field 'studyCountText'", TextView.class);
        target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
        target.collectionCountText = Utils.findRequiredViewAsType(source, R.id.collection_count_text, "field 'collectionCountText'", TextView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind a second time throws because target was cleared by the first call.
        BookListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bookName = null;
        target.studyCountText = null;
        target.bookImage = null;
        target.collectionCountText = null;
        target.infoText = null;
    }
}
