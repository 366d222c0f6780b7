package com.syvarix.project.a3ewordandroid.word.learn.bean;

/** Reply of fetchBookInfo; nothing reads its fields. */
public class BookInfoUpdata {
}
