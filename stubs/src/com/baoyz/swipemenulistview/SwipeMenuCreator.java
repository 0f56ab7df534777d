// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written from this
// project's callers: called once per row to fill that row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
