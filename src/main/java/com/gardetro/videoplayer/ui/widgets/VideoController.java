/*
 * Groups the player controller's context, root view and screen-lock flag as private fields.
 */
package com.gardetro.videoplayer.ui.widgets;

import android.content.Context;
import android.view.View;

/**
 * 封装播放器控制器
 *
 */
public  class VideoController {


    private Context mContext;

    /**
     * 控制器根View
     */
    private View mRootView;

    /**
     * 是否已锁屏
     */
    private boolean isLocked;

}
