/*
 * Two plain constants, with no fields or methods, that name which online evaluation engine a
 * caller picks.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

/**
 * Online evaluation engine: English (US) or Chinese.
 */
public enum OralEvalEnum {
    OnlineUS,
    OnlineCH
}
