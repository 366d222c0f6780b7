/*
 * An empty bean with no fields or methods.
 */
package com.syvarix.project.module.phonics.base.bean;

public class HomeworkBean {
}
