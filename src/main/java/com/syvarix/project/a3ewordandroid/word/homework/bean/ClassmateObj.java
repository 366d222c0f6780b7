package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.io.Serializable;

/** A classmate entry of ComObj; nothing reads its fields. */
public class ClassmateObj implements Serializable {
}
