/*
 * Expandable list row whose children are Book items; the multi-type expandable adapter tells it
 * apart by item type 1 and nests it at level 1.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** Second row level of the book list; its children are Book rows. */
public class Level1Item extends AbstractExpandableItem<Book> implements MultiItemEntity {
    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
