/*
 * A singleton bean that stores the context passed to its constructor; it has no other members.
 */
package com.ixvenor.grandehb.image;

import android.content.Context;

import org.androidannotations.annotations.EBean;

/**
 * 文件工具。
 */
@EBean(scope = EBean.Scope.Singleton)
public class FileUtils {

    private Context context;

    public FileUtils(Context context) {
        this.context = context;
    }
}
