// Stand-in for jwenfeng pulltorefresh (com.jwenfeng.library.pulltorefresh): listener of pull down / pull up.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
