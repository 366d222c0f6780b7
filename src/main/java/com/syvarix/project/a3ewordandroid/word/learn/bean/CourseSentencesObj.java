/*
 * Holds one course sentence as plain string properties with getters and setters, including its
 * text, translation, role, order and voice file. It is Serializable, so instances can be passed
 * whole, for example in Android Intent extras.
 */
package com.syvarix.project.a3ewordandroid.word.learn.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field breaks reading instances serialized before the change.
 */
public class CourseSentencesObj implements Serializable {

  protected String characterName;
  protected String content;
  /**
   * A String, not a boolean, so checks must compare strings; a null value and an empty one are
   * different states.
   */
  protected String isSelect;
  protected String lessonPartId;
  protected String usedGif;
  /**
   * Kept as text, so sorting by it directly is lexical: "10" sorts before "9" unless callers parse
   * it to a number first.
   */
  protected String orderId;
  protected String lessonRoleName;
  protected String lessonRoleId;
  protected String translate;
  protected String sentenceId;
  protected String origiVoice;

  public String getCharacterName() {
    return characterName;
  }

  public void setCharacterName(String characterName) {
    this.characterName = characterName;
  }

  public String getIsSelect() {
    return isSelect;
  }

  public void setIsSelect(String isSelect) {
    this.isSelect = isSelect;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getLessonRoleName() {
    return lessonRoleName;
  }

  public void setLessonRoleName(String lessonRoleName) {
    this.lessonRoleName = lessonRoleName;
  }

  public String getLessonRoleId() {
    return lessonRoleId;
  }

  public void setLessonRoleId(String lessonRoleId) {
    this.lessonRoleId = lessonRoleId;
  }

  public String getTranslate() {
    return translate;
  }

  public void setTranslate(String translate) {
    this.translate = translate;
  }

  public String getSentenceId() {
    return sentenceId;
  }

  public void setSentenceId(String sentenceId) {
    this.sentenceId = sentenceId;
  }

  public String getOrigiVoice() {
    return origiVoice;
  }

  public void setOrigiVoice(String origiVoice) {
    this.origiVoice = origiVoice;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getLessonPartId() {
    return lessonPartId;
  }

  public void setLessonPartId(String lessonPartId) {
    this.lessonPartId = lessonPartId;
  }

  public String getUsedGif() {
    return usedGif;
  }

  public void setUsedGif(String usedGif) {
    this.usedGif = usedGif;
  }
}
