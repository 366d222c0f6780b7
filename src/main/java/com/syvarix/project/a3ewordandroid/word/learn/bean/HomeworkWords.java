/*
 * The payload type that LearnService.fetchHomework returns: the homework's words and brief as
 * strings, its start time, its numeric id and the related book ids.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;
import java.util.List;

public class HomeworkWords implements Serializable {

  private String homeworkWords;
  private String homeworkStartTime;
  /**
   * The field name starts with a capital letter, but the accessors are getWordsHomeworkId and
   * setWordsHomeworkId, so bean tools use the property name wordsHomeworkId.
   */
  private int WordsHomeworkId;
  private List<Integer> bookIds;
  private String homeworkWordsBrief;

  public String getHomeworkWords() {
    return homeworkWords;
  }

  public void setHomeworkWords(String homeworkWords) {
    this.homeworkWords = homeworkWords;
  }

  public String getHomeworkStartTime() {
    return homeworkStartTime;
  }

  public void setHomeworkStartTime(String homeworkStartTime) {
    this.homeworkStartTime = homeworkStartTime;
  }

  public int getWordsHomeworkId() {
    return WordsHomeworkId;
  }

  public void setWordsHomeworkId(int wordsHomeworkId) {
    WordsHomeworkId = wordsHomeworkId;
  }

  public String getHomeworkWordsBrief() {
    return homeworkWordsBrief;
  }

  public void setHomeworkWordsBrief(String homeworkWordsBrief) {
    this.homeworkWordsBrief = homeworkWordsBrief;
  }

  public List<Integer> getBookIds() {
    // Returns the stored list itself, so changes made by a caller also change this object.
    return bookIds;
  }

  public void setBookIds(List<Integer> bookIds) {
    this.bookIds = bookIds;
  }
}
