// Stand-in for Tencent's XG push library (com.tencent.android.tpush.XGPushManager); not the real library.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The tag service: tags are kept in memory, one set per application.
 */
public class XGPushManager {

    private static final Map<Context, Set<String>> TAGS = new WeakHashMap<Context, Set<String>>();

    /**
     * Memory only; the real setTag reports back through onSetTagResult, which is never sent here.
     */
    public static synchronized void setTag(Context context, String tagName) {
        tags(context).add(tagName);
    }

    public static synchronized void deleteTag(Context context, String tagName) {
        tags(context).remove(tagName);
    }

    /**
     * A copy of the tags set for this application.
     */
    public static synchronized Set<String> getTags(Context context) {
        return new LinkedHashSet<String>(tags(context));
    }

    private static Set<String> tags(Context context) {
        Context app = context.getApplicationContext();
        Set<String> tags = TAGS.get(app);
        if (tags == null) {
            tags = new LinkedHashSet<String>();
            TAGS.put(app, tags);
        }
        return tags;
    }
}
