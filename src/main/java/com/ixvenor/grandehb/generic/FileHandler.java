/*
 * A singleton bean that keeps the context handed to its constructor next to an injected FileUtils
 * bean, and has no file operations of its own.
 */
package com.ixvenor.grandehb.generic;

import android.content.Context;

import com.ixvenor.grandehb.image.FileUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 文件处理。
 */
@EBean(scope = EBean.Scope.Singleton)
public class FileHandler {

    @RootContext
    Context context;

    @Bean
    FileUtils fileUtils;

    public FileHandler(Context context) {
        this.context = context;
    }
}
