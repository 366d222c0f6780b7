package com.syvarix.project.a3ewordandroid.word.errorword.bean;

import java.io.Serializable;

/** Book passed to the error-word pages; they read nothing from it. */
public class BookInfo implements Serializable {
}
