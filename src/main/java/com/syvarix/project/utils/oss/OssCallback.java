/*
 * Marker type held by OssClient; it declares no methods.
 */
package com.syvarix.project.utils.oss;

public interface OssCallback {
}
