// Stands in for JPush's JPushInterface (push service): not rebuilt; no push server takes the alias.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
