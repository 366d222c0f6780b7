/*
 * A name and a checked flag, with a readable toString.
 */
package com.syvarix.project.a3ewordandroid.word.homework.dialog;

public class ListItemBean {
    private boolean checked;
    private String name;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Labels the checked flag as isCheck in the output, for example ListItemBean{isCheck=true,
        // name='x'}.
        return "ListItemBean{" +
                "isCheck=" + checked +
                ", name='" + name + '\'' +
                '}';
    }
}
