package com.syvarix.project.module.library.bean;

/**
 * One comment on a video or its category: the same fields as a music comment.
 */
public class VideoCommentBean extends MusicCommentBean {
}
