/*
 * Holds one FileHandler for the whole process, built on the first getInstance_ call with the
 * application context. Construction runs with the view notifier cleared, then init_ sets the
 * context and the FileUtils_ instance. Later calls return the same object, whatever context they
 * pass.
 */
package com.ixvenor.grandehb.generic;

import android.content.Context;
import com.ixvenor.grandehb.image.FileUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FileHandler_
  extends FileHandler
{
  private static FileHandler_ instance_;
  private Context context_;

  private FileHandler_(Context context)
  {
    super(context);
    this.context_ = context;
  }

  public static FileHandler_ getInstance_(Context context)
  {
    if (instance_ == null)
    {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new FileHandler_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_()
  {
    this.context = this.context_;
    this.fileUtils = FileUtils_.getInstance_(this.context_);
  }
}
