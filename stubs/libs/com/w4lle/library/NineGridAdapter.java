// Stand-in for w4lle NineGridlayout (com.w4lle.library): base of the adapters that give NineGridlayout its pictures.
package com.w4lle.library;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NineGridAdapter {
    protected Context context;
    protected List list;

    public NineGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract View getView(int i, View view);
}
