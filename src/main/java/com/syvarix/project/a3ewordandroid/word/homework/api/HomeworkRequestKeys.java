/*
 * Holds seven string constants with distinct values, each prefixed "rq_"; fields of an interface
 * are implicitly public static final, so they are read without an instance.
 */
package com.syvarix.project.a3ewordandroid.word.homework.api;

public interface HomeworkRequestKeys {
    public static final String uploadInfoRequest = "rq_get_upload_info";
    public static final String versionRequest = "rq_version";
    public static final String assignmentCommentsRequest = "rq_get_assignement_comments";
    public static final String assignmentCommentRequest = "rq_get_assignement_comment";
    public static final String assignmentCommentV2Request = "rq_assignmentcomment_v2";
    public static final String deleteDianpingRequest = "rq_delete_dianping";
    public static final String uploadRequest = "rq_upload";
}
