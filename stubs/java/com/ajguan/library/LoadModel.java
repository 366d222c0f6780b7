// Stand-in for EasyRefreshLayout (com.ajguan.library): how the layout loads more at the bottom.
package com.ajguan.library;

public enum LoadModel {
    /**
     * The library also has models that load more at the bottom.
     */
    NONE
}
