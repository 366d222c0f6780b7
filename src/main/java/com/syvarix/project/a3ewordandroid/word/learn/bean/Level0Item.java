/*
 * Top-level row of a two-level expandable list built on the adapter library's
 * AbstractExpandableItem, holding Level1Item children. It stores a class level and display name in
 * public fields. It reports level 0 and item type 0, which the adapter uses to choose the row
 * layout and expansion depth.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity, Serializable {
    public String classLevel;
    public String levelName;

    public Level0Item(String classLevel, String levelName) {
        this.classLevel = classLevel;
        this.levelName = levelName;
    }

    public String getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public int getLevel() {
        // Zero marks this as the root level; expanding it shows its Level1Item children one level
        // deeper.
        return 0;
    }

    @Override
    public int getItemType() {
        // The item type picks the row layout, so it must match the type the adapter registers for
        // this row.
        return 0;
    }
}
